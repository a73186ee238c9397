// Stand-in for com.applovin.sdk.AppLovinAdDisplayListener (AppLovin SDK, not on Maven Central).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
