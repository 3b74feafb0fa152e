// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.inject;

/** Stand-in for outside code that can't be had: Firebase's lazy value provider. */
public interface Provider<T> {
    T get();
}
