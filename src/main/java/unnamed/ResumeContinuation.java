/*
 * Resumes a suspended computation by storing the incoming result, setting the sign bit of
 * labelBits and calling back into the coroutine's execute with itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {

    public Suspender savedReceiver;

    public Object savedValue;

    public Object resultValue;

    public int labelBits;

    public final Suspender coroutine;

    public ResumeContinuation(Suspender coroutine, Continuation result) {
        super(result);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // the sign bit marks this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        return this.coroutine.execute(null, this);
    }
}
