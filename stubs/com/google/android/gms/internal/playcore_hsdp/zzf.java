// Stand-in for com.google.android.gms.internal.playcore_hsdp.zzf, the check inside the Play HSDP client library
// (not on Maven Central) whether the Play Store on the device offers the HPOA service. No Play Store here: never.
package com.google.android.gms.internal.playcore_hsdp;

import android.content.Context;

public final class zzf {
    private zzf() {
    }

    /** Whether the device's Play Store can serve the HPOA service; without the Play HSDP library it cannot. */
    public static boolean zza(Context context) {
        return false;
    }
}
