/*
 * An enemy that, in state 1, waits to reach (anchorX, anchorY), halts, plays a short charge, deals
 * 1 damage to attackHandler and adds 1 to the stage value, then drops to rest. While it is in
 * state 1, a flickering thunder image fades out above the spawn point. aimAt switches it to
 * throwing mode: it turns the main body along a gauge's aim angle and sends the camera shot toward
 * a point behind that gauge. If that gauge later reaches zero health, tick makes the body fall and
 * show its fallen pose.
 */
package unnamed;

public final class ThunderBoss6 extends Enemy2 {
	public int anchorX;
	public int anchorY;
	public boolean active;
	public boolean hasTarget;
	public boolean hasPoint;
	public GaugeAnimation target;
	public final PathShot camera;
	public ShieldUnit attackHandler;
	public final Image thunderSprite;
	
	public final int[][] idleFrames = {
			{12, 3, -14, -16, 6, -8, -10, -3, -6, -1, 8},
			{20, 17, 20, 12, 9,  9,   7, 12, 20, 19, 20}
	};
	
	public final int[][][] chargeFrames = {
			{
					{8, 3, -15, -16, 4, -8, -11, -4, -6, 1, 6},
					{13, 8, 6, -4, -3, 0, 3, 2, 7, 9, 15}
			},
			{
					{8, 3, -15, -16, 4, -7, -4, -2, -6, 1, 6},
					{13, 8, 6, -4, -3, -5, -10, 1, 7, 9, 15}
			}
	};
	
	public final int[][] attackFrames = {
			{18, 10, -18, -12, 5, -8, -10, 0, 9, 9, 24},
			{-5, 3, -6, -10, 0, 0, -1, -7, -7, 7, 3}
	};
	
	public final int[][] hitFrames = {
			{12, 3, -14, -16, 6, -7, -5, -3, -6, -1, 8},
			{20, 17, 20, 12, 9, 7, 3, 12, 20, 19, 20}
	};
	
	public final int[][] throwFrames = {
			{-15, -12, -2,  0, -5, 6, 13, 8, 9, -8, -6},
			{ 17,   6,  9,  2,  0,-5,-1, 4,12,  8, 17}
	};
	
	public final int[][] fallFrames = {
			{-22, -11, -3, 8, -4, 9, 14, 19, 27, -9, -20},
			{ 20,  16, 27, 24, 20, 20, 22, 18, 21, 22, 22}
	};
	
	public final int spawnX;
	public final int spawnY;

	public ThunderBoss6(double x, double y, PathShot camera) {
		super(x, y, 0);
		setBaseSize(1.4);
		spawnX  = (int) x;
		spawnY  = (int) y;
		lifespan = 100;
		speed   = 10;
		this.camera = camera;
		active = true;
		detach();
		mainBody.defaultRadius = 4;
		setFrames(idleFrames);
		color = world.loadSprite("board", GameConstants.COLOR_CREAM);
		deadColor = color;
		thunderSprite = new Image("thunder.png");
		thunderSprite.alpha = 220;
		thunderSprite.setSize((int)(thunderSprite.getWidth() * 0.6), (int)(thunderSprite.getHeight() * 0.6));
	}

	@Override
	public void drawSprite(Canvas2 g, int[] xs, int[] ys, double scale) {
		if (!active) return;
		drawHitbox(g, xs, ys, scale);
	}

	@Override
	public void drawBody(Canvas2 g) {
		if (state == 1) {
			// flashing thunder that fades out over time
			int alpha = (age % 4 < 2 ? 220 : 110) - age * 3;
			if (alpha > 0) {
				thunderSprite.alpha = alpha;
				g.drawImage(thunderSprite, spawnX, spawnY - 100);
			}
		}
		super.drawBody(g);
	}

	@Override
	public void beforeUpdate() {
		if (state == 1) {
			if (subState == 0) {
				if (age == 1) world.queueSound("thunder");
				// speed is 10, so it halts once within 10 units of the anchor.
				if (distanceSqTo(anchorX, anchorY) < speed * speed) {
					vx = 0;
					vy = 0;
					setSubState(1);
				}
			} else if (subState == 1) {
				advanceFrames(chargeFrames, age, 3, false);
				if (age == 3) {
					attackHandler.takeDamage(1, this);
					// A non-zero vy marks the drop for subState 2; 0.01 only flags it until
					// gravity grows it.
					vy = 0.01;
					world.addStageValue(1);
					setSubState(2);
				}
			} else if (subState == 2) {
				if (vy == 0) {
					if (age == 30) {
						setFrames(idleFrames);
					}
				} else {
					vy += 0.4;
					if (-(int)(height / 2D) <= drawY) {
						vy = 0;
						setFrames(hitFrames);
					}
				}
			}
		}
	}

	@Override
	public void onStateEnter(int newState) {
		if (newState == 1) {
			setFrames(attackFrames);
		}
	}
	
	@Override
	public void updateSprite() {
		if (hasTarget) {
			// With a target the body sits at the enemy's own position, with a point it follows
			// point 6, and otherwise the inherited placement applies.
			mainBody.setPosition(drawX, drawY);
		} else if (hasPoint) {
			mainBody.setPosition(pointX(6), pointY(6));
		} else {
			super.updateSprite();
		}
	}
	
	public void aimAt(int numGrenades, GaugeAnimation target) {
		hasTarget = true;
		this.target = target;
		mainBody.setAngle(target.aimAngle);
		updateSprite();
		camera.setPosition(mainBody.drawX, mainBody.drawY);
		// Zero grenades gives infinity, so the cap of 4 applies; 21 grenades gives 2.
		double speed = Math.min(4, 42D / numGrenades);
		// The aim point lies 500 * fraction units behind the gauge, opposite its aim angle.
		int distance = (int)(500 * target.fraction);
		double angle = target.aimAngle + Math.PI;
		double x = Helpers.cosineAffine(angle, distance, target.drawX);
		double y = TextUtil.sineAffine(angle, distance, target.drawY);
		camera.setY(camera.drawY - camera.height / 2);
		camera.triggerY = y - camera.height / 2;
		camera.setVelocityPolar(camera.angleToPoint(x, camera.triggerY), speed);
		camera.setState(1);
		setFrames(throwFrames);
	}

	@Override
	public void tick() {
		// This only acts after aimAt has set a target; the body falls at 0.4 per tick and is
		// pinned at -height/2 with the fallen pose.
		if (target != null && target.health == 0) {
			vy += 0.4;
			advance();
			if (-(int)(height / 2D) <= drawY) {
				setFrames(fallFrames);
				setY(-(int)(height / 2D));
				vy = 0;
			}
		}
	}
}
