/*
 * Packages a boolean, an ad view listener and an ad into a Runnable, so that a later run() passes
 * all three to one of two static methods in com.applovin.impl.x2, chosen by classId.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public final class AdViewDispatchRunnable implements Runnable {
    public final int classId;
    public final MaxAdViewAdListener listener;
    public final MaxAd maxAd;
    public final boolean theThrowable;

    public AdViewDispatchRunnable(boolean obThrowable, MaxAdViewAdListener maxAdViewAdListener, MaxAd maxAd, int classId) {
        this.classId = classId;
        this.theThrowable = obThrowable;
        this.listener = maxAdViewAdListener;
        this.maxAd = maxAd;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // classId 0 selects x2.C, and every other value, negative ones included, falls through to
        // x2.L.
        switch (this.classId) {
            case 0:
                com.applovin.impl.x2.C(this.theThrowable, this.listener, this.maxAd);
                break;
            default:
                com.applovin.impl.x2.L(this.theThrowable, this.listener, this.maxAd);
                break;
        }
    }
}
