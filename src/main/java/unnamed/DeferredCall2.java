/*
 * Packs a target, three objects and a flag so that a call can run later as a Runnable. run picks
 * the callee from kind: 0 forwards to Ge.t, and any other value goes to MaxFullscreenAdImpl.b.c.
 * Each stored object is cast to that callee's parameter types, so the constructor's arguments must
 * match the kind chosen.
 */
package unnamed;

import android.content.Context;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.ironsource.Ae;
import com.ironsource.Ge;

public final class DeferredCall2
implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final boolean flag;
    public final Object arg2;
    public final Object arg3;

    public DeferredCall2(Object obj, Object obj2, boolean bl, Object obj3, Object obj4, int n) {
        this.kind = n;
        this.target = obj;
        this.arg1 = obj2;
        this.flag = bl;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    @Override
    public final void run() {
        // The casts happen only here, so a mismatched argument fails with ClassCastException when
        // the task runs, not when it is built.
        switch (this.kind) {
            case 0:
                Ge.t((Ge)this.target, (com.ironsource.ye)this.arg1, this.flag, (Context)this.arg2, (Ae)this.arg3);
                return;
            default:
                MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b)this.target, (MaxAd)this.arg1, this.flag,
                        (com.applovin.impl.g3)this.arg2, (MaxError)this.arg3);
                return;
        }
    }
}
