// Stand-in for androidx.collection.ArrayMap's Values (AndroidX Collection internal, not on Maven Central): the live
// values of an ArrayMap. Removing a value removes its entry; adding is unsupported.
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection {
    public final ArrayMap map;

    public MapValuesView(ArrayMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new ArrayIterator(map, 1);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public boolean contains(Object value) {
        return map.indexOfValue(value) >= 0;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
