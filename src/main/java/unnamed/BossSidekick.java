/*
 * Drives a helper actor that reacts around its leader through numbered states, stepping each
 * sequence by sub-state and age. A hit while at rest sends it charging the attacker and, when the
 * leader is a ThunderBoss in state 2 or flinching, into state 10 or 11: it closes on the leader,
 * matches its height, puts the boss in state 4 or 5, holds a pose while the boss attacks, then is
 * flung off. Surviving damage under a ThunderBoss starts the hop-and-leap of state 12. Contact in
 * state 2 or 4 starts the recoil of state 13.
 */
package unnamed;

public final class BossSidekick extends TimedActor {
    /**
     * Each pose is an x row and a y row of eleven offsets, and a table lists poses in play order.
     * This one plays in state 10, sub-state 1, at 15 ticks per pose, so its four poses end at age
     * 60.
     */
    public final int[][][] hoverPattern;
    /**
     * Filled in the constructor with the last hover pose and then the first aim pose, so the lunge
     * of sub-state 2 starts where the hover ended.
     */
    public final int[][][] sprayPattern;
    /**
     * Held in state 10, sub-state 3; attackCounter parity picks the row, so each hit taken while
     * held flips the pose.
     */
    public final int[][][] aimPattern;
    /**
     * Its second slot is set to basePose in the constructor. After the first 30 ticks of sub-state
     * 4, the two poses play at 30 ticks each.
     */
    public final int[][][] dropPattern;
    /**
     * Shown on entering state 12 and alternated with throwPattern[0] while blinking.
     */
    public final int[][] idlePattern;
    public final int[][][] throwPattern;
    /**
     * The last slot points at basePose, so the leap that ends state 12 settles into the resting
     * pose.
     */
    public final int[][][] leapPattern;
    /**
     * Played in state 11, sub-state 1: two poses at 15 ticks, then a 20-tick hold before sub-state
     * 3.
     */
    public final int[][][] gunPattern;
    /**
     * Held in state 11, sub-state 3, like aimPattern; its second slot repeats the last gun pose.
     */
    public final int[][][] retreatPattern;
    /**
     * Only incremented in this class, by hits taken during sub-state 3 of states 10 and 11.
     */
    public int attackCounter;

    public BossSidekick() {
        this.hoverPattern = new int[][][]{{{-9, -7, -19, -12, 1, -4, -7, -6, -14, 1, 9}, {20, 10, -5, 2, 4, -3, -3, 3, -3, 11, 20}}, {{-2, -5, -9, -16, -6, -15, -15, -3, -13, 4, 9}, {20, 10, -5, -1, 2, -9, -9, -12, -5, 6, -5}}, {{-2, -7, -10, -18, -8, -17, -20, -12, -14, 2, 2}, {20, 12, -2, 5, 2, -4, -4, -10, -2, 3, -8}}, {{2, -11, -34, -25, -22, -33, -36, -43, -31, -6, -12}, {16, 20, 14, 16, 20, 20, 20, 24, 14, 16, 9}}};
        this.sprayPattern = new int[2][][];
        this.aimPattern = new int[][][]{{{-1, 17, 25, 29, 9, 33, 38, 38, 25, 19, 3}, {-10, 2, 11, 23, 20, 18, 19, 7, 11, 3, -3}}, {{-1, 17, 25, 30, 9, 33, 37, 38, 25, 19, 2}, {-10, 3, 11, 23, 20, 18, 18, 9, 11, 4, -2}}};
        this.dropPattern = new int[][][]{{{-8, -1, 2, 8, 14, -6, -10, -17, -22, 6, 25}, {20, 12, 20, 10, 15, 9, 9, 14, 20, 17, 20}}, new int[0][]};
        this.idlePattern = new int[][]{{0, -9, -15, -25, -24, -37, -42, -25, -14, -12, 0}, {23, 17, 16, 13, 15, 17, 20, 19, 14, 21, 16}};
        this.throwPattern = new int[][][]{{{2, -8, -16, -26, -22, -36, -42, -24, -13, -11, 0}, {22, 19, 11, 13, 20, 17, 18, 15, 14, 21, 27}}, {{4, -7, -20, -28, -23, -40, -45, -32, -24, -10, 0}, {9, 6, 3, 7, 10, 12, 15, 4, -2, 12, 18}}, {{-1, -11, -18, -30, -25, -40, -44, -25, -16, -14, -1}, {20, 19, 21, 21, 20, 19, 21, 19, 19, 16, 19}}};
        this.leapPattern = new int[][][]{{{1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1}, {19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20}}, {{1, 14, 16, 25, 25, 40, 44, 30, 18, 11, 1}, {19, 16, 19, 19, 20, 19, 21, 21, 21, 19, 20}}, {{-2, 11, 14, 25, 22, 35, 38, 25, 16, 10, 1}, {20, 7, 19, 18, 10, 16, 18, 20, 21, 13, 20}}, {{-2, 5, 16, 26, 19, 33, 35, 27, 20, 9, 1}, {20, 8, 20, 13, 4, 4, 8, 14, 20, 10, 20}}, {{-4, 0, 18, 24, 10, 22, 26, 31, 27, 6, 5}, {20, 7, 17, 6, -2, -6, -4, 8, 16, 9, 20}}, {{-4, -4, 5, 21, 3, 13, 18, 20, 5, 3, 9}, {20, 8, -6, -2, 0, -11, -12, 1, -3, 9, 20}}, {{-4, -4, -8, 8, 3, 3, 5, 8, -7, 3, 9}, {20, 8, -9, -7, 0, -11, -14, -5, -1, 9, 20}}, new int[0][]};
        this.gunPattern = new int[][][]{{{-4, -6, -18, -11, 3, -1, -3, -6, -14, 1, 10}, {21, 11, -2, -3, 7, 1, -1, 7, 10, 15, 20}}, {{-1, -3, 8, 10, 13, 24, 21, 22, 8, 3, -6}, {6, 16, 14, 7, 23, 13, 10, 22, 12, 10, 12}}};
        this.retreatPattern = new int[][][]{{{-3, -1, 8, 13, 13, 24, 23, 23, 8, 2, -6}, {5, 15, 14, 7, 23, 13, 10, 20, 12, 11, 10}}, new int[0][]};
        // Rows are linked by reference here, and the empty placeholders in dropPattern,
        // leapPattern and retreatPattern are replaced by these assignments.
        this.sprayPattern[0] = this.hoverPattern[this.hoverPattern.length - 1];
        this.sprayPattern[1] = this.aimPattern[0];
        this.dropPattern[1] = this.basePose;
        this.retreatPattern[1] = this.gunPattern[this.gunPattern.length - 1];
        this.leapPattern[this.leapPattern.length - 1] = this.basePose;
    }

    @Override
    public final int findTarget(ObjectList objects) {
        // vy is read before the call so the landing check uses the speed from before
        // super.findTarget runs. For example, in state 12 a fall at vy 5 with a result other than
        // -1 shakes the screen, while vy 2 does not.
        double previousVy = this.vy;
        int result = super.findTarget(objects);
        // Shake the screen on a hard landing after the leap
        if (result != -1 && this.state == 12 && 3.0D < previousVy) {
            this.gameScreen.shakeScreen(1);
        }

        return result;
    }

    @Override
    public final void onStateEnter(int newState) {
        super.onStateEnter(newState);
        // The flags are cleared on every state entry, so states 10 and 11 stay pass-through and
        // ghost only while they last.
        this.passThrough = false;
        this.ghost = false;
        this.shieldRing.passThrough = false;
        if (newState == 2) {
            if (this.leader instanceof ThunderBoss) {
                this.engageRange = 400.0D;
            } else {
                this.engageRange = 700.0D;
            }
        }

        // States 10 and 11 set identical flags here and differ only in update. Entries to 10, 11
        // and 12 all repoint the last leap slot at basePose.
        int lastLeap = this.leapPattern.length - 1;
        if (newState == 10) {
            this.facingRight = this.posX < this.leader.posX;
            this.shieldRing.passThrough = true;
            this.passThrough = true;
            this.ghost = true;
            this.leapPattern[lastLeap] = this.basePose;
        } else if (newState == 11) {
            this.facingRight = this.posX < this.leader.posX;
            this.shieldRing.passThrough = true;
            this.passThrough = true;
            this.ghost = true;
            this.leapPattern[lastLeap] = this.basePose;
        } else if (newState == 12) {
            // Direction is taken before any velocity change. With the sidekick at x 300 and the
            // leader at 500, vx becomes -24, or -34 if the ThunderBoss is flinching; setY first
            // lifts it by half its height.
            boolean leaderToRight = this.posX < this.leader.posX;
            this.setPose(this.idlePattern);
            this.setY(this.posY - this.height / 2);
            ThunderBoss boss;
            if (this.leader instanceof ThunderBoss) {
                boss = (ThunderBoss)this.leader;
            } else {
                boss = null;
            }

            // Leap away from the leader
            this.vx = (leaderToRight ? -1 : 1) * (boss != null && boss.isFlinching() ? 34 : 24);
            this.vy = -24.0D;
            this.leapPattern[lastLeap] = this.basePose;
        } else if (newState == 13) {
            // Knockback of 8 pushes it away from a ThunderBoss leader, or along its facing for any
            // other leader. The hurt pose is set only if this.state still reads 4 at this point.
            this.vx = 0.0D;
            ThunderBoss boss;
            if (this.leader instanceof ThunderBoss) {
                boss = (ThunderBoss)this.leader;
            } else {
                boss = null;
            }

            if (boss == null) {
                this.knockbackX = (this.facingRight ? 1 : -1) * 8.0D;
            } else {
                this.knockbackX = (this.posX < boss.posX ? -1 : 1) * 8.0D;
            }

            if (this.state == 4) {
                this.setPose(this.hurtAnim);
            }
        }

    }

    @Override
    public final void onCommand(int damage, int hitType, Actor2 attacker) {
        // Hits are ignored when health is 0, during states 12 and 13, or while knockbackX is
        // nonzero.
        if (this.health != 0 && this.state != 12 && this.state != 13 && this.knockbackX == 0.0D) {
            // In the grab states no hit reaches super.onCommand. Only hits during sub-state 3
            // count, each adding to attackCounter and flashing a ThunderBoss leader.
            if (this.state == 10 || this.state == 11) {
                // Being hit while held makes the leader let go
                if (this.subState == 3) {
                    ++this.attackCounter;
                    if (this.leader instanceof ThunderBoss) {
                        ((ThunderBoss)this.leader).tickHitFlash();
                    }
                }

                return;
            }

            if (attacker != null && attacker.health > 0 && !attacker.ghost) {
                // lastAttacker is cleared and set again only when the sidekick is at rest.
                this.lastAttacker = null;
                int attackerX = attacker.drawX;
                // At rest it charges toward the attacker at 30: an attacker at x 100 and a
                // sidekick at 200 give vx -30. Entering state 10 or 11 returns early, so
                // super.onCommand skips that hit.
                if (this.isAtRest()) {
                    this.vx = (attackerX < this.posX ? -1 : 1) * 30.0D;
                    this.lastAttacker = attacker;
                    ThunderBoss boss;
                    if (this.leader instanceof ThunderBoss) {
                        boss = (ThunderBoss)this.leader;
                    } else {
                        boss = null;
                    }

                    if (boss != null && boss.state == 2) {
                        this.setState(10);
                        return;
                    }

                    if (boss != null && boss.isFlinching()) {
                        this.setState(11);
                        return;
                    }
                }
            }

            super.onCommand(damage, hitType, attacker);
        }
    }

    public final void disableParts() {
        // Nothing in this class clears these flags again.
        this.firstPart.passThrough = true;
        this.secondPart.passThrough = true;
    }

    @Override
    public final void onCollide(Actor2 other, boolean firstContact) {
        // Only with a ThunderBoss leader does contact in state 2 or 4 start recoil state 13; other
        // states ignore contact.
        if (this.leader instanceof ThunderBoss) {
            int currentState = this.state;
            if (currentState == 2 || currentState == 4) {
                this.setState(13);
            }
        }

    }

    @Override
    public final void takeDamage(int amount, Actor2 source) {
        super.takeDamage(amount, source);
        // health is read after super.takeDamage, so only a hit that leaves health above 0 starts
        // state 12.
        if (this.health > 0 && this.leader instanceof ThunderBoss) {
            this.setState(12);
            this.gameScreen.queueSound("gun");
        }

    }

    @Override
    public final void update() {
        super.update();
        if (this.active) {
            ThunderBoss boss;
            if (this.leader instanceof ThunderBoss) {
                boss = (ThunderBoss)this.leader;
            } else {
                boss = null;
            }

            BaseGameView view = this.gameScreen;
            // Branches nest by state: 12 and 13 innermost, then 11, with state 10 in the outermost
            // else.
            if (this.state != 10) {
                if (this.state != 11) {
                    if (this.state == 12) {
                        if (this.subState == 0) {
                            // Blink between two poses before leaping
                            if (this.age < 20) {
                                // age % 6 < 3 gives three ticks per pose: throwPattern[0] at ages
                                // 0-2, 6-8, 12-14 and 18-19, then held from age 20.
                                if (this.age % 6 < 3) {
                                    this.setPose(this.throwPattern[0]);
                                } else {
                                    this.setPose(this.idlePattern);
                                }
                            }

                            if (this.age == 20) {
                                this.setPose(this.throwPattern[0]);
                            }

                            // Once landed it hops again at vy -12. Sub-state 1 then waits for the
                            // next landing and calls approachZero(0.4) until vx is 0, moving on
                            // only while health is above 0.
                            if (this.isAtRest()) {
                                this.setPose(this.throwPattern[1]);
                                this.vy = -12.0D;
                                this.setSubState(1);
                            }
                        } else if (this.subState == 1) {
                            if (this.isAtRest()) {
                                this.setPose(this.throwPattern[2]);
                                this.approachZero(0.4D);
                                if (this.vx == 0.0D && this.health != 0) {
                                    this.setSubState(2);
                                }
                            }
                        } else if (this.subState == 2) {
                            // It turns around at age 50. animatePoses gets the raw age at 15 ticks
                            // per pose, and with eight leap poses the state returns to 1 at age (8
                            // - 1) * 15 = 105.
                            if (this.age == 50) {
                                this.facingRight ^= true;
                            }

                            if (50 <= this.age) {
                                int leapCount = this.leapPattern.length;
                                this.animatePoses(this.leapPattern, this.age, 15, false);
                                if (this.age == (leapCount - 1) * 15) {
                                    this.setState(1);
                                }
                            }
                        }
                    } else if (this.state == 13) {
                        if (this.age == 30) {
                            this.setPose(this.hurtAnim);
                        } else if (60 < this.age) {
                            this.setState(1);
                        }
                    }
                } else if (this.subState == 0) {
                    // Each tick onAttached runs until the horizontal gap between drawX and the
                    // leader's posX is under 100 (460 against 500 gives 40). It then stops,
                    // centres vertically on the leader, copies the leader's vx into knockbackX and
                    // puts a ThunderBoss into state 5.
                    this.onAttached();
                    int dx = this.drawX;
                    Actor2 target = this.leader;
                    dx -= target.posX;
                    if (100 > (dx < 0 ? -dx : dx)) {
                        this.vx = 0.0D;
                        this.setY(this.leader.height / 2 + this.leader.posY - this.height / 2);
                        this.knockbackX = this.leader.vx;
                        if (boss != null) {
                            boss.setState(5);
                        }

                        view.addSound("throw_ahead");
                        this.setSubState(1);
                    }
                } else if (this.subState == 1) {
                    this.approachZero(0.4D);
                    int elapsed = this.age;
                    this.animatePoses(this.gunPattern, elapsed, 15, false);
                    // Two gun poses at 15 ticks take 30, plus a 20-tick hold, so sub-state 3
                    // begins at age 50.
                    if (this.age == this.gunPattern.length * 15 + 20) {
                        this.setSubState(3);
                    }
                } else if (this.subState == 3) {
                    // While the boss attacks, the pose follows attackCounter parity. When the
                    // attack stops, the fling opposite its facing (25, or 35 if the leader's
                    // health is 0) is applied inline because onSubStateEnter handles state 10
                    // only.
                    int poseIndex = this.attackCounter % 2;
                    this.setPose(this.retreatPattern[poseIndex]);
                    if (boss == null || !boss.isAttacking()) {
                        this.knockbackX = (this.facingRight ? -1 : 1) * (this.leader.health == 0 ? 35 : 25);
                        this.setPose(this.dropPattern[0]);
                        this.setSubState(4);
                    }
                } else if (this.subState == 4) {
                    // Same wind-down as state 10: approachZero(0.2), dropPattern from age 30 at 30
                    // ticks per pose, and state 1 at age 60.
                    this.approachZero(0.2D);
                    int elapsed = this.age;
                    if (30 <= elapsed) {
                        this.animatePoses(this.dropPattern, elapsed - 30, 30, false);
                    }

                    if (this.age == 60) {
                        this.setState(1);
                    }
                }
            } else if (this.subState == 0) {
                // Same approach as state 11, except the boss goes to state 4 and knockbackX is not
                // copied from the leader.
                this.onAttached();
                int dx = this.drawX;
                Actor2 target = this.leader;
                dx -= target.posX;
                if (100 > (dx < 0 ? -dx : dx)) {
                    this.vx = 0.0D;
                    this.setY(this.leader.height / 2 + this.leader.posY - this.height / 2);
                    if (boss != null) {
                        boss.setState(4);
                    }

                    view.addSound("throw_ahead");
                    this.setSubState(1);
                }
            } else if (this.subState == 1) {
                int elapsed = this.age;
                this.animatePoses(this.hoverPattern, elapsed, 15, false);
                if (this.age == this.hoverPattern.length * 15) {
                    this.setSubState(2);
                }
            } else if (this.subState == 2) {
                // Lunges 12 units per tick in the facing direction for 10 ticks, 120 units in all.
                this.animatePoses(this.sprayPattern, this.age, 10, false);
                this.setX(this.posX + (this.facingRight ? 1 : -1) * 12);
                if (this.age == 10) {
                    this.setSubState(3);
                }
            } else if (this.subState == 3) {
                int poseIndex = this.attackCounter % 2;
                this.setPose(this.aimPattern[poseIndex]);
                // For state 10 the fling itself happens in onSubStateEnter when sub-state 4 is
                // entered.
                if (boss == null || !boss.isAttacking()) {
                    this.setSubState(4);
                }
            } else if (this.subState == 4) {
                this.approachZero(0.2D);
                int elapsed = this.age;
                if (30 <= elapsed) {
                    this.animatePoses(this.dropPattern, elapsed - 30, 30, false);
                }

                if (this.age == 60) {
                    this.setState(1);
                }
            }
        }

    }

    @Override
    public final void onSubStateEnter(int newPhase) {
        super.onSubStateEnter(newPhase);
        // Only state 10 is matched; state 11 applies the same fling in update before calling
        // setSubState(4).
        if (this.state == 10 && newPhase == 4) {
            this.knockbackX = (this.facingRight ? -1 : 1) * (this.leader.health == 0 ? 35 : 25);
            this.setPose(this.dropPattern[0]);
        }

    }
}
