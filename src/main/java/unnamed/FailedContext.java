/*
 * Pairs a ContextChain with the Throwable that failed it, and forwards each ContextChain operation
 * unchanged to the wrapped chain.
 */
package unnamed;

public final class FailedContext implements ContextChain {
    public final Throwable exception;
    public final ContextChain context;

    public FailedContext(ContextChain contextChain, Throwable th) {
        this.exception = th;
        this.context = contextChain;
    }

    @Override // unnamed.ContextChain
    public final Object fold(Object obj, ObjectInvoker objectInvoker) {
        return this.context.fold(obj, objectInvoker);
    }

    @Override // unnamed.ContextChain
    public final Element get(Key key) {
        return this.context.get(key);
    }

    @Override // unnamed.ContextChain
    public final ContextChain minusKey(Key key) {
        return this.context.minusKey(key);
    }

    @Override // unnamed.ContextChain
    public final ContextChain plus(ContextChain contextChain) {
        // plus and minusKey return the wrapped chain's own results, so the exception is not
        // carried into them.
        return this.context.plus(contextChain);
    }
}
