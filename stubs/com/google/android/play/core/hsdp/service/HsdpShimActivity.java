// Stand-in for com.google.android.play.core.hsdp.service.HsdpShimActivity (Play Core HSDP, not on Maven
// Central): the activity that hosts the Play HSDP service UI. Called members only: the pending
// request a (cleared when the UI goes away) and b, whether the UI has been shown.
package com.google.android.play.core.hsdp.service;

import android.app.Activity;

public class HsdpShimActivity extends Activity {
    /** The pending service request, null once the UI is dismissed. */
    public Object a;
    /** Whether the service UI has been shown. */
    public boolean b;
}
