/*
 * Reports multi-process WebView as available only when the base check passes, MULTI_PROCESS is
 * present and the factory statics say it is enabled. If the provider lacks the feature, the check
 * throws instead of returning false.
 */
package unnamed;

public final class MultiProcessFeature extends FeatureInfo {
    @Override
    public final boolean isAvailable() {
        if (!super.isAvailable()) {
            return false;
        }
        if (CompatUtils2.hasFeature("MULTI_PROCESS")) {
            int level = FeatureLevel.value;
            if (!FeatureGate.providerFeature.isSupported()) {
                throw FeatureGate.unsupportedOperation();
            }
            return WebViewFactoryLoader.factory.getStatics().isMultiProcessEnabled();
        }
        return false;
    }

    public MultiProcessFeature(int i, String str, String str2) {
        super(i, str, str2);
    }
}
