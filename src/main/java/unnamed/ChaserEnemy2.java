/*
 * Runs a three-state chaser. In state 0 it heads straight at the target and plays the move
 * pattern. Once it is within one speed-step of the target, it alerts the target, stops, switches
 * to the attack pattern and enters state 1. In state 1 it holds 30 units beside the target and
 * explodes once the target expires. If the target goes inactive during the chase, it reverses its
 * velocity and drifts in state 2.
 */
package unnamed;

public final class ChaserEnemy2 extends ActorHost {

	public PlayerTarget target;
	public int[][][] movePatterns;
	public int[][] attackPattern;

	public ChaserEnemy2(double x, double y, int direction) {
		super(x, y, direction);

	}

	@Override
	public final void update() {

		var movePatterns = this.movePatterns;
		var target = this.target;
		if (state == 0) {
			// The velocity is reversed before leaving, so state 2 moves away along the last chase
			// heading. Returning here skips updateMotion for this frame.
			if (!target.isActive()) {
				vx *= -1;
				vy *= -1;
				ignoreBounds = false;
				setState(2);

				return;
			}
			var angle = angleTo(target);
			var speed = this.speed;
			setVelocityPolar(angle, speed);

			playPattern(movePatterns, this.age, 4, true);

			// The squared distance is compared with speed squared so no square root is needed:
			// with speed 8, the switch happens at a squared distance of 64 or less, which is 8
			// units.
			if (distanceSqToActor(target) <= this.speed * this.speed) {

				target.setAlerted(true);
				ignoreBounds = false;
				vx = 0;
				vy = 0;
				var attackPattern = this.attackPattern;
				this.setPattern(attackPattern);
				this.setState(1);
			}
		} else if (state == 1) {
			if (this.age == 50) {
				target.setAlerted(false);
			}
			// The sign comes from facingLeft: facing left puts it 30 units to the target's left,
			// otherwise 30 to the right.
			var targetX = target.drawX + ((facingLeft ? -1 : 1) * 30);
			this.setPosition(targetX, target.drawY);
			if (target.isExpired()) {
				explode();
			}

		} else if (state == 2) {

			playPattern(movePatterns, this.age, 4, true);
		}
		this.updateMotion();
	}
}
