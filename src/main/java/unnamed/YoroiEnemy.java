/*
 * A state machine for a boss with 30 health. It falls in slowly (0), idles while slowing down (1),
 * charges a locked target with a projectile held ahead of it (2), dashes with a body-sized
 * projectile (3), is knocked back after hits (4), or takes a halved-damage stance (5). onCommand
 * chooses between idle, charge and dash. onStateChange destroys both projectiles whenever it runs,
 * so neither outlives its state. takeDamage adds bullet holes, may enrage it, and picks knockback
 * or a push. Every tick, updateState also clamps it inside the screen edges, dropping it back to
 * idle there.
 */
package unnamed;

/**
 * Boss enemy that charges at targets, holds a projectile above itself while
 * charging and carries one along while dashing. Shots only reach it through
 * its shield ring.
 */
public final class YoroiEnemy extends BaseEnemy3 {
    /**
     * Used for both the body's health and the shield ring's health.
     */
    private static final int DEFAULT_HEALTH = 30;

    /**
     * Value of age in descent sub-state 1 at which the enemy switches to idle.
     */
    private static final int APPEAR_DELAY = 50;
    /**
     * Knockback speeds that onStateChange picks from for state 4, the faster one when enraged.
     */
    private static final int BASE_SPEED = 10;
    private static final int ENRAGED_SPEED = 15;

    /**
     * Each pose is a pair of 11-entry rows. The two-level tables are single poses for setFrames,
     * and the three-level ones are sequences that animate steps through.
     */
    public final int[][] idleFrames;
    public final int[][] hurtFrames;
    public final int[][][] attackFrames;
    public final int[][] stunFrames;
    public final int[][][] shootFrames;
    public final int[][] appearFrames;
    public final int[][][] summonFrames;
    public final int[][] dropFrames;
    public final int[][] hideFrames;
    public final int[][][] moveFrames;
    public final int[][][] angryMoveFrames;
    public final int[][][] deathFrames;

    /** Set when the last shield hit did more than 10 damage. */
    public boolean enraged;
    /** Frame counter of the shooting animation. */
    public int shotCount;
    /** The projectile held above the enemy during a charge. */
    public Projectile6 projectile;
    /** The projectile carried along during a dash. */
    public Projectile6 dashProjectile;
    /**
     * Facing saved when knockback starts, and put back when knockback returns to idle.
     */
    public boolean previousFacingLeft;
    /** Cleared by a hard hit; while clear, the third pose column copies the fourth. */
    public boolean keepArms;
    /** The thunder flash drawn above the body while it descends (older Mine64 thunderImage). */
    public Image backdrop;

    public YoroiEnemy() {
        super(0.0, 7.0);

        int[][] descendFrames = {
            {28, 19, -21, -16, 8, -9, -11, -1, 12, 20, 31}, {-16, -7, -21, -9, -1, -4, -3, -4, -14, -2, -10}
        };
        this.idleFrames = new int[][]{
            {-11, -9, 2, -7, 3, -6, -10, 4, 12, -3, 12}, {20, 10, 5, 13, 12, 0, 0, -2, 3, 15, 20}
        };
        this.hurtFrames = new int[][]{
            {-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}
        };
        this.attackFrames = new int[][][]{
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
            {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
            {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
            {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}
        };
        this.stunFrames = new int[][]{
            {-13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11}, {20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20}
        };
        this.shootFrames = new int[][][]{
            {{-8, -5, -5, 3, 1, 0, -1, 7, 0, 3, 8}, {20, 10, 7, 2, 3, -7, -11, 1, 6, 11, 20}},
            {{-10, -8, -5, 4, -1, -4, -6, 8, -4, 1, 8}, {20, 10, 7, 1, 3, -7, -9, -8, -3, 11, 20}},
            {{-12, -8, -1, 8, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 2, 2, 6, -4, -4, -3, -1, 15, 20}}
        };
        this.appearFrames = new int[][]{
            {-6, -11, 8, -1, 0, -10, -14, -15, -7, -1, 11}, {20, 12, -4, -5, 7, 1, 3, 12, 6, 15, 20}
        };
        this.summonFrames = new int[][][]{
            {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}},
            {{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
            {{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}},
            {{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
            {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}
        };
        this.dropFrames = new int[][]{
            {-13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17}, {20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20}
        };
        this.hideFrames = new int[][]{
            {-11, -7, -14, -11, 0, -3, -5, -7, -11, 2, 12}, {20, 11, -9, 2, 7, -5, -8, 3, -8, 13, 20}
        };
        this.moveFrames = new int[][][]{
            {{-12, -2, 11, -4, 0, 3, 4, 9, 8, 9, 5}, {20, 13, -6, 0, 7, -5, -10, 2, -6, 12, 20}},
            {{-12, -1, -21, -16, -2, -6, -8, 3, 8, 4, 5}, {20, 16, -10, 0, 4, -5, -8, 0, -6, 12, 20}}
        };
        this.angryMoveFrames = new int[][][]{
            {{-12, -2, 8, 9, 0, 3, 4, -4, 11, 9, 5}, {20, 13, -6, 2, 7, -5, -10, 0, -6, 12, 20}},
            {{-7, 0, -2, 2, -2, -11, -8, -13, -6, 9, 17}, {20, 15, -26, -19, 5, -6, -10, 0, 9, 12, 20}}
        };
        this.deathFrames = new int[][][]{
            {{-4, -6, -17, -6, 0, 0, 3, 6, 13, 6, 12}, {20, 12, -1, -2, 4, -8, -12, -2, -5, 12, 20}},
            {{-4, -10, -21, -11, -2, -7, -4, 3, 9, -1, 12}, {20, 13, 3, 0, 6, -8, -12, 0, 1, 16, 20}},
            {{-4, -13, -16, -13, -7, -12, -10, -4, 1, -2, 12}, {20, 16, 13, 6, 9, -5, -9, 4, 13, 20, 20}},
            {{-4, -15, -11, -18, -14, -22, -19, -14, -5, -2, 12}, {20, 20, 20, 11, 11, 3, 0, 14, 20, 20, 20}},
            {{-4, -15, -9, -18, -16, -28, -28, -18, -5, -3, 12}, {20, 20, 23, 20, 19, 20, 21, 20, 20, 21, 20}}
        };
        int startHealth = DEFAULT_HEALTH;
        this.startHealth = startHealth;
        this.health = startHealth;
        this.shieldRing.health = startHealth;
        // Integer division cuts the ring's hit box to a third each way, so 100 becomes 33.
        this.shieldRing.hitWidth /= 3;
        this.shieldRing.hitHeight /= 3;

        this.frontLeg.disabled = true;
        this.rearLeg.disabled = true;
        this.leftFin.disabled = true;
        this.rightFin.disabled = true;
        this.drawOffscreen = true;
        this.tinted = false;
        this.keepArms = true;
        this.setFrames(descendFrames);
        this.label = this.gameScreen.getStageName(5, false);
        this.speed = 25.0;
        this.animCycle = 15;
        this.shieldRing.animCycle = 15;
        this.textColor = this.gameScreen.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        this.labelColor = this.textColor;
        this.backdrop = new Image("thunder.png");
        this.backdrop.alpha = 220;
        // updateChildren times its death cues from this length: (5 - 1) * 5 = 20.
        this.keyframes = this.deathFrames;
    }

    @Override
    public final boolean canHit(Actor2 other) {
        // Anything other than a ShotBase is rejected; a shot then counts only if it collides with
        // the shield ring.
        if (!(other instanceof ShotBase)) {
            return false;
        }
        return this.shieldRing.canCollide(other);
    }

    @Override
    public final void updateState() {
        // Base behaviour runs first; the state logic, edge clamp and arm copy below then adjust
        // its results.
        super.updateState();
        int phase;
        switch (this.state) {
            case 0:
                // DESCEND
                phase = this.subState;
                if (phase == 0) {
                    if (this.age == 1) {
                        this.gameScreen.queueSound("thunder");
                    }
                    // Gravity here is only 0.1 per tick, so the fall is slow; landing needs drawY
                    // strictly past -height/2.
                    this.vy += 0.1;
                    int groundY = -this.height / 2;
                    if (groundY < this.drawY) {
                        this.setY(groundY);
                        this.vy = 0.0;
                        this.setFrames(this.idleFrames);
                        this.gameScreen.setBgm(1);
                        this.gameScreen.queueSound("doon");
                        this.setSubState(1);
                    }
                } else if (phase == 1 && this.age == APPEAR_DELAY) {
                    this.setState(1);
                }
                break;
            case 1:
                // IDLE
                this.approachZero(0.2);
                // Standing still: a nonzero shotCount left over from a charge keeps playing the
                // shooting frames at 2 ticks each. Once it exceeds (3 + 4) * 2 = 14 it resets to
                // 0, and the standing pose returns.
                if (this.vx == 0.0) {
                    int count = this.shotCount;
                    if (count > 0) {
                        this.shotCount = count + 1;
                        this.animate(this.shootFrames, count, 2, false);
                        if ((this.shootFrames.length + 4) * 2 < this.shotCount) {
                            this.shotCount = 0;
                        }
                    } else {
                        this.setFrames(this.hurtFrames);
                    }
                } else {
                    // Below speed 5 it holds the stun pose; faster, it cycles the attack frames
                    // every 12 ticks.
                    if (MathUtil.abs(this.vx) < 5.0) {
                        this.setFrames(this.stunFrames);
                    } else {
                        this.animate(this.attackFrames, this.age, 12, true);
                    }
                }
                break;
            case 2:
                // CHARGE
                Actor2 chargeTarget = this.lockedTarget;
                phase = this.subState;
                if (phase == 0) {
                    // Returning early also skips the edge clamp and arm copy for this tick.
                    if (chargeTarget == null || chargeTarget.health == 0) {
                        this.setState(1);
                        return;
                    }
                    this.animate(this.attackFrames, this.age, 12, true);
                    // Within 300 on either side of the target, the shooting sub-state begins with
                    // shotCount at 0.
                    int distance = this.drawX - chargeTarget.drawX;
                    ProxyHolder random = MathUtil.random;
                    if ((distance < 0 ? -distance : distance) < 300) {
                        this.shotCount = 0;
                        this.setSubState(1);
                    }
                } else if (phase == 1) {
                    this.animate(this.shootFrames, this.shotCount++, 2, false);
                    // The projectile appears at age 4, first at y -300, then is kept 130 ahead on
                    // the facing side at y -250. For example, drawX 500 facing left with vx 10
                    // puts it at x 640.
                    if (this.age == 4) {
                        this.projectile = new Projectile6(300, 200, this);
                        this.projectile.setPosition((double) this.drawX, -300.0);
                        this.addChild(this.projectile);
                    }
                    if (this.projectile != null) {
                        this.projectile.setPosition(
                            (this.facingLeft ? 1 : -1) * 130 + this.drawX + this.vx, -250.0);
                    }
                    // It stays until the enemy stops; leaving the state explodes the projectile
                    // through onStateChange.
                    if (this.vx == 0.0 || this.approachZero(1.5)) {
                        this.setState(1);
                    }
                }
                break;
            case 3:
                // DASH
                phase = this.subState;
                if (phase == 0) {
                    if (this.age == 1) {
                        // Dash speed is 40 toward the facing side. The attached projectile matches
                        // the body's size and gets 10000 health.
                        this.vx = (this.facingLeft ? 1 : -1) * 40;
                        this.dashProjectile = new Projectile6(this.width, this.height, this);
                        this.dashProjectile.health = 10000;
                        this.addChild(this.dashProjectile);
                        this.setSubState(1);
                    }
                } else if (phase == 1) {
                    this.animate(this.summonFrames, this.age, 5, true);
                    Actor2 dashTarget = this.lockedTarget;
                    // The dash ends when the locked target dies or at age 90, whichever comes
                    // first.
                    if ((dashTarget != null && dashTarget.health == 0) || this.age == 3 * 30) {
                        this.setFrames(this.dropFrames);
                        this.setSubState(2);
                    }
                } else if (phase == 2) {
                    if (this.vx == 0.0 || this.approachZero(0.5)) {
                        this.setState(1);
                    }
                }
                // The dash projectile is moved onto the body every tick of the dash.
                if (this.dashProjectile != null) {
                    this.dashProjectile.setPosition(this.posX, this.posY);
                }
                break;
            case 4:
                // KNOCKBACK
                this.animate(this.enraged ? this.angryMoveFrames : this.moveFrames, this.age, 2, false);
                if (this.approachZero(0.2)) {
                    this.setState(1);
                }
                break;
        }
        StageScene9 world = this.gameScreen;
        double screenRightX = world.getScreenRightX(), screenLeftX = world.getScreenLeftX();
        // Integer half width: a width of 301 and a right edge at 1280 give a limit of 1280 - 150 =
        // 1130.
        int halfWidth = this.width / 2;
        double limitX = screenRightX - halfWidth;
        if (limitX < this.drawX) {
            this.setX(limitX);
            this.vx = 0.0;
            this.setState(1);
        } else {
            limitX = screenLeftX + halfWidth;
            if (this.drawX < limitX) {
                this.setX(limitX);
                this.vx = 0.0;
                this.setState(1);
            }
        }
        // Runs after this tick's animate or setFrames, so the copied column overrides whatever
        // pose was just chosen.
        if (!this.keepArms) {
            this.pose[0][2] = this.pose[0][3];
            this.pose[1][2] = this.pose[1][3];
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        if (this.state == 0 && this.subState == 0) {
            int i = this.age;
            if (i < 60) {
                // Flashing backdrop that fades over the first frames of the descent
                i = (i % 4 < 2 ? 220 : 110) - i;
                if (i > 0) {
                    backdrop.alpha = i;
                    canvas.drawImage(backdrop, this.renderX, -800);
                }
            }
        }
    }

    @Override
    public final void onStateChange(int newState) {
        // Both projectiles go on any state change, so neither can outlive the state that created
        // it.
        if (this.projectile != null) {
            this.projectile.explode();
            this.projectile = null;
        }
        if (this.dashProjectile != null) {
            this.dashProjectile.explode();
            this.dashProjectile = null;
        }
        // newState is the new state; this.state still holds the old one.
        if (newState == 1) {
            // The saved facing is put back only when idle follows knockback.
            if (this.state == 4) {
                this.facingLeft = this.previousFacingLeft;
            }
        } else if (newState == 3) {
            // This overwrites the speed onCommand just set; the dash speed is applied at age 1 of
            // sub-state 0.
            this.vx = 0.0;
            this.accX = 0.0;
            this.setFrames(this.appearFrames);
            this.gameScreen.queueSound("appear");
        } else if (newState == 5) {
            // The stance stops the enemy; takeDamage halves damage taken in it.
            this.vx = 0.0;
            this.setFrames(this.hideFrames);
        } else if (newState == 4) {
            // facingLeft is set when the target is to the right, so true sends knockback left,
            // away from it, at 10 or 15 when enraged.
            this.previousFacingLeft = this.facingLeft;
            this.vx = (this.previousFacingLeft ? -1 : 1) * (this.enraged ? ENRAGED_SPEED : BASE_SPEED);
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        // Only the gauge is drawn here; the body is drawn in drawOverlay.
        this.drawHealthGauge(canvas, this.textColor);
    }

    @Override
    public final void onCommand(int targetX, int targetY, Actor2 target) {
        // Commands are ignored when dead or during knockback.
        if (this.health == 0 || this.state == 4) {
            return;
        }
        this.shotCount = 0;
        // Without a live target, vx becomes a tenth of the gap, capped at speed. drawX 100 to
        // targetX 400 gives 30, capped to 25; targetX 200 gives 10; an equal x leaves vx
        // unchanged.
        if (target == null || target.health == 0 || target.finished) {
            this.lockedTarget = null;
            double maxSpeed = this.speed;
            int x = this.drawX;
            if (x < targetX) {
                this.vx = (targetX - x) * 0.1;
                if (maxSpeed < this.vx) {
                    this.vx = maxSpeed;
                }
            } else if (targetX < x) {
                this.vx = (targetX - x) * 0.1;
                if (this.vx < -maxSpeed) {
                    this.vx = -maxSpeed;
                }
            }
            this.setState(1);
        } else {
            // A live target locks on at 30 toward it. FlyingEnemy2 targets start a dash, and all
            // others start a charge.
            this.lockedTarget = target;
            double direction = target.drawX < this.drawX ? -1 : 1;
            this.vx = direction * (this.speed + 5.0);
            this.facingLeft = this.drawX < target.drawX;
            if (target instanceof FlyingEnemy2) {
                this.setState(3);
            } else {
                this.setState(2);
            }
        }
    }

    @Override
    public final void drawOverlay(Canvas2 canvas) {
        this.drawBody(canvas);
    }

    @Override
    public final void takeDamage(int amount, Actor2 source) {
        // Integer halving in the stance, so 15 becomes 7.
        if (this.state == 5) {
            amount = amount / 2;
        }
        super.takeDamage(amount, source);
        // Zeroing the shot's damage makes any later call with the same shot stop at this check.
        if (source.damage == 0 || !(source instanceof ShotBase)) {
            return;
        }
        source.damage = 0;
        BulletHole hole = new BulletHole(this.shieldRing, 0.2);
        // The shield hole gets random signed offsets from nextRandomSigned(20).
        int rx = Game.random.nextRandomSigned(20);
        int ry = Game.random.nextRandomSigned(20);
        hole.targetOffsetX = rx;
        hole.targetOffsetY = ry;
        StageScene9 world = this.gameScreen;
        world.addParticle(hole);
        // A lethal hit of more than 10 plays an extra sound.
        if (this.health <= 0) {
            if (10 < amount) {
                world.queueSound("hofuru");
            }
        } else {
            // Enraged is cleared on every hit the enemy survives and set again only for hits above
            // 10.
            this.enraged = false;
            Actor2 leg = this.rearLeg;
            if (10 < amount) {
                this.enraged = true;
                this.keepArms = false;
                // A hard hit moves the rear leg to pose point 3. Unless blood is disabled, debris
                // spinning between points 3 and 2 is thrown 10 sideways and 20 upward.
                leg.setPosition(this.legX(3), this.legY(3));
                if (!world.bloodDisabled) {
                    double startX = this.legX(3), startY = this.legY(3),
                            endX = this.legX(2), endY = this.legY(2);
                    Actor2 debris = new SpinningSprite(startX, startY, endX, endY, this.scale / 1.5, this.textColor);
                    debris.vx = (this.facingLeft ? -1 : 1) * 10;
                    debris.vy = -20.0;
                    world.addBackgroundEffect(debris);
                }
            }
            // A second hole goes on the leg, twice as large when enraged.
            world.addParticle(new BulletHole(leg, this.enraged ? 0.4 : 0.2));
            // In the stance, a light hit only pushes through accX; any other hit starts knockback.
            if (this.state == 5 && !this.enraged) {
                this.accX = (this.facingLeft ? -1 : 1) * 10;
                world.queueSound("barrier");
            } else {
                this.setState(4);
            }
        }
    }

    @Override
    public final void onDeath() {
        // The dash projectile is exploded if present, and the enemy stops.
        if (this.dashProjectile != null) {
            this.dashProjectile.explode();
        }
        this.vx = 0.0;
        this.gameScreen.setFpsMode(50, true);
    }

    @Override
    public final void updateChildren() {
        if (this.age == 1) {
            Game.bgmPlayer.stop(true);
        }
        // With five death frames, this fires at age 20.
        if (this.age == (this.deathFrames.length - 1) * 5) {
            this.gameScreen.setBgm(1);
            this.gameScreen.queueSound("doon");
        }
        super.updateChildren();
        // Repeated after super.updateChildren, so the arm copy still holds after it.
        if (!this.keepArms) {
            this.pose[0][2] = this.pose[0][3];
            this.pose[1][2] = this.pose[1][3];
        }
    }
}
