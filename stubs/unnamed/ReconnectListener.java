// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Told how an automatic reconnection of the billing client ended (BillingEventLogger built for a reconnect).
 */
public interface ReconnectListener {
    void onReconnectFinished(BillingResponse result);

    void onReconnectFailed();
}
