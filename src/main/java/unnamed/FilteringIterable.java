/*
 * Sequence that pairs a source with a Transformer and hands iteration to a FilteringIterator2
 * built from this object. A null source fails at construction.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class FilteringIterable implements Sequence
{
    public final Sequence source;
    public final Transformer transform;

    public FilteringIterable(Sequence source, Transformer isValid)
    {
        if (source == null)
            throw new NullPointerException();
        this.source = source;
        this.transform = isValid;
    }

    @Override
    public final Iterator iterator()
    {
        return new FilteringIterator2(this);
    }

}
