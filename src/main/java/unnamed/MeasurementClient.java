package unnamed;

/** The app's end of the measurement service: the loaded service, and where its errors go. */
public abstract class MeasurementClient {
    public MeasurementService service;

    public abstract void handleException(Exception e, boolean fatal, boolean report);
}
