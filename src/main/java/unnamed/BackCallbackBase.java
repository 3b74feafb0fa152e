package unnamed;

import android.window.OnBackInvokedCallback;

/** Turns a BackHandler into the platform back callback that is registered for it. */
public abstract class BackCallbackBase {
    public abstract OnBackInvokedCallback createCallback(BackHandler callback);
}
