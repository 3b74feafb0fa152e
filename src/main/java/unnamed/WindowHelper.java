package unnamed;

import android.app.Activity;

/**
 * The API 27+ way to show an activity over the lock screen.
 */
public abstract class WindowHelper {
    public static void showOnLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
    }
}
