/*
 * Boss actor that waits, then attacks the unit, and when hit blinks and slides back before it
 * recovers. setState sets speed, damage and invincibility on entry to each state. updateAnimation
 * advances the pose each tick and uses the age to switch sub-states. Each pose is two rows of
 * eleven numbers passed to animate or setPose. Once the unit's health reaches 0, changeState does
 * nothing, so the boss stays in its current behaviour.
 */
package unnamed;

/**
 * Actor2 with three states: 0 waits, 1 walks toward the unit from getMine() and swings, 2 is
 * knocked back after a collision. Health starts at 10000.
 */
public final class YoroiStage2 extends Actor2 {

	public final int[][] idleFrames = new int[][] { { -8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8 }, { 20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20 } };
	public final int[][][] swingFrames = new int[][][] {
		{ { 0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13 }, { 11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20 } },
		{ { 1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0 }, { 20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20 } },
		{ { 13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0 }, { 20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11 } },
		{ { 0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1 }, { 20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20 } },
		{ { 0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13 }, { 11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20 } },
	};
	public final int[][][] hitFrames = new int[][][] {
		{ { -8, -5, -5, 3, 1, 0, -1, 7, 0, 3, 8 }, { 20, 10, 7, 2, 3, -7, -11, 1, 6, 11, 20 } },
		{ { -10, -8, -5, 4, -1, -4, -6, 8, -4, 1, 8 }, { 20, 10, 7, 1, 3, -7, -9, -8, -3, 11, 20 } },
		{ { -12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11 }, { 20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20 } },
		{ { -13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11 }, { 20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20 } },
	};
	public final int[][][] jumpFrames = new int[][][] {
		{ { -4, -6, -14, -9, 0, 0, 0, -9, -17, 0, 12 }, { 20, 12, -13, -3, 4, -8, -12, -8, -12, 12, 20 } },
		{ { -16, -10, -9, -1, 2, 6, 3, -4, -16, -3, 3 }, { 14, 3, -12, -4, 3, -8, -12, -5, -13, 12, 20 } },
		{ { -21, -12, -11, -2, 3, 8, 4, -1, -17, -9, -17 }, { 8, 0, -20, -13, 6, -4, -8, -4, -10, 9, 17 } },
		{ { -24, -12, -1, 7, -3, 10, 12, 0, -12, -15, -27 }, { 1, 0, -14, -5, 11, 4, 5, 2, -3, 7, 12 } },
		{ { -17, -7, 1, 5, -6, 7, 10, -2, -8, -14, -26 }, { -3, 7, -8, 4, 20, 14, 16, 5, -4, 9, 6 } },
		{ { -26, -18, -10, 2, -6, 7, 11, -6, -16, -16, -29 }, { 20, 14, 7, 14, 20, 20, 21, 17, 11, 16, 20 } },
		{ { -29, -19, -15, -1, -6, 7, 11, -5, -20, -18, -29 }, { 21, 18, 19, 18, 20, 20, 21, 21, 22, 20, 20 } },
	};

	/**
	 * Age in the idle state at which the attack begins; it is drawn again on each entry to state
	 * 0.
	 */
	public int attackDelay;
	/**
	 * Latest hit effect, moved to joint 5 on each animation update.
	 */
	public GradientBeam effect;
	public final Actor2 myUnit;
	public final double baseSpeed;
	/**
	 * Recovery sequence for state 2, sub-state 1: the last jump pose, then the idle pose. It is
	 * built in the constructor after the instance tables are initialised.
	 */
	public final int[][][] frames;
	public boolean finished;

	public YoroiStage2(final double px, final double speed) {
		super(px, 0, 0);
		baseSpeed = speed;
		isBoss = ignoreBounds = persistent = true;
		startHealth = health = 10000;
		setScale(2);
		setY(-height / 2);
		hitHeight += 20;
		width += 40;
		myUnit = Game.scene.getMine();
		hitSound = "ootoge";
		baseColor = color = Game.scene.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
		(frames = new int[2][][])[0] = jumpFrames[6]; frames[1] = idleFrames;
		// myUnit must be set before this call, because changeState reads its health.
		changeState(0);
	}

	@Override
	public final void updatePhysics(final ObjectList syncList) {
		if (finished) return;
		super.updatePhysics(syncList);
	}

	@Override
	public final void updateAnimation() {
		switch (state) {
		case 0: // idle
			// Age is compared for equality, so the attack starts on exactly that tick.
			if (age == attackDelay) {
				changeState(1);
			}
			break;
		case 1: // attack
			switch (subState) {
			case 0:
				animate(swingFrames, age, 10, true);
				// Stops and starts the swing once the horizontal distance to the unit is under
				// half the actor's width.
				if (Math.abs(posX - myUnit.posX) < width / 2) {
					vx = 0;
					setSubState(1);
				}
				break;
			case 1:
				animate(hitFrames, age, 8, false);
				// With four hit poses at 8 ticks each, damage is 1 only at age 24 and is cleared
				// at 25; the state goes back to idle at age 80.
				if (age == (hitFrames.length - 1) * 8) damage = 1;
				else if (age == (hitFrames.length - 1) * 8 + 1) damage = 0;
				else if (age == (hitFrames.length + 6) * 8) changeState(0);
				break;
			}
			break;
		case 2:
			switch (subState) {
			case 0:
				animate(jumpFrames, age, 6, false);
				// Seven jump poses at 6 ticks each: the landing sound plays at age 30, and after
				// that the speed drops by 0.1 per tick.
				if (age == (jumpFrames.length - 2) * 6) {
					Game.scene.queueSound("doon");
				} else if ((jumpFrames.length - 2) * 6 < age) {
					// slow down until standing still
					if (0 < vx && (vx -= 0.1) < 0) vx = 0;
					// Starting from vx 7, the 0.1 steps from age 31 bring vx to zero near age 100,
					// and then sub-state 1 begins.
					if (vx == 0 && 80 < age) {
						setSubState(1);
					}
				}
				break;
			case 1:
				animate(frames, age, 20, false);
				// Two poses at 20 ticks each end at age 40, and then the actor goes back to idle.
				if (age == frames.length * 20) {
					changeState(0);
				}
				break;
			}
			break;
		}

		// Runs after the pose for this tick is applied, so the effect follows joint 5's current
		// position.
		if (effect != null) {
			effect.setPosition(jointX(5), jointY(5));
		}
	}

	@Override
	public final void draw(final Canvas2 canvas) {
		// While knocked back and still alive, the actor is skipped 3 ticks in every 15, which
		// makes it blink.
		if (0 < health && state == 2 && age % 15 < 3) return;
		super.draw(canvas);
	}

	@Override
	public final void setState(final int newState) {
		// Every state entry first clears invincibility and damage, and only state 2 turns
		// invincibility back on.
		invincible = false;
		damage = 0;
		switch (newState) {
		case 0:
			attackDelay = 60 + Game.random.nextRandomBelow(100);
			vx = 0;
			setPose(idleFrames);
			break;
		case 1: // attack
			// Speed is negative and scaled by baseSpeed; with baseSpeed 1.5 it moves at -3 per
			// tick.
			vx = -2 * baseSpeed;
			break;
		case 2:
			invincible = true;
			vx = 7;
			break;
		}
	}

	@Override
	public final void changeState(final int newState) {
		// Once the unit's health is 0, no state change happens, including the knock-back on
		// collision.
		if (myUnit.health == 0) return;
		super.changeState(newState);
	}

	@Override
	public final void onCollision(final int teamIndex, final Actor2 other) {
		super.onCollision(teamIndex, other);
		// Only a living boss reacts. For a shot, the effect angle is taken from the position of
		// the shot's parent; for anything else it comes from the reversed velocity.
		if (0 < health) {
			double angle = 0;
			if (other instanceof ShotBase) {
				final Actor2 shot = ((ShotBase)other).parentShot;
				angle = angleBetween(posX, posY, shot.posX, shot.posY);
			} else {
				angle = Math.atan2(-other.getVy(), -other.vx);
			}
			Game.scene.addEffect(effect = new GradientBeam(jointX(5), jointY(5), 5, angle));
			// The colliding object is removed and the boss enters the knock-back state, where it
			// is invincible.
			other.die();
			changeState(2);
		}
	}
}
