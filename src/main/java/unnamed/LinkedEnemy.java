/*
 * A cannonball that, while its host is alive, in state 1 and within 200 px to the ball's left,
 * sets the host's phaseTimer to 1 and its landPattern pose on every update; host must be set
 * before the first update.
 */
package unnamed;

public final class LinkedEnemy extends Cannonball
{
    public BossStage6 host;

    @Override
    public final void update()
    {
        super.update();

        if (this.host.posX < this.posX &&
            this.posX < this.host.posX+200 && this.host.health > 0 && this.host.state == 1)
        {
            this.host.phaseTimer = 1;
            this.host.setPose(this.host.landPattern);
        }
    }

    public LinkedEnemy(double x, double y, double vx, double vy, Actor2 from)
    {
        super(x, y, vx, vy, from);
    }
}
