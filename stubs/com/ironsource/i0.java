// Stand-in for com.ironsource.i0, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.ironsource;

public class i0 {
    public static void b(i0 target, X8 info) {
    }
}
