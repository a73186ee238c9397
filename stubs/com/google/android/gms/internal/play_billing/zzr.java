// Stand-in for com.google.android.gms.internal.play_billing.zzr (Play Billing internals, obfuscated; not on Maven
// Central): the resolver of a pending billing result. zza(completer) starts the work that completes it and returns a
// label describing that work.
package com.google.android.gms.internal.play_billing;

public interface zzr {
    Object zza(zzp completer);
}
