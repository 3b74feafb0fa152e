package unnamed;

/** Sends measurement data to the bound service; the connection is dropped after an idle time. */
public abstract class MeasurementServiceClient extends RuntimeComponent {
    public MeasurementService service;

    public abstract void sendToService(MeasurementService service, SafeParcel data, EventInfo info);

    public abstract void resetIdleTimer();
}
