// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.Arrays;

/**
 * Array copies in the argument orders the collection classes call them with. Every copy is
 * System.arraycopy, so source and destination may be the same array (overlapping moves work).
 */
public abstract class ArrayUtils {

    /** Copies src[start..end) into dst at destOffset. */
    public static void copyInts(int destOffset, int start, int end, int[] src, int[] dst) {
        System.arraycopy(src, start, dst, destOffset, end - start);
    }

    public static void copyIntsInto(int destOffset, int start, int end, int[] src, int[] dst) {
        copyInts(destOffset, start, end, src, dst);
    }

    /** Copies src[start..end) into dst at destOffset. */
    public static void copyObjects(Object[] src, int destOffset, Object[] dst, int start, int end) {
        System.arraycopy(src, start, dst, destOffset, end - start);
    }

    public static void copyObjectsInto(Object[] src, int destOffset, Object[] dst, int start, int end) {
        copyObjects(src, destOffset, dst, start, end);
    }

    public static void arraycopy(Object[] src, int destOffset, Object[] dst, int start, int end) {
        copyObjects(src, destOffset, dst, start, end);
    }

    /**
     * Copies src[0..end) into dst at destOffset; defaults is the mask of the arguments the caller
     * left at their defaults (start 0), kept for the callers' argument shape.
     */
    public static void copyObjectsTo(Object[] src, int destOffset, Object[] dst, int end, int defaults) {
        System.arraycopy(src, 0, dst, destOffset, end);
    }

    /** A new array holding src[from..to). */
    public static Object[] copyOfRange(Object[] src, int from, int to) {
        return Arrays.copyOfRange(src, from, to);
    }
}
