/*
 * Scaled-down DamagedPlayer that, in state 0, falls until drawY reaches −height/2 and then settles
 * in state 99. In state 2 it moves under lighter gravity and, on coming down to that line, dies,
 * first dealing 100 damage to world.getMine() if shotCount is 0 or less. On touching an entity it
 * deals shotCount damage to that entity and dies.
 */
package unnamed;

public final class DoonEnemy extends DamagedPlayer
{
    public DoonEnemy(double x, double y)
    {
        super(x, y);

        stopsBgm = false;
        facingLeft = false;
        // Size and hit box are scaled by 0.6 after the superclass sets them.
        scale = 0.6;
        width *= scale;
        height *= scale;
        hitWidth *= scale;
        hitHeight *= scale;

        hitSound = "doon";
        world = Game.world;
    }

    public int shotCount;
    public final StageScene9 world;

    @Override
    public final void beforeUpdate()
    {
        switch (state)
        {
            case 0:
                vy += 0.8;

                // Integer division, so a height of 41 gives a limit of −20.
                int yLimit = -height / 2;
                if (drawY >= yLimit)
                {
                    setY(yLimit);
                    vy = 0;

                    world.playDoonSound();
                    setState(99);
                }

                break;

            case 2:
                double vert = 0.4;

                vy += vert;

                // Only tested while vy is positive, so the line is ignored while vy is still
                // negative.
                if (vy > 0 && drawY >= -height / 2)
                {
                    int shotCount = this.shotCount;
                    if (shotCount <= 0)
                    {
                        BowEnemy mine = (BowEnemy) world.getMine();
                        mine.takeDamage(100, this);
                    }

                    die();
                }

                break;
        }
    }

    @Override
    public final int handleCollision(ObjectList entities)
    {
        int id = super.handleCollision(entities);
        // −1 means nothing was hit, so the actor survives.
        if (id == -1)
            return id;

        Actor2 f = (FlaggedEntity) entities.get(id);
        // A WallBreakSprite hit by this actor gets it as its target before taking damage.
        if (f instanceof WallBreakSprite)
            ((WallBreakSprite) f).target = this;

        f.takeDamage(shotCount, this);
        die();

        return id;
    }

    @Override
    public final void onInit()
    {
        super.onInit();
        world.playDoonSound();
    }

    @Override
    public final void onStateEnter(int state)
    {
        switch (state)
        {
            case 1:
                vy = 0;
                break;
        }
    }
}
