/*
 * Resumes a suspended call on owner: invokeSuspend stores the incoming result, sets the sign bit
 * of resultBits, and calls owner.resume again with this continuation as the last argument.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {

    public int resultBits;

    public Object savedFirst;
    public Object savedSecond;

    public final SuspendOwner owner;

    // Return value installed by the most recent resume call.
    public Object result;

    public SuspendOwner delegate;


    public SuspendContinuation(SuspendOwner owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resultBits |= Integer.MIN_VALUE;
        return owner.resume(null, null, this);
    }
}
