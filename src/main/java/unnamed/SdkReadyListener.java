/*
 * Forwards the AppLovin SDK's initialization callback to the held BannerProvider by calling
 * onSdkReady, ignoring the configuration passed in.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkReadyListener implements AppLovinSdk.SdkInitializationListener {
    public final BannerProvider callback;

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        this.callback.onSdkReady();
    }

    public SdkReadyListener(BannerProvider provider) {
        this.callback = provider;
    }
}
