// Stand-in for com.ironsource.ge, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.rewarded.RewardedAd;

public class ge {
    public static void c(RewardedAd ad, ge target) {
    }

    public static void b(ge target, IronSourceError error) {
    }
}
