/*
 * Player variant that, when a hook is aimed at a Projectile3 to its left while stageInfo.timer is
 * 0, captures it and runs a fixed grab. The grab is 15 ticks of hook trail toward the prey, then a
 * fast leftward drop pose, then about 40 ticks later a return to state 1, disabled and blinking
 * until re-enabled. fireHook, onStateEnter and beforeUpdate coordinate this through wobbleTimer,
 * fallTimer and disabled. A hit that empties health knocks it away from the attacker, and drawBody
 * then spins it.
 */
package unnamed;

public final class PikinNest extends Player
{
    public PikinNest()
    {
        super();

        clampBottom = true;
        scaleX = 3200;
        scaleY = 3200;

        stageInfo = (Stage6Level) stage.getStageInfo();
    }

    final public int[][] dropPath = new int[][]{{23, 10, 0, -15, 6, -5, -8, -8, 1, 13, 25}, {4, 5, 4, 7, 3, 2, 1, 9, 1, 3, 0}};
    final public int[][] wobblePath = new int[][]{{-12, -5, -14, -8, 0, 0, 0, 8, 14, 5, 12}, {20, 13, -18, -12, 8, -4, -11, -12, -18, 13, 20}};

    public int fallTimer;
    public int wobbleTimer;
    public Projectile3 prey;
    public Actor2 lastTarget;

    public final Stage6Level stageInfo;

    @Override
    public final boolean fireHook(int side, int distance, Actor2 aimTarget, ObjectList list)
    {
        // Aiming at anything that is not a projectile re-enables the actor and ends the blink.
        if (aimTarget != null && !(aimTarget instanceof Projectile3))
        {
            disabled = false;
            wobbleTimer = 0;
        }

        // Hooks are refused while the stage timer runs or during a grab.
        if (stageInfo.timer == 0 && state != 2)
        {
            if (aimTarget instanceof Projectile3)
            {
                // Only prey to the left is grabbed. A projectile on the right absorbs the hook
                // without firing.
                if (drawX > aimTarget.drawX)
                {
                    wobbleTimer = 0;

                    Projectile3 caught = (Projectile3) aimTarget;
                    caught.captured = true;
                    caught.disabled = true;
                    caught.world.queueSound("pikin");

                    prey = caught;
                    setState(2);
                }

                return false;
            }
            else
                return super.fireHook(side, distance, aimTarget, list);
        }

        return false;
    }

    @Override
    public final void onStateEnter(int state)
    {
        // Every state entry resets gravity to 0.1, and only the grab state overrides it.
        gravity = 0.1;

        switch (state)
        {
            case 2:
                disabled = true;

                gravity = 0;
                fallTimer = 0;
                vx = -40;
                vy = 0;
                break;

            case 1:
                trailTimer = 0;
                prey = null;
                break;
        }
    }

    @Override
    public final void onCollide(Actor2 actor, boolean onEdge)
    {
        super.onCollide(actor, onEdge);

        if (actor instanceof ShieldUnit)
        {
            if (((ShieldUnit) actor).owner instanceof ShisoSprite)
                disabled = true;
        }
    }

    @Override
    public final void updatePose()
    {
        // While dead or grabbing, the pose set elsewhere stays fixed.
        if (health <= 0 || state == 2)
            return;

        super.updatePose();
    }

    @Override
    public final void beforeUpdate()
    {
        switch (state)
        {
            case 0:
                // State 0 pins vy at 0.1 and skips the base update.
                vy = 0.1;
                return;

            case 1:
                // A positive wobbleTimer marks the blink after a grab. While disabled it counts up
                // and re-enables the actor past 100; if already enabled it is simply cleared.
                if (wobbleTimer <= 0)
                    break;
                else if (disabled)
                {
                    if (100 < ++wobbleTimer)
                    {
                        wobbleTimer = 0;
                        disabled = false;
                    }
                }
                else
                    wobbleTimer = 0;

                double finalVelocity = -4 * 6;
                // Eases vx up toward −24 by 4 a tick, and the addition only runs while vx is below
                // −24. For example, −26 becomes −22 and is clamped to −24.
                if (vx < finalVelocity && finalVelocity < (vx += 4))
                    vx = finalVelocity;

                break;

            case 2:

                // For the first 15 ticks the hook trail tracks the prey's current position.
                if (age < 5 * 3)
                {
                    trailTimer = 5;

                    aimX = prey.drawX;
                    aimY = prey.drawY;

                    hookDistSq = (int) distanceSqTo(aimX, aimY);
                }

                if (age == 5 * 3)
                {
                    trailTimer = 0;
                    fallTimer = 1;

                    setY(drawY - 1);
                    // After moving 1 in y, vy starts at −5 only while drawY is above −400,
                    // otherwise 0.
                    finalVelocity = -400 < drawY ? -5 : 0;
                    vx = -20 * 6;
                    vy = finalVelocity;

                    setPose(dropPath);
                }

                // fallTimer is already 2 on the release tick, so the return to state 1 comes 39
                // ticks later, with wobbleTimer 1 starting the blink.
                if (fallTimer > 0 && 40 < ++fallTimer)
                {
                    fallTimer = 0;
                    wobbleTimer = 1;

                    setState(1);
                }

                break;
        }

        super.beforeUpdate();
    }

    @Override
    public final void onDeath()
    {
        super.onDeath();
        setPose(wobblePath);

        Actor2 actor = lastTarget;
        // Knockback here only applies when takeDamage has not already set vx.
        if (actor != null && vx == 0)
        {
            double q = actor.drawX < drawX ? 1 : -1;
            vx = q * 30;
            vy = -20;
        }
    }

    @Override
    public final void takeDamage(int pod, Actor2 tracked)
    {
        super.takeDamage(pod, tracked);

        if (health == 0)
        {
            lastTarget = tracked;
            // Sign points away from the attacker, which must be non-null; an attacker on the left
            // sends it right at 30.
            double q = tracked.drawX < drawX ? 1 : -1;
            vx = q * 30;
            vy = -20;
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas2)
    {
        // While blinking it is hidden for 8 of every 16 ticks. Dead ones are always drawn.
        if (health <= 0 || wobbleTimer <= 0 || age % 16 >= 8)
        {
            if (health == 0)
            {
                canvas2.saveTransform();
                // Spins 0.8 per tick of age, in the direction of vx.
                canvas2.rotate((0.0 < vx ? 1 : -1) * age * 0.8, renderX, renderY);
            }

            super.drawBody(canvas2);

            if (health == 0)
                canvas2.restoreTransform();
        }
    }

    @Override
    public final void finishFrame()
    { advance(); }
}
