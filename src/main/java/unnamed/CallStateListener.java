package unnamed;

import android.telephony.PhoneStateListener;

import com.solteno.notification.NotificationListener;

/**
 * Passes call-state changes (idle, ringing, off-hook) to the service, which hides the lock screen
 * during a call and restores it afterwards.
 */
public class CallStateListener extends PhoneStateListener {
    public final NotificationListener service;

    public CallStateListener(NotificationListener service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        service.handleCallState(state);
    }
}
