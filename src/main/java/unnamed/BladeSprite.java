/*
 * A thrown blade that falls with swingSpeed added to vy each update, turns to face its velocity,
 * and dies on reaching ground level. Hitting a PatrolEnemy2 makes it stick to that unit, following
 * it at the offset recorded in collide. A captured blade is never counted as off screen. Against
 * other units it scores a hit only when enabled is true.
 */
package unnamed;

import android.graphics.Color;

/**
 * ナイフ。地面に落ちたら消える
 */
public final class BladeSprite extends ShotBase implements UnitStateListener, Collidable {

    public BladeSprite(final double x, final double y, final double targetAngle, final Actor2 target) {
        super(x, y, targetAngle, 0, 100, 1, target);
        this.angle = targetAngle;
        this.height = this.width = 80;
        this.hitWidth = this.hitHeight = 30;
        this.disabled = true;
        this.detached = true;
        // Hits only count on stage 33, and the stage is read once here at construction.
        this.enabled = Game.instance.getStage() == 33;
        final int bladeColor = Game.instance.getBladeColor().value;
        this.colorR = Color.red(bladeColor);
        this.colorG = Color.green(bladeColor);
        this.colorB = Color.blue(bladeColor);
    }

    @Override
    public final boolean isOffScreen() {
        return !this.captured && super.isOffScreen();
    }

    @Override
    public final void beforeUpdate() {
        if (this.captured) {
            // とらわれている
            this.setPosition(this.grabber.drawX + this.offsetX,
                    this.grabber.drawY + this.offsetY);
        } else {
            // 自然落下
            this.vy += this.swingSpeed;
            // With zero velocity the previous angle is kept, because atan2(0, 0) would reset it to
            // 0.
            if (this.vx != 0 || this.vy != 0) {
                this.angle = Math.atan2(this.vy, this.vx);
            }
        }
        // When the unit it is attached to has no health left, a resting blade dies with it, while
        // a moving one just lets go.
        if (this.attachedTarget != null && this.attachedTarget.health == 0) {
            // 攻撃ユニットにくっつくかゼロになった場合は消える
            if (this.vx == 0 && this.vy == 0) {
                this.die();
            } else {
                this.attachedTarget = null;
            }
        }
        // The ground line is at -height/8, which is -10 for the default height of 80. Reaching it
        // clamps the blade there and kills it.
        if (-this.height / 8 <= this.drawY) {
            this.setY(-this.height / 8);
            this.die();
        }
    }

    @Override
    public final void drawBody(Canvas2 g) {
        // 座標変換
        final double d = this.width / 80.;
        int A = 255;
        // A dead blade loses 3 alpha per age tick and stops drawing once A reaches 0, which
        // happens at age 85.
        if (this.health == 0) {
            A -= 3 * this.age;
            if (A <= 0) {
                return;
            }
        }
        int baseX = this.renderX;
        int baseY = this.renderY;
        // Twelve outline points relative to the render position, with x values in the first row
        // and y values in the second. The loop below shifts them to absolute coordinates.
        int[][] p = {
                {40, 20, 28, 0, -16, -40, -24, -40, -16, 0, 28, 20},
                {0, 12, 2, 2, 8, 8, 0, -8, -8, -2, -2, -12}};
        for (int i = p[0].length - 1;;) {
            p[0][i] += baseX;
            p[1][i] += baseY;
            if (i == 0) break;
            i--;
        }
        g.setColor(new Color2(this.colorR, this.colorG, this.colorB, A));
        g.save();
        // Scaling is done about the render point so the blade grows in place instead of drifting.
        if (d != 1.) {
            g.translate(this.renderX, this.renderY);
            g.scale(d);
            g.translate(-this.renderX, -this.renderY);
        }
        g.rotate(this.angle, this.renderX, this.renderY);
        g.fillPolygon(p);
        g.restore();
    }

    @Override
    public final boolean collide(PlayerShip2 p) {
        Actor2 u = p.actor;
        // Returns no hit when the blade is already past the unit in its direction of travel. With
        // vx equal to 0 this check never applies.
        if ((this.vx < 0 && this.drawX < u.drawX)
                || (0 < this.vx && u.drawX < this.drawX)) {
            // 前からは当たらないようにする
            return false;
        }
        // Capture stops the blade and stores its offset from the unit so beforeUpdate can keep it
        // there.
        if(u instanceof PatrolEnemy2) {
            // 攻撃ユニットに当たった場合とらわれる
            this.captured = true;
            this.vx = this.vy = 0;
            this.disabled = true;
            this.grabber = ((PatrolEnemy2)u);
            this.offsetX = this.drawX - u.drawX;
            this.offsetY = this.drawY - u.drawY;
            Game.instance.playSound("damaged");
            return false;
        }
        return this.enabled;
    }

    @Override
    public final void renderDefault(Canvas2 g) {
        this.drawBody(g);
    }

    /** とらわれた攻撃ユニット */
    public PatrolEnemy2 grabber;
    /** とらわれているかどうか */
    public boolean captured;
    /** 攻撃ユニットの中心に対するX座標 */
    public int offsetX;
    /** 攻撃ユニットの中心に対するY座標 */
    public int offsetY;
    /** くっついた攻撃ユニット */
    public Actor2 attachedTarget;
    /** 色 */
    public final int colorR, colorG, colorB;
    /** falling acceleration */
    public double swingSpeed;
    /**
     * True only when the stage was 33 at construction. collide returns it as the hit result for
     * any unit that is not a PatrolEnemy2.
     */
    public final boolean enabled;

    /** 向き */
    public double angle;
}
