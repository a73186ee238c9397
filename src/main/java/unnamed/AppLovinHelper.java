/*
 * Starts the AppLovin SDK for the given context using the supplied SDK key, with AdMob set as the
 * mediation provider and a fixed plugin version. The listener is passed in wrapped in a
 * SdkReadyListener, which serves as the initialization callback.
 */
package unnamed;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public final class AppLovinHelper {
    public static AppLovinHelper instance;

    public final void initialize(Context context, String sdkKey, BannerProvider listener) {
        AppLovinSdk.getInstance(context).initialize(AppLovinSdkInitializationConfiguration.builder(sdkKey).setMediationProvider("admob").setPluginVersion("13.6.4.1").build(), new SdkReadyListener(listener));
    }
}
