// Stand-in for com.google.android.gms.internal.play_billing.zzke (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** Builder of zzkg. */
public final class zzke {
    private int code;
    private long timestamp;

    public zzke(zzkg from) {
        this.code = from.code;
        this.timestamp = from.timestamp;
    }

    public zzke zzc(int code) {
        this.code = code;
        return this;
    }

    public zzke zze(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Object zzi() {
        return new zzkg(code, timestamp);
    }
}
