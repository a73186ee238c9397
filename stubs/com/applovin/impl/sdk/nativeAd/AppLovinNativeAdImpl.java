// Stand-in for com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl, an internal (obfuscated) class (a native ad) of the AppLovin SDK, which is not available here.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
    // In the SDK this maps an internal m5 record to a native ad; no AppLovin SDK here, so there is no ad to map.
    public static Object p(com.applovin.impl.m5 m5) {
        return null;
    }

    /** A posted native-ad step; no native ad loads here. */
    public static void e(AppLovinNativeAdImpl ad) {
    }
}
