/*
 * A Runnable that, when run, passes the stored ad view and ad data to one of two static methods on
 * MaxAdViewImpl. The kind set in the constructor picks the method: 0 selects m, and every other
 * value selects n.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class MaxAdViewRunnable implements Runnable {
    public final com.applovin.impl.f3 adData;
    public final MaxAdViewImpl adView;
    public final int kind;

    public MaxAdViewRunnable(MaxAdViewImpl adView, com.applovin.impl.f3 adData, int i) {
        this.kind = i;
        this.adView = adView;
        this.adData = adData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        com.applovin.impl.f3 adData = this.adData;
        MaxAdViewImpl adView = this.adView;
        switch (i) {
            case 0:
                MaxAdViewImpl.m(adView, adData);
                break;
            default:
                MaxAdViewImpl.n(adView, adData);
                break;
        }
    }
}
