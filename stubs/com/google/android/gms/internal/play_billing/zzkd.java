// Stand-in for com.google.android.gms.internal.play_billing.zzkd (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** A broadcast/result-update record: type, action, result, source and broadcast attempt. */
public final class zzkd {
    public final int type;
    public final zzjz action;
    public final zzju result;
    public final String source;
    public final zzld broadcast;

    zzkd(int type, zzjz action, zzju result, String source, zzld broadcast) {
        this.type = type;
        this.action = action;
        this.result = result;
        this.source = source;
        this.broadcast = broadcast;
    }

    /** A new builder. */
    public static zzka zza() {
        return new zzka();
    }
}
