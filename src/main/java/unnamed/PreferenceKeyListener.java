package unnamed;

/**
 * Told the key of each setting that changes in the app's preference store (see Preferences).
 */
public interface PreferenceKeyListener {
    void onPreferenceChanged(String key);
}
