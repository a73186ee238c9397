/*
 * Reports Play Billing events and reconnection outcomes through two kinds of instance. The
 * connection kind completes a zzp and notifies the connection's listener on the main looper. The
 * logging kind sets up a transport client over the "proto" encoding and keeps a zzkg log context.
 * Each log method copies the event or the context, sets a code, timestamp or error flag, wraps the
 * event in a zzkw message and hands it to ClientHolder.log. Only the code setters write the
 * changed context back, so codes persist for later calls while timestamps apply to one call.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjq;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzka;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzp;

import java.util.Set;

/**
 * Each constructor fills the two fields differently. The reconnect methods cast them to zzp and
 * BillingConnection, while the log methods cast them to zzkg and ClientHolder. A log call on the wrong
 * kind fails its cast inside its catch and is only logged. In the reconnect methods the completer
 * cast is caught, but the BillingConnection cast is not.
 */
public final class BillingEventLogger implements ReconnectListener, EventLogger {

    /**
     * Holds the zzp for the connection kind or the zzkg log context for the logging kind. It is
     * not final because logWithCode and logWithCodeAndError replace it with a copy that carries
     * the new code.
     */
    public Object completer;
    /**
     * Holds the BillingConnection for the connection kind or the ClientHolder for the logging
     * kind.
     */
    public final Object loggerHolder;

    public BillingEventLogger(BillingConnection listener, zzp completer) {
        this.completer = completer;
        this.loggerHolder = listener;
    }

    /**
     * The holder is stored even when setup fails. In that case ClientHolder.failed is true and
     * client is never assigned.
     */
    public BillingEventLogger(Context context, zzkg t) {
        ClientHolder c = new ClientHolder();
        try {
            TransportRuntime.initialize(context);
            ClassMap cb = TransportRuntime.getInstance().buildTransport(Payload.INSTANCE);
            Encoding encoding = new Encoding("proto");
            ResourceCache resourceCache = new ResourceCache(19);
            Set transportContext = (Set) cb.encodings;
            // Only a transport whose encodings set contains "proto" gets a client. Otherwise the
            // thrown IllegalArgumentException lands in the catch below and marks the holder
            // failed.
            if (transportContext.contains(encoding)) {
                c.client = new ClassMap((TransportContext) cb.backend, encoding, resourceCache, (TransportRuntime) cb.runtime);
            } else {
                throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, transportContext));
            }
        }
        catch (Throwable e) {
            // Catching Throwable here means no setup failure escapes the constructor. The failure
            // is recorded only in the flag.
            c.failed = true;
        }
        this.loggerHolder = c;
        this.completer = t;
    }

    @Override
    public void onReconnectFinished(BillingResponse result) {
        // The completer is completed first, and only then is the listener notified. A failure to
        // complete it is logged and does not stop the notification.
        zzc.zzm("BillingClient", "Reconnection finished with result: " + result.responseCode);
        try {
            ((zzp) completer).zzb(result);
        }
        catch (Throwable e) {
            zzc.zzo("BillingClient", "Exception setting completer.", e);
        }
        BillingConnection eventHost = (BillingConnection) loggerHolder;
        if (eventHost.connectionListener != null) {
            BillingHsdpRunnable task = new BillingHsdpRunnable(0, this, result);
            // On the main thread the notification runs before this method returns. From any other
            // thread it is posted to the connection's handler and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                eventHost.handler.post(task);
            }
        }
    }

    /**
     * Uses the stored context as it is, with no code or timestamp added.
     */
    public void log(zzjl event) {
        try {
            this.logInternal(event, (zzkg) this.completer);
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Example: with code 3 and timestamp 0, completer becomes a copy carrying code 3 and the event
     * is logged with it. With timestamp 500, a further copy with the timestamp is used for this
     * event only, and completer keeps code 3 without it.
     */
    public void logWithCode(zzjl event, int code, long timestamp) {
        try {
            zzke build = (zzke) ((zzkg) completer).zzq();
            build.zzc(code);
            this.completer = (zzkg) build.zzi();
            zzkg logContext = (zzkg) this.completer;
            zzkg stamped;
            zzke stampBuilder;
            // A timestamp of 0 means none is set, and the context is used unchanged.
            if (timestamp != 0L) {
                stampBuilder = (zzke) logContext.zzq();
                stampBuilder.zze(timestamp);
                stamped = (zzkg) stampBuilder.zzi();
            } else {
                stamped = logContext;
            }

            logContext = stamped;
            this.logInternal(event, logContext);
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    public void logWithError(zzjl event, long timestamp, boolean error) {
        try {
            // The event is copied and its zze() details get the error flag through zza. The copy
            // is reassembled with zzd and zzi. The stored context is not modified.
            var eventBuilder = (zzjj) event.zzq();
            var detailsBuilder = (zzko) event.zze().zzq();
            detailsBuilder.zza(error);
            eventBuilder.zzd(detailsBuilder);
            var event2 = (zzjl) eventBuilder.zzi();
            zzkg logContext = (zzkg) this.completer;
            zzkg stamped;
            zzke stampBuilder;
            if (timestamp != 0L) {
                stampBuilder = (zzke) logContext.zzq();
                stampBuilder.zze(timestamp);
                stamped = (zzkg) stampBuilder.zzi();
            } else {
                stamped = logContext;
            }

            logContext = stamped;
            this.logInternal(event2, logContext);
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    public void logWithCodeAndError(zzjl event, int code, long timestamp, boolean error) {
        try {
            // Combines the two methods above. The code is written back into completer, while the
            // error flag and the timestamp affect only this event.
            var contextBuilder = (zzke) ((zzkg) this.completer).zzq();
            contextBuilder.zzc(code);
            this.completer = (zzkg) contextBuilder.zzi();
            var eventBuilder = (zzjj) event.zzq();
            zzko detailsBuilder = (zzko) event.zze().zzq();
            detailsBuilder.zza(error);
            eventBuilder.zzd(detailsBuilder);
            var event2 = (zzjl) eventBuilder.zzi();
            zzkg logContext = (zzkg) this.completer;
            zzkg stamped;
            zzke stampBuilder;
            if (timestamp != 0L) {
                stampBuilder = (zzke) logContext.zzq();
                stampBuilder.zze(timestamp);
                stamped = (zzkg) stampBuilder.zzi();
            } else {
                stamped = logContext;
            }

            logContext = stamped;
            this.logInternal(event2, logContext);
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    @Override
    public void onReconnectFailed() {
        // Mirrors onReconnectFinished with the fixed RECONNECT_FAILED result, and notifies through
        // an ErrorReportRunnable instead of a BillingHsdpRunnable.
        zzc.zzm("BillingClient", "Reconnection attempt failed.");
        try {
            ((zzp) completer).zzb(BillingResults.RECONNECT_FAILED);
        }
        catch (Throwable e) {
            zzc.zzo("BillingClient", "Exception setting completer.", e);
        }
        BillingConnection eventHost = (BillingConnection) loggerHolder;
        if (eventHost.connectionListener != null) {
            ErrorReportRunnable task = new ErrorReportRunnable(this, 22);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                eventHost.handler.post(task);
            }
        }
    }

    /**
     * Builds an action record of type IN_APP_BILLING_RESULT_UPDATE_ACTION. A null result still
     * produces a record, but without the response code and debug message.
     */
    public void logResultUpdate(BillingResponse result, long timestamp) {
        zzka builder;
        zzku logEvent;
        try {
            builder = zzkd.zza();
            builder.zze(4);
            builder.zza(zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION);
            if (result != null) {
                zzjq resultBuilder = zzju.zza();
                resultBuilder.zzp(result.responseCode);
                resultBuilder.zzb(result.debugMessage);
                builder.zzb(resultBuilder);
            }
            logEvent = zzkw.zza();

            zzkg stamped;
            zzke stampBuilder;
            if (timestamp != 0L) {
                stampBuilder = (zzke) ((zzkg) completer).zzq();
                stampBuilder.zze(timestamp);
                stamped = (zzkg) stampBuilder.zzi();
            } else {
                stamped = (zzkg) completer;
            }

            zzkg logContext = stamped;
            logEvent.zzp(logContext);
            logEvent.zzd(builder);
            zzkw message = (zzkw) logEvent.zzi();
            ((ClientHolder) loggerHolder).log(message);
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Tags the record with the receiver name "ProxyBillingBroadcastReceiver" and attaches the
     * attempt. It uses the stored context without any timestamp.
     */
    public void logBroadcast(zzld broadcastAttempt) {
        try {
            zzku logEvent = zzkw.zza();
            logEvent.zzp((zzkg) completer);
            zzka builder = zzkd.zza();
            builder.zzc("ProxyBillingBroadcastReceiver");
            builder.zze(2);
            builder.zzd(broadcastAttempt);
            logEvent.zzd(builder);
            zzkw message = (zzkw) logEvent.zzi();
            ((ClientHolder) loggerHolder).log(message);
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Attaches the error to a message that carries the stored context, with no event and no action
     * record.
     */
    public void logError(zzlg error) {
        try {
            ClientHolder client = (ClientHolder) loggerHolder;
            var logEvent = zzkw.zza();
            logEvent.zzp((zzkg) completer);
            logEvent.zzq(error);
            client.log((zzkw) logEvent.zzi());
        }
        catch (Throwable e) {
            zzc.zzo("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * A null status logs nothing. The caller supplies the context, and the stored completer is not
     * read.
     */
    public void logStatus(zzjp status, zzkg logContext) {
        if (status != null) {
            try {
                zzku logEvent = zzkw.zza();
                logEvent.zzp(logContext);
                logEvent.zzb(status);
                ((ClientHolder) this.loggerHolder).log((zzkw) logEvent.zzi());
            } catch (Throwable e) {
                zzc.zzo("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * Shared by the four event methods above. A null event is skipped silently, and a failure
     * inside is logged here as well as in the callers' own catch blocks.
     */
    public void logInternal(zzjl event, zzkg logContext) {
        if (event != null) {
            try {
                zzku logEvent = zzkw.zza();
                logEvent.zzp(logContext);
                logEvent.zza(event);
                ((ClientHolder) this.loggerHolder).log((zzkw) logEvent.zzi());
            }
            catch (Throwable e) {
                zzc.zzo("BillingLogger", "Unable to log.", e);
            }
        }

    }
}
