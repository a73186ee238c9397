// Stand-in for com.applovin.impl.h6 (an internal (obfuscated) class of the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl;

public class h6 {
    /** A posted SDK step; nothing runs here. */
    public static void f(h6 task) {
    }
}
