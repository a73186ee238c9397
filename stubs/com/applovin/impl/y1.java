// Stand-in for com.applovin.impl.y1, the (obfuscated) base of the AppLovin SDK's ad views, which is
// not available here. Called members only: b() handles a click on the view (ClickForwarder) and l()
// receives the result of a view task (TaskWrapper). No such view is ever shown without the SDK.
package com.applovin.impl;

public class y1 {
    public static void b(y1 view, android.view.View clicked) {
    }

    public static void l(y1 view, boolean success, Void first, Void second) {
    }
}
