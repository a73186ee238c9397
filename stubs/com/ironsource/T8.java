// Stand-in for com.ironsource.T8, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import java.util.Set;

public class T8 {
    public static void b(T8 target, LevelPlayImpressionDataListener listener) {
    }

    public static void d(T8 target, Set listeners) {
    }
}
