/*
 * Holds a width and height plus an ordered pair (first, second) built from them, in
 * width-then-height order unless swapped is set.
 */
package unnamed;

public final class DimensionPair {
    public int first;
    public int second;
    public int width;
    public int height;
    public int reservedFirst;
    public int reservedSecond;
    public boolean swapped;
    public boolean updated;

    public final void update(int width, int height) {
        this.width = width;
        this.height = height;
        updated = true;

        if (swapped) {
            // Integer.MIN_VALUE means no value, so that side of the pair keeps its old number
            // while width and height still take it.
            if (height != Integer.MIN_VALUE) {
                this.first = height;
            }

            if (width != Integer.MIN_VALUE) {
                this.second = width;
            }
        } else {
            if (width != Integer.MIN_VALUE) {
                this.first = width;
            }

            if (height != Integer.MIN_VALUE) {
                this.second = height;
            }
        }
    }
}
