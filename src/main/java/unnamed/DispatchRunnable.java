/*
 * Captures an int code and a Serializable payload so that a later run() hands both to the owner's
 * dispatcher.
 */
package unnamed;

import java.io.Serializable;

public final class DispatchRunnable implements Runnable {
    public final EventHandlerHost owner;
    public final int code;
    public final Serializable payload;

    public DispatchRunnable(EventHandlerHost owner, int i, Serializable serializable) {
        this.owner = owner;
        this.code = i;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        // owner.dispatcher is read here, at run time, not when the object is built.
        this.owner.dispatcher.dispatch(this.code, this.payload);
    }
}
