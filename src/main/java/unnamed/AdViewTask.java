/*
 * A Runnable that passes its stored ad view to one of two static MaxAdViewImpl methods, with
 * taskId choosing which.
 */
package unnamed;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class AdViewTask implements Runnable {

    public final int taskId;

    public final MaxAdViewImpl adView;

    public AdViewTask(MaxAdViewImpl maxAdViewImpl, int i) {

        this.taskId = i;

        this.adView = maxAdViewImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects k; every other value, negatives included, goes to o.
        switch (this.taskId) {
            case 0:
                MaxAdViewImpl.k(this.adView);
                return;
            default:
                MaxAdViewImpl.o(this.adView);
                return;
        }
    }
}
