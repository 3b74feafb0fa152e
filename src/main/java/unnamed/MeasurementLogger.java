package unnamed;

/** The measurement logger as the service client uses it; errorLog is its error channel. */
public class MeasurementLogger extends EventLogger {
    public final LogChannel errorLog = error;
}
