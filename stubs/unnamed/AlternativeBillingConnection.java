// Stand-in for the Play Billing testing client (com.android.billingclient.api's billing-overrides client, a
// BillingClientImpl subclass; the library is not on Maven Central). Like BillingConnection it never reaches a
// billing service: everything answers BILLING_UNAVAILABLE.
package unnamed;

import android.content.Context;

public class AlternativeBillingConnection extends BillingConnection {
    /** The billing-override test service; null while not connected. */
    public com.google.android.gms.internal.play_billing.zzaz service;
    /** 0 disconnected, 2 connected (BillingServiceConnection sets it). */
    public int connectionState;
    /** Usage logger of this client; null when none was set up. */
    public BillingEventLogger logger;

    public AlternativeBillingConnection(FallbackProviderFactory pendingPurchases, Context context, PurchaseScreen listener, BillingBuilder builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public AlternativeBillingConnection(FallbackProviderFactory pendingPurchases, Context context, BillingBuilder builder) {
        super(pendingPurchases, context, builder);
    }

    /** Records a failed override-service call (op: the library's operation number); device log here. */
    public void reportError(int op, BillingResponse result, com.google.android.gms.internal.play_billing.zzjs reason) {
        reportFailure(op, result, reason);
    }

    private static BillingResponse unavailable() {
        BillingResponse response = new BillingResponse();
        response.responseCode = BILLING_UNAVAILABLE;
        response.debugMessage = "Billing service unavailable on device.";
        return response;
    }

    /** Product details query of the testing client: answers BILLING_UNAVAILABLE with an empty list (kind 19). */
    public static void handleSessionRequest(AlternativeBillingConnection client, SessionRequest request, ResultHandler handler) {
        Strings items = new Strings(new java.util.ArrayList(), false, new java.util.ArrayList(), 19);
        handler.onResult(unavailable(), items);
    }

    /** Consume of the purchase named by params.label: answers BILLING_UNAVAILABLE. */
    public static void handleQuery(AlternativeBillingConnection client, TextMatcher params, ProxyHolder listener) {
        listener.onConsumeResponse(unavailable());
    }

    /** Acknowledge of the purchase named by params.label: answers BILLING_UNAVAILABLE. */
    public static void handleQueryWithStrings(AlternativeBillingConnection client, TextMatcher params, Strings listener) {
        listener.onBillingResult(unavailable());
    }
}
