/*
 * Boss behaviour layered on ThunderBoss as a state machine: state 9 is a leap that can grab and
 * repeatedly swing icePlayer, and state 10 is a recoil after a Projectile6 hit. onStateEnter sets
 * each state's timers and velocity, tick advances the sub-states, and the collision and readiness
 * checks depend on whether icePlayer is punching. Punched hits add to cooldown, each tick lowers
 * it, and a high value sends the recoil into state 7.
 */
package unnamed;

public final class BossEnemy12 extends ThunderBoss {
    public int[][][] attackFrames;

    public int[][] hitFrames;

    public int[][] appearFrames;

    public int[][][] prepareFrames;

    public int[][][] grabFrames;

    public int[][][] swingFrames;

    public boolean alternateAnim;

    /**
     * Number of swing cycles in a grab before icePlayer is released; set on entering state 9.
     */
    public int waveCount;

    /**
     * Raised by 80 per hit taken while icePlayer punches and lowered by one each tick, never below
     * zero.
     */
    public int cooldown;

    public IceBoss icePlayer;

    public BossEnemy12(double x, double y, boolean flipped) {
        super(x, y, flipped);
    }

    @Override
    public final boolean isFlinching() {
        // Also counts as flinching for the whole leap after its waiting sub-state.
        return super.isFlinching() || (this.state == 9 && this.subState > 0);
    }

    @Override
    public final boolean canCollide(Actor2 other) {
        // Projectile6 hits from an IceBoss owner only land while that owner's punch is active.
        if (other instanceof Projectile6) {
            Actor2 owner = ((Projectile6)other).owner;

            if (owner instanceof IceBoss) {
                if (!((IceBoss)owner).punchActive) {
                    return false;
                }
            }
        }

        return super.canCollide(other);
    }

    @Override
    public final void chooseNextState() {
        if (this.player.health != 0) {
            super.chooseNextState();

            // State 3 is swapped for the leap when nextRandomBelow(2) returns 0; nothing changes
            // once the player's health is 0.
            if (this.state == 3 && Game.random.nextRandomBelow(2) == 0) {
                this.setState(9);
            }
        }
    }

    @Override
    public final void tick() {
        int[][][] swing = this.swingFrames;
        int[][][] jump = this.grabFrames;
        IceBoss target = this.icePlayer;

        if (this.cooldown > 0) {
            --this.cooldown;
        }

        super.tick();

        int current = this.state;

        if (current == 2) {
            if (this.subState == 1 && this.age == 10) {
                // Widened from the 15 × pendingX that onStateEnter sets to 40 × pendingX at age 10
                // of sub-state 1.
                this.mainBody.hitWidth = ((int)(this.pendingX * 40.0));
            }
        } else if (current == 9) {
            // Leap attack, driven by sub-states 0..5
            int phase = this.subState;
            Actor2 opponent = this.player;

            if (phase == 0) {
                // Waits waitTicks (set in onStateEnter) before launching towards the opponent,
                // faster on any difficulty but 0.
                if (this.age == this.waitTicks) {
                    double speed;
                    this.damage = 1;
                    this.disabled = false;

                    if (this.difficultyLevel == 0) {
                        speed = 16.0;
                    } else {
                        speed = 21.0;
                    }

                    int direction = this.drawX < opponent.drawX ? 1 : -1;

                    this.vx = (double)direction;
                    this.vx *= speed;
                    this.animFrame = 0;
                    this.setSubState(1);
                }
            } else if (phase == 1) {
                this.playFrames(this.prepareFrames, this.age, 7, true);

                // The run ends after 90 ticks or when the opponent dies; a stunned opponent is
                // grabbed instead: the boss stops and icePlayer goes to state 8.
                if (this.age == 90 || opponent.health == 0) {
                    this.setFrames(this.turnFrames);
                    this.damage = 0;
                    this.setSubState(2);
                } else if (opponent.isStunned()) {
                    this.damage = 0;
                    this.vy = (this.vx = 0.0);
                    target.setState(8);
                    target.facingLeft = target.drawX < this.drawX;

                    this.setSubState(3);
                }
            } else if (phase == 2) {
                this.decayVelocity(0.4);

                if (this.vx == 0.0) {
                    this.setState(0);
                }
            } else if (phase == 3) {
                this.playFrames(jump, this.age, 10, false);

                // The grab animation lasts jump.length × 10 ticks, then the boss turns round and
                // starts swinging.
                if (this.age == jump.length * 10) {
                    this.facingLeft ^= true;
                    this.setSubState(4);
                }
            } else if (phase == 4) {
                // One swing cycle is the swing frames at 7 ticks each plus 3 idle ticks; with 4
                // frames the cycle is 31 ticks, the boss flips at frame 0, icePlayer flips at 7,
                // and the impact lands at 21.
                int swingTicks = swing.length * 7;
                int cycle = swingTicks + 3;
                int frame = this.age % cycle;

                if (frame == 0) {
                    this.facingLeft ^= true;
                }

                if (frame == 7) {
                    target.facingLeft ^= true;
                }

                target.placeAt(this.jointX(2), this.jointY(2));
                this.playFrames(swing, frame, 7, false);

                if (frame == swingTicks - 7) {
                    this.world.shake(1);
                    target.shieldRing.takeDamage(1, this);
                    if (target.health == 0) {
                        this.setState(0);
                    } else if (((int)(((double)(this.age / cycle)))) == this.waveCount - 1) {
                        if (target.state == 8) {
                            target.setState(6);
                        }
                        this.setFrames(this.restFrames);
                        this.setSubState(5);
                    }
                }
            } else if (phase == 5 && this.age == 80) {
                this.setSubState(0);
            }
        } else if (current == 10) {
            if (this.alternateAnim) {
                this.setFrames(this.hitFrames);
            } else {
                this.playFrames(this.attackFrames, this.age, 5, false);
            }

            this.decayVelocity(0.8);
            if (this.vx == 0.0) {
                // Once the recoil stops, state 7 follows only if cooldown is still above 150,
                // which takes more than one punched hit since a single hit adds 80.
                if (150 < this.cooldown) {
                    this.setState(7);

                    return;
                }

                this.setState(0);
            }
        }
    }

    @Override
    public final void onStateEnter(int newState) {
        // Every state change resets the hitbox width and animation flag before the parent runs its
        // own entry logic.
        this.mainBody.hitWidth = ((int)(this.pendingX * 15.0));
        this.alternateAnim = false;

        // Read before super.onStateEnter runs; leaving state 9 records 9 in lastPhase.
        int previous = this.state;

        if (previous == 9) {
            this.lastPhase = previous;
        }

        super.onStateEnter(newState);

        if (newState == 9) {
            this.world.playSound("appear");
            this.setFrames(this.appearFrames);

            ProxyHolder random = Game.random;
            int level = this.difficultyLevel;

            // Difficulty 0 fixes a 40-tick wait and 3 swings; difficulty 2 draws both from wider
            // ranges; any other level draws the wait with nextRandomInRange(20, 40) and uses 4
            // plus nextRandomBelow(2) swings.
            if (level == 0) {
                this.waitTicks = 40;
                this.waveCount = 3;
            } else if (level == 2) {
                this.waitTicks = random.nextRandomInRange(3, 60);
                this.waveCount = random.nextRandomInRange(5, 8);
            } else {
                this.waitTicks = random.nextRandomInRange(20, 40);
                this.waveCount = random.nextRandomBelow(2) + 4;
            }
        } else if (newState == 10) {
            // Recoil speed is 35 plus 0..9, with its sign chosen to move away from icePlayer.
            this.facingLeft = this.drawX < this.icePlayer.drawX;
            this.vx = (double)Game.random.nextRandomBelow(10);
            this.vx += 35.0;
            this.vx *= ((double)(this.facingLeft ? -1 : 1));
        }
    }

    @Override
    public final boolean isReady() {
        IceBoss target = this.icePlayer;

        // False whenever icePlayer is punching; otherwise ready when the parent is, or during
        // states 9 and 10.
        return (super.isReady() || this.state == 9 || this.state == 10 && !target.punchActive) && !target.punchActive;
    }

    @Override
    public final void onCollide(int amount, Actor2 other) {
        IceBoss target = this.icePlayer;

        super.onCollide(amount, other);

        // Every Projectile6 hit starts the recoil. Only hits while icePlayer punches also add 80 to
        // the cooldown, shake the world and spawn particles.
        if (other instanceof Projectile6) {
            if (target.punchActive) {
                this.world.setFpsMode(10, true);
                this.alternateAnim = false;
                this.cooldown += 80;
                this.world.shake(2);
                this.world.addEffect(new ParticleSystem(other.drawX, other.drawY, target.drawX < this.drawX, this.tint));
            }

            this.setState(10);
        }
    }
}
