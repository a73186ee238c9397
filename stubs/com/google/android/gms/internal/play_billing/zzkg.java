// Stand-in for com.google.android.gms.internal.play_billing.zzkg (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** The log context added to every record: the last response code and the time stamp (0 = none). */
public final class zzkg {
    public final int code;
    public final long timestamp;

    public zzkg(int code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }

    public Object zzq() {
        return new zzke(this);
    }
}
