// Stand-in for com.applovin.sdk.AppLovinAd, a public API interface (a loaded AppLovin ad) of the AppLovin SDK, which is not available here.
package com.applovin.sdk;

public interface AppLovinAd {
}
