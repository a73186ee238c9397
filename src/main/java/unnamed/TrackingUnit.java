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
        // ignoreBounds is cleared only on the tick where age is exactly 50.
        if (age == 50) {
            this.ignoreBounds = false;
        }
        animateShape(this.cells, age, 18, true);
        // Walks the list from the last index down. Each living PatternEnemy inside the box takes 1
        // damage per tick.
        int size = syncList.items.size() - 1;
        while (size >= 0) {
            Actor2 actor2 = (Actor2) syncList.get(size);
            if ((actor2 instanceof PatternEnemy) && actor2.health > 0 && overlapsBox(actor2)) {
                actor2.takeDamage(1, this);
            }
            size--;
        }
        // The target is checked separately, with the same 1 damage per tick.
        if (target.health > 0 && overlapsBox(target)) {
            target.takeDamage(1, this);
        }
    }

    public TrackingUnit(double d, double d2, int i) {
        super(d, d2, i);
    }

    @Override
    public final void drawSprite(Canvas2 canvas2, int[] iArr, int[] iArr2, double d) {
        drawHitbox(canvas2, iArr, iArr2, d);
    }
}
