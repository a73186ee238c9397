/*
 * ValueProducer that, on invoke, calls one of twelve static n5 methods on target, chosen by index,
 * and returns the boolean result as an Object.
 */
package unnamed;

import com.ironsource.n5;

public final class FlagInvoker implements ValueProducer {
    /**
     * Values 0 to 10 map to fixed methods; any other value, negative ones included, goes to n5.n.
     */
    public final int index;
    public final n5 target;

    public FlagInvoker(n5 target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        n5 target = this.target;
        boolean result;
        // The index is fixed at construction, so an instance always calls the same method.
        switch (index) {
            case 0:
                result = n5.u(target);
                break;
            case 1:
                result = n5.t(target);
                break;
            case 2:
                result = n5.v(target);
                break;
            case 3:
                result = n5.w(target);
                break;
            case 4:
                result = n5.q(target);
                break;
            case 5:
                result = n5.o(target);
                break;
            case 6:
                result = n5.r(target);
                break;
            case 7:
                result = n5.p(target);
                break;
            case 8:
                result = n5.m(target);
                break;
            case 9:
                result = n5.s(target);
                break;
            case 10:
                result = n5.x(target);
                break;
            default:
                result = n5.n(target);
                break;
        }
        // Autoboxed to Boolean because invoke returns Object.
        return result;
    }
}
