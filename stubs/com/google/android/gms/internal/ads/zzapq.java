package com.google.android.gms.internal.ads;

/** Stand-in for outside code that can't be had: Google Mobile Ads internal response listener. */
public interface zzapq {
    void zza(zzapv response);
}
