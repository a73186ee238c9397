// Stand-in for com.applovin.impl.adview.b, an internal (obfuscated) AppLovin SDK class that is not available here.
// Called member only: c(View, MotionEvent), the touch handler TouchDispatchListener (kind 0) forwards to. With no SDK
// no ad view exists, so the touch is not consumed.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

public class b {
    public static boolean c(View view, MotionEvent event) {
        return false;
    }
}
