package unnamed;

import android.widget.Toast;

import com.solteno.customsettings.SettingsView;
import com.solteno.view.PassCodeScreen;

/**
 * Actions posted to run a little later, by kind. 19: after the system lock screen settings open,
 * tells how to turn the system lock off. 0 and 1: PassCodeScreen's typed code is cleared after the
 * right code (0, which then unlocks and runs what waited: a notification or the camera) or a wrong one (1).
 */
public final class DelayedAction implements Runnable {
    private final Object owner;
    private final int kind;

    public DelayedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1: {
                final PassCodeScreen screen = (PassCodeScreen) owner;
                screen.passCodeInput = "";
                screen.passCodeView.setFillCount(0);
                screen.deleteCancelButton.setText(android.R.string.cancel);
                if (kind == 0) {
                    final LockScreenView view = (LockScreenView) screen.wrongPassListener;
                    if (view.pendingNotification != null) {
                        view.startPendingIntent(view.pendingNotification.contentIntent);
                    } else {
                        if (view.cameraIntent != null) {
                            view.startIntentSafely(view.cameraIntent);
                        }
                        view.unlockScreen();
                    }
                }
                break;
            }
            case 19:
                Toast.makeText(((SettingsView) owner).context, StringRes.disable_system_lock_details, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
