// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.components;

/** Stand-in for outside code that can't be had: makes one Firebase component from its container. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
