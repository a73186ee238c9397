package unnamed;

/**
 * Enemy that waits until it is inside its home band, then moves toward its target and either
 * strikes it in a loop or throws a projectile taken from {@link #projectileFactory}, and drops
 * back to {@link #floorY} afterwards.
 */
public final class EnemyAi extends Enemy2 {

    public int[][][] idleFrames;

    public int[][][] walkFrames;

    public int[][][] attackFrames;

    public int[][][] hurtFrames;

    public int[][][] deathFrames;

    public int[][] rollFrames;

    /** Centre x of the band that wakes this unit. */
    public int homePoint;

    /** Half width of that band. */
    public int wakeRange;

    /** Ticks per frame of the looping animations. */
    public int frameLength;

    /** y the unit drops back to. */
    public int floorY;

    /** Target taken once the current one is down. */
    public ScrollingPlatform playerTarget;

    public ScrollingPlatform currentTarget;

    public ProjectileFactory projectileFactory;

    public Actor2 activeProjectile;

    public EnemyAi(double startX, double startY, double speed, int health) {
        super(startX, startY, speed, health);
    }

    @Override
    public final void onStateEnter(int state) {
        int[][][] attackFrames = this.attackFrames;
        if (state == 1) {
            vx = 0;
            // Negative vy moves toward smaller y at half speed; a speed of 4 gives -2.
            vy = -speed / 2;
        } else if (state == 3) {
            vy = 0;
            setFrame(attackFrames[0]);
        } else if (state == 4) {
            vy = 0;
            setFrame(attackFrames[0]);
        } else if (state == 2) {
            setFrame(rollFrames);
        }
    }

    /**
     * States: 0 wait → 1 approach → 3 strike loop | 4 projectile → 2 drop back → 1.
     */
    @Override
    public final void tick() {
        int[][][] attackFrames = this.attackFrames;
        ScrollingPlatform ground = playerTarget;
        int homePoint = this.homePoint;
        int frameLength = this.frameLength;

        if (state == 0) { // wait
            if (vx != 0) {
                facingRight = 0 < vx;
            }
            animate(idleFrames, frameCounter, frameLength, true);

            // The bounds are exclusive: home 300 and range 50 wake the unit only for 250 < x <
            // 350.
            if (homePoint - wakeRange < drawX && drawX < homePoint
                    + wakeRange) {
                setState(1);
            }

        } else if (state == 1) { // approach
            animate(walkFrames, frameCounter, frameLength, true);
            // fall back to the default target once the current one is down
            if (currentTarget.health == 0) {
                currentTarget = ground;
            }

            // Against the fallback target the unit throws once above its top quarter. Other
            // targets are struck once drawY is below their drawY plus half their height.
            if (currentTarget == ground) {
                if (drawY < currentTarget.drawY - currentTarget.height / 4) {
                    setState(4);
                    return;
                }
            } else if (drawY < currentTarget.height / 2 + currentTarget.drawY) {
                setState(3);
                return;
            }

        } else if (state == 3) { // strike loop
            // The loop wraps at frameLength * 6; a frameLength of 8 gives 48, with attack frames
            // 0–20, the hit at 20 and recovery frames 28–48. The hit lands only while this is at
            // least 20.
            int maxFrame = frameLength * 6;
            int pose = frameCounter;
            if (pose <= 20) {
                animate(attackFrames, pose, 20, false);
                if (frameCounter == 20) {
                    StageScene9 stage = world;
                    stage.playSound("doon");
                    stage.shakeScreen(1);
                    currentTarget.takeDamage(1, this);
                    // Particles point -1 while the unit is at or left of homePoint, and +1
                    // otherwise.
                    stage.addEffect(new ParticleSystem(anchorX(2), anchorY(2), homePoint >= drawX ? -1 : 1, 0));
                }
            } else {
                int recoverStart = maxFrame - 20;
                if (recoverStart <= pose) {
                    animate(hurtFrames, pose - recoverStart, 20, false);
                }
            }
            if (frameCounter == maxFrame) {
                frameCounter = 0; // loop again
            }

            if (currentTarget.health == 0) {
                setState(2);
                return;
            }

        } else if (state == 4) { // projectile
            int attackFrame = frameCounter;
            if (attackFrame <= 20) {
                animate(attackFrames, attackFrame, 20, false);
            } else if (21 <= attackFrame) {
                if (activeProjectile == null) {
                    activeProjectile = projectileFactory.acquire();
                    if (activeProjectile == null) {
                        // The counter is stepped back while the factory has nothing to give.
                        frameCounter--;
                        return; // try again next tick
                    }
                    // The tick that acquires a projectile only hits it; placement starts on the
                    // following tick.
                    activeProjectile.takeDamage(1, this);
                    return;
                }

                activeProjectile.placeAt(anchorX(8), anchorY(8));

                // Counter 22 is frame 0 of this animation.
                animate(deathFrames, frameCounter - 22, 20, false);
                // The projectile is cleared once done, so the next throw acquires a new one.
                if (activeProjectile.isDone()) {
                    activeProjectile = null;
                    setState(2);
                }
            }

        } else if (state == 2) { // drop back
            // Falls at 0.1 per tick; once past floorY the unit is snapped back and approaches
            // again.
            vy += 0.1;
            int floor = floorY;
            if (floor < drawY) {
                setY(floor);
                setState(1);
            }
        }
    }

    @Override
    public final void update() {
        if (state == 0) {
            animate(animationFrames, frameCounter, 5, false);
        } else {
            int floor = floorY;
            if (drawY < floor) {
                vy += 0.1;
            }
            // snap to the floor once the next step would reach it
            if (floor <= drawY + vy) {
                setY(floor);
                vy = 0;
                setState(0);
            }
            move();
        }
        updateSprite();
    }

    @Override
    public final void onDefeat() {
        if (state != 0) {
            setFrame(rollFrames);
        }

        // projectileFactory must be set, since it is used without a null check.
        projectileFactory.releaseAll();

        world.addStageValue(1);
    }
}
