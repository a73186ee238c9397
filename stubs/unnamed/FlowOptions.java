// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Options of a purchase flow that replaces an earlier subscription; a plain purchase carries the default options.
 * mode is the replacement mode the flow asks for.
 */
public final class FlowOptions {
    public final int mode;
    public String oldPurchaseToken;
    public String externalTransactionId;

    public FlowOptions(int mode) {
        this.mode = mode;
    }
}
