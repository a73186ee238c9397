/*
 * Exposes a Collection3 as an Iterable, returning a new CollectionIterator over the same items on
 * each call.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, ArrayAccessMarker {
    public final Collection3 items;

    public SequenceIterable(Collection3 items) {
        this.items = items;
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this.items);
    }
}
