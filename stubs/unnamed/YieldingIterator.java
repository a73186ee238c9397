// Stand-in for kotlin.sequences.SequenceBuilderIterator (kotlin-stdlib, private there), written against this tree's
// Continuation: the iterator of a sequence{} block (IterableAdapter kind 1). The block runs as a coroutine with this
// iterator as its receiver; each yield/yieldAll hands out values and suspends the block until they are consumed.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class YieldingIterator implements Iterator, Continuation {
    private static final int NOT_READY = 0;
    private static final int MANY_NOT_READY = 1;
    private static final int MANY_READY = 2;
    private static final int READY = 3;
    private static final int DONE = 4;
    private static final int FAILED = 5;

    private int state = NOT_READY;
    private Object nextValue;
    private Iterator nextIterator;
    /** The suspended block, resumed when the next value is wanted. */
    public Continuation nextStep;

    @Override
    public final boolean hasNext() {
        while (true) {
            switch (this.state) {
                case NOT_READY:
                    break;
                case MANY_NOT_READY:
                    if (this.nextIterator.hasNext()) {
                        this.state = MANY_READY;
                        return true;
                    }
                    this.nextIterator = null;
                    break;
                case DONE:
                    return false;
                case READY:
                case MANY_READY:
                    return true;
                default:
                    throw exceptionalState();
            }
            this.state = FAILED;
            Continuation step = this.nextStep;
            this.nextStep = null;
            step.resumeWith(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Object next() {
        switch (this.state) {
            case NOT_READY:
            case MANY_NOT_READY:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return next();
            case MANY_READY:
                this.state = MANY_NOT_READY;
                return this.nextIterator.next();
            case READY:
                this.state = NOT_READY;
                Object result = this.nextValue;
                this.nextValue = null;
                return result;
            default:
                throw exceptionalState();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    private RuntimeException exceptionalState() {
        if (this.state == DONE) {
            return new NoSuchElementException();
        }
        if (this.state == FAILED) {
            return new IllegalStateException("Iterator has failed.");
        }
        return new IllegalStateException("Unexpected state of the iterator: " + this.state);
    }

    /** Hands out value and suspends the block (continuation) until it is consumed. */
    public final Object yield(Object value, Continuation continuation) {
        this.nextValue = value;
        this.state = READY;
        this.nextStep = continuation;
        return CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }

    /** Hands out the values of iterator and suspends the block until they are consumed. */
    public final Object yieldAll(Iterator iterator, Continuation continuation) {
        if (!iterator.hasNext()) {
            return UnitValue.INSTANCE;
        }
        this.nextIterator = iterator;
        this.state = MANY_NOT_READY;
        this.nextStep = continuation;
        return CoroutineIntrinsics.COROUTINE_SUSPENDED;
    }

    /** The block has finished: a failure is rethrown to the caller of hasNext/next. */
    @Override
    public final void resumeWith(Object result) {
        CoroutineUtils.throwOnFailure(result);
        this.state = DONE;
    }

    @Override
    public final ContextChain getContext() {
        return EmptyContext.INSTANCE;
    }
}
