/*
 * Receives an incoming Parcel call and turns transaction code 1 into an onAdInspectorClosed call,
 * leaving subclasses to implement that method.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzayb;
import com.google.android.gms.internal.ads.zzayc;

public abstract class OnAdInspectorClosedListenerStub extends zzayb implements AdInspectorClosedListener {
    public OnAdInspectorClosedListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final boolean zzdD(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 1 reads an AdErrorParcel, calls the listener, then writes a no-exception reply; any
        // other code returns false as unhandled.
        if (i == 1) {
            AdErrorParcel error = (AdErrorParcel) zzayc.zza(parcel, AdErrorParcel.CREATOR);
            zzayc.zzc(parcel);
            onAdInspectorClosed(error);
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
