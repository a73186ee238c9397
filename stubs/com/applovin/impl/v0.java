// Stand-in for com.applovin.impl.v0, an internal (obfuscated) class of the AppLovin SDK, which is
// not available here. Called members only: d() is the click handler of the SDK's dialog that
// offers to open a link; no such dialog is ever shown without the SDK, so there is nothing to open.
package com.applovin.impl;

public class v0 {
    // DialogClickListener2 (any kind but 0) passes dialog clicks here.
    public static void d(android.net.Uri uri, android.content.DialogInterface dialog, int which) {
    }
}
