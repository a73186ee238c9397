// Stand-in for com.applovin.impl.z1, an internal (obfuscated) class of the AppLovin SDK, which is
// not available here. Called members only: C, D, E and F are the four UI-thread steps that
// DispatchRunnable3 posts for an SDK ad view; without the SDK no such view exists, so no step has
// anything to do.
package com.applovin.impl;

public class z1 {
    public static void C(z1 view) {
    }

    public static void D(z1 view) {
    }

    public static void E(z1 view) {
    }

    public static void F(z1 view) {
    }
}
