/*
 * Wraps one of three deferred actions as a Runnable, chosen by kind. Kind 0 reports an adapter
 * error through B.n, kind 1 sends an event for a transport context, and any other value calls m.a
 * with a title, message resource and message. run() casts the four Object fields to the types that
 * kind needs. The constructor arguments must therefore match the kind, or run() throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.B;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

final public class DeferredTask implements Runnable
{
    // Selects which action run() performs.
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final int code;
    public final Object payload;

    /**
     * Always builds a kind 2 task, which run() sends to the default branch; title goes into extra
     * and message into payload.
     */
    public DeferredTask(final com.applovin.impl.sdk.m owner, final String title, final int messageResource, final String message) {
        this.kind = 2;
        this.owner = owner;
        this.extra = title;
        this.code = messageResource;
        this.payload = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                B.n((B)this.owner, (AdapterErrorType)this.payload, this.code, (String)this.extra);
                break;
            case 1: {
                final EventStore store = (EventStore)this.owner;
                final TransportContext transportContext = (TransportContext)this.payload;
                final int attempt = this.code;
                final Runnable runnable = (Runnable)this.extra;
                final EventStore2 guard = (EventStore2) store.guard;
                try {
                    final EventStore2 storage = (EventStore2) store.storage;
                    // The storage callback is queued on the guard before the network check, so it
                    // runs on both the online and the offline path.
                    guard.execute(new StoreCallback(storage, 1));
                    final NetworkInfo activeNetworkInfo = ((ConnectivityManager)((Context) store.context).getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        // Offline: hand the work to the guard to be sent later.
                        guard.execute(new DeferredSend(store, transportContext, attempt));
                    }
                    else {
                        // A WrappedRuntimeException from this call or from the steps above is
                        // handled by rescheduling with attempt plus one and false as the third
                        // argument.
                        store.process(transportContext, attempt);
                    }
                }
                catch (final WrappedRuntimeException wrappedRuntimeException) {
                    ((ClassMap) store.scheduler).schedule(transportContext, attempt + 1, false);
                }
                finally {
                    // Runs whether the event was processed, deferred, rescheduled or threw, so the
                    // caller's completion callback is always invoked.
                    runnable.run();
                }
                break;
            }
            default:
                com.applovin.impl.sdk.m.a((com.applovin.impl.sdk.m)this.owner, (String)this.extra, this.code, (String)this.payload);
                break;
        }
    }


    /**
     * The argument order differs from the field order: owner, payload, code, extra, then kind.
     */
    public DeferredTask(Object owner, Object payload, int code, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.code = code;
        this.extra = extra;
    }
}
