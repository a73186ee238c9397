/*
 * Immutable four-sided inset values that convert to and from the platform Insets type. The factory
 * returns the shared EMPTY instance when every side is zero. Equality compares all four fields,
 * and the hash folds them in left, top, right, bottom order.
 */
package unnamed;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // OR-ing the sides is zero only when each side is zero, so (0,-1,0,0) still gets a new
        // object.
        if ((left | top | right | bottom) == 0) {
            return EMPTY;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatform() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(final Object other) {
        return (this == other)
                || (other != null)
                && (getClass() == other.getClass())
                && (this.bottom == ((EdgeInsets) other).bottom)
                && (this.left == ((EdgeInsets) other).left)
                && (this.right == ((EdgeInsets) other).right)
                && (this.top == ((EdgeInsets) other).top);
    }

    @Override
    public int hashCode() {
        // Example: (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((((left * 31) + top) * 31) + right) * 31) + bottom;
    }

    @Override
    public String toString() {
        return "Insets" + "{"
                + "left=" + left
                + ", top=" + top
                + ", right=" + right
                + ", bottom=" + bottom
                + "}";
    }

}
