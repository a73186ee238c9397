/*
 * Runs an enemy that, when swingable, falls from its spawn point until it is swingDistance below
 * it, then swings as a pendulum around that point; drawBody draws the line to the anchor. After
 * death, drawSprite and draw fade it out from age 100, and the sprite is tilted 25 degrees.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class SwingingPlatform extends Enemy2 {

    public SwingingPlatform(int x, int y, boolean right, boolean swingable) {
        super(x, y, 1, 1);
        int[][] pathShape = {
                {-4, -1, -7, -3, 4, 0, -3, 0, -2, 4,  8},
                {20, 11,  5, -2, 3, -8, -12, 0, 7, 11, 20}};
        Color2 color2 = new Color2(160, 90, 30);
        fillColor = color2;
        baseColor = color2;
        facingRight = right;
        //軸
        if (swingable) {
            // The spawn point becomes the anchor: centerX keeps x and swingLength keeps y, so a
            // platform spawned at y 0 never swings.
            centerX = x;
            swingLength = y;
            swingDistance = 400;
        }
        setPath(pathShape);
        frontGun.release();
        upperGun.release();
        lowerGun.release();
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] x, int[] y, double scale) {

        if (health == 0) {
            // Alpha drops by 3 per tick after age 100; age 150 gives 105 and age 185 hides the
            // sprite.
            int alpha = 255 - (age < 100 ? 0 : (age - 100) * 3);
            if (alpha <= 0) return;
            sprite.alpha = alpha;
        }
        boolean rotate = health == 0;
        if (rotate) {
            canvas.save();
            canvas.rotate(Math.PI / 180 * 25 * (facingRight ? -1 : 1), x[6], y[6]);
        }
        canvas.drawTexture(sprite, x[6], y[6], facingRight, false);
        if (rotate) canvas.restore();
    }

    public final Image sprite = new Image(R.drawable.monster_enemy_luffy_t);

    @Override
    public final void tick() {
        super.tick();
        //振り子運動する鉄塊
        final int fall = 0;
        final int swing = 1;

        if (swingLength == 0) return;
        int p = state;

        int l = swingDistance;
        // The fall ends once drawY is at least 400 below the anchor; y is pinned there and
        // swinging starts at angle pi/2.
        if (p == fall && l <= drawY - swingLength) {
            setY(l + swingLength);
            state = swing;
            angle = Math.PI / 2;
            angularSpeed = (facingRight ? 1 : -1) * 0.03;
            movesRight = !facingRight;
        } else if (p == swing) {
            vy -= this.moveStep;
            // Angular speed changes by 0.0007 per tick and turns at ±0.03, so one sweep from 0.03
            // to -0.03 takes about 86 ticks.
            if (movesRight) {
                //角速度を±0.03の間で往復させる
                if (0.03 <= (angularSpeed += 0.0007)) movesRight = false;
            } else if ((angularSpeed -= 0.0007) <= -0.03) {
                movesRight = true;
            }
            angle += angularSpeed;
            setPosition(
                    Helpers.cosineAffine(angle, l, centerX),
                    TextUtil.offsetAlong(angle, l, swingLength));
        }
    }

    @Override
    public final void drawBody(Canvas2 d) {
        //軸
        if (swingLength != 0) {
            Helpers.applyColorWidth(d, Color2.swingColor, 4f);
            d.drawLine(drawX, drawY, centerX, swingLength);
            d.resetPaint();
        }
        super.drawBody(d);
    }

    @Override
    public final void draw(Canvas2 d, int frame) {
        int a = 255 - (age < 100 ? 0 : (age - 100) * 3);
        if (a <= 0) return;
        // Before age 100 the body uses fillColor; afterwards it uses the same brown with the
        // fading alpha.
        if (age < 100) d.fillBackground(this.fillColor);
        else Helpers.applyRgbAlpha(160, 90, 30, a, d);
        drawFrame(d, drawX, drawY, unitSize, facingRight);
    }

    public boolean movesRight;
    public double angle;
    public double angularSpeed;//角度変化量を揃える
    public int centerX;
    public int swingLength;
    public int swingDistance;
}
