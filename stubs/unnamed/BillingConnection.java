// Stand-in for the Play Billing client (com.android.billingclient.api.BillingClientImpl, renamed BillingConnection
// in this tree; the library is not on Maven Central). Called members only. Billing is never available here: every
// purchase flow answers BILLING_UNAVAILABLE (3), and every purchase query
// answers BILLING_UNAVAILABLE too, so nothing is ever bought or restored.
package unnamed;

import android.app.Activity;

import java.util.List;

public class BillingConnection {
    public static final int BILLING_UNAVAILABLE = 3;

    public final android.content.Context context;
    /** Holds the listener that receives purchase updates (null listener when built without one). */
    public final PurchaseBroadcastManager broadcastManager;
    public final FallbackProviderFactory pendingPurchases;
    /** The listener given to startConnection; told of setup and reconnection results. */
    public Strings connectionListener;
    /** Main-thread handler: listener calls made from other threads are posted here. */
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    public BillingConnection(FallbackProviderFactory pendingPurchases, android.content.Context context, PurchaseScreen listener, BillingBuilder builder) {
        this.pendingPurchases = pendingPurchases;
        this.context = context;
        this.broadcastManager = new PurchaseBroadcastManager(listener);
    }

    public BillingConnection(FallbackProviderFactory pendingPurchases, android.content.Context context, BillingBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    private static BillingResponse unavailable() {
        BillingResponse response = new BillingResponse();
        response.responseCode = BILLING_UNAVAILABLE;
        response.debugMessage = "Billing service unavailable on device.";
        return response;
    }

    /** Would bind the billing service; there is none here, so setup finishes at once with BILLING_UNAVAILABLE. */
    public void startConnection(Strings listener) {
        this.connectionListener = listener;
        listener.onBillingSetupFinished(unavailable());
    }

    /**
     * Records that an operation failed (op: the library's operation number; result: what the caller is told; reason:
     * why). The library sends this to its usage log; here it goes to the device log.
     */
    public void reportFailure(int op, BillingResponse result, com.google.android.gms.internal.play_billing.zzjs reason) {
        android.util.Log.w("BillingClient", "operation " + op + " failed (" + reason + "): " + result);
    }

    /**
     * Would make sure the service is connected before operation op (reconnecting if needed) and tell listener how that
     * went; there is no billing service here, so the reconnection finishes at once with BILLING_UNAVAILABLE.
     */
    public void runWithConnection(ReconnectListener listener, int op) {
        listener.onReconnectFinished(unavailable());
    }

    /** Would acknowledge the purchase named by params.label; answers BILLING_UNAVAILABLE. */
    public void acknowledge(TextMatcher params, Strings listener) {
        listener.onBillingResult(unavailable());
    }

    /**
     * Would show the store's purchase sheet; answers BILLING_UNAVAILABLE, and (as the library does for a flow that
     * fails) also tells the purchase-updates listener on the main thread, with no purchases: nothing is bought.
     */
    public BillingResponse launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        final BillingResponse response = unavailable();
        final PurchaseScreen listener = broadcastManager.listener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchasesUpdated(response, null);
                }
            });
        }
        return response;
    }

    /**
     * Would add the purchases the user owns of productType ("inapp" or "subs") to out; billing is unavailable here,
     * so it adds none and answers BILLING_UNAVAILABLE.
     */
    public BillingResponse queryPurchases(String productType, List<PurchaseRecord> out) {
        BillingResponse response = new BillingResponse();
        response.responseCode = BILLING_UNAVAILABLE;
        response.debugMessage = "Billing service unavailable on device.";
        return response;
    }

    /**
     * Would ask the store for the details of these products and hand them to handler; billing is unavailable here,
     * so it answers BILLING_UNAVAILABLE at once with a holder (kind 19) whose product list is empty.
     */
    public void queryProductDetails(String productType, List<String> productIds, ResultHandler handler) {
        BillingResponse response = new BillingResponse();
        response.responseCode = BILLING_UNAVAILABLE;
        response.debugMessage = "Billing service unavailable on device.";
        Strings items = new Strings(19);
        items.target = new java.util.ArrayList();
        handler.onResult(response, items);
    }
}
