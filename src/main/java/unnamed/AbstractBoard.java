/*
 * Draws and poses an enemy that carries a board. Each frame is a pair of arrays, eleven x offsets
 * and then eleven y offsets. The stance table is kept in a field, while the eight-frame attack
 * table becomes the animation frames. The first stance frame is applied when the enemy is built.
 * The board is drawn as a 310-degree arc around point 6 of the given coordinate arrays, with its
 * start angle set by facing and by whether health has reached zero.
 */
package unnamed;

public abstract class AbstractBoard extends Enemy2 {
    /**
     * There are five stance frames, and the last one repeats the first, so a pass through the
     * table ends on the starting pose.
     */
    public final int[][][] stanceFrames = new int[][][] { { { 10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16 }, { 20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20 } }, { { 1, -4, -7, 1, 10, -10, -13, -19, -26, 12, 23 }, { 20, 15, 20, 16, 11, 11, 10, 12, 15, 16, 20 } }, { { 16, 5, -18, -10, 10, -9, -12, -3, -15, 0, 10 }, { 20, 15, 20, 16, 9, 9, 8, 17, 20, 15, 20 } }, { { 23, 12, -26, -19, 10, -10, -13, 1, -7, -4, 1 }, { 20, 16, 15, 12, 11, 11, 10, 16, 20, 15, 20 } }, { { 10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16 }, { 20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20 } } };

    public AbstractBoard(double x, double y) {
        super(x, y, 0);
        int[][][] attackFrames = new int[][][] { { { 13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18 }, { 18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14 } }, { { 13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18 }, { 18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14 } }, { { 13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18 }, { 18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14 } }, { { 13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19 }, { 18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5 } }, { { 13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20 }, { 18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0 } }, { { 13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23 }, { 18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7 } }, { { 13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20 }, { 20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14 } }, { { 13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17 }, { 20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20 } } };

        this.color = this.baseColor = this.world.createSkin("board", GameConstants.COLOR_CREAM);
        this.animationFrames = attackFrames;
        this.applyPose(stanceFrames[0]);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // Start angle of the board arc depends on facing and whether it is still alive.
        int startAngle;
        if (this.facingRight) {
            // Facing right, the arc starts at 25 degrees while alive and 50 at zero health; facing
            // left uses 205 and 180.
            startAngle = this.health == 0 ? 50 : 25;
        } else if (this.health == 0) {
            startAngle = 180;
        } else {
            startAngle = 205;
        }

        // The box is 6 by 16 scaled units, placed 3 left of and 7 above point 6. At scale 2 that
        // gives a 12 by 32 box starting 6 left of and 14 above the point.
        canvas.drawArc((int)((double)xs[6] - scale * 3.0), (int)((double)ys[6] - scale * 7.0), (int)(scale * 6.0), (int)(scale * 16.0), startAngle, 310);
    }
}
