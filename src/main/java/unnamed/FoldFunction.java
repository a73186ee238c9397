/*
 * Two-argument functions chosen by opIndex and shared through six constants, each built with arity
 * 2. They add an element to a context chain, pass or cast the first argument, or add one to it.
 */
package unnamed;

public final class FoldFunction extends LambdaBase implements ObjectInvoker {
    public final int opIndex;
    public static final FoldFunction PLUS = new FoldFunction(2, 0);
    public static final FoldFunction LEFT_BOOLEAN = new FoldFunction(2, 1);
    public static final FoldFunction INCREMENT = new FoldFunction(2, 2);
    public static final FoldFunction LEFT = new FoldFunction(2, 3);
    public static final FoldFunction NULL_CHECK = new FoldFunction(2, 4);
    public static final FoldFunction IDENTITY = new FoldFunction(2, 5);

    @Override
    public Object invoke(Object o, Object o1) {
        switch (this.opIndex) {
            case 0:
                return ((ContextChain) o).plus((Element) o1);
            case 1:
                return (Boolean) o;
            case 2:
                // Adds one to the first argument as an int, so 4 becomes 5.
                return ((Number) o).intValue() + 1;
            case 3:
                return o;
            case 4:
                // A non-null first argument goes to ExceptionThrower.throwClassCast, and null
                // returns null.
                if (o != null) {
                    ExceptionThrower.throwClassCast();
                }
                return null;
            case 5:
                return (PairedSlots) o;
            default:
                return ((ContextChain) o).plus((Element) o1);
        }
    }

    public FoldFunction(int arity, int opIndex) {
        super(arity);
        this.opIndex = opIndex;
    }
}
