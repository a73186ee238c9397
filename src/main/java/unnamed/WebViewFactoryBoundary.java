/*
 * Interface for a WebView support-library factory: it creates a provider for a given WebView and
 * exposes the supported feature names, the profile store and the statics.
 */
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewFactoryBoundary {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getFeatures();

    ProfileStoreBoundaryInterface getProfileStore();

    StaticsBoundaryInterface getStatics();
}
