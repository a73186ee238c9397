// Stand-in for com.applovin.impl.t3, an internal (obfuscated) class of the AppLovin SDK, which is
// not available here. TaskRunnable3 runs its instance step h() or hands it to the static d(); with
// no SDK behind it there is no ad task to run, so both have no work to do.
package com.applovin.impl;

public class t3 {
    public void h() {
    }

    public static void d(t3 task) {
    }

    // DialogClickListener2 passes dialog clicks here; no SDK dialog is ever shown.
    public static void e(t3 task, android.content.DialogInterface dialog, int which) {
    }
}
