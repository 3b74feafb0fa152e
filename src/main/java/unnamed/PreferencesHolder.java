package unnamed;

/**
 * Holds the process-wide Preferences, created by its first user.
 */
public abstract class PreferencesHolder {
    public static Preferences instance;
}
