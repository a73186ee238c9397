/*
 * A sprite driven by state. In state 1 it falls until it lands on groundY, then switches to state
 * 2 with stillFrames. State 3 is a ground mode: it applies queued pendingMoveX/jumpVelocity
 * impulses or gravity, keeps the sprite inside the screen, and chooses a pose from speed and
 * jumpState. State 4 homes on target; after a 40-tick animation it removes the target and sends
 * its overlay moving. cooldown decays at the end of every update, whatever the state.
 */
package unnamed;

public final class Monster extends GradientTailSprite
{
    public int[][][] animFrames;
    public int[][] walkFrames;
    public int[][] runFrames;
    public int[][] idleFrames;
    public int[][] leftFrames;
    public int[][] rightFrames;
    public int[][] stillFrames;
    public double gravity;
    public double pendingMoveX;
    public double jumpVelocity;
    public double groundY;
    public double cooldown;
    public OverlayEntity target;
    public StageScene9 stage;
    public int jumpState;

    public final boolean isTouchingTarget()
    {
        // This is a look-ahead probe. It moves the sprite three ticks along its velocity, tests
        // box overlap with target, then restores the position. It only applies in state 4,
        // subState 0.
        if (state == 4 && subState == 0 && target != null) {
            double x = posX;
            double y = posY;
            setPos(vx * 3.0D + x, vy * 3.0D + y);
            boolean touching = overlapsBox(target);
            setPos(x, y);
            return touching;
        }
        else {
            return false;
        }
    }

    @Override
    public final void draw(Canvas2 canvas)
    {
        super.draw(canvas);
        // The aim is drawn only when trailAlpha is exactly 0.
        if (trailAlpha == 0.0D) {
            Player.drawAim(canvas, this, cooldown);
        }

        drawFilled(canvas, true);
    }

    @Override
    public final void update()
    {
        double ground = groundY;
        StageScene9 currentStage = stage;
        preUpdate();
        int currentState = state;
        if (currentState == 1) {
            // landY is the centre y at which the bottom meets groundY. height/2 uses integer
            // division.
            double landY = ground - height / 2;
            if (landY <= drawY) {
                setY(landY);
                vx = 0.0D;
                vy = 0.0D;
                setPose(stillFrames);
                setState(2);
            }
        }
        else if (currentState == 3) {
            // On the ground it brakes 0.24 per tick; the cooldown drops at the end of update.
            if (jumpState == 0) {
                decelerateX(0.24D);
            }

            // A queued impulse replaces the velocity and is consumed, and gravity is skipped that
            // tick. An upward impulse also lifts the sprite 1 pixel and sets jumpState 1, so the
            // ground check below does not cancel it at once.
            if (pendingMoveX != 0.0D || jumpVelocity != 0.0D) {
                vx = pendingMoveX;
                vy = jumpVelocity;
                pendingMoveX = 0.0D;
                jumpVelocity = 0.0D;
                if (vy < 0.0D) {
                    setY(drawY - 1);
                    jumpState = 1;
                }

                currentStage.playSound("bash");
            }
            else {
                vy += gravity;
                if (ground <= bottomY()) {
                    vy = 0.0D;
                    setY(ground - height / 2);
                    if (jumpState == 1) {
                        jumpState = 0;
                    }
                }
            }

            double left = currentStage.getScreenLeftX() + width / 2;
            double right = currentStage.getScreenRightX() - width / 2;
            double top = currentStage.getScreenTopY() + height / 2;
            // Only one bound is enforced per tick, with left and right tested before top. Hitting
            // the top sets a small positive vy so gravity carries the sprite back down.
            if (drawX < left) {
                setX(left);
                vx = 0.0D;
            }
            else if (right < drawX) {
                setX(right);
                vx = 0.0D;
            }
            else if (drawY < top) {
                setY(top);
                vy = 0.1D;
            }

            int air = jumpState;
            if (air == 0) {
                if (vx == 0.0D) {
                    setPose(standFrames);
                }
                else if (!(MathUtil.abs(vx) < 6.0D) && !currentStage.getStageInfo().canSpawn(0, 0)) {
                    int period;
                    if (MathUtil.abs(vx) < 14.0D) {
                        period = 10;
                    }
                    else {
                        period = 8;
                    }

                    if (age % period < period / 2) {
                        setPose(walkFrames);
                    }
                    else {
                        setPose(runFrames);
                    }
                }
                else {
                    setPose(idleFrames);
                }
            }
            else if (air == 1) {
                // In the air, leftFrames are shown while falling or level (vy ≥ 0) and rightFrames
                // while rising.
                if (0.0D <= vy) {
                    setPose(leftFrames);
                }
                else if (vy < 0.0D) {
                    setPose(rightFrames);
                }
            }
        }
        else if (currentState == 4) {
            int phase = subState;
            if (phase == 0) {
                if (isTouchingTarget()) {
                    // On touch, the velocity is aimed at target's joint 6 at speed 1, and the
                    // sprite moves to subState 1.
                    setVelocityPolar(angleTo(target.getJointX(6), target.getJointY(6)), 1.0D);
                    setSubState(1);
                }
            }
            else if (phase == 1) {
                animate(animFrames, age, 40, false);
                if (age == 40) {
                    OverlayEntity caught = target;
                    ColorWheelPanel owner = caught.overlay;
                    owner.animating = true;
                    owner.vx = -0.5D;
                    owner.vy = -1.0D;
                    Game.activeWorld.addEffect(new Limb(caught.getJointX(6), caught.getJointY(6), 5.0D, -1.5707963267948966D));
                    caught.remove();
                    currentStage.playSound("pikin");
                }
            }
        }

        // cooldown falls by 1.6 per tick and snaps to 0 once below 40. From 100, it reaches 39.2
        // after 38 ticks and becomes 0.
        if (0.0D < cooldown) {
            cooldown -= 1.6D;
            if (cooldown < 40.0D) {
                cooldown = 0.0D;
            }
        }

    }

    public Monster(double x, double y)
    {
        super(x, y);
    }
}
