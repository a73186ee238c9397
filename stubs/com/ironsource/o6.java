// Stand-in for com.ironsource.o6, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only: the two static entry points DispatchRunnable posts. No ad SDK runs here, so they do nothing.
package com.ironsource;

public class o6 {
    public static void c(o6 target) {
    }

    public static void d(o6 target) {
    }
}
