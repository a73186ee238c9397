// Stand-in for com.applovin.impl.mediation.h, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.applovin.impl.mediation;

public class h {
    public static void f(h target, Runnable task) {
    }

    /** A posted mediation step; nothing runs here. */
    public static void k(h task) {
    }
}
