// Stand-in for com.google.android.gms.internal.playcore_hsdp.zza, the binder-proxy base class inside the Play HSDP
// (app pre-warm / session) client library, which is not on Maven Central. It does what the library's proxy base does:
// builds a request parcel headed by the interface token and sends it one-way to the bound service.
package com.google.android.gms.internal.playcore_hsdp;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected zza(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A fresh request parcel that starts with the service's interface token. */
    public final Parcel zza() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the parcel as transaction code, one-way, and recycles it. */
    public final void zzb(int code, Parcel data) throws RemoteException {
        try {
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
