/*
 * Packs a target, an argument, a timestamp and a kind so that a call can run later as a Runnable.
 * run dispatches on kind to one of three static helpers, casting the stored fields back to the
 * types each helper takes. The first constructor fixes kind 1, and the second accepts any kind.
 */
package unnamed;

import com.ironsource.Ia;
import com.ironsource.Za;
import com.unity3d.mediation.LevelPlayAdError;

public final class DeferredCall3 implements Runnable {

    public final int kind;
    public final Object target;
    public final long timestamp;
    public final Object argument;

    public DeferredCall3(Za target, long sec, LevelPlayAdError arg) {
        this.kind = 1;
        this.target = target;
        this.timestamp = sec;
        this.argument = arg;
    }

    public DeferredCall3(Object c, Object argument, long timestamp, int kind) {
        this.kind = kind;
        this.target = c;
        this.argument = argument;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Ia.d((Ia) this.target, (com.ironsource.f3.c) this.argument, this.timestamp);
                return;
            case 1:
                Za.f((Za) this.target, this.timestamp, (LevelPlayAdError) this.argument);
                return;
            // Every kind other than 0 and 1 lands here, so target and argument must then hold the
            // types this call casts to.
            default:
                com.applovin.impl.n5.a((com.applovin.impl.n5) this.target, (Thread) this.argument, this.timestamp);
                return;
        }
    }
}
