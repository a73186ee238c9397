/*
 * Binds one ad object to a numeric selector so that a single Mapper can stand for any of twelve
 * static methods on that ad's class. apply passes the ad and its argument to the method that kind
 * picks. Kind 8 casts the argument to a JSONArray. Every other kind casts it to m5, so an argument
 * of the wrong type throws ClassCastException.
 */
package unnamed;

import org.json.JSONArray;

public final class AdCommandFunction implements Mapper {
    public final com.applovin.impl.sdk.ad.b ad;
    public final int kind;

    public AdCommandFunction(com.applovin.impl.sdk.ad.b ad, int i) {
        this.kind = i;
        this.ad = ad;
    }

    @Override
    public final Object apply(Object obj) {
        // Any kind outside 0 to 10, negatives included, falls through to the default branch and
        // calls c.
        switch (this.kind) {
            case 0:
                return com.applovin.impl.sdk.ad.b.y(this.ad, (com.applovin.impl.m5) obj);
            case 1:
                return com.applovin.impl.sdk.ad.b.t(this.ad, (com.applovin.impl.m5) obj);
            case 2:
                return com.applovin.impl.sdk.ad.b.v(this.ad, (com.applovin.impl.m5) obj);
            case 3:
                return com.applovin.impl.sdk.ad.b.D(this.ad, (com.applovin.impl.m5) obj);
            case 4:
                return com.applovin.impl.sdk.ad.b.u(this.ad, (com.applovin.impl.m5) obj);
            case 5:
                return com.applovin.impl.sdk.ad.b.w(this.ad, (com.applovin.impl.m5) obj);
            case 6:
                return com.applovin.impl.sdk.ad.b.d(this.ad, (com.applovin.impl.m5) obj);
            case 7:
                return com.applovin.impl.sdk.ad.b.B(this.ad, (com.applovin.impl.m5) obj);
            case 8:
                return com.applovin.impl.sdk.ad.b.s(this.ad, (JSONArray) obj);
            case 9:
                return com.applovin.impl.sdk.ad.b.q(this.ad, (com.applovin.impl.m5) obj);
            case 10:
                return com.applovin.impl.sdk.ad.b.a(this.ad, (com.applovin.impl.m5) obj);
            default:
                return com.applovin.impl.sdk.ad.b.c(this.ad, (com.applovin.impl.m5) obj);
        }
    }
}
