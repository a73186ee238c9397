/*
 * A thin wrapper over a synchronized ArrayList that adds a get which does not throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObjectList {
    /**
     * Each single call is synchronized, but iterating the list still needs a lock on items from
     * the caller.
     */
    public final List items = Collections.synchronizedList(new ArrayList<>());

    public final void insert(int position, Object item) {
        items.add(position, item);
    }

    public final void add(Object item) {
        items.add(item);
    }

    public final void clear() {
        items.clear();
    }

    /**
     * Any exception, such as an index out of range, gives null instead of an error. A stored null
     * also gives null.
     */
    public final Object get(int position) {
        Object res = null;
        try {
            res = items.get(position);
        } catch (Exception e) {
            return null;
        }

        return res;
    }

    /**
     * Returns the item if it was present and removed, otherwise null.
     */
    public final Object remove(Object item) {
        if (items.remove(item)) {
            return item;
        }
        return null;
    }

    public final void removeAt(int position) {
        // Unlike get, a bad position here throws.
        items.remove(position);
    }

    public final int size() {
        return items.size();
    }

}
