// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.firebase.components;

/** Stand-in for outside code that can't be had: the Firebase container components come from. */
public interface ComponentContainer {
}
