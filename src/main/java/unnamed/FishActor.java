/*
 * Drives a three-state creature by comparing age with random deadlines set in chooseState. State 0
 * walks at speed in the facing direction, turning toward the player while the player's health is
 * above 0, until age equals idleTarget. State 1 stands still on the first frame until restTarget,
 * then attacks on a zero draw and walks again otherwise. State 2 aims the pose's limb points at
 * the player with a sine sway until age passes attackTime.
 */
package unnamed;

public final class FishActor extends AbstractPatternLevel {
    public int[][][] frames;
    public int[][] legs;
    public int idleTarget;
    public int attackTime;
    public int restTarget;

    @Override
    public final void tick() {
        super.tick();

        int state = this.state;
        GameScene scene = this.world;
        if (state == 0) {
            if (scene.getMine().health > 0) {
                this.updateFacingToPlayer();
            }

            // The facing direction only sets the sign; for example, speed 2 gives vx 2 facing
            // right and -2 facing left.
            this.vx = (double)(this.facingRight ? 1 : -1) * this.speed;
            this.animate(this.frames, this.age, 10, true);
            if (this.age == this.idleTarget) {
                this.setState(1);
            }
        } else if (state == 1) {
            if (this.age == this.restTarget) {
                // A draw of 0 from nextRandomBelow(4) enters the attack state, and any other value
                // returns to walking.
                if (Game.random.nextRandomBelow(4) == 0) {
                    this.setState(2);
                } else {
                    this.setState(0);
                }
            }
        } else if (state == 2) {
            this.updateFacingToPlayer();
            Actor2 mine = scene.getMine();
            // While the player's health is 0, the attack state skips aiming and never reaches its
            // timeout check.
            if (mine.health == 0) {
                return;
            }

            double angle = Actor2.angleBetween(pointX(5), pointY(5), mine.drawX, mine.drawY);
            if (this.facingRight) {
                // Facing right mirrors the angle as pi minus angle, matching a flipped pose.
                angle = 3.141592653589793D - angle;
            }

            this.setPose(this.legs);
            double phase = (double)this.age * 0.04D;
            ProxyHolder random = MathUtil.random;
            // The sway swings up to 10 degrees (0.1745 rad) at 0.04 rad per tick, a period of
            // about 157 ticks; sway2 runs 20 ticks ahead, so the two limbs move out of step.
            double sway = Math.sin(phase) * 0.17453292519943295D;
            phase = (double)(this.age + 20) * 0.04D;

            double sway2 = Math.sin(phase) * 0.17453292519943295D;

            // The distance from point 5 to point 2 serves as limb length: points 2 and 8 are
            // placed at that length along the aimed angle, and points 3 and 7 at half of it,
            // turned a further minus 5 degrees (0.0873 rad).
            double distance = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][2], this.pose[1][2]);
            this.pose[0][2] = (int)(Math.cos(angle + sway) * distance);
            this.pose[1][2] = (int) (Math.sin(angle + sway) * distance);
            this.pose[0][3] = (int)((distance / 2.0D) * Math.cos(angle + sway + -0.08726646259971647D));
            this.pose[1][3] = (int)((distance / 2.0D) * Math.sin(angle + sway + -0.08726646259971647D));
            this.pose[0][8] = (int)(Math.cos(angle + sway2) * distance);
            this.pose[1][8] = (int) (Math.sin(angle + sway2) * distance);
            this.pose[0][7] = (int)((distance / 2.0D) * Math.cos(angle + sway2 + -0.08726646259971647D));
            this.pose[1][7] = (int)((distance / 2.0D) * Math.sin(angle + sway2 + -0.08726646259971647D));
            // The strict comparison ends the attack on the first tick after age exceeds
            // attackTime.
            if (this.attackTime < this.age) {
                this.setState(0);
            }
        }

    }

    @Override
    public final void chooseState(int state) {
        ProxyHolder rng = Game.random;
        if (state == 0) {
            // Each state draws its own deadline when entered: walking lasts 30 to 90 ticks,
            // resting 30 to 150 ticks and attacking 50 to 250 ticks.
            this.idleTarget = rng.nextRandomInRange(30, 90);
        } else if (state == 1) {
            this.restTarget = rng.nextRandomInRange(30, 150);
            this.vx = 0.0D;
            // Resting halts motion and snaps to the first animation frame.
            this.setPose(this.frames[0]);
        } else if (state == 2) {
            this.attackTime = rng.nextRandomInRange(50, 250);
        }

    }

    @Override
    public final void resetMotion() {
        this.vx = 0.0D;
    }


    public FishActor(double x, double y) {
        super(x, y);
    }
}
