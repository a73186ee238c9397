// Stand-in for com.google.android.gms.internal.play_billing.zzko (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** Builder of an event's details (zzjl.Details). */
public final class zzko {
    private boolean error;

    public zzko(zzjl.Details from) {
        this.error = from.error;
    }

    public zzko zza(boolean error) {
        this.error = error;
        return this;
    }

    zzjl.Details build() {
        return new zzjl.Details(error);
    }
}
