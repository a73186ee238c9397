/*
 * A wall actor that owns a list of ScrollingBarSprite pieces and decides what happens when a
 * damaged player touches it. A retreating player passes through and starts every piece animating
 * from the player's position and health. Any other damaged player is stopped and pushed to the
 * wall's right side. Each tick updates every piece and, once brokenTimer is nonzero, raises it by
 * 20 while it is below drawX + 170; drawBody uses that value as the x of a dark arc drawn behind
 * the pieces.
 */
package unnamed;

public final class BreakableWall extends Actor2
{
    public ObjectList children;
    public int brokenTimer;

    @Override
    public final boolean canCollide(Actor2 a)
    {
        ObjectList members = children;
        // Only a DamagedPlayer with nonzero damage is tested; every other actor never collides.
        if ((a instanceof DamagedPlayer) && a.damage != 0)
        {
            DamagedPlayer p = (DamagedPlayer) a;
            boolean result = super.canCollide(a);

            if (result)
            {
                boolean blockedHit = p.isRetreating;
                if (blockedHit)
                {
                    // Pieces are visited from last to first, and each gets the same start point
                    // and health.
                    int index = members.items.size() - 1;
                    while (index >= 0)
                    {
                        ((ScrollingBarSprite) members.get(index)).startAnimation(a.drawX, a.drawY, a.health);
                        index--;
                    }
                    Game.sound.setChannel(2);
                    Game.sound.play("wall_broken");
                }
                else
                {
                    p.vx = 0.0;
                    // Sets the player just past the wall's right edge, e.g. wall drawX 100 and
                    // width 40 with player width 20 gives x = 10 + 100 + 20 + 1 = 131.
                    p.setX(p.width / 2 + this.drawX + this.width / 2 + 1);

                    if (p.isLowHealth())
                    {
                        Game.sound.setChannel(2);
                        Game.sound.play("doon");
                    }
                    // The push-back already handles the contact, so the collision is reported as
                    // false.
                    result = false;
                }
            }

            return result;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final void tick()
    {
        ObjectList members = children;
        int index = members.items.size() - 1;
        while (index >= 0)
        {
            ((ScrollingBarSprite) members.get(index)).update((ObjectList) null);
            index--;
        }

        int timer = brokenTimer;
        if (timer != 0)
        {
            // The arc's x moves 20 per tick; it can overshoot the limit by up to 19 before it
            // stops.
            int maxTimer = this.drawX + 170;
            if (timer < maxTimer)
                brokenTimer = timer + 20;
        }

    }

    @Override
    public final void drawBody(Canvas2 g)
    {
        ObjectList members = children;
        if (brokenTimer != 0)
        {
            g.setColor(Color2.DARK);
            g.fillArc(brokenTimer - 40, -450, 200, 200, 25, 310);
        }

        int index = members.items.size() - 1;
        while (index >= 0)
        {
            ((ScrollingBarSprite) members.get(index)).render(g);
            index--;
        }

    }

    @Override
    public final void renderDefault(Canvas2 g)
    {
        drawBody(g);
    }

    @Override
    public final void onTick()
    {
        tick();
    }

    public BreakableWall(double x, double y, int t)
    {
        super(x, y, t);
    }
}
