// Stand-in for org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface (Chromium/AndroidX WebView support
// boundary, shipped inside androidx.webkit, not on Maven Central). The port of a web message.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessagePortBoundaryInterface {
    void postMessage(InvocationHandler message);

    void close();
}
