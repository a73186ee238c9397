/*
 * A Mapper that sends apply to one of nine static AppLovinNativeAdImpl methods, passing the stored
 * ad and the input, with selector choosing the method. Selector 1 expects a JSONArray. Every other
 * selector casts the input to m5, and input of another type fails that cast.
 */
package unnamed;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import org.json.JSONArray;

public final class NativeAdDispatcher implements Mapper {

    /**
     * Fixed at construction; it decides which method apply forwards to.
     */
    public final int selector;
    public final AppLovinNativeAdImpl nativeAd;

    public NativeAdDispatcher(AppLovinNativeAdImpl appLovinNativeAd, int i) {
        this.selector = i;
        this.nativeAd = appLovinNativeAd;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return AppLovinNativeAdImpl.a(this.nativeAd, (com.applovin.impl.m5) obj);
            case 1:
                return AppLovinNativeAdImpl.t(this.nativeAd, (JSONArray) obj);
            case 2:
                return AppLovinNativeAdImpl.r(this.nativeAd, (com.applovin.impl.m5) obj);
            case 3:
                return AppLovinNativeAdImpl.c(this.nativeAd, (com.applovin.impl.m5) obj);
            case 4:
                return AppLovinNativeAdImpl.d(this.nativeAd, (com.applovin.impl.m5) obj);
            case 5:
                return AppLovinNativeAdImpl.b(this.nativeAd, (com.applovin.impl.m5) obj);
            case 6:
                return AppLovinNativeAdImpl.v(this.nativeAd, (com.applovin.impl.m5) obj);
            case 7:
                return AppLovinNativeAdImpl.q(this.nativeAd, (com.applovin.impl.m5) obj);
            // Selectors 8 and up, and negatives, all land here.
            default:
                return AppLovinNativeAdImpl.s(this.nativeAd, (com.applovin.impl.m5) obj);
        }
    }
}
