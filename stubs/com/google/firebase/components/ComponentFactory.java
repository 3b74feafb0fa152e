package com.google.firebase.components;

/** Stand-in for outside code that can't be had: makes one Firebase component from its container. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
