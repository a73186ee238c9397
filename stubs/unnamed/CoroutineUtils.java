// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Starting coroutines from a block (the coroutine intrinsics createCoroutineUnintercepted and
 * intercepted) for AbstractCoroutine.start and UiUtils.startCoroutineSafely.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * A coroutine that, when first resumed, runs block with receiver and itself as the
     * continuation, and passes the block's result (or its failure) to completion. If the block
     * suspends (returns COROUTINE_SUSPENDED), the block later resumes this continuation with its
     * result, which then goes to completion. Nothing runs until the first resume.
     */
    public static Continuation createCoroutineUnintercepted(final Object receiver, final Continuation completion, final ObjectInvoker block) {
        return new ContinuationBase(completion) {
            private int label;

            @Override
            public Object invokeSuspend(Object result) {
                if (label == 0) {
                    label = 1;
                    throwOnFailure(result);
                    return block.invoke(receiver, this);
                }
                if (label == 1) {
                    label = 2;
                    throwOnFailure(result);
                    return result;
                }
                throw new IllegalStateException("This coroutine had already completed");
            }
        };
    }

    /**
     * Runs block with receiver now, on this thread (startCoroutineUninterceptedOrReturn for a block that is
     * not itself a continuation class): the block gets a continuation that hands its later result to
     * completion. Returns the block's direct result, or COROUTINE_SUSPENDED.
     */
    public static Object startCoroutineUndispatched(ObjectInvoker block, Object receiver, Continuation completion) {
        Continuation wrapped = new ContinuationBase(completion) {
            @Override
            public Object invokeSuspend(Object result) {
                throwOnFailure(result);
                return result;
            }
        };
        return block.invoke(receiver, wrapped);
    }

    /** The continuation wrapped with its context's dispatcher, if it has one. */
    public static Continuation intercepted(Continuation continuation) {
        if (continuation instanceof ContinuationBase) {
            return ((ContinuationBase) continuation).intercepted();
        }
        return continuation;
    }

    /** Rethrows the failure a result carries, as it is (not wrapped); a value passes. */
    public static void throwOnFailure(Object result) {
        Throwable failure = ResultUtils.exceptionOf(result);
        if (failure != null) {
            CoroutineUtils.<RuntimeException>rethrow(failure);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable failure) throws T {
        throw (T) failure;
    }
}
