package unnamed;

/** Shared script object built by PlatformApiFactory id 2. */
public final class SecondaryDefaults extends ScriptObject {
    public static final SecondaryDefaults INSTANCE = new SecondaryDefaults();
}
