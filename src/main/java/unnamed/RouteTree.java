package unnamed;

import android.util.SparseArray;

public final class RouteTree {
    public RouteEntry entry;
    public final SparseArray children;

    public RouteTree(int i) {
        this.children = new SparseArray(i);
    }

    /**
     * Walks keys from index i through i2, creating capacity-1 children as needed. For i=0 and
     * i2=2, the entry ends three levels down.
     */
    public final void put(RouteEntry routeEntry, int i, int i2) {
        int key = routeEntry.keyAt(i);
        SparseArray sparseArray = this.children;
        RouteTree child = sparseArray == null ? null : (RouteTree) sparseArray.get(key);
        if (child == null) {
            child = new RouteTree(1);
            sparseArray.put(routeEntry.keyAt(i), child);
        }
        if (i2 > i) {
            child.put(routeEntry, i + 1, i2);
        } else {
            child.entry = routeEntry;
        }
    }
}
