/*
 * Defends a base point at (-550, 400) with four cannons set along the right of the view, each
 * aimed by angleBetween toward that point and manned by a Mascot. spawnEnemies builds the cannons
 * and three Blocks, and layoutModeIcons moves the cannons when the draw width changes and re-aims
 * shots in state 2. Each onTick may create a ChaseAttackActor over the line from a random active
 * cannon to the base point, until comboCount shots exist. Clicking a cannon whose Mascot is alive
 * fires a Cannonball. When every shot is made and none is left with health, the timer is disabled.
 */
package unnamed;

/**
 * ステージ
 */
public final class CannonStage extends BattleStage2 {
	/** 撃った弾の数 */
	public int shotsFired;
	/** 目標となる点のX座標 */
	public double baseX;
	/** 目標となる点のY座標 */
	public double baseY;

	/** 各大砲の大きさの倍率 */
	public double[] damageScales;

	/** 大砲を保持するリスト */
	public ObjectList cannons;
	/** 操作役が生きている大砲を保持するリスト */
	public ObjectList activeCannons;
	/** 発射された弾を保持するリスト */
	public ObjectList shots;

	/**
	 * コンストラクタ
	 */
	public CannonStage() {
		missCount = 7;
		modeIndexes = new int[] {1, 2};
		canFire = true;
		hasDash = false;
		supplyTimer = true;
		title = "marley";
	}

	/**
	 * ブロックを生成してワールドに追加する
	 */
	public static void spawnTarget(StageScene9 world, int x, int y, int z, int count, double speed) {
		// The block starts with age 0 and active, and is registered only through onEnemyAdded; no
		// reference is kept here.
		Block block = new Block(x, y, z);
		block.age = 0;
		block.setCount(count);
		block.setSpeed(speed);
		block.active = true;
		world.onEnemyAdded(block);
	}

	@Override
	public final void layoutModeIcons() {
		// cannons is null until spawnEnemies runs, so earlier calls do nothing.
		if (cannons != null) {
			int drawWidth = gameContext.getDrawWidth();
			// Positions are relative to an 800-wide view: width 1000 shifts every cannon 200
			// right.
			int centerOffset = drawWidth - 800;
			int[][] positions = {{700, 730, 600, 450}, {420, 300, 215, 184}};
			int size = cannons.items.size();
			for (int j = size - 1; j >= 0; --j) {
				// spawnEnemies added cannons in reverse, so cannon j takes column size - j - 1:
				// cannon 0 goes to (450, 184) and cannon 3 to (700, 420).
				int x = positions[0][size - j - 1];
				int y = positions[1][size - j - 1];
				double px = x + centerOffset;
				double py = y;
				double angle = MathUtil.angleBetween(px, py, baseX, baseY);
				BodyActor cannon = (BodyActor) cannons.get(j);
				cannon.setPosition(px, py);
				cannon.angle = angle;
				// startX and startY, derived from the angle, half the width and the position, are
				// where tryCycleMode spawns Cannonballs.
				cannon.startX = Easing.cosineAffine(angle, cannon.width / 2, px);
				cannon.startY = Geometry.computeOffset(angle, cannon.width / 2, py);
				Actor2 controller = cannon.controller;
				double scale = cannon.scale;
				// The Mascot follows at an offset of -20 and +10 times the cannon's scale.
				controller.setPosition(px - 20 * scale, py + 10 * scale);
			}
			for (int j = shots.items.size() - 1; j >= 0; --j) {
				ChaseAttackActor shot = (ChaseAttackActor) shots.get(j);
				// Shots in state 2 are re-aimed at their cannon, which may have moved, at their
				// own speed.
				if (shot.state == 2) {
					shot.setVelocityPolar(shot.angleTo(shot.player), shot.speed);
				}
			}
		}
	}

	@Override
	public final void spawnEnemies(ObjectList enemyList, ObjectList shipList, StageScene9 world) {
		// comboCount caps the total shots onTick creates at 200.
		comboCount = 200;

		baseX = -550;
		baseY = 400;
		damageScales = new double[] {1.0, 0.8, 0.6, 0.4};

		// 大砲を生成する
		cannons = new ObjectList();
		activeCannons = new ObjectList();
		int drawWidth = world.getDrawWidth();
		int centerOffset = drawWidth - 800;
		int[][] positions = {{700, 730, 600, 450}, {420, 300, 215, 184}};
		// Built from the last column to the first, adding centerOffset in place; damageScales
		// gives scale 1.0 to the cannon at (700, 420) and 0.4 to the one at (450, 184).
		for (int i = positions[0].length - 1; i >= 0; --i) {
			positions[0][i] += centerOffset;
			double angle = MathUtil.angleBetween(positions[0][i], positions[1][i], baseX, baseY);
			double px = positions[0][i];
			double py = positions[1][i];
			double scale = damageScales[i];
			BodyActor cannon = new BodyActor(px, py, 0);
			cannon.scale = scale;
			cannon.angle = angle;
			cannon.upperPart = new Color2(150, 140, 100);
			cannon.lowerPart = new Color2(180, 170, 130);
			cannon.headPart = new Color2(150, 150, 140);
			cannon.width = 100;
			cannon.height = 60;
			cannon.circular = true;
			cannon.disabled = true;
			cannon.ignoreBounds = true;
			// The cannon's texture becomes Game.world and its effect the actor from getMine(),
			// which owns the Mascot and later the Cannonballs.
			Actor3 effect = cannon.effect = (Actor3) (cannon.texture = Game.world).getMine();
			cannon.startX = Easing.cosineAffine(angle, cannon.width / 2, px);
			cannon.startY = Geometry.computeOffset(angle, cannon.width / 2, py);
			Mascot controller = new Mascot(px - 20 * scale, py + 10 * scale, scale);
			effect.addChild(cannon.controller = controller);
			world.onEnemyAdded(cannon);
			cannons.add(cannon);
			// Every cannon starts active; onTick drops those whose Mascot is dead.
			activeCannons.add(cannon);
		}

		shots = new ObjectList();

		spawnTarget(world, 30, 2, 2, 320, 0.4);
		spawnTarget(world, 60, 3, 4, 200, 0.35);
		spawnTarget(world, 160, 2, 2, 250, 0.3);
	}

	@Override
	public final int computeScore(int base, int threshold) {
		// With threshold 7, base 7 gives 11, bases 3 to 6 give 10 because 7 / 2 is 3 in integer
		// division, and lower bases give 1.
		if (base == threshold) {
			return 11;
		}
		if (base >= threshold / 2) {
			return 10;
		}
		return 1;
	}

	@Override
	public final boolean tryCycleMode(int mouseX, int dragY, int flick, int clicks, boolean ctrl, boolean alt) {
		for (int i = cannons.items.size() - 1; i >= 0; --i) {
			BodyActor cannon = (BodyActor) cannons.get(i);
			// Cannons are checked last to first; the first containing the point takes the click.
			if (cannon.containsPoint(mouseX, dragY)) {
				StageScene9 world = cannon.texture;
				Mascot controller = cannon.controller;
				// Any nonzero Mascot health lets the cannon fire, but only positive health plays
				// the jump animation.
				if (controller.health != 0) {
					// 砲弾を発射する
					Actor2 cannonball = new Cannonball(cannon.startX, cannon.startY, cannon.angle, 15.0, cannon.effect);
					if (world.getDifficulty() == 0) {
						// On difficulty 0 each Cannonball gets 10000 health.
						cannonball.health = 10000;
					}
					cannon.effect.addChild(cannonball);
					world.addEffect(new Effect2(cannon.startX, cannon.startY));
					world.playSound("cannon");
					// 操作役が生きている場合はアニメーションを切り替える
					if (controller.health > 0) {
						controller.setFrames(controller.jumpFrames);
						controller.setState(1);
					}
				} else {
					world.playSound("beep");
				}
				return true;
			}
		}
		// True is returned whether or not a cannon was hit.
		return true;
	}

	@Override
	public final boolean canSpawn(int mouseX, int dragY) {
		// 生き残っている大砲がなくなっている場合か
		// 弾がなくなった場合
		return activeCannons.items.size() == 0
			|| shots.items.size() == 0;
	}

	@Override
	public final void onTick(int delta) {
		for (int i = activeCannons.items.size() - 1; i >= 0; --i) {
			// Pruning first means the pick below sees only cannons whose Mascot is not dead.
			if (((BodyActor) activeCannons.get(i)).controller.isDead()) {
				activeCannons.removeAt(i);
			}
		}
		// 敵を出現させる
		int shotInterval = difficulty == 2 ? 15 : 18;
		int chaseInterval = difficulty == 2 ? 25 : 28;
		if (shotsFired < comboCount && activeCannons.items.size() != 0) {
			if (frameCount % shotInterval == 0 || frameCount % chaseInterval == 0) {
				int x = Game.random.nextRandomBelow(5);
				// x is one of 20, 70, 120, 170 or 220.
				x = x * 50 + 20;
				int cannonIndex = Game.random.nextRandomBelow(activeCannons.items.size());
				BodyActor cannon = (BodyActor) activeCannons.get(cannonIndex);
				double cannonX = cannon.drawX;
				double cannonY = cannon.drawY;
				// targetY lies on the line through the cannon's draw position and the base point:
				// a cannon at (700, 420) gives slope 20 / 1250 = 0.016 and intercept 408.8, so x
				// 20 yields 409.12.
				double slope = (cannonY - baseY) / (cannonX - baseX);
				double intercept = baseY - baseX * slope;
				double targetX = x;
				double targetY = targetX * slope + intercept;
				// The index is into activeCannons, so the scale of 0.8, 0.75, 0.7 or 0.65 follows
				// list position, not a fixed cannon.
				double damageScale = 0.8 - 0.05 * cannonIndex;
				double speed = difficulty == 2 ? 2.2 : 2.0;
				ChaseAttackActor shot = new ChaseAttackActor(targetX, -100, 0.0, damageScale, false);
				final int[][][] chaseFrames = {
					{
						{23, 12, 14, 3, 8, -6, -8, 3, 9, 17, 27},
						{8, 10, -8, -4, 2, 3, -1, 4, 12, 5, 4}
					},
					{
						{-5, -8, -11, -3, -7, 7, 12, -2, -10, -9, 1},
						{-21, -9, -7, 1, 5, 6, 3, 8, 0, -5, -20}
					},
					{
						{-6, -7, -19, -13, -2, 1, -5, 11, 18, 9, 11},
						{-15, -1, 3, 11, 1, 15, 11, 12, 9, -1, -14}
					},
					{
						{4, -11, 0, -5, 0, 0, 2, 10, 18, 7, -7},
						{ 13, 7, -27, -17, 4, -9, -12, -14, -21, 10, 12}
					},
					{
						{4, -4, -12, -8, -6, -4, -1, 5, 13, 1, 10},
						{15, 14, 4, 1, 5, -9, -12, -7, -5, 12, 9}
					},
					{
						{-6, -3, -3, -4, -1, 0, 0, 5, 6, -1, -4},
						{-28, -19, 25, 14, -8, 3, 8, 14, 25, -20, -28},
					}
				};
				int[][][] bodyFrames = shot.bodyFrames = new int[][][] {
					{
						{-7, -4, -16, -9, 2, 0, -2, -7, -16, 4, 8},
						{20, 9, -10, -6, 3, -8, -14, -2, -3, 11, 20},
					},
					{
						{-2, -2, -16, -9, 2, 0, -1, -7, -15, 0, 3},
						{20, 9, -11, -7, 1, -9, -15, -3, -4, 10, 20},
					},
					{
						{5, 1, -16, -8, 1, 0, 0, -8, -16, -4, -2},
						{20, 9, -11, -8, 0, -10, -16, -3, -4, 7, 16},
					},
					{
						{7, 2, -16, -8, 1, 0, -1, -8, -16, -6, -5},
						{20, 10, -10, -7, 1, -9, -15, -3, -3, 9, 18},
					},
					{
						{8, 4, -16, -9, 2, 0, -2, -7, -16, -4, -7},
						{20, 11, -10, -6, 3, -8, -14, -2, -3, 9, 20},
					},
				};
				shot.attackFrames = new int[][][] {
					{
						{-7, -4, -16, -9, 2, 0, -2, -7, -16, 4, 8},
						{20, 9, -10, -6, 3, -8, -14, -2, -3, 11, 20},
					},
					{
						{-7, -4, -25, -13, 2, 0, 1, -7, -16, 4, 8},
						{20, 9, -4, -6, 3, -8, -13, -2, -3, 11, 20},
					},
					{
						{-7, -4, -16, -9, 2, 0, -2, -7, -16, 4, 8},
						{20, 9, -10, -6, 3, -8, -14, -2, -3, 11, 20},
					},
				};
				shot.setBaseSize(3 * damageScale);
				// triggerDistance is targetY plus two fifths of the shot's height.
				shot.triggerDistance = targetY + shot.height * 2 / 5;
				// Storing the cannon and speed lets layoutModeIcons re-aim this shot later.
				shot.player = cannon;
				shot.speed = speed;
				shot.disabled = true;
				shot.mainBody.disabled = true;
				shot.detached = true;
				shot.facingLeft = Game.random.nextRandomBelow(2) == 0;
				shot.vx = 0.0;
				shot.vy = 20.0;
				shot.startCharge();
				shot.lowerGun.reset();
				Actor2 attackSprite = shot.lowerGun;
				attackSprite.disabled = true;
				attackSprite.hitWidth *= 3;
				attackSprite.hitHeight *= 3;
				int[][][] chargeFrames = new int[2][2][];
				shot.chargeFrames = chargeFrames;
				// The first charge frame set is one of the six chaseFrames at random; the second
				// is bodyFrames[0].
				int[][] firstFrame = chargeFrames[0] = chaseFrames[Game.random.nextRandomBelow(6)];
				chargeFrames[1] = bodyFrames[0];
				shot.setFrames(firstFrame);
				shots.add(shot);
				gameContext.onEnemyAdded(shot);
				++shotsFired;
			}
		}
		// 弾が残っているかを調べる
		boolean remaining = false;
		for (int i = shots.items.size() - 1; i >= 0; --i) {
			ChaseAttackActor shot = (ChaseAttackActor) shots.get(i);
			// Dead shots and those in state 100 leave the list; remaining is set only by kept
			// shots with nonzero health.
			if (shot.isDead() || shot.state == 100) {
				shots.removeAt(i);
			} else if (shot.health != 0) {
				remaining = true;
			}
		}
		// 終了の判定をする
		if (shotsFired == comboCount && !remaining) {
			// The timer stops once all comboCount shots were made and none has health left.
			gameContext.getTimer().enabled = false;
		}
	}
}
