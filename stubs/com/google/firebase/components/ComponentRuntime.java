// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Stand-in for outside code that can't be had: the deferred steps of Firebase's component runtime. */
public class ComponentRuntime {
    /** Hands a late provider to the optional provider waiting for it. */
    static void setDelegate(OptionalProvider optional, Provider provider) {
        optional.set(provider);
    }

    /** Adds a late provider to a set of providers. */
    static void addToSet(LazySet set, Provider provider) {
        set.add(provider);
    }
}
