/*
 * An enemy that carries a Projectile3 at its joint 2 and, while the PikinNest is in state 2,
 * passes that projectile's position to the nest.
 */
package unnamed;

public final class ChaseSprite extends Enemy2 {

    public ChaseSprite(final double x, final double y, final double d, int scene) {
        super(x, y, d, scene);
    }

    @Override
    public final boolean containsPoint(final double x, final double y) {
        return false;
    }

    @Override
    public final void beforeUpdate() {
        final PikinNest n = this.boss;
        final Projectile3 p = this.player;
        final GameScene s = this.scene;
        // The release margin past the screen's right edge is max(200, width). For example, with
        // width 300 both sprites are released once drawX exceeds the right edge plus 300.
        if(200 >= this.width) {
            if (s.getScreenRightX() + 200 < this.drawX) {
                p.release();
                this.release();
                return;
            }
        } else {
            if (s.getScreenRightX() + this.width < this.drawX) {
                p.release();
                this.release();
                return;
            }
        }
        // Once the sprite is past the nest's x, it switches to waypoints and the projectile is
        // removed from the scene's enemies. This repeats on every update while the condition
        // holds.
        if (n.drawX < this.drawX) {
            this.setFrame(waypoints);
            s.removeEnemy(p);
        }
        if (p.launched) {
            this.animate(tileGrid, this.age, 3, false);
        } else {
            this.age--;
        }
        p.setPosition(jointX(2), jointY(2));
        if (p.launched) {
            final int px = p.drawX, py = p.drawY;
            // The nest's aim point, squared distance and trail timer are refreshed only while the
            // nest is in state 2 with age at most 12.
            if (n.state == 2) {
                if (12 >= n.age) {
                    n.trailTimer = 5;
                    n.aimX = px;
                    n.aimY = py;
                    n.hookDistSq = (int)n.distanceSqTo(px, py);
                }
            }
        }
    }

    @Override
    public final void drawSprite(final Canvas2 g, final int[] q, final int[] k, final double scale) {
        this.drawHitbox(g, q, k, scale);
    }

    public int[][][] tileGrid;

    public Projectile3 player;

    public int[][] waypoints;

    public PikinNest boss;
}
