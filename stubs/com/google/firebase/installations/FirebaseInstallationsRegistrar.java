// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

/** Stand-in for outside code that can't be had: Firebase installations' component registrar. */
public class FirebaseInstallationsRegistrar {
    /** The component factory: the installations component, here the registrar itself. */
    public static Object create(ComponentContainer container) {
        return new FirebaseInstallationsRegistrar();
    }
}
