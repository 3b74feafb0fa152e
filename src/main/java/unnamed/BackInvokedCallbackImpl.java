package unnamed;

import android.window.OnBackInvokedCallback;

/** Platform back callback (API 33 and up) that passes the back event to its BackHandler. */
public final class BackInvokedCallbackImpl implements OnBackInvokedCallback {
    public final BackCallbackApi33 owner;
    public final BackHandler handler;

    public BackInvokedCallbackImpl(BackCallbackApi33 owner, BackHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onBackInvoked() {
        handler.handleBackInvoked();
    }
}
