// Stand-in for com.google.android.gms.internal.play_billing.zzjj (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** Builder of zzjl. */
public final class zzjj {
    private zzjl.Details details;

    public zzjj(zzjl from) {
        this.details = from.details;
    }

    public zzjj zzd(zzko details) {
        this.details = details.build();
        return this;
    }

    public Object zzi() {
        return new zzjl(details);
    }
}
