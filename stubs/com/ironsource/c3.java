// Stand-in for com.ironsource.c3, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdView;

public class c3 {
    public static void b(IronSourceError error, c3 target) {
    }

    public static void c(BannerAdView view, c3 target) {
    }
}
