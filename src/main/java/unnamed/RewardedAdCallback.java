package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

/**
 * Load callback of the rewarded ad requested in AdInitListener: keeps the loaded ad in
 * SKMActivity.rewardedAd (shown later for a reward) and forgets it when loading failed.
 */
public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final SKMActivity owner;

    public RewardedAdCallback(SKMActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log2.log("RewardedAd.onAdFailedToLoad: " + loadAdError.getMessage());
        this.owner.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        this.owner.rewardedAd = rewardedAd;
        rewardedAd.setFullScreenContentCallback(new FullScreenCallback(this, 1));
    }
}
