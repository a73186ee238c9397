/*
 * Enemy state machine run by beforeUpdate against the ThunderBoss4 that the scene returns from
 * getMine. Each tick it checks distance to that boss to move between states -1, 0, 1, 2, 3 and 5.
 * It then runs the current state's action and calls the superclass update. changeState sets the
 * movement flags and timers on entry to each state, and subclasses supply onPhaseEnd as the exit
 * step for several states.
 */
package unnamed;

public abstract class BaseEnemy extends PlayerShip {
    public int slot;
    public int lastShotTick;
    public int nextActionTick;
    public int lastTargetId;
    public Actor2 lastTarget;
    public double attackRange;
    public double shotSpeed;
    public int baseWaitTicks;
    public int waitJitter;

    public abstract void onPhaseEnd();

    public BaseEnemy(double x, double y) {
        super(x, y);
        // On difficulty 2 health becomes 2; otherwise it keeps whatever PlayerShip set.
        if (Game.scene.getDifficulty() == 2) health = 2;
        maxSpeed = 1.0D * 40;
        fastSpeed *= 2;
        attackRange = 1.0D * 20;
        shotSpeed = 1.0D * 25;
        baseWaitTicks = 40;
        waitJitter = 30;
        // Starts in state -1, which only waits for sub-phase 999 before calling onPhaseEnd.
        state = -1;
        return;
    }

    @Override
    public void beforeUpdate() {
        int mapRadiusX = Game.scene.getDrawWidth();
        int mapRadiusY = Game.scene.getDrawHeight();
        Actor2 mine = Game.scene.getMine();
        // The whole update is skipped unless the mine is a ThunderBoss4, including
        // super.beforeUpdate and the target bookkeeping at the end.
        if (!(mine instanceof ThunderBoss4)) {
            return;
        }
        ThunderBoss4 boss = (ThunderBoss4) mine;
        int bossX = boss.drawX;
        int bossY = boss.drawY;
        int buffer;
        if (this.state == 0) {
            // State 0 leaves for state 1 once outside a box around the boss. Horizontally that is
            // beyond half the draw width plus 200. Vertically it is above bossY minus the full
            // height, or below bossY plus half the height plus 200. Example: width 800, bossX 1000
            // leaves when drawX < 400 or > 1600.
            if (this.drawX < bossX - mapRadiusX / 2 - 200 ||
                bossX + mapRadiusX / 2 + 200 < this.drawX) setState(1);
            else if (this.drawY < bossY - mapRadiusY || bossY + mapRadiusY / 2 + 200 < this.drawY) {
                setState(1);
            }
        }
        // Sight scales with boss.unitScale and is compared squared against distanceSqToActor.
        // State 1 always returns to 0 inside it; other non-zero states return only when
        // isAggressive is true.
        int sight = (int) (100 * boss.unitScale);
        if (this.state != 0 && (this.state == 1 || isAggressive()) &&
            this.distanceSqToActor(boss) < sight * sight) setState(0);
        if (this.state == -1) {
            if (Game.scene.getSubPhase() == 999) {
                onPhaseEnd();
            }
        } else if (this.state == 0) {
            // Shots come at most once every 20 ticks. changeState(0) sets lastShotTick to -40, so
            // the first check passes at once.
            if (this.lastShotTick + 10 * 2 < this.age) {
                boss = (ThunderBoss4) Game.scene.getMine();
                int reach = (int) (100 * boss.unitScale);
                if (this.distanceSqToActor(boss) < reach * reach) {
                    double angle = boss.angleTo(this);
                    double vAngle = Math.atan2(boss.vy, boss.vx);
                    // The raw difference is not wrapped to a single turn, so the test below
                    // accepts both small values and values near 2π as "ahead".
                    double diff = Math.abs(angle - vAngle);
                    // only shoot while in front of or behind the player's heading
                    if (diff < 1.5707963267948966D || 4.71238898038469D < diff) {
                        ProxyHolder random = Game.random;
                        int[] mapMinMaxXs = Game.scene.getMapMinMaxXs();
                        // Base heading is the boss-to-enemy angle plus nextRandomBelow(45)
                        // degrees, converted to radians.
                        double target = random.nextRandomBelow(45) * 0.017453292519943295D + angle;
                        int pixel = this.drawX;
                        // Inside the map's x range inset by reach, and not above -height, the
                        // heading snaps to horizontal away from the boss: 0 if the boss is to the
                        // left, π otherwise. Above -height the random heading stays. Outside the x
                        // range the heading is -π/2.
                        if (pixel >= mapMinMaxXs[0] + reach && mapMinMaxXs[1] - reach >= pixel) {
                            if (-this.height <= this.drawY) {
                                if (boss.drawX < pixel) target = 0.0D;
                                else target = 3.141592653589793D;
                            }
                        } else {
                            target = -1.5707963267948966D;
                        }
                        // The destination lies shotSpeed (25) units from the current position
                        // along the chosen heading.
                        double tx = Helpers.cosineAffine(target, shotSpeed, pixel);
                        double ty = TextUtil.offsetY(target, shotSpeed, (double) this.drawY);
                        steerToward(tx, ty, null);
                        this.lastShotTick = this.age;
                    }
                }
            }
        } else if (this.state == 1) {
            // attackRange itself is squared in the test, so with the default 20 this fires
            // whenever speed is below 20.
            double rangeSq = this.attackRange;
            if (this.vy * this.vy + this.vx * this.vx < rangeSq * rangeSq) {
                fireAtPlayer();
            }

            buffer = 100;
            // Back within a 100-pixel margin of the state-0 box, horizontal speed is cut to a
            // tenth before onPhaseEnd.
            if ((bossX - mapRadiusX / 2 - buffer < this.drawX && this.drawX < bossX + mapRadiusX / 2 + buffer) &&
                (bossY - mapRadiusY - buffer < this.drawY && this.drawY < bossY + mapRadiusY / 2 + buffer)) {
                this.vx /= 10;
                onPhaseEnd();
            }
        } else if (this.state == 2) {
            // State 2 ends when the lock is lost or age passes 80.
            if (this.lockedTarget == null || this.age > 80) setState(3);
        } else if (this.state == 3) {
            // Fires only on the tick where age equals nextActionTick exactly.
            if (this.age == nextActionTick) onPhaseEnd();
        } else if (this.state == 5) {
            if (this.age > 50) onPhaseEnd();
        }

        super.beforeUpdate();

        // Health is read after super.beforeUpdate. Losing a locked target while the mine's health
        // matches last tick's value moves to state 5.
        int playerHealth = Game.scene.getMine().health;
        if (this.lastTarget != null && this.lockedTarget == null && this.lastTargetId == Game.scene.getMine().health) {
            setState(5);
        }

        // Saves this tick's lock and health for the comparison on the next tick.
        this.lastTarget = this.lockedTarget;
        this.lastTargetId = playerHealth;
        return;
    }

    /**
     * Steers toward a point 15 plus nextRandomInRange(0, 5) units away, in the direction of the
     * mine. A spread of -10..10 is passed with π and 180 to Helpers.scaleDivideOffset around that
     * direction.
     */
    public final void fireAtPlayer() {
        ProxyHolder random = Game.random;
        double targetAngle = this.angleTo(Game.scene.getMine());
        int spread = random.nextRandomInRange(-10, 10);
        double jitter = Helpers.scaleDivideOffset((double) spread, 3.141592653589793D, 180.0D, targetAngle);
        int distance = random.nextRandomInRange(0, 5);
        double offset = (double) (distance + 15);
        double destX = Helpers.cosineAffine(jitter, offset, this.drawX);
        double destY = TextUtil.offsetY(jitter, offset, this.drawY);
        this.steerToward(destX, destY, null);
    }

    /**
     * Returns false here; overriding it with true lets any non-zero state return to 0 when the
     * boss comes near.
     */
    public boolean isAggressive() {
        return false;
    }

    @Override
    public final void changeState(int target) {
        // Entering state 0 primes the shot timer; every other target first clears detached, and
        // the branches below may set it again.
        if (target == 0) this.lastShotTick = -10 * 4;
        else this.detached = false;
        if (target == 1) {
            this.detached = true;
            fireAtPlayer();
        } else if (target == 2) {
            this.finished = true;
            this.detached = true;
            this.tryTargetLock();
        } else if (target == 3) {
            this.setTarget(null);
            this.finished = false;
            this.detached = false;
            int end = this.baseWaitTicks;
            // With the defaults this is 40 plus nextRandomBelow(30).
            this.nextActionTick = Game.random.nextRandomBelow(this.waitJitter) + end;
        } else if (target == 5) {
            // State 5 quarters the velocity and drops any pending displacement.
            this.vx /= 4;
            this.vy /= 4;
            this.pendingDx = (this.pendingDy = 0.0D);
            this.finished = false;
            this.detached = false;
        }
    }

}
