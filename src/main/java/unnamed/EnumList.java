/*
 * Presents an enum array as a read-only random-access list whose lookups use each constant's
 * ordinal as its position instead of scanning. indexOf, lastIndexOf and contains each reduce to
 * one array read and an identity check, so a constant is only found when it sits at its own
 * ordinal.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumList extends ReadOnlyList implements ExtendedList, RandomAccess, Serializable {

    public final Enum<?>[] values;

    public EnumList(final Enum<?>[] values) {
        super(0);

        this.values = values;
    }

    @Override
    public boolean contains(final Object element) {
        return element instanceof Enum<?> && indexOf(element) >= 0;
    }

    @Override
    public Enum<?> get(final int index) {
        Companion.checkElementIndex(index, values.length);

        return values[index];
    }

    @Override
    public int getSize() {
        return values.length;
    }

    @Override
    public int indexOf(final Object element) {
        if (!(element instanceof Enum<?>)) {
            return -1;
        }

        final Enum<?> e = (Enum<?>) element;

        final int ordinal = e.ordinal();

        // Example: a constant with ordinal 2 matches only if values[2] is that same instance; an
        // ordinal past the end yields null, which never equals a constant, so -1.
        return (ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == e ? ordinal : -1;
    }

    @Override
    public int lastIndexOf(final Object element) {
        if (!(element instanceof Enum<?>)) {
            return -1;
        }

        final Enum<?> e = (Enum<?>) element;

        final int ordinal = e.ordinal();

        // Same result as indexOf, since at most one slot can hold a given constant.
        return (ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == e ? ordinal : -1;
    }
}
