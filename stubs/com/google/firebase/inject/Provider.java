package com.google.firebase.inject;

/** Stand-in for outside code that can't be had: Firebase's lazy value provider. */
public interface Provider<T> {
    T get();
}
