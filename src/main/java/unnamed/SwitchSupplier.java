/*
 * Produces a value from a source fixed by the selector. Selectors 0 to 14 each call a static
 * library method, 15 returns the current time in milliseconds, and any other value calls the
 * default method.
 */
package unnamed;

import com.ironsource.Mb;
import com.ironsource.Of;
import com.ironsource.Q7;
import com.ironsource.U;

public final class SwitchSupplier implements ValueProducer {
    public final int selector;

    /**
     * The selector never changes after construction, so every invoke on an instance uses the same
     * source.
     */
    public SwitchSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return Mb.E0();
            case 1:
                return Mb.D0();
            case 2:
                return Of.f();
            case 3:
                return Of.e();
            case 4:
                return Q7.i();
            case 5:
                return Q7.h();
            case 6:
                return U.l();
            case 7:
                return U.h();
            case 8:
                return U.k();
            case 9:
                return U.i();
            case 10:
                return U.m();
            case 11:
                return U.j();
            case 12:
                return com.ironsource.b3.e();
            case 13:
                return com.ironsource.b3.d();
            case 14:
                return com.ironsource.fe.c();
            case 15:
                // Boxed to Long because invoke returns Object.
                return System.currentTimeMillis();
            default:
                return com.ironsource.xg.c();
        }
    }
}
