/*
 * Enemy that starts at y -1800 and alternates between a wait in state 0 and a two-shot attack in
 * state 4. In state 4 it fires a pair of ChaserShip shots at ages 49 and 99 toward the scene
 * player's shieldRing, and ends the phase at age 149. onPhaseEnd picks the next state, sometimes
 * bringing the partner into state 4 at the same time. setState sets up each state before handing
 * over to the base class.
 */
package unnamed;

/**
 * An enemy that fires paired shots at the player and can act together with a partner.
 */
public final class ChasingEnemy extends BaseEnemy
{
    public ChasingEnemy partner;

    public final boolean facingRight;

    public ChasingEnemy(double x, boolean startFacingRight)
    {
        super(x, -1800.0);

        this.facingRight = startFacingRight;
    }

    @Override
    public final void tick()
    {
        switch (this.state)
        {
            case 0:
                // shotCount serves as the length of the wait in state 0. The phase ends on the
                // first tick where age is greater than it.
                if (this.shotCount < this.age)
                {
                    this.onPhaseEnd();
                }
                break;
            case 4:
                boolean facing;
                // A unit facing left moves down 8 at age 25, but only while it is still above y
                // -100.
                if (!(facing = this.facingRight) && this.age == 25 && this.drawY < -100)
                    this.steerToward(this.drawX, this.drawY + 8, null);

                int v = this.age;
                if (v == 49 || v == 99)
                {
                    double angle = this.angleTo(((ThunderBoss4)Game.scene.getMine()).shieldRing);
                    // The random offset is in degrees from -3 to 3, multiplied by pi/180 to get
                    // radians.
                    double inaccuracy = Game.random.nextRandomInRange(-3, 3) * 0.017453292519943295;
                    double aimed = angle + inaccuracy;
                    Game.scene.onEnemyAdded(new ChaserShip(this.drawX, this.drawY, aimed, 40, this, null));

                    int sign = facing ? 1 : -1;
                    // The second shot is turned 5 degrees further, with the direction set by
                    // facing.
                    Game.scene.onEnemyAdded(new ChaserShip(this.drawX, this.drawY, aimed + sign * 5 * 0.017453292519943295, 40, this, null));

                    Game.scene.playSound("hofuru");
                }
                
                if (this.age == 149)
                    this.onPhaseEnd();
                break;
        }
        super.tick();
    }

    @Override
    public final boolean isAggressive()
    {
        // True only in state 4 from entry up to age 98.
        return this.state == 4 && this.age < 99;
    }
   
    @Override
    public final void onPhaseEnd()
    {
        // A roll under 30 from nextRandomBelow(100) allows a joint attack. All other rolls return
        // to waiting.
        if (Game.random.nextRandomBelow(100) < 30)
        {
            ChasingEnemy other = this.partner;
            // With a live partner, both units enter state 4 on the same tick and so fire together.
            // Without one, the unit goes to state 2, unless it is in state 3, in which case it
            // goes to 0.
            if (other != null && other.health != 0)
            {
                this.setState(4);
                other.setState(4);
            }
            else if (this.state != 3)
            {
                this.setState(2);
            }
            else
            {
                this.setState(0);
            }
        }
        else
        {
            this.setState(0);
        }
    }

    @Override
    public final void setState(int newState)
    {
        switch (newState)
        {
            case 0:
                // The wait lasts 100 ticks plus a roll of nextRandomBelow(100).
                this.shotCount = Game.random.nextRandomBelow(100) + 100;
                break;
            case 4:
                // Steers 2 units toward the player's side and 8 units up. This setup runs before
                // super.setState.
                this.steerToward(this.drawX + ((Game.scene.getMine().drawX < this.drawX ? -1 : 1) * 2), this.drawY - 8, null);
                break;
        }
        super.setState(newState);
    }
    
}
