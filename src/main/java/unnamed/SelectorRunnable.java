/*
 * A deferred call that passes the stored int argument to one of four static methods. Selectors 0,
 * 1 and 2 each pick their own method, and any other value picks the default.
 */
package unnamed;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

public final class SelectorRunnable implements Runnable {
    public SelectorRunnable(int argument, int selector, Object target) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.selector) {
        // target must match the type cast for the chosen selector, or run throws
        // ClassCastException.
        case 0: MaxAdPlacer.a((MaxAdPlacer)this.target,               this.argument); break;
        case 1: com.applovin.impl.adview.a.q((com.applovin.impl.adview.a) this.target, this.argument); break;
        case 2: com.applovin.impl.sdk.j.b((com.applovin.impl.sdk.j.a)this.target, this.argument); break;
        default: com.applovin.impl.r2.d((com.applovin.impl.r2)this.target, this.argument); break;
        }
    }

    public final int selector;
    public final int argument;
    public final Object target;
}
