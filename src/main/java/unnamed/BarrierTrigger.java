package unnamed;

public final class BarrierTrigger extends TargetedBehavior {
	public BarrierTrigger(int type, ActorHost h) {
		super(type, h);
	}

	@Override
	public final void beforeCollide(Actor ea) {
		if (ea.health != 0 && (ea instanceof Player
			|| (ea instanceof Projectile6)
			|| (blockOnMove && 0 < ea.damage) && !(ea instanceof Bullet5))
		) {
			if (this.shouldBlock()) {
				this.barrierActive = true;
				this.mode = 1;
				this.ticks = 1;
				this.game.playSound("barrier");
			}
		}
	}
}
