/*
 * Orders Comparable elements through their own compareTo. Order 0 compares a to b, and any other
 * value swaps the arguments to give the reverse order. The two shared instances let reversed()
 * return the opposite one instead of building a new object. Elements that are not Comparable make
 * the cast throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/** Comparator for Comparable elements in ascending or descending order. */
public final class OrderComparator implements Comparator {
    public static final OrderComparator ASCENDING = new OrderComparator(0);
    public static final OrderComparator DESCENDING = new OrderComparator(1);
    public final int order;

    public OrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.order) {
            case 0: {
                Comparable ta = (Comparable) a;
                Comparable tb = (Comparable) b;
                return ta.compareTo(tb);
            }
            // Every order other than 0, not just 1, lands here.
            default: {
                Comparable ta = (Comparable) a;
                Comparable tb = (Comparable) b;
                return tb.compareTo(ta);
            }
        }
    }

    @Override
    public final Comparator reversed() {
        switch (this.order) {
            case 0: {
                return DESCENDING;
            }
            default: {
                return ASCENDING;
            }
        }
    }
}
