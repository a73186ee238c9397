// Stand-in for com.applovin.impl.b2, one of the AppLovin SDK's (obfuscated) ad views, which is not
// available here. Called members only: U() handles a click on it (ClickDispatcher2, kind 0). No
// such view is ever shown without the SDK.
package com.applovin.impl;

public class b2 extends y1 {
    public static void U(b2 view, com.applovin.impl.sdk.ad.b ad, com.applovin.impl.sdk.l sdk,
            android.app.Activity activity, android.view.View clicked) {
    }
}
