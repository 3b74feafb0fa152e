/*
 * Defers one callback call to run later: the constructor captures an event name, a Bundle and a
 * type, and run picks which method of the owner's callback receives them.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {

    public final int callbackType;
    public final TabsCallbackForwarder owner;
    public final String eventName;
    public final Bundle eventParams;

    public CallbackRunnable(TabsCallbackForwarder forwarder, String str, Bundle bundle, int i) {
        this.callbackType = i;
        this.owner = forwarder;
        this.eventName = str;
        this.eventParams = bundle;
    }

    @Override
    public final void run() {
        // Type 0 goes to extraCallback; every other value, not just 1, goes to onPostMessage.
        switch (this.callbackType) {
            case 0:
                this.owner.callback.extraCallback(this.eventName, this.eventParams);
                return;
            default:
                this.owner.callback.onPostMessage(this.eventName, this.eventParams);
                return;
        }
    }
}
