// Stand-in for com.applovin.sdk.AppLovinAdLoadListener (AppLovin SDK, not on Maven Central): told whether an ad loaded.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
