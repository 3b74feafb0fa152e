package unnamed;

import android.content.SharedPreferences;

/** A long kept in shared preferences under one key. */
public final class StoredLong {
    public final SharedPreferences prefs;
    public final String key;

    public StoredLong(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
