/*
 * A plane enemy with a doubled body. When tracksScreenTop is set, it moves its startOffset to the
 * scene's screen top y plus 200 on every tick. Each successful point hit adds an explosion effect,
 * and a kill adds a beam effect pointing away from the attacker.
 */
package unnamed;

public final class ScreenTrackingPlane extends DelayedDrop2 {
	public boolean tracksScreenTop;

	public ScreenTrackingPlane(double x, double y) {
		super(x, y);
		this.ignoreSpecial = false;
		this.detached = true;
		if(this.variant == 0) {
			this.minTimer = 160;
			this.maxTimer = 200;
		} else if(this.variant == 2) {
			this.minTimer = 70;
			this.maxTimer = 100;
		}
		this.width *= 2;
		this.height *= 2;
		this.tag = "hofuru";
	}

	@Override
	public final boolean containsPoint(double x, double y) {
		boolean retVal = super.containsPoint(x, y);
		if(retVal) {
			ExplosionEffect kp = new ExplosionEffect(x, y, 10, this);
			this.scene.addEffect(kp);
		}
		return retVal;
	}
	
	@Override
	public final void tick() {
		// The offset is set before super.tick, so the parent's update uses the new value.
		if(this.tracksScreenTop) this.startOffset = this.scene.getScreenTopY() + 200;
		super.tick();
		// A plane that is stunned in state 100 is sent back to state 0.
		if(this.state == 100 && this.isStunned()) this.setState(0);
	}
	
	@Override
	public final void renderDefault(Canvas2 canvas) {}
	
	@Override
	public final void takeDamage(int damage, Actor2 attacker) {
		super.takeDamage(damage, attacker);
		if(this.health == 0) {
			// Adding π to the angle toward the attacker makes the beam point away from it.
			GradientBeam gb = new GradientBeam(this.drawX, this.drawY, 10, this.angleTo(attacker) + 3.141592653589793);
			this.scene.addEffect(gb);
		}
	}
}
