// Stand-in for com.ironsource.x1, an internal (obfuscated) class of the ironSource/LevelPlay SDK.
// The SDK is absent, so its two callbacks on an ma have no work to do here: no ad is ever shown.
package com.ironsource;

public final class x1 {
    private x1() {}

    public static void e(ma target) {
    }

    public static void f(ma target) {
    }
}
