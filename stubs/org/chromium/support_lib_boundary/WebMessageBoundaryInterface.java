// Stand-in for org.chromium.support_lib_boundary.WebMessageBoundaryInterface (Chromium/AndroidX WebView support
// boundary, shipped inside androidx.webkit, not on Maven Central). Called members only.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
