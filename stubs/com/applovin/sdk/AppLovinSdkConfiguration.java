// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin SDK, not on Maven Central): the
// configuration handed to the init listener. No members are called; it carries nothing here.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
