// Stand-in for com.google.android.gms.internal.play_billing.zzbl (Play Billing library internals, not on Maven Central):
// its precondition check. Called members only.
package com.google.android.gms.internal.play_billing;

public final class zzbl {
    private zzbl() {
    }

    /** Returns the value; a null value throws NullPointerException with the given message. */
    public static <T> T zzc(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
