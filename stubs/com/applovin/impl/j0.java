// Stand-in for com.applovin.impl.j0, an internal (obfuscated) class of the AppLovin SDK, which is
// not available here. ActionRunnable3 posts its four static actions; with no SDK behind it no ad is
// loaded or shown, so they have no work to do.
package com.applovin.impl;

public class j0 {
    public static void j(j0 target) {
    }

    public static void k(j0 target) {
    }

    public static void l(j0 target) {
    }

    public static void m(j0 target) {
    }
}
