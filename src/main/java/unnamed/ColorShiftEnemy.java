/*
 * Steps an enemy through states that drive a separate CrawlerEnemy, which is moved to joint 2 on
 * every tick and given the same fade alpha. State 0 fades the enemy in and grows it, state 1
 * swings the crawler's angle and then attaches the enemy to the player, and state 2 bobs it and
 * fades it out until both are destroyed. None of the fields are set in the constructor, so sprite
 * and the frame arrays must be assigned before update() runs.
 */
package unnamed;

import android.graphics.Color;

public final class ColorShiftEnemy extends Actor2 {

    public int[][][] frames;

    public int alpha;

    public int fadeStep;

    public int phaseLimit;

    public double scale;

    public double baseY;

    public int mode;

    public CrawlerEnemy sprite;

    public int[][][] animFrames;

    public int[][] idleFrames;

    public ColorShiftEnemy(double x, double y, int entityType) {
        super(x, y, entityType);
    }

    @Override

    public final void drawTinted(Canvas2 canvas) {
        // Alpha is applied only while fading in (state 0) or fading out (state 2); the other
        // states draw the line colour as is.
        if (this.state == 0 || this.state == 2) {
            canvas.setColor(new Color2(Color.red(this.lineColor.argb), Color.green(this.lineColor.argb), Color.blue(this.lineColor.argb), this.alpha));
            return;
        }
        canvas.setColor(this.lineColor);
    }

    @Override

    public final boolean isTouched(double x, double y) {
        // The enemy can be touched only in states 0 and 1, and only once alpha has reached 160.
        if (1 >= this.state && this.alpha >= 160) {
            return super.isTouched(x, y);
        }
        return false;
    }

    @Override
    public final void update() {
        int mode = this.mode;
        CrawlerEnemy crawler = this.sprite;
        if (this.state == 0) {
            // Alpha rises by 10 and scale by 0.04 each tick; for example, 250 becomes 260 and is
            // clamped to 255, and at that point scale is set to exactly 2.2.
            int newAlpha = 10 + this.alpha;
            this.alpha = newAlpha;
            this.scale += 0.04d;
            if (255 <= newAlpha) {
                this.alpha = 255;
                this.scale = 2.2d;
            }
            crawler.fadeAlpha = this.alpha;
            setScale(this.scale);
            this.hitWidth *= 2;
            this.hitHeight *= 2;
            // Sets y to baseY minus half the current height, so the growing sprite stays anchored
            // at baseY.
            setY(this.baseY - (this.height / 2));
            if (mode != 0) {
                animate(this.animFrames, this.tick, 15, false);
                // Horizontal motion stops on the tick when the last of the 15-tick frames begins.
                if (this.tick == (this.animFrames.length - 1) * 15) {
                    this.vx = 0.0d;
                }
            }
            // Leaving state 0 needs both full alpha and more than 60 ticks.
            if (this.alpha == 255 && 60 < this.tick) {
                this.vx = 0.0d;
                if (mode != 0) {
                    this.animFrames = this.frames;
                }
                setState(1);
            }
        } else if (this.state == 1) {
            animate(this.animFrames, this.tick, 5, false);
            double ticks = this.tick;
            // The angle eases from 90 to 70 degrees over the first 10 ticks and then holds; mode 1
            // reflects it about 90 degrees, so 70 becomes 110.
            double angle = (90.0d - (20.0d * (ticks >= 10.0d ? 1.0d : ticks / 10.0d))) * 0.017453292519943295d;
            if (mode == 1) {
                angle = 1.5707963267948966d - (angle - 1.5707963267948966d);
            }
            crawler.angle = angle;
            if (this.tick == this.animFrames.length * 5) {
                ((Player) Game.main.getMine()).attachTo(mode, this);
                Game.main.playSound("hofuru");
                setState(3);
            }
        } else if (this.state == 2) {
            setPose(this.idleFrames);
            ProxyHolder random = MathUtil.random;
            // The sine swing of plus or minus 1.5 is truncated to -1, 0 or 1 and added to the y of
            // joints 6 and 7.
            double sin = 1.5d * Math.sin(this.tick * 0.2d);
            int[] poseYs = this.pose[1];
            poseYs[6] = poseYs[6] + ((int) sin);
            poseYs[7] = poseYs[7] + ((int) sin);
            // Once the tick passes phaseLimit, alpha drops by fadeStep each tick, and the enemy
            // and its crawler are destroyed when it would reach zero or below.
            if (this.phaseLimit < this.tick) {
                int newAlpha = this.alpha - this.fadeStep;
                if (newAlpha <= 0) {
                    destroy();
                    crawler.destroy();
                } else {
                    this.alpha = newAlpha;
                    crawler.fadeAlpha = newAlpha;
                }
            }
        }
        crawler.moveTo(jointX(2), jointY(2));
    }

    @Override

    public final void drawBody(Canvas2 canvas) {
        // The save/restore pair keeps the stroke width of 3 from leaking into later drawing.
        canvas.save();
        canvas.setStrokeWidth(3.0f);
        super.drawBody(canvas);
        canvas.restore();
    }
}
