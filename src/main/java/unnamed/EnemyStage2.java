/*
 * Base for an enemy that fades in, drops to the ground, plays a landing pose and then switches to
 * the attack state its subclass picks. tick runs the entry and fade, and the landing sequence in
 * state 1. setState rewrites requested states: an airborne body is forced into state 1, and a dead
 * mine forces state 2. update counts frames on the ground, animates or holds a knocked-back pose,
 * and applies gravity and ground clamping when the stage allows dashing. A finishing hit from a
 * GuardUnit launches the enemy.
 */
package unnamed;

public abstract class EnemyStage2 extends Enemy2 {
	
	public int alpha;
	public boolean entering;
	public int nextState;
	public boolean hitByPlayer;
	public boolean primaryFlag;
	public boolean secondaryFlag;
	public int ticks;
	public int[][] motionA;
	public int[][][] patternsDown;
	public int[][][] activePattern;
	public final int[][] wobblePattern;
	public final int[][][] spinPattern;
	public final Actor2 mine;
	/** Set once the enemy has been forced into state 1 (its body was above ground). */
	public boolean triggered;
	
	/**
	 * The alpha field starts at 0, so the tint set at the end of the constructor is fully
	 * transparent until tick fades it in.
	 */
	public EnemyStage2(double x, double y, double baseSize, int power) {
		super(x, y, baseSize, power);
		this.wobblePattern = new int[][] {{-21, -9, -19, -9, -1, 1, 5, -7, -15, -8, -14}, {13, 7, -9, -6, 6, -3, -7, -9, -14, 11, 18}};
		this.spinPattern = new int[][][] {{{-1, -6, -15, -7, -2, 0, 1, 6, 13, 0, 5}, {20, 12, 2, -5, 1, -8, -12, -4, 4, 12, 20}}, {{-1, -9, -11, -7, -5, 0, 3, 7, 9, -3, 5}, {20, 15, 11, 4, 5, -4, -6, 4, 13, 16, 20}}, {{-1, -12, -10, -4, -6, 0, 4, 5, 11, -6, 5}, {20, 18, 17, 13, 9, 5, 5, 15, 20, 17, 20}}, {{-1, -13, -7, 1, 0, 6, 11, 14, 22, -7, 5}, {20, 19, 20, 18, 16, 13, 14, 17, 20, 20, 20}}, {{-1, -13, -7, 0, 1, 7, 12, 17, 25, -7, 5}, {20, 19, 20, 19, 18, 19, 20, 20, 20, 20, 20}}};
		initBody();
		triggered = false;
		moveStep = 0.8;
		mine = world.getMine();
		mainBody.disabled = true;
		// The front gun is detached from the body and added to the world as its own actor; the
		// other guns stay attached but disabled.
		frontGun.detach();
		world.addActor(frontGun);
		if (lowerGun != null) {
			lowerGun.disabled = true;
		}
		if (upperGun != null) {
			upperGun.disabled = true;
		}
		if (rightGun != null) {
			rightGun.disabled = true;
		}
		if (leftGun != null) {
			leftGun.disabled = true;
		}
		baseColor = world.getColor("shiso", GameConstants.fallbackColor);
		tint = Color2.withAlpha(baseColor, alpha);
	}
	
	@Override
	public void drawSprite(Canvas2 renderer, int[] pattern, int[] motionA, double alpha) {
		drawHitbox(renderer, pattern, motionA, alpha);
	}
	
	@Override
	public void tick() {
		// Width and height are zeroed for a moment so the view test uses only the centre point.
		// The enemy stays frozen, without super.tick, until that point is on screen.
		if (entering) {
			int width = this.width;
			int height = this.height;
			this.height = 0;
			this.width = 0;
			boolean outOfView = isOutOfView();
			this.width = width;
			this.height = height;
			if (!outOfView) {
				entering = false;
			} else {
				return;
			}
		}
		super.tick();
		int state = this.state;
		if (state == 0) {
			// Starting from 0, alpha passes 150 after 51 ticks, when the body becomes hittable. It
			// reaches 255 after 85 ticks; a nextState of 0 leaves it waiting in state 0.
			alpha += 3;
			if (150 < alpha) {
				mainBody.disabled = false;
			}
			if (255 <= alpha) {
				alpha = 255;
				int newState = nextState;
				if (newState != 0) {
					setState(newState);
				}
			}
			tint = Color2.withAlpha(baseColor, alpha);
		} else if (state == 1) {
			int subState = this.subState;
			if (subState == 0) {
				// Substate 0 waits until the bottom reaches ground level, then snaps onto it and
				// starts the landing pose.
				if (bottomY() <= 0) {
					setY(height / 2);
					world.playLandingEffect();
					applyPose(patternsDown[1]);
					activePattern = new int[][][] {patternsDown[1], motionA};
					setSubState(1);
				}
			} else if (subState == 1) {
				// After age 40 the pose blends over 15 frames, and past age 65 the subclass's
				// attack state takes over.
				if (40 < age) {
					animatePose(activePattern, age - 40, 15, false);
					if (65 < age) {
						setState(getAttackState());
					}
				}
			}
		}
	}
	
	@Override
	public final void onHit(int i, Actor2 other) {
		super.onHit(i, other);
		// Only a killing blow from a GuardUnit launches the enemy. vx becomes +50 when the hitter
		// moves right and -50 otherwise, a hitter with vx 0 included. vy is -20 minus a random
		// tenth-scaled amount.
		if (health == 0 && other instanceof GuardUnit) {
			hitByPlayer = true;
			// A moveStep of 0 later makes update reset it to 0.1, so the launched body falls
			// slowly.
			moveStep = 0.0;
			flipX = other.vx < 0.0;
			vx = (0.0 < other.vx ? 1 : -1) * 50;
			vy = -20.0 - Game.random.nextRandomSigned(50) / 10.0;
			world.addStageValue(tileCount);
			mainBody.hitSound = "hit";
		}
	}
	
	// Landing hook (the landing side i); an enemy that keeps its speed on landing leaves it as is.
	public void dampenOnLand(int i) {
	}
	
	@Override
	public void halt() {
		// In the air the spin animation replaces the current frames, and update plays a landing
		// effect on the first grounded tick of that animation.
		if (bottomY() > 0) {
			animationFrames = spinPattern;
		}
		accX = 0.0;
		accY = 0.0;
	}
	
	@Override
	public final void setState(int newState) {
		// Leaving state 0 early skips the rest of the fade: the body becomes hittable and fully
		// opaque.
		if (state == 0) {
			mainBody.disabled = false;
			alpha = 255;
			tint = baseColor;
		}
		// Any request made while the body is above ground becomes state 1, with the first down
		// pose applied.
		if (isAlive(newState)) {
			triggered = true;
			applyPose(patternsDown[0]);
			newState = 1;
		}
		// The guns are disabled only in state 1. Because this runs before the mine check, a state
		// 1 turned into 2 below keeps its guns disabled.
		boolean disabled = newState == 1;
		if (lowerGun != null) {
			lowerGun.disabled = disabled;
		}
		if (upperGun != null) {
			upperGun.disabled = disabled;
		}
		if (rightGun != null) {
			rightGun.disabled = disabled;
		}
		if (leftGun != null) {
			leftGun.disabled = disabled;
		}
		// Once the mine's health is 0, every requested state except 20 becomes 2, which stops the
		// enemy and applies its still pose.
		if (isMineClear(newState)) {
			newState = 2;
		}
		if (newState == 2) {
			vx = 0.0;
			vy = 0.0;
			applyPose(motionA);
		}
		super.setState(newState);
	}
	
	public boolean isAlive(int newState) {
		// The argument is ignored here; only the body's height above ground decides.
		return bottomY() > 0;
	}
	
	public boolean isMineClear(int newState) {
		return mine != null && mine.health == 0 && newState != 20;
	}
	
	@Override
	public final void targetBullet(Actor2 target) {}
	
	@Override
	public void update() {
		// ticks counts only frames spent on or below ground, so the landing effects at 1 and at
		// animationSpeed × 9 fire by time on the ground.
		if (bottomY() <= 0) {
			ticks++;
		}
		int ticks = this.ticks;
		StageScene9 env = world;
		if (ticks == 1 && animationFrames == spinPattern) {
			env.playLandingEffect();
		}
		if (hitByPlayer) {
			applyPose(wobblePattern);
		} else {
			animatePose(animationFrames, ticks, animationSpeed, false);
		}
		if (ticks == animationSpeed * 9) {
			env.playLandingEffect();
		}
		updateSprite();
		if (env.stageInfo.hasDash) {
			if (moveStep == 0.0) {
				moveStep = 0.1;
			}
			vy += moveStep;
			// A hit on a map item stops vertical motion. Otherwise, reaching ground level stops it
			// and clamps Y to -(height / 2).
			if (handleCollision(env.getMap().items) != -1) {
				vy = 0.0;
			} else if (bottomY() <= 0) {
				vy = 0.0;
				setY(-(height / 2));
			}
			advance();
		}
	}
	
	public abstract int getAttackState();
}
