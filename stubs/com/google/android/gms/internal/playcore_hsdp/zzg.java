// Stand-in for com.google.android.gms.internal.playcore_hsdp.zzg, a supplier interface inside the Play HSDP client
// library (not on Maven Central): zza() makes the object supplied (a Handler, a service factory, ...).
package com.google.android.gms.internal.playcore_hsdp;

public interface zzg {
    Object zza();
}
