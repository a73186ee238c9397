// Stand-in for com.ironsource.ee, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class ee {
    public static void b(ee target, IronSourceError error) {
    }

    public static void c(ee target, N9 info) {
    }
}
