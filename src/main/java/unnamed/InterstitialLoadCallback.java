/*
 * Handles the result of an interstitial ad load for an SKMActivity. On failure it logs the error
 * message, clears the activity's stored ad and calls onFocusChanged(false) on the game view. On
 * success it stores the ad on the activity and attaches a FullScreenCallback built around this
 * object, so full-screen events can reach the same activity.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

public final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final SKMActivity activity;

    public InterstitialLoadCallback(SKMActivity skmActivity) {
        super();
        this.activity = skmActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log2.log("InterstitialAd.onAdFailedToLoad: " + loadAdError.getMessage());
        SKMActivity skmActivity = this.activity;
        skmActivity.interstitialAd = null;
        skmActivity.gameView.onFocusChanged(false);
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd admanagerinterstitialad) {
        SKMActivity skmActivity = this.activity;
        skmActivity.interstitialAd = admanagerinterstitialad;
        admanagerinterstitialad.setFullScreenContentCallback(new FullScreenCallback(this, 0));
    }
}
