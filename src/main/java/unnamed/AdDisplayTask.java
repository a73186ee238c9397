/*
 * Runnable that hands an AppLovin ad and its display listener to one of two static calls on
 * com.applovin.impl.x2, picked by the mode fixed at construction.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdDisplayTask implements Runnable {
    public final int mode;
    public final AppLovinAdDisplayListener listener;
    public final AppLovinAd ad;

    public AdDisplayTask(AppLovinAdDisplayListener appLovinAdDisplayListener, AppLovinAd appLovinAd, int i) {
        this.mode = i;
        this.listener = appLovinAdDisplayListener;
        this.ad = appLovinAd;
    }

    @Override
    public final void run() {
        // Mode 0 goes to t; every other value goes to u.
        switch (this.mode) {
            case 0:
                com.applovin.impl.x2.t(this.listener, this.ad);
                return;
            default:
                com.applovin.impl.x2.u(this.listener, this.ad);
                return;
        }
    }
}
