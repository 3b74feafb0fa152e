// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for outside code that can't be had: Firebase's set of providers, resolved on use. */
public class LazySet<T> {
    final Set<Provider<T>> providers = new CopyOnWriteArraySet<>();

    void add(Provider<T> provider) {
        providers.add(provider);
    }
}
