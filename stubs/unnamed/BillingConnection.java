// Stand-in for the Play Billing client (com.android.billingclient.api.BillingClientImpl, renamed BillingConnection
// in this tree; the library is not on Maven Central). Called members only. Billing is never available here: every
// purchase flow answers BILLING_UNAVAILABLE (3), and every purchase query
// answers BILLING_UNAVAILABLE too, so nothing is ever bought or restored.
package unnamed;

import android.app.Activity;

import java.util.List;

public class BillingConnection {
    public static final int BILLING_UNAVAILABLE = 3;

    public BillingResponse launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        BillingResponse response = new BillingResponse();
        response.responseCode = BILLING_UNAVAILABLE;
        response.debugMessage = "Billing service unavailable on device.";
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
