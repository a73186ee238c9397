// Stand-in for com.google.android.gms.internal.play_billing.zzka (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** Builder of zzkd. */
public final class zzka {
    private int type;
    private zzjz action;
    private zzju result;
    private String source;
    private zzld broadcast;

    public zzka zze(int type) {
        this.type = type;
        return this;
    }

    public zzka zza(zzjz action) {
        this.action = action;
        return this;
    }

    public zzka zzb(zzjq result) {
        this.result = result.build();
        return this;
    }

    public zzka zzc(String source) {
        this.source = source;
        return this;
    }

    public zzka zzd(zzld broadcast) {
        this.broadcast = broadcast;
        return this;
    }

    zzkd build() {
        return new zzkd(type, action, result, source, broadcast);
    }
}
