/*
 * Drives a large boss-style unit through a scripted intro, a health-fill phase and a tap-driven
 * combat state machine, and draws its body, a rotating portrait and a flash. While exiting is
 * false, update() runs the intro: from age 80 the unit scales up with a flicker until the scale
 * reaches 6, then health rises by one every three frames until addShieldToScreen() sets exiting
 * and restarts at state 0. After that, onCommand() turns taps into velocities and states 1 to 5,
 * update() advances the current state each frame, and onStateChanged() toggles the four hit parts
 * and replaces the helper shield. prevPos carries the previous frame's vy so both update() and
 * onDeathTick() can detect a landing.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public class ThunderLevel extends ThunderBoss4 implements UnitStateListener {

    /**
     * Drawn by draw() from age 41 on, rotated about the midpoint of joints 4 and 5.
     */
    public final Image portraitImage;

    /**
     * Each pose table holds two rows of eleven values passed to setPose or animatePose; this one
     * is used at rest, on entering state 0 and at intro age 130.
     */
    public final int[][] patternStill = new int[][] {
            {6,  -1,  -8,  -5,  0,  -3, -5, -11, -11, -7, -10},
            {20, 12, -4, 4, 4, -4, -9,    5, -4, 10, 20},
    };
    /**
     * Four frames that animatePose cycles through while moving sideways at 8 or more in state 1
     * and while charging in state 2.
     */
    public final int[][][] patternSwoop = new int[][][] {
            {
                    {11, -2, -23, -14, -2, -10, -13, -1, 5, -16, -1},
                    {20, 9, 2, 2, 0, -6, -10, -11, -4, 9, 7},
            }, {
                    {11, -3, -15, -9, -3, -11, -15, 0, -1, -10,  9},
                    {20, 14, 11, 4, 3, -4, -7, -4, 5, 14, 11},
            }, {
                    {0, -10, 7, 2, -1, -6, -10, -9, -16, 0, 12},
                    {15, 11, 3, -2, 4, -3, -6, 5, 10, 14, 20},
            }, {
                    {-1, -16, 5, -1, -2, -10, -13, -14, -23, -2, 11},
                    {7,  9, -4, -11, 0, -6, -10, 2, 2, 9, 20},
            },
    };
    /**
     * Only entry 1 is set in the shown code, when a charged target is above the body's center.
     */
    public final int[][][] patternDive = new int[][][] {
            {
                    {11, 2, -14, -9, -1, -7, -10, 0, 10, -11, 1},
                    {20, 10, -7, 3, -1, -8, -12, -15, -19, 10, 14},
            }, {
                    {6, -4, -12, -8, -4, -8, -12, -21, -31, -10, -14},
                    {20, 13, -3, 3, 4, -4, -8, -7, -6, 11, 20},
            },
    };
    /**
     * Set when a charged target is level with or below the body's center, and by onReset().
     */
    public final int[][] patternFire = new int[][] {
            {-19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12},
            {-22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20},
    };
    /**
     * Set when at rest with a horizontal speed between 0 and 8.
     */
    public final int[][] patternHover = new int[][] {
            {6, -4, -11, -7, -2, -6, -10, -12, -14, -8, -10},
            {20, 13, -3, 4, 4, -4, -8, 6, -2, 11, 20},
    };
    public final int[][] patternRetreat = new int[][] {
            {-2, -11, -16, -13, -2, -7, -10,  -6, -11,  1, 9},
            {20, 13, -4,    4,  8,  2,  -3,   7,  -2, 13, 21},
    };
    /**
     * Set while airborne in state 1 and when the state-3 jump starts.
     */
    public final int[][] patternApproach = new int[][] {
            {0, -13, -32, -21, -9, -14, -17, -4, 8, -5, 12},
            {12, 7,  -16, -19, 0, -6, -11, -17, -17, 13, 20},
    };
    /**
     * Held while a target is carried during a state-3 jump.
     */
    public final int[][] patternShoot = new int[][] {
            {-40, -24, -30, -27, -14, -15, -18, -3, -3, -5, 12},
            {-10,  -5, -12, -16,   3,  -6, -10,-10, -2, 13, 21},
    };
    public final int[][] patternSpin = new int[][] {
            { -12, -6, 1, -5, 3,  3, -1, 10,  17, 5,  15},
            { 20,  8, -19, -12, 8, -4, -6, -10, -13, 16,  9},
    };
    public final int[][] patternEnter = new int[][] {
            {0, -6, -13, -7, 0, -2, 1, 6, -6, -1, 9},
            {20, 12, -4, 1, 2, -9, -14, -2, -5, 9, 20},
    };
    /**
     * Set to 1 by each accepted command; updatePhysics counts it 2, 3, then back to 0, so it is
     * nonzero until the third call after the command. While nonzero, resolveCollisions lets the
     * body fall through kind-one blocks faster than 10.
     */
    public int flashFrame;
    /**
     * Holds the previous frame's vy; a value above speed followed by vy == 0 counts as a hard
     * landing.
     */
    public double prevPos;
    public Image boltImage;
    /**
     * Intro scale, from 1.0 up to 6.0.
     */
    public double chargeLevel;
    /**
     * showEffects gates the freeze sound in onDeathTick() and every overlay effect in draw().
     */
    public boolean canAttack, showEffects;

    public ThunderLevel() {
        super(0.0, 1.0);
        // Used only for the first pose; the intro later switches to patternStill.
        int[][] patternIntro = new int[][] {
                {6, 2, 4, 4, 0, 1, 2, -2, -5, -2, -6},
                {20, 10, 7, 0, 4, -8, -12, 0, 6, 10, 20},
        };
        setY(drawY - height / 2);
        // Starts at 1 so the subState-1 phase can fill it up to startHealth.
        health = 1;
        startHealth = 30;
        chargeLevel = 1.0;
        facingRight = true;
        baseColor = color = Game.instance.loadSprite("megata", Color2.DEFAULT);
        setPose(patternIntro);
        shieldRing.health = startHealth;
        canAttack = true;
        showEffects = true;
        animCycle = 100;
        speed = 0.9;

        portraitImage = new Image(R.raw.thunder_portrait);
        portraitImage.alpha = 220;
        boltImage = new Image("thunder.png");
        boltImage.alpha = 220;

        // Stage -1 gives 15, so each of the four parts gets a 90 by 90 hit box matching the
        // enlarged shield ring; other stages give 30 by 30.
        int centerSize = stage == -1? 15 : 5;
        if (stage == -1) {
            shieldRing.width = shieldRing.height = 90;
            shieldRing.hitWidth = shieldRing.hitHeight = 90;
        }
        frontLeg.hitWidth = centerSize * 6;
        frontLeg.hitHeight = centerSize * 6;
        rearLeg.hitWidth = centerSize * 6;
        rearLeg.hitHeight = centerSize * 6;
        leftFin.hitWidth = centerSize * 6;
        leftFin.hitHeight = centerSize * 6;
        rightFin.hitWidth = centerSize * 6;
        rightFin.hitHeight = centerSize * 6;
    }

    /**
     * Helper created by spawnHelper(); it follows the body in update() and is exploded on every
     * state change.
     */
    public PlayerShip2 shield;

    @Override
    public void onDeathTick() {
        // After the base death tick, horizontal speed decays by 0.2 per tick and is clamped at
        // zero instead of overshooting: 0.3 becomes 0.1, then -0.1, which is clamped to 0.
        super.onDeathTick();
        double velocity = vx;
        if (0.0 < velocity) {
            if ((vx = velocity - 0.2) < 0.0) {
                vx = 0.0;
            }
        } else if (velocity < 0.0 && 0.0 < (vx = velocity + 0.2)) {
            vx = 0.0;
        }
        // The death sound plays once at age 45, and also on any tick where a fall faster than
        // speed has just stopped.
        if (age == 45 || speed < prevPos && vy == 0.0) {
            playDeathSound();
        }
        prevPos = vy;
        if (age == 43 && showEffects) {
            Game.instance.playSound("freeze");
        }
    }

    @Override
    public void onDeath() {
        // Switches the game to 45 fps mode, stops the music, on stage -1 stops the stage timer,
        // and clears acceleration so a state-5 recoil no longer pushes the body.
        Game.instance.setFpsMode(45, true);
        Game.instance.getBgmPlayer().stop(true);
        if (stage == -1) {
            gameScreen.getTimer().enabled = false;
        }
        accX = accY = 0.0;
    }

    @Override
    public final int resolveCollisions(ObjectList targets) {
        double fall = vy;
        // No collisions are resolved while moving upward.
        if (fall < 0.0) return -1;
        // Position and velocity are saved before the base resolution so they can be put back if
        // the hit is ignored.
        double x = posX, y = posY, velocity = vx;
        int ret = super.resolveCollisions(targets);
        if (ret == -1) return -1;
        FlaggedEntity hitter = (FlaggedEntity) targets.get(ret);
        // Passes through while falling fast after a hit or when already below the block's top
        if (hitter.isKindOne()
                && ((flashFrame != 0 && 10.0 < fall)
                || hitter.drawY - hitter.height / 2 < y - fall + height / 2)) {
            setPosition(x, y);
            vx = velocity;
            vy = fall;
            return -1;
        }
        // A real landing is a live body that has come to rest from a fall speed other than speed;
        // in state 1 it moves to subState 2 unless already in 2 or 3, which stops onHit() from
        // halving vx.
        if (health > 0 && fall != speed && vy == 0.0) {
            if (state == 1
                    && subState != 2 && subState != 3) {
                setSubState(2);
            }
            // The death sound also plays when the landing moved the body more than 4 vertically
            // onto something that is not kind one.
            if (fall != 0.0 && 4.0 < Math.abs(drawY - y)
                    && !hitter.isKindOne()) {
                playDeathSound();
            }
        }
        return ret;
    }

    @Override
    public final void updatePhysics(ObjectList targets) {
        // Counts the post-command flash before physics so resolveCollisions sees the updated
        // value.
        if (flashFrame > 0) {
            flashFrame++;
            if (flashFrame == 4) flashFrame = 0;
        }
        super.updatePhysics(targets);
    }

    @Override
    public void drawOverlay(Canvas2 canvas) {
        // The health gauge shows from the health-fill phase onward.
        if (exiting || subState >= 1) {
            drawHealthGauge(canvas, Color2.GAUGE);
        }
    }

    @Override
    public boolean isDone() {
        return isExpired();
    }

    @Override
    public void update() {
        super.update();

        // During the intro, nothing below this block runs, because the branch returns early.
        if (!exiting) {
            if (subState == 0) {
                if (age == 80) {
                    Game.instance.playSound("thunder");
                    Game.instance.shake(2);
                }
                if (age == 130) {
                    setPose(patternStill);
                }
                if (80 <= age) {
                    // Grows with a flicker until the scale reaches 6
                    int oscillation = (age - 60) % 6;
                    chargeLevel = Math.min(6.0, Helpers.scaleDivideOffset(age - 80, 0.5, 6.0, 1.0));
                    if (oscillation < 3) chargeLevel /= 2;
                    setScale(chargeLevel);
                    setY(-(height / 2));
                    // The halved value never equals 6.0, so subState 1 starts on the first
                    // full-scale frame that reaches the cap.
                    if (chargeLevel == 6.0) {
                        setSubState(1);
                    }
                }
            } else if (subState == 1) {
                // Fills the health gauge one point every three frames
                if (age % 3 == 1) {
                    Game.instance.playSound("energy");
                }
                // Health follows age / 3. If age advances one per frame, ages 45 to 47 give 15 =
                // startHealth / 2 and set sub-phase 101 on each of those frames, and age 90 gives
                // 30, which ends the intro because addShieldToScreen() sets exiting.
                int recoveredHealth = age / 3;
                if (1 <= recoveredHealth && recoveredHealth <= startHealth) {
                    health = recoveredHealth;
                }
                if (recoveredHealth == startHealth / 2) {
                    Game.instance.setSubPhase(101);
                }
                if (recoveredHealth == startHealth) {
                    Game.instance.setSubPhase(999);
                    addShieldToScreen();
                }
            }
            return;
        }

        // Same hard-landing check as in onDeathTick(), comparing the stored previous vy with the
        // current one.
        if (speed < prevPos && vy == 0.0) {
            playDeathSound();
        }
        double fall = prevPos = vy;
        // Snapshot taken before the state code can overwrite lockedTarget.
        Actor2 target = lockedTarget;
        if (state == 0) {
            if (80 < age) {
                setState(1);
            }
        } else if (state == 1) {
            approachZero(0.1);
            // At rest, the pose follows horizontal speed: 0 idles, below 8 hovers, otherwise the
            // swoop animation.
            if (isAtRest()) {
                if (vx == 0.0) {
                    resetToIdle();
                } else if (Math.abs(vx) < 8.0) {
                    setPose(patternHover);
                } else {
                    animatePose(patternSwoop, age, 8, true);
                }
                if (canFire()) {
                    // Only a fast sideways move looks for a live, unstunned PlayerShip within 200
                    // of drawX and inside the body's vertical extent; the enemy list is scanned
                    // from last to first and the first match is locked for state 2.
                    if (8.0 < Math.abs(vx)) {
                        ObjectList enemies = Game.instance.getEnemies();
                        for (int i = enemies.items.size() - 1; i >= 0; i--) {
                            Actor2 target2 = (Actor2) enemies.get(i);
                            if (target2 instanceof PlayerShip) {
                                int actorX = target2.drawX, actorY = target2.drawY;
                                if (target2.health <= 0 || target2.finished || target2.isStunned()) {
                                    continue;
                                }
                                if (!(drawX - 200 < actorX && actorX < drawX + 200
                                        && drawY - height / 2 < actorY && actorY < drawY + height / 2)) {
                                    continue;
                                }
                                lockedTarget = target2;
                                setState(2);
                                break;
                            }
                        }
                    }
                }
            } else {
                setPose(patternApproach);
                if (canFire()) {
                    ObjectList enemies = Game.instance.getEnemies();
                    for (int i = enemies.items.size() - 1; i >= 0; i--) {
                        Actor2 target2 = (Actor2) enemies.get(i);
                        if (target2 instanceof PlayerShip) {
                            if (target2.health <= 0 || target2.finished || target2.isStunned()) {
                                continue;
                            }
                            // Squared distance under height * height / 4 means closer than half
                            // the height; for height 120 the limit is 3600, or 60 units.
                            if (distanceSqToActor(target2) < height * height / 4) {
                                lockedTarget = target2;
                                setState(3);
                                setSubState(1);
                                setPose(patternShoot);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (state == 2) {
            // If the target is more than 200 away horizontally, nothing happens and the charge
            // continues; it ends early if the target is missing, stunned, outside the vertical
            // band, or the body has stopped.
            if (subState == 0) {
                animatePose(patternSwoop, age, 8, true);
                if (target == null) {
                    setState(1);
                } else {
                    int actorX = target.drawX, actorY = target.drawY;
                    if (vx == 0.0) {
                        setState(1);
                    } else if (drawX - 200 < actorX && actorX < drawX + 200) {
                        if (target.isStunned()) {
                            setState(1);
                        } else if (actorY >= drawY - height / 2 && drawY + height / 2 >= actorY) {
                            // A target above center is pinned to joint 8 with the dive pose,
                            // otherwise to joint 0 with the fire pose; both positions lead by vx.
                            if (actorY < drawY) {
                                setPose(patternDive[1]);
                                target.setPosition(jointX(8) + vx, jointY(8));
                                // On stages without a timer, onStateChanged disabled all four
                                // parts, so the one used for the grab is re-enabled here.
                                if (hasNoTimer()) {
                                    rearLeg.disabled = false;
                                }
                                setSubState(1);
                            } else {
                                setPose(patternFire);
                                target.setPosition(jointX(0) + vx, jointY(0));
                                if (hasNoTimer()) {
                                    rightFin.disabled = false;
                                    leftFin.disabled = false;
                                }
                                setSubState(1);
                            }
                        } else {
                            setState(1);
                        }
                    }
                }
            } else {
                // After the grab, the body slows until it stops and returns to state 1.
                approachZero(0.8);
                if (vx == 0.0) {
                    setState(1);
                }
            }
        } else if (state == 3) {
            Actor2 flashWave = leftFin, flashRay = rightFin;
            if (subState == 0) {
                // Jump launch: vx covers a tenth of the horizontal gap per frame, and vy is -50
                // times speed. With a gap of 300 and speed 0.9, this gives vx 30 and vy -45.
                vx = (target.drawX - drawX) / 10.0;
                vy = -50.0 * speed;
                if (hasNoTimer()) {
                    flashRay.disabled = false;
                    flashWave.disabled = false;
                }
                setPose(patternApproach);
                setSubState(1);
            } else if (subState == 1) {
                // The target is carried 14 above joint 0 while it stays live, unstunned and within
                // half the height; landing or losing it ends the jump.
                if (isAtRest() || target == null) {
                    setState(1);
                } else if (target.health > 0 && !target.finished && !target.isStunned()
                        && distanceSqToActor(target) < height * height / 4) {
                    setPose(patternShoot);
                    target.setPosition(jointX(0) + vx,
                            jointY(0) + vy - 14.0);
                }
            }
        } else if (state == 4) {
            if (isAtRest()) {
                setState(1);
            }
        } else if (state == 5) {
            // State 5 ends after age 36, once the fall is no faster than speed.
            if (36 < age && fall <= speed) {
                setState(1);
            }
        }
        if (shield != null) {
            // The shield is placed where the body will be after this frame's velocity.
            shield.setPosition(posX + vx, posY + vy);
        }
        // Keeps the body inside the visible area
        if (Game.instance.getViewCamera() != null) {
            // With camera x 500, draw width 800 and body width 100, the allowed drawX range is 150
            // to 850; hitting an edge also stops horizontal motion.
            int cameraX = (int) Game.instance.getViewCamera().posX,
                    halfView = Game.instance.getDrawWidth() / 2,
                    renderRight = cameraX + halfView - width / 2,
                    renderLeft = cameraX - halfView + width / 2;
            if (renderRight < drawX) {
                vx = 0.0;
                setX(renderRight);
            } else if (drawX < renderLeft) {
                vx = 0.0;
                setX(renderLeft);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        boolean isFinAxis = false;
        // The four parts are disabled in states 0, 1 and 5, and on every state change when
        // hasNoTimer() is true; those stages re-enable single parts only in the grab and spin
        // paths.
        if (state == 0
                || state == 1
                || state == 5
                || (state == 4 && !canAttack && isLockedOn()) || hasNoTimer()){
            isFinAxis = true;
        }
        frontLeg.disabled = isFinAxis;
        rearLeg.disabled = isFinAxis;
        leftFin.disabled = isFinAxis;
        rightFin.disabled = isFinAxis;

        if (shield != null) {
            // Any helper from the previous state is removed, so a helper lasts for one state only.
            shield.explode();
            shield = null;
        }
        switch (state) {
            case 0:
                setPose(patternStill);
                break;
            case 2:
                spawnHelper();
                break;
            case 3:
                spawnHelper();
                setPose(patternRetreat);
                break;
            case 4: {
                spawnHelper();
                if (hasNoTimer()) {
                    rightFin.disabled = false;
                    leftFin.disabled = false;
                }
                setPose(patternSpin);
                break;
            }
            case 5: {
                // Recoil: acceleration against the facing direction with magnitude max(|vx| / 2,
                // 10). For vx 30 while facing right, accX is -15. Velocity and target are cleared.
                double start = Math.abs(vx) / 2.0;
                if (start < 10.0) start = 10.0;
                accX = (facingRight ? -1 : 1) * start;
                vx = 0.0;
                vy = 0.0;
                lockedTarget = null;
                setPose(patternEnter);
                break;
            }
        }
    }

    /**
     * Gates both target scans in update(); it returns true here.
     */
    public boolean canFire() {
        return true;
    }

    public final void spawnHelper() {
        // A helper is only created when hasHelper is set; it is three body widths wide, has 10000
        // health and is attached as a child.
        if (!hasHelper) {
            return;
        }
        shield = new PlayerShip2(width * 3, height, this);
        shield.health = 10000;
        shield.setPosition(drawX, drawY);
        addChild(shield);
    }

    public void resetToIdle() {
        setPose(patternStill);
    }

    public boolean hasHelper;
    /**
     * False during the intro; addShieldToScreen() sets it and combat begins.
     */
    public boolean exiting;

    @Override
    public final void onCommand(int x, int y, Actor2 touched) {
        // Taps are ignored while dead or recoiling in state 5.
        if (health == 0 || state == 5 || (!canAttack && isLockedOn())) {
            return;
        }
        if (touched != null && touched.health != 0 && !touched.finished) {
            lockedTarget = null;
            int targetX = touched.drawX;
            int targetY = touched.drawY;
            int bodyY = drawY;
            // From rest, a tapped actor level with the body triggers a sideways charge at 24
            // toward it; an actor up to 600 above the top triggers a state-3 jump with velocity
            // zeroed so update() can set the launch.
            if (vy == 0.0) {
                int halfHeight = height / 2;
                int top = bodyY - halfHeight;
                if (top < targetY && targetY < halfHeight + bodyY) {
                    // Level with the body: charge sideways
                    vx = (targetX < drawX ? -1 : 1) * 24;
                    lockedTarget = touched;
                    setState(2);
                } else if (bodyY - 600 < targetY && targetY < top) {
                    // Above the body: jump at it
                    lockedTarget = touched;
                    vy = 0.0;
                    vx = 0.0;
                    setState(3);
                }
            } else if (bodyY < y) {
                moveAtAngle(angleTo(x, y), 50.0);
                setState(4);
            }
            // Facing and the sound are updated only when an actor was locked.
            if (lockedTarget != null) {
                facingRight = drawX < targetX;
                Game.instance.playSound("appear");
            }
        } else {
            lockedTarget = null;
            if (vy == 0.0) {
                int currentX = drawX;
                if (currentX < x) {
                    facingRight = true;
                    // An empty tap on the ground sets vx to a tenth of the horizontal gap, capped
                    // at 30: 200 to the right gives 20, 500 gives 30.
                    if (30.0 < (vx = (x - currentX) * 0.1)) {
                        vx = 30.0;
                    }
                } else if (x < currentX) {
                    facingRight = false;
                    if ((vx = (x - currentX) * 0.1) < -30.0) {
                        vx = -30.0;
                    }
                }
                double tapY = y;
                double bodyY = drawY;
                double upperLimit = bodyY - 140.0;
                // A tap more than 140 above sets vy to the excess, capped at -40, so a tap 200
                // above gives -60, capped to -40; a tap more than 140 below sets vy to a tenth of
                // the excess, capped at 10.
                if (tapY <= upperLimit) {
                    if ((vy = (tapY - upperLimit) * 1.0) < -40.0) {
                        vy = -40.0;
                    }
                    setY(posY - 1.0);
                } else {
                    double lowerLimit = bodyY + 140.0;
                    if (lowerLimit <= tapY && 10.0 < (vy = (tapY - lowerLimit) * 0.1)) {
                        vy = 10.0;
                    }
                }
                setState(1);
            } else if (drawY < y) {
                moveAtAngle(angleTo(x, y), 40.0);
                setState(4);
            }
        }
        // Starts the three-call pass-through window counted in updatePhysics.
        flashFrame = 1;
    }

    @Override
    public final void onCollide(Actor2 enemy, boolean _break) {
        UnitStateListener handler = attachListener;
        StageScene9 gameScreen = this.gameScreen;
        // Scores only when a listener is attached or on stage -1, and only for breaking
        // collisions.
        if (handler == null && gameScreen.getStage() != -1) {
            return;
        }
        if (!_break) {
            return;
        }
        if (enemy instanceof ShieldUnit) {
            Actor2 owner = ((ShieldUnit) enemy).owner;
            // A dead shield owner's tileCount is added once and then zeroed so later collisions do
            // not count it again.
            if (owner != null && owner.health == 0) {
                gameScreen.addStageValue(owner.tileCount);
                owner.tileCount = 0;
            }
        } else if (enemy.health == 0) {
            gameScreen.addStageValue(1);
        }
        UnitStateListener next = attachListener;
        if (next != null) {
            next.onCollide(enemy, _break);
        }
    }

    @Override
    public final void onReset() {
        setPose(patternFire);
    }

    @Override
    public void onHit(int damage, Actor2 source) {
        super.onHit(damage, source);
        // A hit before the landing subState halves horizontal speed.
        if (state == 1 && subState < 2) {
            vx /= 2.0;
        }
    }

    @Override
    public final void onHitBy(int amount, Actor2 attacker) {
        super.onHitBy(amount, attacker);
        // The hit sound is skipped for a hit that kills.
        if (health > 0) {
            Game.instance.playSound("hit");
        }
    }

    @Override
    public final void drawWarning(Canvas2 canvas) {
        if (!exiting && subState == 0) {
            Image bolt = boltImage;
            if (bolt != null && 80 <= age) {
                // The bolt alpha alternates 220 and 110 every two frames, minus the frame count;
                // for example, frame 5 gives 215 and frame 2 gives 108. It is skipped when the
                // result is not positive.
                int frame = age - 80;
                // Blinks between two levels while fading out
                int weakenedAlpha = (frame % 4 < 2 ? 220 : 110) - frame;
                if (weakenedAlpha > 0) {
                    bolt.alpha = weakenedAlpha;
                    canvas.drawImage(bolt, renderX, renderY - 100);
                }
            }
        }
        super.drawWarning(canvas);
    }

    @Override
    public void drawSprites(Canvas2 canvas) {
        if (Game.instance.getMine().getHealth() != 0) {
            // While stunned, and only while the getMine() health is nonzero, the sprites are
            // hidden 3 of every 15 animation frames to blink.
            if (isStunned() && animFrame % 15 < 3) {
                return;
            }
        }
        super.drawSprites(canvas);
    }

    public boolean isLockedOn() {
        // False whenever canAttack is false; otherwise it mirrors isStunned().
        return canAttack ? isStunned() : false;
    }

    public final boolean hasNoTimer() {
        return stage == -1 || 100 < stage;
    }

    @Override
    public final void addShieldToScreen() {
        super.addShieldToScreen();
        exiting = true;
        subState = 2;
        age = 0;
        health = startHealth;
        setScale(6.0);
        width /= 2;
        setY(-height/2);
        setState(0);
    }

    @Override
    public final void draw(Canvas2 canvas, int option) {

        if (!showEffects) {
            drawSprites(canvas);
            return;
        }

        // Fades out from frame 100 on
        int alpha = 255 - (age < 100 ? 0 : (age - 100) * 3);
        if (alpha <= 0) {
            alpha = 0;
        }
        canvas.bindSprite(color);
        drawBodyAt(canvas, drawX, drawY,
                rotation, facingRight);

        final int playerFrame = age;
        int vX = 21, vY = 24;
        // The portrait appears from age 41. Its angle is (age - 21) / 24 of a right angle, capped
        // at π / 2, so age 41 gives about 1.31 rad and the cap is reached at age 45.
        if (vX + 20 <= playerFrame) {
            double positivePlane = (playerFrame - vX) / (double) vY * Math.PI / 2;
            if (1.5707963267948966 < positivePlane) {
                positivePlane = 1.5707963267948966;
            }
            double jointX4 = jointX(4);
            int centerX = (int) ((jointX(5) + jointX4) / 2.0);
            double jointY4 = jointY(4);
            int centerY = (int) ((jointY(5) + jointY4) / 2.0);
            canvas.save();
            canvas.rotate(positivePlane, centerX, centerY);
            Image portrait = portraitImage;
            int width = portrait.getWidth(),
                    height = portrait.getHeight();
            // Reveals the portrait over the first two frames
            if (age < vX + 21) {
                canvas.clipRect(centerX - width / 2,
                        centerY - height / 6, width, height / 3);
                canvas.drawImage(portrait, centerX, centerY);
                canvas.resetClip();
            } else if (age < vX + 22) {
                canvas.clipRect(centerX - width / 2,
                        centerY - height / 3, width, height * 2/3);
                canvas.drawImage(portrait, centerX, centerY);
                canvas.resetClip();
            } else {
                canvas.drawImage(portrait, centerX, centerY);
            }
            canvas.restore();

            // Expanding flash around the portrait
            int framesSinceBlast = age - 40;
            // At age 41, framesSinceBlast is 1, so the gradient radius is 40 and the oval spans 80
            // by 80. The gradient is clear out to 80 percent of the radius, then fades to the
            // bluish tint.
            int size = framesSinceBlast * 40;
            ProxyHolder fill = new ProxyHolder(
                    centerX, centerY, size, new float[] {0f, 0.8f, 1f},
                    new Color2[] {
                            new Color2(255, 255, 255, 0),
                            new Color2(255, 255, 255, 0),
                            new Color2(240, 240, 255, alpha / 4),
                    });
            canvas.setGradient(fill);
            canvas.fillOval(centerX - size, centerY - size,
                    framesSinceBlast * 80, framesSinceBlast * 80);
            canvas.setGradient(null);
        }
    }
}
