/*
 * Wraps a sequence so that it can be iterated only once.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence
implements Sequence {
    public final AtomicReference sourceRef;

    @Override
    public final Iterator iterator() {
        // getAndSet(null) lets only the first caller take the source, even when calls are
        // concurrent; later calls reach the illegal-state message.
        Sequence sequence = (Sequence)this.sourceRef.getAndSet(null);
        if (sequence != null) return sequence.iterator();
        ExceptionThrower.throwIllegalStateMessage("This sequence can be consumed only once.");
        return null;
    }

    public OnceSequence(IterableAdapter iterableAdapter) {
        this.sourceRef = new AtomicReference<Object>(iterableAdapter);
    }
}
