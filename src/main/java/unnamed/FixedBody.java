/*
 * A concrete Actor3 built from a position and hit points, with no behaviour of its own.
 */
package unnamed;

public final class FixedBody extends Actor3 {
    public FixedBody(double x, double y, int hp) {
        super(x, y, hp);
    }
}
