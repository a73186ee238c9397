// Stand-in for com.ironsource.B9, an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here.
// Called members only (from unnamed.TaskRunnable2). No ad loads here.
package com.ironsource;

public class B9 {
    /** Reports a load failure to the listener; no listener is held here. */
    public static void b(B9 target, com.ironsource.mediationsdk.logger.IronSourceError error) {
    }

    public static void c(B9 target, N9 ad) {
    }
}
