// Stand-in for com.ironsource.gc (an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.ironsource;

public class gc {
    /** A posted SDK step; nothing runs here. */
    public static void Q(gc task) {
    }
}
