package unnamed;

import android.util.SparseArray;

public final class RouteTree {
    public RouteEntry entry;
    public final SparseArray children;

    public RouteTree(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /**
     * Walks keys from index through lastIndex, creating capacity-1 children as needed. For index 0
     * and lastIndex 2, the entry ends three levels down.
     */
    public final void put(RouteEntry routeEntry, int index, int lastIndex) {
        int key = routeEntry.keyAt(index);
        SparseArray sparseArray = this.children;
        RouteTree child = sparseArray == null ? null : (RouteTree) sparseArray.get(key);
        if (child == null) {
            child = new RouteTree(1);
            sparseArray.put(routeEntry.keyAt(index), child);
        }
        if (lastIndex > index) {
            child.put(routeEntry, index + 1, lastIndex);
        } else {
            child.entry = routeEntry;
        }
    }
}
