// Stand-in for com.ironsource.hg, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

public class hg {
    public static void b(hg target, String value) {
    }

    /** A posted SDK step; nothing runs here. */
    public static void f(hg task) {
    }
}
