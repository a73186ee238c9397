/*
 * Coroutine lambda of two arguments that checks whether a given dispatcher is the very instance
 * captured as source. It answers false whenever source is an ImmediateDispatcher or an
 * ExternalDispatcher.
 */
package unnamed;

public final class CheckCoroutine extends LambdaBase2 implements ObjectInvoker {
    public Object value;
    public final Dispatcher source;

    public CheckCoroutine(Dispatcher kInteractionSource, Continuation continuation) {
        super(2, continuation);
        this.source = kInteractionSource;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        CheckCoroutine continuation2 = new CheckCoroutine(this.source, continuation);
        continuation2.value = obj;
        return (Continuation) continuation2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each call builds a fresh copy that holds the argument, so no state carries over between
        // calls.
        return ((CheckCoroutine) this.create((Dispatcher) o, (Continuation) o2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // Rethrows if resumed with a failure result.
        CoroutineSupport.throwOnFailure(obj);
        final Dispatcher kInteractionSource = (Dispatcher) this.value;
        final Dispatcher source = this.source;
        return !(source instanceof ImmediateDispatcher) && !(source instanceof ExternalDispatcher) && kInteractionSource == source;
    }
}
