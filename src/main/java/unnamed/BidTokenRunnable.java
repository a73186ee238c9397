/*
 * Runnable that defers a bid-token listener callback: kind 0 passes the listener and token to one
 * static helper on x2, and any other kind passes them to another.
 */
package unnamed;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenRunnable implements Runnable {
    public final int kind;
    public final AppLovinBidTokenCollectionListener listener;
    public final String bidToken;

    public BidTokenRunnable(AppLovinBidTokenCollectionListener listener, String bidToken, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.bidToken = bidToken;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: com.applovin.impl.x2.i(listener, bidToken); break;
            default: com.applovin.impl.x2.x(listener, bidToken); break;
        }
    }
}
