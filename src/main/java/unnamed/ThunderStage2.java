/*
 * A boss actor with two modes. While not aerial, tick plays an intro: a thunder flash at
 * thunderStart, a flickering growth of base size up to maxSpeed, then a health refill. While
 * aerial it runs states 0 (idle, facing the player), 1 (dash, strike when aligned), 2 (dodge after
 * a hit) and 3 (jump finisher that knocks the BossController back). takeDamage spawns GradientBeam
 * effects, picks the next state, and records each beam in two parallel lists that tick uses to
 * keep the beams pinned to body point 6. update replaces state 3 with a hofuru animation that ends
 * by clearing active, which hides the sprite.
 */
package unnamed;

public final class ThunderStage2 extends Enemy2 {
    /**
     * Beams spawned by takeDamage. The list is index-aligned with positions, which holds each
     * beam's random offset from point 6.
     */
    public ObjectList projectiles;

    public ObjectList positions;
    public BossController player;
    public int frameLength;

    public int[][] altFrames;
    public int[][] hurtFrames;

    public int[][] dodgeFrames;
    public int[][][] attackFrames;

    public int[][] idleFrames;
    public int[][][] chargeFrames;

    public int[][] landFrames;
    public int[][][] jumpFrames;

    public int[][][] hofuruFrames;
    public int[][][] thunderFrames;

    public int[][][] spinFrames;
    public Image thunderSprite;

    public int nextPhaseTime;
    public int alignTolerance;
    public int toggleCount;
    public int maxToggles;

    public int cooldown;
    public int cooldownReset;
    /**
     * Holds [left, right] limits. tick clamps drawX so that half the width stays inside them.
     */
    public int[] anchorRange;

    public boolean aerial;
    public boolean active;
    /**
     * Is 0 when idle. Otherwise it counts up each tick from 1 and resets at thunderInterval, and
     * it drives the fade of thunderSprite.
     */
    public int thunderTimer;
    public int thunderInterval;
    public int thunderStart;
    public double maxSpeed;
    /**
     * The base size currently applied during the intro growth; maxSpeed caps it.
     */
    public double targetSpeed;

    public ThunderStage2(double x, double y, int health) {
        super(x, y, health);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        // Once the hofuru animation clears active, the sprite stops drawing.
        if (active) {
            super.drawSprite(canvas, xs, ys, scale);
        }
    }

    @Override
    public final void update() {
        int[][][] hofuru = hofuruFrames;
        if (state == 3) {
            playAnimation(hofuru, age, 5, false);
            // Fires at the start of the second-to-last hofuru frame; with 8 frames that is age 30.
            // If blood is disabled, no beam is added and active stays true, but the sound below
            // still plays.
            if (age == (hofuru.length - 2) * 5 && !world.bloodDisabled) {
                world.addEffect(new GradientBeam(pointX(6), pointY(6), 2 * 10, -Math.PI / 2 + ((mirrored ? 1 : -1) * 30) * (Math.PI / 180)));
                active = false;
            }

            if (age == (hofuru.length - 2) * 5) world.playSound("hofuru");
        }
        else {
            super.update();
        }
    }

    @Override
    public final void takeDamage(int damage, Actor2 attacker) {
        super.takeDamage(damage, attacker);
        // No beam or state change once the hit is fatal.
        if (health <= 0) return;

        double startX = pointX(6);
        double startY = pointY(6);
        // The beam angle is 6 degrees in state 3, otherwise 60, each plus a random amount below
        // 20. Speed is 10 in state 3 and (int)(3.5*2)=7 otherwise.
        int baseAngle = state == 3 ? 6 : 10 * 6;
        int variance = state == 3 ? 10 * 2 : 10 * 2;
        int speed = (int) ((state == 3 ? 5 : 3.5) * 2);
        baseAngle += Game.random.nextRandomBelow(variance);
        // Tilts the -π/2 heading by baseAngle degrees, to the side chosen by mirrored.
        GradientBeam beam = new GradientBeam(startX, startY, speed, -Math.PI / 2 + ((mirrored ? 1 : -1) * baseAngle) * (Math.PI / 180));
        // A random jitter for this beam, kept in positions so that tick re-applies it every frame.
        int[] offset = {Game.random.nextRandomSigned(10 * 2), Game.random.nextRandomSigned(10 * 2)};
        positions.add(offset);
        projectiles.add(beam);
        world.addEffect(beam);
        // A hit during the jump goes to spin subState 2. A hit once toggleCount reaches maxToggles
        // starts the jump. Any other hit faces the player and dodges.
        if (state == 3) setSubState(2);
        else if (toggleCount == maxToggles) setState(3);
        else {
            updateFacingToPlayer();
            setState(2);
        }
    }

    @Override
    public final void startAttack(int attackType) {
        int[][] dodgeFrames = this.dodgeFrames;
        BossController boss = this.player;
        // Both guns start disabled for every attack; only the strike in state 1 enables the lower
        // gun.
        upperGun.disabled = true;
        lowerGun.disabled = true;
        if (attackType == 0) {
            vx = 0;
            vy = 0;
            setFrames(idleFrames);
            nextPhaseTime = 100 + Game.random.nextRandomBelow(80);
        }
        else if (attackType == 1) {
            // Dashes at speed 7 toward the BossController's x; the phase times out after 300 plus
            // a random offset.
            vx = 7 * (this.drawX >= boss.drawX ? -1 : 1);
            nextPhaseTime = 300 + Game.random.nextRandomBelow(180);
        }
        else if (attackType == 2) {
            // A repeat dodge while already dodging bumps toggleCount and alternates the frames,
            // altFrames on odd counts. A fresh dodge resets the count that takeDamage compares
            // with maxToggles.
            if (state == 2) {
                toggleCount++;
                if (toggleCount % 2 == 1) setFrames(altFrames);
                else setFrames(dodgeFrames);
            }
            else {
                toggleCount = 0;
                setFrames(dodgeFrames);
            }

            accX = 14 * (mirrored ? -1 : 1);
        }
        else if (attackType == 3) {
            toggleCount = 0;
            vx = 0;
            // State 10 is what the jump finisher in tick checks before knocking the BossController
            // back.
            boss.setState(10);
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        if (aerial || subState >= 1) super.drawBody(canvas);
    }

    @Override
    public final void draw(Canvas2 canvas, int layer) {
        // The layer is ignored; every layer draws the same way.
        draw(canvas);
    }

    @Override
    public final void draw(Canvas2 canvas) {
        if (thunderTimer != 0) {
            int timer = thunderTimer;
            // flickers between two alpha levels and fades as the timer grows
            int alpha = timer % 4 < 2 ? 220 : 110;
            // Example: timer 5 gives 220-5=215, and timer 6 gives 110-6=104. The image is drawn
            // 100 above renderY and is skipped once the faded value is no longer positive.
            int fadedAlpha = alpha - timer;
            if (fadedAlpha > 0) {
                Image sprite = thunderSprite;
                sprite.alpha = fadedAlpha;
                canvas.drawImage(sprite, renderX, renderY - 100);
            }
        }
        super.draw(canvas);
    }

    @Override
    public final void tick() {
        ObjectList positions = this.positions;
        int frameLength = this.frameLength;
        BossController player = this.player;
        ObjectList projectiles = this.projectiles;
        int[][][] jumps = this.jumpFrames;
        int[][][] attacks = this.attackFrames;
        super.tick();
        // The timer only advances once started at 1, and it resets after reaching thunderInterval.
        if (thunderTimer > 0) {
            thunderTimer++;
            if (thunderTimer == thunderInterval) {
                thunderTimer = 0;
            }
        }

        if (!aerial) {
            int[][][] thunders = thunderFrames;
            double maxSpeed = this.maxSpeed;
            int thunderStart = this.thunderStart;
            int sub = subState;
            if (sub == 0) {
                if (age == thunderStart) {
                    thunderTimer = 1;
                    world.playSound("thunder");
                    world.flash(2);
                }

                if (age >= thunderStart) {
                    // Keeps the vertical centre fixed while the base size changes; it is restored
                    // by setY below.
                    int centerY = drawY + (int) ((double) (height / 2));
                    int elapsed = age - thunderStart;
                    // Example: elapsed 0 gives phase 2, so half size and idle frames; elapsed 1
                    // gives phase 3, so the thunder frame. The look flips every 3 ticks.
                    int phase = (elapsed + 20) % 6;
                    targetSpeed = Helpers.scaleDivideOffset(elapsed, 0.5, 6.0, 1.0);
                    if (maxSpeed <= targetSpeed) targetSpeed = maxSpeed;

                    if (phase < 3) {
                        targetSpeed /= 2.0;
                        setFrames(idleFrames);
                    }
                    else setFrames(thunders[0]);

                    setBaseSize(targetSpeed);
                    setY(centerY - (int) ((double) (height / 2)));
                    // Exact equality holds here because the line above set targetSpeed to maxSpeed
                    // once it was reached. Halving on odd phases can delay this by up to 3 ticks.
                    if (targetSpeed == maxSpeed) setSubState(1);
                }
            }
            else if (sub == 1) {
                if (age >= 30) playAnimation(thunders, age - 30, 30, false);
                if (age % 3 == 1) world.playSound("energy");
                // Integer division runs first, so health rises by one every 3 ticks; age 30 gives
                // 10. Ticks where healthTick exceeds startHealth do not change health.
                int healthTick = (int) ((double) (age / 3));
                if (1 <= healthTick && healthTick <= startHealth) health = healthTick;

                // This holds for three consecutive ages, so setSubPhase(101) is called up to three
                // times.
                if (healthTick == (int) ((double) (startHealth / 2))) world.setSubPhase(101);
                if (health == startHealth) setSubState(2);
            }
        }
        else {
            if (state == 0) {
                updateFacingToPlayer();
                // nextPhaseTime was set by startAttack(0) to 100 plus a random offset.
                if (nextPhaseTime < age) setState(1);
            }
            else if (state == 1) {
                if (subState == 0) {
                    playAnimation(chargeFrames, age, 5, true);
                    if (player.health == 0) setState(0);
                    else {
                        int bossX = player.drawX;
                        // A stopped dash, for example after resetMotion, ends the attack.
                        if (vx == 0) {
                            setState(0);
                        }
                        else if (nextPhaseTime < age) {
                            setSubState(2);
                        }
                        else {
                            int dx = drawX - bossX;
                            ProxyHolder rng = MathUtil.random;
                            // Strikes only when within alignTolerance horizontally and the player
                            // is not busy.
                            if ((dx < 0 ? -dx : dx) < alignTolerance) {
                                if (player.isBusy()) setState(0);
                                else {
                                    setFrames(attacks[0]);
                                    setSubState(1);
                                }
                            }
                        }
                    }
                }
                else if (subState == 1) {
                    playAnimation(attacks, age, frameLength, false);
                    decayVelocity(0.4);
                    // Example: with frameLength 4 and 6 frames, the lower gun is on from age 12 to
                    // 24. The boss returns to idle after age 48, once vx has decayed to 0.
                    if (age == frameLength * 3) {
                        lowerGun.disabled = false;
                    }
                    else if (age == attacks.length * frameLength) lowerGun.disabled = true;

                    if (vx == 0 && (attacks.length + 6) * frameLength < age) setState(0);
                }
                else if (subState == 2 && vx != 0) {
                    decayVelocity(0.2);
                    if (vx == 0) setState(0);
                    else if (MathUtil.abs(vx) < 8) setFrames(hurtFrames);
                }
            }
            else if (state == 2) {
                // The dodge lasts at least 60 ticks and until accX has died away.
                if (accX == 0 && 60 < age) setState(0);
            }
            else if (state == 3) {
                if (subState == 0) {
                    playAnimation(jumps, age, 7, false);
                    // The offsets -50, -20, +20 and +50 at ages 7, 14, 21 and 28 sum to zero, so
                    // the jump lands at its start height.
                    if (age == 7) setY(drawY - 50);
                    else if (age == 7 * 2) setY(drawY - 20);
                    else if (age == 7 * 3) setY(drawY + 20);
                    else if (age == 7 * 4) setY(drawY + 50);
                    // The sound at age 35 takes the if branch. If the jump has exactly 5 frames,
                    // the cooldown start waits one more tick.
                    if (age == 7 * 5) {
                        world.playDoonSound();
                    }
                    else if (jumps.length * 7 <= age) {
                        cooldown = cooldownReset;
                        setSubState(1);
                    }
                }
                else if (subState == 2) {
                    playAnimation(spinFrames, age, 3, false);
                    // The spin entered from takeDamage returns to subState 1 at age 6 without
                    // resetting cooldown, so the countdown continues.
                    if (age == 1 + 5) {
                        setFrames(jumps[jumps.length - 1]);
                        setSubState(1);
                    }
                }
                else if (subState == 3) {
                    if (age == 50) setState(0);
                }

                if (subState == 1 || subState == 2) {
                    // Counts down in both the airborne and spin subStates. At zero the boss pushes
                    // off with accX 20 and lands in subState 3, which returns to idle at age 50.
                    cooldown--;

                    if (cooldown <= 0) {
                        int direction;
                        // The BossController is knocked back, with accX 25 along its own facing,
                        // only if startAttack(3) put it in state 10 and it is still there.
                        if (player.state == 10) {
                            direction = player.mirrored ? -1 : 1;
                            player.accX = 25 * direction;
                            player.setFrames(player.recoilFrames);
                            player.setSubState(3);
                        }

                        direction = mirrored ? -1 : 1;
                        accX = 20 * direction;
                        setFrames(landFrames);
                        setSubState(3);
                    }
                }
            }

            // Walks backwards so that removing from both lists together keeps them index-aligned.
            // This runs only in aerial mode.
            for (int index = projectiles.items.size() - 1; index >= 0; --index) {
                int[] offset = (int[]) positions.get(index);
                Sprite2 projectile = (GradientBeam) projectiles.get(index);
                if (projectile.finished) {
                    positions.removeAt(index);
                    projectiles.removeAt(index);
                }
                else {
                    int offsetX = offset[0];
                    int offsetY = offset[1];
                    projectile.setPosition(offsetX + pointX(6), offsetY + pointY(6));
                }
            }

            int x = drawX;
            int[] range = anchorRange;

            // Example: range {100, 500} and width 40 keep drawX within 120..480.
            if (x < range[0] + width / 2) setX(range[0] + width / 2);
            else {
                int rightLimit = range[1] - width / 2;
                if (rightLimit < x) setX(rightLimit);
            }

        }
    }

    @Override
    public final void resetMotion() {
        vx = 0;
        accX = 0;
    }

    @Override
    public final boolean isInState() {
        // True only while in subState 2.
        return subState == 2;
    }
}
