/*
 * An enemy with two hit parts that swings through a frame cycle. It pins one side point while the
 * frames change, so it appears to step between two handles. State 0 swings, state 1 is a pause
 * entered on a surviving hit or on time-up, and state 2 throws it upwards and releases it.
 * swapSides gives both parts the lower of their two health values and disables one of them. It
 * then moves the actor so the enabled part keeps its place at side point 8.
 */
package unnamed;

public final class DualHandleActor extends Enemy2 implements ValueSource {
	public ShieldUnit secondHandle;
	public boolean mirrored;
	public boolean finishing;
	public boolean swapped;

	public int frameCount;
	public int[][][] swingFrames;
	public int[][] leftFrames;
	public int[][] restFrames;
	public int[][] throwUpFrames;
	public int[][] mirroredThrowUpFrames;

	public DualHandleActor(double x, double y, int variant) {
		super(x, y, variant);
	}

	@Override
	public final boolean containsPoint(double x, double y) {
		// There are no hits without a pose, after death, or during the throw. Either enabled part
		// counts as a hit.
		if (this.pose != null && this.health != 0 && this.state != 2) {
			ShieldUnit shield = this.mainBody;
			if (!shield.disabled && shield.hitTest(x, y)) {
				return true;
			} else {
				shield = this.secondHandle;
				return !shield.disabled && shield.hitTest(x, y) ? true : false;
			}
		} else {
			return false;
		}
	}

	@Override
	public final boolean isDead() {
		boolean result = super.isDead();
		// The shake, the sound and the release happen only when the death comes from health
		// reaching 0.
		if (result && health == 0) {
			world.shakeScreen(1);
			world.playSound("doon");
			this.release();
		}

		return result;
	}

	@Override
	public final void tick() {
		int[][][] frames = swingFrames;
		int framesPerStep = frameCount;
		if (state == 0) {
			// Once either side point 2 or side point 8 reaches y -1200 or below, the swing ends
			// with the throw.
			if (!(getSideY(2) <= -1200.0) && !(getSideY(8) <= -1200.0)) {
				if (isTimeUp()) {
					setState(1);
				} else {
					// The cycle spans one step fewer than the number of frames. With 9 frames and
					// frameCount 5 it lasts 40 ages, giving phases 0 to 7. Phases below 4 pivot on
					// point 2, and the rest pivot on point 8.
					int phase = (int) (double) (age % ((frames.length - 1) * framesPerStep) / framesPerStep);
					double x;
					double y;
					// The pivot is read before animateFrames moves it. The position is then
					// shifted by the difference so that the pivot stays still on screen.
					if (phase < 4) {
						x = getSideX(2);
						y = getSideY(2);
					} else {
						x = getSideX(8);
						y = getSideY(8);
					}

					this.animateFrames(frames, age, framesPerStep, true);
					double baseX = this.posX;
					if (phase < 4) {
						baseX = x - getSideX(2) + baseX;
						double baseY = this.posY;
						this.setPosition(baseX, y - getSideY(2) + baseY);
					} else {
						baseX = x - getSideX(8) + baseX;
						double baseY = this.posY;
						this.setPosition(baseX, y - getSideY(8) + baseY);
					}

				}
			} else {
				this.setState(2);
			}
		} else if (state == 1) {
			// vy decelerates by 0.5 towards 0 without going below it. The pause ends at age 150.
			if (0.0 < this.vy) {
				this.vy -= 0.5;
				if (this.vy < 0.0) {
					this.vy = 0.0;
				}
			}

			if (age == 150) {
				this.setState(0);
			}
		} else if (state == 2) {
			this.vy += this.moveStep;
			if (-1200 < this.drawY - height) {
				this.finishing = true;
				this.release();
			}
		}

	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		boolean clipped;
		// The clip applies only while being thrown with a positive vy. restore runs under the same
		// condition, so the two calls stay paired.
		if (this.state != 2 || !(0.0 < this.vy)) {
			clipped = false;
		} else {
			clipped = true;
		}

		if (clipped) {
			StageScene9 view = this.world;
			int top = (int) (view.getViewCamera().posY - (double) (view.getDrawHeight() / 2));
			canvas.clipRect(this.renderX - this.width, top, this.width * 2, -1200 - top);
		}

		if (this.state == 1) {
			int elapsed = this.age;
			// During the first 60 ages of the pause the body wobbles about point 8. The amplitude
			// is 30 - age/2 degrees, using integer division, and the sine has a period of 40 ages.
			// At age 10 this gives 25 times sin(π/2), which is 25 degrees.
			if (elapsed < 60) {
				double amplitude = (double) (30 - elapsed / 2);
				double wave = Math.sin((double) elapsed * Math.PI / 20.0);
				canvas.rotate(wave * amplitude * 0.017453292519943295, this.getSideX(8), this.getSideY(8));
			}
		}

		super.drawBody(canvas);
		if (clipped) {
			canvas.restore();
		}

	}

	@Override
	public final void onStateChange(int n) {
		Actor2 handle = secondHandle;
		if (n == 0) {
			// Both parts are re-enabled only on a return from the pause, since state still holds
			// the old value here.
			if (state == 1) {
				mainBody.disabled = false;
				handle.disabled = false;
				int[][][] frames = swingFrames;
				// When swapped, the cycle resumes at frame 4, with age set to 4*frameCount, so the
				// phase starts at 4 and pivots on point 8.
				if (swapped) {
					swapSides(frames[4]);
					age = frameCount * 4;
				} else {
					swapSides(frames[0]);
					double baseX = drawX;
					baseX = getSideX(8) - drawX + baseX;
					double baseY = drawY;
					setPosition(baseX, getSideY(8) - drawY + baseY);
				}
			}
		} else {
			if (n == 2) {
				int[][] frames = this.mirrored ? mirroredThrowUpFrames : throwUpFrames;
				super.setFrames(frames);
				mainBody.disabled = true;
				handle.disabled = true;
				world.playSound("throw_up");
				vy = -20.0;
			} else if (n == 1) {
				swapSides(this.leftFrames);
				vy = 10.0;
			}
		}
	}

	@Override
	public final double getValue2() {
		return 0.0;
	}

	@Override
	public final void updateSprite() {
		boolean facing;
		Actor2 body;
		Actor2 handle;
		handle = this.secondHandle;
		facing = this.facingLeft;
		body = this.mainBody;
		// swapSides sets facingLeft so that in either branch the enabled part is placed at side
		// point 8.
		if (facing) {
			body.setPosition(this.getSideX(8), this.getSideY(8));
			handle.setPosition(this.getSideX(2), this.getSideY(2));
		} else {
			body.setPosition(this.getSideX(2), this.getSideY(2));
			handle.setPosition(this.getSideX(8), this.getSideY(8));
		}

	}

	@Override
	public final void takeDamage(int dmg, Actor2 actor) {
		super.takeDamage(dmg, actor);
		// A hit that the actor survives starts the pause.
		if (this.health > 0) {
			this.setState(1);
		}

	}

	public final void swapSides(int[][] newFrames) {
		double swapHandleX, swapHandleY;
		double sideX, sideY;
		Actor2 mainBody, secondHandle;

		mainBody = this.mainBody;
		int mainBodyHealth = mainBody.health;
		secondHandle = this.secondHandle;
		int secondHandleHealth = secondHandle.health;
		// The part with lower health, or secondHandle on a tie, is disabled. The other part
		// inherits that lower health.
		if (mainBodyHealth < secondHandleHealth) {
			swapped = false;
			mainBody.disabled = true;
			secondHandle.health = mainBodyHealth;
			swapHandleX = secondHandle.posX;
			swapHandleY = secondHandle.posY;
			this.setFrames(newFrames);
			facingLeft = false;
			sideX = getSideX(8);
			sideY = getSideY(8);
		} else {
			swapped = true;
			secondHandle.disabled = true;
			mainBody.health = secondHandleHealth;
			swapHandleX = mainBody.posX;
			swapHandleY = mainBody.posY;
			this.setFrames(newFrames);
			facingLeft = true;
			sideX = getSideX(8);
			sideY = getSideY(8);
		}

		// This moves side point 8 onto the enabled part's previous position, so that part does not
		// jump.
		this.setPosition(swapHandleX - sideX + this.posX, swapHandleY - sideY + this.posY);
	}

	@Override
	public final void startFall() {
		this.vy = 0.0;
		if (this.mirrored && state == 1) {
			// A mirrored actor falling from the pause gets a slower acceleration of 0.05.
			moveStep = 0.05;
		}

		this.setFrames(this.restFrames);
	}

	@Override
	public final void update() {
		this.vy += this.moveStep;
		this.advance();
	}

	@Override
	public final void reset() {
		super.reset();
		Actor2 body = this.mainBody;
		int bodyHealth = body.health;
		StageScene9 registry = this.world;
		// Only parts with nonzero health are removed from the world.
		if (bodyHealth != 0) {
			registry.removeEnemy(body);
		}

		Actor2 handle = this.secondHandle;
		if (handle.health != 0) {
			registry.removeEnemy(handle);
		}

	}
}
