package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The API 33+ receiver registration, which must say whether other apps may send to the receiver,
 * and the API 26+ keyguard dismissal.
 */
public abstract class ReceiverCompat {

    /** Registers a receiver open to broadcasts from the system and other apps. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** Registers nothing and returns the filter's last sticky broadcast. */
    public static Intent registerReceiverCompat(Context context, IntentFilter filter) {
        return registerReceiver(context, null, filter);
    }

    /** Asks for the keyguard to go; the outcome needs no handling, so the callback is empty. */
    public static void dismissKeyguard(KeyguardManager keyguardManager, Activity activity) {
        keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
        });
    }
}
