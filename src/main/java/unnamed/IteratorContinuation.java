/*
 * Holds the suspended state of a coroutine step that walks an iterator.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationBase {
    public int labelState;
    public Serializable result;
    public Iterator iterator;
    public Object resultValue;

    @Override
    public final Object invokeSuspend(Object value) {
        this.resultValue = value;
        // Sets the sign bit of labelState, keeping the lower bits, then re-enters resume with this
        // continuation.
        this.labelState |= Integer.MIN_VALUE;
        return CoroutineSupport.resume(null, null, this);
    }

    public IteratorContinuation(Continuation completion) {
        super(completion);
    }
}
