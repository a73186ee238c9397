/*
 * A sprite that flies to a point, pauses, then dives at an Enemy2 target and damages it.
 * setTargetPosition places it at a randomized spot and sets a velocity that covers the distance to
 * the target point in stepCount ticks. In state 0, once age reaches stepCount, tick scales the
 * velocity to unit length, faces the target and enters state 1. In state 1, after waitTime ticks,
 * it launches at speed 30 toward the target, or straight along +y if there is none, and plays a
 * sound. From then on it swaps frames and deals 1 damage on every tick that it sits below the
 * target's drawY minus 10, as long as the target's health is not zero.
 */
package unnamed;

public final class HomingEnemy extends Sprite {
    public final int[][] waypoints;
    public final Enemy2 target;
    public final int stepCount;
    public final int waitTime;

    public HomingEnemy(Enemy2 enemy) {
        super(0.0, 0.0);
        int[][] initialFrames = {{-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11}, {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}};
        this.waypoints = new int[][]{{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
        target = enemy;
        setBaseSize(0.8);
        disabled = true;
        ignoreBounds = true;
        tint = Color2.BASE;
        setFrames(initialFrames);
        stepCount = 5;
        // The pause before the dive is 50 plus a random offset, so each instance waits a different
        // time.
        waitTime = 50 + Game.random.nextRandomBelow(50);
    }

    public final void tick() {
        int state = this.state;

        Enemy2 enemy = this.target;
        if (state == 0) {
            if (this.age == stepCount) {
                // cos and sin of the heading keep the direction but give the velocity length 1.
                // For example, (20, 0) becomes (1, 0), which slows the sprite to a drift.
                double dir = Actor2.angleBetween(0.0D, 0.0D, vx, vy);
                ProxyHolder rng = MathUtil.random;

                double newVx = Math.cos(dir);
                double newVy = Math.sin(dir);
                vx = newVx;
                vy = newVy;
                // Faces right, with mirrored set, only when it is left of the target.
                mirrored = enemy != null && drawX < enemy.drawX;
                setState(1);
            }
        }
        else if (state == 1) {
            if (age == waitTime) {
                if (enemy == null) {
                    vx = 0;
                    vy = 30;
                }
                else {
                    setVelocityPolar(angleTo(enemy), 30);
                }

                Game.app.playSound("nerau");
            }
            if (enemy == null) {
                return;
            }
            int energy = enemy.health;
            if (energy == 0) {
                return;
            }
            int baseY = enemy.drawY - 10;
            if (baseY < this.drawY) {
                setFrames(waypoints);
                // Nothing limits this to one hit, so damage repeats on each tick that the
                // condition holds.
                enemy.mainBody.takeDamage(1, this);
            }
        }

    }

    public final void setTargetPosition(double x, double targetX, double targetY) {
        ProxyHolder rng = Game.random;
        x += rng.nextRandomBelow(30);
        double y = 50.0D + ((double) rng.nextRandomBelow(80));
        placeAt(x, y);
        int steps = stepCount;
        // Example: x=100, targetX=200 and 5 steps give vx=20, so 5 steps of 20 cover the 100-pixel
        // gap.
        vx = (targetX - x) / (double) steps;
        vy = (targetY - y) / (double) steps;
    }

}
