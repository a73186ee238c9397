// Stand-in for com.ironsource.Za, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

public class Za {
    public static void p(Za target, LevelPlayImpressionDataListener listener) {
    }

    public static void j(l0 source, Za target) {
    }

    public static void q(Za target, LevelPlayAdInfo info) {
    }

    public static void n(Za target, long timestamp) {
    }

    public static class a {
        public static void c(q0 source, String value) {
        }
    }
}
