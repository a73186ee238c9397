// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * The AppLovin banner view of a mediated banner inside the container AdMob shows
 * (AppLovinAdViewWrapper): the ad view is made for the size and added to the layout.
 */
public final class BannerViewHolder {
    public final AppLovinAdView adView;
    public final FrameLayout layout;

    public BannerViewHolder(AppLovinSdk sdk, AppLovinAdSize adSize, FrameLayout layout, Context context) {
        this.layout = layout;
        this.adView = new AppLovinAdView(sdk, adSize, context);
        layout.addView(adView);
    }
}
