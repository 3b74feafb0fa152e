package unnamed;

/** Shared script object built by PlatformApiFactory id 3. */
public final class TertiaryDefaults extends ScriptObject {
    public static final TertiaryDefaults INSTANCE = new TertiaryDefaults();
}
