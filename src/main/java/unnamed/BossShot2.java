package unnamed;

/**
 * A "jinarashi" runner called in by the shiso boss (BossEnemy3, state 1). The boss spawns it
 * 100 px beyond the screen edge on its facing side, gives it a five-key running cycle in frames,
 * a horizontal speed, the jinarashi colour, and counts it among its entities until its health is
 * 0. It runs along the ground across the screen and is gone once it has left the other side.
 */
public final class BossShot2 extends Enemy2 {

    public BossShot2(double x, double y, double sizeMultiplier, int type) {
        super(x, y, sizeMultiplier, type);
    }

    @Override
    public void tick() {
        super.tick();
        // The running cycle loops, one key every 4 ticks.
        animate(frames, age, 4, true);
        StageScene9 stage = world;
        // Past the far edge (by its own width): gone, with health 0 so the boss's count drops.
        boolean gone = 0.0 < vx
                ? stage.getScreenRightX() + width < drawX
                : drawX < stage.getScreenLeftX() - width;
        if (gone) {
            explode();
        }
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        drawHitbox(canvas, xs, ys, scale);
    }
}
