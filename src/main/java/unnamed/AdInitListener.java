/*
 * Once the mobile ads SDK reports that initialization is complete, loads a banner, an interstitial
 * and a rewarded ad for the host activity. All three loads share one ad manager request built
 * here, and each format is loaded only when the activity holds a non-null unit id for it. The
 * activity's own ad view shows the banner, while the two full-screen formats pass their results to
 * callback objects that are given the same activity.
 */
package unnamed;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

public final class AdInitListener implements OnInitializationCompleteListener {
   
   public final SKMActivity activity;

   public AdInitListener(SKMActivity activity) {
      this.activity = activity;
   }

   public final void onInitializationComplete(InitializationStatus status) {
      int defaultValue = SKMActivity.DEFAULT_VALUE;
      AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
      String adUnitId = activity.bannerAdUnitId;
      // A null unit id skips this format only, and the remaining formats are still tried.
      if (adUnitId != null) {
         activity.adView.setAdUnitId(adUnitId);
         activity.adView.loadAd(request);
      }

      adUnitId = activity.interstitialAdUnitId;
      if (adUnitId != null) {
         // The load finishes asynchronously, and InterstitialLoadCallback receives its result.
         AdManagerInterstitialAd.load(activity, adUnitId, request, new InterstitialLoadCallback(activity));
      }

      adUnitId = activity.rewardedAdUnitId;
      if (adUnitId != null) {
         RewardedAd.load(activity, adUnitId, request, new RewardedAdCallback(activity));
      }

   }
}
