package unnamed;

/** Shared script object PlatformApiFactory gives for any other id. */
public final class FallbackDefaults extends ScriptObject {
    public static final FallbackDefaults INSTANCE = new FallbackDefaults();
}
