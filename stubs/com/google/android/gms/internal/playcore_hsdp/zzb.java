// Stand-in for com.google.android.gms.internal.playcore_hsdp.zzb, the binder-stub base class inside the Play HSDP
// client library, which is not on Maven Central. Callbacks the service calls back on extend it; it is a local Binder
// registered under its interface descriptor.
package com.google.android.gms.internal.playcore_hsdp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class zzb extends Binder implements IInterface {
    protected zzb(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
