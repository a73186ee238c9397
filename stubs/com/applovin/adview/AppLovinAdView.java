// Stand-in for com.applovin.adview.AppLovinAdView (AppLovin SDK, not on Maven Central). Called members
// only: the constructor and the listener setters. No ad is ever rendered in it here.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    public final AppLovinAdSize adSize;
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdClickListener clickListener;
    public AppLovinAdViewEventListener eventListener;

    public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize adSize, Context context) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        this.clickListener = listener;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
        this.eventListener = listener;
    }
}
