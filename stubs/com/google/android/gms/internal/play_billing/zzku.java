// Stand-in for com.google.android.gms.internal.play_billing.zzku (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** Builder of zzkw. */
public final class zzku {
    private zzkg context;
    private zzjl event;
    private zzjp success;
    private zzkd broadcast;
    private zzlg error;

    public zzku zzp(zzkg context) {
        this.context = context;
        return this;
    }

    public zzku zza(zzjl event) {
        this.event = event;
        return this;
    }

    public zzku zzb(zzjp success) {
        this.success = success;
        return this;
    }

    public zzku zzd(zzka broadcast) {
        this.broadcast = broadcast.build();
        return this;
    }

    public zzku zzq(zzlg error) {
        this.error = error;
        return this;
    }

    public Object zzi() {
        return new zzkw(context, event, success, broadcast, error);
    }
}
