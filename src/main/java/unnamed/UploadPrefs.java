package unnamed;

import android.content.SharedPreferences;

/** The upload times kept across runs: last upload, last failure and last backoff. */
public final class UploadPrefs {
    public final StoredLong lastUploadTime;
    public final StoredLong lastFailureTime;
    public final StoredLong lastBackoffTime;

    public UploadPrefs(SharedPreferences prefs) {
        lastUploadTime = new StoredLong(prefs, "last_upload");
        lastFailureTime = new StoredLong(prefs, "last_failure");
        lastBackoffTime = new StoredLong(prefs, "last_backoff");
    }
}
