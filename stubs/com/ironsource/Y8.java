// Stand-in for com.ironsource.Y8, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.unity3d.mediation.impression.LevelPlayImpressionData;

public class Y8 {
    public static void b(Y8 target, LevelPlayImpressionData data) {
    }
}
