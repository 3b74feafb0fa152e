// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.android.gms.internal.ads;

/** Stand-in for outside code that can't be had: Google Mobile Ads internal ad-click listener. */
public interface zzbfl {
}
