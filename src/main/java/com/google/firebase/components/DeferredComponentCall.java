package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Any kind other than 0 or 1 takes the event branch, so target and argument must be objects of the
 * types cast for that kind, or run throws ClassCastException.
 */
public final class DeferredComponentCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredComponentCall(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    // The kind picks which deferred call runs with the two stored arguments.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ComponentRuntime.setDelegate((OptionalProvider) this.target, (Provider) this.argument);
                return;
            case 1:
                ComponentRuntime.addToSet((LazySet) this.target, (Provider) this.argument);
                return;
            default:
                EventBus.deliver((Map.Entry) this.target, (Event) this.argument);
                return;
        }
    }
}
