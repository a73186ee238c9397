/*
 * Packs one of five deferred SDK callbacks into a Runnable. The value of kind selects the static
 * method that run() forwards to, and target, flag and payload are cast to that method's parameter
 * types. The two constructors differ only in argument order, so a caller can pass the boolean
 * first or second.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.ironsource.Da;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    public ActionRunnable(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        boolean z = this.flag;
        // Kinds 0 to 3 each have their own case, and any other kind, including a negative one,
        // falls to the default. A mismatched kind or argument therefore shows up as a
        // ClassCastException only when run() executes.
        switch (i) {
            case 0:
                Da.m(z, (LevelPlayAdInfo) obj2, (Da) obj);
                return;
            case 1:
                com.applovin.impl.i0.a((com.applovin.impl.i0) obj2, z, (Runnable) obj);
                return;
            case 2:
                com.ironsource.sdk.controller.v.s.c((com.ironsource.sdk.controller.v.s) obj2, z, (String) obj);
                return;
            case 3:
                com.applovin.impl.x2.r(z, (MaxAdRevenueListener) obj2, (MaxAd) obj);
                return;
            default:
                com.applovin.impl.x2.l(z, (MaxAdRequestListener) obj2, (String) obj);
                return;
        }
    }

    public ActionRunnable(boolean z, Object obj, Object obj2, int i) {
        this.kind = i;
        this.flag = z;
        this.target = obj;
        this.payload = obj2;
    }
}
