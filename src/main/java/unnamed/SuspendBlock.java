package unnamed;

/**
 * Suspend step that checks the incoming result and returns it unchanged.
 */
public final class SuspendBlock extends kotlin.coroutines.jvm.internal.RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure receives the result before it is returned unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        return obj;
    }

    public SuspendBlock(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }
}
