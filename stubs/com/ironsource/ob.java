// Stand-in for com.ironsource.ob, an internal (obfuscated) class of the ironSource/LevelPlay SDK,
// which is not available here. BooleanDispatchRunnable posts its three static actions with a
// flag; with no SDK behind it no ad is loaded or shown, so they have no work to do.
package com.ironsource;

public class ob {
    public static void d(ob target, boolean flag) {
    }

    public static void f(ob target, boolean flag) {
    }

    public static void g(ob target, boolean flag) {
    }
}
