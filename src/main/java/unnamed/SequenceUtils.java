/*
 * Converts between Java iterators and Kotlin sequences: fromIterator wraps an iterator in a
 * Sequence, and toList drains a sequence into a list.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils {
    public static Sequence fromIterator(Iterator iterator) {
        // Throws NullPointerException at once for a null iterator instead of on first use.
        iterator.getClass();
        IterableAdapter adapter = new IterableAdapter(iterator, 2);
        return new OnceSequence(adapter);
    }

    /**
     * Consumes the sequence. An empty one gives the shared kotlin.collections.CollectionsKt.emptyList(), one element goes
     * through listOf, and only larger inputs get a new ArrayList.
     */
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        List resultList;

        // The empty and single-element results are Kotlin's read-only lists; only results of two
        // or more elements are mutable ArrayLists.
        if (!iterator.hasNext()) {
            resultList = kotlin.collections.CollectionsKt.emptyList();
        } else {
            Object first = iterator.next();

            if (!iterator.hasNext()) {
                resultList = kotlin.collections.CollectionsKt.listOf(first);
            } else {
                ArrayList list = new ArrayList();
                list.add(first);

                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }

                resultList = list;
            }
        }

        return resultList;
    }
}
