package com.google.firebase.events;

/** Stand-in for outside code that can't be had: a Firebase event. */
public class Event<T> {
}
