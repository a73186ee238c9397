// Stand-in for com.applovin.impl.mediation.MediationServiceImpl, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;

public class MediationServiceImpl {
    public static class b {
        public static void a(b target, MaxAd ad) {
        }
    }
}
