/*
 * Moves an enemy boat horizontally at a speed clamped to 32, animating its outlines only while
 * moving and turning back when a collision or a boss-stage map edge stops it. A boat built as
 * returning stays still and skips its tick until it comes into view. In timer stages a random
 * countdown can reverse it, with a "!" warning drawn beforehand. Once the player's ship has zero
 * health the boat stops on its first outline.
 */
package unnamed;

import android.graphics.Typeface;

public class PatrolBoat extends Enemy2 {

    public int[][][] pathShapes;
    public int stepRange;
    public boolean returning;
    public double savedSpeed;
    public boolean needsReset;

    public final boolean hasTimer;
    public int timerCount;
    public boolean showWarning;

    public int[] mapBounds;

    public PatrolBoat(double drawX, double drawY) {
        this(drawX, drawY, 8);
    }

    public PatrolBoat(double drawX, double drawY, double speed) {
        this(drawX, drawY, speed, 1, false);
    }

    public PatrolBoat(double drawX, double drawY, double speed, double gunScale, boolean isReturning) {
        super(drawX, drawY, gunScale, 2);

        setShapes((pathShapes = new int[][][] {
            {
                new int[] {8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
                new int[] {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}
            },
            {
                new int[] {1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0},
                new int[] {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}
            },
            {
                new int[] {8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4},
                new int[] {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}
            },
            {
                new int[] {2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1},
                new int[] {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}
            },
            {
                new int[] {8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
                new int[] {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}
            }
        })[0]);

        // limit the horizontal speed to 32 in either direction
        if (32 < Math.abs(speed)) {
            speed = (speed < 0 ? -1 : 1) * 32;
        }
        vx = speed;
        vy = 0;

        // stepRange is passed to animate in tick; boats with sizeFactor 40 or more get 25, smaller
        // ones 7.
        stepRange = 40 <= sizeFactor ? 25 : 7;

        if (isReturning) {
            returning = true;
            // The clamped speed is kept so tick can restore it once the boat comes into view; vx
            // stays 0 until then.
            savedSpeed = speed;
            vx = 0;
        }

        // Assignment inside the condition: hasTimer copies the stage flag, and the countdown is
        // seeded only when it is true.
        if (hasTimer = world.stageInfo.hasTimer) {
            timerCount = Game.random.nextRandomInRange(100, 700);
            showWarning = false;
        }
    }

    // turn around when the collision stopped the horizontal movement
    @Override
    public int handleCollision(ObjectList obstacle) {
        // vx is saved before the base handler runs so a zeroed velocity can be replaced by its
        // reverse, e.g. 8 stopped to 0 becomes -8.
        double x = vx;
        int result = super.handleCollision(obstacle);
        if (vx == 0 && x != 0) {
            vx = -x;
        }
        return result;
    }

    @Override
    public void tick() {
        if (returning) {
            if (isOutOfView()) {
                // While returning and out of view the whole tick, the base tick included, is
                // skipped.
                return;
            }
            else {
                returning = false;
                vx = savedSpeed;
            }
        }

        super.tick();

        if (needsReset) {
            leftGun.reset();
            rightGun.reset();
        }

        final StageScene9 stage = world;
        if (stage.getMine().health == 0) {
            if (vx != 0) {
                // The outline is reset only on the tick the boat stops; later ticks see vx 0 and
                // skip it.
                setShapes(pathShapes[0]);
            }
            vx = 0;
        }

        if (stage.isBossStage()) {
            if (mapBounds == null) {
                // Bounds are fetched on the first boss-stage tick and cached; index 0 is the left
                // limit, 1 the right.
                mapBounds = stage.getMapMinMaxXs();
            }

            final int x = drawX;
            final int radius = width / 2;

            // Keeps the half-width inside the bounds: drawX 10, width 40, left limit 20 gives 10 -
            // 20 < 20, so x becomes 40 and vx is reversed.
            if (x - radius < mapBounds[0]) {
                setX(mapBounds[0] + radius);
                vx *= -1;
            }
            else if (mapBounds[1] < x + radius) {
                setX(mapBounds[1] - radius);
                vx *= -1;
            }
        }

        if (hasTimer) {
            timerCount--;

            if (timerCount == 35) {
                // warn shortly before turning if the player is behind the boat
                showWarning = (stage.getMine().drawX - drawX) * vx < 0;
            }
            else if (timerCount == 0) {
                // The boat turns only if the warning was raised at 35; the countdown is reseeded
                // either way.
                if (showWarning) {
                    vx *= -1;
                }

                timerCount = Game.random.nextRandomInRange(100, 700);
                showWarning = false;
            }
        }

        if (vx != 0) {
            animate(pathShapes, age, stepRange, true);
        }
    }

    @Override
    public final void render(Canvas2 canvas) {
        super.render(canvas);

        if (showWarning) {
            canvas.setColor(Color2.WARNING_COLOR);
            new FontSpec(Typeface.SERIF, 1, 150).applyTo(canvas.paint);

            canvas.drawText("!",
                (int) (getAnchorX(6) + (facingRight ? 1 : -1) * sizeFactor * 6),
                (int) (getAnchorY(6) - sizeFactor * 6)
            );
        }
    }

    @Override
    public void onReset() {
        if (isVisible) {
            vx = 0;
        }
    }
}
