/*
 * Runs one delivery to the measurement service, chosen by taskType: 0 sends a user property, 1 an
 * event, and any other value a conditional user property. Each branch reads the helper's service
 * field at run time and logs and drops the data when it is null. Otherwise it sends the payload
 * with the event info, then resets the helper's idle timer.
 */
package unnamed;

public final class ServiceRunnable implements Runnable {
    /**
     * Selects the branch in run. Unless skipPayload is set, the payload must match that branch's
     * cast; e.g. taskType 1 needs an EventParcel, or ClassCastException is thrown.
     */
    public final int taskType;
    public final MeasurementServiceClient measurementHelper;
    public final EventInfo eventInfo;
    /**
     * When true, null is sent in place of the payload and the payload is never cast.
     */
    public final boolean skipPayload;
    public final SafeParcel payload;

    public ServiceRunnable(MeasurementServiceClient measurementHelper, EventInfo evInfo, boolean skipPayload, SafeParcel payload, int taskType) {
        this.taskType = taskType;
        this.measurementHelper = measurementHelper;
        this.eventInfo = evInfo;
        this.skipPayload = skipPayload;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                MeasurementServiceClient helper = this.measurementHelper;
                // The service is read when the task runs, not when it was built, so a connection
                // that appeared or dropped in between is what counts.
                MeasurementService service = helper.service;
                if (service == null) {
                    MeasurementLogger logger = ((MeasurementRuntime) helper.runtime).logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.errorLog.log("Discarding data. Failed to set user property");
                    return;
                }
                EventInfo info = this.eventInfo;
                helper.sendToService(service, this.skipPayload ? null : (UserPropertyParcel) this.payload, info);
                // Reset only after a hand-off; the null-service path returns before it and leaves
                // the timer alone.
                helper.resetIdleTimer();
                return;
            }
            case 1: {
                MeasurementServiceClient helper = this.measurementHelper;
                MeasurementService service = helper.service;
                if (service == null) {
                    MeasurementLogger logger = ((MeasurementRuntime) helper.runtime).logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.errorLog.log("Discarding data. Failed to send event to service");
                    return;
                }
                EventInfo info = this.eventInfo;
                helper.sendToService(service, this.skipPayload ? null : (EventParcel) this.payload, info);
                helper.resetIdleTimer();
                return;
            }
            // Every taskType other than 0 and 1, e.g. 2 or -1, lands here and is sent as a
            // conditional user property.
            default: {
                MeasurementServiceClient helper = this.measurementHelper;
                MeasurementService service = helper.service;
                if (service == null) {
                    MeasurementLogger logger = ((MeasurementRuntime) helper.runtime).logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.errorLog.log("Discarding data. Failed to send conditional user property to service");
                    return;
                }
                EventInfo info = this.eventInfo;
                helper.sendToService(service, this.skipPayload ? null : (ConditionalPropertyParcel) this.payload, info);
                helper.resetIdleTimer();
                return;
            }
        }
    }
}
