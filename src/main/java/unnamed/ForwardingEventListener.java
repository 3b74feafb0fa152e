/*
 * Forwards each onEvent call unchanged to a wrapped dispatcher and reports that dispatcher's
 * identity hash as its own.
 */
package unnamed;

import android.os.Bundle;

public final class ForwardingEventListener extends EventListenerStub {
    public final EventDispatcher delegate;

    public ForwardingEventListener(EventDispatcher delegate) {
        this.delegate = delegate;
    }

    /**
     * The cast runs on every call, so a delegate that is not an EventDispatcherImpl throws
     * ClassCastException here.
     */
    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        ((EventDispatcherImpl) this.delegate).onEvent(str, str2, bundle, j);
    }

    @Override
    public final int getIdentityHashCode() {
        return System.identityHashCode(this.delegate);
    }
}
