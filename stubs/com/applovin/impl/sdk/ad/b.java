// Stand-in for com.applovin.impl.sdk.ad.b, the (obfuscated) ad object of the AppLovin SDK, which
// is not available here. No ad is ever loaded without the SDK, so no instance of it exists; the
// type is needed by the click listeners that would act on one (ClickDispatcher2).
package com.applovin.impl.sdk.ad;

public class b {
}
