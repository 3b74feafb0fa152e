package unnamed;

/** The second source asked for the app set ID when the first cannot give it. */
public interface FallbackAppSetIdClient {
    PendingTask getAppSetIdInfo();
}
