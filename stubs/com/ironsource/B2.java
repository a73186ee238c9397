// Stand-in for com.ironsource.B2, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only (the posted steps unnamed.TaskRunnable2 dispatches). No ad loads here, so they have nothing to deliver.
package com.ironsource;

public class B2 {
    public static void L(B2 target, Ig view) {
    }

    public static void P(Throwable error, B2 target) {
    }

    public static void U(B2 target, java.util.Map extras) {
    }
}
