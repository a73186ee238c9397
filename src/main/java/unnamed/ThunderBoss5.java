/*
 * A boss enemy driven by a per-tick state machine. update applies physics and plays landing
 * sounds. updateDescent runs the entry sequence through its sub-states, and updateState runs
 * attack states 10, 11, 12 and 20, handing states 0, 1, 2 and 6 to the parent class. onStateEnter
 * sets velocity and frames whenever a state begins; onHit moves the boss into pinned state 11 or
 * knockback state 20, and chooseNextState picks the next attack at random. Sub-state timings
 * compare age against fixed tick counts.
 */
package unnamed;

public final class ThunderBoss5 extends ThunderBoss {
    /**
     * Set at the first landing that update detects and never cleared in this class, so that
     * landing sound plays at most once.
     */
    public boolean struck;
    /**
     * The age, during sub-state 0 of state 10, at which the dash starts.
     */
    public int targetPhase;
    /**
     * The age after which sub-state 3 of state 10 ends; it is set to 50 or 150 when the swing
     * finishes.
     */
    public int chargeLimit;
    /**
     * The hammer that pinned the boss; state 11 waits until that hammer's health reaches zero.
     */
    public HammerSpawner lastHit;
    /**
     * The horizontal centre for the entry sway and for the warning drawing.
     */
    public double anchorX;
    public double sway;
    public int[][] idleFrames;
    public int[][][] swingFrames;
    public int[][][] followFrames;
    public int[][][] bodyFrames;
    public int[][] pinnedFrames;
    public int[][] knockbackFrames;
    public int[][][] windupFrames;
    public int[][][] attackFrames;
    public int[][][] preDashFrames;
    public Actor2 opponent;

    public ThunderBoss5(double x, double y, boolean flipped) {
        super(x, y, flipped);
    }

    public final void onToggle(boolean enabled) {
    }

    @Override
    public final void updateState() {
        boolean secondFrame;
        int[][][] swing = this.swingFrames;
        int[][][] body = this.bodyFrames;
        int i = this.state;
        if (i == 0 || i == 1 || i == 2 || i == 6) {
            super.updateState();
            return;
        }
        StageScene9 stage = world;
        // State 10 is a dash attack. Sub-state 0 flashes in place, 1 runs toward the player, 2
        // swings, and 3 rests before returning to state 0.
        if (i == 10) {
            int sub = this.subState;
            if (sub == 0) {
                if (this.age == 1) {
                    stage.queueSound("appear");
                }
                int[][][] rise = this.preDashFrames;
                // The boss alternates between the two rise frames every 3 ticks: ages 0 to 2 show
                // frame 0, and ages 3 to 5 show frame 1.
                int cycle = this.age % 6;
                if (cycle < 3) {
                    secondFrame = false;
                } else {
                    secondFrame = true;
                }
                setFrames(rise[secondFrame ? 1 : 0]);
                if (this.age == this.targetPhase) {
                    // Dash speed is 12 at difficulty 0, 19 at difficulty 2 and 15 otherwise, aimed
                    // at the player. For example, drawX 500 with the player at 200 gives vx = -15
                    // at the default speed.
                    double d = 15.0;
                    if (this.difficulty == 0) {
                        d = 12.0;
                    } else if (this.difficulty == 2) {
                        d = 19.0;
                    }
                    int direction = 1;
                    if (this.drawX >= player.drawX) {
                        direction = -1;
                    }
                    this.vx = direction * d;
                    setSubState(1);
                    return;
                }
            } else if (sub == 1) {
                int[][][] windup = this.windupFrames;
                int tick = this.age;
                playFrames(windup, tick, 10, true);
                int distance = this.drawX - player.drawX;
                ProxyHolder random = MathUtil.random;
                if (distance < 0) {
                    distance = -distance;
                }
                // Within 300 units of the player horizontally, the body is re-enabled and the
                // swing starts. Beyond 1800 units the attack is dropped and the boss returns to
                // state 0.
                if (distance < 300) {
                    mainBody.disabled = false;
                    setSubState(2);
                    return;
                } else if (distance > 1800) {
                    setState(0);
                    return;
                }
            } else if (sub == 2) {
                // Each cycle shows every swing frame for 8 ticks, and cycles alternate between
                // swingFrames and followFrames. With 6 swing frames a cycle lasts 48 ticks, the
                // swing sound plays at offset 24 of each cycle, and the dash stops at age 239, the
                // end of the fifth cycle.
                int cycleLength = swing.length * 8;
                int tick = this.age;
                int frame = tick % cycleLength;
                boolean forward = false;
                if ((tick / cycleLength) % 2 == 0) {
                    forward = true;
                }
                playFrames(forward ? swing : followFrames, frame, 8, false);
                if (frame == (swing.length - 3) * 8) {
                    stage.queueSound("swing");
                }
                if (this.age == cycleLength * 5 - 1) {
                    int limit = 50;
                    mainBody.disabled = true;
                    this.vx = 0.0d;
                    // The rest lasts 150 ticks instead of 50 when the opponent is also in state
                    // 10.
                    if (opponent.state == 10) {
                        limit = 150;
                    }
                    this.chargeLimit = limit;
                    setSubState(3);
                    return;
                }
            } else if (sub == 3 && this.chargeLimit < this.age) {
                setState(0);
                return;
            }
        } else if (i == 12) {
            int sub = this.subState;
            if (sub == 0) {
                if ((-this.height) / 2 <= this.drawY) {
                    setFrames(this.attackFrames[1]);
                    setSubState(1);
                    return;
                }
            } else if (sub == 1) {
                // After landing, velocity decays; from age 50 the boss turns to its target and
                // picks a new state.
                decayVelocity(0.4d);
                if (50 <= this.age) {
                    faceTarget();
                    chooseNextState();
                    return;
                }
            }
        } else if (i == 11) {
            int sub = this.subState;
            if (sub == 0) {
                if (this.lastHit.health == 0) {
                    this.moveStep = 0.4d;
                    setFrames(this.idleFrames);
                    setSubState(1);
                    return;
                }
            } else if (sub == 1) {
                if ((-this.height) / 2 <= this.drawY) {
                    setFrames(body[0]);
                    stage.playDoonSound();
                    setSubState(2);
                    return;
                }
            } else if (sub == 2) {
                int tick = this.age;
                if (50 < tick) {
                    int frame = tick - 50;
                    playFrames(body, frame, 6, false);
                    if (frame == body.length * 6) {
                        setState(0);
                        return;
                    }
                }
            }
        } else if (i == 20) {
            // State 20 is knockback. It ends only when vx has decayed to exactly 0 and more than
            // 50 ticks have passed.
            decayVelocity(0.4d);
            if (this.vx == 0.0d && 50 < this.age) {
                setState(0);
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public final void chooseNextState() {
        // No new state is chosen once the player has zero health.
        if (player.health == 0) {
            return;
        }
        target = player;
        ProxyHolder rng = Game.random;
        while (true) {
            // Roll 0 gives state 0, rolls 1 to 2 give state 2, and rolls 3 to 5 give state 10, for
            // odds of 1/6, 2/6 and 3/6. The raw roll, not the mapped state, is compared with
            // lastPhase, and a matching roll is drawn again.
            int roll = rng.nextRandomBelow(6);
            int i = roll < 1 ? 0 : roll < 3 ? 2 : 10;
            if (roll != this.lastPhase) {
                setState(i);
                return;
            }
        }
    }

    @Override
    public final void drawWarning(Canvas2 canvas) {
        // While getMine() has health and the boss is stunned, 3 of every 15 frames are skipped
        // entirely, including the parent's drawing, which makes the boss blink.
        if (this.world.getMine().health != 0 && isStunned() && this.animFrame % 15 < 3) {
            return;
        }
        // Drawn only during sub-state 0 of the unfinished entry. It is a filled upper
        // half-ellipse, 180 wide and 140 high, centred on anchorX. Concentric outlines of radius
        // 90, 65, 40 and 15 are drawn, with lines from each arc end down to the render point, plus
        // a row of 25 by 30 lower half-arcs at the same offsets.
        if (!this.phaseDone && this.subState == 0) {
            int centerX = (int) this.anchorX;
            int baseY = this.renderY;
            int lineY = baseY - 100;
            Color2 fillColor = new Color2(255, 255, 230);
            canvas.pushStyle();
            canvas.setStrokeWidth(4.0f);
            canvas.setColor(fillColor);
            canvas.fillArc(centerX - 90, this.renderY - 170, 180, 140, 0, 180);
            canvas.setColor(Color2.BLACK);
            int offset = 90;
            for (int radius = 90; radius > 0; radius -= 25) {
                int left = centerX - radius;
                canvas.drawArc(left, baseY - 170, radius * 2, 140, 0, 180);
                canvas.drawLine(left, lineY, this.renderX, this.renderY);
                canvas.drawLine(centerX + radius, lineY, this.renderX, this.renderY);
            }
            while (offset > 0) {
                canvas.setColor(fillColor);
                int left = centerX - offset;
                int top = baseY - 115;
                canvas.fillArc(left, top, 25, 30, 180, 180);
                int right = (centerX + offset) - 25;
                canvas.fillArc(right, top, 25, 30, 180, 180);
                canvas.setColor(Color2.BLACK);
                canvas.drawArc(left, top, 25, 30, 180, 180);
                canvas.drawArc(right, top, 25, 30, 180, 180);
                offset -= 25;
            }
            canvas.popStyle();
        }
        super.drawWarning(canvas);
    }

    @Override
    public final void onStateEnter(int i) {
        super.onStateEnter(i);
        // Every state entry re-enables mainBody and resets moveStep to 0.4; state 11 then undoes
        // both.
        Actor2 linked = mainBody;
        linked.disabled = false;
        this.moveStep = 0.4d;
        if (i == 10) {
            faceTarget();
            return;
        }
        int direction = 1;
        if (i == 12) {
            setFrames(this.attackFrames[0]);
            // Lifting the boss 1 unit puts it above the -height/2 ground line, so the landing
            // check in sub-state 0 of state 12 does not fire at once. vx is 16 against the facing,
            // and vy -10 moves it toward smaller y.
            setY(this.drawY - 1);
            if (this.facingRight) {
                direction = -1;
            }
            this.vx = direction * 16;
            this.vy = -10.0d;
            return;
        }
        if (i == 11) {
            this.vx = 0.0d;
            this.vy = 0.0d;
            this.moveStep = 0.0d;
            linked.disabled = true;
            setFrames(this.pinnedFrames);
            return;
        }
        // Knockback speed is 24 against the facing: with facingRight set, vx is -24.
        if (i == 20) {
            setFrames(this.knockbackFrames);
            if (this.facingRight) {
                direction = -1;
            }
            this.vx = direction * 24;
        }
    }

    @Override
    public final void renderOverlay(Canvas2 canvas) {
        // The HUD is drawn once entry has finished, or from sub-state 4 onward while health
        // refills, shifted 180 units down.
        if (!this.phaseDone && this.subState < 4) {
            return;
        }
        canvas.pushMatrix();
        canvas.translate(0.0d, 180.0d);
        drawHud(canvas, bodyColor);
        canvas.popMatrix();
    }

    public final boolean isIdle() {
        int i = this.state;
        // True for states 0 and 6.
        return i == 0 || i == 6;
    }

    @Override
    public final void onHit(int i, Actor2 actor) {
        super.onHit(i, actor);
        // A hammer hit pins the boss at the hammer's x, at minus half the hammer's hit height, and
        // enters state 11.
        if (actor instanceof HammerSpawner) {
            HammerSpawner spawner = (HammerSpawner) actor;
            this.lastHit = spawner;
            setPosition(spawner.drawX, (-spawner.hitHeight) / 2);
            setState(11);
            return;
        }
        // facingRight is set when the ship's owner is to the right. Knockback in onStateEnter then
        // pushes the boss away from the owner.
        if (actor instanceof PlayerShip2) {
            this.facingRight = this.drawX < ((PlayerShip2) actor).owner.drawX;
            setState(20);
        }
    }

    public final void resetSway() {
        // Only vx is cleared; the sway field is left unchanged.
        this.vx = 0.0d;
    }

    @Override
    public final void finishPhase() {
        // The boss and mainBody both get startHealth. The hitbox is 20 units smaller than the
        // drawn size in each dimension, read after setBaseSize applies pendingX. The boss is
        // placed on the -height/2 ground line and enters startPhase.
        this.phaseDone = true;
        int i = this.startHealth;
        this.health = i;
        Actor2 linked = mainBody;
        linked.health = i;
        double d = this.pendingX;
        setBaseSize(d);
        this.hitWidth = this.width - 20;
        this.hitHeight = this.height - 20;
        setY((-this.height) / 2);
        setFrames(this.restFrames);
        setState(this.startPhase);
    }

    @Override
    public final void update() {
        // vy is saved before updateBase so the fall speed from before this tick's landing can
        // still be checked.
        double previousVy = this.vy;
        updateBase();
        updateProjectiles();
        // Plays the landing sound when age reaches the start of the last animation frame, (frames
        // - 1) * 5, while the boss is on the ground line.
        if (this.age == (this.animationFrames.length - 1) * 5 && (-this.height) / 2 <= this.drawY) {
            this.world.playDoonSound();
        }
        // Detects the first landing: vy drops to 0 after falling at least 2 * moveStep per tick
        // (0.8 when moveStep is 0.4).
        if (!this.struck && this.moveStep * 2.0d <= previousVy && this.vy == 0.0d) {
            this.struck = true;
            this.world.playDoonSound();
        }
    }

    @Override
    public final void updateDescent() {
        int[][][] body = this.bodyFrames;
        int[][] idle = this.idleFrames;
        double anchor = this.anchorX;
        int sub = this.subState;
        StageScene9 stage = world;
        if (sub == 0) {
            this.vy = 0.2d;
            // The boss drifts down at vy 0.2 while swaying sin(age * 0.1) * 10 around anchorX; for
            // example, age 16 gives a sway of about 10.0.
            double angle = this.age * 0.1d;
            ProxyHolder random = MathUtil.random;
            this.sway = Math.sin(angle) * 10.0d;
            if (this.age == this.chargeStartTick) {
                stage.queueSound("thunder");
                stage.startEffect(2);
            }
            // Before chargeStartTick only the sway applies. At that tick the thunder sound and
            // effect 2 start.
            if (this.chargeStartTick > this.age) {
                setX(this.sway + anchor);
                return;
            }
            // bottomY holds the bottom edge in place while the size changes, so the boss grows
            // upward.
            int bottomY = this.drawY + this.height / 2;
            int elapsed = this.age - this.chargeStartTick;
            int blink = (elapsed + 20) % 6;
            double scale = Helpers.scaleDivideOffset(elapsed, 0.5d, 6.0d, 1.0d);
            this.speedScale = scale;
            // Once the scale reaches pendingX it is clamped there, and the sway and first strike
            // frame are used. Below that, the boss stays at anchorX with idle frames.
            if (this.pendingX <= scale) {
                this.speedScale = this.pendingX;
                setX(this.sway + anchor);
                setFrames(this.strikeFrames[0]);
            } else {
                setX(anchor);
                setFrames(idle);
            }
            // For 3 of every 6 ticks the shown size is halved, so the boss flickers; elapsed 0
            // gives a blink value of 2, which is halved. Because the halving happens before the
            // check below, sub-state 1 can start only on a tick that is not halved.
            if (blink < 3) {
                this.speedScale /= 2.0d;
            }
            setBaseSize(this.speedScale);
            setY(bottomY - this.height / 2);
            if (this.speedScale == this.pendingX) {
                setFrames(idle);
                setSubState(1);
                return;
            }
            return;
        }
        if (sub == 1) {
            // Sub-state 1 falls with vy growing 0.4 per tick until the bottom edge reaches y 0,
            // then lands with a sound.
            this.vy += 0.4d;
            if (this.drawY + (this.height / 2) >= 0) {
                this.world.playDoonSound();
                setFrames(body[0]);
                setSubState(2);
                return;
            }
            return;
        }
        if (sub == 2) {
            int tick = this.age;
            // Sub-state 2 waits 50 ticks, then shows the body frames at 30 ticks each, and moves
            // to sub-state 3 at age 141.
            if (50 < tick) {
                playFrames(body, tick - 50, 30, false);
                if (90 < this.age - 50) {
                    setSubState(3);
                    return;
                }
                return;
            }
            return;
        }
        // Sub-state 4 refills health by one point every 3 ticks, playing the energy sound once per
        // 3 ticks. With startHealth 20, setSubPhase(101) is called on each of ages 30 to 32 at
        // half health, and sub-state 5 begins at age 60.
        if (sub == 4) {
            if (this.age % 3 == 1) {
                stage.queueSound("energy");
            }
            int charged = this.age / 3;
            if (1 <= charged && charged <= this.startHealth) {
                this.health = charged;
            }
            if (charged == this.startHealth / 2) {
                stage.setSubPhase(101);
            }
            if (charged == this.startHealth) {
                setSubState(5);
            }
        }
    }
}
