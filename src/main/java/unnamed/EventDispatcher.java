package unnamed;

import android.os.Bundle;

/** Takes measurement events: origin, name, parameters and time. */
public interface EventDispatcher {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
