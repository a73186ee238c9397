/*
 * Runs a boss enemy as a tick-driven state machine. beforeUpdate first plays a descent intro
 * (updateDescent) until the phase is finished. After that it tracks landings, keeps the Limb
 * effects attached, runs updateState and clamps the boss inside the map bounds. onStateEnter does
 * the setup for each state number, updateState advances it by age, and chooseNextState picks a
 * random attack (state 1, 2 or 3) once idle or a burst ends. Bursts in states 4 and 5 count
 * repeatsLeft down, while tickHitFlash adds some back, damages the shield and fires Limb effects
 * into bulletList.
 */
package unnamed;

public class ThunderBoss extends PhasedEnemy implements BarrierOwner {
    /**
     * Each frame table is a pair of 11-entry int rows passed to setFrames, and the deeper tables
     * hold a sequence of such pairs for animate to step through. Several empty slots are filled
     * near the end of the constructor by pointing them at other tables.
     */
    public final int[][] hoverFrames;
    public final int[][] restFrames;
    public final int[][][] jumpFrames;
    public final int[][][] crouchFrames;
    public final int[][][] swoopFrames;
    public final int[][][] riseFrames;
    public final int[][][] shootFrames;
    public final int[][][] bombFrames;
    public final int[][][] diveFrames;
    public final int[][][] landFrames;
    public final int[][] alertFrames;
    public final int[][][] stepFrames;
    public final int[][] turnFrames;
    public final int[][][] strikeFrames;
    public final int[][][] sweepFrames;
    public final int[][][] recoverFrames;
    public final int[][] hurtFrames;
    public final int[][][] dazeFrames;
    public final int[][][] fallFrames;
    public int startPhase;
    /**
     * Countdown in tickHitFlash until the next shield hit: 6 on difficulty 2, otherwise 4, doubled
     * when DeviceUtil reports a small screen.
     */
    public int hitDelay;
    /**
     * Advanced only by tickHitFlash. Its parity picks which of two frames the burst substates
     * show.
     */
    public int animTick;
    /**
     * Age at which idle (state 0) hands over to chooseNextState.
     */
    public int idleEndTick;
    /**
     * Age at which a state-3 charge leaves its wind-up and starts running.
     */
    public int waitTicks;
    /**
     * Age at which a state-2 rush gives up. It is set to -1 on difficulty 0, so there the distance
     * checks are the exits that can match a counting age.
     */
    public int cooldownTicks;
    public int attackEndTick;
    /**
     * Last of states 1, 2 or 3 entered. chooseNextState rerolls rather than repeat it.
     */
    public int lastPhase;
    public int nearDistance;
    public int chargeStartTick;
    public int maxAttackTicks;
    /**
     * Remaining ticks of a burst. Set to burstCount on entering state 4 or 5 and decremented once
     * per tick in substate 2.
     */
    public int repeatsLeft;
    /**
     * vy from the previous tick. A positive value followed by vy of exactly 0.0 counts as a
     * landing.
     */
    public double prevSpeed;
    public final Actor2 player;
    public BossEnemy14 handA;
    public BossEnemy7 handB;
    public final Image thunderSprite;
    /**
     * The two poses played one after the other during descent substate 10, each held 40 ticks.
     */
    public final int[][][] allFrames;
    public final ObjectList bulletList;
    /**
     * Initial repeatsLeft for a burst: 160 on difficulty 0, otherwise 80.
     */
    public final int burstCount;
    /**
     * Age at which state 7 returns to idle: 300 by default, 120 on difficulty 2, 450 on difficulty
     * 0.
     */
    public int patrolTicks;
    /**
     * Used as an age, not a position. State 8 switches from daze to fall when age reaches it (180,
     * 240 on difficulty 0, minus 60 when not grounded).
     */
    public int retreatY;
    public Actor2 target;
    /**
     * Effect spawned on entering state 7. Any later state entry marks it finished and drops it.
     */
    public Effect2 shockwave;

    public ThunderBoss(double x, double y, boolean grounded) {
        super(x, y, 1, grounded);
        // Initial pose, only passed to setFrames below and not kept in a field.
        int[][] startFrames = {{6, 2, 4, 4, 0, 1, 2, -2, -5, -2, -6}, {20, 10, 7, 0, 4, -8, -12, 0, 6, 10, 20}};
        hoverFrames = new int[][]{{-6, -8, -10, -5, 1, -4, -7, 7, 3, 2, 12}, {20, 12, 15, 9, 9, -1, -3, 0, 7, 18, 20}};
        restFrames = new int[][]{{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
        jumpFrames = new int[][][]{
            {{-6, -4, -6, -3, 0, 0, -1, 4, 7, 2, 8}, {20, 11, 10, 1, 4, -8, -13, 0, 9, 11, 20}},
            {{1, 0, -1, 1, 0, 0, -2, 0, -2, -1, -1}, {20, 11, 10, 2, 2, -9, -13, 2, 10, 11, 20}},
            {{8, 2, 7, 4, 0, 0, -1, -3, -6, -4, -6}, {20, 11, 9, 0, 4, -8, -13, 1, 10, 11, 20}},
            {{-1, -1, -2, 0, 0, 0, -2, 1, -1, 0, 1}, {20, 11, 10, 2, 2, -9, -13, 2, 10, 11, 20}},
            {{-6, -4, -6, -3, 0, 0, -1, 4, 7, 2, 8}, {20, 11, 10, 1, 4, -8, -13, 0, 9, 11, 20}}};
        crouchFrames = new int[][][]{
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}},
            {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}},
            {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}},
            {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}},
            {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
        swoopFrames = new int[][][]{
            {{-8, -5, -5, 3, 1, 0, -1, 7, 0, 3, 8}, {20, 10, 7, 2, 3, -7, -11, 1, 6, 11, 20}},
            {{-10, -8, -5, 4, -1, -4, -6, 8, -4, 1, 8}, {20, 10, 7, 1, 3, -7, -9, -8, -3, 11, 20}},
            {{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}},
            {{-13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11}, {20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20}}};
        riseFrames = new int[][][]{
            {{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}},
            {{-21, -11, -10, 5, -2, 3, 7, 4, -4, -6, 1}, {8, 3, -2, -2, 7, -6, -8, -14, -21, 12, 20}},
            {{-22, -11, -6, 1, 1, 11, 10, 13, 13, -5, 1}, {0, -2, -11, -4, 4, -1, -5, -14, -25, 10, 20}},
            {{-5, 7, 22, 22, 17, 32, 35, 42, 45, 12, 1}, {10, 7, 3, 15, 20, 20, 21, 13, 0, 9, 20}}};
        shootFrames = new int[2][2][];
        bombFrames = new int[][][]{
            {{-11, -8, -27, -19, 1, -9, -7, 4, -2, 4, 12}, {20, 9, 14, 2, 9, -3, -7, -6, -18, 20, 20}},
            {{-11, -9, -27, -19, 1, -9, -5, 4, 0, 1, 12}, {20, 8, 14, 2, 9, -3, -7, -5, -18, 19, 20}}};
        diveFrames = new int[][][]{
            {{-11, -8, -27, -19, 1, -9, -7, 4, -2, 4, 12}, {20, 9, 14, 2, 9, -3, -7, -6, -18, 20, 20}},
            {{-11, -17, -22, -25, -6, -15, -11, -1, 7, 4, 12}, {20, 12, 12, 1, 9, -3, -6, 0, -7, 20, 20}},
            {{-5, -15, -23, -38, -14, -27, -27, -12, 1, 4, 12}, {20, 20, 20, 16, 10, 5, 6, 7, 9, 20, 20}},
            {{6, -10, -23, -44, -19, -38, -32, -15, -4, 4, 12}, {20, 22, 20, 19, 19, 19, 17, 16, 20, 20, 20}}};
        landFrames = new int[][][]{{{-15, -9, -19, -15, 1, -9, -11, 4, 13, 1, 12}, {20, 8, 20, 10, 9, -3, -4, -5, 0, 19, 20}}, new int[0][]};
        alertFrames = new int[][]{{-6, -11, 8, -1, 0, -10, -14, -15, -7, -1, 11}, {20, 12, -4, -5, 7, 1, 3, 12, 6, 15, 20}};
        stepFrames = new int[][][]{
            {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}},
            {{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
            {{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}},
            {{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}},
            {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}};
        turnFrames = new int[][]{{-13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17}, {20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20}};
        strikeFrames = new int[][][]{
            {{12, 2, -25, -16, -2, -12, -14, -15, -26, -10, -1}, {20, 14, -1, 6, 5, 2, 1, 11, 8, 14, 20}},
            {{10, -1, -25, -29, -4, -21, -22, -13, -21, 2, 7}, {21, 20, 12, 23, 9, 12, 19, 22, 22, 21, 19}}};
        sweepFrames = new int[][][]{{{10, -4, -26, -29, -3, -21, -20, -13, -21, -1, 6}, {21, 20, 11, 23, 10, 12, 18, 24, 22, 21, 18}}, new int[0][]};
        recoverFrames = new int[][][]{
            {{10, -4, -26, -29, -3, -21, -20, -13, -21, -1, 6}, {21, 20, 11, 23, 10, 12, 18, 24, 22, 21, 18}},
            {{10, -4, -37, -29, -6, -22, -19, -10, -21, -1, 9}, {21, 20, 14, 17, 7, 6, 12, 19, 22, 21, 18}},
            {{10, -4, -47, -39, -13, -32, -26, -15, -30, -1, 9}, {21, 20, 13, 14, 8, 6, 11, 17, 19, 21, 18}},
            {{10, -4, -58, -43, -17, -38, -33, -20, -36, -1, 9}, {21, 20, 20, 20, 20, 18, 20, 22, 23, 21, 21}}};
        hurtFrames = new int[][]{{8, -5, -14, -11, -1, -7, -11, -8, -8, -3, 9}, {19, 20, 20, 10, 7, 0, -2, 12, 20, 19, 20}};
        dazeFrames = new int[][][]{{{-10, -12, -5, -13, 2, -1, 4, 14, 15, -1, 9}, {20, 8, -17, -7, 8, -5, -8, -5, -15, 20, 20}}, new int[0][]};
        fallFrames = new int[][][]{new int[0][], new int[0][]};
        this.label = this.world.getStageName(5, false);
        this.startHealth = 30;
        this.pendingX = 6.0;
        this.chargeStartTick = 80;
        this.maxAttackTicks = 200;
        // The shield is sized from unitSize and registered with the world as its own enemy. It
        // shares startHealth as it stands here (30), before the difficulty 2 change below.
        this.shield = new BarrierActor((int) (this.unitSize * 18.0), this);
        this.world.onEnemyAdded(this.shield);
        this.shield.health = this.startHealth;
        this.shield.animCycle = 200;
        this.shield.hitWidth = (int) (this.shield.width * 0.6);
        this.shield.hitHeight = (int) (this.shield.height * 0.6);
        // pendingX (6.0) also caps the descent scale and sets the dive speed, so this gives a
        // 90-by-90 body hitbox.
        this.mainBody.hitWidth = (int) (this.pendingX * 15.0);
        this.mainBody.hitHeight = (int) (this.pendingX * 15.0);
        this.mainBody.damage = 3;
        // The main body and upper gun start disabled. onStateEnter enables the body only for a
        // state-2 rush.
        this.mainBody.disabled = true;
        this.upperGun.disabled = true;
        this.world.addActor(this.lowerGun);
        this.setBaseSpeed(1.0);
        this.facingLeft = true;
        this.enabled = true;
        this.notifyPhases = true;
        this.color = this.baseColor = this.world.loadTexture("yoroi", GameConstants.COLOR_GREEN);
        this.setFrames(startFrames);
        this.decayRate = 1.0;
        this.animCycle = 20;
        this.shield.animCycle = 20;
        // The player actor is cached once. handA or handB is kept only when it is one of those two
        // boss types, so that onReact can mark its limbs dirty.
        this.player = this.world.getMine();
        if (this.player instanceof BossEnemy14) {
            this.handA = (BossEnemy14) this.player;
        } else if (this.player instanceof BossEnemy7) {
            this.handB = (BossEnemy7) this.player;
        }
        this.thunderSprite = new Image("thunder.png");
        // tex and thunderSprite are the same object, so the alpha and 1.5x size apply to the
        // warning sprite that drawWarning draws.
        Image tex = this.thunderSprite;
        tex.alpha = 220;
        tex.setSize((int) (tex.getWidth() * 1.5), (int) (this.thunderSprite.getHeight() * 1.5));
        this.allFrames = new int[2][][];
        this.allFrames[0] = hoverFrames;
        this.allFrames[1] = jumpFrames[0];
        // These assignments fill the empty slots created above by sharing existing frame pairs.
        // For example, landFrames ends on restFrames and dazeFrames ends on hurtFrames.
        this.shootFrames[0] = riseFrames[3];
        this.shootFrames[1] = bombFrames[0];
        this.landFrames[1] = restFrames;
        this.sweepFrames[1] = strikeFrames[1];
        this.dazeFrames[1] = hurtFrames;
        this.fallFrames[0] = hurtFrames;
        this.fallFrames[1] = restFrames;
        this.bulletList = new ObjectList();
        this.burstCount = (this.difficultyLevel == 0) ? 160 : 80;
        this.patrolTicks = 300;
        this.retreatY = 180;
        // Difficulty 2 raises health to 120 only when grounded and shortens patrols. Difficulty 0
        // lengthens patrols and delays the daze-to-fall switch.
        if (this.difficultyLevel == 2) {
            if (grounded) {
                this.startHealth = 120;
            }
            this.patrolTicks = 120;
        } else if (this.difficultyLevel == 0) {
            this.patrolTicks = 450;
            this.retreatY = 240;
        }
        // Must run last, because the non-grounded path lowers retreatY after the difficulty values
        // are set.
        this.setupPhase(grounded);
    }

    public void setupPhase(boolean grounded) {
        // A non-grounded boss skips the descent: the phase is finished at once and it parks in
        // state 99 until it is on screen.
        if (!grounded) {
            this.finishPhase();
            this.setState(99);
            this.retreatY -= 60;
        }
    }

    public final boolean isAttacking() {
        // True only during the counted part of a state 4 or 5 burst, while the boss still has
        // health.
        return this.health > 0 && this.repeatsLeft > 0 && this.subState == 2;
    }

    public boolean isFlinching() {
        // True while a state-3 charge is running or slowing down, not during its wind-up.
        return this.state == 3 && this.subState > 0;
    }

    /** Idle (state 0): keeps facing the current target while waiting for idleEndTick. */
    public void updateIdle() {
        faceTarget();
    }

    /** Turns toward the current target (no change without one or when level with it). */
    public final void faceTarget() {
        Actor2 target = this.target;
        if (target != null && target.drawX != this.drawX) {
            this.facingLeft = target.drawX < this.drawX;
            this.facingRight = !this.facingLeft;
        }
    }

    public void updateState() {
        Actor2 target = this.target;
        // State 99 waits until isOffScreen turns false, then starts idling.
        if (this.state == 99) {
            if (!this.isOffScreen()) {
                this.setState(0);
            }
        } else if (this.state == 0) {
            this.updateIdle();
            if (this.age == this.idleEndTick) {
                this.chooseNextState();
            }
        } else if (this.state == 1) {
            // Walk, entered with vx of plus or minus 1 toward the target. beforeUpdate reverses vx
            // at a map edge.
            this.animate(this.jumpFrames, this.age, 60, true);
            if (this.age == this.attackEndTick) {
                this.setState(0);
            }
        } else if (this.state == 2) {
            if (this.subState == 0) {
                this.animate(this.crouchFrames, this.age, 10, true);
                if (target == null) {
                    this.setState(0);
                    return;
                }

                // Absolute horizontal gap. With nearDistance 120 and a gap of 90, the rush stops
                // and the swoop starts.
                int distance = this.drawX - target.drawX;
                if (distance < 0) {
                    distance = -distance;
                }

                // nearDistance is 1.2 widths, set in finishPhase.
                if (distance < this.nearDistance) {
                    this.vx = 0.0;
                    this.setSubState(1);
                    return;
                }

                // A target more than 1800 pixels away turns the rush into a walk instead.
                if (1800 < distance) {
                    this.setState(1);
                    return;
                }

                if (this.age == this.cooldownTicks) {
                    this.setState(0);
                }
            } else if (this.subState == 1) {
                if (target != null) {
                    int distance = this.drawX - target.drawX;
                    if (distance < 0) {
                        distance = -distance;
                    }

                    // The swoop keeps any leftover speed until within 300 pixels of the target.
                    if (distance < 300) {
                        this.vx = 0.0;
                    }
                } else {
                    this.vx = 0.0;
                }

                this.animate(this.swoopFrames, this.age, 8, false);
                // Four swoop frames of 8 ticks each end the swoop at age 32. The boss is then
                // disarmed for the 60-tick slowdown.
                if (this.age == this.swoopFrames.length * 8) {
                    this.damage = 0;
                    this.disabled = true;
                    this.mainBody.disabled = true;
                    this.setSubState(2);
                }
            } else if (this.subState == 2) {
                this.decayVelocity(0.5);
                if (60 < this.age) {
                    this.setState(0);
                }
            }
        } else if (this.state == 3) {
            if (this.subState == 0) {
                // Wind-up lasts waitTicks. The run then heads toward the target at 16 (difficulty
                // 0) or 21, and a missing target sends it left.
                if (this.age == this.waitTicks) {
                    this.damage = 5;
                    this.disabled = false;
                    double chargeSpeed = (this.difficultyLevel == 0) ? 16.0 : 21.0;
                    this.vx = ((target != null && this.drawX < target.drawX) ? 1 : -1) * chargeSpeed;
                    this.setSubState(1);
                }
            } else if (this.subState == 1) {
                this.animate(this.stepFrames, this.age, 7, true);
                // The run ends after 100 ticks, on losing the target, or when the target is
                // stunned.
                if (this.age == 100 || target == null || target.isStunned()) {
                    this.setFrames(this.turnFrames);
                    this.setSubState(2);
                }
            } else if (this.subState == 2) {
                this.decayVelocity(0.4);
                // Needs decayVelocity to bring vx to exactly 0.0 before idling.
                if (this.vx == 0.0) {
                    this.setState(0);
                }
            }
        } else if (this.state == 4) {
            if (this.subState == 0) {
                this.animate(this.riseFrames, this.age, 15, false);
                // With four rise frames of 15 ticks, the impact shake comes at age 45 and the
                // shooting substate starts at age 60.
                if (this.age == (this.riseFrames.length - 1) * 15) {
                    this.world.shake(1);
                    this.world.queueSound("doon");
                } else if (this.age == this.riseFrames.length * 15) {
                    this.setSubState(1);
                }
            } else if (this.subState == 1) {
                this.animate(this.shootFrames, this.age, 10, false);
                this.moveTo(this.drawX + (this.facingLeft ? -1 : 1) * 12);
                this.moveTo(this.drawX + (this.facingLeft ? 1 : -1) * 8);
                if (this.age == 10) {
                    // After 10 ticks the boss jumps to 10 pixels beside the player, on the side
                    // its facing gives.
                    this.moveTo(this.player.drawX + (this.facingLeft ? -1 : 1) * 10);
                    this.setSubState(2);
                }
            } else if (this.subState == 2) {
                // Frames alternate with animTick parity. Each tick takes one from repeatsLeft,
                // while tickHitFlash adds one back on every second call, so a burst lasts longer
                // than burstCount ticks.
                int frameIndex = this.animTick % 2;
                this.setFrames(this.bombFrames[frameIndex]);
                --this.repeatsLeft;
                if (this.repeatsLeft == 0) {
                    // On the last repeat a sideways push of 25 starts the slide of substate 3.
                    this.accX = (this.facingLeft ? -1 : 1) * 25;
                    this.setFrames(this.landFrames[0]);
                    this.setSubState(3);
                }
            } else if (this.subState == 3) {
                this.decayVelocity(0.2);
                if (30 <= this.age) {
                    // The landing frames start 30 ticks into the slide, and the next attack is
                    // chosen at age 60.
                    this.animate(this.landFrames, this.age - 30, 30, false);
                }

                if (this.age == 60) {
                    this.chooseNextState();
                }
            }
        } else if (this.state == 5) {
            if (this.subState == 0) {
                this.decayVelocity(0.4);
                this.animate(this.strikeFrames, this.age, 15, false);
                // Two strike frames of 15 ticks put the shake at age 15 and the switch to the
                // burst at 15*2+20 = 50. Substate 1 is skipped.
                if (this.age == (this.strikeFrames.length - 1) * 15) {
                    this.world.shake(1);
                    this.world.queueSound("doon");
                } else if (this.age == this.strikeFrames.length * 15 + 20) {
                    this.setSubState(2);
                }
            } else if (this.subState == 2) {
                int frameIndex = this.animTick % 2;
                this.setFrames(this.sweepFrames[frameIndex]);
                --this.repeatsLeft;
                if (this.repeatsLeft == 0) {
                    this.accX = (this.facingLeft ? -1 : 1) * 25;
                    this.setFrames(this.landFrames[0]);
                    this.setSubState(3);
                }
            } else if (this.subState == 3) {
                this.decayVelocity(0.2);
                if (30 <= this.age) {
                    this.animate(this.landFrames, this.age - 30, 30, false);
                }

                if (this.age == 60) {
                    this.chooseNextState();
                }
            }
        } else if (this.state == 6) {
            // Reaction pause: after 20 ticks it goes straight into the swoop of state 2, bypassing
            // the rush.
            if (this.age == 20) {
                this.setState(2);
                this.setSubState(1);
            }
        } else if (this.state == 7) {
            if (this.age == this.patrolTicks) {
                this.setState(0);
            }
        } else if (this.state == 8) {
            if (this.subState == 0) {
                // The daze animation is offset by 50 ticks. At age 60 the hurt pose and a shake
                // mark the hit, and the fall begins at age retreatY.
                this.animate(this.dazeFrames, this.age - 50, 10, false);
                if (this.age == 60) {
                    this.world.shake(1);
                    this.world.queueSound("doon");
                    this.setFrames(this.hurtFrames);
                } else if (this.age == this.retreatY) {
                    this.setSubState(1);
                }
            } else if (this.subState == 1) {
                this.animate(this.fallFrames, this.age, 30, false);
                // The fall frames run 30 ticks, then the boss idles again.
                if (this.age == 30) {
                    this.setState(0);
                }
            }
        }
    }

    public void drawWarning(Canvas2 canvas) {
        // Shown only during the intro charge, from chargeStartTick onward.
        if (!this.phaseDone && this.subState == 0 && this.chargeStartTick <= this.age) {
            int elapsed = this.age - this.chargeStartTick;
            // blinks between two alpha levels while fading out
            int baseAlpha = (elapsed % 4 < 2) ? 220 : 110;
            // The alpha drops by one each tick from a base of 220 or 110. At elapsed 2 it is 108,
            // and at elapsed 4 it is 216. The sprite skips the dim ticks from elapsed 110 on and
            // disappears after elapsed 220.
            int alpha = baseAlpha - elapsed;
            if (alpha > 0) {
                Image sprite = this.thunderSprite;
                sprite.alpha = alpha;
                canvas.drawImage(sprite, this.renderX, this.renderY - 100);
            }
        }
    }

    public final void startDive(boolean facingLeft) {
        // Clearing notifyPhases turns on the allFrames animation in descent substate 10, and the
        // base speed jumps to the pendingX maximum.
        this.notifyPhases = false;
        this.setBaseSpeed(this.pendingX);
        int[][] frames = new int[][]{{-3, -6, -7, -6, 0, 0, -2, -3, -4, -1, 1}, {13, 4, -11, -2, 4, -8, -12, 0, -10, 12, 20}};
        this.setFrames(frames);
    }

    public void rememberPlayer() {
        this.target = this.player;
    }

    public void chooseNextState() {
        // Does nothing while the player has zero health, so the current state carries on.
        if (this.player.health != 0) {
            this.rememberPlayer();
            if (this.target == null) {
                this.setState(0);
                return;
            }

            ProxyHolder random = Game.random;
            int roll;
            int nextState;
            // Rolls 0-1 give state 1, 2-3 give state 2, and 4 gives state 3. The chosen state is
            // compared with lastPhase, which holds the state number 1, 2 or 3, so a roll giving
            // the last remembered state is drawn again. The loop always ends, because other states
            // stay allowed.
            do {
                roll = random.nextRandomBelow(5);
                nextState = 2;
                if (roll < 2) {
                    nextState = 1;
                } else if (roll >= 4) {
                    nextState = 3;
                }
            } while (nextState == this.lastPhase);
            this.setState(nextState);
        }
    }

    public final void updateBase() {
        super.onTick();
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double offset) {
        this.drawHitbox(canvas, xs, ys, offset);
    }

    public final void updateProjectiles() {
        // Effects follow the shield during state 5 and anchor point 3 in every other state. The
        // loop runs backward so that removing a finished effect does not skip the next one.
        boolean followShield = this.state == 5;
        ObjectList bulletList = this.bulletList;

        for (int index = bulletList.items.size() - 1; index >= 0; --index) {
            Effect effect = (Effect) bulletList.get(index);
            if (effect.finished) {
                bulletList.remove(effect);
            } else if (followShield) {
                effect.setPosition(this.shield.drawX, this.shield.drawY);
            } else {
                effect.setPosition(getPointX(3), getPointY(3));
            }
        }
    }

    @Override
    public void beforeUpdate() {
        super.beforeUpdate();
        // Until the phase is finished, only the descent runs: no state machine, projectiles or
        // edge clamping.
        if (!this.phaseDone) {
            this.updateDescent();
            return;
        }
        StageScene9 world = this.world;
        // landing after a fall shakes the screen
        if (0.0 < this.prevSpeed && this.vy == 0.0) {
            world.startShake(1, 10, true);
            world.queueSound("doon");
        }

        this.prevSpeed = this.vy;
        this.updateProjectiles();
        this.updateState();
        // Edge clamp. With a left bound of 0, width 50 and x 30, the boss is moved to 50. When
        // neither bound is crossed the method returns here.
        int[] mapMinMaxXs = world.getMapMinMaxXs();
        int x = this.drawX;
        int width = this.width;
        if (x - width < mapMinMaxXs[0]) {
            this.moveTo(mapMinMaxXs[0] + width);
        } else if (mapMinMaxXs[1] < x + width) {
            this.moveTo(mapMinMaxXs[1] - width);
        } else {
            return;
        }

        // At an edge a walk bounces by reversing vx, a charge is cut off into idle, and any other
        // state just stops.
        if (this.state == 1) {
            this.vx *= -1.0;
            return;
        }
        if (this.state == 3) {
            this.setState(0);
        }
        this.vx = 0.0;
    }

    @Override
    public final void onBarrierHit(Actor2 actor) {
    }

    @Override
    public void onStateEnter(int state) {
        StageScene9 world = this.world;
        if (world.getPhase() == 2
            && this.active
            && !(this instanceof PhasedEnemy)
            && Game.scene.getMine() instanceof Player
            && health > 0) {
            PhasedEnemy resetTarget = (PhasedEnemy) StageData.createEnemy(0.0, 0.0, 109, 0);
            transferTo(resetTarget);
            world.addActor(this);
            resetTarget.active = true;
            age = 0;
            tick();
            world.onEnemyAdded(resetTarget);
            return;
        }
        // Every state entry first disarms the boss and its body and finishes any shockwave. The
        // branches below then re-enable what each state needs.
        damage = 0;
        disabled = true;
        Actor2 body = mainBody;
        if (body != null) {
            body.disabled = true;
        }
        if (shockwave != null) {
            shockwave.finished = true;
            shockwave = null;
        }
        // Reads the field, not the parameter, so the recorded value is whatever state the actor
        // holds at this moment.
        if (this.state == 1 || this.state == 2 || this.state == 3) {
            this.lastPhase = this.state;
        }

        ProxyHolder rng = Game.random;
        Actor2 target = this.target;
        int diff = this.difficultyLevel;
        if (state == 0) {
            this.vx = 0.0;
            this.setFrames(this.restFrames);
            if (diff == 2) {
                // Idle length is drawn from nextRandomInRange(10, 40) on difficulty 2 and from
                // nextRandomInRange(20, 70) otherwise.
                this.idleEndTick = rng.nextRandomInRange(10, 40);
            } else {
                this.idleEndTick = rng.nextRandomInRange(20, 70);
            }
        } else if (state == 1) {
            this.vx = (target == null || this.drawX >= target.drawX) ? -1 : 1;
            // The walk ends at a random age between 30 and maxAttackTicks (200).
            this.attackEndTick = rng.nextRandomInRange(30, this.maxAttackTicks);
        } else if (state == 2) {
            this.facingLeft = (target != null && this.drawX < target.drawX);
            if (body != null) {
                body.disabled = false;
            }

            // Rush speed is 12 on difficulty 0, 19 on difficulty 2 and 15 otherwise, with the sign
            // chosen so the boss moves toward the target.
            double rushSpeed = (diff == 0) ? 12.0 : ((diff == 2) ? 19.0 : 15.0);
            this.vx = ((target != null && this.drawX < target.drawX) ? 1 : -1) * rushSpeed;
            if (diff == 0) {
                this.cooldownTicks = -1;
            } else if (diff == 2) {
                this.cooldownTicks = rng.nextRandomInRange(3, 50);
            } else {
                this.cooldownTicks = rng.nextRandomInRange(20, 100);
            }
        } else if (state == 3) {
            world.queueSound("appear");
            this.setFrames(this.alertFrames);
            if (diff == 0) {
                this.waitTicks = 40;
            } else if (diff == 2) {
                this.waitTicks = rng.nextRandomInRange(3, 60);
            } else {
                this.waitTicks = rng.nextRandomInRange(20, 40);
            }
        } else if (state == 4 || state == 5) {
            int playerX = player.drawX;
            // Faces the player's side by the same rule in both states. State 5 then places the
            // boss 100 pixels from the player and turns the current vx into accX before vx is
            // zeroed.
            this.facingLeft = this.drawX < playerX;
            if (state == 5) {
                this.moveTo((this.facingLeft ? -1 : 1) * 100 + playerX);
                this.accX = this.vx;
            }

            this.vx = 0.0;
            if (diff == 2) {
                this.hitDelay = 6;
            } else {
                this.hitDelay = 4;
            }

            if (!DeviceUtil.isLargeScreen()) {
                this.hitDelay *= 2;
            }

            // Starts the burst counter that substate 2 counts down and tickHitFlash partly
            // refills.
            this.repeatsLeft = this.burstCount;
        } else if (state == 6) {
            this.vx = 0.0;
            // A sideways push of 8, with the sign set by which side of the boss the target is on,
            // during the 20-tick reaction pause.
            this.accX = ((target != null && this.drawX < target.drawX) ? -1 : 1) * 8;
        } else if (state == 7) {
            this.setFrames(this.hurtFrames);
            this.vx = 0.0;
            this.vy = 0.0;
            world.shake(1);
            world.queueSound("doon");
            // The shockwave sits 70 pixels above anchor point 6 and is kept so that the next state
            // entry can finish it.
            world.addParticle(this.shockwave = new Effect2(getPointX(6), getPointY(6) - 70.0, 2));
        } else if (state == 8) {
            this.setFrames(this.dazeFrames[0]);
            this.vx = 0.0;
            this.vy = 0.0;
        }
    }

    @Override
    public void onReact(Actor2 target) {
        // Only one of handA and handB can be set, because the constructor's type checks are
        // exclusive.
        if (this.handA != null) {
            this.handA.markLimbsDirty();
        } else if (this.handB != null) {
            this.handB.markLimbsDirty();
        }

        // A running charge ignores reactions. Otherwise the reacting actor becomes the target and
        // the boss enters the state-6 pause.
        if (this.state != 3) {
            this.target = target;
            this.setState(6);
        }
    }

    @Override
    public boolean isArmed() {
        // Armed while walking, idling, in the charge wind-up or slowdown (not the run itself), and
        // in the rush once it reaches its slowdown substate.
        return this.state == 1
            || this.state == 0
            || (this.state == 3 && this.subState != 1)
            || (this.state == 2 && 2 <= this.subState);
    }

    public final void playTurn() {
        this.setFrames(this.turnFrames);
    }

    @Override
    public void takeDamage(int amount, Actor2 attacker) {
        super.takeDamage(amount, attacker);
        // Bomb hits shake the screen harder than the boss's own hits and force the daze state,
        // whatever the boss was doing.
        if (attacker instanceof BombMissile) {
            this.world.shake(2);
            this.setState(8);
        }
    }

    @Override
    public void onDeath() {
        super.onDeath();
        // Picks the frame set that onDeathTick measures for its sound cue.
        if (this.state == 4) {
            this.animationFrames = this.diveFrames;
        } else if (this.state == 5) {
            this.animationFrames = this.recoverFrames;
        }
    }

    @Override
    public void finishPhase() {
        super.finishPhase();
        int width = this.width;
        // The hitbox is 20 pixels smaller than the sprite in each direction. nearDistance for
        // width 100 is 120.
        this.hitWidth = width - 20;
        this.hitHeight = this.height - 20;
        this.nearDistance = (int) (width * 1.2);
        this.setState(this.startPhase);
    }

    @Override
    public void onDeathTick() {
        super.onDeathTick();
        // Projectiles stay attached to their anchors while the death animation plays.
        this.updateProjectiles();
        if (this.age == (this.animationFrames.length - 1) * 5) {
            this.world.playDoonSound();
        }
    }

    @Override
    public final void drawDefault(Canvas2 canvas) {
        // The warning is drawn before the base sprite, so the sprite covers it.
        this.drawWarning(canvas);
        this.drawBase(canvas);
    }

    public final void tickHitFlash() {
        // Does nothing outside a burst, when repeatsLeft is already 0.
        int repeats = this.repeatsLeft;
        if (repeats == 0) {
            return;
        }
        // Every second call adds one back to the repeatsLeft that updateState decrements each
        // tick, which lengthens the burst.
        if (++this.animTick % 2 == 0) {
            this.repeatsLeft = repeats + 1;
        }

        --this.hitDelay;
        StageScene9 world = this.world;
        if (this.hitDelay == 0) {
            Actor2 player = this.player;
            // When the delay runs out, the shield takes 1 damage credited to the player, and the
            // player is told to react to the boss.
            this.shield.takeDamage(1, player);
            player.onReact(this);
            if (this.difficultyLevel == 2) {
                this.hitDelay = 6;
            } else {
                this.hitDelay = 4;
            }

            if (!DeviceUtil.isLargeScreen()) {
                this.hitDelay *= 2;
            }

            boolean facingLeft = this.facingLeft;
            // The base angle is -135 degrees in radians, or -45 degrees when facing left. State 5
            // flips which of the two applies.
            double angle = -2.356194490192345;
            if (this.state == 5) {
                facingLeft = !this.facingLeft;
            }

            if (facingLeft) {
                angle = -0.7853981633974483;
            }

            // random spread of up to 15 degrees around the base angle
            double angle2 = Game.random.nextRandomSigned(15) * 0.017453292519943295 + angle;
            Limb limb = new Limb(this.getPointX(3), this.getPointY(3), this.unitSize, angle2);
            this.bulletList.add(limb);
            world.addParticle(limb);
            world.queueSound("hofuru");
        }

        // The hit sound is queued on every call during a burst, not just when the shield is
        // damaged.
        world.queueSound("hit");
    }

    public void updateDescent() {
        int subState = this.subState;
        StageScene9 world = this.world;
        if (subState == 0) {
            if (this.age == this.chargeStartTick) {
                world.queueSound("thunder");
                world.shake(2);
            }

            if (this.age == this.chargeStartTick + 50) {
                this.setFrames(this.restFrames);
            }

            if (this.chargeStartTick <= this.age) {
                // The height is halved in integer arithmetic before the casts. startY and endY
                // cancel out, so the y passed to setY equals drawY plus half the height minus half
                // the height.
                int startY = this.drawY + (int)(double)(this.height / 2);
                int elapsed = this.age - this.chargeStartTick;
                // The cycle starts at 20 % 6 = 2, so the first tick is halved, and the halving
                // repeats for three of every six ticks.
                int cycle = (elapsed + 20) % 6;
                double scale = this.speedScale = Easing.scaleDivideOffset(elapsed, 0.5, 6.0, 1.0);
                double maxSpeed = this.pendingX;
                // The scale is capped at pendingX (6.0).
                if (maxSpeed <= scale) {
                    this.speedScale = maxSpeed;
                }

                // flicker while growing
                if (cycle < 3) {
                    this.speedScale /= 2.0;
                }

                this.setBaseSpeed(this.speedScale);
                int endY = startY - (int)(double)(this.height / 2);
                this.setY(endY);
                // Needs an exact match with pendingX, so it only fires on a capped tick that was
                // not halved. A cap of 6.0 halved to 3.0 waits for a later tick.
                if (this.speedScale == this.pendingX) {
                    // Goes to the falling substate 1, or to -1, which has no branch here, when
                    // phases are disabled.
                    this.setSubState(!this.phasesEnabled ? -1 : 1);
                }
            }
        } else if (subState == 10) {
            // The two allFrames poses play only after startDive has cleared notifyPhases, starting
            // 30 ticks in.
            if (!this.notifyPhases) {
                int age = this.age;
                if (30 < age) {
                    this.animate(this.allFrames, age - 30, 40, false);
                }
            }

            this.updateStep();
        } else if (subState == 1) {
            // fall until the ground line is reached
            this.vy += this.moveStep;
            // The ground line is minus half the height, with the height halved in integer
            // arithmetic. For height 45 the boss stops at drawY -22.
            int groundY = -(int)(double)(this.height / 2);
            if (groundY <= this.drawY) {
                this.setY(groundY);
                this.vy = 0.0;
                this.setFrames(this.hoverFrames);
                world.playDoonSound();
                this.setSubState(10);
            }
        }
    }
}
