/*
 * Continuation frame for StateHolder.execute: on resume it stores the result, sets the sign bit of
 * resultFlags and re-enters execute with itself.
 */
package unnamed;

public final class ContinuationState extends SuspendContinuation {
    public StateHolder stateHolder;
    public Object result;

    public int resultFlags;
    public final StateHolder owner;

    public ContinuationState(StateHolder holder, di completion) {
        super(completion);
        this.owner = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        StateHolder holder = this.owner;
        return StateHolder.execute(holder, null, this);
    }
}
