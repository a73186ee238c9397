/*
 * Draws and drives one of two gauge displays, chosen for good by the constructor used, with each
 * overridden method switching on mode. In mode 0, frame holds a disabled Projectile6 registered
 * with the world: fraction climbs from 0.01 by 0.1 per update and is clamped at 1, which enables
 * the projectile, and later updates place it 400 units along aimAngle from the draw position. In
 * mode 1, fraction and fractionStep serve as the integer x and y of a bar, and frame must hold its
 * outline colour.
 */
package unnamed;

/**
 * Mode 0 animates an arrow that moves a Projectile6 stored in frame. Mode 1 draws a bar whose
 * second colour must be a Color2 in frame.
 */
public final class GaugeAnimation extends Actor2 {
    public final int mode;

    public Color2 paint;
    public int tickStep;
    public Object frame;
    public double fraction;
    public double fractionStep;
    public double aimAngle;

    public GaugeAnimation(double x, double y, Color2 paint, Actor2 parent) {
        super(x, y, 0);
        mode = 0;
        this.paint = paint;
        this.ignoreBounds = true;
        this.disabled = true;
        this.tileCount = 0;
        this.drawStyle = 6;
        this.lifespan = 20;

        this.height = 500;
        this.width = 500;
        this.tickStep = 100;

        this.fraction = 0.01;
        this.fractionStep = 0.1;

        // The projectile starts disabled and is only switched on once the sweep in beforeUpdate
        // completes.
        Projectile6 arrow = new Projectile6(100, 100, parent);
        arrow.disabled = true;
        frame = arrow;
        Game.world.onEnemyAdded(arrow);
    }

    public GaugeAnimation(double x, double y, int lifespan) {
        super(x, y, lifespan);
        mode = 1;
    }

    @Override
    public void beforeUpdate() {
        switch (mode) {
            case 0: {
                Projectile6 proj = (Projectile6) frame;

                // With fractionStep 0, the projectile is placed at once from whatever fraction
                // holds, without waiting for the sweep.
                if (this.fractionStep == 0 || this.fraction >= 1) {
                    int angle = (int) (400 * fraction);
                    proj.setPosition(Helpers.cosineAffine(aimAngle, angle, this.drawX),
                            TextUtil.sineAffine(aimAngle, angle, this.drawY));

                    return;
                }

                // From 0.01 in steps of 0.1, fraction reaches 0.91 after nine updates and about
                // 1.01 on the tenth, which is clamped to 1.
                this.fraction += this.fractionStep;
                if (this.fraction >= 1) {
                    fraction = 1;
                    proj.disabled = false;
                }

                return;
            }

            default:
                return;
        }
    }

    @Override
    public final void drawBody(Canvas2 ctx) {
        switch (mode) {
            case 0: {
                ctx.save();

                // While the sweep is under way, the whole drawing is turned by fraction about the
                // render position, and this stops once fraction reaches 1.
                if (fraction < 1) {
                    ctx.translate(renderX, renderY);
                    ctx.rotate(fraction);
                    ctx.translate(-renderX, -renderY);
                }

                ctx.rotateAround(aimAngle, renderX, renderY);
                Helpers.applyColorWidth(ctx, paint, 20.0F);

                // The shaft runs from width left of centre to 120 short of width on the right,
                // where a 60-tall crossbar stands.
                ctx.drawLine(renderX - width, renderY, renderX + width - 120, renderY);
                ctx.drawLine(renderX + width - 120, renderY - 30, renderX + width - 120, renderY + 30);

                int[][] arrow = new int[][]{
                        new int[] { 0, 120, 0 },
                        new int[] { -10, 0, 10 }
                };

                // The translations add up: the arrowheads land at the crossbar's centre, then 30
                // above it, then 60 lower, which is 30 below the centre.
                ctx.translate(renderX + width - 120, renderY);
                ctx.drawPolyline(arrow);

                ctx.translate(0.0, -30.0);
                ctx.drawPolyline(arrow);

                ctx.translate(0.0, 60.0);
                ctx.drawPolyline(arrow);

                ctx.stroke();

                ctx.restore();

                return;
            }

            default: {
                // Mode 1 reuses the fraction fields as truncated coordinates, e.g. a fraction of
                // 12.7 draws at x 12.
                int x = (int) fraction;
                int y = (int) fractionStep;

                ctx.save();
                ctx.rotateAround(aimAngle, x, y);
                ctx.setColor(paint);

                ctx.fillRect(
                        x - (tickStep / 10),
                        y - 15,
                        tickStep / 10, 30
                );
                ctx.fillRect(x, y - 30, 20, 60);

                // The outline gets shorter as tickStep grows: with tickStep 100, dv is 20, so the
                // tip sits at 460 past the block.
                int dv = (tickStep / 10) * 2;
                // Row 0 holds x offsets and row 1 holds y offsets, the same layout as the
                // arrowhead in mode 0. The second shape mirrors the first below the centre line.
                int[] topHorizontalLine = {0, 440 - dv, 480 - dv, 0};
                int[] bottomHorizontalLine = {-15, -15, 0, 0};

                int[] top = new int[] {0, 440 - dv, 480 - dv, 0};
                int[] bottom = new int[] {15, 15, 0, 0};

                int[][] arrow = new int[][] {
                        topHorizontalLine,
                        bottomHorizontalLine
                };

                int[][] arrow2 = new int[][] {
                        top,
                        bottom
                };

                // All four rows have length 4, so one pass shifts both outlines to start just
                // right of the 20-wide block.
                for (int ix = arrow[0].length - 1; ix >= 0; --ix) {
                    arrow[0][ix] += x + 20;
                    arrow[1][ix] += y;

                    arrow2[0][ix] += x + 20;
                    arrow2[1][ix] += y;
                }

                ctx.drawPolyline(arrow);
                ctx.setColor((Color2) frame);
                ctx.drawPolyline(arrow2);

                ctx.restore();

                return;
            }
        }
    }

    @Override
    public void setDisabled(boolean disabled) {
        switch (mode) {
            case 0:
                // In mode 0, only the projectile's flag changes and the gauge itself keeps the
                // disabled state set in its constructor.
                Actor2 actor = (Projectile6) frame;
                if (actor != null) {
                    actor.disabled = disabled;
                }

                return;

            default:
                super.setDisabled(disabled);
                return;
        }
    }

    /**
     * Valid only in mode 0, since frame must hold the projectile for the cast to succeed.
     */
    public Point3 getPoint() {
        Actor2 actor = (Projectile6) frame;
        return new Point3(actor.drawX, actor.drawY);
    }

    public double computeValue() {
        return Helpers.cosineAffine(aimAngle, tickStep, fraction);
    }

    /**
     * Uses the same placement as the finished sweep in beforeUpdate: 400 times fraction along
     * aimAngle.
     */
    public void applyValue() {
        int from = (int) (400 * fraction);
        ((Projectile6) frame).setPosition(Helpers.cosineAffine(aimAngle, from, this.drawX),
                TextUtil.sineAffine(aimAngle, from, this.drawY));
    }

    @Override
    public void onInit() {
        switch (mode) {
            case 0:
                // On init in mode 0, the gauge shrinks to tickStep on both sides and the
                // projectile it owns explodes.
                this.height = this.width = tickStep;
                ((Projectile6) frame).explode();
                break;

            default:
                return;
        }
    }
}
