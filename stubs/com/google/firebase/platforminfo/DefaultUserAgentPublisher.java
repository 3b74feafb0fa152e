// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for outside code that can't be had: Firebase's user-agent component. */
public class DefaultUserAgentPublisher {
    /** The component factory: a new user-agent publisher. */
    public static DefaultUserAgentPublisher create(ComponentContainer container) {
        return new DefaultUserAgentPublisher();
    }
}
