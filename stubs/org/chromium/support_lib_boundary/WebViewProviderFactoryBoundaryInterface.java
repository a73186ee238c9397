// Stand-in for org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface (Chromium/AndroidX WebView
// support boundary, shipped inside androidx.webkit, not on Maven Central). Called members only. The objects it hands
// out are InvocationHandlers that the app side wraps into the boundary interfaces (see unnamed.BoundaryProxies).
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webView);

    String[] getSupportedFeatures();

    InvocationHandler getProfileStore();

    InvocationHandler getStatics();
}
