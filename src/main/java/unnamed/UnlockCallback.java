package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * UnlockActivity's handler (kind 2, the only one): any message closes the activity once the
 * keyguard had time to go.
 */
public final class UnlockCallback implements Handler.Callback {
    private final Activity activity;

    public UnlockCallback(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        activity.finish();
        return true;
    }
}
