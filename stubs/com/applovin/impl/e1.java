// Stand-in for com.applovin.impl.e1 (an internal (obfuscated) class of the AppLovin SDK, which is not available here).
// Called members only (from unnamed.RunnableDispatcher and the like).
package com.applovin.impl;

public class e1 {
    /** The SDK's list adapter refresh (debugger UI); there is no list here. */
    public void notifyDataSetChanged() {
    }
}
