package unnamed;

/**
 * A request to restore earlier purchases: the billing helper that asks the store, the game that plays the
 * confirmation sound, and the listener told the result text (may be null).
 */
public final class RestoreRequest {
    public final BillingHelper billing;
    public final StageScene9 screen;
    public final MessageListener listener;

    public RestoreRequest(BillingHelper billing, StageScene9 screen, MessageListener listener) {
        this.billing = billing;
        this.screen = screen;
        this.listener = listener;
    }
}
