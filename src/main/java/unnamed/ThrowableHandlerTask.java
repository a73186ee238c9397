/*
 * A coroutine that passes job exceptions with its context to MiscUtils.handleCoroutineException
 * and reports them handled.
 */
package unnamed;

public class ThrowableHandlerTask extends AbstractCoroutine {
    @Override
    public final boolean handleJobException(Throwable e) {
        MiscUtils.handleCoroutineException(this.coroutineContext, e);
        return true;
    }

    public ThrowableHandlerTask(ContextChain coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
