// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.heartbeatinfo;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for outside code that can't be had: Firebase's heartbeat component. */
public class DefaultHeartBeatInfo {
    /** The component factory: a new heartbeat component. */
    public static DefaultHeartBeatInfo create(ComponentContainer container) {
        return new DefaultHeartBeatInfo();
    }
}
