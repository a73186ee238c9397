/*
 * Drives a large boss actor through an entrance and then a loop of three randomly chosen attacks
 * plus a knockback state. tick branches on state and subState, each attack ends by calling
 * chooseAttack, and startAttack sets up angles, delays and velocity for the attack picked.
 * drawWithAlpha draws the arm and two barrels and stores their tip coordinates, and tick uses them
 * as shot origins, so shots leave from the positions of the latest draw. takeDamage and
 * setShielded switch states from outside, and refreshMineFlag tunes spread, timing and speed by
 * difficulty and the mineIsBoss flag.
 */
package unnamed;

public final class BossPlane extends PhasedEnemy {

    // Pose keyframes
    public final int[][] restPose = {{10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16}, {20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20}};
    public final int[][] raisedPose = {{10, -1, -15, -3, 10, -9, -13, -7, -18, 5, 16}, {20, 17, 20, 16, 12, 12, 11, 15, 20, 17, 20}};
    /**
     * Four poses that animate steps through, with 8 as its third argument, while phases are
     * enabled in state 1; the first and last entries hold the same values.
     */
    public final int[][][] blastPose = {{{20, 11, -27, -18, 9, -9, -12, -19, -28, 11, 22}, {20, 13, 11, 9, 7, 6, 4, 8, 9, 14, 20}}, {{27, 16, -21, -16, 9, -9, -11, -17, -23, 16, 25}, {16, 13, 20, 16, 7, 11, 9, 16, 20, 11, 13}},
        {{16, 7, -9, -4, 9, -9, -11, -6, -12, 5, 18}, {20, 18, 20, 17, 12, 12, 12, 17, 20, 17, 20}}, {{20, 11, -27, -18, 9, -9, -12, -19, -28, 11, 22}, {20, 13, 11, 9, 7, 6, 4, 8, 9, 14, 20}}};
    /**
     * With phases disabled, state 1 uses recoilPose while vy is positive and neutralPose
     * otherwise; recoilPose is also set after the shield effect and when setShielded turns off.
     */
    public final int[][] neutralPose = {{28, 17, -22, -13, 10, -5, -6, -14, -22, 15, 28}, {15, 13, -1, 2, 10, 5, 3, 0, -4, 15, 18}};
    public final int[][] recoilPose = {{28, 21, -22, -15, 10, -6, -7, -16, -24, 20, 28}, {-3, 5, 19, 15, 4, 10, 9, 15, 18, 2, -6}};
    /**
     * Used only by startAttack(20) when phases are disabled, in place of raisedPose.
     */
    public final int[][] lowerPose = {{-5, -4, -22, -10, 6, -4, -9, -5, -16, -7, -16}, {17, 7, -11, 2, 1, -11, -11, -3, -16, 3, 11}};

    /**
     * Age at which the walk-in entrance plays thunder, starts loop 2 and begins ramping speed.
     */
    public final int thunderStart = 80;
    /**
     * Random pause chosen in startAttack; each attack waits on it before starting or before moving
     * on, and state 3 multiplies it by five for mineIsBoss.
     */
    public int attackDelay;
    /**
     * Spread passed to nextRandomSigned for state 1 bullets, in degrees before conversion; set by
     * refreshMineFlag.
     */
    public int maxGunSpread;
    /**
     * Spread for state 2 bullets, divided by 10 before the degree conversion, so 50 acts like a
     * state 1 value of 5.
     */
    public int maxShotSpread;
    /**
     * Length of the state 1 fire cycle in ticks; state 2 also starts its burst after this many
     * ticks.
     */
    public int cycleLength = 80;
    /** Ticks between shots in the firing window at the end of each cycle. */
    public int shotInterval;
    /** Saved "board" flag read at construction. */
    public boolean boardEnabled;
    /**
     * Angle of the short barrel drawn from the arm; its tip lands in launcherBarrelTipX/Y, the
     * origin of state 1 and state 2 bullets.
     */
    public double gunAngle;
    /**
     * Angle of the long barrel drawn from the gun polygon; its tip lands in gunBarrelTipX/Y, where
     * state 3 places its ring and cannonball.
     */
    public double launcherAngle;
    public final double launcherBaseAngle;
    /**
     * Actor aimed at and checked for health; a ThunderBoss4 is swapped for its shieldRing here and
     * in startAttack.
     */
    public Actor2 playerTarget;
    public final double gunBaseAngle;
    /**
     * Spawned by setShielded; tick waits in subState 1 until it finishes, then places the boss at
     * its screenY.
     */
    public SpiralBurst shieldEffect;
    public int armX;
    public int gunBarrelTipX;
    public int gunBarrelTipY;
    public int launcherBarrelTipX;
    public int launcherBarrelTipY;
    /**
     * Ring shown at the long barrel tip while a state 3 shot charges; startAttack, onRemoved and
     * the cannon shot each mark it finished and clear it.
     */
    public OrbitRing trailEffect;

    public BossPlane(double x, double y, boolean p) {
        super(x, y, 1, p);
        pendingX = 6.0D;
        setBaseSpeed(6.0D);
        facingLeft = true;
        detached = true;
        drawOffscreen = true;
        startHealth = mineIsBoss ? 24 : 17;
        animCycle = 50;
        shotInterval = 4;
        bulletSpeed = 30.0D;
        speed = 20.0D;
        drawScale = 2.0D;
        // Runs after shotInterval, bulletSpeed and drawScale are set so its difficulty overrides
        // win; calling it earlier would let the defaults above overwrite them.
        refreshMineFlag();
        moveStep = 0.8D;
        launcherBaseAngle = 3.14159265358979323846D;
        gunBaseAngle = 3.5342917352885173D;
        // mainBody gets the chosen health and a doubled draw size; its hit box grows by half
        // through integer math, e.g. a hitWidth of 15 becomes 45 and then 22.
        mainBody.health = startHealth;
        mainBody.width *= 2;
        mainBody.height *= 2;
        mainBody.hitWidth *= 3;
        mainBody.hitWidth /= 2;
        mainBody.hitHeight *= 3;
        mainBody.hitHeight /= 2;
        mainBody.defaultPower = animCycle;
        mainBody.animCycle = animCycle;
        initBody();
        playerTarget = stage.getMine();
        if (playerTarget instanceof ThunderBoss4) {
            playerTarget = ((ThunderBoss4) playerTarget).shieldRing;
        }
        boardEnabled = stage.getBoolean("board", false);
        bodyColor = stage.getCharacterColor("board", null);
        outlineColor = bodyColor;
        if (bodyColor.equals(GameConstants.COLOR_CREAM)) {
            outlineColor = bodyColor.copy();
            bodyColor = outlineColor;
        }
        // Eight frames, each two rows of eleven values, the same shape as the named poses.
        keyframes = new int[][][]{{{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}},
            {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}}, {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}}, {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}},
            {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}}, {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}
        };
    }

    @Override
    public final int handleCollision(ObjectList collisions) {
        // Restores horizontal movement when the collision only stopped it
        double initialX = posX;
        double initialY = posY;
        double initialVx = vx;
        double initialVy = vy;
        int result = super.handleCollision(collisions);
        // Acts only when super returns something other than -1 and the collision zeroed a nonzero
        // vx; x and vx then get their old values back.
        if (result != -1 && initialVx != 0D && vx == 0D) {
            setX(initialX);
            vx = initialVx;
            // If y and vy were untouched as well, nothing the collision changed remains, so the
            // result is turned into -1.
            if (initialY == posY && initialVy == vy) {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public final void drawWithAlpha(Canvas2 canvas, int[] xPositions, int[] yPositions, int scaleX, int scaleY, double fraction, boolean flipped) {
        super.drawWithAlpha(canvas, xPositions, yPositions, scaleX, scaleY, fraction, flipped);
        // The extra parts appear only once fraction reaches pendingX, which the constructor sets
        // to 6.
        if (fraction < pendingX) {
            return;
        }
        int alpha;
        // A dead boss fades by computeAlpha on half its lifespan and draws nothing once that is
        // zero or less.
        if (health == 0) {
            alpha = computeAlpha((int) ((double) (lifespan / 2)));
            if (alpha <= 0) {
                return;
            }
        } else {
            alpha = 255;
        }
        int baseY = (int) pointY(5);

        canvas.setColor(Color2.withAlpha(Color2.DEFAULT_LINE, alpha));
        int direction = flipped ? 1 : -1;
        // armX is 6 pixels right of renderX when flipped and 6 left otherwise; the arm circle and
        // the two lines hang from it.
        armX = direction * 6 + renderX;
        canvas.fillOval(armX - 8, baseY - 58, 16, 16);
        canvas.saveStroke();
        canvas.setStrokeWidth(2.0F);
        if (flipped) {
            canvas.drawLine(armX, baseY - 40, armX + 16, baseY - 32);
            canvas.drawLine(armX, baseY - 20, armX + 16, baseY - 17);
        } else {
            canvas.drawLine(armX, baseY - 40, armX - 16, baseY - 32);
            canvas.drawLine(armX, baseY - 20, armX - 16, baseY - 17);
        }
        canvas.restoreStroke();
        // Points are offsets from (renderX, baseY - 2), row 0 holding x and row 1 holding y.
        int[][] gunBody = {{60, 20, -10, -10, 60}, {-60, -40, -40, 0, 0}};
        int[][] gunBarrel = {{-18, -26, -40, -62, -62, -63, -67, -18}, {-56, -56, -30, -30, -20, -10, 0, 0}};
        int i;
        // Flipping negates only the x offsets, mirroring both shapes about renderX.
        if (flipped) {
            for (i = gunBody[0].length - 1; i >= 0; --i) {
                gunBody[0][i] = gunBody[0][i] * -1;
            }
            for (i = gunBarrel[0].length - 1; i >= 0; --i) {
                gunBarrel[0][i] = gunBarrel[0][i] * -1;
            }
        }
        int polygonY = baseY - 2;
        for (i = gunBody[0].length - 1; i >= 0; --i) {
            gunBody[0][i] = gunBody[0][i] + renderX;
            gunBody[1][i] = gunBody[1][i] + polygonY;
        }
        for (i = gunBarrel[0].length - 1; i >= 0; --i) {
            gunBarrel[0][i] = gunBarrel[0][i] + renderX;
            gunBarrel[1][i] = gunBarrel[1][i] + polygonY;
        }
        Helpers.setColorArgb(170, 140, 30, alpha, canvas);
        canvas.fillPolygon(gunBody);
        canvas.fillPolygon(gunBarrel);
        canvas.saveStroke();
        canvas.setStrokeWidth(10.0F);
        // Vertex 4 of the barrel, offset (-62, -20) before flipping, is where the long barrel line
        // starts.
        int startX = gunBarrel[0][4];
        int startY = gunBarrel[1][4];
        // The tip is 60 pixels along launcherAngle with cos and sin truncated to int; at angle 0
        // it is (startX + 60, startY).
        gunBarrelTipX = startX + (int) (60.0D * Math.cos(launcherAngle));
        gunBarrelTipY = startY + (int) (60.0D * Math.sin(launcherAngle));
        canvas.drawLine(startX, startY, gunBarrelTipX, gunBarrelTipY);

        canvas.setColor(Color2.withAlpha(Color2.DEFAULT_LINE, alpha));
        canvas.setStrokeWidth(5.0F);
        // The short barrel starts 50 pixels from armX, leftward when flipped and rightward
        // otherwise, 40 pixels above baseY, and its 40-pixel tip follows gunAngle.
        int barrelBaseX = armX + (flipped ? -1 : 1) * 50;
        baseY -= 40;
        launcherBarrelTipX = barrelBaseX + (int) (40.0D * Math.cos(gunAngle));
        launcherBarrelTipY = baseY + (int) (40.0D * Math.sin(gunAngle));
        canvas.drawLine(barrelBaseX, baseY, launcherBarrelTipX, launcherBarrelTipY);
        canvas.restoreStroke();
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double s) {
        // Start angle depends on facing and on zero health, which moves the 50-degree gap that the
        // 310-degree sweep leaves.
        int startAngle;
        if (facingLeft) {
            startAngle = health == 0 ? 50 : 25;
        } else {
            startAngle = health == 0 ? 180 : 205;
        }
        // Size and offset scale with s, so s = 2 gives a 12 by 32 arc placed 6 left of and 14
        // above point 6 of xs/ys.
        int eyeW = (int) (6.0D * s);
        int eyeH = (int) (16.0D * s);
        int eyeX = (int) ((double) xs[6] - 3.0D * s);
        int eyeY = (int) ((double) ys[6] - 7.0D * s);
        canvas.fillArc(eyeX, eyeY, eyeW, eyeH, startAngle, 310);
    }

    @Override
    public final void tick() {
        super.tick();
        // Before finishPhase the boss runs an entrance: a walk-in with thunder when stageAnimated
        // is false, otherwise a drop from above.
        if (!phaseDone) {
            if (!stageAnimated) {
                // Any nonzero subState ends the walk-in branch, and only subState 10 does work
                // there, through updateStep.
                if (subState != 0) {
                    if (subState == 10) {
                        updateStep();
                    }
                    return;
                }
                if (age == thunderStart) {
                    stage.queueSound("thunder");
                    stage.playLoop(2);
                }
                if (thunderStart <= age) {
                    int groundY = drawY + (int) ((double) (height / 2));
                    // cmod alternates in blocks of three ticks: at age 80 it is 20 % 6 = 2,
                    // halving speed with defaultPose, while at age 81 it is 3, giving full speed
                    // with restPose.
                    int cmod = ((age - thunderStart) + 20) % 6;
                    speedScale = Helpers.interpolate(age - thunderStart, 0.6D, 6.0D, 1.0D);
                    // The ramp is capped at pendingX, and reaching that exact cap ends the walk-in
                    // below.
                    if (pendingX <= speedScale) {
                        speedScale = pendingX;
                    }
                    if (cmod < 3) {
                        speedScale /= 2.0D;
                        setPose(defaultPose);
                    } else {
                        setPose(restPose);
                    }
                    setBaseSpeed(speedScale);
                    // The bottom edge captured in groundY is reapplied after setBaseSpeed, using
                    // the height at this point.
                    setY(groundY - (int) ((double) (height / 2)));
                    if (speedScale == pendingX) {
                        // With phases on the boss moves to subState 10; otherwise -1, which the
                        // walk-in branch leaves idle.
                        setSubState(phasesEnabled ? 10 : -1);
                        return;
                    }
                }
                return;
            }

            // Drop entrance: vy grows by moveStep (0.8) per tick until the next step would reach
            // -height/2, where the boss snaps, stops and lands with a sound.
            if (subState == 0) {
                vy += moveStep;
                double bottomY = -(int) ((double) (height / 2));
                if (bottomY <= drawY + vy) {
                    setY(bottomY);
                    vy = 0.0;
                    setPose(raisedPose);
                    stage.playDoonSound();
                    setSubState(2);
                }
            } else if (subState == 2) {
                // After landing it waits until age passes 40 before handing over to updateStep.
                if (40 < age) {
                    setSubState(10);
                }
            } else if (subState == 10) {
                if (age == 20) {
                    setPose(restPose);
                }
                updateStep();
            } else if (subState == 1) {
                // setShielded puts the boss here hidden; when the effect finishes it reappears at
                // the effect's y and restarts the drop.
                if (shieldEffect.finished) {
                    setY(shieldEffect.screenY);
                    vy = 0.0D;
                    setPose(recoilPose);
                    visible = true;
                    shieldEffect = null;
                    setSubState(0);
                }
            }
            return;
        }

        if (state == 1) {
            // With a dead target and phases on, the boss stops and idles in restPose.
            if (playerTarget.health == 0 && phasesEnabled) {
                vx = 0.0D;
                vy = 0.0D;
                setPose(restPose);
                return;
            }
            if (phasesEnabled) {
                animate(blastPose, age, 8, true);
            } else if (0.0D < vy) {
                setPose(recoilPose);
            } else {
                setPose(neutralPose);
            }
            // Fires only in the last 19 ticks of each cycle; with cycleLength 80 and shotInterval
            // 4 that is ages 64, 68, 72 and 76 modulo 80, four shots a cycle.
            if (cycleLength - 20 < age % cycleLength && age % shotInterval == 0) {
                // Shots start at the short barrel tip from the last draw, moved on by this tick's
                // velocity.
                double shotX = (double) launcherBarrelTipX + vx;
                double shotY = (double) launcherBarrelTipY + vy;
                gunAngle = Actor2.angleBetween(shotX, shotY, playerTarget.drawX, playerTarget.drawY);
                // The spread is in degrees, and 0.017453292519943295 converts it to radians.
                gunAngle = gunAngle + Game.random.nextRandomSigned(maxGunSpread) * 0.017453292519943295D;
                ProgressBarSprite gunBullet = new ProgressBarSprite(shotX, shotY, gunAngle, bulletSpeed, this);
                gunBullet.fillStyle = Color2.DEFAULT_FILL;
                spawnChild(gunBullet);
                stage.queueSound("gun");
            }
            if (phasesEnabled) {
                // On every fifth tick, when nextRandomBelow(5) returns 0: above -height/2 the boss
                // drops 10 with vy 10, otherwise it jumps with vy of -30 minus nextRandomBelow(7).
                if (age % 5 == 0 && Game.random.nextRandomBelow(5) == 0) {
                    if (drawY < -height / 2) {
                        setY(drawY + 10);
                        vy = 10.0D;
                    } else {
                        vy = (-30 - Game.random.nextRandomBelow(7));
                    }
                }
                // Once age passes attackDelay a new attack is picked, which may be state 1 again.
                if (attackDelay < age) {
                    chooseAttack();
                }
            }
        } else if (state == 2) {
            // State 2 brakes to a stop, waits attackDelay, then fires a burst from the short
            // barrel.
            if (subState == 0) {
                decelerateX(0.4D);
                if (vx == 0.0D && attackDelay < age) {
                    stage.queueSound("set");
                    setSubState(1);
                }
            } else if (subState == 1) {
                // The short barrel tracks the target on every tick, not only on shots.
                double shotX = (double) launcherBarrelTipX;
                double shotY = (double) launcherBarrelTipY;
                double shotAngle = Actor2.angleBetween(shotX, shotY, playerTarget.drawX, playerTarget.drawY);
                gunAngle = shotAngle;
                // The burst covers ages above cycleLength and below cycleLength + 50; with the
                // defaults that is 84, 88 up to 128, twelve shots.
                if (cycleLength < age && age < cycleLength + 50 && age % shotInterval == 0) {
                    shotAngle = gunAngle + Game.random.nextRandomSigned(maxShotSpread) / 10.0D * 0.017453292519943295D;
                    ProgressBarSprite bullet = new ProgressBarSprite(shotX, shotY, shotAngle, bulletSpeed, this);
                    bullet.fillStyle = Color2.DEFAULT_FILL;
                    spawnChild(bullet);
                    stage.queueSound("gun");
                } else if (cycleLength + 50 + attackDelay < age) {
                    chooseAttack();
                }
            }
        } else if (state == 3) {
            // State 3 brakes, waits attackDelay, shows the charge ring, then fires one cannonball
            // from the long barrel.
            if (subState == 0) {
                decelerateX(0.4D);
                if (vx == 0.0D && attackDelay < age) {
                    trailEffect = new OrbitRing(gunBarrelTipX, gunBarrelTipY, 100);
                    stage.addParticle(trailEffect);
                    stage.queueSound("roar");
                    setSubState(1);
                }
            } else if (subState == 1) {
                double shotX = (double) gunBarrelTipX;
                double shotY = (double) gunBarrelTipY;
                launcherAngle = Actor2.angleBetween(shotX, shotY, playerTarget.drawX, playerTarget.drawY);
                if (trailEffect != null) {
                    trailEffect.setPosition(shotX, shotY);
                }
                // The shot fires at half of delay: attackDelay 60 fires at age 30 and moves on
                // after 150, while with mineIsBoss delay is 300, firing at 150 and moving on after
                // 390.
                int delay = mineIsBoss ? attackDelay * 5 : attackDelay;
                if (age == (int) ((double) (delay / 2))) {
                    if (trailEffect != null) {
                        trailEffect.finished = true;
                        trailEffect = null;
                    }
                    Cannonball cannonball = new Cannonball(gunBarrelTipX, gunBarrelTipY, launcherAngle, bulletSpeed * 2.0D, this);
                    // For mineIsBoss on difficulty 0, damage is a quarter of the target's start
                    // health plus one, using a ShieldUnit's owner, e.g. 20 gives 6; other
                    // difficulties use 10000.
                    if (mineIsBoss) {
                        if (difficultyLevel == 0) {
                            cannonball.damage = (playerTarget instanceof ShieldUnit ? ((ShieldUnit) playerTarget).owner.startHealth : playerTarget.startHealth) / 4 + 1;
                        } else {
                            cannonball.damage = 10000;
                        }
                    }
                    cannonball.health = 10000;
                    cannonball.setScale(12.0D);
                    cannonball.ignoreBounds = true;
                    cannonball.grounded = true;
                    cannonball.canCollide = false;
                    cannonball.fireOnHit = false;
                    spawnChild(cannonball);
                    stage.queueSound("cannon");
                } else if (delay + 90 < age) {
                    chooseAttack();
                }
            }
        } else if (state == 20) {
            // State 20 is the knockback set by takeDamage: with phases on the boss brakes in
            // raisedPose and picks an attack once stopped after age 50; with phases off it stays
            // here.
            if (phasesEnabled) {
                decelerateX(0.4D);
                setPose(raisedPose);
            }
            if (vx == 0.0 && 50 < age && phasesEnabled) {
                chooseAttack();
            }
        }
        // Keep within the map's horizontal bounds
        int[] xBounds = stage.getMapMinMaxXs();
        if (drawX - width < xBounds[0]) {
            setX(xBounds[0] + width);
        } else if (xBounds[1] < drawX + width) {
            setX(xBounds[1] - width);
        } else {
            // Inside the bounds, velocity is left as it is.
            return;
        }
        // After a clamp, state 1 bounces back by reversing vx and every other state stops.
        if (state == 1) {
            vx = vx * -1.0D;
        } else {
            vx = 0.0D;
        }
    }

    @Override
    public final void startAttack(int attack) {
        // The target is looked up again for each attack.
        playerTarget = stage.getMine();
        if (playerTarget instanceof ThunderBoss4) {
            playerTarget = ((ThunderBoss4) playerTarget).shieldRing;
        }
        // Facing left mirrors both base angles to pi minus the angle, so the long barrel aims at 0
        // instead of pi.
        launcherAngle = facingLeft ? 3.14159265358979323846D - launcherBaseAngle : launcherBaseAngle;
        gunAngle = facingLeft ? 3.14159265358979323846D - gunBaseAngle : gunBaseAngle;
        if (trailEffect != null) {
            trailEffect.finished = true;
            trailEffect = null;
        }
        if (attack == 1) {
            if (mineIsBoss) {
                attackDelay = Game.random.nextRandomBelow(40) + 40;
            } else {
                attackDelay = Game.random.nextRandomBelow(100) + 100;
            }
            // Attack 1 heads for the target at speed 20, leftward when drawX is at or right of the
            // target.
            vx = (drawX >= playerTarget.drawX ? -1 : 1) * speed;
        } else if (attack == 2) {
            attackDelay = 20 + Game.random.nextRandomBelow(20);
            setPose(raisedPose);

        } else if (attack == 3) {
            // Difficulty 0 fixes the cannon delay at 60; other difficulties add
            // nextRandomBelow(30) to 30.
            attackDelay = difficultyLevel == 0 ? 60 : Game.random.nextRandomBelow(30) + 30;
            setPose(raisedPose);

        } else if (attack == 20) {
            if (phasesEnabled) {
                setPose(raisedPose);
            } else {
                setPose(lowerPose);
            }
        }
    }

    @Override
    public final void onStart() {
        setPose(restPose);
    }

    @Override
    public final void onLeave() {
        // Leaving during the walk-in entrance sends the boss straight to updateStep.
        if (!phaseDone && !stageAnimated) {
            setSubState(10);
        }
    }

    @Override
    public final void takeDamage(int state, Actor2 relatedUnit) {
        super.takeDamage(state, relatedUnit);
        // A hit that leaves health at zero or below triggers no reaction.
        if (health <= 0) {
            return;
        }
        // Knockback applies to every hit when phases are off, otherwise only to an airborne Player
        // or a BombMissile.
        if (!phasesEnabled || (relatedUnit instanceof Player
                ? ((Player) relatedUnit).airborne : relatedUnit instanceof BombMissile)) {
            // Pushed away from the hitter at 24, so a hitter at or right of drawX gives vx -24;
            // without phases the boss also hops with vy -13.
            vx = (relatedUnit.drawX >= drawX ? -1 : 1) * 24;
            if (!phasesEnabled) {
                vy = -13.0D;
            }
            setState(20);
            return;
        }
        // For mineIsBoss, a hit during the gun attack, or in state 3 after the ring is gone, sends
        // the boss back to state 1.
        if (mineIsBoss) {
            boolean usePlane = false;
            if (this.state == 2) {
                usePlane = true;
            } else if (this.state == 3 && subState == 1 && trailEffect == null) {
                usePlane = true;
            }

            if (usePlane) {
                setState(1);
            }
        }
    }

    @Override
    public final void onRemoved() {
        super.onRemoved();
        if (trailEffect != null) {
            trailEffect.finished = true;
            trailEffect = null;
        }
        // Below stage 110 the stage value grows by tileCount.
        if (stage.getStage() < 110) {
            stage.addStageValue(tileCount);
        }
        // Velocity is kept only while retreating.
        if (!retreating) {
            vx = 0.0D;
            vy = 0.0D;
        }
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        // Rejoins by clearing detached, ends any shield effect and starts an attack at once.
        detached = false;
        if (shieldEffect != null) {
            shieldEffect.finished = true;
            shieldEffect = null;
        }
        chooseAttack();
    }

    @Override
    public final void update() {
        double before = vy;
        super.update();
        // A nonzero vy that super turns to zero counts as a landing and plays the thud sound.
        if (before != 0.0D && vy == 0.0D) {
            stage.playDoonSound();
        }
    }

    @Override
    public final void refreshMineFlag() {
        super.refreshMineFlag();
        maxGunSpread = mineIsBoss ? 10 : 30;
        maxShotSpread = mineIsBoss ? 20 : 50;
        // Difficulty 0 tightens spread and slows the fire cycle and bullets for mineIsBoss;
        // difficulty 2 narrows non-boss spreads and sets drawScale to 3.
        if (difficultyLevel == 0) {
            if (mineIsBoss) {
                maxGunSpread = 5;
                maxShotSpread = 10;
                shotInterval = 8;
                cycleLength = 120;
                bulletSpeed = 22.0;
            }
        } else if (difficultyLevel == 2) {
            if (!mineIsBoss) {
                maxGunSpread = 20;
                maxShotSpread = 30;
            }
            drawScale = 3.0;
        }
    }

    public final void setShielded(boolean active) {
        this.active = active;
        if (active) {
            // Activation hides the boss behind a SpiralBurst and parks it in subState 1 only
            // during an unfinished drop entrance; tick brings it back.
            if (!phaseDone && stageAnimated) {
                setSubState(1);
                shieldEffect = new SpiralBurst(drawX, drawY);
                stage.addParticle(shieldEffect);
                visible = false;
            }

        } else {
            setPose(recoilPose);
        }
    }

    public final void chooseAttack() {
        // A dead target keeps the boss in state 1, where it idles if phases are on.
        if (playerTarget.health == 0) {
            setState(1);
            return;
        }
        // Draws 0 and 1 map to attack 1, 2 to attack 2 and 3 to attack 3, so attack 1 gets two of
        // the four values.
        int attack = Game.random.nextRandomBelow(4);
        if (attack >= 2) {
            if (attack < 3) {
                attack = 2;
            } else {
                attack = 3;
            }
        } else {
            attack = 1;
        }
        setState(attack);

    }


}
