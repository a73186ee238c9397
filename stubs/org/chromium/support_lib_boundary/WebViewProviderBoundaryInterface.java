// Stand-in for org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface (Chromium/AndroidX WebView support
// boundary, shipped inside androidx.webkit, not on Maven Central). The per-WebView provider; no member is called here.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
