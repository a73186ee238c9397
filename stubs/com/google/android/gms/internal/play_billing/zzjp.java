// Stand-in for com.google.android.gms.internal.play_billing.zzjp (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** The record of a successful API call: its type and the broadcast action it was for. */
public final class zzjp {
    public final int type;
    public final zzjz action;

    public zzjp(int type, zzjz action) {
        this.type = type;
        this.action = action;
    }
}
