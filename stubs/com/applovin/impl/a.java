// Stand-in for com.applovin.impl.a (an internal (obfuscated) class of the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl;

public class a {
    /** A posted SDK step; nothing runs here. */
    public void b() {
    }
}
