/*
 * Drives one enemy through three states: it flies toward a point beside the owner ArcadeShip,
 * holds there, and in state 2 plays a variant-specific sequence. The constructor aims the velocity
 * and picks per-variant frames and size. tick switches pose tables by state and, for variant 3,
 * spawns and later removes a SpinningWheel and a falling ModeSprite. onStateEnter adds the actor
 * to the owner's bullets list. onDeath sets the knock-back velocity, and update spins, fades and
 * moves variant 2 and keeps mainBody on an anchor through updateSprite.
 */
package unnamed;

import android.graphics.Color;

public final class EnemyActor extends Enemy2 {
    /**
     * Each pose is a pair of 11-value rows; drawSprite reads entry 6 of both rows.
     */
    public final int[][][] poseTableU;
    public final int[][][] poseTableV;
    public final int[][][] poseTableW;
    public final int[][][] poseTableX;
    public final int[][][] poseTableY;
    public final int[][][] poseTableZ;
    /**
     * Horizontal distance from x = 0 where the approach ends: the actor aims at ±range, and tick
     * switches to state 1 once |drawX| drops below it.
     */
    public final int range;
    public final ActorSprite target;
    public final int variant;
    public final ArcadeShip owner;
    /**
     * Set only for variant 3 in state 2, where tick creates both and later kills them.
     */
    public ModeSprite projectile;
    public SpinningWheel effect;
    /**
     * Frame length passed to animateFrames in states 0 and 1, so faster actors get shorter frames:
     * speed 12 gives 20 - 2 = 18, and speed 50 gives 10.
     */
    public final int hitOffset;

    public EnemyActor(int startX, int startY, int variant, double speed, ActorSprite target, ArcadeShip scene) {
        super(startX, startY, 1.0, 6);
        this.poseTableU = new int[][][]{
                {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7},
                        {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}
                , {{1, -1, -3, -1, 0, 0, -1, 1, 0, -2, -1},
                {20, 12, 9, 2, 2, -10, -14, 2, 10, 11, 18}}
                , {{7, 3, 6, 3, 0, 0, -1, -3, -6, -3, -4},
                {20, 13, 8, 0, 4, -8, -13, 1, 9, 11, 20}}
                , {{-1, -2, 0, 1, 0, 0, -1, -1, -3, -1, 1},
                {18, 11, 10, 2, 2, -10, -14, 2, 9, 12, 20}}
                , {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7},
                {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}
        };
        // Only variants 0 to 2 get these frames; variant 3 keeps the inherited animationFrames,
        // and update never animates it.
        int[][][] variant0Frames = new int[][][]{
                {{-8, -2, 3, 7, 2, 0, 2, -9, -10, -3, -4},
                        {17, 7, 9, 0, 2, -10, -14, -11, -2, 11, 20}}
                , {{-12, -7, -3, 6, 2, 4, 6, -4, -12, -3, -4},
                {15, 8, 4, 2, 2, -10, -13, -12, -7, 11, 20}}
                , {{-15, -6, -6, 4, 7, 11, 14, 4, -6, -2, -11},
                {8, 4, -5, 1, 11, -6, -8, -10, -15, 11, 17}}
                , {{-13, -2, 7, 15, 10, 22, 22, 17, 13, -2, -13},
                {8, 9, -9, 0, 20, 11, 6, -5, -12, 13, 15}}
                , {{-13, -1, 10, 16, 10, 23, 26, 26, 25, -5, -16},
                {8, 9, -4, 6, 20, 19, 15, 2, -10, 16, 18}}
                , {{-8, 2, 6, 15, 10, 21, 26, 31, 31, -3, -14},
                {1, 8, 11, 22, 20, 14, 16, 8, -1, 13, 10}}
                , {{-3, 5, 5, 15, 10, 23, 26, 34, 43, -3, -12},
                {20, 9, 23, 21, 19, 19, 17, 17, 15, 13, 20}}
        };
        this.poseTableV = new int[][][]{
                {{-24, -13, -16, -8, -3, 3, 4, 10, 5, -13, -22},
                        {4, 3, -13, -6, 3, -8, -13, -13, -28, 8, 15}}
                , {{-27, -13, 3, 4, -5, 9, 12, 17, 16, -16, -23},
                {-10, -6, -24, -13, 1, -3, -7, -13, -25, 0, 13}}
        };
        int[][][] variant1Frames = new int[][][]{
                {{-24, -7, 2, 10, -2, 18, 20, 31, 32, -2, -10},
                        {-16, -15, -19, -7, -1, 0, -5, -13, -24, -14, -24}}
                , {{-26, -12, -1, 9, 0, 17, 20, 32, 38, -8, -18},
                {-10, -9, -16, -10, -5, -7, -9, -9, -17, -15, -20}}
                , {{-25, -14, -3, 7, -3, 16, 19, 30, 38, -13, -24},
                {-2, -6, -9, 0, -4, -1, -3, 0, -5, -10, -11}}
                , {{-28, -15, -4, 7, -3, 16, 19, 30, 40, -14, -26},
                {-1, -4, 2, 0, -1, -3, -2, 0, -1, -2, 2}}
        };
        int[][][] variant2Frames = new int[][][]{
                {{-19, -12, -13, -6, -2, 3, 7, 11, 19, -2, -13},
                        {2, 6, -4, 4, 5, 0, -1, -10, -6, 14, 17}}
                , {{-14, -6, -4, -2, -2, 6, 3, 12, 15, -8, -19},
                {18, 13, -14, -7, 5, 0, 0, 2, 10, 12, 14}}
                , {{-17, -12, 16, 7, -2, 6, 6, 4, -5, -12, -20},
                {14, 8, -14, -11, 5, 0, -4, 10, 13, 11, 12}}
                , {{-17, -11, 21, 14, -2, 6, 8, -2, -9, -6, -20},
                {13, 7, -2, -5, 5, 0, 1, -2, -8, 11, 12}}
        };
        this.poseTableW = new int[][][]{
                {{14, 6, 25, 15, -6, 4, 7, -1, -7, -15, -20},
                        {-18, -9, 11, 6, -4, -2, 3, 9, 16, 6, 12}}
                , {{14, 6, 25, 15, -6, 4, 7, -1, -7, -15, -20},
                {-18, -9, 11, 6, -4, -2, 3, 9, 16, 6, 12}}
        };
        this.poseTableZ = new int[][][]{
                {{-9, -9, -15, -9, -3, -10, -13, -9, -16, 6, 7},
                        {21, 11, 9, 2, 7, -7, -8, 3, 5, 10, 20}}
                , {{-9, -9, -21, -14, -3, -10, -16, -9, -16, 6, 7},
                {21, 11, 4, 9, 7, -7, -5, 3, 5, 10, 20}}
                , {{-9, -9, -17, -6, -1, -8, -13, -9, -16, 6, 7},
                {21, 11, 1, 4, 6, -5, -6, 3, 5, 10, 20}}
                , {{-9, -12, -13, -3, -3, -8, -13, -9, -16, 6, 7},
                {21, 11, 7, -1, 8, -3, -4, 3, 5, 10, 20}}
                , {{-9, -9, -15, -9, -3, -10, -13, -9, -16, 6, 7},
                {21, 11, 9, 2, 7, -7, -8, 3, 5, 10, 20}}
        };
        this.poseTableX = new int[][][]{
                {{-4, -3, -6, -3, 0, 0, -1, 3, 6, 3, 7},
                        {20, 11, 9, 1, 4, -8, -13, 0, 8, 13, 20}}
                , {{-4, -13, -24, -16, -11, -12, -8, -3, 0, -3, 9},
                {20, 16, 8, 1, 6, -8, -11, 1, 9, 14, 15}}
                , {{3, -9, -41, -34, -19, -26, -27, -19, -31, -12, 0},
                {20, 20, 25, 21, 21, 22, 19, 24, 30, 25, 21}}
        };
        this.poseTableY = new int[][][]{
                {{3, -9, -41, -34, -19, -26, -27, -19, -31, -12, 0},
                        {20, 20, 25, 21, 21, 22, 19, 24, 30, 25, 21}}
                , {{3, -9, -23, -34, -19, -26, -27, -19, -31, -12, 0},
                {20, 20, 24, 21, 21, 22, 19, 24, 30, 25, 21}}
                , {{3, -9, -43, -34, -19, -26, -27, -19, -31, -12, 0},
                {20, 20, 19, 21, 21, 22, 19, 24, 30, 25, 21}}
        };

        this.variant = variant;
        this.target = target;
        this.owner = scene;
        // Variant 3 is drawn smaller (1.1) than the others (1.3); update later grows variant 2
        // from 1.3.
        if (variant == 3) {
            setBaseSize(1.1);
        } else {
            setBaseSize(1.3);
        }
        this.ignoreBounds = true;
        this.lifespan = 160;
        // Variant 2 lives 90 ticks instead of 160.
        if (variant == 2) {
            this.lifespan = 90;
        }
        this.hitOffset = 20 - ((int) (speed / 5.0));
        this.range = Game.random.nextRandomBelow(5) + 20;
        // Aims at (-range, relTy) when starting at negative x, else at (+range, relTy), so the
        // actor stops on the side it came from; relTy is the same owner-based y that tick tests
        // for arrival.
        double dirX = startX < 0 ? -1 : 1;
        double tx = dirX * this.range;
        int relTy = scene.drawY + ((scene.height / 2) - (this.height / 2));
        setVelocityPolar(angleToPoint(tx, relTy), speed);
        double vx = this.vx;
        // facingLeft changes only when there is horizontal motion, and becomes true when vx is
        // positive.
        if (vx != 0.0) {
            this.facingLeft = (0.0d < vx);
        }
        if (variant == 0) {
            this.animationFrames = variant0Frames;
        } else if (variant == 1) {
            this.animationFrames = variant1Frames;
        } else if (variant == 2) {
            this.animationFrames = variant2Frames;
        }
        this.mainBody.initBody();
    }

    @Override
    public final void drawSprite(Canvas2 target, int[] frameA, int[] frameB, double frameLength) {
        // Draws a square marker around entry 6 of the two rows, 10 × frameLength wide: frameLength
        // 1.3 gives half = 6.5 and a 13-unit square whose left edge is x - 6.5.
        double x = frameA[6];
        double half = 5.0 * frameLength;
        int top = (int) (frameB[6] - half);
        int size = (int) (frameLength * 10.0);
        target.drawMarker((int) (x - half), top, size, size);
    }

    @Override // unnamed.Actor2
    public final boolean containsPoint(double px, double py) {
        // The hit box exists only in states 0 and 1, and is 1.5 × width by 1.5 × height around
        // drawX/drawY: width 20 accepts px within drawX ± 15.
        if (this.state != 0 && this.state != 1) {
            return false;
        }
        double d = ((this.width * 1.5d) / 2.0d);
        return this.drawX - d <= px && px <= ((double) this.drawX) + d && ((double) this.drawY) - ((((double) this.height) * 1.5d) / 2.0d) <= py && py <= ((double) this.drawY) + ((((double) this.height) * 1.5d) / 2.0d);
    }

    @Override // unnamed.Actor2
    public final void tick() {
        int i = this.state;
        if (i == 0) {
            // Approach: loops poseTableU until the actor is inside ±range and at or past the
            // owner-based y, then faces the owner and holds.
            animateFrames(this.poseTableU, this.age, this.hitOffset, true);
            if (Math.abs(this.drawX) < this.range && this.drawY >= this.owner.drawY + ((this.owner.height / 2) - (this.height / 2))) {
                this.facingLeft = this.drawX < this.owner.drawX;
                setState(1);
            }
        } else if (i == 1) {
            // Hold: loops poseTableZ until something else changes the state.
            animateFrames(this.poseTableZ, this.age, this.hitOffset, true);
        } else if (i == 2) {
            // Variant 1 starts the non-looping poseTableV four ticks in, at two ticks per pose.
            if (this.variant == 1) {
                int pAge = this.age;
                if (pAge >= 4) {
                    animateFrames(this.poseTableV, pAge - 4, 2, false);
                }
            } else if (this.variant == 3) {
                // Variant 3 timeline: poseTableX from age 5 to 24 at three ticks per pose, then
                // poseTableY from age 25 at nine. Age 9 spawns the wheel, age 43 the falling
                // sprite, and age 52 removes both and damages mainBody.
                int age = this.age - 25;
                if (age >= 0) {
                    animateFrames(this.poseTableY, age, 9, false);
                } else {
                    int age2 = this.age - 4;
                    if (age2 >= 1) {
                        animateFrames(this.poseTableX, age2, 3, false);
                    }
                }
                if (this.age == 9) {
                    boolean facingLeft = this.facingLeft;
                    // Created at the origin; the tracking below moves it onto anchor 2 in the same
                    // tick.
                    SpinningWheel spinningWheel = new SpinningWheel(0.0d, 0.0d, 0);
                    spinningWheel.flipped = facingLeft;
                    spinningWheel.lifespan = 200;
                    this.effect = spinningWheel;
                    this.world.addActor(spinningWheel);
                } else {
                    int age3 = this.age - 25;
                    // age3 == 18 is age 43, and age3 == 27 below is age 52.
                    if (age3 == 18) {
                        double ax = anchorX(2);
                        double ay = anchorY(2);
                        double screenTopY = Game.camera.getScreenTopY();
                        ModeSprite sprite = new ModeSprite(ax, screenTopY, 0, 0);
                        // drop from the top of the screen to the anchor within six ticks
                        sprite.vy = (ay - sprite.drawY) / 6.0;
                        sprite.ignoreBounds = true;
                        this.projectile = sprite;
                        this.world.addActor(sprite);
                    } else if (age3 == 27) {
                        // Snaps the sprite onto anchor 2 wherever its fall left it, then removes
                        // it. effect was set at age 9, so it is present by now.
                        this.projectile.setPosition(anchorX(2), anchorY(2));
                        this.projectile.die();
                        this.effect.die();
                        this.mainBody.takeDamage(1, this);
                    }
                }
                // The wheel follows anchor 2 fully each tick. The sprite follows only in x, so its
                // fall in y is left alone.
                Actor2 actor2 = this.effect;
                if (actor2 != null) {
                    actor2.setPosition(anchorX(2), anchorY(2));
                }
                Actor2 actor22 = this.projectile;
                if (actor22 != null) {
                    actor22.setPositionX(anchorX(2));
                }
            }
        }
    }

    @Override // unnamed.Actor2
    public final void onStateEnter(int i) {
        // Entering hold stops the actor and adds it to owner.bullets. The size test runs before
        // add, so the owner switches to state 1 only when the actor arrives to an empty list.
        if (i == 1) {
            this.vx = 0.0;
            this.vy = 0.0;
            ArcadeShip owner = this.owner;
            ObjectList bullets = owner.bullets;
            if (bullets.items.size() == 0) {
                owner.setState(1);
            }
            bullets.add(this);
        }
    }

    @Override // unnamed.Actor2
    public final void update() {
        if (this.age == 1 && (this.variant == 1 || this.variant == 3)) {
            // Variants 1 and 3 are turned a quarter turn (-π/2) on their first death tick.
            this.mainBody.setRotation(-1.5707963267948966d);
        }
        int frameLen = 5;
        // While age < 40, variant 2 spins 20° per tick (0.01745… is π/180) in its facing
        // direction, grows by 1/14 per tick (age 28 gives 3.3) and uses three-tick frames.
        if (this.variant == 2) {
            if (this.age < 40) {
                this.mainBody.setRotation(this.age * 20 * 0.017453292519943295d * (this.facingLeft ? -1 : 1));
                setBaseSize(1.3d + (this.age / 14.0d));
                frameLen = 3;
            } else if (this.age == 40) {
                this.animationFrames = this.poseTableW;
                this.mainBody.setRotation(-1.5707963267948966d + 20 * 0.017453292519943295d * (this.facingLeft ? 1 : -1));
                this.vy = -3.0;
            }
            // Fades by 3 alpha per tick: age 40 gives 135, and age 85 reaches 0. The red channel
            // is reused for all three channels, so the colour turns grey.
            int alpha = 255 - (this.age * 3);
            if (alpha < 0) {
                alpha = 0;
            }
            int r = Color.red(this.color.argb);
            this.color = new Color2(r, r, r, alpha);
            // Moves by the current velocity, then adds 0.2 of gravity, so vy = -3 rises for 15
            // ticks before falling.
            advance();
            this.vy += 0.2d;
        }
        if (this.variant != 3) {
            // Only variant 2 loops its frames here; the others play once.
            animateFrames(this.animationFrames, this.age, frameLen, this.variant == 2);
        }
        updateSprite();
    }

    @Override // unnamed.Actor2
    public final void updateSprite() {
        // Keeps mainBody on a pose anchor chosen by variant and by whether health is 0. Variant 0
        // uses anchor 6, 5 below it at zero health and 8 above it otherwise. Variants 1 and 3 move
        // from anchor 5 to anchors 6 and 2. Variant 2 stays on anchor 5.
        int i = this.variant;
        if (i == 0) {
            this.mainBody.setPosition(anchorX(6), anchorY(6) + (this.health == 0 ? 5 : -8));
        } else if (i == 1) {
            if (this.health == 0) {
                this.mainBody.setPosition(anchorX(6), anchorY(6));
            } else {
                this.mainBody.setPosition(anchorX(5), anchorY(5));
            }
        } else if (i == 3) {
            if (this.health == 0) {
                this.mainBody.setPosition(anchorX(2), anchorY(2));
            } else {
                this.mainBody.setPosition(anchorX(5), anchorY(5));
            }
        } else {
            this.mainBody.setPosition(anchorX(5), anchorY(5));
        }
    }

    @Override // unnamed.Actor2
    public final void onDeath() {
        ActorSprite actorSprite = this.target;
        // Variant 0 turns toward target. Variant 2 is thrown away from target at 2 horizontally
        // and 3 upward, then bent by update's gravity. The other variants stop. Each death adds
        // one point.
        if (this.variant == 0) {
            this.facingLeft = this.drawX < actorSprite.drawX;
        }
        if (this.variant == 2) {
            this.vx = (this.drawX < actorSprite.drawX ? -1 : 1) * 2;
            this.vy = -3.0;
        } else {
            this.vx = 0.0;
            this.vy = 0.0;
        }
        this.world.addScore(1);
    }

}
