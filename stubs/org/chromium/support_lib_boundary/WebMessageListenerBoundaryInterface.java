// Stand-in for org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface (Chromium/AndroidX WebView support
// boundary, shipped inside androidx.webkit, not on Maven Central). Called members only.
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebMessageListenerBoundaryInterface {
    String[] getSupportedFeatures();

    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy);
}
