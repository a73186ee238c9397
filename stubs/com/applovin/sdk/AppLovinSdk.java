// Stand-in for com.applovin.sdk.AppLovinSdk (AppLovin SDK, not on Maven Central). Called members only.
// There is no AppLovin service here: initialize() finishes at once with an empty configuration, as the
// real SDK does when it cannot reach its servers, so the app's init listener still runs.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    /** Told when initialization has finished (successfully or not). */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    public final Context context;
    public AppLovinSdkInitializationConfiguration configuration;
    public boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        this.configuration = configuration;
        this.initialized = true;
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    private final AppLovinAdService adService = new AppLovinAdService();

    /** The ad service; here every load fails with no fill. */
    public AppLovinAdService getAdService() {
        return adService;
    }
}
