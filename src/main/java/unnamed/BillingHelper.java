package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The game's side of in-app billing: the activity purchases run in, the product ids, the store connection and its
 * listeners, whether the connection is up, the ids of the purchases last restored, and the last error text.
 */
public final class BillingHelper {
    /** Kind of the ProxyHolder that receives restored purchases; it only labels the holder. */
    public static final int RESTORE_RECEIVER_KIND = 24;

    public Activity activity;
    public String[] inAppIds;
    public String[] subscriptionIds;
    public BillingConnection connection;
    public Strings connectionListener;
    public Object pendingListener;
    public boolean connected;
    public String[] purchasedIds;
    public String lastError;

    /**
     * Asks the store for the in-app purchases the user owns and grants them again. On success the purchases go to a
     * ProxyHolder restore receiver (it removes the previously restored ids, grants each owned id through
     * StageScene9.setPurchase, plays "decide" and tells the listener "iap_restore_succeeded"), and their ids become
     * purchasedIds. On failure the error is logged, kept in lastError, and the listener gets the connection error
     * text with the code. listener may be null.
     */
    public void restorePurchases(MessageListener listener) {
        ArrayList<PurchaseRecord> purchases = new ArrayList<>();
        BillingResponse response;
        if (connection == null) {
            response = notConnected();
        } else {
            response = connection.queryPurchases("inapp", purchases);
        }
        if (response.responseCode != 0) {
            lastError = response.debugMessage;
            Log2.log("queryPurchases: " + response.responseCode + ": " + lastError);
            if (listener != null) {
                // One line: menu page 12 draws the message as a single centred line (the store's
                // message is in the log above).
                listener.onMessage(Game.strings.get("ERROR_CONNECTION") + " (Error code: " + response.responseCode + ")");
            }
            return;
        }
        RestoreRequest request = new RestoreRequest(this, Game.world, listener);
        new ProxyHolder(request, RESTORE_RECEIVER_KIND).restorePurchases(purchases);
        ArrayList<String> ids = new ArrayList<>();
        for (PurchaseRecord purchase : purchases) {
            ids.addAll(purchase.getProductIds());
        }
        purchasedIds = ids.toArray(new String[0]);
    }

    /** Forgets the error of the previous query before a new one starts (the purchase screen opens). */
    public void reset() {
        lastError = null;
    }

    /**
     * Asks the store for the details of these in-app products; the answer goes to callback (a kind-26 holder
     * of the purchase screen). Without a connection the answer is BILLING_UNAVAILABLE with no products.
     */
    public void queryProducts(Strings callback, java.util.List<String> productIds) {
        if (connection == null) {
            callback.onResult(notConnected(), null);
            return;
        }
        connection.queryProductDetails("inapp", productIds, callback);
    }

    /** The store's answer while there is no connection: BILLING_UNAVAILABLE. */
    private static BillingResponse notConnected() {
        BillingResponse response = new BillingResponse();
        response.responseCode = BillingConnection.BILLING_UNAVAILABLE;
        response.debugMessage = "Billing client is not connected.";
        return response;
    }
}
