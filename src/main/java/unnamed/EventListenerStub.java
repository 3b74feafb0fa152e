package unnamed;

import android.os.Bundle;

/** A measurement event listener reached from the service, known by an identity code. */
public abstract class EventListenerStub {
    public abstract void onEvent(String origin, String name, Bundle params, long timestamp);

    public abstract int getIdentityHashCode();
}
