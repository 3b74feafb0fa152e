package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's broadcast receivers in one class, told apart by kind. kind 2: the home or recents key
 * while the lock view is attached (owner is its ReceiverHolder) asks for the pass code, or unlocks
 * when none is set. kind 5: the screen turned on, the TimeView (owner) redraws. kind 6: the network
 * came back, the WallpaperActivity (owner) sets its lists up again.
 */
public final class ScreenOnReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public ScreenOnReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 2: {
                final String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                    final LockScreenView view = (LockScreenView) ((ReceiverHolder) owner).callback;
                    if (view.passCodeSaved) {
                        view.showPassCodeScreen(true, true);
                    } else {
                        view.unlockScreen();
                    }
                }
                break;
            }
            case 5: // SCREEN_ON: the TimeView redraws with the current time
                ((com.solteno.view.TimeView) owner).invalidate();
                break;
            case 6: // CONNECTIVITY_CHANGE: once connected, the WallpaperActivity (owner) sets its lists up again
                if (!intent.getBooleanExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    ((com.solteno.activity.WallpaperActivity) owner).handler.post(((com.solteno.activity.WallpaperActivity) owner).initRunnable);
                }
                break;
        }
    }
}
