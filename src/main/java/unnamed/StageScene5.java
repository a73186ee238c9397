/*
 * An enemy that steps by (-7, -10) each tick for its first 25 ticks and then enables its main
 * body. At ages 15, 19 and 23 it spawns a PolygonSprite at a partly random position and queues a
 * sound. Both draw paths clip to one fixed rectangle around the superclass draw.
 */
package unnamed;

public final class StageScene5 extends RunningEnemy {
    @Override
    public final void tick() {
        // For the first 25 ticks the actor moves by (-7, -10) per tick. At age 25 its main body
        // is enabled.
        if (this.age < 25) {
            setPosition(this.drawX - 7, this.drawY - 10);
        } else if (this.age == 25) {
            this.mainBody.disabled = false;
        }
    }

    @Override
    public final void draw(Canvas2 c) {
        // The clip is applied between save and restore, so actors drawn afterwards are not
        // clipped.
        c.save();
        c.clipRect(20, -510, 280, 180);
        super.draw(c);
        c.resetClip();
        c.restore();
    }

    @Override
    public final void drawWithAlpha(Canvas2 c, int transparency) {
        c.save();
        c.clipRect(20, -510, 280, 180);
        super.draw(c);
        c.resetClip();
        c.restore();
    }

    @Override
    public final void onTick() {
        super.onTick();
        int age = this.age;
        // Random offsets are drawn only at spawn ages, so other ticks do not advance Game.rng.
        if (age != 15 && age != 19 && age != 23) {
            return;
        }
        int offsetX = Game.rng.nextRandomBelow(40);
        int offsetY = Game.rng.nextRandomBelow(20);
        if (this.age == 15) {
            this.world.onEnemyAdded(new PolygonSprite(offsetX + 500, offsetY - 500));
        }
        if (this.age == 19) {
            // At age 19 only X is randomized, and the Y position is fixed at -670.
            this.world.onEnemyAdded(new PolygonSprite(offsetX + 300, -670));
        }
        if (this.age == 23) {
            this.world.onEnemyAdded(new PolygonSprite(offsetX + 200, offsetY - 100));
        }
        // One sound is queued for each spawn.
        this.world.queueSound("hofuru");
    }

    public StageScene5(double x, double y, double tw, boolean swapXY) {
        super(x, y, tw, swapXY);
    }
}
