// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.util.Log;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * An AppLovin banner served through AdMob mediation (the adapter's AppLovinBannerAd): BannerLoader
 * fills sdk, zoneId and container when the SDK is ready and loads into it; the outcome goes to
 * state, and the view's events are logged.
 */
public final class BannerAdapter implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdViewEventListener {
    public static final String TAG = "AppLovinBanner";

    public final AppLovinHelper helper;
    public final BannerState state = new BannerState();
    public AppLovinSdk sdk;
    public String zoneId;
    public BannerViewHolder container;

    public BannerAdapter(AppLovinHelper helper) {
        this.helper = helper;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        Log.d(TAG, "Banner did load ad for zone: " + zoneId);
        state.onLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Log.w(TAG, "Failed to load banner ad with error: " + errorCode);
        state.onFailed(errorCode);
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        Log.d(TAG, "Banner displayed.");
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        Log.d(TAG, "Banner hidden.");
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        Log.d(TAG, "Banner clicked.");
    }

    @Override
    public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
        Log.d(TAG, "Banner opened fullscreen.");
    }

    @Override
    public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
        Log.d(TAG, "Banner closed fullscreen.");
    }

    @Override
    public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
        Log.d(TAG, "Banner left application.");
    }
}
