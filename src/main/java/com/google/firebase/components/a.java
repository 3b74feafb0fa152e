package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

/**
 * Any kind other than 0 or 1 takes the event branch, so n and m must be objects of the types cast
 * for that kind, or run throws ClassCastException.
 */
public final class a implements Runnable {
    public final int l;
    public final Object n;
    public final Object m;

    public a(Object obj, Object obj2, int i) {
        this.l = i;
        this.n = obj;
        this.m = obj2;
    }

    // The kind picks which deferred call runs with the two stored arguments.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.l) {
            case 0:
                ComponentRuntime.b((OptionalProvider) this.n, (Provider) this.m);
                return;
            case 1:
                ComponentRuntime.d((LazySet) this.n, (Provider) this.m);
                return;
            default:
                EventBus.a((Map.Entry) this.n, (Event) this.m);
                return;
        }
    }
}
