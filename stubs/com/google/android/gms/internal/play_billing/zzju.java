// Stand-in for com.google.android.gms.internal.play_billing.zzju (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** A billing result in a record: response code and debug message. */
public final class zzju {
    public final int responseCode;
    public final String debugMessage;

    zzju(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** A new builder. */
    public static zzjq zza() {
        return new zzjq();
    }
}
