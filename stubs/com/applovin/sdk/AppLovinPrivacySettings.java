// Stand-in for com.applovin.sdk.AppLovinPrivacySettings (AppLovin SDK): keeps the consent flag.
package com.applovin.sdk;

public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent() {
        return hasUserConsent != null && hasUserConsent;
    }
}
