package unnamed;

import android.util.Log;

/**
 * The app's log: each call formats its message like String.format and writes it to the system log.
 * log is for debugging, e and error for failures.
 */
public abstract class AppLog {
    private static final String TAG = "LockScreen";

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
