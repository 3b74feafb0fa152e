// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for outside code that can't be had: Google Mobile Ads internal context provider. */
public interface zzche {
    Context zza();
}
