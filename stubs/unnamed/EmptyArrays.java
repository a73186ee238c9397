// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/** Shared zero-length arrays for collections that hold nothing yet. */
public abstract class EmptyArrays {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
}
