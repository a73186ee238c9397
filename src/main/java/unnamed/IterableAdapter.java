/*
 * Turns an object into a Kotlin Sequence; kind decides whether the source is treated as an
 * Iterable, as a coroutine body whose yields become elements, or as an existing iterator.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class IterableAdapter implements Sequence {

    public final int kind;
    public final Object source;


    public IterableAdapter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        int k = kind;
        Object s = source;

        switch (k) {
        default:
            // Any kind other than 0 or 1 returns the stored iterator itself, so every call to
            // iterator() shares the same one.
            return (Iterator) s;
        case 0:
            return ((Iterable) s).iterator();
        case 1:
            YieldingIterator it = new YieldingIterator();
            // The YieldingIterator serves as both the coroutine's receiver and its completion;
            // nothing runs until the iterator asks for its first element.
            it.nextStep = CoroutineUtils.createCoroutineUnintercepted(it, it, (ObjectInvoker) s);
            return it;
        }
    }
}
