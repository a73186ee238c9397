/*
 * Continuation-backed lambda with an arity fixed at 2. With no completion, toString renders the
 * lambda through LambdaRenderer; otherwise it uses the base text.
 */
package unnamed;

public abstract class LambdaImpl extends ContinuationBase implements ArityFunction  {
    private final int arity;
    public LambdaImpl(Continuation continuation) {
        super(continuation);
        arity = 2;
    }
    @Override
    public int getArity() { return arity; }
    @Override
    public String toString() {
        if (completion == null) {
            ReflectionFactoryHolder.factory.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
