/*
 * Packs many small callbacks into one class. Each instance holds a target and a kind, and each
 * interface method casts target to the type it expects and forwards to a static or instance
 * method. The methods a(boolean, Object, Object), apply, execute, a(ValueProducer) and a(C, I)
 * branch on kind, so a given kind is only valid with the interfaces its target fits. sendRequest
 * posts a gzipped JSON batch over HTTP, and commitContent hands content inserted by an input
 * method to a view.
 */
package unnamed;

import android.content.ClipData;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.ironsource.Aa;
import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.ironsource.Gc;
import com.ironsource.I;
import com.ironsource.L2;
import com.ironsource.L5;
import com.ironsource.Mf;
import com.ironsource.N2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaskWrapper
        implements N2, Mapper, E, Mf.a, ResultTask, EventListener.Factory,
        com.applovin.impl.sdk.d.b, MaxAdapter.OnCompletionListener, com.applovin.impl.x4.b,
        Gc, com.ironsource.kg, com.applovin.impl.c4.a, com.applovin.impl.v0.c, com.applovin.impl.w3.b {
    /**
     * Its real type depends on kind and on which method is called. A mismatch fails with
     * ClassCastException at the cast.
     */
    public final Object target;
    /**
     * Set once in the constructor. Methods that ignore it use target directly.
     */
    public final int kind;

    public TaskWrapper(Object target, int flags) {
        this.kind = flags;
        this.target = target;
    }

    @Override
    public void a(boolean success, Object arg1, Object arg2) {
        // Kinds 22, 23 and 13 have their own delegates. Any other kind goes to y1.l with both
        // arguments cast to Void, so those arguments must be null.
        switch (this.kind) {
            case 22:
                com.applovin.impl.x4.c((Runnable) this.target, success, arg1, arg2);
                return;
            case 23:
                com.applovin.impl.x4.b((com.applovin.impl.x4.a) this.target, success, arg1, arg2);
                return;
            case 13:
                com.applovin.impl.h6.e((com.applovin.impl.h6) this.target, success, (com.applovin.impl.t2) arg1, (Exception) arg2);
                return;
            default:
                com.applovin.impl.y1.l((com.applovin.impl.y1) this.target, success, (Void) arg1, (Void) arg2);
        }
    }

    @Override
    public Object apply(Object obj) {
        // obj must be an m5 for every kind. Kinds 10, 9 and 1 pick their delegates, and all others
        // go to v7.e1.
        switch (this.kind) {
            case 10:
                return com.applovin.impl.c3.t((com.applovin.impl.c3) this.target, (com.applovin.impl.m5) obj);
            case 9:
                return com.applovin.impl.sdk.ad.b.A((AdCommandFunction) this.target, (com.applovin.impl.m5) obj);
            case 1:
                return AppLovinNativeAdImpl.u((NativeAdDispatcher) this.target, (com.applovin.impl.m5) obj);
            default:
                return com.applovin.impl.v7.e1((com.applovin.impl.v7) this.target, (com.applovin.impl.m5) obj);
        }
    }

    /**
     * Sends arg.body as gzipped JSON to arg.url. The result holds the status code, a redirect URL
     * for 3xx codes, or the wait time parsed from a 200 response. Connection failures return 500
     * and encoding failures return 400 instead of throwing.
     */
    public TransportResponse sendRequest(ClassMap arg) throws IOException {
        TransportBackend request = (TransportBackend) this.target;
        URL source = (URL) arg.url;
        String tag = LogUtils.getTag("CctTransportBackend");
        // Level 4 is Log.INFO, so the URL is only formatted when that level is enabled for the
        // tag.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", source));
        }
        HttpURLConnection request2 = (HttpURLConnection) source.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's readTimeout.
        request2.setConnectTimeout(30000);
        request2.setReadTimeout(request.readTimeout);
        request2.setDoOutput(true);
        // Redirects are not followed, so a 3xx response reaches the code below with its Location
        // header.
        request2.setInstanceFollowRedirects(false);
        request2.setRequestMethod("POST");
        request2.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // These headers must match the streams used: the body is gzipped below, and the response
        // is unzipped only when the server says so.
        request2.setRequestProperty("Content-Encoding", "gzip");
        request2.setRequestProperty("Content-Type", "application/json");
        request2.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) arg.apiKey;
        if (apiKey != null) {
            request2.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing these streams at the end of the block writes the gzip trailer before the
        // response is read.
        try (OutputStream outputStream = request2.getOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            CompatWrapper compatWrapper = request.dataEncoder;
            LogBatchRequest body = (LogBatchRequest) arg.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            JsonObjectWriter jsonObjectWriter = new JsonObjectWriter(bufferedWriter, ((SerializerRegistry)compatWrapper.delegate).typeAdapters, ((SerializerRegistry)compatWrapper.delegate).hierarchyAdapters, ((SerializerRegistry)compatWrapper.delegate).nullAdapter, ((SerializerRegistry)compatWrapper.delegate).serializeNulls);
            jsonObjectWriter.writeValue(body);
            // Flushing is required because the BufferedWriter itself is never closed. Without the
            // flush, buffered JSON would never reach the gzip stream.
            jsonObjectWriter.checkContextOpen();
            jsonObjectWriter.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException connectException) {
            LogUtils.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectException);
            return new TransportResponse(500, null, 0L);
        } catch (EncodeException | IOException encodeException) {
            LogUtils.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeException);
            return new TransportResponse(400, null, 0L);
        }
        // Blocks until the status line arrives. Any IOException from here on is thrown to the
        // caller.
        int responseCode = request2.getResponseCode();
        Integer boxedCode = responseCode;
        String statusTag = LogUtils.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", boxedCode));
        }
        LogUtils.debug("CctTransportBackend", "Content-Type: %s", request2.getHeaderField("Content-Type"));
        LogUtils.debug("CctTransportBackend", "Content-Encoding: %s", request2.getHeaderField("Content-Encoding"));
        // 301, 302 and 307 return the Location as a redirect, 200 parses the body, and every other
        // code returns a wait time of 0.
        if(responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if(responseCode == 200) {
                try (InputStream inputStream = request2.getInputStream();
                     InputStream inputStream1 = "gzip".equals(request2.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                    long nextRequestWaitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(inputStream1))).nextRequestWaitMillis;
                    return new TransportResponse(responseCode, null, nextRequestWaitMillis);
                }
            }
            return new TransportResponse(responseCode, null, 0L);
        }
        String location = request2.getHeaderField("Location");
        return new TransportResponse(responseCode, new URL(location), 0L);
    }

    /**
     * Wraps content committed by an input method into a payload and offers it to the target view.
     * Returns true when the view consumed all of it, and false if the permission request fails or
     * content is left over.
     */
    public boolean commitContent(CompatWrapper compatWrapper, int flags, Bundle bundle) {
        ReceiverView view = (ReceiverView)this.target;
        // On API 25 and above, flag bit 1 asks for read permission first. The raw content info is
        // then attached to the extras so the receiver can reach it.
        if(Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfoApi)compatWrapper.delegate).requestPermission();
            }
            catch(Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            Parcelable parcelable = (Parcelable)((ContentInfoApi)compatWrapper.delegate).unwrap();
            // The caller's Bundle is copied, not changed, before the extra is added.
            if(bundle == null) {
                bundle = new Bundle();
            }
            else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(((ContentInfoApi)compatWrapper.delegate).getDescription(), new ClipData.Item(((ContentInfoApi)compatWrapper.delegate).getContentUri()));
        ContentInfoBuilder builder;
        // 0x1F is API 31. Newer platforms use the CompatWrapper builder, older ones the legacy
        // builder. Both mark the source as 2.
        if(Build.VERSION.SDK_INT >= 0x1F) {
            builder = new CompatWrapper(clipData, 2);
        }
        else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(((ContentInfoApi)compatWrapper.delegate).getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part the view did not take, so null means everything
        // was consumed.
        return CompatViewUtils.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public void cancel() {
        L5.b(((ScheduledFuture)this.target));
    }

    @Override  // com.applovin.shadow.okhttp3.EventListener$Factory
    public EventListener create(Call call) {
        return Util.a(((EventListener)this.target), call);
    }

    @Override
    public Object execute() {
        // Kinds other than 6 treat target as an EventStore. They reschedule each upload context
        // returned by running StoreFunction(5) in a transaction, passing 1 and false to schedule.
        if(this.kind != 6) {
            EventStore eventStore = (EventStore)this.target;
            for(UploadContext context: ((Iterable<UploadContext>)((SqlEventStore)eventStore.store).runInTransaction(new StoreFunction(5)))) {
                ((ClassMap)eventStore.scheduler).schedule(context, 1, false);
            }
            return null;
        }
        SqlEventStore sqlEventStore = (SqlEventStore)((EventStoreHolder)this.target).store;
        SQLiteDatabase database = sqlEventStore.getDatabase();
        // Both statements run in one transaction. If setTransactionSuccessful is not reached,
        // endTransaction in the finally block rolls them back.
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            // The clock time is added to the SQL text as a number, not bound as a parameter.
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + sqlEventStore.clock.getTime()).execute();
            database.setTransactionSuccessful();
            return null;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override  // com.applovin.mediation.adapter.MaxAdapter$OnCompletionListener
    public void onCompletion(MaxAdapter.InitializationStatus status, String s) {
        com.applovin.impl.mediation.f.b(((com.applovin.impl.x4)this.target), status, s);
    }

    @Override
    public L2 a_5(boolean applyCleanSession) {
        return Aa.b((Aa)this.target, applyCleanSession);
    }

    @Override
    public Object a(Object obj) {
        return com.applovin.impl.y3.c((Long)this.target, (Long)obj);
    }

    @Override
    public void a(int level) {
        ((com.applovin.impl.r5)this.target).a(level);
    }

    @Override
    public void a(ValueProducer producer) {
        // Kind 16 treats target as a Handler. Every other kind treats it as a thread.b.
        if(this.kind != 16) {
            com.ironsource.lg.d((com.ironsource.environment.thread.b)this.target, producer);
            return;
        }
        com.ironsource.lg.b((Handler)this.target, producer);
    }

    @Override
    public void a(com.applovin.impl.sdk.d.a event) {
        com.applovin.impl.sdk.e.d((com.applovin.impl.sdk.e)this.target, event);
    }

    @Override
    public void a(com.applovin.impl.v0.b callback) {
        com.applovin.impl.v0.a((com.applovin.impl.v0)this.target, callback);
    }

    @Override
    public void a(boolean flag) {
        com.ironsource.j9.c((com.ironsource.j9)this.target, flag);
    }

    @Override
    public B a(C c, I i) {
        // Kind 14 goes to hc.l and kind 4 to L2.l. Any other kind goes to q6.c.
        return this.kind == 14 ? com.ironsource.hc.l((com.ironsource.hc)this.target, c, i) : (this.kind == 4 ? L2.l((L2)this.target, c, i) : com.ironsource.q6.c((com.ironsource.q6)this.target, c, i));
    }
}
