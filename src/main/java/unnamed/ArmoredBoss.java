/*
 * Boss actor run as a state machine: onCommand turns an order into a walk (state 2) or one of
 * three attacks (3, 4, 5), chosen by the order's height against the target. onStateEnter and
 * onSubStateEnter set velocity, pose tables and the rear leg's disabled flag, and tick advances
 * each phase and falls back to idle (state 1). A replacement BarrierActor carries the health,
 * onCollide throws touching ShipBase players in a way that depends on the current attack phase,
 * and takeDamage starts a knockback (state 7). At the end of every tick the body is clamped into
 * the stage's range bounds.
 */
package unnamed;

/**
 * States: 0 intro, 1 idle, 2 walk to targetX, 3, 4 and 5 attacks chosen by onCommand, 6 guard
 * (isOpen), 7 knockback after damage.
 */
public final class ArmoredBoss extends ThunderBoss4 implements BarrierOwner, UnitStateListener {
    /**
     * Point the boss walks or charges toward; set by onCommand for plain moves and by onStateEnter
     * for attacks 3, 4 and 5.
     */
    public double targetX;
    /**
     * Actor picked by the last onCommand; it is cleared at the start of every command, so it is
     * null after a plain move order.
     */
    public Actor2 targetActor;
    public final int[][][] sweepTable = { { { -4, -8, -11, -7, 3, -4, -5, 5, 1, 1, 8 }, { 20, 14, 20, 11, 14, 3, 3, 8, 15, 20, 20 } }, 
    { { -4, -3, -2, 3, 4, -1, -5, 7, 4, 1, 8 }, { 20, 11, 8, 0, 5, -7, -8, 1, 9, 13, 20 } } };
    public final int[][] chargeTable = { { -4, -3, -9, -2, 3, -1, -2, 8, 9, 2, 8 }, { 20, 11, 5, 1, 4, -8, -10, -1, 6, 12, 20 } };
    public final int[][][] diveTable = {
        { { 0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13 }, { 11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20 } },
        { { 1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0 }, { 20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20 } },
        { { 13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0 }, { 20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11 } },
        { { 0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1 }, { 20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20 } },
        { { 0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13 }, { 11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20 } }
    };
    public final int[][][] spinTable = {
        { { 1, -10, -15, 0, 0, -5, -7, 4, 9, 4, 13 }, { 15, 13, -8, -5, 7, 0, -3, 0, 5, 13, 20 } },
        { { 1, -4, -15, 0, 1, -5, -7, 3, 9, -2, 2 }, { 20, 14, -6, -4, 7, 0, -2, 1, 6, 14, 20 } },
        { { 13, 4, -15, 0, 0, -5, -7, 4, 9, -10, 1 }, { 20, 13, -8, -5, 7, 0, -3, 0, 5, 13, 15 } },
        { { 2, -2, -15, 0, 1, -5, -7, 3, 9, -4, 1 }, { 20, 14, -6, -4, 7, 0, -2, 1, 6, 14, 20 } },
        { { 1, -10, -15, 0, 0, -5, -7, 4, 9, 4, 13 }, { 15, 13, -8, -5, 7, 0, -3, 0, 5, 13, 20 } },
    };
    public final int[][] riseTable = { { -12, -8, -4, -9, -1, -7, -11, 0, 8, 2, 13 }, { 20, 12, 13, 7, 8, 0, -1, -6, -7, 15, 20 } };
    public final int[][] fallTable = { { 9, 0, -1, 5, -1, -5, -7, -1, 5, -12, -22 }, { 20, 13, 5, 6, 8, 2, -2, -6, -10, 2, -3 } };
    public final int[][][] strafeTable = {
        { { 1, -10, -10, -1, 0, -10, -14, -12, -23, 7, 18 }, { 15, 13, -3, 0, 7, 1, 2, 8, 6, 12, 20 } },
        { { 1, -4, -9, -1, 1, -10, -14, -13, -23, -2, 2 }, { 20, 14, -4, -1, 7, 2, 3, 9, 7, 14, 20 } },
        { { 18, 7, -10, -1, 0, -10, -14, -12, -23, -10, 1 }, { 20, 12, -3, 0, 7, 1, 2, 8, 6, 13, 15 } },
        { { 2, -2, -9, -1, 1, -10, -14, -13, -23, -4, 1 }, { 20, 14, -4, -1, 7, 2, 3, 9, 7, 14, 20 } },
        { { 1, -10, -10, -1, 0, -10, -14, -12, -23, 7, 18 }, { 15, 13, -3, 0, 7, 1, 2, 8, 6, 12, 20 } }
    };
    public final int[][] recoilTable = { { -14, -10, -31, -24, 0, -10, -14, -12, -23, 7, 18 }, { 20, 13, 2, 0, 7, 1, 2, 8, 6, 12, 20 } };
    public final int[][] guardTable = { { -7, -7, -8, -8, 1, 0, -2, -5, -5, 3, 12 }, { 20, 10, -6, 2, 6, -5, -8, 4, -5, 14, 20 } };
    public final int[][] collapseTable = { { -6, -6, -11, -5, 1, 3, 5, 12, 9, 1, 12 }, { 20, 12, 1, -4, 6, -5, -8, 0, 6, 13, 20 } };
    /**
     * Left and right x limits taken from the stage info; tick keeps the body centre between them,
     * inset by half the width.
     */
    public final int[] bounds;

    public ArmoredBoss() {
        super(0.0, 1.0);
        // Starting health depends on difficulty: 30 at difficulty 0, 5 at difficulty 2, and 10 for
        // any other value.
        int difficulty = world.getDifficulty();
        startHealth = 10;
        if (difficulty == 0) {
            startHealth = 30;
        } else if (difficulty == 2) {
            startHealth = 5;
        }
        health = this.startHealth;
        // The inherited shield ring is swapped for a BarrierActor sized unitScale × 12, with this
        // boss as owner, and it starts with the boss's health.
        detach(shieldRing);
        BarrierActor w = new BarrierActor((int) (unitScale * 12.0), this);
        shieldRing = w;
        w.health = health;
        attach(w);
        disabled = true;
        damage = 0;
        speed = 20.0;
        setBaseSize(5.0);
        // The width is halved after setBaseSize, so the body's collision is half as wide as the
        // base size gives.
        this.width /= 2;
        // Places the body half its height above y = 0; for example, a height of 100 gives
        // setY(-50).
        int y = -(int) (double) (height / 2);
        setY(y);
        // The shield ring takes the halved width and full height, so its hit area matches the
        // body.
        Actor2 ring = shieldRing;
        ring.hitWidth = this.width;
        ring.hitHeight = this.height;
        // The rear leg starts disabled with an 80 × 80 hit size; onStateEnter and onSubStateEnter
        // switch it on only during certain attack phases.
        Actor2 rear = rearLeg;
        rear.disabled = true;
        rear.hitWidth = 80;
        rear.hitHeight = 80;
        // The front leg and both fins are removed, so this boss keeps only the body, the shield
        // ring and the rear leg.
        detach(frontLeg);
        detach(leftFin);
        detach(rightFin);
        int[] stageBounds = world.getStageInfo().rangeBounds;
        bounds = stageBounds;
        bodyColor = deadColor = world.loadImage("yoroi", GameConstants.COLOR_GREEN);
        setAnimTable(sweepTable[0]);
    }

    @Override
    public final void tick() {
        // The inherited tick runs first, so the state checks below see this tick's position and
        // age.
        super.tick();
        Actor2 target = this.targetActor;
        int s = this.state;

        if (s == 0) {
            int t = age;
            // The intro pose waits 60 ticks and then plays with its time offset by 60, so it
            // starts from its first frame.
            if (60 < t) {
                animateTable(sweepTable, t - 60, 30, false);
            }
        } else {
            int[][][] table = this.diveTable;

            if (s == 2) {
                animateTable(table, age, 8, true);

                // Walking ends once the body is within speed pixels of targetX; speed is also the
                // size onStateEnter gives vx. With speed 20, drawX 105 and targetX 90, the gap is
                // 15, so the boss goes idle.
                if (MathUtil.abs(drawX - this.targetX) <= speed) {
                    setState(1);
                }
            } else {
                Actor2 leg = this.rearLeg;

                if (s == 3) {
                    int sub = this.subState;

                    if (sub == 0) {
                        animateTable(this.spinTable, age, 7, true);

                        if (target == null) {
                            setState(1);
                        } else {
                            double d = MathUtil.abs(drawX - this.targetX);
                            int dx = drawX - target.drawX;
                            double pos;

                            // Aim at whichever of the stored point and the target is farther away
                            if (d < (dx < 0 ? -dx : dx)) {
                                pos = this.targetX;
                            } else {
                                pos = target.drawX;
                            }

                            double vel = this.vx;
                            // Switches to the rise phase once the body is inside a 100-pixel
                            // window in front of pos in its direction of travel. For example,
                            // moving right toward pos 500, drawX 401 passes 400.
                            if (0.0 < vel && pos - 100.0 < drawX || vel < 0.0 && drawX < pos + 100.0) {
                                setSubState(1);
                            }
                        }
                    } else if (sub == 1) {
                        // The rear leg that onStateEnter enabled for this attack is disabled when
                        // age reaches 5 in the rise phase.
                        if (age == 5) {
                            leg.disabled = true;
                        }

                        // Goes back to idle when approachZero(2.0) returns true, or once age
                        // passes 50.
                        if (approachZero(2.0) || 50 < age) {
                            setState(1);
                        }
                    }
                } else if (s == 4) {
                    int sub = this.subState;

                    if (sub == 0) {
                        animateTable(table, age, 7, true);

                        if (target == null) {
                            setState(1);
                        } else {
                            double d = MathUtil.abs(drawX - this.targetX);
                            int dx = drawX - target.drawX;
                            double pos;

                            if (d < (dx < 0 ? -dx : dx)) {
                                pos = this.targetX;
                            } else {
                                pos = target.drawX;
                            }

                            double vel = this.vx;
                            // The same approach test as attack 3, with a wider 200-pixel window,
                            // so this attack stops farther from its point.
                            if (0.0 < vel && pos - 200.0 < drawX || vel < 0.0 && drawX < pos + 200.0) {
                                setSubState(1);
                            }
                        }
                    } else if (sub == 1) {
                        // After the stop that onSubStateEnter makes, the rear leg is enabled until
                        // age 5, and the attack returns to idle once age passes 40.
                        int t = age;
                        if (t == 5) {
                            leg.disabled = true;
                        } else if (40 < t) {
                            setState(1);
                        }

                    }
                } else {
                    if (s == 5) {
                        int sub = this.subState;
                        int[][][] strafe = this.strafeTable;

                        if (sub == 0) {
                            animateTable(strafe, age, 7, true);

                            double vel = this.vx;
                            // The charge ends when the body passes the overshoot point that
                            // onStateEnter set, or when vx has been zeroed (for example, by the
                            // range clamp).
                            if (0.0 < vel && this.targetX < drawX || vel < 0.0 && drawX < this.targetX || vel == 0.0) {
                                setSubState(2);
                            }
                        } else if (sub == 1) {
                            // Entered from onCollide when the targeted climber is caught; the
                            // charge goes on for up to 20 more ticks, or until vx is zero.
                            animateTable(strafe, age, 7, true);

                            if (20 < age || this.vx == 0.0) {
                                setSubState(2);
                            }
                        } else if (sub == 2 && (approachZero(1.5) || 50 < age)) {
                            setState(1);
                        }
                    } else {
                        // Knockback lasts until accX reaches zero or age passes 20, whichever
                        // comes first.
                        if (s == 7 && (accX == 0.0 || 20 < age)) {
                            setState(1);
                        }

                    }
                }
            }
        }

        // Keep the body inside the stage range
        int raw = this.bounds[0] + (int) (double) (this.width / 2);
        // With bounds[0] = 100 and width 60, the minimum x is 130. Crossing either edge stops all
        // horizontal motion and snaps the body back to the limit.
        if (drawX < raw) {
            this.vx = accX = 0.0;
            setX(raw);
        } else {
            raw = this.bounds[1] - (int) (double) (this.width / 2);
            if (raw < drawX) {
                this.vx = accX = 0.0;
                setX(raw);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // While alive and stunned, the body is not drawn on 3 of every 15 ticks, which makes it
        // blink.
        if (health > 0 && isStunned() && tickCount % 15 < 3) return;
        super.drawBody(canvas);
    }

    @Override
    public final void onStateEnter(int i) {
        Actor2 rear = rearLeg;
        // Every state entry disables the rear leg first; only attacks 3 and 5 turn it back on.
        rear.disabled = true;
        Actor2 target = targetActor;

        if (i == 1) {
            vx = 0.0;
            setAnimTable(chargeTable);
        } else if (i == 2) {
            double dir = (drawX < targetX) ? 1.0 : -1.0;
            vx = dir * speed;
        } else if (i == 3) {
            // With no target, attacks 3, 4 and 5 return early, and vx keeps whatever value it
            // already had.
            if (target == null) return;

            // targetX takes a snapshot of the target's x, and the charge runs at 1.5 × speed
            // toward it; with speed 20, vx is ±30.
            double pos = targetX = target.drawX;
            double dir = (drawX < pos) ? 1.0 : -1.0;
            vx = dir * 1.5 * speed;
            rear.disabled = false;
        } else if (i == 4) {
            if (target == null) return;

            double pos = targetX = target.drawX;
            double dir = (drawX < pos) ? 1.0 : -1.0;
            vx = dir * 1.5 * speed;
        } else if (i == 5) {
            if (target == null) return;

            double targetPos = target.drawX;
            double distance = MathUtil.abs(drawX - targetPos);
            // targetX is placed 1.2 × the distance away, past the target. From drawX 100 with the
            // target at 300, it becomes 340, and vx is +40 at speed 20.
            targetX = drawX + ((drawX < targetPos) ? 1.2 * distance : -1.2 * distance);
            double dir = (drawX < targetPos) ? 1.0 : -1.0;
            vx = dir * (2 * speed);
            rear.disabled = false;
        } else if (i == 6) {
            vx = 0.0;
            setAnimTable(guardTable);
        } else if (i == 7) {
            setAnimTable(collapseTable);
        }
    }

    @Override
    public final void onSubStateEnter(int i) {
        Actor2 rear = rearLeg;
        int s = state;
        if (s == 3) {
            // Only attacks 3, 4 and 5 respond to sub-state changes; sub-state 0 is set up by
            // onStateEnter instead.
            if (i == 1) {
                setAnimTable(riseTable);
            }
        } else if (s == 4) {
            if (i == 1) {
                rear.disabled = false;
                // The dive stops in place and enables the rear leg until tick resets it at age 5.
                vx = 0.0;
                setAnimTable(fallTable);
            }
        } else if (s == 5) {
            if (i == 1) {
                rear.disabled = true;
            } else if (i == 2) {
                // The recoil phase clears the boss's own disabled flag, which the constructor had
                // set.
                disabled = false;
                rear.disabled = true;
                setAnimTable(recoilTable);
            }

        }
    }

    @Override
    public final void renderOverlay(Canvas2 canvas) {
        // No health gauge is drawn during the intro.
        if (state == 0) return;
        drawHealthGauge(canvas, bodyColor);
    }

    @Override
    public final void onBarrierHit(Actor2 target) {
        // The boss turns toward the actor that hit the barrier and is pushed the other way: a
        // target on the right gives flipX true and accX -10.
        boolean right = drawX < target.drawX;
        flipX = right;

        double dir = (right) ? -1.0 : 1.0;
        accX = dir * 10.0;
    }

    @Override
    public final boolean shouldBlock() {
        // The boss blocks only in state 6.
        return state == 6;
    }

    @Override
    public final void onCommand(int fromPlayer, int toPlayer, Actor2 target) {
        targetActor = null;

        // Orders are ignored during knockback, but targetActor has already been cleared.
        if (state == 7) return;

        if (target == null) {
            // Without a target, fromPlayer is used directly as the x to walk to.
            targetX = fromPlayer;
            setState(2);
            return;
        }

        targetActor = target;
        // Splits the target's height into thirds below its top edge. With drawY 100 and height 90,
        // the limits are 145, 115 and 85, so toPlayer 120 picks state 5, 100 picks state 4, and 80
        // picks state 3.
        int highThreshold = target.drawY + target.height / 2;
        int midThreshold = highThreshold - target.height / 3;
        int lowThreshold = midThreshold - target.height / 3;

        if (midThreshold < toPlayer) {
            setState(5);
        } else if (lowThreshold < toPlayer) {
            setState(4);
        } else {
            setState(3);
        }
    }

    @Override
    public final void updateRearLegPose() {
        int s = state;
        Actor2 leg = rearLeg;

        // The rear leg is pinned to joint 3 while attack 3 aims and to joint 10 while attack 4
        // stops; in every other case it uses the inherited pose.
        if (s == 3 && subState == 0) {
            leg.setPosition(jointX(3), jointY(3));

        } else {
            if (s == 4 && subState == 1) {
                leg.setPosition(jointX(10), jointY(10));
            } else {
                super.updateRearLegPose();
            }
        }
    }

    @Override
    public final void updateFacingToPlayer() {
        // While alive, the shield ring follows the body instead of the inherited facing update
        // running.
        if (health == 0) {
            super.updateFacingToPlayer();
        } else {
            shieldRing.setPosition(drawX, drawY);
        }
    }

    @Override
    public final void onCollide(Actor2 source, boolean playerHit) {
        // Shield hits count as hits by the shield's owner. Every player hit by a ShipBase
        // adds 1 to the stage value, even when no branch applies.
        Actor2 attacker = source;
        if (!playerHit) {
            return;
        }

        if (source instanceof ShieldUnit) {
            attacker = ((ShieldUnit) source).owner;
        }

        if (attacker instanceof ShipBase) {
            world.addStageValue(1);
            ShipBase climber = (ShipBase) attacker;
            Actor2 boss = climber.mine;
            int s = state;

            // Attack 3 with the rear leg live throws the climber away from its mine and upward.
            // The random value 0–19 feeds divideOffsetScale at 1.5 × the mine's speed, and vy
            // falls between 4.0 and 6.9.
            if (s == 3 && !rearLeg.disabled) {
                climber.bouncing = true;

                ProxyHolder rng = Game.random;
                int randomFactor = rng.nextRandomBelow(20);
                int flip = (boss.drawX < climber.drawX) ? 1 : -1;
                climber.vx = Helpers.divideOffsetScale(randomFactor, 10.0, 1.5 * boss.speed, flip);
                climber.vy = rng.nextRandomBelow(30) / 10.0 + 4.0;
                climber.setAnimTable(climber.frameSets[0]);
                return;
            }

            // During the stop of attack 4, the throw uses 2 × the mine's speed, and vy falls
            // between -6.0 and -8.9.
            if (s == 4 && subState == 1) {
                ProxyHolder rng = Game.random;
                int randomFactor = rng.nextRandomBelow(20);
                int flip = (boss.drawX < climber.drawX) ? 1 : -1;
                climber.vx = Helpers.divideOffsetScale(randomFactor, 10.0, 2.0 * boss.speed, flip);
                climber.vy = -6.0 - rng.nextRandomBelow(30) / 10.0;
                climber.setAnimTable(climber.idleFrames);
                return;
            }

            // While charging, a touching climber is set to jump with its offset from the mine.
            // With vx positive, an offset of 10 is raised to 30; moving left, an offset of -50
            // stays as it is.
            if (s == 5 && subState < 2) {
                climber.pendingJump = true;

                double bossVel = boss.vx;
                climber.flipX = 0.0 < bossVel;
                double offset = climber.drawX - boss.drawX;
                climber.jumpVelocity = offset;

                // Keep at least 30 pixels ahead in the moving direction
                if (0.0 < bossVel) {
                    if (offset < 30.0) climber.jumpVelocity = 30.0;
                } else if (-30.0 < offset) {
                    climber.jumpVelocity = -30.0;
                }

                climber.vx = 0.0;
                climber.setAnimTable(climber.landFrames);
                // Only the climber chosen by onCommand moves the charge into its 20-tick carry
                // phase, and only once.
                if (climber == targetActor && subState == 0) {
                    setSubState(1);
                }
            }

        }
    }

    @Override
    public final void takeDamage(int amount, Actor2 source) {
        super.takeDamage(amount, source);

        // A hit that leaves health at zero causes no knockback, sound or state change.
        if (health > 0) {
            boolean flip;

            // Facing comes from the owner of a PlayerShip2, then from the source's own motion,
            // then from its position. The boss is pushed with accX of ±20, away from the side it
            // faces.
            if (source instanceof PlayerShip2) {
                flip = drawX < ((PlayerShip2) source).owner.drawX;
            } else if (source.vx != 0.0) {
                flip = (source.vx < 0.0);
            } else {
                flip = drawX < source.drawX;
            }

            flipX = flip;
            vx = 0.0;
            double dir = (flip) ? -1.0 : 1.0;
            accX = dir * (double) 20;
            setState(7);
            world.playSound("hit");
        }
    }

    @Override
    public final void onDeath() {
        vx = 0.0;
        accX = 0.0;
    }

    @Override
    public final void update() {
        super.update();

        // The sound plays once age equals five ticks per pose frame after the first; for example,
        // a pose of length 11 plays it at age 50.
        int interval = (pose.length - 1) * 5;

        if (age == interval) {
            world.playDoonSound();
        }
    }
}
