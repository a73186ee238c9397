/*
 * Boss actor run as a frame-driven state machine: state 0 idles, state 1 hops with negative vx
 * scaled by speedScale, state 2 is a leap, hover and dive when the target is within 300 pixels,
 * and state 3 is a stunned knockback after a surviving hit. enterState sets each state's pose,
 * timers and velocity; beforeUpdate applies gravity and the floor clamp, then advances substates
 * on velocity sign, floor contact or exact age counts. draw adds spinning, a slash sprite and,
 * while stunned, hides the boss for 3 of every 15 frames; drawSprite paints the ring around joint
 * 6. onHit creates a beam that beforeUpdate keeps on part 5.
 */
package unnamed;

import android.graphics.Color;

public final class JawBoss2 extends Actor2 {
    /**
     * Age at which state 1 substate 0 acts next; it is compared with ==, so it fires only on that
     * exact frame.
     */
    public int attackCooldown;
    public GradientBeam pendingEffect;
    public boolean invulnerable;
    /**
     * Age at which idle ends, rerolled on every entry to state 0.
     */
    public int idleDuration;
    public final int[][] idleFrames = {{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}};
    public final int[][] jumpFrames = {{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
    public final int[][] slamFrames = {{19, 14, -26, -18, 5, -6, -10, 1, -1, 7, 20},
            {-12, -4, -1, -2, -4, 3, 7, 12, 21, -11, -20}};
    public final int[][][] sweepFrames = {{{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14}, {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}},
            {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}},
            {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}},
            {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
    public final int[][] landFrames = {{6, 0, -11, -14, 7, -5, -6, 1, 0, 4, 8}, {10, 4, 10, 1, -2, -3, 1, 4, 10, 4, 10}};
    public final int[][][] riseFrames = {{{-30, -19, 7, -6, -14, 0, 3, 11, 24, -2, 10},
            {6, 5, 6, -2, 0, -8, -8, -9, -10, 5, 11}},
            {{-23, -6, -8, -7, -10, 3, 6, 17, 19, 6, 14}, {20, 17, 20, 8, 10, 13, 13, 7, 20, 15, 20}}};
    public final int[][][] stompFrames = {{{-21, -14, -8, -7, -6, 0, -1, 6, 2, -4, -10},
            {-14, -7, -3, 9, 2, 10, 13, -2, -14, -9, -20}},
            {{20, 11, 10, -2, 1, -12, -16, 0, 5, 14, 26}, {20, 16, 22, 23, 20, 18, 19, 17, 17, 17, 20}}};
    public final double speedScale;
    public final int shadowRadius;
    public final double normalGravity;
    /**
     * Value added to vy each frame; the hover in state 2 sets it to 0 and normalGravity is what
     * gets restored.
     */
    public double gravity;
    public final Actor2 target;
    public final Image slashSprite;

    public JawBoss2(double x, double speedScale) {
        super(x, 0.0, 0);
        this.speedScale = speedScale;
        collisionFree = true;
        detached = true;
        ignoreBounds = true;
        startHealth = 10000;
        health = 10000;
        shadowRadius = 5;
        normalGravity = 1.6;
        gravity = 1.6;
        setScale(2.0);
        // Puts the center half a height above y = 0, the same floor line beforeUpdate clamps to.
        setPosY(-height / 2);
        hitWidth += 20;
        width *= 2;
        target = Game.scene.getMine();
        hitSound = "ootoge";
        slashSprite = new Image("slash_big_1.png");
        slashSprite.setOrigin(slashSprite.getWidth() / 2, slashSprite.getHeight() / 2);
        color = baseColor = Game.scene.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
        setState(0);
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        int health = this.health;
        int alpha;
        // While dead, fading starts 100 frames before lifespan at 3 alpha per frame, so it reaches
        // 0 after 85 frames and drawing stops. Example: lifespan 400 and age 330 give 255 - 30*3 =
        // 165.
        if (health == 0) {
            int age = this.age;
            int fadeStart = lifespan - 100;
            alpha = 255 - (age < fadeStart ? 0 : (age - fadeStart) * 3);
            if (alpha <= 0) {
                return;
            }
        } else {
            alpha = 255;
        }
        // Both arcs sweep 310 degrees, leaving a 50 degree gap whose start depends on facing and
        // death: right 25 alive or 50 dead, left 205 alive or 180 dead.
        int startAngle;
        if (facingRight) {
            startAngle = health == 0 ? 50 : 25;
        } else if (health == 0) {
            startAngle = 180;
        } else {
            startAngle = 205;
        }
        // Example: scale 2 gives radius 10, a 20-pixel filled disk at joint 6 and a 30-pixel box
        // for the 12-wide outline ring.
        int radius = (int) (shadowRadius * scale);
        Helpers.setColorArgb(255, 255, 255, alpha, canvas);
        int left = xs[6] - radius;
        int top = ys[6] - radius;
        int diameter = radius * 2;
        canvas.fillArc(left, top, diameter, diameter, startAngle, 310);
        canvas.beginStroke();
        canvas.setStrokeWidth(12.0F);
        canvas.setColor(new Color2(Color.red(color.argb), Color.green(color.argb), Color.blue(color.argb), alpha));
        int outerSize;
        canvas.drawArc(xs[6] - radius - 5, ys[6] - radius - 5, outerSize = diameter + 10, outerSize, startAngle, 310);
        canvas.endStroke();
    }

    @Override
    public final void updatePhysics(ObjectList list) {
        // While invulnerable the base physics step is skipped, so position is not advanced by it.
        if (invulnerable) {
            return;
        }
        super.updatePhysics(list);
    }

    @Override
    public final void beforeUpdate() {
        // Gravity is added before the floor test, so on the floor vy ends each frame at 0 and the
        // later vy <= gravity checks read that as landed.
        this.vy += gravity;
        int floorY = -height / 2;
        // Larger posY is below the floor line, so the body is snapped back and stopped there.
        if (floorY <= posY) {
            this.vy = 0.0;
            setPosY(floorY);
        }
        int currentState = state;
        if (currentState == 0) {
            if (this.age == idleDuration) {
                setState(1);
            }
        } else if (currentState == 1) {
            int currentSubState = subState;
            if (currentSubState == 0) {
                if (this.age == attackCooldown) {
                    int distance = drawX - target.drawX;
                    ProxyHolder random = MathUtil.random;
                    // Within 300 pixels horizontally the state 2 leap starts; otherwise the boss
                    // hops.
                    if ((distance < 0 ? -distance : distance) < 300) {
                        setState(2);
                    } else {
                        detached = true;
                        // Lifting one pixel puts posY above the floor line, so the next frame's
                        // clamp does not cancel the jump.
                        setPosY(posY - 1);
                        ProxyHolder gameRandom = Game.random;
                        // Example: rolls 5 and 4 with speedScale 1 give vx = -1.5 and vy = -24.
                        this.vx = (-1.0 - gameRandom.nextRandomBelow(20) / 10.0) * speedScale;
                        this.vy = -20 - gameRandom.nextRandomBelow(10);
                        setPose(jumpFrames);
                        setSubState(1);
                    }
                }
            } else if (currentSubState == 1) {
                double currentVy = this.vy;
                // Once vy turns positive the fall gets one extra gravity step, and detached is set
                // only when nextRandomBelow(2) returns 0.
                if (0.0 < currentVy) {
                    this.vy = currentVy + gravity;
                    detached = Game.random.nextRandomBelow(2) == 0;
                    setPose(slamFrames);
                    setSubState(2);
                }
            } else if (currentSubState == 2 && (-height / 2 <= posY || this.vy <= gravity)) {
                this.vx = 0.0;
                this.vy = 0.0;
                // The next hop waits 30 plus nextRandomBelow(30) frames.
                attackCooldown = Game.random.nextRandomBelow(30) + 30;
                setPose(idleFrames);
                setSubState(0);
            }
        } else if (currentState == 2) {
            int currentSubState = subState;
            if (currentSubState == 0) {
                // The leap starts at vy -40, so with gravity 1.6 vy first turns positive after 26
                // frames; there gravity and velocity are zeroed and the boss hangs in place with a
                // sound cue.
                if (0.0 < this.vy) {
                    gravity = 0.0;
                    this.vx = 0.0;
                    this.vy = 0.0;
                    setPose(landFrames);
                    setSubState(1);
                    Game.scene.playSound("appear");
                }
            } else if (currentSubState == 1) {
                // After 70 hovering frames damage turns on and the boss dives at speed 40 toward
                // target.posX + 50, target.posY - 100.
                if (70 < this.age) {
                    damage = 1;
                    setVelocityPolar(angleToPoint(target.posX + 50, target.posY - 100), 40.0);
                    setPose(slamFrames);
                    setSubState(2);
                }
            } else if (currentSubState == 2) {
                int age = this.age;
                // The sweep animation starts 7 frames into the dive.
                if (7 <= age) {
                    animatePose(sweepFrames, age - 7, 3, false);
                }
                // The dive ends when posY reaches the target's posY: damage stops, gravity returns
                // and the boss bounces with vx 9, vy -24.
                if (target.posY <= posY) {
                    damage = 0;
                    gravity = normalGravity;
                    setPose(riseFrames[0]);
                    this.vx = 9.0;
                    this.vy = -24.0;
                    setSubState(3);
                }
            } else if (currentSubState == 3) {
                if (0.0 < this.vy) {
                    // While falling again, detached is set only when nextRandomBelow(3) returns 0.
                    detached = Game.random.nextRandomBelow(3) == 0;
                    setSubState(4);
                }
            } else if (currentSubState == 4) {
                if (-height / 2 <= posY || this.vy <= gravity) {
                    setPose(riseFrames[1]);
                    setSubState(5);
                }
            } else if (currentSubState == 5) {
                double currentVx = this.vx;
                // Only positive vx is slowed, by 0.8 per frame and clamped at 0; from 9 it is 0.2
                // after 11 frames and clamped on the 12th.
                if (0.0 < currentVx && (this.vx = currentVx - 0.8) < 0.0) {
                    this.vx = 0.0;
                }
                // At age 60 any leftover vx is cleared and the boss goes back to idle.
                if (this.age == 60) {
                    this.vx = 0.0;
                    setState(0);
                }
            }
        } else if (currentState == 3) {
            int currentSubState = subState;
            if (currentSubState == 0) {
                int groundY = -height / 2;
                // State 3 waits for the floor, then snaps to it, plays "doon" and switches to the
                // landing pose.
                if (groundY <= posY) {
                    setPosY(groundY);
                    Game.scene.playSound("doon");
                    setPose(stompFrames[1]);
                    setSubState(1);
                }
            } else if (currentSubState == 1) {
                double currentVx = this.vx;
                // Knockback from onHit starts at vx 20; at 0.6 per frame it stops after 34 frames,
                // before the return to idle at age 80.
                if (0.0 < currentVx && (this.vx = currentVx - 0.6) < 0.0) {
                    this.vx = 0.0;
                }
                if (this.age == 80) {
                    setState(0);
                }
            }
        }
        // The beam from onHit is moved to part 5 every frame so it follows the boss.
        Sprite2 effect = pendingEffect;
        if (effect != null) {
            effect.setPosition(partX(5), partY(5));
        }
    }

    @Override
    public final void draw(Canvas2 canvas) {
        // Blink while invincible
        if (target.health == 0 || health == 0 || !isStunned() || animFrame % 15 >= 3) {
            // During the hover the whole drawing turns by 1.4 per frame of age about the render
            // point, its direction set by facing.
            boolean spinning = state == 2 && subState == 1;
            if (spinning) {
                canvas.save();
                canvas.rotate((facingRight ? 1 : -1) * 1.4 * this.age, renderX, renderY);
            }
            super.draw(canvas);
            if (spinning) {
                canvas.restore();
            }
            // The slash image is drawn only while age is 13 to 19 in the dive, flipped
            // horizontally when facing left.
            if (state == 2 && subState == 2) {
                int age = this.age;
                if (12 < age && age < 20) {
                    int slashX = AdsLogUtils.mulDivAdd(facingRight ? 1 : -1, this.width, 2, renderX);
                    canvas.drawImage(slashSprite, slashX, renderY, !facingRight, false);
                }
            }
        }
    }

    @Override
    public final void enterState(int newState) {
        // Every state change first clears stunned and damage; state 3 then sets stunned again.
        stunned = false;
        damage = 0;
        if (newState == 0) {
            // Idle lasts 60 plus nextRandomBelow(80) frames with no horizontal motion.
            idleDuration = Game.random.nextRandomBelow(80) + 60;
            vx = 0.0;
            setPose(idleFrames);
            return;
        }
        if (newState == 1) {
            attackCooldown = Game.random.nextRandomBelow(30) + 30;
            return;
        }
        if (newState == 2) {
            // The leap starts one pixel above the floor so the clamp does not stop it, with vy -40
            // and a slow vx of -1.
            detached = true;
            setPosY(posY - 1);
            vx = -1.0;
            vy = -40.0;
            setPose(jumpFrames);
            return;
        }
        // State 3 keeps the velocity onHit just set and restores gravity in case the hover had
        // zeroed it.
        if (newState == 3) {
            stunned = true;
            detached = true;
            gravity = normalGravity;
            setPose(stompFrames[0]);
        }
    }

    @Override
    public final void onHit(int damage, Actor2 other) {
        super.onHit(damage, other);
        // Only a hit that leaves health above 0 knocks back; vx is always +20 and vy is a tenth of
        // the attacker's vertical speed.
        if (health > 0) {
            double knockback = other.getVy() / 10.0;
            vx = 20.0;
            vy = knockback;
            double angle;
            // The beam points from the boss to a shot's parentShot, or back along another
            // attacker's velocity; e.g. vx 10, vy 0 gives atan2(-0.0, -10) = -π, pointing in -x.
            if (other instanceof ShotBase) {
                Actor2 parent = ((ShotBase) other).parentShot;
                angle = Actor2.angleBetween(posX, this.posY, parent.posX, parent.posY);
            } else {
                angle = Math.atan2(-other.getVy(), -other.vx);
            }
            GradientBeam beam = pendingEffect = new GradientBeam(partX(5), partY(5), 5.0, angle);
            Game.scene.addEffect(beam);
            // The attacker is removed and the stun state begins.
            other.die();
            setState(3);
        }
    }
}
