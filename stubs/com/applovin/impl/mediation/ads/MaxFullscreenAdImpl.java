// Stand-in for com.applovin.impl.mediation.ads.MaxFullscreenAdImpl, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static class b {
        public static void e(b target, com.applovin.impl.g3 adapter) {
        }

        public static void d(b target, com.applovin.mediation.MaxAd ad) {
        }
    }

    public static void p(MaxFullscreenAdImpl ad, Long delayMillis) {
    }
}
