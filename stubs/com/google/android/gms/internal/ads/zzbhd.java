package com.google.android.gms.internal.ads;

/** Stand-in for outside code that can't be had: Google Mobile Ads internal app-event listener. */
public interface zzbhd {
}
