// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executors;

/** Stand-in for outside code that can't be had: Google Mobile Ads internal executors. */
public final class zzbzw {
    /** One background thread for ad tasks. */
    public static final zzgct zze = Executors.newSingleThreadExecutor()::execute;
}
