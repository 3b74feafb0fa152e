package unnamed;

/** The measurement runtime: its logger and an optional log tag that turns logging off. */
public class AnalyticsRuntime {
    public EventLogger logger;
    public String logTagOverride;

    /** Throws when a component of the runtime has not been created. */
    public static void ensureInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
