/*
 * Enemy that plays frameSetA each tick. Once drawX is below -1200 it plays frameSetB instead and
 * is pinned to y 0. On every tick it deals 1 damage to each Block in actors that it collides with
 * and removes that block. initFrames makes the current pose the first frame of frameSetC, and
 * update plays that set once before telling the world the sequence has ended.
 */
package unnamed;

/**
 * An enemy that changes animation once far to the left and hits the blocks it touches.
 */
public final class PatternStage extends Enemy2 {

    public int[][][] frameSetA;
    public int[][][] frameSetB;
    public int[][][] frameSetC;

    public int tileSize;
    public ObjectList actors;

    public PatternStage(double x, double y, int i) {
        super(x, y, i);
    }

    @Override
    public final void tick() {
        final int size = this.tileSize;
        ObjectList items = this.actors;

        if (this.drawX < -1200) {
            this.setPositionY(0);
            this.animate(this.frameSetB, this.age, size, true);
        } else {
            this.animate(this.frameSetA, this.age, size, true);
        }

        // Hit and drop the blocks this touches
        for (int i = items.items.size() - 1; i >= 0; --i) {
            final Block item = (Block)items.get(i);
            if (item.collidesWith(this)) {
                item.takeDamage(1, this);
                items.removeAt(i);
            }
        }
    }

    @Override
    public final void initFrames() {
        // This overwrites slot 0 of frameSetC itself.
        this.frameSetC[0] = this.pose;
        this.animationFrames = this.frameSetC;
    }

    @Override
    public final void update() {
        this.animate(this.animationFrames, this.age, this.animationSpeed, false);
        // The end is signalled at age speed * frame count, which is 15 for speed 3 and 5 frames.
        // finishUpdate runs on every call either way.
        if (this.age == this.animationSpeed * this.animationFrames.length) {
            this.world.onSequenceEnd();
        }
        this.finishUpdate();
    }
}
