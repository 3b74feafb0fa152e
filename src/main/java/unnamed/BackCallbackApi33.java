/*
 * Supplies the platform back callback by wrapping a BackHandler in a BackInvokedCallbackImpl bound
 * to this object.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackApi33 extends BackCallbackBase {

    @Override
    public final OnBackInvokedCallback createCallback(BackHandler callback) {
        return new BackInvokedCallbackImpl(this, callback);
    }

}
