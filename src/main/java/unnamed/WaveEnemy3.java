/*
 * Enemy with two attack modes chosen by fireHook: in flight it dives to a point beside the target
 * and dashes through it, and on the ground it runs at the target and strikes on a timed animation
 * frame. updateMovement advances a shared phase (0 approach, 1 strike, 2 brake or boss strike) and
 * age-based counters. updatePose draws from the same state in a fixed priority, and reset and
 * setTarget2 clear it. Against a firing GunBoss, reset(true) slows the stage and arms a ramped
 * strike. A pending SwipeHint overrides both modes while it lifts the enemy to the hint's line.
 */
package unnamed;

/** Enemy that either dives at its target from the air or charges it along the ground. */
public final class WaveEnemy3 extends Player {

    public boolean attacking;
    public Actor2 attackTarget;
    public SwipeHint pendingHint;
    public int phase;
    /** Added to the travel angle of the attack trail (never set here, so the trail follows the travel direction). */
    public double angleOffset;
    /**
     * Each pose is two rows of 11 values, used as the x and y of the same 11 points; the rotation
     * in updatePose pairs them by index.
     */
    public final int[][] chargePose = {{-6, -11, -7, -12, 0, -2, -3, 8, 4, -6, -1}, {11, -1, -16, -10, 4, -7, -10, -8, -16, -1, 11}};
    public final int[][] aimPose = {{23, 13, -24, -12, 2, -7, -11, -13, -23, 12, 26}, {2, 2, 4  , 9, 1, 1, 0, -9, -8, -2, 1}};
    public final int[][] aimPoseAlt = {{-28, -15, 26, 17, -2, 11, 14, 15, 28, -14, -27}, {1, -3, -11, -9, 1, 0, 0, 9, 4, 2, 3}};
    public final int[][] attackPose = {{-16, -1, 1, -2, 3, 7, 9, 14, 24, 11, 3}, {20, 17, -14, -3, 9, 0, -1, 8, 12, 14, 20}};
    /**
     * Used as the normal gravity whenever flight ends or a hint is cleared.
     */
    public final double idleSpeed = 0.2;
    public boolean ramping;
    public int hitCounter;
    public int cooldown;
    public int diveX;
    public int diveY;
    public int savedY;
    public final int[][] idlePose = {{-4, -11, -22, -17, 4, -5, -6, 7, 16, -2, 12}, {20, 12, 9, 3, 11, 4, 3, 2, 9, 16, 20}};
    /**
     * Seven frames played by the boss strike; together with frameCount their count sets that
     * strike's timing.
     */
    public final int[][][] bodyFrames = {
            {{6, -9, -24, -18, -5, -16, -18, -23, -27, 0, 11}, {15, 15, 5, 13, 7, 0, 2, 13, 4, 15, 20}},
            {{-3, -9, -21, -14, -3, -12, -16, -18, -23, 0, 11}, {20, 15, 4, 12, 5, 0, 1, 13, 3, 15, 20}},
            {{-7, -12, -21, -14, -6, -12, -16, -18, -23, 0, 11}, {20, 15, 4, 12, 7, 4, 4, 13, 3, 15, 20}},
            {{-13, -8, -11, -6, 1, -4, -6, 3, -8, 0, 11}, {20, 12, 1, 7, 5, -2, -6, 1, 3, 15, 20}},
            {{-9, -8, -6, 3, 1, -4, -7, -14, -21, 1, 11}, {20, 11, 7, 4, 5, -1, -4, -4, -5, 11, 20}},
            {{-12, -8, 0, 6, -1, -4, -8, -16, -25, -3, 11}, {20, 13, 9, 3, 8, -1, -1, -7, -2, 15, 20}},
            {{-7, -7, 9, -1, -1, -8, -12, -15, -6, -1, 10}, {20, 10, -9, -10, 5, -4, -5, 7, 7, 14, 3}},
    };
    public final int[][][] tailFrames;
    public final int[][] deadPose = {{-12, -6, -12, -7, 0, 0, 0, 7, 13, 6, 12}, {20, 12, -23, -16, 4, -8, -15, -16, -22, 12, 20}};
    public final int[][][] pendingFrames = {
            {{-1 , -6, -1 , -7, 0, 0, 0, 7, 0, 6, 0}, {20, 12, -27, -19, 4, -8, -15, -18, -27, 12, 20}},
            {{ 0 , -8,  0 , -5, 0, 0, 0, 5, 0, 8, 0}, {8, 1, -11, -1, 4, -8, -11, -1, -11, 1, 8}},
            {{-1 , -6, -1 , -7, 0, 0, 0, 7, 0, 6, 0}, {20, 12, -27, -19, 4, -8, -15, -18, -27, 12, 20}},
    };
    /**
     * Ticks each animation frame is held.
     */
    public final int frameCount = 3;
    /**
     * Captured from the inherited hitHeight, so reset(false) can restore it after reset(true)
     * zeroes it.
     */
    public final int baseHitHeight;

    public WaveEnemy3() {
        canPull = false;
        overlay = null;
        gravity = 0.2;
        decayFactor = 1.5d;
        speed = 0.6d;
        baseHitHeight = hitHeight;

        // Body frames without the first two.
        tailFrames = new int[bodyFrames.length - 2][][];
        for (int i = 2; i < bodyFrames.length; i++) tailFrames[i - 2] = bodyFrames[i];
    }

    @Override public final void updateMovement() {
        super.updateMovement();
        // Cooldown counts up from 1 while not ramping, so reset(false) clears it after 80 ticks.
        if (0 < cooldown && !ramping) {
            ++cooldown;
            if (80 < cooldown) reset(false);
        }
        Actor2 target = attackTarget;
        SwipeHint pending = pendingHint;
        if (null != pending) {
            // The hint lifts the enemy 10 px per tick until it passes above the hint's baseY. It
            // then places the enemy relative to that line, shifts it 20 px sideways by the hint's
            // mirroring and restores gravity.
            setY(drawY - 10);
            if (drawY < pendingHint.baseY) {
                setY(Helpers.subtractDivideAdd(height, 2, pendingHint.baseY, 1));
                setX(drawX + ((pendingHint.mirrored)? 1 : -1) * 20);
                gravity = idleSpeed;
                pendingHint = null;
            }
        } else if (attacking) {
            knockback = 100d;
            if (null == target) {
                // Without a target it hovers, sitting 1 px below then 1 px above savedY in
                // three-tick halves of a six-tick cycle.
                setY(savedY + ((age % 6 < 3)? 1 : -1));
            } else {
                if (phase == 0) {
                    setVelocityPolar(angleToPoint(diveX, diveY), 16d);
                    // Once the next step would reach diveY, it snaps to the aim point and turns
                    // the dive into a horizontal dash at 14 px per tick toward the target.
                    if (diveY <= drawY + vy) {
                        setPosition(diveX, diveY);
                        vx = ((drawX < target.drawX)? 1 : -1) * 14;
                        vy = 0d;
                        hitCounter = 0;
                        phase = 1;
                    }
                } else if (phase == 1) {
                    if (hitCounter == 0) {
                        // Hits when the horizontal gap is under half the summed widths, that is
                        // when the two boxes overlap in x; e.g. widths 40 and 60 hit below 50 px.
                        if (Math.abs(drawX - target.drawX) < (width + target.width) / 2) {
                            // For an Enemy2, the damage goes to its mainBody rather than to the
                            // target object itself.
                            if (target instanceof Enemy2) ((Enemy2) target).mainBody.takeDamage(1, this);
                            else target.takeDamage(1, this);
                            stage.setTimeRag(50);
                            hitCounter = 1;
                        }
                    } else {
                        // After the hit, counting to 20 keeps the dash going for 19 more ticks
                        // before braking starts in phase 2.
                        ++hitCounter;
                        if (hitCounter == 20) {
                            phase = 2;
                        }
                    }
                } else if (phase == 2) {
                    knockback = 0d;
                    // decelerate reports the zero crossing, and the vx check covers a dash that
                    // already has no speed.
                    if (decelerate() || vx == 0d) {
                        vx = 0d;
                        setAttacking(false);
                        setTarget2(null);
                    }
                }
            }
        } else {
            knockback = 0d;
            if (null != target) {
                if (phase == 0) {
                    // Boss path: vx spreads the gap over 5 frames of 3 ticks, 15 ticks in all,
                    // which matches the damage tick in phase 2; e.g. a 150 px gap gives vx 10.
                    if (target instanceof GunBoss && ((GunBoss) target).firing && ramping) {
                        age = 0;
                        phase = 2;
                        vx = (target.drawX - drawX) / ((frameCount) * (bodyFrames.length - 2));
                    } else if (Math.abs(drawX - target.drawX) < width + (frameCount + 3) * Math.abs(vx)) {
                        age = 0;
                        phase = 1;
                        vx = (target.drawX - drawX) / ((frameCount) * (tailFrames.length - 2));
                    }
                } else if (phase == 1) {
                    // 5*3 - 3*2 = 9, the tick at which the vx set in phase 0 has covered the gap.
                    // The stage is then set back to 60 fps with its timer restarted.
                    if (age == tailFrames.length * frameCount - frameCount * 2) {
                        if (target instanceof Enemy2) ((Enemy2) target).mainBody.takeDamage(1, this);
                        else target.takeDamage(1, this);
                        stage.slowFpsCounter = 0;
                        stage.setRunFps(60);
                        stage.getTimer().restart();
                        stage.setTimeRag(70);
                    } else if (tailFrames.length * frameCount < age && (decelerate() || vx == 0d)) {
                        vx = 0d;
                        ramping = false;
                        reset(false);
                        setTarget2(null);
                    }
                } else if (phase == 2) {
                    // 7*3 - 3*2 = 15, again the tick at which the gap is covered; after the hit,
                    // speed is capped at 10 px per tick in either direction.
                    if (age == bodyFrames.length * frameCount - frameCount * 2) {
                        if (target instanceof Enemy2) ((Enemy2) target).mainBody.takeDamage(1, this);
                        else target.takeDamage(1, this);
                        stage.slowFpsCounter = 0;
                        stage.setRunFps(60);
                        stage.getTimer().restart();
                        stage.setTimeRag(70);
                        if (10 < vx) vx = 10d;
                        else if (vx < -10) vx = -10d;
                    } else if (bodyFrames.length * frameCount < age && (decelerate() || vx == 0d)) {
                        vx = 0d;
                        ramping = false;
                        reset(false);
                        setTarget2(null);
                    }
                    // Every other tick leaves a blue floating copy of the current pose at this
                    // position.
                    if (age % 2 == 0) {
                        stage.addObject(new FloatingText(drawX, drawY, pose, flipped, new Color2(0, 0, 160)));
                    }
                }
            }
        }
    }

    /** Slows {@code vx} toward zero; true once it reaches or passes zero. */
    public final boolean decelerate() {
        // Steps of 0.4 can overshoot: e.g. 1.0, 0.6, 0.2, -0.2 returns true with vx still -0.2, so
        // callers zero vx themselves. A vx already at 0 returns false.
        if (0d < vx) {
            vx -= 0.4;
            if (vx <= 0d) return true;
        } else if (vx < 0d) {
            vx += 0.4;
            if (0d <= vx) return true;
        }
        return false;
    }

    /** Clears ramp/cooldown state; with {@code backed}, tries to start the boss ramp instead. */
    public final void reset(boolean backed) {
        ramping = false;
        if (backed) {
            // With backed, attackTarget must be null or a GunBoss, given this cast.
            GunBoss boss = (GunBoss) attackTarget;
            // Falls back to a cooldown: the target is cleared, which also drops a boss's
            // fireQueued, cooldown 1 starts the 80-tick count, and motion stops.
            if (null == boss || boss.state != 2 || boss.health == 0 || phase != 0) {
                setTarget2(null);
                cooldown = 1;
                vx = 0d;
                vy = 0d;
            } else {
                // Success slows the stage to 15 fps and disables its timer; the strike hits in
                // updateMovement and fireHook set it back to 60.
                stage.setRunFps(15);
                if (stage.slowFpsCounter < 0) stage.slowFpsCounter = 0;
                stage.getTimer().enabled = false;
                ramping = true;
                age = 0;
                cooldown = 0;
                boss.fireQueued = true;
            }
            // hitHeight is zeroed on both backed outcomes and restored only by reset(false).
            hitHeight = 0;
        } else {
            cooldown = 0;
            hitHeight = baseHitHeight;
            phase = 0;
        }
    }

    public final void setTarget2(Actor2 target) {
        // An outgoing GunBoss target has fireQueued cleared, so replacing or clearing the target
        // cancels the boss shot armed by reset(true).
        if (null != attackTarget && attackTarget instanceof GunBoss) {
            ((GunBoss) attackTarget).fireQueued = false;
        }
        attackTarget = target;
    }

    public final void setAttacking(boolean attacking) {
        this.attacking = attacking;
        if (attacking) {
            // Flight turns gravity off, lifts the enemy 1 px and records the new height as savedY
            // for the hover bob.
            gravity = 0d;
            vy = 0d;
            setY(drawY - 1);
            savedY = drawY;
        } else {
            gravity = idleSpeed;
        }
    }

    @Override public final double getAimAngle() {
        return 0;
    }

    @Override public final void drawKnockback(Canvas2 g, Player player, double flameAmount) {
        if (attacking) {
            if (null == attackTarget) {
                // With no target the trail points at the fixed angle -π/2; during a dive or dash
                // it follows the velocity.
                drawTrail(g, player, -Math.PI / 2, flameAmount, 6);
            } else {
                drawTrail(g, player, Math.atan2(vy, vx) + angleOffset, flameAmount, 6);
            }
        }
    }

    @Override public final void updatePose() {
        super.updatePose();
        // Order matters: death beats a pending hint, which beats flight, so each later branch runs
        // only when the earlier states are absent.
        if (health == 0) {
            applyPose(deadPose);
            return;
        }
        if (null != pendingHint) {
            applyFrames(pendingFrames, age, 3, true);
            return;
        }
        if (attacking) {
            if (null == attackTarget) {
                applyPose(chargePose);
            } else {
                if (phase == 2) {
                    applyPose(attackPose);
                } else {
                    applyPose(aimPose);
                    if (phase == 0) {
                        // Rotate the pose toward the direction of travel.
                        double angle = Math.atan2(vy, vx);
                        // The angle is mirrored when flipped, so the rotation is applied in the
                        // pose's unflipped frame.
                        if (flipped) angle = Math.PI - angle;
                        double ty = Math.sin(angle);
                        double tx = Math.cos(angle);
                        // Rotated in a copy, so the aimPose table itself stays unrotated.
                        int[][] shapeVertices = {pose[0].clone(), pose[1].clone()};
                        setPose(shapeVertices);
                        // Standard 2D rotation of all 11 points, truncated to int; e.g. straight
                        // down (angle π/2, tx 0, ty 1) maps (x, y) to (-y, x).
                        for (int i = 10; 0 <= i; --i) {
                            double _x = shapeVertices[0][i];
                            double _y = shapeVertices[1][i];
                            shapeVertices[0][i] = (int) (tx * _x - ty * _y);
                            shapeVertices[1][i] = (int) (tx * _y + ty * _x);
                        }
                    } else {
                        applyPose(aimPoseAlt);
                    }
                }
            }
        } else {
            // On the ground, the boss strike plays bodyFrames without looping, a cooldown shows
            // idlePose, and the normal strike plays tailFrames.
            if (ramping && 0 < phase) {
                applyFrames(bodyFrames, age, frameCount, false);
            } else if (cooldown != 0) {
                applyPose(idlePose);
            } else if (null != attackTarget && phase == 1) {
                applyFrames(tailFrames, age, frameCount, false);
            }
        }
    }

    @Override public final boolean fireHook(int mx, int my, Actor2 target, ObjectList list) {
        // Acts only while neither a hint nor a target is active; otherwise the hook is refused
        // with false.
        if (null == pendingHint && null == attackTarget) {
            stage.slowFpsCounter = 0;
            stage.setRunFps(60);
            stage.getTimer().restart();
            reset(false);
            if (null != target) {
                if (attacking) {
                    if (null != attackTarget && phase < 2 || phase == 2) return false;
                    // The dive point is straight at its own x when within 70 px of the target, and
                    // otherwise 70 px from the target on this enemy's side; e.g. drawX 300 with
                    // the target at 100 gives diveX 170.
                    if (Math.abs(drawX - target.drawX) < 70) diveX = drawX;
                    else diveX = target.drawX + ((drawX >= target.drawX)? 1 : -1) * 70;
                    diveY = target.drawY - 1;
                    setVelocityPolar(angleToPoint(diveX, diveY), 16d);
                    stage.playSound("nerau");
                } else {
                    // A ground charge needs the same drawY as the target, and then runs at 10 px
                    // per tick.
                    if (drawY != target.drawY) return false;
                    setAttacking(false);
                    vx = ((drawX < target.drawX)? 1 : -1) * 10;
                }
                phase = 0;
                setTarget2(target);
                return true;
            } else {
                reset(false);
                if (!attacking && phase == 2) {
                    phase = 0;
                    setTarget2(null);
                    age = 0;
                }
                // With no target, in flight or outside state 1, the hook falls back to
                // Player.fireHook without a target. The vertical fields are then zeroed,
                // overriding whatever that call left in them.
                if (attacking || state != 1) {
                    boolean intercepted = super.fireHook(mx, my, null, list);
                    vy = 0d;
                    pendingVy = 0d;
                    targetY = 0;
                    hookDistSq = 0;
                    return intercepted;
                }
            }
        }
        return false;
    }

}
