/*
 * A large enemy run by a state machine: state 1 walks or idles toward a commanded point, states 2
 * and 3 are the swing and jump attacks against a locked ShieldUnit, and state 4 is a recoil
 * entered when something attaches while it is alive. onCommand picks the state and velocity, and
 * update animates that state's frames by age. During the active frames, update switches the
 * rearLeg or leftFin hit areas on and then off. onCollide scores defeated targets and launches
 * their enemies, and each update clamps the body to the camera's visible width.
 */
package unnamed;

public final class SwingingHero extends BaseEnemy3 implements UnitStateListener {
    /**
     * Set on entering state 1 while not at rest; cleared with a sound once at rest, and onCommand
     * is ignored meanwhile.
     */
    public boolean pendingRelease;
    /**
     * Frame step passed to animateFrames for the walk loop.
     */
    public final int stepSize;
    /**
     * With 4 swing frames: hit area on at age 5, off at 25, back to state 1 after age 35.
     */
    public final int swingStep;
    /**
     * With 4 jump frames: hit area on at age 16, off at 40, back to state 1 after age 56.
     */
    public final int bladeStep;
    /** Reach set to 80 in the constructor (declared here; the field was missing and nothing else reads it yet). */
    public int reach;
    /**
     * Rows hold x then y offsets for 11 joints; the first and last walk frames are equal, so the
     * loop ends where it began.
     */
    public final int[][] idleFrames = {new int[]{-3, -2, -5, -4, 0, 0, 0, 4, 5, 2, 3}, new int[]{20, 11, 10, 1, 4, -8, -15, 1, 10, 11, 20}};
    public final int[][][] walkFrames = new int[][][]{new int[][]{new int[]{-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6}, new int[]{20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}}, new int[][]{new int[]{0, -1, -3, 0, 0, -1, -1, 1, 0, -1, -1}, new int[]{20, 12, 12, 3, 4, -9, -13, 3, 11, 12, 20}}, new int[][]{new int[]{6, 1, 5, 4, 0, -1, -2, -3, -7, -4, -6}, new int[]{20, 12, 11, 2, 4, -8, -12, 3, 12, 11, 20}}, new int[][]{new int[]{-1, -1, 0, 1, 0, -1, -1, 0, -3, -1, 0}, new int[]{20, 12, 11, 3, 4, -9, -13, 3, 12, 12, 20}}, new int[][]{new int[]{-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6}, new int[]{20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}}};
    public final int[][] turnFrames = {new int[]{-3, -3, -5, -5, 0, -2, -3, 3, 4, 0, 3}, new int[]{20, 12, 12, 3, 4, -7, -11, 2, 11, 12, 20}};
    public final int[][][] swingFrames = new int[][][]{new int[][]{new int[]{-5, -8, 4, 2, -2, -6, -8, -1, -6, -1, 4}, new int[]{20, 10, 0, -7, 5, -8, -12, 1, 5, 11, 20}}, new int[][]{new int[]{-5, -10, -15, -3, -5, -9, -11, 0, -3, -1, 4}, new int[]{20, 10, 2, -1, 4, -8, -11, -3, 3, 11, 20}}, new int[][]{new int[]{-5, -12, -30, -19, -5, -11, -12, 1, -5, -3, 4}, new int[]{20, 9, -11, -8, 4, -9, -12, -6, -3, 11, 20}}, new int[][]{new int[]{-14, -12, -34, -25, -6, -13, -15, 0, -2, -3, 4}, new int[]{20, 9, -14, -12, 3, -9, -12, -9, -5, 12, 20}}};
    public final int[][][] jumpFrames = new int[][][]{new int[][]{new int[]{-2, -2, -6, -2, 0, -2, -3, 3, 4, 0, 3}, new int[]{20, 11, 10, 3, 4, -8, -12, 1, 9, 12, 20}}, new int[][]{new int[]{14, 5, -5, -2, 0, -3, -4, 3, 4, 0, 0}, new int[]{14, 12, 11, 3, 4, -8, -10, 1, 9, 12, 20}}, new int[][]{new int[]{-7, -7, -4, -1, 0, -2, -3, 4, 9, 0, 0}, new int[]{19, 10, 10, 3, 4, -8, -11, 0, 8, 12, 20}}, new int[][]{new int[]{-21, -11, 4, 3, 0, 0, -2, 6, 9, 0, 0}, new int[]{4, 3, 10, 1, 4, -8, -11, -1, 7, 12, 20}}};
    public final int[][] hurtFrames = {new int[]{-7, -7, -9, -9, 0, 3, -1, -5, -4, 3, 12}, new int[]{20, 10, -9, 1, 4, -7, -10, 3, -8, 12, 20}};

    @Override
    public final boolean isGrounded() {
        return airborne;
    }

    public SwingingHero() {
        // Starts at (0, 28).
        super(0.0d, 28.0d);
        int[][][] poses = {new int[][]{new int[]{-2, -1, -2, -1, 0, -3, 0, 2, 3, 1, 2}, new int[]{20, 12, 10, 0, 4, -10, -15, 0, 10, 11, 20}}, new int[][]{new int[]{-2, -3, -2, -1, -3, -3, 0, 2, 3, -2, 2}, new int[]{20, 12, 10, 0, 4, -10, -15, 0, 10, 12, 20}}, new int[][]{new int[]{-2, -6, -2, -2, -5, -2, 2, 2, 3, -4, 2}, new int[]{20, 14, 10, 1, 7, -10, -14, 0, 10, 14, 20}}, new int[][]{new int[]{-2, -8, -2, -2, -4, -2, 3, 1, 2, -6, 2}, new int[]{20, 17, 15, 5, 11, -7, -11, 4, 14, 16, 20}}, new int[][]{new int[]{-2, -10, -2, -2, -4, -2, 3, 1, 2, -6, 2}, new int[]{20, 20, 18, 9, 11, -3, -7, 9, 19, 20, 20}}};
        this.stepSize = 64;
        this.swingStep = 5;
        this.bladeStep = 8;
        this.airborne = true;
        // The base width is halved, which also narrows the camera clamp in update.
        int i = this.width / 2;
        this.width = i;
        this.reach = 80;
        this.scale = 1.6d;
        // frontLeg and rightFin stay off; rearLeg and leftFin get large 500 by 1300 hit areas that
        // update switches on only during attack frames.
        this.frontLeg.disabled = true;
        this.rightFin.disabled = true;
        Actor2 rearLeg = this.rearLeg;
        rearLeg.hitWidth = 500;
        rearLeg.hitHeight = 1300;
        Actor2 leftFin = this.leftFin;
        leftFin.hitWidth = 500;
        leftFin.hitHeight = 1300;
        Actor2 shieldRing = this.shieldRing;
        // The shield ring's hit area is cut to a quarter of its size in each dimension.
        shieldRing.hitWidth /= 4;
        shieldRing.hitHeight /= 4;
        // Upper bound for the walking speed set in onCommand.
        this.speed = 24.0d;
        this.startHealth = 30;
        this.health = 30;
        this.shieldRing.health = 30;
        StageScene9 screen = this.gameScreen;
        this.label = screen.getEnemyKeyName("big", false);
        this.color = this.baseColor = screen.getCharacterColor("big", null);
        this.keyframes = poses;
        setFrames(this.idleFrames);
        setState(1);
    }

    @Override
    public final void update() {
        // Base update runs first, then the state logic adjusts velocity and frames.
        super.update();
        int i = this.state;
        StageScene9 screen = this.gameScreen;
        if (i == 1) {
            // Speed decays only below 5, so fast walking is not slowed here.
            if (MathUtil.abs(this.vx) < 5.0d) {
                approachZero(0.2d);
            }
            if (this.pendingRelease && isAtRest()) {
                screen.playDoonSound();
                this.pendingRelease = false;
            }
            // Frame choice follows speed: at rest idle, below 5 turning, otherwise the walk loop.
            if (this.vx == 0.0d) {
                setFrames(this.idleFrames);
            } else if (MathUtil.abs(this.vx) < 5.0d) {
                setFrames(this.turnFrames);
            } else {
                animateFrames(this.walkFrames, this.age, this.stepSize, true);
            }
        } else if (i == 2) {
            animateFrames(this.swingFrames, this.age, this.swingStep, false);
            int age = this.age;
            int step = this.swingStep;
            if (age == step) {
                this.rearLeg.disabled = false;
                screen.queueSound("swing");
            } else {
                if (age == (this.swingFrames.length + 1) * step) {
                    this.rearLeg.disabled = true;
                } else if (age > (this.swingFrames.length + 3) * step) {
                    setState(1);
                }
            }
        } else if (i == 3) {
            animateFrames(this.jumpFrames, this.age, this.bladeStep, false);
            int age = this.age;
            int step = this.bladeStep;
            if (age == step * 2) {
                this.leftFin.disabled = false;
                screen.queueSound("swing");
            } else if (age == (this.jumpFrames.length + 1) * step) {
                this.leftFin.disabled = true;
            } else if (age > (this.jumpFrames.length + 3) * step) {
                setState(1);
            }
        } else if (i == 4) {
            // Recoil decays speed and returns to state 1 at age 40.
            approachZero(0.2d);
            if (this.age == 40) {
                setState(1);
            }
        }
        // keep the body inside the visible part of the stage
        Vec2 viewCamera = screen.getViewCamera();
        if (viewCamera != null) {
            int halfDrawWidth = screen.getDrawWidth() / 2;
            int halfWidth = this.width / 2;
            if (viewCamera.posX + halfDrawWidth - halfWidth < this.drawX) {
                setX(viewCamera.posX + halfDrawWidth - halfWidth);
                this.vx = 0.0d;
            } else if (this.drawX < viewCamera.posX - halfDrawWidth + halfWidth) {
                setX(viewCamera.posX - halfDrawWidth + halfWidth);
                this.vx = 0.0d;
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // While stunned the body is skipped when animFrame mod 15 is 0 to 2, so it blinks.
        if (isStunned() && this.animFrame % 15 < 3) {
            return;
        }
        super.drawBody(canvas);
    }

    @Override
    public final void onStateEnter(int i) {
        // Both attack hit areas are disabled on every state change, so an interrupted attack
        // leaves none active.
        this.rearLeg.disabled = true;
        this.leftFin.disabled = true;
        if (i == 1) {
            this.pendingRelease = !isAtRest();
        } else if (i == 2 || i == 3) {
            // Attacks start from a standstill.
            this.vx = 0.0d;
        } else if (i == 4) {
            setFrames(this.hurtFrames);
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        // Only the health gauge is drawn here, in the current color.
        drawHealthGauge(canvas, this.color);
    }

    @Override
    public final boolean canHit(Actor2 other) {
        // Only the locked target can be hit; with none locked nothing can.
        return other != null && this.lockedTarget == other;
    }

    @Override
    public final void onCommand(int targetX, int targetY, Actor2 target) {
        // Ignored while dead, recoiling or waiting to come to rest.
        if (this.health != 0 && this.state != 4 && !this.pendingRelease) {
            // SpriteBase targets are treated as no target.
            if (target instanceof SpriteBase) {
                target = null;
            }
            // Anything but a live, unfinished ShieldUnit becomes a move order.
            if (target == null || target.health == 0 || target.finished || !(target instanceof ShieldUnit)) {
                this.lockedTarget = null;
                // A new velocity is set when standing or when the point is at least 200 away;
                // otherwise the unit stops.
                if (this.vx == 0.0d || MathUtil.abs(this.drawX - targetX) >= 200) {
                    int x = this.drawX;
                    if (x < targetX) {
                        this.facingLeft = true;
                        // Speed is a tenth of the distance, capped at speed: x 100 and target 500
                        // give 40, capped to 24; target 150 gives 5.
                        this.vx = (targetX - x) * 0.1d;
                        double maxSpeed = this.speed;
                        if (maxSpeed < this.vx) {
                            this.vx = maxSpeed;
                        }
                    } else if (targetX < x) {
                        this.facingLeft = false;
                        this.vx = (targetX - x) * 0.1d;
                        double maxSpeed = this.speed;
                        if ((-maxSpeed) > this.vx) {
                            this.vx = -maxSpeed;
                        }
                    }
                } else {
                    this.vx = 0.0d;
                }
                setState(1);
                return;
            }
            this.lockedTarget = target;
            // State 3 when the target's drawY exceeds drawY plus a sixth of height, otherwise
            // state 2.
            if (this.drawY + (this.height / 6) < target.drawY) {
                setState(3);
            } else {
                setState(2);
            }
            this.facingLeft = this.drawX < target.drawX;
        }
    }

    @Override
    public final void onCollide(Actor2 target, boolean hit) {
        if (hit) {
            boolean isShield = target instanceof ShieldUnit;
            StageScene9 screen = this.gameScreen;
            if (isShield) {
                // A defeated owner's tileCount is added once and then zeroed, so a later hit adds
                // nothing.
                Actor2 owner = ((ShieldUnit) target).owner;
                if (owner != null && owner.health == 0) {
                    screen.addStageValue(owner.tileCount);
                    owner.tileCount = 0;
                }
            } else if (target.health == 0) {
                screen.addStageValue(1);
            }
            // The collision is passed on to attachListener when one is set.
            UnitStateListener unitStateListener = this.attachListener;
            if (unitStateListener != null) {
                unitStateListener.onCollide(target, hit);
            }
            if (target.health == 0) {
                // The enemy is the ShieldUnit's owner or the target itself; the owner cast assumes
                // an Enemy2.
                Enemy2 enemy = target instanceof ShieldUnit ? (Enemy2) ((ShieldUnit) target).owner : target instanceof Enemy2 ? (Enemy2) target : null;
                if (enemy != null) {
                    enemy.airborne = true;
                    enemy.setY(enemy.drawY - 1);
                    // Launch is 60 sideways and upward by 20 in the swing state or 40 otherwise
                    // plus a lift of 0 to 2.9; e.g. lift 1.5 in state 2 gives vy -21.5.
                    double launchVx = 60 * (!this.facingLeft ? -1 : 1);
                    double lift = Game.random.nextRandomBelow(30) / 10.0d;
                    int i = this.state;
                    double launchVy = -(lift + (i == 2 ? 20 : 40));
                    enemy.vx = launchVx;
                    enemy.vy = launchVy;
                    enemy.anchored = false;
                }
            }
        }
    }

    @Override
    public final void onAttach(int index, Actor2 other) {
        super.onAttach(index, other);
        // While alive, an attach pushes it at speed 4, signed -1 when facingLeft, and enters the
        // recoil state.
        if (this.health != 0) {
            this.vx = 4.0d * (this.facingLeft ? -1 : 1);
            this.vy = 0.0d;
            setState(4);
        }
    }

    @Override
    public final void onDetach() {
        // Velocity is zeroed; when stage is -1, the frame rate is set to 45, music stops and the
        // stage timer is disabled.
        this.vx = 0.0d;
        this.vy = 0.0d;
        int i = this.stage;
        StageScene9 screen = this.gameScreen;
        if (i == -1) {
            screen.setFpsMode(45, true);
            Game.bgmPlayer.stop(true);
            screen.getTimer().enabled = false;
        }
    }
}
