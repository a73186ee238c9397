/*
 * Before each collision, turns the barrier on (mode 1, barrierTicks 1, barrier sound) when
 * shouldBlock agrees and the live actor is a Player, a Projectile6, or, with blockOnMove, any
 * damaging non-BombMissile.
 */
package unnamed;

public final class BarrierTrigger extends BarrierActor {
	public BarrierTrigger(int type, Actor2 h) {
		super(type, h);
	}

	@Override
	public final void beforeCollide(Actor2 ea) {
		if (ea.health != 0 && (ea instanceof Player
			|| (ea instanceof Projectile6)
			|| (blockOnMove && 0 < ea.damage) && !(ea instanceof BombMissile))
		) {
			if (this.shouldBlock()) {
				this.barrierActive = true;
				this.mode = 1;
				this.barrierTicks = 1;
				this.stageScene.playSound("barrier");
			}
		}
	}
}
