// Stand-in for com.ironsource.Lf, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here. Called members only (from unnamed.TaskRunnable2; the callback is
// the app's unnamed.ResultCallback, typed Object here).
package com.ironsource;

public class Lf {
    public static void b(java.lang.ref.WeakReference target, Object callback) {
    }
}
