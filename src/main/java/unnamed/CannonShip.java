/*
 * A ship whose behavior is fixed by variant at construction. Variant 0 turns a barrel toward the
 * stage's mine, loads a BarrierObstacle when state 2 begins and launches it once age passes 80.
 * Other variants set a horizontal speed toward the player and switch the disabled flag of the
 * PlayerShip2 held by an AnimatedSprite3. tick runs the inherited tick first, then the variant
 * logic, and ends by pinning the attached body or sprite to limb 2, where drawFrame renders it.
 * onStateChange creates or explodes the projectile, and releaseResources resets the attached
 * objects.
 */
package unnamed;

/**
 * Behavior depends on variant. Variant 0 treats body as a CannonBody and target as a BarrierObstacle.
 * Any other variant treats target as an AnimatedSprite3 and body as a frame table.
 */
public final class CannonShip extends ShipBase {
	/**
	 * Zero selects the cannon branch in tick, drawFrame, onStateChange and releaseResources, and
	 * any other value selects the sprite branch; takeDamage reacts only to the value 1.
	 */
	public final int variant;
	/**
	 * Holds a CannonBody for variant 0, and for other variants an int[][][] frame table that is
	 * animated in subState 1.
	 */
	public Object body;
	/**
	 * For variant 0 this is the loaded BarrierObstacle, or null once it has been fired or
	 * exploded; otherwise it is an AnimatedSprite3 whose own target is cast to PlayerShip2.
	 */
	public Actor2 target;
	/**
	 * Variant 0 uses frames[0] as the aiming pose and frames[1] as the pose after firing; each
	 * frame has an x row [0] and a y row [1] per limb, the same layout as pose.
	 */
	public int[][][] frames;

	public CannonShip(double x, double y, int variant) {
		super(x, y);
		this.variant = variant;
	}

	@Override
	public final void tick() {
		switch (variant) {
		case 0: {
			final int[][][] frames = this.frames;
			final CannonBody body = (CannonBody) this.body;
			super.tick();
			switch (this.state) {
			case 0:
				// degrees to radians
				body.barrelAngle = (facingRight ? 50 : 130) * 0.017453292519943295;
				break;
			case 1:
				body.barrelAngle = (facingRight ? 30 : 150) * 0.017453292519943295;
				break;
			case 2:
				switch (this.subState) {
				case 0: {
					// The aiming pose is reapplied and realigned on every tick of subState 0, so
					// the barrel keeps following the mine while loading.
					initFrames();
					setFrames(frames[0]);
					final StageScene9 stage = this.world;
					final Actor2 mine = stage.getMine();
					final double topX = limbX(5);
					final double topY = limbY(5);
					final double angle = MathUtil.angleBetween(topX, topY, mine.posX, mine.posY);
					alignLimbs(angle);
					final double furnaceX = limbX(2);
					final double furnaceY = limbY(2);
					final double bodyTipX = limbX(8);
					final double bodyTipY = limbY(8);
					// Places the projectile 90% of the way from the tip to the furnace; for
					// example, a furnace x of 100 and a tip x of 200 give 110.
					final double targetX = bodyTipX * 0.1 + furnaceX * 0.9;
					final double targetY = bodyTipY * 0.1 + furnaceY * 0.9;
					body.setPosition(furnaceX, furnaceY);
					body.barrelLength = (int) MathUtil.distance(furnaceX, furnaceY, bodyTipX, bodyTipY);
					body.barrelAngle = angle;
					final BarrierObstacle cannonTarget = (BarrierObstacle) this.target;
					cannonTarget.angle = angle;
					cannonTarget.setPosition(targetX, targetY);
					// Firing: the barrel collapses, the obstacle is enabled and launched at speed
					// 40 along the aim, and target is cleared so that the next state change does
					// not explode it.
					if (80 < this.age) {
						body.barrelLength = 0;
						final BarrierObstacle t = (BarrierObstacle) this.target;
						t.disabled = false;
						t.setVelocityPolar(angle, 40);
						this.target = null;
						setFrames(frames[1]);
						alignLimbs(angle);
						// Limbs 7 and 8 are copied from frames[1] after alignLimbs, so they keep
						// the unrotated fired pose while limb 2 stays aimed.
						this.pose[0][7] = frames[1][0][7];
						this.pose[1][7] = frames[1][1][7];
						this.pose[0][8] = frames[1][0][8];
						this.pose[1][8] = frames[1][1][8];
						stage.queueSound("cannon");
						setSubState(1);
					}
					break;
				}
				case 1:
					if (120 < this.age)
						setState(1);
					break;
				}
				break;
			}
			body.setPosition(limbX(2), limbY(2));
			return;
		}
		default: {
			final AnimatedSprite3 cannon = (AnimatedSprite3) this.target;
			super.tick();
			switch (this.state) {
			case 2:
				switch (this.subState) {
				case 0:
					animate(this.frames, this.age, 7, true);
					// Once the horizontal distance to the player drops below 200, the ship stops
					// and enters subState 1.
					if (MathUtil.abs(drawX - player.drawX) < 200) {
						vx = 0;
						setSubState(1);
					}
					break;
				case 1:
					animate((int[][][]) body, age, 2, false);
					// The held PlayerShip2 is enabled at age 2 and disabled again at age 14.
					switch (age) {
					case 2:
						((PlayerShip2) cannon.target).disabled = false;
						break;
					case 14:
						((PlayerShip2) cannon.target).disabled = true;
						break;
					}
					if (50 < age)
						setState(1);
					break;
				}
				break;
			}
			cannon.setPosition(limbX(2), limbY(2));
			// The sprite points along the line from limb 3 to its own new position on limb 2.
			cannon.angle = MathUtil.angleBetween(limbX(3), limbY(3), cannon.drawX, cannon.drawY);
			cannon.refresh();
			return;
		}
		}
	}

	@Override
	public final void drawFrame(final Canvas2 g2d0) {
		switch (variant) {
		case 0:
			super.drawFrame(g2d0);
			((CannonBody) body).render(g2d0);
			break;
		default:
			super.drawFrame(g2d0);
			((AnimatedSprite3) this.target).render(g2d0);
			break;
		}
	}

	@Override
	public final void onStateChange(final int newState) {
		super.onStateChange(newState);
		switch (variant) {
		case 0:
			// Any projectile still loaded explodes on every state change.
			if (target != null) {
				target.explode();
				target = null;
			}
			if (newState == 2) {
				setFrames(frames[0]);
				final double furnaceX = limbX(2);
				final double furnaceY = limbY(2);
				final double bodyTipX = limbX(8);
				final double bodyTipY = limbY(8);
				// The spawn point is the midpoint of furnace and tip; tick moves it to the 90/10
				// blend on the next frame.
				final double targetX = (bodyTipX + furnaceX) / 2.0;
				final double targetY = (bodyTipY + furnaceY) / 2.0;
				final StageScene9 stage = this.world;
				final Actor2 mine = stage.getMine();
				final double angle = Actor2.angleBetween(targetX, targetY, mine.drawX, mine.drawY);
				target = new BarrierObstacle(targetX, targetY, angle, 0, this, tint);
				target.disabled = true;
				target.ignoreBounds = true;
				stage.onEnemyAdded(target);
				stage.queueSound("set");
			}
			break;
		default:
			// Leaving the attack for state 1 disables the held PlayerShip2, the same thing
			// takeDamage does for variant 1.
			if (newState == 1) {
				((PlayerShip2) ((AnimatedSprite3) this.target).target).disabled = true;
			} else if (newState == 2) {
				// The sign of the inherited speed points the ship toward the player's x.
				vx = (drawX < player.drawX ? 1 : -1) * speed;
				setSubState(1);
			}
			break;
		}
	}

	@Override
	public void takeDamage(final int damage, final Actor2 by) {
		super.takeDamage(damage, by);
		switch (variant) {
		case 1:
			((PlayerShip2) ((AnimatedSprite3) target).target).disabled = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Rotates limbs 2, 7 and 8 around pivot limb 5 while keeping each limb's distance to limb 5.
	 * Limb 2 goes to elbowAngle itself, while limbs 7 and 8 get their current angle from limb 5
	 * plus elbowAngle plus PI. When facing right, each angle a is mirrored to PI - a. Every angle
	 * and distance is read before any pose entry is written, and the new offsets are truncated to
	 * int.
	 */
	public void alignLimbs(double elbowAngle) {
		double tipAngle7 = MathUtil.angleBetween(this.pose[0][5], this.pose[1][5], this.pose[0][7],
				this.pose[1][7]) + elbowAngle + Math.PI;
		double tipAngle8 = MathUtil.angleBetween(this.pose[0][5], this.pose[1][5], this.pose[0][8],
				this.pose[1][8]) + elbowAngle + Math.PI;
		if (this.facingRight) {
			elbowAngle = Math.PI - elbowAngle;
			tipAngle7 = Math.PI - tipAngle7;
			tipAngle8 = Math.PI - tipAngle8;
		}
		double value22 = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][2], this.pose[1][2]);
		double value23 = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][7], this.pose[1][7]);
		double value24 = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][8], this.pose[1][8]);
		this.pose[0][2] = this.pose[0][5] + (int) (Math.cos(elbowAngle) * value22);
		this.pose[1][2] = this.pose[1][5] + (int) (Math.sin(elbowAngle) * value22);
		this.pose[0][7] = this.pose[0][5] + (int) (Math.cos(tipAngle7) * value23);
		this.pose[1][7] = this.pose[1][5] + (int) (Math.sin(tipAngle7) * value23);
		this.pose[0][8] = this.pose[0][5] + (int) (Math.cos(tipAngle8) * value24);
		this.pose[1][8] = this.pose[1][5] + (int) (Math.sin(tipAngle8) * value24);
	}

	@Override
	public final void releaseResources() {
		switch (variant) {
		case 0:
			((CannonBody) body).onInit();
			if (target != null) {
				target.onInit();
				target = null;
			}
			break;
		default:
			((AnimatedSprite3) this.target).onInit();
			break;
		}
	}
}
