/*
 * Holds the state of one suspended SuspendingOperation.execute call. On resumption, invokeSuspend
 * stores the result, sets the top bit of resultFlags, and calls execute again with this object as
 * the continuation. The saved fields are not read or written here.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {
    public Object result;
    public final SuspendingOperation owner;
    public int resultFlags;
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public StateOwner savedOwner;
    public Repository savedHandler;

    public SuspendingContinuation(SuspendingOperation coroutine, Continuation2 completion) {
        super(completion);
        this.owner = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of
        // resultFlags unchanged.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
