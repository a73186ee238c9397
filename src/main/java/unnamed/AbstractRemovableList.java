/*
 * Adapts AbstractList so that subclasses supply only count() and removeAt(int). The final size()
 * and remove(int) forward to those two methods.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractRemovableList extends AbstractList implements List, SetBase {
    public AbstractRemovableList() {
    }

    @Override
    public final Object remove(int index) {
        return this.removeAt(index);
    }

    @Override
    public final int size() {
        return this.count();
    }

    public abstract int count();

    public abstract Object removeAt(int index);

    public AbstractRemovableList(int capacity) {
    }
}
