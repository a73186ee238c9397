/*
 * A player variant that draws two extra polygons over the base sprite. Its behaviour depends on
 * the stage difficulty, read once in the constructor. On difficulty 0 it is set airborne on reset,
 * gains airTimer every tick, and keeps its velocity and spinTimer through collisions. The seasonal
 * flag, fixed at construction from the December check and the stage setting, adds an oval and
 * changes the body colour.
 */
package unnamed;

public final class TimedShapeLevel extends Player
{
    public final boolean seasonal;
    public final int levelDifficulty;
    
    public TimedShapeLevel() {
        this.overlay = new TankRenderer();
        this.seasonal = (StageScene9.isDecember() && !this.stage.seasonalEffectDisabled);
        this.levelDifficulty = this.stage.getDifficulty();
        this.speed = 0.5;
    }
    
    @Override
    public final void drawSprite(final Canvas2 canvas, final int[] xs, final int[] ys, final double scale) {
        super.drawSprite(canvas, xs, ys, scale);
        // Both shapes are fresh local arrays on each call, so the in-place mirroring and offsets
        // never build up across frames.
        final int[][] topShape = { { 8, -4, -9, -3 }, { 2, -4, 0, 9 } };
        int index = 0;
        int[] topXs;
        while (true) {
            topXs = topShape[0];
            if (index >= topXs.length) {
                break;
            }
            if (this.flipped) {
                topShape[0][index] *= -1;
            }
            // Point 6 of xs and ys is the anchor, and the top shape is placed 4 lower than the
            // body.
            topShape[0][index] += xs[6];
            topShape[1][index] += ys[6] + 4;
            ++index;
        }
        canvas.setColor(Color2.PRIMARY);
        canvas.fillPolygon(topShape);
        final int[][] bodyShape = { { -4, -1, 8, 16, 10, 7, -2 }, { -4, -10, -7, 1, 0, 3, -6 } };
        for (int i = 0; i < bodyShape[0].length; ++i) {
            if (this.flipped) {
                bodyShape[0][i] *= -1;
            }
            bodyShape[0][i] += xs[6];
            bodyShape[1][i] += ys[6];
        }
        // When seasonal, the oval is drawn at body vertex 3, for example at (xs[6] + 16, ys[6] +
        // 1) when unflipped, still in PRIMARY, and the body is then filled in ACCENT instead.
        if (this.seasonal) {
            canvas.fillOval(bodyShape[0][3], bodyShape[1][3], 6, 6);
            canvas.setColor(Color2.ACCENT);
        }
        canvas.fillPolygon(bodyShape);
    }
    
    @Override
    public final void tick() {
        super.tick();
        // hookDistSq is zeroed after the base tick on every tick, whatever the difficulty.
        super.hookDistSq = 0;
        if (this.levelDifficulty == 0) {
            ++this.airTimer;
        }
    }
    
    @Override
    public final void reset() {
        super.reset();
        if (this.levelDifficulty == 0) {
            this.setAirborne(true);
        }
        this.resetCounters();
    }
    
    @Override
    public final void onCollide(final Actor2 actor, final boolean flag) {
        final double savedX = super.vx;
        final double savedY = super.vy;
        final int savedHit = super.spinTimer;
        super.onCollide(actor, flag);
        // On the lowest difficulty the collision leaves movement unchanged.
        if (this.levelDifficulty == 0) {
            super.vx = savedX;
            super.vy = savedY;
            super.spinTimer = savedHit;
            // A spinTimer that was nonzero before the collision also triggers setTimeRag(60).
            if (savedHit != 0) {
                Game.screen.setTimeRag(60);
            }
        }
    }
}
