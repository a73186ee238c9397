// Stand-in for com.applovin.impl.d2, an internal (obfuscated) AppLovin SDK class that is not available here.
// Called member only: F(View, MotionEvent), the touch handler TouchDispatchListener (kind 1) forwards to. With no SDK
// no ad view exists, so the touch is not consumed.
package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

public class d2 {
    public static boolean F(View view, MotionEvent event) {
        return false;
    }
}
