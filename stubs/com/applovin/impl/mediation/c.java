// Stand-in for com.applovin.impl.mediation.c, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.applovin.impl.mediation;

public class c {
    public static void a(c target, com.applovin.impl.g3 adapter) {
    }
}
