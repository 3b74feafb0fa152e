// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Stand-in for outside code that can't be had: a Firebase provider whose delegate arrives later. */
public class OptionalProvider<T> implements Provider<T> {
    volatile Provider<T> delegate;

    void set(Provider<T> provider) {
        delegate = provider;
    }

    @Override
    public T get() {
        Provider<T> p = delegate;
        return p == null ? null : p.get();
    }
}
