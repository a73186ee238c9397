/*
 * Drives a boss body through a state machine keyed by integer state codes, on top of ThunderLevel.
 * The constructor builds pose tables and, on difficulty 2, swaps in simpler poses, one hit point
 * and a flat color. Each update applies gravity and ground pinning, tracks the start and end of a
 * stun, then runs the logic of the current state. onStateEnter and onSubStateEnter set pose, speed
 * and part switches on each transition; the sub-state handler also kills and launches the attached
 * boss. collectNearbyEnemies and launchAttack find enemy ships in range and rotate through throw,
 * toss and chase attacks. drawSprites layers the after-image trail, the body, the chase tether and
 * the boss.
 */
package unnamed;

import java.util.List;

public final class BossLevel extends ThunderLevel {
    /**
     * State codes compared with state and passed to setState; the remaining codes (idle, init,
     * throw, toss, reset) are declared at the end of the class.
     */
    private static final int STATE_CHASE = 106;
    private static final int STATE_AFTER_IMAGE = 109;
    private static final int STATE_WEAKENED = 108;
    private static final int STATE_SLAM = 102;
    private static final int STATE_CHARGE = 103;

    /**
     * Pose used when sub-state 1 or 3 is entered; it has no simple variant, so difficulty 2 keeps
     * it.
     */
    public final int[][] entrancePattern;
    /**
     * Trail of copied poses, each an int[2][11], kept index for index with ghostData; the
     * after-image state trims it so at most 9 entries remain.
     */
    public final ObjectList ghosts;
    /**
     * One int[] {drawX, drawY} per entry of ghosts, at the same index, giving where that copied
     * pose is drawn.
     */
    public final ObjectList ghostData;

    /**
     * Remembers whether the body was stunned on an earlier update, so update can disable the parts
     * once when a stun starts and return to STATE_INIT once it ends.
     */
    public boolean wasStunned;

    /** Set while the body bursts; drawSprite then uses the darker arc angles. */
    public boolean bursting;
    /** True when pose holds shapes already multiplied by scale. */
    public boolean scaled;

    /**
     * Set only on difficulty 2; drawSprite then draws a single arc instead of calling the
     * superclass sprite.
     */
    public boolean simpleMode;

    /**
     * Stays at 0 until it gets a positive value; update then adds 1 each frame and clears it on
     * reaching 500, so a value of 1 returns to 0 after 499 updates.
     */
    public int cooldownTimer;
    /**
     * The first ship in the list from the last non-empty launchAttack; in STATE_CHASE it is moved
     * along a path around anchor point 2 and joined to the body by a drawn line.
     */
    public Actor2 target;
    public int[][] offsetPattern;
    /**
     * Held while charging, while tossing, on entering sub-state 2, and from age 2 of sub-state 3.
     */
    public int[][] shootPattern;
    public final int[][] stunnedPattern;
    /**
     * Looped while the body runs faster than -15.3 in STATE_INIT and in sub-state 0; on difficulty
     * 2 it is replaced by the nine simple idle frames.
     */
    public int[][][] chargePattern;
    public int[][] pickupPattern;
    public int[][] restPattern;
    /**
     * Angle fed to the chase path; reset to -π on entering STATE_CHASE and advanced by 0.8 each
     * frame while no ship is in range.
     */
    public double swingAngle;
    /**
     * Taken modulo 3 in launchAttack to pick throw (0), toss (1) or chase (2); launchAttack
     * increments it after each call and clears it on an empty list.
     */
    public int attackCounter;
    /**
     * Nine frames played once during STATE_RESET; the last two frames are the same.
     */
    public final int[][][] attackPattern;
    /**
     * Shown during STATE_SLAM on any frame where ships are in range.
     */
    public int[][] deathPattern;

    /**
     * Boss updated and rendered through this body; sub-states 2, 3 and 4 dereference it, so it
     * must be set before they are entered.
     */
    public Boss boss;
    public int[][][] idlePattern;

    public int[][] weakenedPattern;

    /**
     * Every pose is two rows of eleven ints, one entry per point; the after-image copy depends on
     * that width.
     */
    public BossLevel() {
        // region /* FIELDS */

        idlePattern = new int[][][] {
                {
                        { -11, -5, -14, -8, 4, -6, -9, 4, 8, 8, 18 },
                        { 20, 10, -7, 1, 0, -7, -10, -11, -4, 10, 7 }
                },
                {
                        { 16, 9, -19, -7, 3, -9, -12, -3, 5, -8, 2 },
                        { 20, 12, -2, 3, 4, -3, -6, -9, -7, 9, 7 }
                },
                {
                        { 5, -2, -12, -3, 5, -7, -9, 4, 7, 0, 9 },
                        { 20, 11, 4, 2, 3, -3, -6, -3, 4, 12, 11 }
                },
                {
                        { 12, 1, 8, 2, 5, -6, -9, -2, -7, -6, -1 },
                        { 17, 13, 2, -4, 3, -5, -8, 0, 7, 12, 20 }
                },
                {
                        { 20, 9, 8, 4, 4, -6, -9, -8, -14, -5, -11 },
                        { 2, 9, -4, -11, 0, -7, -10, 1, -7, 10, 20 }
                }
        };
        // Nine frames that read the same forwards and backwards: frames 5 to 8 repeat frames 3 to
        // 0, so a loop sways out and back.
        int[][][] simpleIdlePattern = {
                {
                        { -11, -8, -6, 0, -2, 2, 5, 3, 8, 0, 9 },
                        { 20, 9, -5, 2, 1, -8, -12, 1, -2, 13, 4 }
                },
                {
                        { -5, -2, -3, 1, -2, 2, 3, 3, 4, -1, 5 },
                        { 20, 9, -5, 2, 1, -10, -13, 2, -4, 14, 16 }
                },
                {
                        { -1, -1, -6, -1, -2, 1, 4, 0, 3, -2, -2 },
                        { 20, 10, -2, 3, 1, -10, -13, 3, -1, 11, 20 }
                },
                {
                        { 5, -1, 4, 3, -2, 2, 3, 1, -3, -2, -5 },
                        { 16, 14, -4, 2, 1, -10, -13, 2, -5, 9, 20 }
                },
                {
                        { 9, 0, 8, 3, -2, 2, 5, 0, -6, -8, -11 },
                        { 4, 13, -2, 1, 1, -8, -12, 2, -5, 9, 20 }
                },
                {
                        { 5, -1, 4, 3, -2, 2, 3, 1, -3, -2, -5 },
                        { 16, 14, -4, 2, 1, -10, -13, 2, -5, 9, 20 }
                },
                {
                        { -1, -1, -6, -1, -2, 1, 4, 0, 3, -2, -2 },
                        { 20, 10, -2, 3, 1, -10, -13, 3, -1, 11, 20 }
                },
                {
                        { -5, -2, -3, 1, -2, 2, 3, 3, 4, -1, 5 },
                        { 20, 9, -5, 2, 1, -10, -13, 2, -4, 14, 16 }
                },
                {
                        { -11, -8, -6, 0, -2, 2, 5, 3, 8, 0, 9 },
                        { 20, 9, -5, 2, 1, -8, -12, 1, -2, 13, 4 }
                }
        };
        chargePattern = new int[][][] {
                {
                        { -11, -9, -19, -18, 4, -6, -10, 4, 7, 11, 22 },
                        { 20, 9, -10, 3, 4, -4, -6, -10, 1, 9, 6 }
                },
                {
                        { 16, 7, -22, -7, 0, -11, -15, -7, 2, -12, 1 },
                        { 20, 13, 5, 6, 7, 2, 0, -7, -7, 11, 11 }
                },
                {
                        { 5, -4, -12, -3, 4, -7, -10, 0, 8, 0, 8 },
                        { 20, 14, 7, 8, 7, 2, 0, -1, 0, 15, 16 }
                },
                {
                        { 6, 0, 8, 0, 2, -7, -11, -2, -9, -7, -1 },
                        { 18, 16, 5, 0, 7, 0, -1, 5, 10, 15, 20 }
                },
                {
                        { 22, 11, 5, 2, 4, -7, -10, -16, -16, -4, -11 },
                        { 6, 11, 1, -7, 4, -1, -4, 3, -10, 10, 20 }
                }
        };
        restPattern = new int[][] {
                { 6, -4, -12, -8, -4, -8, -12, -21, -31, -10, -14 },
                { 20, 13, -3, 3, 4, -4, -8, -7, -6, 11, 20 }
        };
        // Each simple table is a local that replaces its field only on difficulty 2 and is
        // otherwise discarded.
        int[][] simpleRestPattern = {
                { -11, -8, -18, -7, -2, 2, 5, 0, 8, 0, 9 },
                { 20, 9, -9, -9, 1, -8, -12, 3, 1, 13, 4 }
        };
        shootPattern = new int[][] {
                { -19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12 },
                { -22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20 }
        };
        int[][] simpleShootPattern = {
                { -3, -8, -16, -6, -2, 2, 7, 0, 8, -8, -17 },
                { 20, 9, -1, 1, 1, -8, -10, 3, 1, -7, -16 }
        };
        offsetPattern = new int[][] {
                { 3, -2, -9, 2, 0, 0, 0, 4, 5, -1, -3 },
                { 20, 10, -4, 1, 4, -8, -15, 0, 8, 10, 20 }
        };
        int[][] simpleOffsetPattern = {
                { -3, -6, -8, -6, -3, 0, 6, 4, 11, 3, 3 },
                { 20, 11, -26, -13, 2, -8, -12, 2, 2, 10, 20 }
        };
        pickupPattern = new int[][] {
                { -31, -12, -25, -12, 0, -9, -14, 2, 11, 3, 22 },
                { 6, 4, 0, 0, 4, -4, -7, -10, -5, 10, 3 }
        };
        int[][] simplePickupPattern = {
                { 8, -1, -14, -6, -2, -1, 4, 2, 11, 1, 5 },
                { 17, 14, -2, 2, 4, -7, -11, 2, 2, 18, 6 }
        };
        deathPattern = new int[][] {
                { -31, -12, -34, -23, 0, -9, -14, 2, -1, 3, 22 },
                { 6, 4, -7, -8, 4, -4, -7, -10, -5, 10, 3 }
        };
        int[][] simpleDeathPattern = {
                { 8, -1, -17, -8, 0, -8, -17, 2, 9, 1, 5 },
                { 17, 14, -7, -6, 4, -6, -7, 2, -2, 18, 6 }
        };
        weakenedPattern = new int[][] {
                { -8, -6, -3, -9, 3, -1, -6, -6, -2, -1, 7 },
                { 20, 12, -5, 1, 5, -3, -7, 3, -5, 12, 20 }
        };
        int[][] simpleWeakenedPattern = {
                { -5, -2, -5, 1, -2, 2, 5, 3, 7, -1, 3 },
                { 20, 9, -2, 2, 1, -10, -12, 2, -2, 14, 20 }
        };
        stunnedPattern = new int[][] {
                { 0, -6, -13, -7, 0, -2, 1, 6, -6, -1, 9 },
                { 20, 12, -4, 1, 2, -9, -14, -2, -5, 9, 20 }
        };
        // Frame 6, which reset holds once playback ends, has every y value between 13 and 18 and
        // reaches -52 in x.
        attackPattern = new int[][][] {
                {
                        { -4, -1, -7, -3, 4, 0, -5, -1, -4, 4, 8 },
                        { 20, 11, 5, -3, 3, -8, -10, 1, 8, 11, 20 }
                },
                {
                        { -1, -7, -22, -15, -3, -9, -7, -10, -16, -3, 8 },
                        { 15, 7, -3, -5, -2, -10, -16, -2, 4, 7, 15 }
                },
                {
                        { -1, -9, -27, -19, -11, -14, -12, -13, -20, -6, 5 },
                        { 10, 3, -7, -10, -6, -14, -19, -6, -1, 1, 6 }
                },
                {
                        { -1, -12, -33, -24, -14, -20, -18, -19, -26, -8, 2 },
                        { 5, -1, -8, -11, -7, -15, -20, -9, -3, -3, 0 }
                },
                {
                        { -1, -15, -39, -32, -18, -26, -24, -27, -34, -12, 0 },
                        { 10, 6, 2, -2, 0, -7, -12, -2, 3, 3, 8 }
                },
                {
                        { -1, -15, -47, -40, -21, -32, -32, -34, -43, -14, 0 },
                        { 15, 14, 7, 5, 11, 1, -4, 8, 13, 11, 13 }
                },
                {
                        { -1, -15, -52, -47, -24, -35, -39, -42, -52, -13, 0 },
                        { 20, 19, 14, 13, 16, 16, 15, 18, 18, 18, 18 }
                },
                {
                        { -20, -15, -52, -47, -24, -35, -39, -42, -52, -12, -12 },
                        { -7, 7, 14, 13, 16, 16, 15, 18, 18, 7, -6 }
                },
                {
                        { -20, -15, -52, -47, -24, -35, -39, -42, -52, -12, -12 },
                        { -7, 7, 14, 13, 16, 16, 15, 18, 18, 7, -6 }
                }
        };
        entrancePattern = new int[][] {
                { -2, -8, -11, -4, -1, -2, -2, 6, 11, 6, 12 },
                { 11, 0, 3, -1, 2, -9, -14, -4, 3, 12, 20 }
        };
        // Difficulty 2 sets one hit point, reuses the simple idle frames for charging, gives both
        // colors the same flat value and turns effects off; the stunned, attack and entrance poses
        // stay as they are.
        if (Game.scene.getDifficulty() == 2) {
            startHealth = 1;
            chargePattern = simpleIdlePattern;
            idlePattern = simpleIdlePattern;
            restPattern = simpleRestPattern;
            shootPattern = simpleShootPattern;
            offsetPattern = simpleOffsetPattern;
            pickupPattern = simplePickupPattern;
            deathPattern = simpleDeathPattern;
            weakenedPattern = simpleWeakenedPattern;
            secondaryColor = Color2.SIMPLE_BODY;
            primaryColor = secondaryColor;
            simpleMode = true;
            showEffects = false;
        } else {
            // Both colors take the one value returned by the scene's character color lookup.
            primaryColor = secondaryColor = Game.scene.getCharacterColor("megata", GameConstants.COLOR_DARK_GREEN_BROWN);
        }
        // Copied after the difficulty branch, so difficulty 2 starts with 1 health.
        health = startHealth;

        // endregion /* FIELDS */

        setBaseSize(7.0);
        setPattern(idlePattern[0]);
        // Read from scale after setBaseSize runs; the products are truncated to int, so a scale of
        // 1.05 gives 21 by 42.
        hitWidth = width = (int) (20 * scale);
        hitHeight = height = (int) (scale * 40);
        disabled = true;
        // -12.3 is the cruising speed; STATE_INIT eases any faster leftward speed back to it, and
        // idle and init entries set it again.
        speed = -12.3;
        vx = -12.3;
        bursting = false;

        // The core starts with the body's health; the core and the four limbs stay disabled until
        // STATE_INIT is entered.
        core.health = health;
        core.hitWidth = 50;
        core.hitHeight = 50;
        core.width = 50;
        core.height = 50;
        leftFin.disabled = true;
        rightFin.disabled = true;
        frontLeg.disabled = true;
        rearLeg.disabled = true;

        // Added to vy on every update outside the after-image state.
        gravity = 0.1;

        ghosts = new ObjectList();
        ghostData = new ObjectList();
        boltImage = null;
    }

    @Override
    public void update() {
        // Vertical speed grows by gravity every frame except during after-images, which keep
        // their height.
        if (state != STATE_AFTER_IMAGE) vy += gravity;
        // On reaching the ground line (y 0), the body is pinned at -height/2 with no vertical motion.
        // Integer division truncates, so a height of 41 gives -20.
        if (groundClearance() <= 0) {
            vy = 0.0d;
            setY(-height / 2);
        }

        // A stun ended since the last update; entering STATE_INIT re-enables every part through
        // onStateEnter.
        if (wasStunned && !isStunned()) {
            wasStunned = false;
            setState(STATE_INIT);
        }

        // Idle loops its frames, stepping every 5 frames, and switches to STATE_INIT at age 375.
        if (state == STATE_IDLE) {
            playPattern(idlePattern, age, 5, true);
            if (age == 375) setState(STATE_INIT);
        } else if (isStunned()) {
            // Only the first stunned frame disables the core and limbs; later frames just slow the
            // body and hold the stunned pose.
            if (!wasStunned) {
                wasStunned = true;
                core.disabled = true;
                leftFin.disabled = true;
                rightFin.disabled = true;
                frontLeg.disabled = true;
                rearLeg.disabled = true;
            }
            // Leftward drift shrinks by 0.3 per frame and stops at 0, e.g. -0.5, -0.2, then 0.1
            // clamped to 0; rightward speed is left unchanged.
            if (vx < 0 && (vx += 0.3) > 0) vx = 0.0;
            setPattern(stunnedPattern);
        } else {
            ObjectList bulletList;
            switch (state) {
                case STATE_INIT:
                    // Speed beyond cruising eases back by 0.1 per frame and clamps at -12.3, e.g.
                    // -12.35 becomes -12.25, which is then set to -12.3.
                    if (vx < -12.3 && (vx += 0.1) > -12.3) vx = -12.3;
                    // Only speeds more than 3 beyond cruising count as fast; they spawn a wave
                    // every fourth frame and play the charge frames stepping every 3 frames.
                    boolean faster = vx < -15.3;
                    if (faster && age % 4 == 0) {
                        Game.scene.addParticle(new WaveSprite((int) anchorX(0), -10.0, 3.0));
                    }

                    if (faster) {
                        playPattern(chargePattern, age, 3, true);
                    } else {
                        playPattern(idlePattern, age, 5, true);
                    }
                    // A limb at zero health switches to STATE_CHARGE; this runs before the limb
                    // resets at the end of update, so the zero is still visible here.
                    if (frontLeg.health == 0 || rearLeg.health == 0) {
                        setState(STATE_CHARGE);
                    }

                    // Scans from the last enemy to the first; the first TriggerObstacle to the
                    // left of the body that is not dead and whose mainBody has zero health sends
                    // the body into STATE_RESET.
                    ObjectList enemies = game.enemies;
                    if (enemies.items.size() != 0 && !isStunned()) {
                        for (int i = enemies.items.size() - 1; i >= 0; i--) {
                            Actor2 enemy = (Actor2) enemies.get(i);
                            if (enemy.drawX < drawX && enemy instanceof TriggerObstacle) {
                                if (enemy.isDead()) continue;
                                if (((TriggerObstacle) enemy).mainBody.health != 0) continue;
                                setState(STATE_RESET);
                                break;
                            }
                        }
                    }
                    break;
                case STATE_SLAM:
                    // Ships in range while slamming are killed and flung left with a random upward
                    // speed below 15.
                    bulletList = collectNearbyEnemies();
                    List bullets = bulletList.items;
                    if (bullets.size() != 0) {
                        setPattern(deathPattern);
                        for (int i = 0; i < bullets.size(); i++) {
                            Actor2 bullet = (Actor2) bulletList.get(i);
                            bullet.die();
                            bullet.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
                        }
                    }
                    // The ground check sets vy to exactly 0, which ends the slam on landing.
                    if (vy == 0.0d) setState(STATE_INIT);
                    break;
                case STATE_CHARGE:
                    // A mine with zero health stops the body; the return to STATE_INIT at age 80
                    // happens only while the mine still has health, so otherwise the body stays in
                    // STATE_CHARGE.
                    if (vx != 0.0 && Game.scene.getMine().health == 0) {
                        vx = 0.0;
                    }
                    if (age == 80 && Game.scene.getMine().health != 0) {
                        setState(STATE_INIT);
                    }
                    break;
                case STATE_THROW:
                case STATE_TOSS:
                    // With no ship in range, throw and toss end at age 20; with ships in range,
                    // launchAttack starts the next attack at once.
                    bulletList = collectNearbyEnemies();
                    if (bulletList.items.size() == 0) {
                        if (age == 20) {
                            setState(STATE_INIT);
                        }
                    } else {
                        launchAttack(bulletList);
                    }
                    break;
                case STATE_CHASE:
                    bulletList = collectNearbyEnemies();
                    if (bulletList.items.size() == 0) {
                        // The target is placed by cosineAffine and sineAffine from swingAngle, 200
                        // and anchor point 2; at age 30 it is thrown left and the body returns to
                        // STATE_INIT.
                        swingAngle += 0.8;
                        if (target != null) {
                            double cx = anchorX(2);
                            double cy = anchorY(2);
                            double tx = Helpers.cosineAffine(swingAngle, 200.0, cx);
                            double ty = TextUtil.sineAffine(swingAngle, 200.0, cy);
                            target.setPosition(tx, ty);
                        }
                        if (age == 30) {
                            if (target != null) {
                                target.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
                            }
                            setState(STATE_INIT);
                        }
                    } else {
                        launchAttack(bulletList);
                    }
                    break;
                case STATE_RESET:
                    // Leftward speed shrinks by 0.15 per frame to 0 while the attack frames play
                    // once, stepping every 3 frames.
                    if (vx < 0 && (vx += 0.15) > 0) vx = 0.0;

                    if (age < 70) {
                        playPattern(attackPattern, age, 3, false);
                    } else if (age == 70) {
                        // At age 70 the pose is held at index length - 3, which is 6 for the nine
                        // frames, until the return to STATE_INIT at age 200.
                        setPattern(attackPattern[attackPattern.length - 3]);
                    }
                    if (age == 200) {
                        setState(STATE_INIT);
                    }
                    break;
                case STATE_AFTER_IMAGE:
                    // keep a short trail of the last shapes and positions
                    if (subState < 2 && age % 3 == 0) {
                        // Fixed at 11 points per row. Every pattern here has 11 columns, and a
                        // longer pose would overflow this copy.
                        int[][] copyShape = new int[2][11];
                        // When scaled is set, each point is multiplied by scale and truncated;
                        // otherwise the rows are copied as they are.
                        if (scaled) {
                            for (int i = pose[0].length - 1; i >= 0; i--) {
                                copyShape[0][i] = (int) (pose[0][i] * scale);
                                copyShape[1][i] = (int) (scale * pose[1][i]);
                            }
                        } else {
                            System.arraycopy(pose[0], 0, copyShape[0], 0, pose[0].length);
                            System.arraycopy(pose[1], 0, copyShape[1], 0, pose[1].length);
                        }
                        ghosts.add(copyShape);
                        ghostData.add(new int[] { drawX, drawY });
                        // Adding the tenth entry drops the oldest from both lists, so a trail
                        // built every third frame holds at most 9 copies.
                        if (ghosts.items.size() == 10) {
                            ghosts.removeAt(0);
                            ghostData.removeAt(0);
                        }
                    }
                    // Sub-state 0 plays the charge frames with waves every fourth frame; sub-state
                    // 3 switches to the shoot pose at age 2; the others keep the pose they were
                    // given on entry.
                    switch (subState) {
                        case 0:
                            playPattern(chargePattern, age, 3, true);
                            if (age % 4 == 0) Game.scene.addParticle(new WaveSprite((int) anchorX(0), -10.0, 3.0));
                            break;
                        case 3:
                            if (age == 2) {
                                setPattern(shootPattern);
                            }
                            break;
                    }
                    if (boss != null) {
                        boss.update(null);
                    }
                    break;
                case STATE_WEAKENED:
                    // Horizontal speed rises by 0.4 per frame and is clamped to 0 once above it.
                    if (0.0 < (vx += 0.4)) vx = 0.0;
                    // At age 50 the scene leaves the slow mode that entering STATE_WEAKENED turned
                    // on.
                    if (age == 50) {
                        Game.scene.setFpsSlow(false);
                    }
                    break;
            }
        }

        // Limbs at zero health reset after the state logic, so the STATE_INIT limb check has
        // already seen the zero.
        if (frontLeg.health == 0) frontLeg.reset();
        if (rearLeg.health == 0) rearLeg.reset();

        if (cooldownTimer > 0) {
            cooldownTimer++;
            if (cooldownTimer == 500) {
                cooldownTimer = 0;
            }
        }
    }

    @Override
    public boolean isArmed() {
        // The body is never armed during the after-image state, whatever the superclass reports.
        return state != STATE_AFTER_IMAGE && super.isArmed();
    }

    @Override
    public void onSubStateEnter(int type) {
        switch (type) {
            case 1:
                // Sub-state 1 jumps left and up at (-4, -15), first raising y by one unit as the
                // slam entry does.
                setPattern(entrancePattern);
                vx = -4.0;
                vy = -15.0;
                setY(drawY - 1);
                break;
            case 2:
            case 3:
                // Sub-states 2 and 3 differ only in pose; both kill the boss, restore its base
                // pose and upright rotation, and knock it away at (-20, -40) with a sound.
                setPattern(type == 2 ? shootPattern : entrancePattern);
                boss.onDeath();
                boss.setPattern(boss.basePattern);
                boss.rotation = 0.0;
                boss.knockedAway = true;
                boss.vx = -20.0;
                boss.vy = -40.0;
                Game.scene.playSound("hofuru");
                break;
            case 4:
                // Sub-state 4 stops the body and starts a slow downward drift; the boss is killed,
                // placed at y -620, doubled in scale and set dropping at (-2, -3).
                vx = 0.0;
                vy = 1.0;
                boss.onDeath();
                boss.setY(-620.0);
                boss.vx = -2.0;
                boss.vy = -3.0;
                boss.dropping = true;
                boss.scale = 2.0;
                Game.scene.playSound("hofuru");
                break;
        }
    }

    @Override
    public int getFrameCount() {
        // Frame count is the current age.
        return age;
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // The simple arc box is centered on point 6 and is 10 * scale wide, e.g. 20 by 20 at scale
        // 2. Its fifth argument is 50 or 75 while bursting and 180 or 155 otherwise, the second
        // value of each pair applying at zero health.
        if (simpleMode) {
            int color;
            if (bursting) {
                color = health == 0 ? 75 : 50;
            } else {
                color = health == 0 ? 155 : 180;
            }
            canvas.fillArc((int) (xs[6] - scale * 5), (int) (ys[6] - scale * 5), (int) (scale * 10), (int) (scale * 10), color, 310);
        } else {
            super.drawSprite(canvas, xs, ys, scale);
        }
    }

    @Override
    public void drawSprites(Canvas2 canvas) {
        // Trail copies are drawn oldest first; the last color argument drops by 20 per step back
        // from the newest, so with 9 copies it runs from 95 for the oldest up to 255 for the
        // newest.
        if (state == STATE_AFTER_IMAGE && ghosts.items.size() != 0) {
            int len = ghosts.items.size();
            for (int i = 0; i < len; i++) {
                Helpers.setColorArgb(0, 0, 180, 255 - (len - i - 1) * 20, canvas);
                int[][] shape = (int[][]) ghosts.get(i);
                int[] eff = (int[]) ghostData.get(i);
                drawWithAlpha(canvas, shape[0], shape[1], eff[0], eff[1], scale, false);
            }
        }
        // The body is drawn over the trail; the chase tether from anchor point 2 to the target and
        // then the boss are drawn over the body.
        super.drawSprites(canvas);
        if (state == STATE_CHASE && target != null) {
            Helpers.setColorRgb(150, 40, 0, canvas);
            int cx = (int) anchorX(2);
            int cy = (int) anchorY(2);
            canvas.drawLine(cx, cy, target.drawX, target.drawY, 4.0);
        }
        if (boss != null) {
            boss.render(canvas);
        }
    }

    @Override
    public void onStateEnter(int newState) {
        // While state is already STATE_WEAKENED every entry action is skipped, so no pose, speed
        // or part change applies.
        if (state == STATE_WEAKENED) return;
        switch (newState) {
            case STATE_IDLE:
                setPattern(idlePattern[0]);
                vx = -12.3;
                break;
            // STATE_INIT is the only entry that re-enables the core and limbs; STATE_RESET and
            // STATE_AFTER_IMAGE disable them.
            case STATE_INIT:
                core.disabled = false;
                leftFin.disabled = false;
                rightFin.disabled = false;
                frontLeg.disabled = false;
                rearLeg.disabled = false;
                setPattern(idlePattern[0]);
                vx = -12.3;
                break;
            case STATE_SLAM:
                vx = -11.0;
                vy = -6.0;
                // Raising y by one unit before the (-11, -6) leap, as sub-state 1 also does.
                setY(drawY - 1);
                setPattern(pickupPattern);
                break;
            case STATE_CHARGE:
                setPattern(shootPattern);
                vx = 0.0;
                break;
            case STATE_THROW:
                setPattern(restPattern);
                vx = 0.0;
                break;
            case STATE_TOSS:
                setPattern(shootPattern);
                vx = 0.0;
                break;
            case STATE_CHASE:
                setPattern(offsetPattern);
                swingAngle = -Math.PI;
                vx = 0.0;
                break;
            case STATE_RESET:
                core.disabled = true;
                leftFin.disabled = true;
                rightFin.disabled = true;
                frontLeg.disabled = true;
                rearLeg.disabled = true;
                break;
            case STATE_AFTER_IMAGE:
                core.disabled = true;
                leftFin.disabled = true;
                rightFin.disabled = true;
                frontLeg.disabled = true;
                rearLeg.disabled = true;
                // -24.6 is twice the cruising speed.
                vx = -24.6;
                break;
            case STATE_WEAKENED:
                setPattern(weakenedPattern);
                // Slow mode stays on until the weakened state reaches age 50.
                Game.scene.setFpsSlow(true);
                break;
        }
    }

    /**
     * Returns living EnemyShips whose distanceSqToActor is below 90000 while slamming, or 160000
     * otherwise.
     */
    public final ObjectList collectNearbyEnemies() {
        ObjectList enemies = Game.scene.getEnemies();
        ObjectList result = new ObjectList();
        double threshold = state == STATE_SLAM ? 90000.0 : 160000.0;
        double nearest = threshold;
        for (int i = enemies.items.size() - 1; i >= 0; i--) {
            Actor2 enemy = (Actor2) enemies.get(i);
            if (!(enemy instanceof EnemyShip) || enemy.health == 0) continue;
            double dist = distanceSqToActor(enemy);
            if (dist < threshold) {
                // A ship that beats the running nearest goes to the front, others are appended, so
                // only index 0 is the nearest. Scanning distances 50, 20, 30 gives [50], then [20,
                // 50], then [20, 50, 30]; a tie with the nearest is appended.
                if (dist < nearest) {
                    result.insert(0, enemy);
                    nearest = dist;
                } else {
                    result.add(enemy);
                }
            }
        }
        return result;
    }

    public final void launchAttack(ObjectList enemies) {
        // The current chase target is thrown left before the next attack, so it is not left frozen
        // in place.
        if (state == STATE_CHASE && target != null) {
            target.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
        }
        List list = enemies.items;
        if (list.size() == 0) attackCounter = 0;
        // Successive calls rotate throw, toss, chase; an empty list restarts the rotation at throw
        // and leaves target unchanged.
        int mode = attackCounter++ % 3;
        if (mode == 0) {
            setState(STATE_THROW);
        } else if (mode == 1) {
            setState(STATE_TOSS);
        } else {
            setState(STATE_CHASE);
        }
        // The nearest ship becomes the new target and every ship in the list is killed. Throw
        // flings it left, toss first moves it near anchor 0 (20 lower, plus a random signed offset
        // up to 10) then flings it, and chase stops it so the chase state can swing it.
        if (list.size() > 0) {
            target = (Actor2) enemies.get(0);
            for (int i = 0; i < list.size(); i++) {
                Actor2 e = (Actor2) enemies.get(i);
                e.die();
                if (mode == 0) {
                    e.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
                } else if (mode == 1) {
                    e.setY(anchorY(0) + 20.0 + Game.random.nextRandomSigned(10));
                    e.setVelocity(-40.0, -Game.random.nextRandomBelow(15));
                } else {
                    e.setVelocity(0.0, 0.0);
                }
            }
        }
    }

    // region /* STATES */

    private static final int STATE_IDLE = 0;
    /**
     * Entered after a stun, charge, slam, reset or attack ends; its entry re-enables every part.
     */
    private static final int STATE_INIT = 101;
    private static final int STATE_THROW = 104;
    private static final int STATE_TOSS = 105;

    /**
     * Entered from STATE_INIT when a TriggerObstacle behind the body has a main body at zero
     * health.
     */
    private static final int STATE_RESET = 107;


    // endregion /* STATES */
}
