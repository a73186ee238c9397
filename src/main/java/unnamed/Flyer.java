/*
 * Runs a boss enemy as a tick-driven state machine. beforeUpdate advances the current state: 0 is
 * the intro, 1, 3, 5 and 7 charge a weapon, 2, 4, 6 and 8 use it, 9 is a spin after a bomb missile
 * hit, and 10 is a recovery after a shield breaks. onStateEnter prepares each state, and it also
 * explodes any hitbox child held in chainShot and finishes the charge ring every time it runs.
 * chooseNextAttack picks the next charge state from distance, the player's motion and random
 * draws, and setState ignores every change once the player's health is 0. Two shields ride pose
 * points 1 and 9, and losing either one forces state 10, which restores both.
 */
package unnamed;

public final class Flyer extends PhasedEnemy {
    /**
     * Height given to the constructor; the superclass is started at y 0, and the intro uses this
     * value to place the body.
     */
    public final double homeY;
    /**
     * True makes the spin (9) and the recovery (10) move right at vx +25 and face right; it is set
     * from a bomb missile's travel, or for state 10 when the player is left of the boss.
     */
    public boolean flipDir;
    public final ShieldUnit leftShield;
    public final ShieldUnit rightShield;
    public final Image thunderImage;
    /**
     * X of pose point 0 captured at intro age 80; drawDefault draws a line from point 0 toward it,
     * clamped to the screen edges.
     */
    public int storedX;
    /**
     * Wait in ticks for the hammer, cannon and blade charges (states 1, 5, 7) and the pause after
     * a swing combo: 30 by default, 60 on difficulty 0 and 20 on difficulty 2.
     */
    public int thunderTick;
    public final GaugeAnimation hammerGauge;
    /**
     * Current damaging hitbox child; onStateEnter explodes and nulls it, so it never outlives the
     * state that made it.
     */
    public PlayerShip2 chainShot;
    /**
     * Charge wait for the wave attack (state 3): 20 by default, 40 on difficulty 0 and 10 on
     * difficulty 2.
     */
    public int hammerTick;
    public final WaveLineSprite slashWave;
    public final CannonSprite cannonGauge;
    /**
     * Cannon angle from the previous tick; onStateEnter sets 10000.0 on entering state 6 to mark
     * that no aim exists yet, so the first tick snaps to the target.
     */
    public double lastAim;
    public final BeamSprite bladeSprite;
    public int rocketDamage;
    /**
     * Charge ring spawned at point 2 by onStateEnter for states 1, 3, 5 and 7, and finished when
     * the charge completes or the state changes.
     */
    public OrbitRing ringEffect;
    public int swingDamage;
    /**
     * Effect left at point 2 when a held weapon is dropped on entering state 9 or 10; beforeUpdate
     * keeps it on that point.
     */
    public Effect2 smokeEffect;
    /**
     * Weapon currently held: 0 none, 1 hammer gauge, 2 slash wave, 3 cannon, 4 blade. drawDefault
     * renders only the matching sprite, and onStateEnter resets it to 0 for states 9 and 10.
     */
    public int hitPart;
    public final Image slashImage;

    public final int[][] poseIdle = {{-2, -7, -6, -8, 0, -1, -2, 4, 2, 0, 1}, {17, 9, -26, -17, 4, -9, -13, -16, -27, 11, 20}};
    /**
     * The empty second frame is replaced by hammerRest at the end of the constructor, so animating
     * this array moves from the first frame to the rest pose.
     */
    public final int[][][] hammerPoses = {
            {{-5, -9, -7, -13, 0, -3, -5, 2, -1, -1, 7}, {20, 10, -9, -2, 12, 2, 0, -3, -9, 19, 20}},
            {}
    };
    /**
     * Each pose holds x offsets in row 0 and y offsets in row 1 for eleven points. The code
     * attaches weapons to point 2, mounts the shields on points 1 and 9, and turns the cannon
     * around point 5.
     */
    public final int[][] hammerRest = {{-4, -2, -3, -2, 0, 0, 1, 4, 5, 2, 3}, {20, 11, 10, -1, 4, -10, -13, -1, 10, 11, 20}};
    public final int[][] poseStrike = {{-9, -5, -4, -8, 0, -1, -3, 5, -2, 5, 9}, {20, 12, 4, 3, 7, -6, -8, 3, 8, 13, 20}};
    public final int[][][] poseSwingLeft = {
            {{-7, -10, 3, -6, -2, -6, -7, 4, 6, 7, 9}, {20, 13, 7, 6, 9, -3, -5, 1, 7, 13, 20}},
            {{-11, -10, -27, -17, -3, -7, -8, 8, 5, 4, 9}, {20, 12, 5, 2, 9, -1, -3, 0, 6, 13, 20}}
    };
    public final int[][][] poseSwingRight = {
            {{-11, -9, 12, 9, -3, 0, -1, 10, 14, 4, 9}, {20, 11, -6, -2, 9, -3, -6, -1, -8, 12, 20}},
            {{-11, -12, 2, -2, -4, -5, -6, -4, 0, 4, 9}, {20, 11, 4, 3, 9, -3, -6, 3, 4, 12, 20}},
            {{-14, -13, -28, -18, -5, -9, -11, -21, -27, 3, 9}, {21, 12, -1, 1, 10, -3, -5, 1, -1, 13, 20}}
    };
    /**
     * Played at 4 ticks per frame: the wave fires when the last frame is reached at age (4 - 1) *
     * 4 = 12, and the attack ends at age (4 + 3) * 4 = 28.
     */
    public final int[][][] poseSlam = {
            {{-8, -6, 11, 4, 0, -1, -2, 6, 11, 6, 10}, {20, 12, 4, 4, 4, -7, -10, 0, 6, 12, 20}},
            {{-8, -6, 12, 4, -2, -4, -5, 6, 13, 6, 10}, {20, 12, -22, -16, 5, -8, -11, -15, -23, 12, 20}},
            {{-8, -10, -17, -14, -4, -7, -9, -12, -17, 6, 10}, {20, 12, -29, -19, 5, -7, -9, -20, -28, 12, 20}},
            {{-8, -10, -28, -21, -4, -11, -12, -19, -27, 3, 10}, {20, 12, 4, 0, 5, -6, -5, 1, 5, 13, 20}}
    };
    public final int[][] poseCannonReady = {{-9, -5, -14, -13, 0, -2, -3, 4, -3, 4, 8}, {20, 11, -12, -2, 4, -7, -10, -1, -5, 11, 20}};
    public final int[][] poseCannonAim = {{-6, -3, -11, 0, 0, 0, -2, 2, -15, 2, 7}, {20, 11, -8, -8, 6, -8, -10, 0, -8, 11, 20}};
    public final int[][] poseBladeReady = {{-4, -2, -18, -8, 0, 0, 1, 4, 5, 2, 3}, {20, 11, 0, -4, 4, -10, -13, -1, 10, 11, 20}};
    /**
     * Played at 8 ticks per frame; the 600x600 hitbox is spawned at age 3 * 8 = 24, once the last
     * frame is done.
     */
    public final int[][][] poseBombRaise = {
            {{-12, -10, -26, -18, -3, -10, -13, -16, -25, 3, 12}, {20, 9, 4, -1, 5, -7, -9, 1, 4, 11, 20}},
            {{-12, -7, -14, -8, 0, -5, -8, -8, -13, 5, 12}, {20, 9, 9, -2, 2, -9, -11, 1, 10, 11, 20}},
            {{-12, -5, 25, 16, 4, 6, 4, 20, 26, 9, 12}, {20, 10, 2, -2, 4, -8, -11, -4, 2, 10, 20}}
    };
    /**
     * Played at 5 ticks per frame: impact at age 10, the hitbox is removed at 25, and the next
     * attack is chosen at 75.
     */
    public final int[][][] poseBombDrop = {
            {{-12, -4, 33, 21, 4, 8, 7, 18, 33, 9, 12}, {20, 10, -27, -25, 3, -10, -13, -25, -27, 10, 20}},
            {{-12, -9, -7, -10, -1, -4, -4, -10, -6, 9, 12}, {20, 10, -36, -26, 3, -10, -13, -25, -36, 10, 20}},
            {{-12, -13, -29, -26, -6, -13, -17, -3, -26, 4, 12}, {20, 9, 14, 14, 3, -3, -2, -2, 14, 9, 20}}
    };
    public final int[][][] poseSpin = {
            {{-7, -6, -15, -9, 0, 1, -2, 6, 12, 2, 7}, {20, 12, -1, -4, 4, -9, -13, -2, 4, 12, 20}},
            {{-7, -6, 1, 0, 2, 10, 15, 17, 14, 2, 7}, {20, 12, -21, -8, 3, -10, -11, -2, 7, 12, 20}},
            {{4, -2, -6, 6, 2, 10, 15, 9, 0, -1, -1}, {20, 12, -5, -3, 3, -10, -11, -1, 5, 12, 20}},
            {{7, 2, 14, 17, 2, 10, 15, 0, 1, -6, -7}, {20, 12, 7, -2, 3, -10, -11, -8, -21, 12, 20}},
            {{-1, -1, 0, 9, 2, 10, 15, 6, -6, -2, 4}, {20, 12, 5, -1, 3, -10, -11, -3, -5, 12, 20}}
    };
    public final int[][] poseTurnFace = {{-12, -1, -15, -12, -3, -5, -2, -6, 5, 8, 12}, {20, 20, 11, 3, 9, 0, -4, 7, 3, 11, 20}};

    public Flyer(double worldX, double worldY, boolean down) {
        // Passes y 0 to the superclass; setY below then places the body relative to worldY using
        // half the height.
        super(worldX, 0.0, 1, down);
        homeY = worldY;
        label = scene.loadSpriteId(14, false);
        startHealth = 90;
        thunderTick = 30;
        hammerTick = 20;
        rocketDamage = 5;
        swingDamage = 3;
        // Difficulty 0 doubles both charge waits; difficulty 2 raises health to 120 and cuts the
        // waits to 20 and 10 ticks; any other level keeps 90, 30 and 20.
        if (difficultyLevel == 0) { thunderTick = 60; hammerTick = 40; }
        else if (difficultyLevel == 2) { startHealth = 120; thunderTick = 20; hammerTick = 10; }
        setBaseSpeed(1.0);
        setY(worldY - height / 2);
        facingLeft = true;
        drawOffscreen = true;
        animCycle = 100;
        mainBody.health = startHealth;
        mainBody.restrictedTargets = true;
        // Both shields are registered with the scene as they are made but stay disabled until
        // finishPhase.
        leftShield = createShield();
        rightShield = createShield();
        // The three inherited guns are exploded at once; this boss attacks only through its own
        // states.
        frontGun.explode();
        upperGun.explode();
        lowerGun.explode();
        // Speed cap for the intro ramp in state 0; speedScale reaching it exactly ends the ramp.
        pendingX = 6.0;
        keyframes = new int[][][]{
                {{2, 0, -2, 0, 0, 0, -1, 2, 2, -1, 1}, {20, 11, 10, -1, 1, -12, -14, 0, 10, 11, 20}},
                {{2, 0, -2, 0, 0, -2, 0, 2, 2, -1, 1}, {20, 11, 10, -1, 1, -12, -14, 0, 10, 11, 20}},
                {{2, -3, -5, -5, -3, -4, -1, -1, 2, -4, 1}, {20, 13, 12, 1, 4, -11, -13, 1, 11, 12, 20}},
                {{2, -8, -6, -7, -9, -8, -5, -5, -4, -9, 1}, {20, 16, 14, 5, 6, -6, -9, 3, 15, 17, 20}},
                {{2, -10, -9, -11, -12, -12, -9, -10, -8, -11, 1}, {20, 20, 16, 7, 7, -4, -6, 7, 15, 20, 20}},
                {{2, -10, -11, -17, -18, -22, -23, -17, -11, -11, 1}, {20, 20, 17, 10, 9, 0, -2, 9, 15, 20, 20}},
                {{2, -10, -11, -22, -22, -28, -30, -21, -11, -11, 1}, {20, 20, 17, 14, 14, 8, 5, 13, 15, 20, 20}},
                {{2, -10, -10, -20, -23, -31, -36, -20, -11, -11, 1}, {20, 20, 21, 21, 20, 19, 19, 19, 19, 20, 20}}
        };
        tint = baseColor = scene.loadTinted("hammer", GameConstants.COLOR_BROWN);
        setPose(hammerRest);
        thunderImage = new Image("thunder.png");
        thunderImage.alpha = 220;
        GaugeAnimation gauge = new GaugeAnimation(0.0, 0.0, 0);
        gauge.baseColor = tint;
        gauge.tickStep = 500;
        gauge.height = 1000;
        gauge.width = 1000;
        gauge.paint = Color2.adjust(tint, -30, -30, -30);
        hammerGauge = gauge;
        WaveLineSprite wave = new WaveLineSprite(0.0, 0.0, 0);
        wave.lineColor = tint;
        wave.reach = 500;
        wave.height = 1000;
        wave.width = 1000;
        double[][] upperPoints = {{0.0, 166.0, 333.0, 500.0}, {0.0, -200.0, -200.0, 0.0}};
        double[][] lowerPoints = {{0.0, 166.0, 333.0, 500.0}, {0.0, 80.0, 170.0, 170.0}};
        // Ten samples are taken per control point, so 4 points give 40 entries in each row.
        wave.upperPoints = new int[2][upperPoints[0].length * 10];
        wave.lowerPoints = new int[2][lowerPoints[0].length * 10];
        // Sample each spline segment at ten points
        for (int seg = 0; seg < upperPoints[0].length; seg++) {
            for (int sub = 0; sub < 10; sub++) {
                // t runs 0.0 to 0.9 in steps of 0.1, and seg * 10 + sub fills the arrays without
                // gaps; for example, seg 2 and sub 3 write index 23 with t 0.3.
                double t = sub * 0.1;
                int index = seg * 10 + sub;
                wave.upperPoints[0][index] = (int) MathUtil.interpolate(upperPoints[0], seg, t);
                wave.upperPoints[1][index] = (int) MathUtil.interpolate(upperPoints[1], seg, t);
                wave.lowerPoints[0][index] = (int) MathUtil.interpolate(lowerPoints[0], seg, t);
                wave.lowerPoints[1][index] = (int) MathUtil.interpolate(lowerPoints[1], seg, t);
            }
        }
        slashWave = wave;
        cannonGauge = new CannonSprite(tint);
        bladeSprite = new BeamSprite(tint);
        slashImage = new Image("slash_big_1.png");
        slashImage.resize(slashImage.getWidth() * 2, slashImage.getHeight() * 2);
        hammerPoses[1] = hammerRest;
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] xs, int[] ys, double scale) {
        // Replaces the inherited sprite drawing with a drawHitbox call on the same point arrays.
        drawHitbox(g, xs, ys, scale);
    }

    /**
     * Builds one shield that starts disabled and blocks ships, with 1 health on difficulty 0 and 6
     * otherwise. beforeUpdate treats health 0 on either shield as a break.
     */
    public final ShieldUnit createShield() {
        ShieldUnit s = new ShieldUnit(80, null);
        s.disabled = true;
        s.restrictedTargets = true;
        s.blocksShips = true;
        s.health = difficultyLevel == 0 ? 1 : 6;
        s.animCycle = 1;
        s.defaultRadius = 12.0;
        s.spawnsEffect = true;
        s.hitSound = "hofuru";
        scene.onEnemyAdded(s);
        return s;
    }

    @Override
    public final void beforeUpdate() {
        int[] worldBounds;
        // Skipped during the spin, which slows itself only with its own approachZero(0.5).
        if (state != 9) resetFromSpawn();
        Effect2 smoke = smokeEffect;
        // Keeps the drop smoke on point 2 as the body moves.
        if (smoke != null) smoke.setPosition(pointX(2), pointY(2));
        int phase = state;
        ShieldUnit left = leftShield;
        ShieldUnit right = rightShield;
        StageScene9 stage = scene;
        switch (phase) {
            case 0:
                int step = subState;
                if (step == 0) {
                    // At intro age 80 the line's end x is captured and the thunder strike plays;
                    // the speed ramp below starts on the same tick.
                    if (age == 80) {
                        storedX = (int) pointX(0);
                        stage.queueSound("thunder");
                        stage.shake(2);
                    }
                    int t = age;
                    if (80 <= t) {
                        // (t - 60) % 6 splits the ticks into runs of three. Age 80 gives 2
                        // (halved), ages 81 to 83 give 3 to 5 (full), and age 84 gives 0 (halved
                        // again).
                        int period = (t - 60) % 6;
                        speedScale = Helpers.scaleDivideOffset(t - 80, 0.6, 6.0, 1.0);
                        double limit = pendingX;
                        // Capping makes speedScale equal pendingX exactly, which the end check
                        // relies on; a halving tick shows 3.0 at the cap and so cannot end the
                        // ramp.
                        if (limit <= speedScale) speedScale = limit;
                        if (period < 3) { speedScale /= 2; setPose(hammerRest); } else setPose(hammerRest);
                        setBaseSpeed(speedScale);
                        setY(homeY - (int) (height / 2.0));
                        if (speedScale == pendingX) setSubState(phasesEnabled ? 10 : -1);
                    }
                } else if (step == 10) {
                    // Sub-state 10: after 30 ticks, and only while notifyPhases is unset, the
                    // hammer is lowered into the rest pose at 40 ticks per frame.
                    if (!notifyPhases && 30 < age) animateKeyframes(hammerPoses, age - 30, 40, false);
                    updateStep();
                } else if (step == 1) {
                    // Sub-state 1 falls by moveStep each tick and lands once posY reaches
                    // -height/2, the same resting y the gravity step below uses.
                    vy += moveStep;
                    int top = -(int) (height / 2.0);
                    if (top <= posY) {
                        setY(top);
                        vy = 0.0;
                        setPose(hammerPoses[0]);
                        stage.playDoonSound();
                        setSubState(10);
                    }
                }
                break;
            case 1:
                GaugeAnimation charge = hammerGauge;
                int wait = thunderTick;
                if (subState == 0) {
                    // The first wait ends the charge: the hammer is attached (hitPart 1) and aimed
                    // along the pose line from point 8 to point 2, mirrored with PI - angle when
                    // facing left.
                    if (age == wait) {
                        hitPart = 1;
                        ringEffect.finished = true;
                        double swing = MathUtil.angleBetween(pose[0][8], pose[1][8], pose[0][2], pose[1][2]);
                        charge.aimAngle = facingLeft ? Math.PI - swing : swing;
                        stage.shake(1);
                        stage.queueSound("thunder");
                        setSubState(1);
                    }
                } else if (subState == 1 && age == wait) {
                    setState(2);
                }
                break;
            case 2:
                GaugeAnimation gauge = hammerGauge;
                approachZero(0.5);
                int sub = subState;
                // Sub-state 20 follows the last swing and waits thunderTick ticks before the next
                // attack.
                if (sub == 20) {
                    if (age == thunderTick) chooseNextAttack();
                } else {
                    // Even sub-states 0, 2 and 4 dash: they turn toward the player and, at age 30,
                    // set vx to 30 in that direction. Odd sub-states 1, 3 and 5 swing; 1 and 3 use
                    // the left set and 5 uses the right set.
                    int mode = sub % 2;
                    if (mode == 0) {
                        facingLeft = posX < stage.getMine().posX;
                        if (age == 30) {
                            vx = 30 * (facingLeft ? 1 : -1);
                            setSubState(subState + 1);
                        }
                    } else if (mode == 1) {
                        int[][][] swings = sub < 4 ? poseSwingLeft : poseSwingRight;
                        animateKeyframes(swings, age, 3, false);
                        // The hitbox follows the midpoint between posX and the gauge tip, plus
                        // accX.
                        if (chainShot != null) chainShot.setX((posX + gauge.computeValue()) / 2.0 + accX);
                        if (age == 3) {
                            // At age 3 a hitbox is made whose width is the absolute gap between
                            // drawX and the gauge tip, for example drawX 400 and tip 250 give 150.
                            // Its length is 600 against a boss mine, otherwise half the height for
                            // swings 1 and 3 and three quarters for swing 5.
                            int anchorX = (int) gauge.computeValue();
                            int len = mineIsBoss ? 600 : (subState < 4 ? height / 2 : height * 3 / 4);
                            int gap = drawX - anchorX;
                            chainShot = new PlayerShip2(gap < 0 ? -gap : gap, len, this);
                            chainShot.damage = swingDamage;
                            chainShot.setPosition((posX + gauge.computeValue()) / 2.0, -len / 2);
                            spawnChild(chainShot);
                            stage.queueSound("swing");
                        } else if (age == 10) {
                            chainShot.explode();
                            if (subState == 5) {
                                setSubState(20);
                            } else {
                                setPose(subState < 3 ? poseSwingLeft[0] : poseSwingRight[0]);
                                setSubState(subState + 1);
                            }
                        }
                    }
                }
                // The gauge aim is refreshed every tick from the pose line from point 3 to point
                // 2, mirrored when facing left.
                double aim = MathUtil.angleBetween(pose[0][3], pose[1][3], pose[0][2], pose[1][2]);
                gauge.aimAngle = facingLeft ? Math.PI - aim : aim;
                break;
            case 3:
                WaveLineSprite chargeAnim = slashWave;
                int hammerWait = hammerTick;
                if (subState == 0) {
                    // Same two-wait charge as state 1, but timed by hammerTick and attaching the
                    // slash wave (hitPart 2).
                    if (age == hammerWait) {
                        hitPart = 2;
                        ringEffect.finished = true;
                        double swing = MathUtil.angleBetween(pose[0][3], pose[1][3], pose[0][2], pose[1][2]);
                        chargeAnim.angle = facingLeft ? Math.PI - swing : swing;
                        stage.shake(1);
                        stage.queueSound("thunder");
                        setSubState(1);
                    }
                } else if (subState == 1 && age == hammerWait) {
                    setState(4);
                }
                break;
            case 4:
                WaveLineSprite slam = slashWave;
                animateKeyframes(poseSlam, age, 4, false);
                double reach = slam.reach;
                // The 500x500 hitbox from onStateEnter sits halfway between point 2 and the wave's
                // far end, found by going reach along the wave angle from its centre.
                chainShot.setPosition((Math.cos(slam.angle) * reach + slam.centerX + pointX(2)) / 2.0,
                        (Math.sin(slam.angle) * reach + slam.centerY + pointY(2)) / 2.0);
                double slamAngle = MathUtil.angleBetween(pose[0][3], pose[1][3], pose[0][2], pose[1][2]);
                slam.angle = facingLeft ? Math.PI - slamAngle : slamAngle;
                if (age == (poseSlam.length - 1) * 4) {
                    slam.setState(2);
                    stage.shake(1);
                    stage.queueSound("doon");
                } else if (age == (poseSlam.length + 3) * 4) chooseNextAttack();
                break;
            case 5:
                CannonSprite cannon = cannonGauge;
                if (subState == 0) {
                    // Same charge with hitPart 3; the cannon sprite starts at -PI/2.
                    if (age == thunderTick) {
                        hitPart = 3;
                        ringEffect.finished = true;
                        cannon.rotation = -Math.PI / 2;
                        stage.shake(1);
                        stage.queueSound("thunder");
                        setSubState(1);
                    }
                } else if (subState == 1 && age == thunderTick) {
                    setState(6);
                }
                break;
            case 6:
                CannonSprite turret = cannonGauge;
                if (subState == 0) {
                    setPose(poseCannonAim);
                    Actor2 target = stage.getMine();
                    // Against a ThunderBoss4 the cannon aims at its shieldRing rather than at its
                    // body.
                    if (target instanceof ThunderBoss4) target = ((ThunderBoss4) target).shieldRing;
                    double aimAngle = MathUtil.angleBetween(pointX(5), pointY(5), target.posX, target.posY);
                    // Against a boss mine the cannon turns at a limited rate; otherwise it snaps
                    // to the target each tick.
                    if (mineIsBoss) {
                        double prev = lastAim;
                        if (prev == 10000.0) {
                            lastAim = aimAngle;
                        } else {
                            while (prev < -Math.PI) prev += Math.PI * 2;
                            while (Math.PI < prev) prev -= Math.PI * 2;
                            double raw = aimAngle;
                            while (raw < -Math.PI) raw += Math.PI * 2;
                            while (Math.PI < raw) raw -= Math.PI * 2;
                            double diff = MathUtil.abs(prev - raw);
                            // A gap under 0.1 rad snaps straight to the target.
                            if ((Math.PI < diff ? Math.PI * 2 - diff : diff) < 0.1) {
                                lastAim = aimAngle;
                            } else {
                                // Turn only a tenth of the way toward the target
                                double current = lastAim;
                                aimAngle = MathUtil.sideOf(current, aimAngle) * 0.1 + current;
                                lastAim = aimAngle;
                            }
                        }
                    } else lastAim = aimAngle;
                    // Points 7 and 8 get the aim angle plus their current direction from point 5
                    // plus PI, while point 2 is laid along the aim itself.
                    double upperAngle = aimAngle + MathUtil.angleBetween(pose[0][5], pose[1][5], pose[0][7], pose[1][7]) + Math.PI;
                    double lowerAngle = aimAngle + MathUtil.angleBetween(pose[0][5], pose[1][5], pose[0][8], pose[1][8]) + Math.PI;
                    // Facing left mirrors all three angles with PI - a.
                    if (facingLeft) {
                        aimAngle = Math.PI - aimAngle;
                        upperAngle = Math.PI - upperAngle;
                        lowerAngle = Math.PI - lowerAngle;
                    }
                    // Each point keeps its distance from pivot point 5, and only its direction
                    // changes; the int casts truncate toward zero.
                    double barrelLen = MathUtil.distance(pose[0][5], pose[1][5], pose[0][2], pose[1][2]);
                    pose[0][2] = pose[0][5] + (int) (barrelLen * Math.cos(aimAngle));
                    pose[1][2] = pose[1][5] + (int) (barrelLen * Math.sin(aimAngle));
                    barrelLen = MathUtil.distance(pose[0][5], pose[1][5], pose[0][7], pose[1][7]);
                    pose[0][7] = pose[0][5] + (int) (barrelLen * Math.cos(upperAngle));
                    pose[1][7] = pose[1][5] + (int) (barrelLen * Math.sin(upperAngle));
                    barrelLen = MathUtil.distance(pose[0][5], pose[1][5], pose[0][8], pose[1][8]);
                    pose[0][8] = pose[0][5] + (int) (barrelLen * Math.cos(lowerAngle));
                    pose[1][8] = pose[1][5] + (int) (barrelLen * Math.sin(lowerAngle));
                    // The turret sprite takes the unmirrored lastAim, not the mirrored aimAngle.
                    turret.rotation = lastAim;
                    // In each 10-tick cycle the dial shows at tick 5 and a shot fires at tick 9,
                    // so shots come at ages 9, 19 and 29 of each 30-tick round.
                    int tick = age % 10;
                    if (tick == 5) {
                        turret.showDial = true;
                    } else if (tick == 9) {
                        turret.showDial = false;
                        BarrierObstacle shot = new BarrierObstacle(turret.computeX(), turret.computeY(), lastAim, 50.0, this, tint);
                        shot.ignoreBounds = true;
                        spawnChild(shot);
                        stage.queueSound("cannon");
                    }
                    // At age 30 the round repeats (age goes back to 0) while the player is alive
                    // and farther than 1800 units, since 3240000 is 1800 squared. Otherwise
                    // sub-state 1 waits 20 ticks before choosing again.
                    if (age == 30) {
                        Actor2 focus = stage.getMine();
                        if (focus.health != 0 && 3240000.0 < distanceSqToActor(focus)) age = 0;
                        else setSubState(1);
                    }
                } else if (subState == 1 && age == 20) {
                    chooseNextAttack();
                }
                break;
            case 7:
                BeamSprite blade = bladeSprite;
                if (subState == 0) {
                    // Same charge with hitPart 4; the blade is placed at point 2 at angle -PI/2.
                    if (age == thunderTick) {
                        hitPart = 4;
                        ringEffect.finished = true;
                        blade.setPosition2(pointX(2), pointY(2));
                        blade.angle = -Math.PI / 2;
                        stage.shake(1);
                        stage.queueSound("thunder");
                        setSubState(1);
                    }
                } else if (subState == 1 && age == thunderTick) {
                    setState(8);
                }
                break;
            case 8:
                BeamSprite bomb = bladeSprite;
                if (subState == 0) {
                    animateKeyframes(poseBombRaise, age, 8, false);
                    if (age == poseBombRaise.length * 8) {
                        // A 600x600 hitbox with rocketDamage is kept in chainShot so the code
                        // below keeps it on the blade until age 25 of the drop.
                        PlayerShip2 blast = new PlayerShip2(600, 600, this);
                        chainShot = blast;
                        blast.damage = rocketDamage;
                        spawnChild(blast);
                        setSubState(1);
                    }
                } else if (subState == 1) {
                    animateKeyframes(poseBombDrop, age, 5, false);
                    if (age == (poseBombDrop.length - 1) * 5) {
                        bomb.setPosition2(pointX(2), pointY(2));
                        stage.shake(1);
                        stage.queueSound("doon");
                    } else if (age == (poseBombDrop.length + 2) * 5) {
                        chainShot.explode();
                        chainShot = null;
                    } else if (age == (poseBombDrop.length + 12) * 5) chooseNextAttack();
                }
                // The blade points along the line from point 2 to point 3, turned by PI with the
                // sign set by facing. chainShot sits halfway between the blade's interpolated end
                // and its position.
                double tip = MathUtil.angleBetween(pointX(2), pointY(2), pointX(3), pointY(3))
                        + (facingLeft ? 1 : -1) * Math.PI;
                bomb.angle = tip;
                if (chainShot != null) {
                    chainShot.setPosition(
                            (bomb.getInterpolatedX() + bomb.posX) / 2.0,
                            (TextUtil.polarComponent(bomb.angle, bomb.width4, bomb.y) + bomb.posY) / 2.0);
                }
                break;
            case 9:
                bladeSprite.angle = facingLeft ? -1.3463968515384828 : 4.487989505128276;
                // The spin frames play at 12 ticks each; the next attack waits for vx to reach 0
                // and age 30.
                animateKeyframes(poseSpin, age, 12, false);
                approachZero(0.5);
                if (vx == 0.0 && 30 <= age) chooseNextAttack();
                break;
            case 10:
                approachZero(0.5);
                // Recovery waits for the boss to stop and for 200 ticks, then resets both shields,
                // adds them to the scene again and picks an attack. That attack is the wave unless
                // the player is beyond 1800 units.
                if (vx == 0.0 && 200 <= age) {
                    right.reset();
                    left.reset();
                    stage.onEnemyAdded(right);
                    stage.onEnemyAdded(left);
                    chooseNextAttack();
                }
                break;
            default:
                break;
        }
        // Keeps posX at least width inside the map's x range and reverses vx on contact, so dashes
        // and spins bounce off the walls. For example, a map of [0, 3000], width 60 and posX 2980
        // set x to 2940.
        worldBounds = stage.getMapMinMaxXs();
        if (posX - width < worldBounds[0]) { setX(worldBounds[0] + width); vx *= -1.0; }
        else if (worldBounds[1] < posX + width) { setX(worldBounds[1] - width); vx *= -1.0; }
        if (isGameRunning) {
            vy += moveStep;
            // While falling (isGameRunning, the Enemy2 gravity flag) the boss drops until it reaches the ground, then rests with its centre on
            // y = 0.
            if (groundClearance() <= 0) { vy = 0.0; setY(-height / 2); }
        }
        // A broken shield takes the other one down too and starts recovery. The state 10 test
        // stops this firing again while both healths stay 0 until the reset.
        if (state != 10 && (left.health == 0 || right.health == 0)) {
            if (right.health != 0) right.die();
            if (left.health != 0) left.die();
            setState(10);
        }
    }

    @Override
    public final void onStateEnter(int phase) {
        StageScene9 stage = scene;
        Actor2 mine = stage.getMine();
        // Entering the spin or the recovery drops the held weapon: the old smoke is finished, new
        // smoke appears only if a weapon was held, and hitPart returns to 0.
        if (phase == 9 || phase == 10) {
            if (smokeEffect != null) smokeEffect.finished = true;
            if (hitPart != 0) {
                smokeEffect = new Effect2(pointX(2), pointY(2), 0);
                stage.addParticle(smokeEffect);
            }
            hitPart = 0;
        }
        // Every state change removes the current hitbox and charge ring and stops horizontal
        // motion before the per-state setup runs.
        if (chainShot != null) { chainShot.explode(); chainShot = null; }
        if (ringEffect != null) ringEffect.finished = true;
        vx = 0.0;
        // With the player dead no new attack is prepared.
        if (mine.health == 0) return;
        switch (phase) {
            case 1:
                setPose(poseStrike);
                ringEffect = new OrbitRing(pointX(2), pointY(2), 100);
                stage.addParticle(ringEffect);
                break;
            case 3:
                slashWave.setState(0);
                setPose(poseSlam[0]);
                ringEffect = new OrbitRing(pointX(2), pointY(2), 100);
                stage.addParticle(ringEffect);
                break;
            case 4:
                resetBlades();
                slashWave.setState(1);
                // This slam hitbox gets 10000 health and is added through onEnemyAdded, while the
                // other hitboxes use spawnChild.
                chainShot = new PlayerShip2(500, 500, this);
                chainShot.health = 10000;
                chainShot.damage = 2;
                chainShot.setPosition((pointX(2) + slashWave.posX) / 2.0, -250.0);
                stage.onEnemyAdded(chainShot);
                break;
            case 5:
                cannonGauge.showDial = true;
                setPose(poseCannonReady);
                ringEffect = new OrbitRing(pointX(2), pointY(2), 100);
                stage.addParticle(ringEffect);
                break;
            case 6:
                // The sentinel tells state 6 that no previous aim exists yet.
                lastAim = 10000.0;
                break;
            case 7:
                setPose(poseBladeReady);
                ringEffect = new OrbitRing(pointX(2), pointY(2), 100);
                stage.addParticle(ringEffect);
                break;
            case 8:
                resetBlades();
                break;
            case 9:
                setPose(poseSpin[0]);
                // Runs after vx was zeroed above; flipDir true gives vx +25 and a right-facing
                // body.
                vx = 25 * (flipDir ? 1 : -1);
                facingLeft = !flipDir;
                break;
            case 10:
                setPose(poseTurnFace);
                // Recovery moves away from the player: a player left of the boss sets flipDir,
                // which gives vx +25.
                flipDir = stage.getMine().posX < posX;
                vx = 25 * (flipDir ? 1 : -1);
                facingLeft = !flipDir;
                break;
        }
    }

    @Override
    public final void setState(int next) {
        // Refuses 20, which the shown code uses only as a swing-combo sub-state, and refuses every
        // change once the player is dead, so the boss stays in its last state.
        if (next == 20 || scene.getMine().health == 0) return;
        super.setState(next);
    }

    @Override
    public final void onStart() {
        setPose(poseBombRaise[1]);
    }

    /**
     * Outside the spin the boss has no drive of its own: its dash speed (state 2, vx 30) runs down
     * by 1 a tick, as the spin and the recovery bring theirs down with approachZero(0.5).
     * (Body chosen from its uses; the name came from the decompiled source.)
     */
    private void resetFromSpawn() {
        approachZero(1.0);
    }

    /**
     * Puts the slash wave and the blade back on the hand (point 2) when the wave (4) or the bomb
     * (8) attack starts, where drawSprite shows them while hitPart holds them.
     */
    private void resetBlades() {
        double px = pointX(2);
        double py = pointY(2);
        slashWave.centerX = px;
        slashWave.centerY = py;
        slashWave.setPosition(px, py);
        bladeSprite.setPosition2(px, py);
    }

    @Override
    public final void updateSprite() {
        super.updateSprite();
        if (leftShield != null) leftShield.setPosition(pointX(1), pointY(1));
        if (rightShield != null) rightShield.setPosition(pointX(9), pointY(9));
    }

    @Override
    public final void onLeave() {
        if (!phaseDone && !stageAnimated) setSubState(10);
    }

    @Override
    public final void takeDamage(int amount, Actor2 source) {
        super.takeDamage(amount, source);
        // Only bomb missiles have extra effects; other sources just take the inherited damage.
        if (source instanceof BombMissile) {
            // A killing missile sets charging on a ChargeShooter player and skips the spin.
            if (health == 0) {
                Actor2 mine = scene.getMine();
                if (mine instanceof ChargeShooter) ((ChargeShooter) mine).charging = true;
                return;
            }
            // A missile during a spin or recovery does not restart it.
            if (state == 9 || state == 10) return;
            BombMissile missile = (BombMissile) source;
            // The spin direction follows the missile's horizontal travel. savedSpeed (its vx when it grabbed) is read when the
            // missile is not in state 0. Moving right sets flipDir, and state 9 then moves the
            // boss with vx = +25, facing right.
            double drift = missile.state == 0 ? missile.vx : missile.savedSpeed;
            flipDir = 0.0 < drift;
            setState(9);
        }
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        vx = 0.0;
        accX = 0.0;
        if (ringEffect != null) ringEffect.finished = true;
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        // The shields become hittable only here, and the first attack is chosen.
        leftShield.disabled = false;
        rightShield.disabled = false;
        chooseNextAttack();
    }

    @Override
    public final void onDeathTick() {
        int t = age;
        // Thuds play at age 20 and at age (8 - 1) * 5 = 35, since keyframes has eight frames.
        if (t == 20 || t == (keyframes.length - 1) * 5) scene.playDoonSound();
        super.onDeathTick();
    }

    public final void chooseNextAttack() {
        GameScene game = scene;
        // The cannon (5) is the default whenever the squared distance exceeds 3240000, that is,
        // the player is beyond 1800 units. Within that range, the spin and recovery states always
        // lead to the wave (3).
        double dist = distanceSqToActor(game.getMine());
        int next = 5;
        if (!(3240000.0 < dist)) {
            if (state != 9 && state != 10) {
                // Against a boss mine, a player who is not rising and whose posY is at least posY
                // - 2 * height gets the hammer (1). Below half health that becomes the wave one
                // time in four. A rising or higher player gets the blade (7).
                if (mineIsBoss) {
                    Actor2 mine = game.getMine();
                    if (!(mine.getVy() < 0.0) && mine.posY >= posY - height * 2) {
                        next = health < startHealth / 2 && Game.random.nextRandomBelow(4) == 0 ? 3 : 1;
                    } else {
                        next = 7;
                    }
                } else {
                    // Random draws 0, 1 and 2 give the hammer, the wave and the cannon. A Player
                    // with weaponType 0 is then switched to the wave half the time.
                    int mode = Game.random.nextRandomBelow(3);
                    if (mode == 0) next = 1;
                    else if (mode == 1) next = 3;
                    if (game.getMine() instanceof Player && ((Player) game.getMine()).weaponType == 0 && Game.random.nextRandomBelow(2) == 0) next = 3;
                }
            } else {
                next = 3;
            }
        }
        setState(next != -1 ? next : 3);
    }

    @Override
    public final void drawDefault(Canvas2 g) {
        GameScene game = scene;
        // While stunned, and while both the boss and the player live, the whole drawing is skipped
        // on 3 of every 15 frames, which makes it flicker.
        if (game.getMine().health == 0 || health == 0 || !isStunned() || animFrame % 15 >= 3) {
            // Flickering thunder image during the intro
            if (state == 0 && subState == 0 && 80 <= age) {
                int elapsed = age - 80;
                // Alpha alternates in pairs of ticks between 220 and 110, minus the elapsed ticks.
                // Elapsed 5 gives 215 and elapsed 6 gives 104, and the strike stops drawing once
                // this reaches 0.
                int alpha = (elapsed % 4 < 2 ? 220 : 110) - elapsed;
                if (alpha > 0) {
                    thunderImage.alpha = alpha;
                    g.drawImage(thunderImage, renderX, renderY - 100);
                }
            }

            drawBase(g);

            // Horizontal line toward the stored x, clamped to the visible screen
            if (notifyPhases && (state != 0 || 1 <= subState)) {
                g.save();
                g.setStrokeWidth(5.0f);
                g.setColor(tint);
                int ax = (int) pointX(0);
                int ay = (int) pointY(0);
                int endX = (int) game.getScreenRightX();
                int leftX = (int) game.getScreenLeftX();
                // endX becomes storedX clamped into [screen left, screen right]. With left 0 and
                // right 800, storedX 900 keeps 800 and storedX -50 gives 0.
                if (endX >= storedX) endX = storedX < leftX ? leftX : storedX;
                g.drawLine(ax, ay, endX, ay);
                g.restore();
            }

            // Each weapon is drawn only while hitPart names it and the state is its charge's
            // second wait, its attack or the spin. For example, the hammer gauge shows in state 1
            // sub-state 1, in state 2 and in state 9.
            if (hitPart == 1 && (state == 2 || state == 9 || (state == 1 && subState == 1))) {
                double px = pointX(2);
                double py = pointY(2);
                hammerGauge.fraction = px;
                hammerGauge.fractionStep = py;
                hammerGauge.setPosition(px, py);
                hammerGauge.render(g);
                // The slash image shows on swing ages 6 to 10 and is shifted left by its width
                // when facing left. It is flipped horizontally when facing right and vertically
                // for the right-hand swing, sub-state 5.
                if (state == 2 && subState % 2 == 1 && 5 < age && age < 11) {
                    int cx = (int) hammerGauge.computeValue();
                    if (facingLeft) cx -= slashImage.getWidth();
                    int cy = (int) TextUtil.polarComponent(
                            hammerGauge.aimAngle, hammerGauge.tickStep, hammerGauge.fractionStep);
                    if (subState < 4) cy -= slashImage.getHeight() / 2;
                    g.drawImageFlipped(slashImage, cx, cy, !facingLeft, 4 <= subState);
                }
            } else if (hitPart == 2 && (state == 4 || state == 9 || (state == 3 && subState == 1))) {
                double px = pointX(2);
                double py = pointY(2);
                slashWave.centerX = px;
                slashWave.centerY = py;
                slashWave.setPosition(px, py);
                slashWave.render(g);
            } else if (hitPart == 3 && (state == 6 || state == 9 || (state == 5 && subState == 1))) {
                double px = pointX(2);
                double py = pointY(2);
                cannonGauge.originX = px;
                cannonGauge.originY = py;
                cannonGauge.setPosition(px, py);
                cannonGauge.render(g);
            } else if (hitPart == 4 && (state == 8 || state == 9 || (state == 7 && subState == 1))) {
                double px = pointX(2);
                double py = pointY(2);
                bladeSprite.setPosition2(px, py);
                bladeSprite.render(g);
            }
        }
    }

    @Override
    public final void refreshMineFlag() {
        super.refreshMineFlag();
        // Against a boss mine the animation cycle halves from 100 to 50.
        animCycle = mineIsBoss ? 50 : 100;
    }
}
