/*
 * A board that carries a ScriptedEnemy: it turns back when the enemy dies or is caught falling
 * below wallDistance, and afterwards holds it beside itself.
 */
package unnamed;

public final class Hopper2 extends AbstractBoard
{
	public double wallDistance;
	public ScriptedEnemy carried;
	
	public Hopper2(double x, double y)
	{
		super(x, y);
	}
	
	@Override
	public final void onReset()
	{
		this.vx = 0.0;
	}
	
	@Override
	public final void updateMovement()
	{
		// carried is read before super.updateMovement and must be set before the first update.
		final Actor2 actor = this.carried;
		super.updateMovement();
		
		final int age = this.age;
		final int side = 1;
		
		this.animate(this.stanceFrames, age, 8, true);
		final int state = this.state;
		
		if (state == 0)
		{
			if (actor.health == 0)
			{
				this.vx *= -1.0;
				this.setState(2);
				return;
			}
			
			// The enemy is caught only while moving down and below wallDistance; it is stopped,
			// the board reverses and enters state 1.
			if (actor.vy > 0.0 && this.wallDistance < actor.drawY)
			{
				actor.vx = 0.0;
				actor.vy = 0.0;
				this.vx *= -1.0;
				this.world.playSound("throw_up");
				this.setState(1);
			}
		}
		else if (state == 1)
		{
			final int slot = 6;
			final int lookDirection = !this.facingRight ? -side : side;
			final int lookOffset = 30;
			// In state 1 the enemy is held 30 px past anchor 6 in the facing direction and 20 px
			// below it.
			final double carryY = this.anchorY(slot) + 20.0;
			actor.setPosition(this.anchorX(slot) + lookDirection * lookOffset, carryY);
		}
	}
}
