package unnamed;

/** Shared script object built by PlatformApiFactory id 1. */
public final class PrimaryDefaults extends ScriptObject {
    public static final PrimaryDefaults INSTANCE = new PrimaryDefaults();
}
