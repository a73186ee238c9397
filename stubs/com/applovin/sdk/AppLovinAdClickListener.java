// Stand-in for com.applovin.sdk.AppLovinAdClickListener (AppLovin SDK, not on Maven Central).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
