/*
 * Implements a coroutine that is also a child job, linked to the parent job it finds in the
 * context it was created with. Its own context is that parent context plus itself, so provide and
 * getContext both return a chain containing this coroutine. resumeWith turns a failed result into
 * a CompletedExceptionally value and passes it to makeCompletion; afterResume runs only when
 * completion is not deferred for children. start launches a block in one of four modes, chosen by
 * the CoroutineStart ordinal.
 */
package unnamed;

public abstract class AbstractCoroutine extends ChildLink implements
    Continuation, Provider {
    public final ContextChain coroutineContext;

    public AbstractCoroutine(ContextChain parentContext, boolean active) {
        super(active);
        // The parent job is read from parentContext before plus(this) builds the new chain, so the
        // lookup can't return this coroutine.
        initParentJob((Toggleable) parentContext.get(FallbackProviderFactory.TYPE_2));
        coroutineContext = parentContext.plus(this);
    }

    @Override
    public final void onCancellation(Object cause) {
        if (cause instanceof CompletedExceptionally) {
            CompletedExceptionally completedExceptionally =
                (CompletedExceptionally) cause;
            CompletedExceptionally.handledFlag.get(completedExceptionally);
        }
    }

    @Override
    public final ContextChain provide() {
        return coroutineContext;
    }

    @Override
    public final ContextChain getContext() {
        return coroutineContext;
    }

    @Override
    public final String describeCancellation() {
        String coroutineName = getClass().getSimpleName();
        return coroutineName + " was cancelled";
    }

    @Override
    public final void resumeWith(Object result) {
        Object processedResult;
        // exceptionOf yields the throwable of a failure result and null for a plain value, so only
        // failures are wrapped.
        Throwable exception = ResultUtils.exceptionOf(result);
        if (exception != null) {
            processedResult = new CompletedExceptionally(false, exception);
        } else {
            processedResult = result;
        }

        Object task = makeCompletion(processedResult);
        // The WAITING_CHILDREN marker means completion is deferred, and afterResume is skipped for
        // this call.
        if (task == ChildLink.WAITING_CHILDREN) {
            return;
        }
        afterResume(task);
    }

    @Override
    public final void handleException(Throwable throwable) {
        MiscUtils.handleCoroutineException(coroutineContext, throwable);
    }

    public final void start(
        CoroutineStart start, AbstractCoroutine receiver,
        ObjectInvoker block) {
        // Ordinal 0 starts through UiUtils.startCoroutineSafely, 2 creates the coroutine and
        // resumes it through its interceptor with the unit value, and 3 runs the block at once on
        // the calling thread.
        switch (start.ordinal()) {
            case 0:
                UiUtils.startCoroutineSafely(block, receiver, this);
                return;
            case 1:
                // nothing is started for this mode
                return;
            case 2:
                CoroutineUtils.intercepted(CoroutineUtils.createCoroutineUnintercepted(receiver, this, block)).resumeWith(UnitValue.INSTANCE);
                return;
            case 3:
                Object result;
                try {
                    ContextChain context = this.coroutineContext;
                    // The thread context is switched for the block's run and restored in the
                    // finally, even when the block throws.
                    Object previousState = ThreadContextUtil.updateThreadContext(context, null);
                    try {
                        if (block instanceof AbstractContinuation) {
                            CompatUtils2.checkFunctionArity(2, block);
                            result = block.invoke(receiver, this);
                        } else {
                            result = CoroutineUtils.startCoroutineUndispatched(block, receiver, this);
                        }
                    } finally {
                        ThreadContextUtil.restoreThreadContext(context, previousState);
                    }
                } catch (Throwable e) {
                    // A throw from the block or from context handling completes this coroutine
                    // with that failure, not the caller.
                    resumeWith(new FailureResult(e));
                    return;
                }
                // A suspended block resumes this coroutine later by itself; any other return value
                // completes it now.
                if (result != CoroutineIntrinsics.COROUTINE_SUSPENDED) {
                    resumeWith(result);
                }
                return;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
