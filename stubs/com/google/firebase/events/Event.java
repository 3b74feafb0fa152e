// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.events;

/** Stand-in for outside code that can't be had: a Firebase event. */
public class Event<T> {
}
