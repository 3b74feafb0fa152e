package com.solteno.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Hands the service's broadcasts to it: screen off shows the lock screen, screen on and power
 * changes refresh the status strip, phone-state changes go to the call handling, and a face
 * recognised by the vendor's face app unlocks the showing lock screen.
 */
public class ScreenLockReceiver extends BroadcastReceiver {
    public NotificationListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (listener == null || action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                listener.onScreenOff();
                break;
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED:
                listener.updateStatusBar();
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                if (state != null) {
                    listener.onCallStateChanged(state);
                }
                break;
            case "com.examplevendor.facerecognitionapp.FACE_DETECTED_SUCCESS":
                if (listener.lockScreenShowing && listener.lockScreenView != null) {
                    listener.lockScreenView.unlockScreen();
                }
                break;
        }
    }
}
