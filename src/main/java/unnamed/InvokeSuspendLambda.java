/*
 * Continuation wrapping a two-argument block as a three-step state machine: the first resume
 * checks the incoming result and invokes the block with context and itself, the second checks and
 * returns the result it resumes with, and any later resume calls throwIllegalStateMessage.
 */
package unnamed;

public final class InvokeSuspendLambda extends ContinuationBase {
    public int label;
    public final ObjectInvoker block;

    public final Continuation context;

    public InvokeSuspendLambda(Continuation completion, Continuation context, ObjectInvoker block) {
        super(completion);
        this.block = block;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int label = this.label;
        if (label == 0) {
            this.label = 1;
            CoroutineUtils.throwOnFailure(obj);
            ObjectInvoker block = this.block;
            TypeCasts.checkArity(2, block);
            return block.invoke(this.context, this);
        } else if (label == 1) {
            this.label = 2;
            CoroutineUtils.throwOnFailure(obj);
            return obj;
        } else {
            ExceptionThrower.throwIllegalStateMessage("This coroutine had already completed");
            return null;
        }
    }
}
