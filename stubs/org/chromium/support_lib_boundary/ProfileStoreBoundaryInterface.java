// Stand-in for org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface (Chromium/AndroidX WebView support
// boundary, shipped inside androidx.webkit, not on Maven Central). Called members only; profiles are handed out as
// InvocationHandlers.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;
import java.util.List;

public interface ProfileStoreBoundaryInterface {
    List<String> getAllProfileNames();

    InvocationHandler getOrCreateProfile(String name);

    InvocationHandler getProfile(String name);

    boolean deleteProfile(String name);
}
