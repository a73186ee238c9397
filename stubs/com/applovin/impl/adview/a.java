// Stand-in for com.applovin.impl.adview.a, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;
import com.applovin.sdk.AppLovinAd;

public class a {
    public static void a(a target, MotionEvent event) {
    }

    public static void s(a target, WebView view) {
    }

    public static void o(a target, AppLovinAd ad) {
    }
}
