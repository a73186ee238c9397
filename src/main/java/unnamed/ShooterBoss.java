/*
 * Runs a boss that reaches a target, seizes it, and then leaves, with variant choosing its
 * animation and behavior. Variants 0, 1 and 3 start in state 0, steering each tick to a point
 * beside the target, then enter state 1, which kills the target. Variant 3 flings the target,
 * while the others stop it and keep firing at it. If the target already has zero health, state 2
 * flies off horizontally. Variant 2 starts in state 3, moving with a tripled frontGun hitbox; when
 * that box overlaps a target whose vy is 0, state 4 kills the target and holds it beside the gun.
 */
package unnamed;

public final class ShooterBoss extends Enemy2 {
    public final Actor2 target;
    public final int[][] hitPattern;
    public final int[][] retreatPattern;
    /**
     * Indexed by variant (0 to 3); each entry is a list of poses, and variant 2 has a single pose
     * used as its state-3 pose.
     */
    public final int[][][][] attackPatterns;
    public final int variant;
    public boolean facingRight;
    /**
     * Ticks per animation frame: 10 by default, 8 for variant 1, and 5 for variant 3, which also
     * doubles speed.
     */
    public int stepCount;
    public double targetX;
    public double targetY;

    public ShooterBoss(double x, double y, int variant, double speed, Actor2 target) {
        super(x, y, 1);
        this.hitPattern = new int[][]{{11, 6, -20, -16, 4, -6, -9, -12, -18, -3, -4}, {20, 13, 11, 6, 2, 2, 2, 9, 15, 11, 20}};
        this.retreatPattern = new int[][]{{-19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12}, {-22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20}};
        int n = 0;
        this.attackPatterns = new int[][][][]{{{{11, 2, -19, -8, -1, -1, 1, -10, -18, -9, -14}, {20, 12, -8, -7, 4, -9, -13, -13, -17, 8, 17}}, {{-2, -3, -18, -8, -1, -2, 1, -10, -19, -2, 0}, {20, 12, -9, -8, 2, -10, -14, -11, -14, 12, 20}}, {{-14, -9, -18, -10, -1, -1, 1, -8, -19, 2, 11}, {17, 8, -17, -13, 4, -9, -13, -7, -8, 12, 20}}, {{0, -2, -19, -10, -1, -2, 1, -8, -18, -3, -2}, {20, 12, -14, -11, 2, -10, -14, -8, -9, 12, 20}}, {{11, 2, -19, -8, -1, -1, 1, -10, -18, -9, -14}, {20, 12, -8, -7, 4, -9, -13, -13, -17, 8, 17}}}, {{{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}, {{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0}, {20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}}, {{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4}, {18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}}, {{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1}, {18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}}, {{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11}, {20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}}}, {{{16, 8, 4, -2, 13, -6, -10, -15, -19, 2, 12}, {20, 13, 20, 8, 8, 14, 16, 8, 20, 15, 20}}}, {{{11, -2, -23, -14, -2, -10, -13, -1, 5, -16, -1}, {20, 9, 2, 2, 0, -6, -10, -11, -4, 9, 7}}, {{11, -3, -15, -9, -3, -11, -15, 0, -1, -10, 9}, {20, 14, 11, 4, 3, -4, -7, -4, 5, 14, 11}}, {{0, -10, 7, 2, -1, -6, -10, -9, -16, 0, 12}, {15, 11, 3, -2, 4, -3, -6, 5, 10, 14, 20}}, {{-1, -16, 5, -1, -2, -10, -13, -14, -23, -2, 11}, {7, 9, -4, -11, 0, -6, -10, 2, 2, 9, 20}}}};
        this.variant = variant;
        this.speed = speed;
        this.target = target;
        this.ignoreBounds = true;
        this.tileCount = n;
        this.world.removeBody(this.mainBody);
        this.frontGun.disabled = true;
        this.lowerGun.disabled = true;
        this.upperGun.disabled = true;
        this.stepCount = 10;
        if (variant == 2) {
            this.frontGun.hitWidth *= 3;
            this.frontGun.hitHeight *= 3;
            // Only variant 2 enlarges the frontGun hitbox, because only its grab test in state 3
            // uses frontGun.overlapsBox.
            this.setState(3);
        } else {
            this.setState(0);
        }

        if (variant == 1) {
            this.stepCount = 8;
        } else if (variant == 3) {
            this.speed *= 2.0;
            this.stepCount = 5;
            this.color = this.world.loadSprite("megata", GameConstants.MEGATA);
        }

    }

    @Override
    public final void drawSprite(Canvas2 g, int[] xs, int[] ys, double scale) {
        if (this.variant == 3) {
            this.drawHitbox(g, xs, ys, scale);
        } else {
            super.drawSprite(g, xs, ys, scale);
        }

    }

    @Override
    public final void tick() {
        this.updateFacing();
        int state = this.state;
        int steps = this.stepCount;
        int[][][][] patterns = this.attackPatterns;
        int variant = this.variant;
        int direction;

        if (state == 0) {
            Actor2 target = this.target;
            if (target.drawX < this.drawX) {
                direction = 1;
            } else {
                direction = -1;
            }

            // Approach a point beside the target, level with its center.
            this.targetX = AdsLogUtils.mulDivAdd(direction, this.width, 2, target.drawX);
            // The chosen y lines up the boss's vertical center with the target's center.
            this.targetY = this.target.height / 2 + this.target.drawY - this.height / 2;
            this.setVelocityPolar(this.angleToPoint(this.targetX, this.targetY), this.speed);
            this.animate(patterns[variant], this.age, steps, true);
            // If the target is already dead, the boss skips the grab and moves away horizontally
            // at speed in state 2.
            if (this.target.health == 0) {
                this.vx = this.speed;
                this.vy = 0.0;
                this.setState(2);
            } else if (this.distanceSqTo(this.targetX, this.targetY) < this.speed * this.speed) {
                this.setState(1);
            }
        } else if (state == 1) {
            // Restores the facing saved on entering state 1, undoing any turn made by updateFacing
            // at the start of this tick.
            this.facing = this.facingRight;
            if (variant != 3) {
                this.targetBullet(this.target);
            }
        } else if (state == 2) {
            // ignoreBounds is cleared on the first tick the boss is on screen, so it can start or
            // leave off screen without being clamped.
            if (this.ignoreBounds && !this.isOffScreen()) {
                this.ignoreBounds = false;
            }

            this.animate(patterns[variant], this.age, steps, true);
        } else if (state == 3) {
            if (this.ignoreBounds && !this.isOffScreen()) {
                this.ignoreBounds = false;
            }

            // The grab needs the target to be vertically still as well as overlapping the enlarged
            // front gun box.
            if (this.target.getVy() == 0.0 && this.frontGun.overlapsBox(this.target)) {
                this.setState(4);
            }
        } else if (state == 4) {
            // Every 7 ticks pose[1][6] moves +1, then -1, netting zero per 14 ticks. The
            // target is pinned 20 px right of the gun.
            direction = this.age % 14;
            if (direction == 0 || direction == 7) {
                this.pose[1][6] += direction == 0 ? 1 : -1;
                this.moveFrontTurret();
                Actor2 gun = this.frontGun;
                // Runs after moveFrontTurret, so the target is placed using the gun position as of
                // that call.
                this.target.setPosition(gun.drawX + 20, gun.drawY);
            }
        }

    }

    @Override
    public final void onStateEnter(int state) {
        StageScene9 world = this.world;
        int variant = this.variant;
        Actor2 target = this.target;
        if (state == 1) {
            this.ignoreBounds = false;
            // Saves facing at grab time for tick to hold fixed while in state 1.
            this.facingRight = this.facing;
            target.die();
            if (variant == 3) {
                this.setPose(this.retreatPattern);
                target.setPosition(this.jointX(0), this.jointY(0));
                byte direction;
                if (!this.facing) {
                    direction = -1;
                } else {
                    direction = 1;
                }

                // The fling goes 25 px per tick in the facing direction and 35 upward.
                target.setVelocity(direction * 25, -35.0);
            } else {
                this.setPose(this.hitPattern);
                this.lowerGun.die();
                target.setVelocity(0.0, 0.0);
            }

            // In both grab paths the boss then moves right at 10 per tick with no vertical speed.
            this.vx = 10.0;
            this.vy = 0.0;
            world.playSound("hit");
        } else if (state == 3) {
            this.vx = this.speed;
            // State 3 uses the first pose of this variant's patterns and moves horizontally at
            // speed.
            this.setPose(this.attackPatterns[variant][0]);
        } else if (state == 4) {
            this.ignoreBounds = false;
            target.die();
            target.setVelocity(0.0, 0.0);
            world.playSound("hit");
        }

    }
}
