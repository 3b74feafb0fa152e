package unnamed;

import android.os.Bundle;

/** Holds the browser-tab callback that tab events are replayed to. */
public final class TabsCallbackForwarder {
    public final Callback callback;

    public TabsCallbackForwarder(Callback callback) {
        this.callback = callback;
    }

    /** Receives a tab's extra callbacks and posted messages. */
    public interface Callback {
        void extraCallback(String name, Bundle args);

        void onPostMessage(String message, Bundle extras);
    }
}
