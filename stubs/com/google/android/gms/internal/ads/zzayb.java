// Stand-in for outside code that can't be had (README, "Stand-ins"); its class comment says what it replaces.
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for outside code that can't be had: the Google Mobile Ads binder stub base. */
public class zzayb extends Binder implements IInterface {
    public zzayb(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one transaction; false leaves it unclaimed. */
    public boolean zzdD(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return zzdD(code, data, reply, flags) || super.onTransact(code, data, reply, flags);
    }
}
