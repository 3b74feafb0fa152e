package unnamed;

/** Asks for the app set ID, with a fallback client for when that fails. */
public class AppSetIdClient {
    public FallbackAppSetIdClient fallbackClient;
}
