/*
 * Runnable that hands a stored request to one of three static loader entry points, picked by the
 * action code given at construction, so the load can be posted to a thread or executor.
 */
package unnamed;

import com.ironsource.Db;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoaderTask implements Runnable {
    public final int action;
    public final Db request;

    public AdLoaderTask(final Db request, final int i) {
        this.action = i;
        this.request = request;
    }

    @Override
    public final void run() {
        Db request = this.request;
        switch (this.action) {
            case 0:
                BannerAdLoader.b(request);
                return;
            case 1:
                InterstitialAdLoader.b(request);
                return;
            // Every action other than 0 or 1 goes to the rewarded loader.
            default:
                RewardedAdLoader.b(request);
                return;
        }
    }
}
