// Stand-in for com.applovin.impl.f2, an internal (obfuscated) AppLovin SDK class that is not available here.
// Called member only: I(View, MotionEvent), the touch handler TouchDispatchListener (other kinds) forwards to. With no
// SDK no ad view exists, so the touch is not consumed.
package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

public class f2 {
    public static boolean I(View view, MotionEvent event) {
        return false;
    }
}
