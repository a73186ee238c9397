// Stand-in for com.google.android.gms.internal.play_billing.zzaz (Play Billing internals, obfuscated; not on Maven
// Central): the client side of the billing-override test service. zzb wraps the bound binder; this stand-in does not
// know the service's protocol, so every call on it fails with RemoteException (callers report the error and go on).
package com.google.android.gms.internal.play_billing;

import android.os.IBinder;
import android.os.RemoteException;

public class zzaz {
    private final IBinder binder;

    protected zzaz(IBinder binder) {
        this.binder = binder;
    }

    /** The override service behind binder (null for a null binder). */
    public static zzaz zzb(IBinder binder) {
        return binder == null ? null : new zzaz(binder);
    }

    /** Would ask the override service for the override of operation for packageName; always fails here. */
    public void zza(String packageName, String operation, zzbb callback) throws RemoteException {
        throw new RemoteException("billing override service is not available");
    }
}
