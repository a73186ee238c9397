/*
 * A moving unit that animates gridCells at 7 ticks per frame and starts being checked against
 * bounds at age 100.
 */
package unnamed;

public final class GuardUnit extends Actor2 {
    public int[][][] gridCells;

    @Override
    public final void tick() {
        updateMotion();
        animateShape(this.gridCells, this.age, 7, true);
        if (this.age == 100) {
            this.ignoreBounds = false;
        }
    }

    public GuardUnit(double x, double y, int entityType) {
        super(x, y, entityType);
    }
}
