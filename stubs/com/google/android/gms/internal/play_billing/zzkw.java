// Stand-in for com.google.android.gms.internal.play_billing.zzkw (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** One usage-log message: the log context and one of event, API success, broadcast record or error. */
public final class zzkw {
    public final zzkg context;
    public final zzjl event;
    public final zzjp success;
    public final zzkd broadcast;
    public final zzlg error;

    zzkw(zzkg context, zzjl event, zzjp success, zzkd broadcast, zzlg error) {
        this.context = context;
        this.event = event;
        this.success = success;
        this.broadcast = broadcast;
        this.error = error;
    }

    /** A new builder. */
    public static zzku zza() {
        return new zzku();
    }

    @Override
    public String toString() {
        return "BillingLog{code=" + (context == null ? 0 : context.code) + ", event=" + event + ", success="
                + (success == null ? null : success.type) + ", broadcast=" + (broadcast == null ? null : broadcast.action)
                + ", error=" + error + "}";
    }
}
