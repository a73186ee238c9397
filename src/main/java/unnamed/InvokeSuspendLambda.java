package unnamed;

public final class InvokeSuspendLambda extends SuspendLambdaBase {
    public int label;
    public final ObjectInvoker block;

    public final di context;

    public InvokeSuspendLambda(di completion, di context, ObjectInvoker block) {
        super(completion);
        this.block = block;
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Label 0 runs the block once and label 1 returns the resumed value. Any further call
        // fails.
        int label = this.label;
        if (label == 0) {
            this.label = 1;
            CoroutineSupport.checkFailure(obj);
            ObjectInvoker block = this.block;
            // The block must take two arguments, the context and this continuation.
            TypeCasts.checkArity(2, block);
            return block.invoke(this.context, this);
        } else if (label == 1) {
            this.label = 2;
            CoroutineSupport.checkFailure(obj);
            return obj;
        } else {
            ExceptionThrower.fail("This coroutine had already completed");
            return null;
        }
    }
}
