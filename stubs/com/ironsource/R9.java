// Stand-in for com.ironsource.R9 (an internal (obfuscated) class of the ironSource/LevelPlay SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.ironsource;

public class R9 {
    /** Reports the init outcome to the listener; the SDK never initializes here, so nothing is reported. */
    public static void d(com.unity3d.ironsourceads.InitListener listener) {
    }
}
