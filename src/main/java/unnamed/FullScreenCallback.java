/*
 * Routes full-screen ad lifecycle events to either an interstitial owner or a rewarded owner,
 * chosen once at construction by kind. When an ad is shown, both modes clear the owner's stored ad
 * reference. On dismissal, the rewarded mode clears its reference again, while the interstitial
 * mode tells the game view it has focus.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * kind 0 treats callback as an InterstitialLoadCallback, any other value as a RewardedAdCallback. A
 * wrong pairing throws ClassCastException on the first event.
 */
public final class FullScreenCallback extends FullScreenContentCallback {

    public final int kind;

    public final AdLoadCallback callback;

    public FullScreenCallback(AdLoadCallback adLoadCallback, int i) {
        super();
        this.kind = i;
        this.callback = adLoadCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdLoadCallback adLoadCallback = this.callback;
        switch (this.kind) {
            case 0:
                Log2.log("InterstitialAd: The ad was dismissed.");
                ((InterstitialLoadCallback) adLoadCallback).activity.gameView.onFocusChanged(true);
                return;
            default:
                Log2.log("RewardedAd: Ad was dismissed.");
                ((RewardedAdCallback) adLoadCallback).owner.rewardedAd = null;
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                Log2.log("InterstitialAd: The ad failed to show. " + adError);
                ((InterstitialLoadCallback) this.callback).activity.gameView.onFocusChanged(false);
                return;
            default:
                // The rewarded failure path only logs and leaves owner.rewardedAd untouched.
                Log2.log("RewardedAd: Ad failed to show. " + adError);
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdLoadCallback adLoadCallback = this.callback;
        switch (this.kind) {
            case 0:
                ((InterstitialLoadCallback) adLoadCallback).activity.interstitialAd = null;
                return;
            default:
                ((RewardedAdCallback) adLoadCallback).owner.rewardedAd = null;
                return;
        }
    }
}
