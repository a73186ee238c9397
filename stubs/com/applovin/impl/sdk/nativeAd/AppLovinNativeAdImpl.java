// Stand-in for com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl, an internal (obfuscated) class (a native ad) of the AppLovin SDK, which is not available here.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
