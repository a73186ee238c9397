/*
 * A boss that first grows in during a warm-up of thunder, flashes and an expanding ring, then
 * cycles through walking, charging, leaping, jumping away, lunging and hovering states. It picks
 * each state from the player's distance and random draws. Health is split across two part actors
 * registered with the world, and each hit is routed to whichever part has more. Landings are
 * detected in handleCollision, beforeUpdate and updateMotion, and all three feed triggerBossCue.
 * If the player is a BaseEnemy, any state change instead hands its health and position over to a
 * BossEnemy13.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

/**
 * Boss actor whose attack state machine runs from beforeUpdate once its phase is done (phaseDone, set by finishPhase). It has two
 * damageable parts, mainBody and shadowOrb, and each int[][] pattern is a pair of 11-value rows
 * passed to setPattern or runPattern.
 */
public final class HeavyEnemy extends PhasedEnemy {
    public final int[][] turnPattern;
    public final int[][][] chargePatterns;
    public final int[][][] leapPatterns;
    public final int[][][] swoopPatterns;
    public final int[][][] spitPatterns;
    public final int[][] idlePattern;
    public final int[][] recoilPattern;
    public final int[][] retreatPattern;
    public final int[][] lungePattern;
    public final int[][] hoverPattern;
    public final int[][] raisedPattern;

    /**
     * Second damageable part, registered with the world on its own; explode removes it before the
     * rest of the actor goes.
     */
    public final ShieldUnit shadowOrb;
    public final Image bossSprite;
    public final Image thunderSprite;
    /**
     * True when the orb had less health than mainBody after the last hit; state 20 then uses
     * raisedPattern instead of hoverPattern.
     */
    public boolean useSecondaryTarget;
    public boolean introPlaying;
    /**
     * Tick counts that pace the leap, spit and swoop patterns. Difficulty 0 raises them from 3, 4
     * and 7 to 6, 6 and 10, and the spit and swoop guns switch off at five and three times these
     * values.
     */
    public int leapFrames;
    public int spitFrames;
    public int swoopFrames;
    /**
     * When set, the next triggerBossCue call only clears it and gives no shake or sound.
     */
    public boolean suppressNextCue;
    /**
     * Player captured when a leap or jump starts; later range checks and the state 4 lunge angle
     * use this actor.
     */
    public Actor2 lockedTarget;
    /**
     * Vertical speed from the previous tick; a drop from above the threshold to zero counts as a
     * landing.
     */
    public double previousVelocity;

    public HeavyEnemy(double x, double y, boolean shouldWarmup) {
        super(x, y, 2, shouldWarmup);
        // Initial pose handed to setPattern at the end of the constructor; it is not kept in a
        // field.
        int[][] pattern = {
                {6, 2, 4, 4, 0, 1, 2, -2, -5, -2, -6},
                {20, 10, 7, 0, 4, -8, -12, 0, 6, 10, 20}
        };
        turnPattern = new int[][]{
                {6, -1, -8, -5, 0, -3, -5, -11, -11, -7, -10},
                {20, 12, -4, 4, 4, -4, -9, 5, -4, 10, 20}
        };

        chargePatterns = new int[][][]{
                {
                        {11, -2, -23, -14, -2, -10, -13, -1, 5, -16, -1},
                        {20, 9, 2, 2, 0, -6, -10, -11, -4, 9, 7}
                },
                {
                        {11, -3, -15, -9, -3, -11, -15, 0, -1, -10, 9},
                        {20, 14, 11, 4, 3, -4, -7, -4, 5, 14, 11}
                },
                {
                        {0, -10, 7, 2, -1, -6, -10, -9, -16, 0, 12},
                        {15, 11, 3, -2, 4, -3, -6, 5, 10, 14, 20}
                },
                {
                        {-1, -16, 5, -1, -2, -10, -13, -14, -23, -2, 11},
                        {7, 9, -4, -11, 0, -6, -10, 2, 2, 9, 20}
                },
        };

        leapPatterns = new int[][][]{
                {
                        {11, 2, -14, -9, -1, -7, -10, 0, 10, -11, 1},
                        {20, 10, -7, 3, -1, -8, -12, -15, -19, 10, 14},
                },
                {
                        {6, -4, -12, -8, -4, -8, -12, -21, -31, -10, -14},
                        {20, 13, -3, 3, 4, -4, -8, -7, -6, 11, 20}
                }
        };

        swoopPatterns = new int[][][]{
                {
                        {25, 12, 2, -6, 2, 0, 3, 8, 9, 4, 1},
                        {8, 4, 5, 1, 0, -5, -6, -3, 4, 10, 19}
                },
                {
                        {-24, -11, -2, -4, 4, 6, 5, 15, 21, 0, -2},
                        {-9, -6, -9, -3, 2, -9, -12, -6, 0, 9, 21}
                }
        };

        spitPatterns = new int[][][]{
                {
                        {20, 10, -8, -13, 5, -1, -2, 10, 1, -4, 1},
                        {16, 12, -15, -6, 5, -3, -5, -8, -16, 11, 20}
                },
                {
                        {-16, -5, -3, -5, 3, 5, 4, 12, 10, 1, 4},
                        {17, 10, -8, 1, 5, -5, -8, 2, -9, 11, 20}
                }
        };

        idlePattern = new int[][]{
                {8, -1, 1, 5, 0, -2, -4, -9, -13, -8, -6},
                {20, 12, -3, 3, 5, -1, -5, 6, -3, 8, 20}
        };

        recoilPattern = new int[][]{
                {-2, -11, -16, -13, -2, -7, -10, -6, -11, 1, 9},
                {20, 13, -4, 4, 8, 2, -3, 7, -2, 13, 21}
        };

        retreatPattern = new int[][]{
                {0, -13, -32, -21, -9, -14, -17, -4, 8, -5, 12},
                {12, 7, -16, -19, 0, -6, -11, -17, -17, 13, 20}
        };

        lungePattern = new int[][]{
                {-12, -3, 1, -2, 3, 12, 11, 22, 27, 4, -3},
                {19, 7, -22, -12, 0, -15, -18, -12, -5, -11, 5}
        };

        hoverPattern = new int[][]{
                {0, -6, -13, -7, 0, 5, 8, 8, -6, -1, 9},
                {20, 12, -4, 1, 2, -8, -11, -2, -5, 9, 20}
        };

        raisedPattern = new int[][]{
                {3, -4, -11, -7, 0, -3, -7, 5, -6, 3, 9},
                {20, 11, -7, 1, 2, -8, -10, -1, -4, 10, 20}
        };

        // Both parts start with startHealth. It is 30 by default, 45 on difficulty 2 at stage 21
        // and 15 on difficulty 0 at stage 21; other stages keep 30.
        startHealth = 30;
        this.leapFrames = 3;
        this.spitFrames = 4;
        this.swoopFrames = 7;
        this.pendingX = 6;
        if (difficultyLevel == 2) {
            if (world.getStage() == 21) {
                startHealth = 45;
            }
        } else if (difficultyLevel == 0) {
            if (world.getStage() == 21) {
                startHealth = 15;
            }
            leapFrames = 6;
            spitFrames = 6;
            swoopFrames = 10;
        }

        // The superclass body part is unregistered and replaced by a BarrierHelper sized 12 times
        // sizeFactor, which is then registered. mainBody must be reassigned before its health and
        // hit box are set below.
        world.removeActor(mainBody);
        BarrierHelper spit = new BarrierHelper((int) (12 * sizeFactor), this, 0);
        spit.container = this;
        spit.persistent = true;
        mainBody = spit;
        world.onEnemyAdded(spit);

        mainBody.health = startHealth;
        mainBody.animCycle = difficultyLevel == 0 ? 100 : 200;
        // Hit boxes are 80% of the drawn size, e.g. a 100 by 60 part gets 80 by 48.
        mainBody.hitWidth = (int) (mainBody.width * 0.8);
        mainBody.hitHeight = (int) (mainBody.height * 0.8);
        // Starts at base size 1; the warm-up in beforeUpdate grows it to 6.
        setBaseSize(1);
        this.facingLeft = true;
        this.label = world.getStageName(4, false);
        this.setPattern(pattern);

        this.shadowOrb = new ShieldUnit(72, this);
        shadowOrb.health = startHealth;
        shadowOrb.hitWidth = (int) (shadowOrb.width * 0.8);
        shadowOrb.hitHeight = (int) (shadowOrb.height * 0.8);
        world.onEnemyAdded(shadowOrb);

        this.decayRate = 1;
        this.animCycle = 100;

        Color2 col = world.getCharacterColor("megata", GameConstants.COLOR_DARK_GREEN_BROWN);
        this.outlineColor = fillColor = col;
        bossSprite = new Image(R.drawable.megata_leg_high_res);
        bossSprite.alpha = 220;
        thunderSprite = new Image("thunder.png");
        thunderSprite.alpha = 220;
        thunderSprite.setSize(
                (int) (thunderSprite.getWidth() * 1.5),
                (int) (thunderSprite.getHeight() * 1.5)
        );

        // Only the upper and left guns are toggled by the attack states; nothing in this class
        // enables the other three again.
        this.upperGun.hitWidth = upperGun.hitHeight = 90;
        this.leftGun.hitWidth = leftGun.hitHeight = 120;
        this.lowerGun.disabled = true;
        this.rightGun.disabled = true;
        this.frontGun.disabled = true;
        this.passive = shouldWarmup;
        this.phasesEnabled = true;
        // Without warm-up the phase finishes at once, putting the boss in state 0. introPlaying
        // then holds until beforeUpdate first finds it on screen, and while set it also mutes the
        // landing sound.
        if (!shouldWarmup) {
            finishPhase();
            introPlaying = true;
        }
    }

    /**
     * Keeps charging while horizontal speed is at least 16 either way. Below that, the left gun is
     * switched off and the idle pose set. A dead player always gives the idle pose.
     */
    public final void chasePlayer() {
        StageScene9 world = this.world;
        Actor2 mine = world.getMine();
        if (mine.health == 0) {
            setPattern(idlePattern);
            return;
        }
        if (!(Math.abs(vx) < 16)) {
            runPattern(chargePatterns, this.age, 7, true);
        } else {
            this.leftGun.disabled = true;
            setPattern(idlePattern);
        }
    }

    /**
     * Beyond 1000 horizontal units the boss walks closer (state 1). Otherwise a nextRandomBelow(4)
     * draw of 0 jumps away (state 3) and any other value charges (state 2). With the player dead
     * in states 2 or 4, it only turns and keeps its state.
     */
    public final void pickNextAttack() {
        Actor2 mine = world.getMine();
        if (mine.health == 0 && (state == 2 || state == 4)) {
            setPattern(turnPattern);
            return;
        }
        if (1000 < Math.abs(drawX - mine.drawX)) {
            setState(1);
        } else if (Game.random.nextRandomBelow(4) == 0) {
            setState(3);
        } else {
            setState(2);
        }
    }

    @Override
    public final int handleCollision(ObjectList objectsToCheck) {
        // While rising, the superclass check is skipped and -1 returned, so the landing logic
        // below runs only when level or falling.
        if (vy < 0) {
            return -1;
        }
        // Vertical speed is saved before the superclass may zero it, so a change to 0 marks a
        // landing. A prior speed equal to moveStep is excluded, and only a nonzero prior speed
        // also triggers the cue.
        double velocityBeforeMove = vy;
        int result = super.handleCollision(objectsToCheck);
        if (result != -1) {
            if (0 < health) {
                if (velocityBeforeMove != moveStep && vy == 0) {
                    // Landing ends the current airborne phase
                    if (state == 3 && subState == 1) {
                        setSubState(2);
                    } else if (state == 2 && !(subState == 2 || subState == 3)) {
                        // In state 2, landing in any substate other than 2 or 3 moves to substate
                        // 2; this includes the spit, swoop and raised-leap substates.
                        setSubState(2);
                    } else if (state == 4 && subState == 0) {
                        setSubState(1);
                    }
                    if (velocityBeforeMove != 0) {
                        triggerBossCue();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void drawHead(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // Circle of radius 5 times scale centred on point 6, e.g. scale 2 gives a 20 by 20 oval.
        int radius = (int) (scale * 5.0);
        int size = radius * 2;
        canvas.fillOval(xs[6] - radius, ys[6] - radius, size, size);
    }

    @Override
    public final boolean isOffScreen() {
        // A dead boss never counts as off screen, whatever its position.
        if (health == 0) {
            return false;
        } else {
            return super.isOffScreen();
        }
    }

    @Override
    public final void explode() {
        // The orb is a separate world actor, so it is removed before the superclass explode runs.
        world.removeActor(shadowOrb);
        super.explode();
    }

    @Override
    public final void beforeUpdate() {
        super.beforeUpdate();
        // While introPlaying, nothing below runs until the boss is on screen; the first on-screen
        // tick clears the flag and carries on.
        if (this.introPlaying) {
            if (isOffScreen()) return;
            this.introPlaying = false;
        }

        double y;
        // Warm-up: at age 80 thunder sounds and the screen shakes once, and from then on the boss
        // grows toward base size 6.
        if (!phaseDone && subState == 0) {
            if (age == 80) {
                world.queueSound("thunder");
                world.shake(2);
            }
            if (age == 130) {
                setPattern(turnPattern);
            }

            if (80 <= age) {
                // The point half a height below drawY is taken before resizing and restored after,
                // so the size change does not shift it.
                y = drawY + (int) (height / 2.0);
                // Cycles 0 to 5; values below 3 are flash frames, e.g. age 80 gives 2 and age 83
                // gives 5.
                int animFrame = (age - 60) % 6;
                double growScale = Easing.scaleDivideOffset(age - 80, 0.5, 6, 1);
                // On flash frames the capped value is halved, so if the cap is reached on such a
                // frame the result is 3 and the switch below waits for a non-flash frame.
                if (6 <= growScale) growScale = 6;
                if (animFrame < 3) growScale /= 2; // Flash effect when growing

                setBaseSize(growScale);
                setY((int) y - (int) (height / 2.0));
                // Full size leaves substate 0. Substate 10 steps the phase each tick when phases
                // are enabled; -1 matches no branch of this method until the phase is done.
                if (growScale == 6) {
                    setSubState(phasesEnabled ? 10 : -1);
                }
            }
            return;
        }
        if (!phaseDone && subState == 10) {
            updateStep();
            return;
        }

        if (phaseDone) {
            // Landing cue when the boss was falling last tick and has now stopped.
            if (0 < previousVelocity && vy == 0) {
                triggerBossCue();
            }
            previousVelocity = vy;
            switch (state) {
                case 0:
                    // finishPhase resets age, so the boss idles 80 ticks before its first choice.
                    if (80 < age) pickNextAttack();
                    break;
                case 1: {
                    // Walk towards the player until close enough
                    Actor2 mine = world.getMine();
                    if (Math.abs(drawX - mine.drawX) <= 1000) {
                        pickNextAttack();
                    } else if (vx == 0) {
                        setState(3);
                    } else {
                        runPattern(chargePatterns, age, 4, true);
                    }
                    break;
                }
                case 2:
                    switch (subState) {
                        case 0: {
                            // Charges until the player is within 400 or the boss stops, then locks
                            // that target and leaps. Beyond 1200 it gives up and slows to a halt;
                            // between those distances it keeps charging.
                            runPattern(chargePatterns, age, 4, true);
                            Actor2 mine = world.getMine();
                            if (mine.health != 0) {
                                double distance = MathUtil.abs(posX - mine.posX);
                                if (!(distance <= 400) && vx != 0) {
                                    if (1200 < distance) {
                                        setSubState(2);
                                    }
                                } else {
                                    lockedTarget = mine;
                                    setSubState(1);
                                }
                            }
                            break;
                        }
                        case 1:
                            // The leap pattern plays while age is below leapFrames, the follow-up
                            // is chosen exactly at leapFrames, and later ticks only slow down.
                            if (age < leapFrames) {
                                runPattern(leapPatterns, age, leapFrames, false);
                            } else if (age == leapFrames) {
                                if (vx == 0) {
                                    pickNextAttack();
                                } else if (lockedTarget.health != 0) {
                                    // The target's position is predicted one tick ahead from its
                                    // speed and compared by squared distance, so the limit is 800
                                    // units.
                                    double futureX = lockedTarget.drawX + lockedTarget.vx;
                                    double futureY = lockedTarget.drawY + lockedTarget.getVy();
                                    if (distanceSqTo(futureX, futureY) <= 800 * 800) {
                                        int threshold = drawY + height / 6;
                                        // If the player's drawY does not exceed threshold and a
                                        // nextRandomBelow(3) draw is nonzero, a second draw picks
                                        // a raised leap on 0 or a swoop with leftGun damage 3
                                        // otherwise. In every other case the boss spits.
                                        if (threshold >= world.getMine().drawY && Game.random.nextRandomBelow(3) != 0) {
                                            if (Game.random.nextRandomBelow(3) == 0) {
                                                setPattern(leapPatterns[leapPatterns.length - 1]);
                                                // On difficulty 0 the raised leap moves to substate
                                                // 6, which enables upperGun when age equals 3.
                                                // Otherwise upperGun is enabled now and the boss
                                                // stays in substate 1, decelerating.
                                                if (difficultyLevel == 0) {
                                                    setSubState(6);
                                                } else {
                                                    upperGun.disabled = false;
                                                }
                                            } else {
                                                setPattern(swoopPatterns[0]);
                                                leftGun.disabled = false;
                                                leftGun.damage = 3;
                                                setSubState(5);
                                            }
                                        } else {
                                            setPattern(spitPatterns[0]);
                                            leftGun.disabled = false;
                                            setSubState(4);
                                        }
                                    } else {
                                        // Target out of range: slow down in substate 2.
                                        setSubState(2);
                                    }
                                } else {
                                    setSubState(2);
                                }
                            } else {
                                decelerate();
                            }
                            break;
                        case 2:
                            chasePlayer();
                            decelerate();
                            break;
                        case 3:
                            // Substate 3 follows a charge that decelerate brought to a stop; the
                            // boss waits past age 20 before choosing again.
                            if (20 < age) {
                                pickNextAttack();
                            }
                            break;
                        case 4:
                            runPattern(spitPatterns, age, spitFrames, false);
                            // The gun stays active until age equals spitFrames times 5: 20
                            // normally and 30 on difficulty 0.
                            if (age == (spitFrames * 5)) {
                                leftGun.disabled = true;
                            }
                            decelerate();
                            break;
                        case 5:
                            runPattern(swoopPatterns, age, swoopFrames, false);
                            // swoopFrames times 3 gives 21 normally and 30 on difficulty 0.
                            if (age == (swoopFrames * 3)) {
                                leftGun.disabled = true;
                            }
                            decelerate();
                            break;
                        case 6:
                            // Raised leap on difficulty 0 uses a fixed 3 in place of leapFrames.
                            runPattern(leapPatterns, age, 3, false);
                            if (age == 3) {
                                upperGun.disabled = false;
                            }
                            decelerate();
                            break;
                    }
                    break;
                case 3:
                    switch (subState) {
                        case 0:
                            if (10 < age) {
                                // Jump away from the player at a random angle
                                Actor2 mine = world.getMine();
                                double aimAngle;
                                // Base angle is -45 degrees (-pi/4) in radians when the player has
                                // the larger drawX, else -135 degrees (-3pi/4).
                                if (drawX < mine.drawX) {
                                    aimAngle = -0.7853981633974483;
                                } else {
                                    aimAngle = -2.356194490192345;
                                }
                                // The offset from nextRandomSigned(30) is in degrees and is
                                // converted with pi/180 before being added.
                                double angle = Game.random.nextRandomSigned(30) * 0.017453292519943295 + aimAngle;
                                double vel = 26;
                                setVelocityPolar(angle, vel);
                                vx = vx / 3;
                                // After the horizontal part is cut to a third, vy is forced to at
                                // most -20, e.g. -15 becomes -20 and -25 stays.
                                if (-20 < vy) vy = -20;
                                setY(drawY - 1);
                                setPattern(retreatPattern);
                                setSubState(1);
                                lockedTarget = world.getMine();
                            }
                            break;
                        case 1:
                            // Mid-jump, once falling with the locked player's drawY more than 500
                            // above its own and the player within 900 horizontally, the boss
                            // switches to the lunge (state 4).
                            if (lockedTarget.health != 0 && 0 < vy && 500 < lockedTarget.drawY - drawY) {
                                if (Math.abs(drawX - lockedTarget.drawX) < 900) {
                                    setState(4);
                                    break;
                                }
                            }
                            // The jump also ends when drawY equals minus half the height;
                            // otherwise handleCollision moves substate 1 to 2 on landing.
                            if (drawY == -(int) (height / 2.0)) {
                                setSubState(2);
                            }
                            break;
                        case 2:
                            chasePlayer();
                            decelerate();
                            break;
                    }
                    break;
                case 4:
                    if (subState == 0) {
                        // The lunge speeds up by 7% per tick in both axes, e.g. vx 20 becomes 21.4
                        // then about 22.9, until the height test or a stop in vy ends it.
                        vx *= 1.07;
                        vy *= 1.07;
                        if (drawY == -(int) (height / 2.0) || vy == 0) setSubState(1);
                    } else if (subState == 1) {
                        chasePlayer();
                        decelerate();
                    }
                    break;
                case 20:
                    // State 20 waits past age 30 and until vy is no more than moveStep.
                    if (30 < age && vy <= moveStep) {
                        pickNextAttack();
                    }
                    break;
            }
            // Keeps drawX at least one width inside the map limits and reverses vx when clamped,
            // e.g. with min 0 and width 100, drawX 50 is set to 100.
            int[] borders = world.getMapMinMaxXs();
            if ((drawX - width) < borders[0]) {
                setX(borders[0] + width);
                vx *= -1;
            } else if (borders[1] < (drawX + width)) {
                setX(borders[1] - width);
                vx *= -1;
            }
            // moveStep is about 0.3 while rising and 0.9 while falling, and keeps its last value
            // when vy is 0.
            if (vy < 0) {
                moveStep = 0.30000000000000004;
            } else if (0 < vy) {
                moveStep = 0.9;
            }
        }

    }

    @Override
    public final void onStateEnter(int state) {
        // A dead player leaves every field untouched, including the guns.
        Actor2 mine = world.getMine();
        if (mine.health == 0) {
            return;
        }
        // Whenever the player is a BaseEnemy and this boss is alive, a state change hands over to
        // a BossEnemy13 instead of running the state setup.
        if (mine instanceof BaseEnemy && 0 < health) {
            // Replace this enemy with its successor, carrying over its state
            BossEnemy13 newBoss = (BossEnemy13) StageData.createEnemy(0.0, 0.0, 108, 0);
            // Offset by half the height difference, e.g. heights 200 and 100 put it at posY + 50,
            // which matches vertical centres when posY is the top edge.
            newBoss.setPosition(posX, posY + height / 2 - newBoss.height / 2);
            newBoss.health = health;
            newBoss.mainBody.health = health;
            newBoss.tileCount = tileCount;
            newBoss.pose = pose;
            newBoss.skipNextHit = true;
            newBoss.introPlaying = introPlaying;
            transferTo(newBoss);
            world.removeActor(this);
            // tileCount has been copied across, then is zeroed here before explode runs on this
            // actor; explode also removes the orb.
            tileCount = 0;
            explode();
            world.onEnemyAdded(newBoss);
        } else {
            // Reset weapons
            upperGun.disabled = true;
            leftGun.disabled = true;
            // Damage 2 is the default that the swoop raises to 3.
            leftGun.damage = 2;

            if (state == 0) {
                setPattern(turnPattern);
            } else if (state == 1) {
                double sign = drawX < mine.drawX ? 1 : -1;
                vx = 20 * sign;
            } else if (state == 2) {
                double sign;
                if (drawX < mine.drawX) {
                    sign = 1;
                } else {
                    sign = -1;
                }
                vx = 20 * sign;
            } else if (state == 3) {
                // The jump-away starts from rest in the recoil pose; beforeUpdate launches the
                // jump after age 10.
                vx = 0;
                vy = 0;
                setPattern(recoilPattern);
            } else if (state == 4) {
                // The lunge flies at speed 20 toward the target locked during the jump, with the
                // left gun active until onSubStateEnter turns it off on landing.
                double angle = angleTo(lockedTarget);
                setVelocityPolar(angle, 20);
                leftGun.disabled = false;
                setPattern(lungePattern);
            } else if (state == 20 && this.state != 20) {
                // Push is half the horizontal speed with a floor of 40, e.g. vx 100 gives 50 and
                // vx 30 gives 40. It points toward smaller drawX when the player has the larger
                // drawX, and speed is zeroed.
                double accelerationMagnitude = Math.abs(vx) / 2;
                if (accelerationMagnitude < 40) accelerationMagnitude = 40;
                facingLeft = drawX < world.getMine().drawX;
                double sign = facingLeft ? -1 : 1;
                accX = accelerationMagnitude * sign;
                vx = 0;
                vy = 0;
                if (useSecondaryTarget) {
                    setPattern(raisedPattern);
                } else {
                    setPattern(hoverPattern);
                }
            }
        }
    }

    @Override
    public final void onSubStateEnter(int newSubState) {
        // Stopping a charge drops both guns and keeps a twentieth of vx; ending a lunge drops the
        // left gun and halves vx.
        if (this.state == 2) {
            if (newSubState == 3) {
                this.upperGun.disabled = true;
                this.leftGun.disabled = true;
                this.vx /= 20;
            }
        } else if (this.state == 4 && newSubState == 1) {
            leftGun.disabled = true;
            vx /= 2;
        }
    }

    @Override
    public final void placeLeftGun() {
        // The left gun sits two fifths of the way from attachment point 0 toward point 1, e.g. x
        // values 0 and 50 give 20.
        double ax = attachX(0);
        double ay = attachY(0);
        double bx = attachX(1);
        double by = attachY(1);
        leftGun.setPosition(
                ax - (ax - bx) * 2 / 5.0,
                ay - (ay - by) * 2 / 5.0
        );
    }

    @Override
    public final void drawShape(Canvas2 canvas, int p1) {
        final int ADVENT_DURATION_FRAMES = 100;
        final int ALPHA_SPEED = 3;
        // Alpha stays 255 up to age 100, then falls 3 per tick and bottoms out at 0, e.g. 105 at
        // age 150 and 0 from age 185; only the ring uses it.
        int alpha = 255 - (age < ADVENT_DURATION_FRAMES ? 0 : (age - ADVENT_DURATION_FRAMES) * ALPHA_SPEED);
        alpha = alpha <= 0 ? 0 : alpha;
        canvas.setColor(fillColor);
        drawBodyAt(canvas, drawX, drawY, this.sizeFactor, this.facingLeft);

        if (41 <= age) {
            final int DURATION = 24;
            final int START_FRAME = 21;
            // Rotation reaches pi/2 at age 45; at age 41, the first drawn tick, it is already
            // 20/24 of the way there.
            double angle = ((double) age - START_FRAME) / DURATION * Math.PI / 2;
            if (Math.PI / 2 < angle) angle = Math.PI / 2;

            // Pivot between attachment points 4 and 5
            final double x = (attachX(4) + attachX(5)) / 2;
            final double y = (attachY(4) + attachY(5)) / 2;
            canvas.save();
            canvas.rotate(angle, (int) x, (int) y);

            int dawX, dawY, dawWidth, dawHeight;
            // Reveal the sprite gradually over the first frames
            dawWidth = bossSprite.getWidth();
            dawHeight = bossSprite.getHeight();
            // At age 41 only a band one third of the sprite's height, centred on the pivot, is
            // shown; at 42 the band is two thirds, and from 43 the whole sprite shows.
            if (age < 42) {
                dawX = (int) x - dawWidth / 2;
                dawY = (int) y - dawHeight / 6;
                dawHeight = dawHeight / 3;
                canvas.setClip(dawX, dawY, dawWidth, dawHeight);
                canvas.drawImage(bossSprite, (int) x, (int) y);
                canvas.clearClip();
            } else if (age < 43) {
                dawX = (int) x - dawWidth / 2;
                dawY = (int) y - (dawHeight / 3);
                dawHeight = dawHeight * 2 / 3;
                canvas.setClip(dawX, dawY, dawWidth, dawHeight);
                canvas.drawImage(bossSprite, (int) x, (int) y);
                canvas.clearClip();
            } else {
                canvas.drawImage(bossSprite, (int) x, (int) y);
            }
            canvas.restore();

            // Draw advent circle
            int effectDelay = 40;
            // The ring starts at age 41 with t = 1, radius 40 and diameter 80, and its radius
            // grows 40 per tick.
            int t = age - effectDelay;

            int range = t * 40;
            // Colour stops: clear out to 0.8 of the radius, then a pale colour at the edge with a
            // quarter of alpha, e.g. 63 at full alpha.
            ProxyHolder shader = new ProxyHolder(
                    (int) x, (int) y, range,
                    new float[]{0, 0.8F, 1},
                    new Color2[]{
                            new Color2(255, 255, 255, 0),
                            new Color2(255, 255, 255, 0),
                            new Color2(240, 240, 255, alpha / 4)
                    });

            canvas.setShader(shader);
            int size = t * 80;
            canvas.fillOval((int) x - range, (int) y - range, size, size);
            // The shader is cleared so later fills on the canvas do not use it.
            canvas.setShader(null);
        }
    }

    @Override
    public final void updateSprite() {
        super.updateSprite();
        // After death the orb follows attachment point 1. While alive it sits at posX, centred
        // vertically in the body when posY is the top edge.
        if (health == 0) {
            shadowOrb.setPosition(attachX(1), attachY(1));
        } else {
            shadowOrb.setPosition(posX, posY + (height - shadowOrb.height) / 2);
        }
    }

    @Override
    public final void takeDamage(int amount, Actor2 projectile) {
        super.takeDamage(amount, projectile);
        // The hit is booked on whichever part has more health, with ties going to the orb. That
        // part takes the boss's health and animFrame 1 and is removed at 0, e.g. mainBody 20 and
        // orb 18 books it on mainBody.
        useSecondaryTarget = shadowOrb.health < mainBody.health;
        if (useSecondaryTarget) {
            mainBody.health = health;
            mainBody.animFrame = 1;
            if (health == 0) {
                world.removeActor(mainBody);
            }
        } else {
            shadowOrb.health = health;
            shadowOrb.animFrame = 1;
            if (health == 0) {
                world.removeActor(shadowOrb);
            }
        }
        world.setTimeRag(20);
        world.startShake(1, 10, true);
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        // Acceleration is zeroed so the push set on entering state 20 stops after death.
        accX = 0;
        accY = 0;
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        // Substate 2 and age 0 are forced after the superclass call; setState(0) then starts the
        // 80-tick idle in beforeUpdate.
        subState = 2;
        age = 0;
        setState(0);
    }

    @Override
    public final void updateMotion() {
        super.updateMotion();
        // Friction on horizontal speed
        if (0 < vx) {
            // Friction is 0.2 per tick and never flips the sign, e.g. 0.5 goes to 0.3, about 0.1,
            // then 0.
            vx -= 0.2;
            if (vx < 0) {
                vx = 0;
            }
        } else if (vx < 0) {
            vx += 0.2;
            if (0 < vx) {
                vx = 0;
            }
        }
        // Second landing check: the cue fires when last tick's vy exceeded moveStep and vy is now
        // 0.
        if (moveStep < previousVelocity && vy == 0) {
            triggerBossCue();
        }
        previousVelocity = vy;
        // Age 43 is also when drawShape first shows the whole sprite.
        if (age == 43) {
            world.queueSound("freeze");
        }
    }

    @Override
    public final void drawDefault(Canvas2 screen) {
        if (!phaseDone && subState == 0) {
            if (80 <= age) {
                // Thunder alternates 220 and 110 every two ticks, minus the ticks since 80, e.g.
                // 215 at tick 5 and 108 at tick 2. The low frames vanish first, and no frames are
                // drawn once both values reach 0.
                int deltaTick = (age - 80);
                int a = (deltaTick % 4 < 2 ? 220 : 110) - deltaTick;
                if (a > 0) {
                    thunderSprite.alpha = a;
                    screen.drawImage(thunderSprite, renderX, renderY - 100);
                }
            }
        }
        drawBase(screen);
    }

    /**
     * Slows vx by 0.5 per tick toward 0. Reaching 0 ends a charge with substate 3 in state 2 and
     * otherwise picks the next attack. A vx already at 0 takes the second branch and stops at
     * once.
     */
    public final void decelerate() {
        if (vx < 0) {
            vx += 0.5;
            if (0 <= vx) {
                vx = 0;
                if (state == 2) {
                    setSubState(3);
                } else {
                    pickNextAttack();
                }
            }
        } else {
            vx -= 0.5;
            if (vx <= 0) {
                vx = 0;
                if (state == 2) {
                    setSubState(3);
                } else {
                    pickNextAttack();
                }
            }
        }
    }

    /**
     * Shakes the screen on every call except the one swallowed by suppressNextCue, and adds the
     * landing sound only outside the intro.
     */
    public final void triggerBossCue() {
        if (this.suppressNextCue) {
            this.suppressNextCue = false;
        } else {
            world.startShake(1, 10, true);
            if (!introPlaying) {
                world.queueSound("doon");
            }
        }
    }
}
