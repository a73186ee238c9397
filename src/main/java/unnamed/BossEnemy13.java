/*
 * Runs a boss enemy as a per-tick state machine on top of PhasedEnemy. state selects an attack (1
 * when the target is far above, 2 a charge and slash, 3 a leap, 0 and 20 waiting), subState steps
 * through it, and age, which setSubState zeroes, times each step. Until phaseDone is set, tick
 * only runs updatePhaseTimers, which plays the intro and fills health before finishPhase enters
 * state 0. chooseNextAttack picks each next state, and onStateEnter sets speed, pose and gun flags
 * for it. Landings, seen as vy reaching 0, end stages, and gun hitboxes doubled while a target is
 * held are copied back afterwards.
 */
package unnamed;

public class BossEnemy13 extends PhasedEnemy {
    /**
     * Each pose table is two rows of eleven entries, row 0 for x and row 1 for y of points 0 to
     * 10, matching how the grab step writes pose[0][n] and pose[1][n]; runAnim and slashAnim stack
     * several such poses for stepPattern.
     */
    public final int[][] standAnim;
    public final int[][] guardAnim;
    public final int[][] grabAnim;
    public final int[][][] runAnim;
    public final int[][][] slashAnim;
    public final int[][] fallAnim;
    public final int[][] hitAnim;
    public final int[][] restAnim;
    public final int[][] jumpAnim;
    public final int[][] thrustAnim;
    public final int[][] diveAnim;
    public final int[][] resetAnim;
    /**
     * Played by update at age 43, the same tick on which draw first shows the ice sprite uncut.
     */
    public String freezeSoundName;

    /**
     * rightGun's hitbox size from construction; it is copied back when a hold that doubled
     * rightGun ends.
     */
    public final int ownHomeX;
    public final int ownHomeY;

    /**
     * Chosen by pickTarget on each state entry and again at a leap's launch; on stage 26 it may be
     * a turret rather than the scene's unit.
     */
    public Actor2 target;
    public final int mineHomeX;
    public final int mineHomeY;
    /**
     * Set when built unretracted; while it is set, tick stops after super.tick as long as isActive
     * holds, and playHitEffect stays silent.
     */
    public boolean introPlaying;
    /**
     * vy as of the previous tick or update, compared with the current vy to detect a landing.
     */
    public double lastVerticalSpeed;
    public final Image iceSprite;
    public final Image thunderSprite;
    /**
     * Makes the next playHitEffect call do nothing, then clears itself.
     */
    public boolean skipNextHit;
    /**
     * True from a leap's launch until the boss stops closing in horizontally on the target.
     */
    public boolean chasing;

    /**
     * Passing retracted as false skips the intro: finishPhase runs at once and introPlaying keeps
     * tick idle while isActive reports true.
     */
    public BossEnemy13(double x, double y, boolean retracted) {
        super(x, y, 2, retracted);
        // Used only as the first pose; it is not kept in a field.
        int[][] initialPose = {
                {6, 2, 4, 4, 0, 1, 2, -2, -5, -2, -6},
                {20, 10, 7, 0, 4, -8, -12, 0, 6, 10, 20}};
        standAnim = new int[][] {
                {6, -1, -8, -5, 0, -3, -5, -11, -11, -7, -10},
                {20, 12, -4, 4, 4, -4, -9, 5, -4, 10, 20}};
        guardAnim = new int[][] {
                {-2, -2, -4, -2, 0, 0, -2, 3, 4, 0, 2},
                {20, 12, 9, 1, 1, -8, -12, 1, 9, 11, 20}};
        grabAnim = new int[][] {
                {6, -1, -3, -1, 1, 0, -2, -12, -21, -8, -6},
                {20, 12, -6, 2, 4, -5, -9, -7, -8, 10, 20}};
        runAnim = new int[][][] {{
                {11, -2, -23, -14, -2, -10, -13, -1, 5, -16, -1},
                {20, 9, 2, 2, 0, -6, -10, -11, -4, 9, 7}},
                {{11, -3, -15, -9, -3, -11, -15, 0, -1, -10, 9},
                {20, 14, 11, 4, 3, -4, -7, -4, 5, 14, 11}},
                {{0, -10, 7, 2, -1, -6, -10, -9, -16, 0, 12},
                {15, 11, 3, -2, 4, -3, -6, 5, 10, 14, 20}},
                {{-1, -16, 5, -1, -2, -10, -13, -14, -23, -2, 11},
                {7, 9, -4, -11, 0, -6, -10, 2, 2, 9, 20}}};
        slashAnim = new int[][][] {
                {{11, 2, -14, -9, -1, -7, -10, 0, 10, -11, 1},
                {20, 10, -7, 3, -1, -8, -12, -15, -19, 10, 14}},
                {{6, -4, -12, -8, -4, -8, -12, -21, -31, -10, -14},
                {20, 13, -3, 3, 4, -4, -8, -7, -6, 11, 20}}};
        fallAnim = new int[][] {
                {-19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12},
                {-22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20}};
        hitAnim = new int[][] {
                {6, -4, -12, -8, -4, -8, -12, -14, -15, -10, -14},
                {20, 13, -3, 4, 4, -4, -8, 6, -2, 11, 20}};
        restAnim = new int[][] {
                {-2, -11, -16, -13, -2, -7, -10, -6, -11, 1, 9},
                {20, 13, -4, 4, 8, 2, -3, 7, -2, 13, 21}};
        jumpAnim = new int[][] {
                {0, -13, -32, -21, -9, -14, -17, -4, 8, -5, 12},
                {12, 7, -16, -19, 0, -6, -11, -17, -17, 13, 20}};
        thrustAnim = new int[][] {
                {-40, -24, -30, -27, -14, -15, -18, -3, -3, -5, 12},
                {-10, -5, -12, -16, 3, -6, -10, -10, -2, 13, 21}};
        diveAnim = new int[][] {
                {11, 0, -29, -21, -6, -8, -9, 2, -1, -12, -1},
                {19, 10, -8, -6, 3, -3, -6, -1, -7, 5, 13}};
        resetAnim = new int[][] {
                {0, -6, -13, -7, 0, -2, 1, 6, -6, -1, 9},
                {20, 12, -4, 1, 2, -9, -14, -2, -5, 9, 20}};
        // 30 also bounds the health fill in updatePhaseTimers, whose halfway mark of 15 triggers
        // sub-phase 101.
        startHealth = 30;
        setSpeedScale(1);
        // Upper limit of the intro's speedScale ramp; the intro moves on on the tick speedScale
        // equals it.
        pendingX = 6;
        facingRight = true;
        label = scene.getStageName(4, false);
        setPattern(initialPose);
        mainBody.health = startHealth;
        mainBody.hitsTargetsOnly = true;
        animCycle = 100;
        freezeSoundName = "freeze";
        baseColor = bodyColor = scene.getCharacterColor("megata", GameConstants.COLOR_DARK_GREEN_BROWN);
        // Both overlays start at alpha 220, and drawThunder and draw overwrite it on each frame.
        iceSprite = new Image("ice.png");
        iceSprite.alpha = 220;
        thunderSprite = new Image("thunder.png");
        thunderSprite.alpha = 220;
        // remember the default hitbox sizes so they can be restored after an attack
        mineHomeX = lowerGun.hitWidth;
        mineHomeY = lowerGun.hitHeight;
        ownHomeX = rightGun.hitWidth;
        ownHomeY = rightGun.hitHeight;
        // tick rewrites this flag on every tick, so lowerGun is only active while vy is 0.
        lowerGun.disabled = true;
        if (!retracted) {
            finishPhase();
            introPlaying = true;
        }
    }

    /**
     * Predicts the target one step ahead by adding its velocity to its drawn position, then
     * compares squared distances so no root is taken; at 200 units a block, 1 block accepts up to
     * 40000 (200 units) and 1.5 blocks up to 90000 (300 units).
     */
    public final boolean isWithinReach(Actor2 t, double distanceInBlocks) {
        double px = t.drawX + t.vx;
        double py = t.drawY + t.getVy();
        return distanceSqTo(px, py) <= distanceInBlocks * distanceInBlocks * 200.0 * 200.0;
    }

    /**
     * Landing feedback: a shake and, outside the intro, the doon sound; the hit pose is set only
     * while diving (state 2, subState 4).
     */
    public final void playHitEffect() {
        if (skipNextHit) {
            skipNextHit = false;
            return;
        }
        if (state == 2 && subState == 4) setPattern(hitAnim);
        scene.startShake(1,10,true);
        if (!introPlaying) {
            scene.playSound("doon");
        }
    }

    /**
     * Draws only in the intro's subState 0. From age 80 the alpha blinks between 220 and 110 every
     * two ticks and loses one per tick, so fade 0 gives 220, fade 2 gives 108 and fade 4 gives
     * 216; from fade 218 on, c is never positive and nothing is drawn.
     */
    public void drawThunder(Canvas2 g) {
        if (phaseDone || subState != 0) return;
        if (age >= 80) {
            int fade = age - 80;
            int c = fade % 4 < 2 ? 220 : 110;
            c -= fade;
            if (c > 0) {
                thunderSprite.alpha = c;
                g.drawImage(thunderSprite,renderX,renderY-100);
            }
        }
    }

    /**
     * On stage 26 the target is whichever is nearest of the scene's unit and its living
     * TurretUnit2 attachments; elsewhere it is the scene's unit. If that unit has zero health on
     * stage 26, target keeps its previous value.
     */
    public void pickTarget() {
        if (scene.getStage() == 26) {
            Actor2 best = scene.getMine();
            if (best.health == 0) return;
            double bestDistance = distanceSqToActor(best);
            ObjectList attached = ((Player) scene.getMine()).attachedActors;
            // Walks the list from its end; the strict < keeps the earlier candidate on a tie, so
            // the unit itself beats any turret at equal distance.
            for (int i = attached.items.size()-1; i >= 0; i--) {
                Actor2 current = (Actor2) attached.get(i);
                if (current.health != 0 && current instanceof TurretUnit2) {
                    double currentDistance = distanceSqToActor(current);
                    if (currentDistance < bestDistance) {
                        best = current;
                        bestDistance = currentDistance;
                    }
                }
            }
            target = best;
        } else {
            target = scene.getMine();
        }
    }

    /**
     * A target whose drawY is smaller than the boss's by more than minimumDistance (1200, or 2000
     * at difficulty 4) gets state 1. Otherwise r in 0..11 sends 3 of 12 draws (25%) to the leap,
     * state 3, and the other 9 to state 2. A null target skips the first test.
     */
    public void chooseNextAttack() {
        int minimumDistance = 1200;
        if (scene.getStageInfo().difficulty == 4) minimumDistance += 800;
        if (target != null && target.drawY < drawY - minimumDistance) {
            setState(1);
            return;
        }
        int r = Game.random.nextRandomBelow(12);
        if (r == 0 || r == 1 || r == 2) {
            setState(3);
        } else {
            setState(2);
        }
    }

    /**
     * Runs the base collision only while vy is not negative; when rising it returns -1 without it.
     * A contact that zeroes vy, with health left and a starting vy other than moveStep, ends the
     * current charge: state 2 jumps to its skid unless already skidding or recovering, and state 3
     * restores rightGun and recovers unless in subState 0 or 3. The hit effect also needs a
     * nonzero starting vy.
     */
    @Override
    public final int handleCollision(ObjectList En) {
        double startVy = vy;
        if (startVy >= 0) {
            int i = super.handleCollision(En);
            if (i != -1 && health > 0 &&
                    startVy != moveStep && vy == 0) {
                int h = state;
                if (h == 2 && subState != 2 && subState != 3) {
                    setSubState(2);
                } else if (h == 3 && subState != 0 && subState != 3) {
                    rightGun.hitWidth = ownHomeX;
                    rightGun.hitHeight = ownHomeY;
                    setSubState(3);
                }
                if (startVy != 0) playHitEffect();
            }
            return i;
        }
        return -1;
    }

    /**
     * Draws the hitbox shapes in place of a sprite.
     */
    @Override
    public void drawSprite(Canvas2 g,int[] x,int[] y,double scale) {
        drawHitbox(g,x,y,scale);
    }

    /**
     * Zero health always reports inactive, whatever the base class says.
     */
    @Override
    public final boolean isActive() {
        if (health == 0) return false;
        return super.isActive();
    }

    /**
     * Order matters: gun flags are set and reset before super.tick, the intro and phase gates
     * return before any AI runs, and the map clamp and moveStep update run after the state switch.
     */
    @Override
    public void tick() {
        lowerGun.disabled = vy != 0;
        // A stunned boss has every gun but lowerGun switched off for this tick.
        if (isStunned()) {
            frontGun.disabled = true;
            upperGun.disabled = true;
            rightGun.disabled = true;
            leftGun.disabled = true;
        }
        // Guns are reset only while the scene's unit is alive.
        if (scene.getMine().health != 0) {
            frontGun.reset();
            lowerGun.reset();
            upperGun.reset();
            rightGun.reset();
            leftGun.reset();
        }
        super.tick();
        if (introPlaying) {
            if (isActive()) return;
            introPlaying = false;
        }
        if (!phaseDone) {
            updatePhaseTimers();
            return;
        }
        // A landing: falling on the previous tick and at rest now.
        if (lastVerticalSpeed > 0 && vy == 0) {
            playHitEffect();
        }
        lastVerticalSpeed = vy;
        int[][][] animX = runAnim;
        int[][] animHit = hitAnim;
        int ospw = ownHomeX;
        int ospy = ownHomeY;
        switch (state) {
            case 0:
                if (age > 80) {
                    chooseNextAttack();
                }
                break;
            case 1: {
                // Grab: with the target within one block, the boss faces it and sets points 7 and
                // 8 200 units along the angle from point 5 to the target, mirrored as π - arc when
                // |arc| < π/2. For arc 0.3 that gives about 2.84 rad, so at drawScale 1 aw is
                // about -191 and ah about 59; the target is then placed on point 7.
                if (subState == 0) {
                    if (target.health == 0) {
                        chooseNextAttack();
                        break;
                    }
                    if (isWithinReach(target, 1)) {
                        setPattern(grabAnim);
                        facingRight = drawX < target.drawX;
                        double arc = Actor2.angleBetween(
                            frameX(5),frameY(5),
                            target.posX,target.posY);
                        if (MathUtil.abs(arc) < Math.PI/2) {
                            arc = Math.PI-arc;
                        }
                        double aw = 200*Math.cos(arc)/drawScale;
                        double ah = 200*Math.sin(arc)/drawScale;
                        pose[0][7] = (int) aw;
                        pose[0][8] = (int) aw;
                        pose[1][7] = (int) ah;
                        pose[1][8] = (int) ah;
                        target.setPosition(frameX(7), frameY(7));
                        setSubState(1);
                    }
                }
                // Times out after 140 ticks; setSubState(1) on a grab zeroes age, so the count
                // restarts there.
                if (age > 140) {
                    chooseNextAttack();
                }
                break;
            }
            case 2:
                // Approach: keeps running until within 400 units horizontally or stopped, which
                // starts the slash, or more than 1600 units away, which starts the skid; a stun
                // goes straight to the skid.
                if (subState == 0) {
                    if (isStunned()) {
                        setSubState(2);
                    } else {
                        stepPattern(animX,age,4,true);
                        if (target == null || target.health == 0) {
                            chooseNextAttack();
                            break;
                        }
                        double fwd = MathUtil.abs(posX - target.posX);
                        if (fwd <= 400 || vx == 0) {
                            setSubState(1);
                        } else if (fwd > 1600) {
                            setSubState(2);
                        }
                    }
                } else {
                    int by = mineHomeY;
                    int bx = mineHomeX;
                    if (subState == 1) {
                        if (isStunned()) {
                            setSubState(2);
                        } else {
                            int[][][] animC0 = slashAnim;
                            // Ages 0 to 2 play the wind-up frames; the decision is made once, at
                            // age 3.
                            if (age < 3) {
                                stepPattern(animC0,age,3,false);
                            } else if (age == 3) {
                                // With a living target within four blocks (800 units), one whose
                                // drawY is smaller than the boss's by more than height is met with
                                // a dive at speed 35 toward the scene's unit, vy held at -29 or
                                // more.
                                if (target.health != 0 && isWithinReach(target, 4)) {
                                    if (target.drawY < drawY - height) {
                                        setPattern(diveAnim);
                                        setVelocityPolar(angleToPlayer(), 35);
                                        if (vy < -29) {
                                            vy = -29;
                                        }
                                        rightGun.disabled = true;
                                        leftGun.disabled = true;
                                        setSubState(4);
                                    } else {
                                        // When the boss's drawY + height/6 is at least the
                                        // target's drawY, a coin flip picks the last slash frame,
                                        // which holds a target within 1.5 blocks (300 units) at
                                        // point 8. Otherwise the fall pose holds the target at
                                        // point 0 if canTrackTarget passes at 2 blocks (440
                                        // units), and rightGun is doubled.
                                        if (drawY + height/6 >= target.drawY &&
                                                Game.random.nextRandomBelow(2) != 0) {
                                            setPattern(animC0[animC0.length-1]);
                                            if (isWithinReach(target, 1.5)) {
                                                target.setPosition(frameX(8), frameY(8));
                                                // A caught target doubles the hitbox, and subState 3
                                                // restores it. upperGun's default is the size taken
                                                // from lowerGun.
                                                upperGun.hitWidth = bx * 2;
                                                upperGun.hitHeight = by * 2;
                                            }
                                        } else {
                                            setPattern(fallAnim);
                                            if (canTrackTarget(target,2)) {
                                                target.setPosition(frameX(0),frameY(0));
                                                rightGun.hitWidth = ospw * 2;
                                                rightGun.hitHeight = ospy * 2;
                                            }
                                        }
                                        setSubState(2);
                                    }
                                } else {
                                    // Target dead or out of reach: this cut and the one
                                    // setSubState makes while subState is below 2 divide vx by 400
                                    // in all, so a charge at 26 drops to 0.065.
                                    vx /= 20;
                                    setSubState(2);
                                }
                            }
                        }
                    } else if (subState == 2) {
                        // Skid: below speed 16 the hit pose shows with the side guns off; faster,
                        // the running frames continue. The pose work is skipped once the scene's
                        // unit is dead.
                        if (scene.getMine().health != 0) {
                            if (MathUtil.abs(vx) < 16) {
                                rightGun.disabled = true;
                                leftGun.disabled = true;
                                setPattern(animHit);
                            } else {
                                stepPattern(animX,age,7,true);
                            }
                        }
                        if (vx == 0 || decayVelocity(0.2)) {
                            setSubState(3);
                        }
                    } else if (subState == 3) {
                        // Recovery waits 20 ticks, then puts both upperGun and rightGun back to
                        // their saved sizes before choosing again.
                        if (age > 20) {
                            upperGun.hitWidth = bx;
                            upperGun.hitHeight = by;
                            rightGun.hitWidth = ospw;
                            rightGun.hitHeight = ospy;
                            chooseNextAttack();
                        }
                    } else if (subState == 4) {
                        // The dive ends as soon as either velocity component is exactly 0, turning
                        // the side guns back on.
                        if (vx == 0 || vy == 0) {
                            rightGun.disabled = false;
                            leftGun.disabled = false;
                            setSubState(2);
                        }
                    }
                }
                break;
            case 3:
                // Leap: after 15 ticks the boss launches at speed 40 toward the scene's unit, with
                // vy clamped to -16..-1 and then lowered by 2, so vy ends between -18 and -3; a
                // launch vy of -30 gives -18. vx is cut to a third.
                if (subState == 0) {
                    if (age > 15) {
                        setVelocityPolar(angleToPlayer(), 40);
                        if (vy > -1) vy = -1;
                        else if (vy < -16) vy = -16;
                        vy -= 2;
                        vx /= 3;
                        chasing = true;
                        setPattern(jumpAnim);
                        setSubState(1);
                        // Retargets after launch, so on stage 26 the leap may home in on a closer
                        // turret.
                        pickTarget();
                    }
                } else if (subState == 1) {
                    // While the target is still ahead in the direction of travel, vx grows by 0.3
                    // that way each tick; once it is not, chasing stays off for the rest of the
                    // leap.
                    if (chasing) {
                        if (vx < 0 && target.drawX < drawX) {
                            vx -= 0.3;
                        } else if (vx > 0 && drawX < target.drawX) {
                            vx += 0.3;
                        } else chasing = false;
                    }
                    // Thrusts once within 3 blocks (660 units), or 4 (880) at difficulty 4; within
                    // 1 block (220 units) the target is held at point 0 and rightGun doubled.
                    if (target.health != 0 && canTrackTarget(target,
                    scene.getStageInfo().difficulty == 4 ? 4 : 3)) {
                        setPattern(thrustAnim);
                        if (canTrackTarget(target,1)) {
                            target.setPosition(frameX(0),frameY(0));
                            rightGun.hitWidth = ospw * 2;
                            rightGun.hitHeight = ospy * 2;
                        }
                        setSubState(2);
                    }
                    // Touching down without a thrust goes straight to the skid; this check also
                    // runs on the tick a thrust starts.
                    if (vy == 0) {
                        setSubState(3);
                    }
                } else if (subState == 2) {
                    if (chasing) {
                        if (vx < 0 && target.drawX < drawX) {
                            vx -= 0.3;
                        } else if (vx > 0 && drawX < target.drawX) {
                            vx += 0.3;
                        } else chasing = false;
                    }
                    // A landing from a thrust restores rightGun and halves vx before the skid.
                    if (vy == 0) {
                        rightGun.hitWidth = ospw;
                        rightGun.hitHeight = ospy;
                        vx /= 2;
                        setSubState(3);
                    }
                } else if (subState == 3) {
                    // Skid: vx moves 0.2 toward zero each tick, and the next attack is chosen on
                    // the tick it would cross zero; vx 1 takes about five ticks, and vx already 0
                    // ends on the first tick.
                    if (MathUtil.abs(vx) < 16) {
                        rightGun.disabled = true;
                        leftGun.disabled = true;
                        setPattern(animHit);
                    } else {
                        stepPattern(animX,age,7,true);
                    }
                    if (vx < 0) {
                        vx += 0.2;
                        if (vx >= 0) {
                            vx = 0;
                            chooseNextAttack();
                        }
                    } else {
                        vx -= 0.2;
                        if (vx <= 0) {
                            vx = 0;
                            chooseNextAttack();
                        }
                    }
                }
                break;
            case 20:
                // Waits 40 ticks and for vy to be at most moveStep before choosing again.
                if (age > 40 && vy <= moveStep) {
                    chooseNextAttack();
                }
                break;
        }
        // Keeps drawX at least width inside the map's x range, reversing vx when the boss strays
        // out.
        int[] mapX = scene.getMapMinMaxXs();
        if (drawX - width < mapX[0]) {
            setX(mapX[0] + width);
            vx *= -1;
        } else if (mapX[1] < drawX + width) {
            setX(mapX[1] - width);
            vx *= -1;
        }
        // handleCollision and canTrackTarget compare vy with == against this exact double, so it
        // must stay bit for bit the same. While vy is 0, moveStep keeps its old value.
        if (vy < 0) moveStep = 0.30000000000000004;
        else if (vy > 0) moveStep = 0.9;
    }

    @Override
    public void onStateEnter(int mode) {
        Actor2 unit = scene.getMine();
        if (unit.health == 0) return;
        // In scene phase 2, any mode except 0 or 20 swaps this boss for the one createEnemy(108, 3)
        // builds when the scene's unit is not a Player. The new boss inherits the intro flag and
        // skips its first hit effect.
        // As ThunderBoss2's swap: that variant (BossEnemy15, EliteSoldier in createEnemy) is absent and createEnemy(108, 3)
        // builds a BossEnemy13 again, so a BossEnemy13 is not swapped (stage 21's boss is one: each attack replaced it by a
        // new one and the stage's mainUnit, now removed, ended the stage).
        if (scene.getPhase() == 2 && mode != 0 && !(this instanceof BossEnemy13) &&
                mode != 20 && !(unit instanceof Player) && health > 0) {
            BossEnemy13 replacement = (BossEnemy13)
                    StageData.createEnemy(0,0,108,3);
            replacement.skipNextHit = true;
            replacement.introPlaying = introPlaying;
            transferTo(replacement);
            scene.removeEnemy(this);
            tileCount = 0;
            explode();
            scene.onEnemyAdded(replacement);
        } else {
            frontGun.disabled = false;
            lowerGun.disabled = false;
            upperGun.disabled = false;
            rightGun.disabled = false;
            leftGun.disabled = false;
            pickTarget();
            if (mode == 1) {
                rightGun.disabled = true;
                leftGun.disabled = true;
                setPattern(guardAnim);
            } else if (mode == 0) {
                setPattern(standAnim);
            } else if (mode == 2) {
                double dir = drawX < target.drawX ? 1 : -1;
                vx = dir * 26;
            } else if (mode == 3) {
                vy = 0;
                vx = 0;
                setPattern(restAnim);
            } else if (mode == 20) {
                // accX is half the old speed but at least 10, against the facing: vx 30 gives 15,
                // so facing right accX is -15.
                double targetSpeed = MathUtil.abs(vx) / 2;
                if (targetSpeed < 10) targetSpeed = 10;
                accX = targetSpeed * (facingRight ? -1 : 1);
                vx = 0;
                vy = 0;
                frontGun.disabled = true;
                upperGun.disabled = true;
                rightGun.disabled = true;
                leftGun.disabled = true;
                setPattern(resetAnim);
            }
        }
    }

    @Override
    public final void setSubState(int value) {
        if (health == 0) return;
        if (state == 2 && (subState < 2)) {
            vx /= 20;
        }
        subState = value;
        age = 0;
    }

    @Override
    public final void onStart() {
        setPattern(fallAnim);
    }

    @Override
    public void draw(Canvas2 g,int layer) {
        int oolong = 255 - (age < 100 ? 0 : (age - 100) * 3);
        if (oolong <= 0) oolong = 0;
        g.setColor(Color2.withAlpha(bodyColor,oolong));
        drawBodyAt(g,drawX,drawY,drawScale,facingRight);
        if (age >= 41) {
            int preciousTime = age - 21;
            double windUp = (preciousTime / 24.0) * Math.PI / 2;
            if (windUp > Math.PI/2) windUp = Math.PI/2;
            int centerX = (int) ((frameX(4) + frameX(5)) / 2);
            int centerY = (int) ((frameY(4) + frameY(5)) / 2);
            g.save();
            g.rotate(windUp, centerX, centerY);
            iceSprite.alpha = oolong;
            int w = iceSprite.getWidth();
            int h = iceSprite.getHeight();
            if (age < 42) {
                g.clipRect(centerX-w/2,centerY-h/6,w,h/3);
                g.drawImage(iceSprite,centerX,centerY);
                g.resetClip();
            } else if (age < 43) {
                g.clipRect(centerX-w/2,centerY-h/3,w,h*2/3);
                g.drawImage(iceSprite,centerX,centerY);
                g.resetClip();
            } else {
                g.drawImage(iceSprite,centerX,centerY);
            }
            g.restore();
            float borderFade = 0.8f;
            int lightFade = age - 40;
            int dia = lightFade * 40;
            // The glow is clear out to 0.8 of its radius, then pale blue at a quarter of the body
            // alpha; dia grows 40 per tick from age 40, and the oval, 2 × dia wide from centerX -
            // dia, stays centered, e.g. 80 units wide at age 41.
            g.setPaint(new ProxyHolder(centerX,centerY,dia,
                    new float[] {0,borderFade,1.f},
                    new Color2[] {new Color2(255,255,255,0),
                            new Color2(255,255,255,0),
                            new Color2(240,240,255,oolong/4)}));
            int lw = lightFade * 80;
            g.fillOval(centerX - dia, centerY - dia, lw,lw);
            g.setPaint(null);
        }
    }

    @Override
    public final void drawDefault(Canvas2 g) {
        drawThunder(g);
        drawBase(g);
    }

    @Override
    public void resetState() {
        if (!phaseDone) setSubState(1);
    }

    @Override
    public void stop() {
        if (scene.getStage() == 110) {
            persistent = false;
        }
        super.stop();
        accX = 0;
        accY = 0;
    }

    @Override
    public void update() {
        super.update();
        decayVelocity(0.2);
        // && binds tighter than ||, so age 45 alone triggers the effect. Otherwise it needs a
        // landing from a vertical speed above moveStep.
        if (age == 45 || moveStep < lastVerticalSpeed
        && vy == 0) {
            playHitEffect();
        }
        lastVerticalSpeed = vy;
        if (age == 43) scene.playSound(freezeSoundName);
    }

    @Override
    public void finishPhase() {
        super.finishPhase();
        subState = 2;
        age = 0;
        setState(0);
    }

    /**
     * Intro, subState 0: thunder and a shake at age 80, standing pose at 130, and from 80 a
     * speedScale ramp capped at pendingX and halved on 3 of every 6 ticks ((age - 60) % 6 below 3:
     * age 80 gives 2 and is halved, 81 gives 3 and is not). y is re-anchored from drawY + height /
     * 2 as it was before the scale change. The intro moves on once an unhalved scale equals
     * pendingX.
     */
    public void updatePhaseTimers() {
        if (subState == 0) {
            if (age == 80) {
                scene.playSound("thunder");
                scene.shake(2);
            }
            if (age == 130) setPattern(standAnim);
            if (age >= 80) {
                int toolong = drawY + height / 2;
                int rt = (age - 60) % 6;
                speedScale = Helpers.scaleDivideOffset(age-80,0.5,6,1);
                if (pendingX <= speedScale) speedScale = pendingX;
                if (rt < 3) speedScale /= 2;
                setSpeedScale(speedScale);
                setY(toolong - height / 2);
                if (speedScale == pendingX) {
                    setSubState(phasesEnabled ? 10 : -1);
                }
            }
        } else if (subState == 10) {
            // subState 10 fills health as age / 3: the energy sound plays at ages 1, 4, 7 and so
            // on, and health reaches 15 at age 45, with sub-phase 101 set on each of ages 45 to
            // 47. It reaches 30 at age 90, when sub-phase 999 is set and finishPhase ends the
            // intro.
            if (age % 3 == 1) scene.playSound("energy");
            int healthObserved = age / 3;
            if (healthObserved >= 1 && healthObserved <= startHealth) {
                health = healthObserved;
            }
            if (phasesEnabled) {
                if (healthObserved == startHealth / 2) {
                    scene.setSubPhase(101);
                }
                if (healthObserved == startHealth) {
                    scene.setSubPhase(999);
                    finishPhase();
                }
            }
        }
    }

    /**
     * Unlike isWithinReach, this uses 220 units per block and the current position, so 2 blocks
     * accept up to 440 units. The boss must also be heading at the target: vx below 0 with the
     * target at a smaller drawX, or vx 0 or more with it at a larger one, so a stopped boss only
     * tracks targets at a larger drawX.
     */
    public final boolean canTrackTarget(Actor2 t, double distanceInBlocks) {
        // On the ground, or when vy equals moveStep, a target lower than the boss's bottom half
        // is never tracked.
        if (vy == 0 || vy == moveStep) {
            if (drawY + height / 2 < t.drawY) return false;
        }
        if (distanceSqToActor(t) <= distanceInBlocks * distanceInBlocks * 220.0 * 220.0) {
            if ((vx < 0 && t.drawX < drawX) || (vx >= 0 && drawX < t.drawX)) return true;
        }
        return false;
    }
}
