/*
 * Compares objects in one of two ways, chosen by the kind given at construction. Kind 0 orders
 * byte arrays: shorter arrays come first, and equal-length arrays are ordered by their first
 * differing byte using signed values. Any other kind casts both arguments to j8 and returns the
 * result of i8.b.
 */
package unnamed;

import java.util.Comparator;

public final class KindComparator implements Comparator {
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                byte[] left = (byte[]) obj;
                byte[] right = (byte[]) obj2;
                // Length decides before content: {1,2} vs {1,2,3} gives -1.
                if (left.length != right.length) {
                    return left.length - right.length;
                }
                for (int i = 0; i < left.length; i++) {
                    byte leftByte = left[i];
                    byte rightByte = right[i];
                    if (leftByte != rightByte) {
                        // Bytes are signed, so {1,5} vs {1,-3} gives 5 - (-3) = 8.
                        return leftByte - rightByte;
                    }
                }
                return 0;
            default:
                return com.applovin.impl.i8.b((com.applovin.impl.j8) obj, (com.applovin.impl.j8) obj2);
        }
    }
}
