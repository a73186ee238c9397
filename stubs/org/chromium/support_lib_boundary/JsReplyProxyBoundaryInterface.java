// Stand-in for org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface (Chromium/AndroidX WebView support
// boundary, shipped inside androidx.webkit, not on Maven Central). Called members only.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface JsReplyProxyBoundaryInterface {
    void postMessage(String message);

    Object getOrCreatePeer(Callable<Object> creator);
}
