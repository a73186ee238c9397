/*
 * A shot that grows by step (100) in width and height on every update and draws a half-circle arc
 * filled with a gradient that fades from the glow colour to translucent red. Its hit box tracks
 * 4/5 of its size until it fades. After age 30, alpha drops by 5 per update: from 255 it falls
 * below 40 after 44 drops (35), which disables it, and it explodes on the 51st drop, at 0.
 * Touching a ShieldUnit whose owner has zero health moves that owner's tileCount into the world's
 * stage value.
 */
package unnamed;

public final class FadingArcSprite extends ShotBase {
    public final int step;
    public int alpha;
    public final float[] stops;
    public final Color2[] colors;

    public FadingArcSprite(double angle, final int width, final int height, final Actor2 parent) {
        super(angle, 0.0, 0.0, 0.0, 0, 1, parent);

        this.width = width;
        this.height = height;

        // The hit area is smaller than the drawn size, e.g. 500 by 500 gives a 400 by 400 hit box.
        this.hitWidth = width * 4 / 5;
        this.hitHeight = height * 4 / 5;

        this.detached = true;
        this.finished = true;
        this.ignoreBounds = true;

        this.health = 10000;

        step = 100;
        alpha = 255;
        stops = new float[]{0.0F, 1.0F};

        colors = new Color2[2];
        colors[0] = Color2.glow;
        colors[1] = new Color2(255, 0, 0, 30);
    }

    @Override
    public final void beforeUpdate() {
        // Size grows before the hit box is recomputed, so the hit box always matches the new size.
        int nextWidth = (width += step);
        int nextHeight = (height += step);

        // At alpha 20 or less the hit box is zeroed, so the faint last frames no longer collide.
        if (20 < alpha) {
            hitWidth = nextWidth * 4 / 5;
            hitHeight = nextHeight * 4 / 5;
        } else {
            hitHeight = 0;
            hitWidth = 0;
        }

        if (30 < age) {
            alpha -= 5;
            if (alpha < 40) {
                disabled = true;
            }

            if (alpha <= 0) {
                explode();
            } else {
                // Both gradient stops are rebuilt from the current alpha, and the red stop gets a
                // tenth of it, e.g. 25 when alpha is 250.
                colors[0] = Color2.withAlpha(Color2.glow, alpha);
                colors[1] = Color2.withAlpha(Color2.RED, alpha / 10);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 ctx) {
        // Only width sets the arc's size, so the drawn shape stays circular whatever height holds.
        int radius = width / 2;
        ctx.setShader(new ProxyHolder(renderX, renderY, radius, stops, colors));
        ctx.drawArc(renderX - radius, renderY - radius, width, width, 0, 180);
        ctx.setShader(null);
    }

    @Override
    public final void onReact(Actor2 other) {
        Actor2 owner;

        // The owner's tileCount is zeroed after it is added, so a second contact adds nothing
        // more.
        if (other instanceof ShieldUnit) {
            owner = ((ShieldUnit) other).owner;
            if (owner != null && owner.health == 0) {
                Game.world.addStageValue(owner.tileCount);
                owner.tileCount = 0;
            }
        }
    }
}
