// Stand-in for com.google.android.gms.internal.play_billing.zzp (Play Billing internals, obfuscated; not on Maven Central):
// the completer of a pending billing result. Called members only: zzb(value) completes it once.
package com.google.android.gms.internal.play_billing;

public final class zzp {
    private boolean done;
    private Object value;

    /** Completes with the value; returns false if it was already completed. */
    public synchronized boolean zzb(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }
}
