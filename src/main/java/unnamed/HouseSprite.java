/*
 * Boss enemy whose per-tick updateState runs three attack states of its own and hands every other
 * state to ThunderBoss. State 2 picks a target, swoops with the upperGun grab box and may carry
 * what it catches. State 10 hovers and locks on to actors that come near. State 11 waits, then
 * strikes whatever is under the gun: it damages blocks, fires darts from other actors, or throws
 * three boulders when nothing is there. chooseNextState picks the next state from the player's
 * height relative to lineY, and onStateEnter sets each state's target, timers and pose. Hits from
 * BombMissile switch a dropping mode that changes drawing and what spawns on death.
 */
package unnamed;

public final class HouseSprite extends ThunderBoss {
    /**
     * Two rows of eleven values used as a pose through setPose; tryLockOnTarget's writes show row
     * 0 holds x and row 1 holds y for each point.
     */
    public final int[][] diveAngles = {
        {-8, -6, -13, -13, 0, -1, -4, -7, -9, 2, 8},
        {20, 11, -14, -3, 4, -5, -8, 0, -14, 12, 20},
    };
    /**
     * Four poses that stepAnimation plays as frames during the alternate swoop; the last one is
     * also the base pose for a lock-on.
     */
    public final int[][][] approachPatterns = {
        {{-5, -7, -5, 3, 3, -3, -3, 5, 0, 3, 8}, {20, 11, 7, 2, 7, -4, -6, 0, 6, 12, 20}},
        {{-9, -6, -6, 5, 2, -2, -5, -4, -14, 0, 8}, {20, 11, 3, 4, 8, -1, -4, 7, 3, 15, 20}},
        {{-9, -10, -7, 2, -6, -6, -6, -13, -19, 0, 8}, {20, 12, 1, 5, 5, -3, -7, 1, -10, 13, 20}},
        {{-14, -11, -8, -1, -6, -8, -6, -14, -8, -1, 8}, {20, 10, 1, 5, 5, -5, -9, -13, -25, 15, 20}},
    };
    /**
     * Four poses for the state 11 strike; the first is set on entering that state.
     */
    public final int[][][] appearPatterns = {
        {{-8, -7, -15, -5, 0, -1, 0, 9, 22, 1, 8}, {20, 12, -1, 4, 4, -5, -10, -4, -7, 13, 20}},
        {{-8, -7, -14, -2, 1, -1, -3, 3, 15, 1, 8}, {20, 12, 3, 6, 5, -5, -8, 0, 7, 13, 20}},
        {{-6, -7, -6, 3, 0, -2, -3, -10, -19, 1, 8}, {20, 12, 6, 5, 5, -4, -8, 0, -1, 13, 20}},
        {{-12, -9, -5, 6, -3, -5, -7, -15, -22, 0, 8}, {20, 12, 0, 3, 7, -4, -7, -4, -12, 14, 20}},
    };
    /**
     * Actors scanned in state 11 for one whose width spans the gun's x.
     */
    public ObjectList enemies;
    /**
     * Optional list of GunnerEnemy candidates; every use checks the list for null and skips
     * entries that are null or dead.
     */
    public ObjectList targets;
    /**
     * Bound for the one-in-attackCount chance of state 10 when the player is high: 4 normally, 8
     * past stage 100.
     */
    public int attackCount;
    /**
     * Height threshold: the player or a live target whose drawY exceeds lineY makes
     * chooseNextState choose the grab state 2.
     */
    public int lineY;
    /**
     * Set on entering states 2 and 11, and read each tick by their grab and aim logic.
     */
    public Actor2 chosenTarget;
    public int appearOffset;
    /**
     * Age at which state 11 stops waiting and strikes: appearOffset plus random jitter that
     * depends on difficulty.
     */
    public int appearTime;
    /**
     * Age at which state 10 ends, drawn by nextRandomInRange(150, 220) on entry.
     */
    public int targetStep;
    /**
     * Zero while no lock is held; a lock sets it to 1, it counts up each tick, and the lock is
     * released at 40.
     */
    public int fireCounter;
    /**
     * Chooses approachPatterns over swoopFrames, and changes the carry offset and the knockback in
     * onReact.
     */
    public boolean useAltPattern;
    /**
     * Set by BombMissile hits at low health; it switches drawSprite to a small circle and makes
     * death spawn a ScriptedEnemy.
     */
    public boolean dropping;
    public final Image wallTile;

    public HouseSprite(double x, double y, boolean facingLeft) {
        super(x, y, facingLeft);
        this.active = false;
        this.startHealth = 60;
        this.pendingX = 8.0;
        this.attackCount = 4;
        this.lineY = -450;
        // Past stage 100, state 10 becomes rarer, the grab line is higher and the grab box doubles
        // in both dimensions.
        if (100 < this.world.getStage()) {
            this.attackCount = 8;
            this.lineY = -700;
            this.upperGun.hitWidth *= 2;
            this.upperGun.hitHeight *= 2;
        }
        this.startPhase = 1;
        this.appearOffset = 70;
        // Worked example: difficulty 0 past stage 100 gives 120 - 20 = 100; difficulty 2 gives 40
        // - 20 = 20, which the clamp raises back to 40.
        int difficulty = this.difficultyLevel;
        if (difficulty == 2) {
            this.appearOffset = 40;
        } else if (difficulty == 0) {
            this.startHealth = 90;
            this.appearOffset = 120;
        }
        if (100 < this.world.getStage()) {
            this.appearOffset -= 20;
            if (this.appearOffset < 40) {
                this.appearOffset = 40;
            }
        }
        this.target = this.player;
        this.wallTile = ResourceCache.getInstance().loadTilesByName("house_wall.png", 200, 60)[0][0];
        // With facingLeft false the phase ends and the boss goes to state 99 at once.
        this.setupPhase(facingLeft);
    }

    @Override
    public final void setupPhase(boolean facingLeft) {
        if (!facingLeft) {
            this.finishPhase();
            super.changeState(99);
        }
    }

    @Override
    public final void updateState() {
        // shield.facingRight is refreshed from isArmed every tick, before any state logic runs.
        this.shield.facingRight = this.isArmed();
        int state = this.state;
        if (state == 2) {
            int subState = this.subState;
            // Crouch until the target is within 300 px horizontally, which starts the swoop using
            // the alternate pattern if the target is above -300. A target beyond 1800 px or an
            // expired cooldown starts the normal swoop instead.
            if (subState == 0) {
                this.stepAnimation(this.crouchFrames, this.age, 10, true);
                int distanceX = this.drawX - this.chosenTarget.drawX;
                ProxyHolder random = MathUtil.random;
                if (distanceX < 0) {
                    distanceX = -distanceX;
                }
                if (distanceX < 300) {
                    boolean isAbove = this.chosenTarget.drawY < -300;
                    this.useAltPattern = isAbove;
                    this.setSubState(1);
                } else if (1800 < distanceX || this.cooldownTicks <= this.age) {
                    this.useAltPattern = false;
                    this.setSubState(1);
                }
            } else {
                int attackAnimOffset;
                int[][][] animFrames;
                if (subState == 1) {
                    if (this.useAltPattern) {
                        animFrames = this.approachPatterns;
                    } else {
                        animFrames = this.swoopFrames;
                    }
                    this.stepAnimation(animFrames, this.age, 2, false);
                    attackAnimOffset = this.age;
                    // Two ticks per frame, so age (length - 2) * 2 is the second-to-last frame,
                    // for example age 4 with the four alternate frames; the grab is tested only on
                    // that tick.
                    if (attackAnimOffset == (animFrames.length - 2) * 2) {
                        Actor2 localGrab = this.upperGun;
                        int playerX = localGrab.drawX;
                        Actor2 localTarget8 = this.chosenTarget;
                        int dx = playerX - localTarget8.drawX;
                        ProxyHolder random = MathUtil.random;
                        double distance = dx < 0 ? -dx : dx;
                        int playerYpos = localGrab.drawY;
                        int dy = playerYpos - localTarget8.drawY;
                        // the grabbed target is carried along with the grab box
                        if (distance < 200.0 && (dy < 0 ? -dy : dy) < 250.0) {
                            // The alternate pattern holds the carried target 150 above the grab
                            // point; the normal pattern holds it at the point itself.
                            int yOffset = -150;
                            if (!this.useAltPattern) {
                                yOffset = 0;
                            }
                            localTarget8.setPosition(playerX, playerYpos + yOffset);
                            this.chosenTarget.interact(this.upperGun);
                            // A successful grab cuts horizontal speed to a quarter, and the return
                            // skips the end-of-animation check on this tick.
                            this.vx /= 4.0;
                            return;
                        }
                    } else if (attackAnimOffset == animFrames.length * 2) {
                        this.upperGun.disabled = true;
                        this.setSubState(2);
                        return;
                    }
                } else if (subState == 2) {
                    // Recovery decays velocity and waits past age 100, or past 30 if the target is
                    // dead, before choosing a new state.
                    this.decayVelocity(0.5);
                    attackAnimOffset = 100;
                    if (this.chosenTarget.health == 0) {
                        attackAnimOffset = 30;
                    }
                    if (attackAnimOffset < this.age) {
                        this.chooseNextState();
                        return;
                    }
                }
            }
        } else if (state == 10) {
            int age2 = this.age;
            Actor2 localPlayer = this.player;
            // At targetStep the state ends only while the player lives; with a dead player the
            // boss stays in state 10.
            if (age2 == this.targetStep) {
                if (localPlayer.health > 0) {
                    this.chooseNextState();
                    return;
                }
            } else if (age2 < this.targetStep - 5) {
                ObjectList list = ((Player)localPlayer).attachedActors;
                // Lock range is measured from pointX(5) and pointY(5), the same index whose pose
                // coordinates tryLockOnTarget copies into point 7.
                double futureX = this.pointX(5);
                double futureY = this.pointY(5);
                // Live attached actors are tried from the highest index down, and the first
                // successful lock ends the loop.
                for (int i = list.items.size() - 1; i >= 0; --i) {
                    Actor2 localEnemy = (Actor2)list.get(i);
                    if (localEnemy.health != 0 && this.tryLockOnTarget(futureX, futureY, localEnemy)) {
                        break;
                    }
                }
                // The player is tried only while fireCounter is 0, that is, when no lock is held
                // and none was made this tick.
                if (this.fireCounter == 0) {
                    this.tryLockOnTarget(futureX, futureY, localPlayer);
                }
                // A held lock counts up only while the player lives; at 40 the gun is disabled and
                // the dive pose is restored.
                if (this.fireCounter > 0 && localPlayer.health > 0) {
                    ++this.fireCounter;
                    if (this.fireCounter == 40) {
                        this.upperGun.disabled = true;
                        this.fireCounter = 0;
                        this.setPose(this.diveAngles);
                        return;
                    }
                }
                return;
            }
        } else if (state == 11) {
            int subState3 = this.subState;
            if (subState3 == 0) {
                // Substate 0 only waits until age reaches appearTime.
                if (this.age == this.appearTime) {
                    this.setSubState(1);
                    return;
                }
            } else if (subState3 == 1) {
                int ageRef = this.age;
                int[][][] attackFrameData = this.appearPatterns;
                this.stepAnimation(attackFrameData, ageRef, 2, false);
                // With four frames at two ticks each, the strike lands at age 4, at the gun's
                // current x.
                if (this.age == (attackFrameData.length - 2) * 2) {
                    double attackX = this.upperGun.drawX;
                    // The scan runs from the last actor down; i ends at -1 only when no actor
                    // spans attackX, which triggers the boulder fallback below.
                    int i = this.enemies.items.size() - 1;
                    for (; i >= 0; --i) {
                        Actor2 e = (Actor2)this.enemies.get(i);
                        double targetX = e.drawX - e.width / 2;
                        // An actor covers drawX ± width / 2, half-open; for example drawX 100 and
                        // width 40 span 80 up to but not including 120.
                        if (targetX <= attackX && attackX < targetX + e.width) {
                            int yTarget;
                            if (e instanceof Block) {
                                ((Block)e).takeDamage(1, this);
                                ObjectList blocks = ((Block)e).pieces;
                                for (int j = blocks.items.size() - 1; j >= 0; --j) {
                                    Actor2 block = (Actor2)blocks.get(j);
                                    // Only pieces younger than two ticks are affected, and their
                                    // vertical speed is doubled, or left unchanged on difficulty
                                    // 0.
                                    if (block.getAge() < 2) {
                                        yTarget = 2;
                                        if (this.difficultyLevel == 0) {
                                            yTarget = 1;
                                        }
                                        block.vy = block.getVy() * (double)yTarget;
                                    }
                                }
                            } else {
                                yTarget = Helpers.centerOffset(e.height, 2, e.drawY, 30);
                                // Darts aim at chosenTarget; without one they use a fixed angle
                                // from scaleDivideOffset that depends on facing.
                                double attackAngle = this.chosenTarget == null ? Helpers.scaleDivideOffset(this.facingRight ? 1 : -1, 3.141592653589793, 6.0, -1.5707963267948966) : Actor2.angleBetween(attackX, yTarget, this.chosenTarget.drawX, this.chosenTarget.drawY);
                                int difficulty = this.world.getDifficulty();
                                int count;
                                if (difficulty == 0) {
                                    count = 1;
                                } else if (difficulty == 2) {
                                    count = 5;
                                } else {
                                    count = 3;
                                }
                                int j = 0;
                                while (j < count) {
                                    Dart dart = new Dart(attackX, yTarget, this.wallTile, this.facingRight);
                                    dart.ignoreBounds = true;
                                    // Darts fan out 20 degrees (0.349 rad) apart, centred on
                                    // attackAngle: three darts get -20, 0 and +20 degrees, five
                                    // get -40 to +40, and each flies at speed 40.
                                    dart.setVelocityPolar((double)j * 0.3490658503988659 + (attackAngle - (double)(count - 1) * 0.5 * 0.3490658503988659), 40.0);
                                    dart.detached = true;
                                    this.world.onEnemyAdded(dart);
                                    ++j;
                                }
                            }
                            // One hit is reported, and only the first matching actor is struck.
                            this.world.notifyHit(1);
                            break;
                        }
                    }
                    if (i < 0) {
                        // nothing under the grab point: throw three boulders instead
                        int originY = this.drawY;
                        double waveAngle;
                        if (this.chosenTarget == null) {
                            waveAngle = Helpers.scaleDivideOffset(this.facingRight ? 1 : -1, 3.141592653589793, 6.0, -1.5707963267948966);
                        } else {
                            waveAngle = Actor2.angleBetween(attackX, originY, this.chosenTarget.drawX, this.chosenTarget.drawY);
                        }
                        // The three boulders spread -20°, 0° and +20° around the aim angle, each at
                        // speed 40.
                        BoulderBomb centerWave = new BoulderBomb(attackX, originY, 0.0, 0.5, this);
                        centerWave.setVelocityPolar(waveAngle, 40.0);
                        centerWave.activate();
                        this.world.onEnemyAdded(centerWave);
                        BoulderBomb upperWave = new BoulderBomb(attackX, originY, 0.0, 0.5, this);
                        upperWave.setVelocityPolar(waveAngle + 0.3490658503988659, 40.0);
                        upperWave.activate();
                        this.world.onEnemyAdded(upperWave);
                        BoulderBomb lowerWave = new BoulderBomb(attackX, originY, 0.0, 0.5, this);
                        lowerWave.setVelocityPolar(waveAngle - 0.3490658503988659, 40.0);
                        lowerWave.activate();
                        this.world.onEnemyAdded(lowerWave);
                    }
                }
                // Substate 1 ends at age 20 and substate 2 at age 80, after which a new state is
                // chosen.
                if (this.age == 20) {
                    this.setSubState(2);
                    return;
                }
            } else if (subState3 == 2 && this.age == 80) {
                this.chooseNextState();
            }
        } else {
            super.updateState();
        }
    }

    /**
     * Does nothing while the player is dead. If the player is above -1000, state 10 is chosen with
     * chance one in attackCount and state 11 otherwise. Failing that, state 2 is chosen when the
     * player or any live target is past lineY. Otherwise a loop maps rolls below 3 to state 1,
     * rolls 3 and 4 to state 11 and higher rolls to state 10, rerolling while the raw roll equals
     * lastPhase.
     */
    @Override
    public final void chooseNextState() {
        int z;
        Actor2 localPlayer = this.player;
        if (localPlayer.health == 0) {
            return;
        }
        ProxyHolder rng = Game.random;
        if (localPlayer.drawY < -1000) {
            if (rng.nextRandomBelow(this.attackCount) == 0) {
                super.changeState(10);
                return;
            }
            super.changeState(11);
            return;
        }
        boolean hasTarget = this.lineY < localPlayer.drawY;
        ObjectList localTargets = this.targets;
        if (!hasTarget && localTargets != null) {
            for (int i = localTargets.items.size() - 1; i >= 0; --i) {
                Actor2 candidate = (GunnerEnemy)this.targets.get(i);
                if (candidate == null) continue;
                if (candidate.health != 0 && this.lineY < candidate.drawY) {
                    hasTarget = true;
                    break;
                }
            }
        }
        if (hasTarget) {
            super.changeState(2);
            return;
        }
        int need;
        do {
            need = rng.nextRandomBelow(6);
            z = need < 3 ? 1 : (need < 5 ? 11 : 10);
        } while (need == this.lastPhase);
        this.changeState(z);
    }

    @Override
    public final void drawSprite(Canvas2 output, int[] xPos, int[] yPos, double scale) {
        // While dropping, only a circle of diameter 10 * scale centred on point 6 is drawn, with
        // colour 20 or 250 depending on facing; otherwise the hitbox drawing is used.
        if (this.dropping) {
            int color = this.facingRight ? 20 : 250;
            output.fillEllipse((int)((double)xPos[6] - 5.0 * scale), (int)((double)yPos[6] - 5.0 * scale), (int)(10.0 * scale), (int)(10.0 * scale), color, 260);
            return;
        }
        this.drawHitbox(output, xPos, yPos, scale);
    }

    /**
     * Locks on when the target's position is within 200 of the start point, checked as squared
     * distance below 40000; for example dx 120 and dy 150 give 36900, which locks. A lock turns
     * the boss toward the target, enables the gun and places the target 200 along the aim line. It
     * also bends the pose so point 8 reaches that spot with point 7 at point 5, and sets
     * fireCounter to 1. Returns whether it locked.
     */
    public final boolean tryLockOnTarget(double startX, double startY, Actor2 target) {
        double dx = startX - target.posX;
        double dy = startY - target.posY;
        if (dx * dx + dy * dy < 40000.0) {
            boolean forward = this.drawX < target.drawX;
            this.facingRight = forward;
            this.upperGun.disabled = false;
            double angle = MathUtil.angleBetween(startX, startY, target.posX, target.posY);
            int aimX = (int)Helpers.cosineAffine(angle, 200.0, startX);
            int aimY = (int)TextUtil.sineAffine(angle, 200.0, startY);
            int[][][] approachData = this.approachPatterns;
            this.setPose(approachData[approachData.length - 1]);
            this.pose[0][7] = this.pose[0][5];
            this.pose[1][7] = this.pose[1][5];
            this.pose[0][8] = this.toLocalX(aimX);
            this.pose[1][8] = this.toLocalY(aimY);
            target.setPosition(aimX, aimY);
            target.interact(this.upperGun);
            this.fireCounter = 1;
            return true;
        }
        return false;
    }

    @Override
    public final void drawBody(Canvas2 output) {
        // Blinks while stunned by skipping the draw on 3 of every 15 frames, but only while the
        // player is alive.
        if (this.player.health != 0 && this.isStunned() && this.animFrame % 15 < 3) {
            return;
        }
        super.drawBody(output);
    }

    @Override
    public final void onStateEnter(int newState) {
        // While active with health left and a world whose getMine is not a Player, the boss swaps
        // itself for enemy 109 variant 3 and explodes. It hands its state over through transferTo
        // first, and the normal state entry is skipped.
        if (this.active && !(this.world.getMine() instanceof Player) && this.health > 0) {
            PhasedEnemy replacementBoss = (PhasedEnemy)StageData.createEnemy(0.0, 0.0, 109, 3);
            replacementBoss.active = true;
            this.transferTo(replacementBoss);
            this.world.removeEnemy(this);
            this.tileCount = 0;
            this.explode();
            this.world.onEnemyAdded(replacementBoss);
            return;
        }
        // Dropping carries over only into state 8; every other state clears it.
        if (newState != 8) {
            this.dropping = false;
        }
        // Shield power is reset to 100 on each entry; only state 8 lowers it to 4, further down.
        this.shield.defaultPower = 100;
        super.onStateEnter(newState);
        ProxyHolder rng = Game.random;
        if (newState == 1) {
            this.attackEndTick = rng.nextRandomInRange(130, 200);
        } else if (newState == 2) {
            Actor2 playerTarget = this.player;
            int playerY = playerTarget.drawY;
            int detect = this.lineY;
            this.chosenTarget = null;
            // When the player is not below lineY, the first live target below it, taken from the
            // highest index down, is chosen; otherwise the player is.
            if (detect >= playerY && this.targets != null) {
                for (int i = this.targets.items.size() - 1; i >= 0; --i) {
                    Actor2 candidate = (GunnerEnemy)this.targets.get(i);
                    if (candidate == null || candidate.health == 0 || detect >= candidate.drawY) continue;
                    this.chosenTarget = candidate;
                    break;
                }
            } else {
                this.chosenTarget = playerTarget;
            }
            // If no target was found, the player is the default, and a live target wins only when
            // it is strictly closer horizontally.
            if (this.chosenTarget == null) {
                // no one above the line: grab whoever is closest horizontally
                this.chosenTarget = playerTarget;
                if (this.targets != null) {
                    int bestDx = this.drawX - playerTarget.drawX;
                    ProxyHolder rand = MathUtil.random;
                    if (bestDx < 0) {
                        bestDx = -bestDx;
                    }
                    for (int i = this.targets.items.size() - 1; i >= 0; --i) {
                        Actor2 candidate = (GunnerEnemy)this.targets.get(i);
                        if (candidate == null || candidate.health == 0) continue;
                        int dx = this.drawX - candidate.drawX;
                        if (dx < 0) {
                            dx = -dx;
                        }
                        if (dx >= bestDx) continue;
                        this.chosenTarget = candidate;
                        bestDx = dx;
                    }
                }
            }
        } else if (newState == 10) {
            this.fireCounter = 0;
            this.targetStep = rng.nextRandomInRange(150, 220);
            this.vx = 0.0;
            this.vy = 0.0;
            this.setPose(this.diveAngles);
        } else if (newState == 11) {
            // Starting from the player, each live target with a greater drawY replaces the current
            // choice, so the lowest one ends up chosen.
            this.chosenTarget = this.player;
            if (this.targets != null) {
                for (int i = this.targets.items.size() - 1; i >= 0; --i) {
                    Actor2 candidate = (GunnerEnemy)this.targets.get(i);
                    if (candidate == null || candidate.health == 0 || this.chosenTarget.drawY >= candidate.drawY) continue;
                    this.chosenTarget = candidate;
                }
            }
            this.facingRight = this.drawX < this.chosenTarget.drawX;
            // Difficulty 1 and 2 add signed jitter through nextRandomSigned with 10 and 20;
            // difficulty 0 keeps the exact offset.
            this.appearTime = this.appearOffset;
            if (this.difficultyLevel == 1) {
                this.appearTime += rng.nextRandomSigned(10);
            } else if (this.difficultyLevel == 2) {
                this.appearTime += rng.nextRandomSigned(20);
            }
            this.world.playSound("appear");
            this.setPose(this.appearPatterns[0]);
        } else if (newState == 8) {
            this.shield.defaultPower = 4;
        }
    }

    @Override
    public final boolean isArmed() {
        // Never armed while the player is airborne. Otherwise it is unarmed in state 8 and in the
        // recovery substate 2 of states 2 and 11, where being stunned still counts as armed.
        return !(this.player instanceof Player && ((Player)this.player).airborne) && (this.state != 8 && (this.state != 2 || this.subState != 2) && (this.state != 11 || this.subState != 2) || this.state != 8 && this.isStunned());
    }

    @Override
    public final void changeState(int newState) {
        // Requests for state 20 through this method are dropped, and all other states pass to
        // ThunderBoss.
        if (newState == 20) {
            return;
        }
        super.changeState(newState);
    }

    @Override
    public final void onReact(Actor2 victim) {
        // Only on stage 107 during state 2 does touching the player knock it away from the boss
        // and set it spinning. The alternate pattern uses vx ±10 and vy -18; the normal pattern
        // uses vx ±24 and vy -8.
        if (victim instanceof Player && this.world.getStage() == 107 && this.state == 2) {
            int pushDir = 1;
            if (this.useAltPattern) {
                if (this.drawX < victim.drawX) {
                    pushDir = 1;
                } else {
                    pushDir = -1;
                }
                victim.vx = pushDir * 10;
                victim.vy = -18.0;
            } else {
                if (this.drawX < victim.drawX) {
                    pushDir = 1;
                } else {
                    pushDir = -1;
                }
                victim.vx = pushDir * 24;
                victim.vy = -8.0;
            }
            Player mc = (Player)victim;
            mc.spinning = true;
            mc.setPose(mc.launchPose);
        }
    }

    @Override
    public final void takeDamage(int damage, Actor2 child) {
        super.takeDamage(damage, child);
        // A BombMissile hit sets dropping when the remaining health is 1 to 5 and clears it
        // otherwise. A killing blow from anything else while dropping spawns a ScriptedEnemy at
        // the shield, flung at speed 7 opposite to facing and upward at 10.
        boolean isMissile = child instanceof BombMissile;
        int currentHealth = this.health;
        if (isMissile) {
            boolean shouldDrop = currentHealth > 0 && currentHealth <= 5;
            this.dropping = shouldDrop;
        } else if (currentHealth == 0 && this.dropping) {
            ScriptedEnemy drop = new ScriptedEnemy(this.shield.drawX, this.shield.drawY);
            drop.color = this.color;
            drop.baseColor = drop.color;
            drop.vx = (this.facingRight ? -1 : 1) * 7;
            drop.vy = -10.0;
            this.world.onEnemyAdded(drop);
        }
        // A death from anything but a missile clears tileCount.
        if (this.health == 0 && !isMissile) {
            this.tileCount = 0;
        }
    }
}
