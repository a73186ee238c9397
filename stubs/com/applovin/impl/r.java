// Stand-in for com.applovin.impl.r, an internal (obfuscated) class of the AppLovin SDK, which is
// not available here. Called members only: a() and b() are the click handlers of two buttons of an
// SDK view; without the SDK no such view is ever shown, so a click has nothing to act on.
package com.applovin.impl;

public class r {
    // ClickDispatcher kind 0 passes clicks here.
    public static void b(r view, android.view.View clicked) {
    }

    // ClickDispatcher, any other kind, passes clicks here.
    public static void a(r view, android.view.View clicked) {
    }
}
