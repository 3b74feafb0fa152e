// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

/** Stand-in for outside code that can't be had: the delivery step of Firebase's event bus. */
public class EventBus {
    /** Delivers the event to the handler that is the entry's key. */
    static void deliver(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }
}
