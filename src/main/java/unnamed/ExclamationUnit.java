/*
 * An on-screen unit that loops through states 1, 2, 3, 4 and back to 1. In state 1 it waits for a
 * random timer and draws a "!" warning during the last 20 ticks of the wait. State 2 plays pathA,
 * with 4 ticks per frame. State 3 holds until flipTimer, with the scene timer switched off. State
 * 4 plays pathB, with 5 ticks per frame. Returning to state 1 restarts the scene timer. On
 * difficulty 2 (easyMode) the random waits are shorter.
 */
package unnamed;

import android.graphics.Typeface;

public final class ExclamationUnit extends DriftingSprite {
    public boolean shouldFlip;
    public int timer;
    public int flipTimer;
    public final boolean easyMode;
    /**
     * Two frames, each a row of 11 x values and a row of 11 y values. They differ only in the
     * seventh x value (2 and -2); pathB holds the same two frames in reverse order.
     */
    public final int[][][] pathA = {
        {{-6, -4, 16, 10, 0, 0, 2, 15, 18, 4, 6}, {20, 12, -17, -17, 3, -8, -13, -9, -17, 12, 20}},
        {{-6, -4, 16, 10, 0, 0, -2, 15, 18, 4, 6}, {20, 12, -17, -17, 3, -8, -13, -9, -17, 12, 20}}
    };
    public final int[][][] pathB = {
        {{-6, -4, 16, 10, 0, 0, -2, 15, 18, 4, 6}, {20, 12, -17, -17, 3, -8, -13, -9, -17, 12, 20}},
        {{-6, -4, 16, 10, 0, 0, 2, 15, 18, 4, 6}, {20, 12, -17, -17, 3, -8, -13, -9, -17, 12, 20}}
    };

    public ExclamationUnit(int x, int y) {
        super(x, y);
        setScale(1.6);
        setState(1);
        this.scoreValue = 80;
        this.ignoreBounds = true;
        this.easyMode = Game.scene.getDifficulty() == 2;
    }

    @Override
    public final void tick() {
        if (this.state == 1) {
            if (this.age == this.timer) {
                setState(2);
            }
        } else if (this.state == 2) {
            animateShape(this.pathA, this.age, 4, false);
            // pathA has 2 frames, so the state ends once age reaches 2 * 4 - 1 = 7. For pathB
            // below, it is 2 * 5 - 1 = 9.
            if ((this.pathA.length * 4) - 1 <= this.age) {
                setState(3);
            }
        } else if (this.state == 3) {
            // While shouldFlip is true, the unit stays in state 3 even after flipTimer has passed.
            if (!this.shouldFlip && this.flipTimer <= this.age) {
                setState(4);
            }
        } else if (this.state == 4) {
            animateShape(this.pathB, this.age, 5, false);
            if ((this.pathB.length * 5) - 1 <= this.age) {
                setState(1);
            }
        }
    }

    public final boolean isPhaseThree() {
        return this.health != 0 && this.state == 3;
    }

    @Override
    public final void draw(Canvas2 canvas) {
        super.draw(canvas);
        if (this.state != 1) {
            return;
        }
        // The warning shows in the last 20 ticks before the timer: with timer 180, it is drawn for
        // ages 161 to 179.
        if (this.timer - this.age < 20) {
            canvas.setColor(Color2.ALERT);
            new FontSpec(Typeface.SERIF, 1, 48).applyTo(canvas.paint);
            double vertexX = vertexX(6);
            double currentScale = scale;
            // The glyph sits 4 * scale right of and 6 * scale above vertex 6; at the constructor's
            // scale of 1.6, that is 6.4 right and 9.6 up.
            canvas.drawText("!", (int) ((currentScale * 4.0d) + vertexX), (int) (vertexY(6) - (currentScale * 6.0d)));
        }
    }

    @Override
    public final void onStateChange(int newState) {
        int minTicks = 0;
        if (newState == 0) {
            setShape(this.pathA[0]);
        } else if (newState == 1) {
            Game.scene.getTimer().start();
            int maxWait = 300;
            minTicks = 150;
            if (this.easyMode) {
                maxWait = 200;
                minTicks = 60;
            }
            // The wait is drawn from 150 to 300 ticks, or from 60 to 200 in easy mode.
            this.timer = Game.random.nextRandomInRange(minTicks, maxWait);
            setShape(this.pathA[0]);
        } else if (newState == 2) {
            setShape(this.pathA[0]);
        } else if (newState == 3) {
            setShape(this.pathB[0]);
            minTicks = 100;
            int maxHold = 150;
            if (this.easyMode) {
                maxHold = 100;
                minTicks = 50;
            }
            // The hold is drawn from 100 to 150 ticks, or from 50 to 100 in easy mode.
            this.flipTimer = Game.random.nextRandomInRange(minTicks, maxHold);
            Game.scene.getTimer().enabled = false;
        } else if (newState == 4) {
            setShape(this.pathB[0]);
        }
    }
}
