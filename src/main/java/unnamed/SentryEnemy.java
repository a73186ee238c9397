/*
 * Enemy ship whose tick runs a state machine before the inherited tick. State -1 waits until age
 * passes 250 or the scene sub-phase is 999. State 0 periodically steers toward a random point on
 * the player's side. Within attackRange, state 0 locks on with a one in attackOdds chance per tick
 * and moves to state 1. State 1 releases the lock once it is lost or age passes 50, and sets
 * waitTimer. State 2 returns to state 0 when age equals waitTimer.
 */
package unnamed;

public class SentryEnemy extends PlayerShip
{
    public final int attackRange;
    public int waitTimer;
    public int actionTimer;
    public final int attackOdds;
    public double leftBound;
    public double rightBound;

    public SentryEnemy(double x, double y)
    {
        super(x, y);
        ProxyHolder r = Game.random;
        actionTimer = 1;
        // attackOdds is 5 plus nextRandomBelow(15); attackRange is 400 plus nextRandomBelow(200).
        attackOdds = 5 + r.nextRandomBelow(15);
        attackRange = 400 + r.nextRandomBelow(200);
        leftBound = -400.0;
        rightBound = 100.0;
    }

    @Override
    public final void tick()
    {
        var r = Game.random;
        var current_state = state;
        if (current_state == -1)
        {
            if (250 < age || Game.scene.getSubPhase() == 999)
            {
                setState(0);
            }
        }
        else if (current_state == 0)
        {
            if (age % actionTimer == 0)
            {
                Actor2 player = Game.scene.getMine();
                int dx = player.drawX - drawX;
                int dirX = 0 < dx ? 1 : 0;
                // Climbs by a fifth of the last interval, e.g. 40 units when actionTimer is 200.
                int targetY = drawY - (actionTimer / 5);
                // Despite their names, these bounds limit drawY. Above -400 the target resets to
                // 0, and below 100 it pulls up by 10 plus a random amount.
                if (drawY < leftBound)
                {
                    targetY = 0;
                }
                if (rightBound < drawY)
                {
                    targetY = -10 - r.nextRandomBelow(30);
                }
                int targetX = drawX + (dirX != 0 ? 1 : -1) * r.nextRandomInRange(20, 50);
                steerToward(targetX, targetY, null);
                actionTimer = 150 + r.nextRandomBelow(150);
            }
            // A stopped sentry brings its next move forward to 10 ticks later.
            if (vx == 0.0 && age + 10 < actionTimer)
            {
                actionTimer = age + 10;
            }
            Actor2 player = Game.scene.getMine();
            // Comparing squared distances avoids a square root.
            if (distanceSqToActor(player) < attackRange * attackRange
                    && r.nextRandomBelow(attackOdds) == 0)
            {
                tryTargetLock();
                setState(1);
            }
        }
        else if (current_state == 1)
        {
            if (lockedTarget == null || 50 < age)
            {
                setTarget(null);
                waitTimer = 50 + r.nextRandomBelow(100);
                setState(2);
            }
        }
        else if (current_state == 2 && age == waitTimer)
        {
            setState(0);
            actionTimer = 150 + r.nextRandomBelow(150);
        }
        super.tick();
    }
}
