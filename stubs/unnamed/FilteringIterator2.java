// Stand-in for kotlin.sequences.TransformingSequence's iterator (kotlin-stdlib, an anonymous class there): walks the
// source sequence of a FilteringIterable and hands out each element passed through its transform.
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class FilteringIterator2 implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final FilteringIterable owner;

    public FilteringIterator2(FilteringIterable owner) {
        this.owner = owner;
        this.iterator = owner.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.owner.transform.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
