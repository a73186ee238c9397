// Stand-in for com.ironsource.Ge$b, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only (from unnamed.TaskRunnable2; the callback is the app's unnamed.ResultCallback, typed Object here).
package com.ironsource;

public class Ge$b {
    public static void b(Object callback, ue result) {
    }

    public static void c(Object callback, se payload) {
    }
}
