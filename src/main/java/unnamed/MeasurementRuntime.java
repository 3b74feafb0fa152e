package unnamed;

/** The measurement runtime the service client belongs to: its logger. */
public class MeasurementRuntime {
    public MeasurementLogger logger;

    public static void checkInitialized(Object component) {
        AnalyticsRuntime.ensureInitialized(component);
    }
}
