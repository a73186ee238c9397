// Stand-in for com.applovin.sdk.AppLovinAdService (AppLovin SDK, not on Maven Central). Called members only.
// There is no AppLovin ad server here: every load request fails at once with NO_FILL (204) through the
// listener, as the real service reports when no ad is available.
package com.applovin.sdk;

public final class AppLovinAdService {
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
