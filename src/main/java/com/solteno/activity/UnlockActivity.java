/*
 * Shows the activity over the lock screen and asks the keyguard to go away. It then posts message
 * 0 to unlockHandler, which hands it to UnlockCallback half a second later.
 */
package com.solteno.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import unnamed.BaseActivity;
import unnamed.ReceiverCompat;
import unnamed.UnlockCallback;
import unnamed.WindowHelper;

public class UnlockActivity extends BaseActivity {
    /**
     * Handler(Callback) binds to the looper of the constructing thread, here the one creating the
     * activity.
     */
    public final Handler unlockHandler = new Handler(new UnlockCallback(this, 2));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // From API 27 the lock-screen window flags are deprecated, so helper calls are used there.
        // Older versions set the flags, which also turn the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WindowHelper.showOnLockScreen(this);
            ReceiverCompat.dismissKeyguard(
                    (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE),
                    this);
        } else {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        this.unlockHandler.sendEmptyMessageDelayed(0, 500L);
    }
}
