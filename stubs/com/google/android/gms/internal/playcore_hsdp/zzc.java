// Stand-in for com.google.android.gms.internal.playcore_hsdp.zzc, the parcel helper inside the Play HSDP client
// library, which is not on Maven Central. Writes a Parcelable (with its presence flag) or a callback binder.
package com.google.android.gms.internal.playcore_hsdp;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzc {
    private zzc() {
    }

    /** Writes 0 for null, else 1 followed by the value. */
    public static void zzc(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes the callback's binder (or null). */
    public static void zzd(Parcel parcel, IInterface callback) {
        parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
