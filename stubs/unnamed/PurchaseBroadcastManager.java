// Stand-in for the Play Billing library's purchase-broadcast manager (the part of BillingClientImpl that holds the
// PurchasesUpdatedListener and registers the purchase broadcast receiver; not on Maven Central). Called members only:
// listener receives purchase updates. No broadcast receiver is registered here, as no purchase can happen.
package unnamed;

public class PurchaseBroadcastManager {
    /** Receives purchase updates; null when the client was built without one. */
    public final PurchaseScreen listener;

    public PurchaseBroadcastManager(PurchaseScreen listener) {
        this.listener = listener;
    }
}
