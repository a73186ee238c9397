// Stand-in for com.ironsource.a3, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class a3 {
    public static void b(a3 target, IronSourceError error) {
    }
}
