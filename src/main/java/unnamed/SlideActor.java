/*
 * An enemy that idles facing the player until the collider comes within 400 units, then launches
 * into state 1. In state 1 it either lands back into idle or, within 500 units, plays an attack
 * with a brief sprite flash. startFall and update run a separate knocked-down fall that stops on
 * the ground line.
 */
package unnamed;

public final class SlideActor extends BackgroundActor {
	public Actor2 collider;
	public Image sprite;

	public int[][] idleFrames, walkFrames, jumpFrames, fallFrames;
	public int[][][] attackFrames, hitFrames;

	public SlideActor(double x, double y) {
		super(x, y);
	}

	@Override
	public final void tick() {
		Actor2 actor = collider;
		super.tick();
		if (state == 0) {
			updateFacingToPlayer();
			if (distanceSqToActor(actor) < 400 * 400) {
				setState(1);
			}
		} else if (state == 1) {
			if (subState == 0) {
				// The ground line is at drawY -(height/2). Reaching it ends the leap before any
				// attack check.
				if (-(int) (double) (height / 2) <= drawY) {
					world.playDoonSound();
					setFrames(idleFrames);
					vx = 0;
					setState(0);
				} else if (distanceSqToActor(actor) < 500 * 500) {
					setSubState(1);
				}
			} else if (subState == 1) {
				animateFrames(attackFrames, age, 3, false);
			}
		}
	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		super.drawBody(canvas);
		// The flash shows only for ages 4 to 9 of the attack. Its x comes from mulDivAdd using the
		// facing, the width and renderX, and it is flipped against the facing.
		if (state == 1 && subState == 1 && 3 < age && age < 10) {
			canvas.drawTexture(sprite, Helpers.mulDivAdd(facingLeft ? 1 : -1, width, 2, renderX), renderY, !facingLeft, false);
		}
	}

	@Override
	public final void onStateChange(int n) {
		if (n == 0) {
			lowerGun.disabled = true;
			upperGun.disabled = true;
			vx = 0.0;
			vy = 0.0;
			// The frames reflect whether the actor is on the ground line.
			if (drawY == -(int) (double) (height / 2)) {
				setFrames(idleFrames);
			} else {
				setFrames(walkFrames);
			}
		} else if (n == 1) {
			lowerGun.disabled = false;
			upperGun.disabled = false;
			setVelocityPolar(0.0, 1.5 * 20);
			// The jump or fall frames are chosen from the sign of vy after the launch.
			if (vy < 0.0) {
				setFrames(jumpFrames);
			} else {
				setFrames(fallFrames);
			}
		}
	}

	@Override
	public final void startFall() {
		isGameRunning = true;
		this.vy = 0.1;
		this.moveStep = 0.4;
		this.setFrames(hitFrames[0]);
	}

	@Override
	public final void update() {
		double speed = this.vy;
		// Movement runs only while vy is positive. Landing sets vy to 0, which stops further
		// updates here.
		if (0.0 < speed) {
			this.vy = speed + this.moveStep;
			int ground = -(int) (double) (this.height / 2);
			if (ground <= this.drawY) {
				this.vy = 0.0D;
				this.setY(ground);
				this.setFrames(this.hitFrames[1]);
				this.world.playDoonSound();
			}

			this.advance();
			this.updateSprite();
		}
	}
}
