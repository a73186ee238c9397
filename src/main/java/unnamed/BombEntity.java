/*
 * Bomb shot with two behaviours chosen by variant. While falling, each variant gains constant
 * downward acceleration and grows with elapsed. When drawY reaches triggerY, the shot snaps to
 * (startX, triggerY), is re-enabled, spawns a particle, plays a sound and advances state, and then
 * it explodes. Variant 0 falls in state 0 and explodes in state 1 when age is 2. Variant 1 falls
 * in state 1 and explodes on its first update in state 2. Variant 0 draws a grey circle. Variant 1
 * draws a scaled group of rectangles that spins while falling.
 */
package unnamed;

/**
 * Bomb shot; {@code variant} selects one of two falling and exploding behaviours.
 */
public final class BombEntity extends ShotBase {
    public final int variant;

    public double fallSpeed;
    public double triggerY;
    public double startX;
    public int baseSpeed;
    public double sway;
    public double fallRate;

    public BombEntity(double x, double y, double w, double h,
                      int collisionW, int collisionH, Actor2 owner, int variant) {
        super(x, y, w, h, collisionW, collisionH, owner);
        this.variant = variant;
    }

    @Override
    public final void update() {
        switch (variant) {
            case 0: {
                int st = state;
                if (st == 0) {
                    double velY = vy;
                    // Diameter grows linearly: with baseSpeed 20, elapsed 30, sway 10 and fallRate
                    // 0.5, it is 20 + 5 = 25, and the hit box is 25*3/4 = 18 by integer division.
                    int diam = baseSpeed + (int)((elapsed - sway) * fallRate);
                    height = diam;
                    width = diam;
                    hitWidth = hitHeight = diam * 3 / 4;
                    vy = velY + fallSpeed;
                    if (triggerY <= drawY) {
                        // Snapping to the fixed trigger point places the burst at the same spot
                        // however far the last step overshot.
                        setPosition(startX, triggerY);
                        disabled = false;
                        Game.scene.addParticle(new FrameAnimation((double) drawX, (double) drawY, 10.0, 0));
                        Game.scene.playSound("bomb");
                        setState(1);
                    }
                    return;
                }
                // State 1 only waits; it explodes on the update where age equals 2.
                if (st == 1 && age == 2) explode();
                return;
            }
            default: {
                int st = state;
                if (st == 1) {
                    double velY = vy + fallSpeed;
                    vy = velY;
                    // The roles of the two fields are swapped compared with variant 0: fallRate is
                    // the reference and sway the growth factor.
                    int diam = baseSpeed + (int)((elapsed - fallRate) * sway);
                    height = diam;
                    width = diam;
                    hitWidth = hitHeight = diam * 3 / 4;
                    // Positive vertical velocity is required, so a shot still rising past triggerY
                    // does not burst early.
                    if (0.0 < velY && triggerY <= drawY) {
                        setPosition(startX, triggerY);
                        disabled = false;
                        Game.scene.addParticle(new FrameAnimation(drawX, drawY));
                        Game.scene.playSound("bomb_burst");
                        setState(2);
                    }
                    return;
                }
                if (st == 2) explode();
                return;
            }
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        switch (variant) {
            case 0: {
                Helpers.setColorRgb(70, 70, 70, canvas);
                canvas.fillEllipse(renderX - width / 2, renderY - height / 2, width, height);
                return;
            }
            default: {
                canvas.save();
                if (state == 1) {
                    // Spins 0.4 per unit of age, only while falling.
                    canvas.rotate(age * 0.4, renderX, renderY);
                }
                canvas.translate(renderX, renderY);
                // Scaling is done about the render point by translating there and back. With
                // fallRate 100, elapsed 80 and sway 0.01, s = 1/1.2 ≈ 0.83; s reaches 1 when
                // elapsed equals fallRate.
                double s = 1.0 / (1.0 + (fallRate - elapsed) * sway);
                canvas.scale(s);
                canvas.translate(-renderX, -renderY);

                Helpers.setColorRgb(156, 96, 3, canvas);
                canvas.fillRect(renderX - 36, renderY + 15, 20, 40);
                canvas.fillRect(renderX - 10, renderY + 10, 20, 40);
                canvas.fillRect(renderX + 17, renderY + 15, 20, 40);

                Helpers.setColorRgb(50, 50, 50, canvas);
                canvas.fillRect(renderX - 38, renderY + 55, 24, 34);
                canvas.fillRect(renderX - 12, renderY + 50, 24, 34);
                canvas.fillRect(renderX + 15, renderY + 55, 24, 34);

                Helpers.applyColorWidth(canvas, Color2.DARK_GRAY, 6.0f);
                canvas.drawLine(renderX, renderY, renderX, renderY + 10);
                canvas.drawLine(renderX - 35, renderY + 30, renderX + 35, renderY + 34);
                canvas.endStroke();
                canvas.restoreState();
                return;
            }
        }
    }

    @Override
    public void setPosition(double x, double y) {
        switch (variant) {
            // Variant 1 stores the new y in fallRate, so its size and scale formulas use the last
            // set y as their reference.
            case 1: super.setPosition(x, y); fallRate = y; return;
            default: super.setPosition(x, y); return;
        }
    }

    @Override
    public void onDeath() {
        switch (variant) {
            case 0:
                super.onDeath();
                // A variant-0 bomb that dies while still falling and on screen leaves a particle
                // scaled width*3/baseSpeed; width 40 and baseSpeed 20 give 6.
                if (state == 0 && !isOffScreen()) {
                    Game.scene.addParticle(new FrameAnimation(
                        (double) drawX, (double) drawY, (double)(width * 3 / baseSpeed), 0));
                }
                return;
            default: super.onDeath();
        }
    }
}
