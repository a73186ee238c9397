/*
 * Runs one battle stage. spawnEnemies builds the player shot, a hook bound to it, a first enemy
 * already posed and hooked, and a tiled row of Swing effects. onTick then spawns one enemy at a
 * time: it waits for the current enemy to die, then waits spawnInterval more ticks, and tightens
 * the pacing as spawns add up. A touch in tryCycleMode fires a new hook at a live ShieldUnit under
 * the touch point. When the player's health reaches zero, endTimer starts counting, which blocks
 * touches and makes canSpawn true after 100 ticks.
 */
package unnamed;

public final class CartStage extends BattleStage2 {

	/**
	 * Enemies spawned so far, including the first one from spawnEnemies; each even value tightens
	 * the pacing in onTick.
	 */
	public int spawnCount;
	public PathShot player;
	public int attackDuration;
	public int spawnInterval;
	/**
	 * 0 until the player dies, then set to 1 and raised every tick; canSpawn and tryCycleMode both
	 * read it.
	 */
	public int endTimer;
	/**
	 * 0 means waiting for currentEnemy to die; from 1 it counts ticks up to spawnInterval and goes
	 * back to 0 after each spawn.
	 */
	public int spawnTimer;
	/**
	 * New enemies target this hook, and tryCycleMode replaces it, so later spawns aim at the
	 * newest hook.
	 */
	public ThunderBoss6 hook;
	public StateMachineEnemy currentEnemy;

	public CartStage() {
		this.missCount = 12;
		this.killCount = 3;
		this.battleType = 0;
		this.iconSpacing = 100;
		this.progressRatio = 1.5;
		this.modeIndexes = new int[]{3};
		this.canFire = true;
		this.isBossPhase = true;
		this.clearTag = "Cleared";
		this.title = "cart";
	}

	@Override
	public final void spawnEnemies(ObjectList enemyList, ObjectList allyList, StageScene9 scene) {
		// These defaults apply to every difficulty except 0 and 2; 0 slows spawning to 80 ticks
		// with duration 50, and 2 speeds it up to 30 and 20.
		this.spawnInterval = 50;
		this.attackDuration = 30;
		switch(this.difficulty) {
		case 0:
			this.spawnInterval = 80;
			this.attackDuration = 50;
			break;
		default:
			break;
		case 2:
			this.spawnInterval = 30;
			this.attackDuration = 20;
		}

		PathShot shot = new PathShot(0.0D, 0.0D, 0);
		shot.frames = new int[][][]{{{-12, -8, -7, -9, -3, -2, 0, 10, 17, 4, 15}, {20, 11, -18, -9, 6, -5, -9, -9, -17, 14, 8}}, {{2, -1, -6, -9, -3, -2, 0, 9, 16, -2, 4}, {20, 13, -19, -11, 5, -7, -10, -11, -19, 13, 20}}, {{15, 4, -7, -9, -3, -2, 0, 10, 17, -8, -12}, {8, 14, -18, -9, 6, -5, -9, -9, -17, 11, 20}}, {{4, -2, -6, -9, -3, -2, 0, 9, 16, -1, 2}, {20, 13, -19, -11, 5, -7, -10, -11, -19, 13, 20}}, {{-12, -8, -7, -9, -3, -2, 0, 10, 17, 4, 15}, {20, 11, -18, -9, 6, -5, -9, -9, -17, 14, 8}}};
		shot.idleTable = new int[][]{{6, -1, -7, -2, 5, -2, -5, 1, -4, -2, 4}, {13, 6, -2, 4, 5, -5, -6, 4, -3, 7, 13}};
		shot.endTable = new int[][]{{23, 10, -30, -20, 8, -7, -10, -12, -22, 14, 25}, {26, 25, 21, 18, 20, 20, 19, 26, 23, 17, 20}};
		shot.scrollSpeed = 0.1D;
		shot.setScale(0.5D);
		shot.ignoreBounds = true;
		this.player = shot;
		scene.addMember(shot);
		scene.addMember(this.hook = new ThunderBoss6(-40.0D, 0.0D, this.player));
		// The first enemy goes straight into state 1 with zero vx, age 100 and its second
		// alternate pose. Its owner hook then faces it, is attached to its body, is placed at the
		// gauge point and aims, so the fight opens already engaged.
		StateMachineEnemy enemy = new StateMachineEnemy(40.0D, 1.0D, this.attackDuration, this.hook);
		scene.onEnemyAdded(enemy);
		this.hook.active = true;
		GaugeAnimation gauge = (GaugeAnimation)enemy.sprite;
		enemy.setState(1);
		enemy.vx = 0.0D;
		enemy.age = 100;
		enemy.setPose(((int[][][])enemy.alternateFrames)[1]);
		enemy.updateAim();
		int enemyX = enemy.drawX;
		ThunderBoss6 enemyHook = enemy.owner;
		int hookX = enemyHook.drawX;
		enemyHook.flipped = enemyX < hookX;
		enemyHook.mainBody.onAttach(1, enemy);
		Point3 point = gauge.getPoint();
		enemyHook.setPosition(point.x, point.y);
		enemyHook.aimAt(enemy.side, gauge);
		this.currentEnemy = enemy;
		// Counting this first enemy means the first spawn from onTick raises spawnCount to 2,
		// which already triggers a pacing step.
		this.spawnCount = 1;
		StageScene9 context = this.gameContext;
		double screenLeftX = context.getScreenLeftX();
		double screenRightX = context.getScreenRightX();

		// Tiles the effect across the screen; the first pass also places two copies left of the edge
		for(double spacing = 0.0D; screenLeftX < screenRightX + spacing; screenLeftX += spacing) {
			Swing swing;
			(swing = new Swing(screenLeftX, 80.0D, -1.7453292519943295D, 700.0D)).flashing = true;
			context.addWallRow(swing);
			if(spacing == 0.0D) {
				spacing = (double)swing.width;
				(swing = new Swing(screenLeftX - spacing, 80.0D, -1.7453292519943295D, 700.0D)).flashing = true;
				context.addWallRow(swing);
				(swing = new Swing(screenLeftX - spacing - spacing, 80.0D, -1.7453292519943295D, 700.0D)).flashing = true;
				context.addWallRow(swing);
			}
		}

	}

	@Override
	public final double getTimeScale() {
		return 0.0D;
	}

	@Override
	public final double getSpeed() {
		return -140.0D;
	}

	@Override
	public final int computeScore(int value, int extra) {
		// Example: a value of 30 or more scores 10, and 29 scores 1.
		return 30 <= value?10:1;
	}

	@Override
	public final boolean tryCycleMode(int pressX, int pressY, int touchX, int touchY, boolean pressed, boolean dragged) {
		// Once the end sequence has started, touches are refused.
		if(0 < this.endTimer) {
			return false;
		} else {
			Actor2 player = this.player;
			// Touches count only while the player is alive, visible and not in state 1 with
			// subState 1.
			if(player.health != 0 && player.visible && (player.state != 1 || player.subState != 1)) {
				StageScene9 context = this.gameContext;
				ObjectList enemies = context.getEnemies();
				int size = enemies.items.size();

				for(int index = 0; index < size; ++index) {
					Actor2 actor;
					// Only the first live ShieldUnit under the touch point gets a hook; the scan
					// returns at once, so later matches are never checked.
					if((actor = (Actor2)enemies.get(index)).health != 0 && actor.containsPoint(touchX, touchY) && actor instanceof ShieldUnit) {
						this.hook = new ThunderBoss6(this.player.posX, this.player.posY, this.player);
						ThunderBoss6 newHook = this.hook;
						ShieldUnit shield = (ShieldUnit)actor;
						newHook.attackHandler = shield;
						int shieldX = shield.drawX;
						// Example: hook posX 0 and shield drawX 100 give fromLeft true, so anchorX
						// is 100 - 20 = 80, on the hook's side of the shield, and anchorY is the
						// shield's posY minus 20.
						boolean fromLeft = newHook.posX < shieldX;
						newHook.flipped = fromLeft;
						newHook.setVelocityPolar(newHook.angleTo(newHook.anchorX = (fromLeft ? -1 : 1) * 20 + shieldX, newHook.anchorY = (int) (shield.posY - 20)), newHook.speed);
						newHook.setState(1);
						this.player.setState(0);
						context.addMember(this.hook);
						return true;
					}
				}

				// A touch that hits no shield is still reported as handled, as long as the player
				// passed the check above.
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final boolean canSpawn(int value, int extra) {
		// True only after the end sequence has run for more than 100 ticks.
		return 100 < this.endTimer;
	}

	@Override
	public final void onTick(int frame) {
		int timer = this.spawnTimer;
		StageScene9 context = this.gameContext;
		// While spawnTimer is 0 it stays there until currentEnemy's health is 0, so the interval
		// countdown starts only after each kill.
		if(0 == timer) {
			if(this.currentEnemy.health == 0) {
				this.spawnTimer = timer + 1;
			}
		} else if(this.spawnInterval <= (this.spawnTimer = timer + 1)) {
			ProxyHolder random = Game.random;
			double spawnX = context.getScreenLeftX() - 100.0D;
			double rightX = context.getScreenRightX() + 100.0D;
			// The scale varies around 1.0 by nextRandomSigned(30) hundredths; for instance, a
			// result of 12 gives 1.12.
			double scale = random.nextRandomSigned(30) / 100.0D + 1.0D;
			int kind = random.nextRandomBelow(2);
			Actor2 player = this.player;
			if(kind == 0) {
				int playerX = player.drawX;
				// The enemy comes from the side away from the player: drawX below -120 picks the
				// right edge, above 120 the left edge, and in between a coin flip decides.
				double fromX = playerX < -120 ? rightX : 120 >= playerX && random.nextRandomBelow(2) != 0 ? rightX : spawnX;
				this.currentEnemy = new StateMachineEnemy(fromX, scale, this.attackDuration, this.hook);
			} else {
				int playerX = player.drawX;
				// The same side rule with a narrower band: below -80 keeps the left edge, above 80
				// takes the right edge, and in between a coin flip decides.
				if(playerX >= -80) {
					if(80 < playerX) {
						spawnX = rightX;
					} else if(random.nextRandomBelow(2) != 0) {
						spawnX = rightX;
					}
				}

				// The start y lies from -300 down to -499 as nextRandomBelow(200) returns 0 to
				// 199.
				double startY = -300 - random.nextRandomBelow(200);
				int duration;
				ThunderBoss6 target;
				StateMachineEnemy enemy = new StateMachineEnemy(spawnX, startY, scale, duration = this.attackDuration, target = this.hook);
				Enemy2 body = target;
				int[][] pose = {{26, 17, 2, -4, 9, -8, -11, 1, 8, 0, 13}, {-2, 0, -13, -9, 0, -3, -2, -7, -9, 5, 4}};
				enemy.stateFrames = new int[][][]{{{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14}, {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}}, {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}}, {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}}, {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
				enemy.alternateFrames = new int[][]{{16, 5, -17, -19, 6, -10, -11, 0, -3, 0, 9}, {20, 18, 20, 15, 12, 12, 11, 15, 20, 18, 20}};
				int[][][] attackFrames = {{{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}}, {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}}, {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}}, {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}}, {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}};
				// stepCount is a fifth of the duration, at least 1, and the remaining steps (also
				// at least 1) divide the approach distance, so short durations never divide by
				// zero.
				if((enemy.stepCount = duration / 5) == 0) {
					enemy.stepCount = 1;
				}

				int steps = duration - enemy.stepCount;
				if(steps == 0) {
					steps = 1;
				}

				int targetX = body.mainBody.drawX;
				enemy.targetX = targetX;
				boolean fromLeft = spawnX < targetX;
				enemy.flipped = fromLeft;
				// Example: duration 30 gives stepCount 6 and 24 steps; spawnX -300 with a hook
				// body at 100 gives fromLeft, a target of 20 and a speed of 320 / 24 ≈ 13.3.
				enemy.speed = MathUtil.abs((enemy.targetX = (fromLeft ? -1 : 1) * 80 + targetX) - spawnX) / steps;
				int targetY = enemy.targetY = body.mainBody.drawY - 40;
				enemy.setVelocityPolar(enemy.angleTo(enemy.targetX, targetY), enemy.speed);
				enemy.setScale(1.6D);
				enemy.setPose(pose);
				enemy.stateFrames = attackFrames;
				Image texture = new Image("slash_big_1.png");
				enemy.sprite = texture;
				texture.setSize(texture.getWidth(), texture.getHeight());
				this.currentEnemy = enemy;
			}

			context.onEnemyAdded(this.currentEnemy);
			++this.spawnCount;
			// Every second spawn lowers spawnInterval by 1, down to 1, and attackDuration by 1,
			// down to 5.
			if(this.spawnCount % 2 == 0) {
				if(1 < this.spawnInterval) {
					--this.spawnInterval;
				}

				if(5 < this.attackDuration) {
					--this.attackDuration;
				}
			}

			// Back to the wait-for-kill phase for the enemy just spawned.
			this.spawnTimer = 0;
		}

		if(0 < this.endTimer) {
			this.endTimer = this.endTimer + 1;
		} else if(this.player.health == 0) {
			this.endTimer = 1;
			context.getTimer().enabled = false;
			context.playSound("toge");
			Game.bgmPlayer.stop(true);
		}
	}
}
