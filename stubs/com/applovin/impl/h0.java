// Stand-in for com.applovin.impl.h0, an internal (obfuscated) class of the AppLovin SDK, which is not available here.
// With no SDK behind it no ad is loaded or shown, so its callbacks have no work to do here.
package com.applovin.impl;

import android.hardware.SensorEventListener;

public class h0 {
    public static void b(h0 target, SensorEventListener listener) {
    }
}
