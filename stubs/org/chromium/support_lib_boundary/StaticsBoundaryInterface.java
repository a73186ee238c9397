// Stand-in for org.chromium.support_lib_boundary.StaticsBoundaryInterface (Chromium/AndroidX WebView support boundary,
// shipped inside androidx.webkit, not on Maven Central). Called members only.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
    boolean isMultiProcessEnabled();
}
