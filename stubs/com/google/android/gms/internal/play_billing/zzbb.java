// Stand-in for com.google.android.gms.internal.play_billing.zzbb (Play Billing internals, obfuscated; not on Maven Central):
// the binder-side base of the billing-override service callback. Called members only: zza(int) receives the result code.
package com.google.android.gms.internal.play_billing;

public abstract class zzbb {
    public zzbb() {
    }

    /** Receives the service's result code. */
    public abstract void zza(int n);
}
