// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.android.gms.internal.ads;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for outside code that can't be had: Google Mobile Ads parcel helpers. */
public final class zzayc {
    /** Reads a parcelable written after a presence flag; null when the flag is 0. */
    public static Parcelable zza(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    /** Throws when the parcel has unread data left. */
    public static void zzc(Parcel parcel) {
        if (parcel.dataAvail() > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + parcel.dataAvail());
        }
    }
}
