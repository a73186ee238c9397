// Stand-in for com.google.android.gms.internal.play_billing.zzjl (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** A billing-client event; its details (zze) carry the error flag. */
public final class zzjl {
    public final Details details;

    public zzjl(Details details) {
        this.details = details == null ? new Details(false) : details;
    }

    public Object zzq() {
        return new zzjj(this);
    }

    public Details zze() {
        return details;
    }

    /** The event's details. */
    public static final class Details {
        public final boolean error;

        public Details(boolean error) {
            this.error = error;
        }

        public Object zzq() {
            return new zzko(this);
        }
    }
}
