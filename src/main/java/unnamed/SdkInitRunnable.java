/*
 * A Runnable holding an sdk object and an initialization listener. When run, it passes both to one
 * of two static methods on the l class. kind 0 selects b, and every other value selects a.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;

public final class SdkInitRunnable implements Runnable {
    public final com.applovin.impl.sdk.l sdk;
    public final int kind;
    public final AppLovinSdk.SdkInitializationListener listener;

    public SdkInitRunnable(com.applovin.impl.sdk.l sdk, AppLovinSdk.SdkInitializationListener sdkInitializationListener, int i) {
        this.kind = i;
        this.sdk = sdk;
        this.listener = sdkInitializationListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        AppLovinSdk.SdkInitializationListener sdkInitializationListener = this.listener;
        com.applovin.impl.sdk.l sdk = this.sdk;
        switch (i) {
            case 0:
                com.applovin.impl.sdk.l.b(sdk, sdkInitializationListener);
                break;
            default:
                com.applovin.impl.sdk.l.a(sdk, sdkInitializationListener);
                break;
        }
    }
}
