/*
 * An enemy that animates its cells at 18 ticks per frame and deals 1 damage each tick. The damage
 * goes to every living PatternEnemy in units that overlaps it, and to the target while the target
 * is alive and overlapping. It starts being checked against bounds at age 50 and draws only its
 * hitbox.
 */
package unnamed;

public final class TrackingUnit extends Enemy2 {
    public Actor2 target;
    public ObjectList units;
    public int[][][] cells;

    @Override
    public final void tick() {
        Actor2 target = this.target;
        ObjectList syncList = this.units;
        int age = this.age;
        if (age == 50) {
            this.ignoreBounds = false;
        }
        animateShape(this.cells, age, 18, true);
        // Walking from the last index down keeps the remaining indexes valid if takeDamage removes
        // an item during the loop.
        int index = syncList.items.size() - 1;
        while (index >= 0) {
            Actor2 unit = (Actor2) syncList.get(index);
            if ((unit instanceof PatternEnemy) && unit.health > 0 && overlapsBox(unit)) {
                unit.takeDamage(1, this);
            }
            index--;
        }
        // Damage repeats on every tick that the boxes overlap; there is no cooldown here.
        if (target.health > 0 && overlapsBox(target)) {
            target.takeDamage(1, this);
        }
    }

    public TrackingUnit(double x, double y, int entityType) {
        super(x, y, entityType);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // Only the hitbox outline is drawn in place of the normal sprite.
        drawHitbox(canvas, xs, ys, scale);
    }
}
