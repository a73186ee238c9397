/*
 * A shot with three states: 0 hidden and still, 1 shown and animating until it passes triggerY and
 * then falling faster by 0.4 each tick, and 2 accelerating by scrollSpeed while drawn rotated. In
 * both moving states it dies when drawY reaches minus half its height, and onDeath stops it and
 * shows endTable.
 */
package unnamed;

public final class PathShot extends Actor2 {
    public int[][][] frames;
    public int[][] idleTable;
    public int[][] endTable;
    public double triggerY;
    public double scrollSpeed;

    @Override
    public final void tick() {
        int i = state;

        if (i == 1) {
            int j = subState;

            if (j == 0) {
                animateTable(frames, age, 5, true);

                if (triggerY < drawY) {
                    setSubState(1);
                }
            } else if (j == 1) {
                vy += 0.4;

                // With height 20 the limit is -10; any drawY of -10 or more snaps to -10 and ends
                // the shot.
                j = -(int) (double) (height / 2);
                if (j <= drawY) {
                    setY(j);
                    die();
                }
            }
        } else if (i == 2) {
            vy += scrollSpeed;

            i = -(int) (double) (height / 2);
            if (i <= drawY) {
                setY(i);
                die();
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int i = state;
        boolean showTrail = (i == 2) && (0 < health);

        if (showTrail) {
            canvas.save();
            // The rotation angle grows by 0.4 per tick of age, so age 50 gives 20, and it turns
            // the other way when vx is not positive. save and restore keep the rotation from
            // reaching later drawing.
            double step = (double) age * 0.4;
            double divisor = (0.0 < vx) ? 1.0 : -1.0;
            canvas.rotate(step * divisor, renderX, renderY);
        }

        super.drawBody(canvas);
        if (showTrail) {
            canvas.restore();
        }
    }

    @Override
    public final void onStateEnter(int i) {
        if (i == 0) {
            visible = false;
            vx = vy = 0.0;
        } else if (i == 1) {
            visible = true;
            // States 1 and 2 set flipX by opposite rules on the sign of vx.
            flipX = (0.0 < vx);
        } else if (i == 2) {
            visible = true;
            flipX = (vx < 0.0);
        }
    }

    @Override
    public final void renderDefault(Canvas2 canvas) {
        drawBody(canvas);
    }

    @Override
    public final void onDeath() {
        vx = vy = 0.0;
        setAnimTable(endTable);
    }

    public PathShot(double x, double y, int layer) {
        super(x, y, layer);
    }
}
