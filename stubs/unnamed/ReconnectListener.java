package unnamed;

/**
 * Told how an automatic reconnection of the billing client ended (BillingEventLogger built for a reconnect).
 */
public interface ReconnectListener {
    void onReconnectFinished(BillingResponse result);

    void onReconnectFailed();
}
