// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.Arrays;

/**
 * One WebView support feature, known by the name the WebView provider lists it under (AndroidX
 * WebKit's internal feature table). It is supported when the provider factory reports it.
 */
public final class FeatureGate {
    /** Web messages with array-buffer payloads (CompatWrapper.onPostMessage). */
    public static final FeatureGate payloadFeature = new FeatureGate("WEB_MESSAGE_ARRAY_BUFFER");
    /** Named WebView profiles (WebProfileStore). */
    public static final FeatureGate PROFILE = new FeatureGate("MULTI_PROFILE");
    /** The query whether WebView runs in its own process (MultiProcessFeature). */
    public static final FeatureGate providerFeature = new FeatureGate("MULTI_PROCESS_QUERY");

    public final String name;
    private Boolean supported;

    public FeatureGate(String name) {
        this.name = name;
    }

    /** Asks the WebView provider once; with no provider (no WebView support library) nothing is supported. */
    public boolean isSupported() {
        if (supported == null) {
            WebViewFactoryBoundary provider = WebViewFactoryLoader.provider;
            String[] features = provider == null ? null : provider.getFeatures();
            supported = features != null && Arrays.asList(features).contains(name);
        }
        return supported;
    }

    /** The error thrown when a caller uses a feature that isSupported() denies. */
    public static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException(
                "This method is not supported by the current version of the framework and the current WebView APK");
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return unsupported();
    }
}
