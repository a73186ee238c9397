// Stand-in for com.google.android.gms.internal.play_billing.zzjq (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** Builder of zzju. */
public final class zzjq {
    private int responseCode;
    private String debugMessage;

    public zzjq zzp(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public zzjq zzb(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    zzju build() {
        return new zzju(responseCode, debugMessage);
    }
}
