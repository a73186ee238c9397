/*
 * Runnable that, when run, passes a reward listener, an ad and an extras map to one of three
 * static helpers, chosen by mode.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class RewardDispatchTask implements Runnable {
    public final int mode;
    public final AppLovinAd ad;
    public final AppLovinAdRewardListener rewardListener;
    public final Map extras;

    /**
     * Arguments arrive as listener, ad, map, then mode, which differs from the field order.
     */
    public RewardDispatchTask(AppLovinAdRewardListener appLovinAdRewardListener, AppLovinAd appLovinAd, Map map, int i) {
        this.mode = i;
        this.rewardListener = appLovinAdRewardListener;
        this.ad = appLovinAd;
        this.extras = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Map map = this.extras;
        AppLovinAd appLovinAd = this.ad;
        AppLovinAdRewardListener appLovinAdRewardListener = this.rewardListener;
        // Modes 0 and 1 have their own helpers; any other value, negatives included, uses the
        // default helper.
        switch (i) {
            case 0:
                com.applovin.impl.x2.k(appLovinAdRewardListener, appLovinAd, map);
                return;
            case 1:
                com.applovin.impl.x2.h(appLovinAdRewardListener, appLovinAd, map);
                return;
            default:
                com.applovin.impl.x2.g(appLovinAdRewardListener, appLovinAd, map);
                return;
        }
    }
}
