/*
 * Returns the result of one of three static methods of B on the stored target: action 0 calls k, 1
 * calls q and any other value calls r.
 */
package unnamed;

import com.ironsource.B;

public final class SupplierAdapter implements ValueProducer {
    public final int action;
    public final B target;

    public SupplierAdapter(B target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return B.k(this.target);
            case 1:
                return B.q(this.target);
            default:
                return B.r(this.target);
        }
    }
}
