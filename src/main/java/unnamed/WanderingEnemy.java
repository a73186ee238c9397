/*
 * Jitters in place: every fourth frame while not moving, it jumps to a random signed offset of
 * range 6 around x 0 and baseY.
 */
package unnamed;

public final class WanderingEnemy extends Actor2
{
    public double baseY;
    public Image sprite;
    public boolean moving;

    public WanderingEnemy(double x, double y, int level)
    {
        super(x, y, level);
    }

    @Override
    public final void draw(Canvas2 g)
    {
        g.drawImageCentered(this.sprite, this.renderX, this.renderY);
    }

    @Override
    public final void update()
    {
        int s = 6;
        if (!this.moving)
        {
            if (this.age%4 == 0) // update every 4 frames
            {
                // Both axes are re-rolled from fixed bases, so the offsets never accumulate; x is
                // jittered around 0, not around posX.
                this.setPosition(0+Game.random.nextRandomSigned(s), this.baseY+Game.random.nextRandomSigned(s));
            }
        }
    }
}
