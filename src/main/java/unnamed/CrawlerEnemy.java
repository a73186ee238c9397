/*
 * Enemy that moves with vx, latches onto the player on contact, and in state 1 fades out and
 * explodes. beforeUpdate runs a state machine: state 0 checks for contact each frame, state 2 pins
 * the body to the player's part 5, and state 1 waits past triggerRange and then lowers fadeAlpha
 * until it explodes. draw renders a tilted body bar and two arm polygons, and the color helpers
 * reapply fadeAlpha so every piece fades together.
 */
package unnamed;

import android.graphics.Color;

public final class CrawlerEnemy extends Actor2 {
    public int fadeAlpha;
    public int dropVelocity;
    public int bodyOffset;
    public double tilt;
    public final boolean flipped;
    public final Color2 bodyColor;
    public final Player player;
    public int fadeStep;
    public int triggerRange;

    public CrawlerEnemy(double x, double y, double tilt, boolean flip) {
        super(x, y, 0);
        this.tilt = tilt;
        this.flipped = flip;
        collisionFree = true;
        height = 60;
        width = 60;
        hitHeight = 60;
        hitWidth = 60;
        this.bodyColor = new Color2(155, 70, 0);
        // The scene's own actor is cast to Player once here; grabbing later casts it to
        // StandingPlayer, so it must be of that type.
        this.player = (Player) Game.scene.getMine();
        this.fadeStep = 15;
        this.triggerRange = 50;
    }

    @Override
    public final boolean containsPoint(double x, double y) {
        // From state 1 upward the crawler ignores point tests; only state 0 uses the normal hit
        // box.
        if (1 <= state) {
            return false;
        }
        return super.containsPoint(x, y);
    }

    @Override
    public final void beforeUpdate() {
        int currentState = state;
        Player player = this.player;
        if (currentState == 0) {
            if (player.health > 0) {
                int distance = player.drawX - drawX;
                ProxyHolder random = MathUtil.random;
                // Contact means the horizontal gap is smaller than this frame's speed, so a fast
                // crawler cannot pass the player between frames. Example: vx = 3 with the player 2
                // pixels away grabs with direction 1 and sets dropVelocity to -60/4 = -15.
                if ((distance < 0 ? -distance : distance) < MathUtil.abs(vx)) {
                    ((StandingPlayer) player).grabbedBy(0.0 < vx ? 1 : -1, this);
                    dropVelocity = (0.0 < vx ? -1 : 1) * this.width / 4;
                    vx = 0.0;
                    setState(2);
                    return;
                }
            }
        } else if (currentState == 1) {
            // age must exceed triggerRange (50) before fading; each frame then removes fadeStep
            // (15), so from 255 the seventeenth step reaches 0 and explodes.
            if (triggerRange < age) {
                int alpha = fadeAlpha - fadeStep;
                if (alpha <= 0) {
                    explode();
                    return;
                }
                fadeAlpha = alpha;
                return;
            }
        } else if (currentState == 2) {
            // Follows the player's part 5 each frame, shifted sideways by dropVelocity and 5
            // pixels up.
            setPosition(player.partX(5) + dropVelocity, player.partY(5) - 5.0);
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        canvas.save();
        canvas.rotate(tilt, renderX, renderY);
        canvas.translate(renderX + bodyOffset, renderY);
        Color2 color = bodyColor;
        int argb;
        // A fadeAlpha other than 255 rebuilds the body color with that alpha; at 255 the shared
        // color is reused.
        canvas.setColor(fadeAlpha != 255 ? new Color2(Color.red(argb = color.argb), Color.green(argb), Color.blue(argb), fadeAlpha) : color);
        canvas.fillRect(-width / 2, -6, width / 3, 12);
        // flipped mirrors both arms top to bottom: with width 60 the primary arm spans x -10 to 30
        // in y 0..6 instead of -6..0.
        if (flipped) {
            int[][] leftArmPolygon = new int[][] {
                    new int[] { -width / 6, width / 2, (width / 2) - 4, -width / 6 },
                    new int[] { 6, 6, 0, 0 }
            };
            canvas.setColor(getPrimaryColor());
            canvas.fillPolygon(leftArmPolygon);
            int[][] rightArmPolygon = new int[][] {
                    new int[] { -width / 6, (width / 2) - 4, (width / 2) - 10, -width / 6 },
                    new int[] { 0, 0, -6, -6 }
            };
            canvas.setColor(getSecondaryColor());
            canvas.fillPolygon(rightArmPolygon);
        } else {
            int[][] leftArmPolygon2 = new int[][] {
                    new int[] { -width / 6, width / 2, (width / 2) - 4, -width / 6 },
                    new int[] { -6, -6, 0, 0 }
            };
            canvas.setColor(getPrimaryColor());
            canvas.fillPolygon(leftArmPolygon2);
            int[][] rightArmPolygon2 = new int[][] {
                    new int[] { -width / 6, (width / 2) - 4, (width / 2) - 10, -width / 6 },
                    new int[] { 0, 0, 6, 6 }
            };
            canvas.setColor(getSecondaryColor());
            canvas.fillPolygon(rightArmPolygon2);
        }
        canvas.restore();
    }

    /**
     * Returns the shared color when opaque, otherwise a new copy carrying fadeAlpha;
     * getSecondaryColor follows the same rule.
     */
    public final Color2 getPrimaryColor() {
        if (fadeAlpha == 255) {
            return Color2.PRIMARY;
        }
        Color2 color = Color2.PRIMARY;
        return new Color2(Color.red(color.argb), Color.green(color.argb), Color.blue(color.argb), fadeAlpha);
    }

    public final Color2 getSecondaryColor() {
        if (fadeAlpha == 255) {
            return Color2.SECONDARY;
        }
        Color2 color = Color2.SECONDARY;
        return new Color2(Color.red(color.argb), Color.green(color.argb), Color.blue(color.argb), fadeAlpha);
    }
}
