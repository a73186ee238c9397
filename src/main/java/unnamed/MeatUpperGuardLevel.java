/*
 * Guard stage where an armored vehicle moves along a route while enemy units spawn around it.
 * spawnEnemies builds the obstacle row, creates two held units and the guard icon. onTick waits in
 * sub-phase 0 until no unit is in state 0, then moves to sub-phase 999, the value onStageChange
 * handles by starting the vehicle and releasing the units. After that, onTick keeps the unit count
 * between minUnits and maxUnits, raises both caps over time and starts the end count once the
 * vehicle's health reaches 0. Taps either toggle the vehicle's mode through the icon or send it a
 * move command.
 */
package unnamed;

/** Stage where the player guards the armored vehicle against incoming units. */
public final class MeatUpperGuardLevel extends BattleStage2 {

	/** The armored vehicle. */
	public ArmoredBoss mine;
	/** The enemy units. */
	public ObjectList enemies;
	/**
	 * Unit count limits and the frame period at which both limits grow; spawnEnemies sets them
	 * from the difficulty.
	 */
	public int minUnits, maxUnits, spawnInterval;
	/** The icon that switches the vehicle's state. */
	public FramedBox guardIcon;
	/** Frames since the vehicle was destroyed; 0 while it is still intact. */
	public int endTicks;

	public MeatUpperGuardLevel() {
		missCount = 13;
		battleType = 2;
		scrollX = -1500;
		scrollY = -500;
		iconOffsetX = 0;
		rangeBounds = new int[] { -2500, 2500 };
		modeIndexes = new int[] { 6, 4, 1, 3 };
		clearTag = "Cleared";
		title = "armor";
		bannerText = gameContext.getStageName(5, false);
		isPaused = true;
		hasMine = true;
		canDash = true;
		isScoring = true;
		supplyTimer = true;
	}

	/**
	 * A combo of 50 or more scores 10 per kill; a combo of 49 scores 1.
	 */
	@Override public final int computeScore(int combo, int destroyed) { return 50 <= combo ? 10 : 1; }

	/**
	 * Spawning is allowed only once more than 140 ticks have passed since the vehicle was
	 * destroyed.
	 */
	@Override public final boolean canSpawn(int tick, int framePeriod) { return 140 < endTicks; }

	@Override public final void layoutModeIcons() {
		// The icon exists only after spawnEnemies, so layout before then does nothing.
		if (guardIcon != null)
			LayoutItem.layoutHorizontallyRight(
					gameContext.getBaseDrawWidth() - 10, 10, 20, guardIcon);
	}

	@Override public final void spawnEnemies(
			ObjectList terrain, ObjectList players, StageScene9 field) {
		mine = (ArmoredBoss) field.getMine();
		enemies = new ObjectList();
		minUnits = 3;
		maxUnits = 5;
		// Other difficulties keep these defaults: 3 to 5 units, with the caps growing every 1200
		// frames.
		spawnInterval = 1200;
		switch (difficulty) {
			case 0:
				minUnits = 2;
				maxUnits = 2;
				spawnInterval = 1500;
				break;
			case 2:
				minUnits = 4;
				maxUnits = 6;
				spawnInterval = 800;
				break;
			default: break;
		}

		// Place the obstacles across the range, one obstacle width apart.
		int h = 80, w = 0;
		// w is 0 on the first pass, so the first obstacle sets the step width and adds one more
		// obstacle to its left. After that each pass steps by w, and the bound is extended by w so
		// the row also covers the right end.
		for (double i = rangeBounds[0]; i < rangeBounds[1] + w; i += w) {
			Swing silo = new Swing(i, h, -1.7453292519943295, 1700);
			silo.flashing = true;
			gameContext.addWallRow(silo);
			if (w == 0) {
				w = silo.width;
				silo = new Swing(i - w, h, -1.7453292519943295, 1700);
				silo.flashing = true;
				gameContext.addWallRow(silo);
			}
		}

		spawnUnit(0);
		spawnUnit(1);

		// The two opening units stay held until sub-phase 999 releases them.
		for (int i = enemies.items.size() - 1; i >= 0; i--)
			((ShipBase) enemies.get(i)).setHolding(true);

		addEntity(guardIcon = new FramedBox(new Image("meat_upper_guard_icon.png")));
	}

	@Override public final boolean tryCycleMode(
			final int x, final int y, final int toX, final int toY,
			final boolean withAux, final boolean isRight) {
		// A destroyed vehicle takes no commands, but the input still counts as handled.
		if (mine.health == 0) return true;
		if (guardIcon.hitTest(x, y, true, true) || isRight) {
			// While stunned, the tap is consumed without toggling the icon or changing state.
			if (!mine.isStunned()) {
				guardIcon.setFocusable(!guardIcon.focusable);
				// An unfocused icon puts the vehicle in state 6 and a focused one in state 1;
				// onTick keeps the focus equal to whether the state is not 6.
				mine.setState(!guardIcon.focusable ? 6 : 1);
			}
			return true;
		}

		Actor2 mobAt = gameContext.findEntityAt(toX, toY);
		if (mobAt instanceof ShieldUnit) mobAt = ((ShieldUnit) mobAt).owner;  // Target the shield's owner instead
		// Units still in state 0 are not valid targets, so the tap is consumed without moving the
		// vehicle.
		if (mobAt instanceof ShipBase && ((ShipBase) mobAt).state == 0)
			return true;

		// Move the vehicle
		mine.onCommand(toX, toY, mobAt);
		// Every path returns true, so this stage consumes all mode-cycling input.
		return true;
	}

	@Override public final void onStageChange(final int subPhase) {
		switch (subPhase) {
			case 999:  // Start moving
				mine.setState(1);
				// The vehicle starts on the second entry of its sweep table.
				mine.setRoute(mine.sweepTable[1]);
				for (int i = enemies.items.size() - 1; i >= 0; i--)
					((ShipBase) enemies.get(i)).setHolding(false);
				guardIcon.setEnabled(true);
				break;
			default: break;
		}
	}

	/**
	 * Spawns one enemy unit near the vehicle.
	 *
	 * @param spawnMode
	 *  -1: random side of the vehicle and random unit type.
	 *  0, 1: fixed position relative to the vehicle.
	 */
	public final void spawnUnit(int spawnMode) {
		ProxyHolder random = Game.random;
		// The side is random; for example, a draw of 150 with xDir -1 gives an offset of -750.
		int xDir = random.nextRandomBelow(2) == 0 ? 1 : -1;
		double offset = (random.nextRandomBelow(200) + 600) * xDir;
		int mineX = mine.drawX;
		double startX = mineX + offset;

		if (spawnMode == -1) {
			// Use the other side when too close to the edge of the range.
			if (startX < rangeBounds[0] + 100 || rangeBounds[1] - 100 < startX)
				startX = mineX - offset;
		} else if (spawnMode == 0) startX = mineX - 600;
		else if (spawnMode == 1) startX = mineX + 600;

		// The scale varies around 1.0 by the signed random value divided by 100.
		double scale = 1.0 + random.nextRandomSigned(20) / 100.0;
		ShipBase unit;
		// Modes 0 and 1 keep their value, so they always take the first branch. A random mode is 0
		// to 5: 0 to 1 make a hit-boxed DualModeActor, 2 to 3 a hit-boxed CannonShip, 4 a gauge
		// DualModeActor, and 5 a CannonShip with a CannonBody.
		spawnMode = spawnMode == -1 ? random.nextRandomBelow(6) : spawnMode;
		if (spawnMode < 2) {
			DualModeActor bee = new DualModeActor(startX, scale, 1);
			bee.stopFrames = new int[][] {
					{ -8, -6,  14,  13, 0,  1, -1, -3, -9,  5, 12},
					{ 20, 12, -12, -11, 7, -5, -9,  4,  8, 12, 20} };
			bee.chaseFrameSets = new int[][][] {
					{ {  2, -6, -5,  5,  0, -3, -5, -3, -9,  4, 12},
					  { 16, 12,  0, -1,  7, -3, -6,  4,  8, 13, 20} },
					{ {  1, -1, -6,  4, -1, -3, -5,  0, -1, -2,  1},
					  { 20, 14, -1, -1,  5, -4, -8,  4, 10, 14, 18} },
					{ { 12,  4, -5,  5,  0, -3, -5,  5, 12, -6,  2},
					  { 20, 13,  0, -1,  7, -3, -6, -4, -2, 12, 16} },
					{ {  1, -2, -6,  4, -1, -3, -5, -2, -4, -1,  1},
					  { 18, 14, -1, -1,  5, -4, -8,  4, 11, 14, 20} },
					{ {  2, -6, -5,  5,  0, -3, -5, -3, -9,  4, 12},
					  { 16, 12,  0, -1,  7, -3, -6,  4,  8, 13, 20} } };
			bee.retreatFrames = new int[][] { {-11, -6, -17, -16,  1, -3, -5,  6, 3, 4,  12},
					{ 20, 12,  -2,  -2,  7, -3, -6, -2, -7, 13, 20} };
			AnimatedSprite3 frame = new AnimatedSprite3(
					bee.anchorX(2), bee.anchorY(2), 0, 1);
			frame.tint = bee.tint;
			frame.ignoreBounds = true;
			frame.disabled = true;
			frame.tileCount = 0;
			frame.drawStyle = 6;
			frame.lifespan = 20;
			frame.height = 100;
			frame.width = 100;
			frame.scale = 1.0;
			// The frame targets a disabled hit box tied to the unit; the box is registered with
			// the scene as an enemy.
			Actor2 hitBox = new PlayerShip2(100, 100, bee);
			frame.target = hitBox;
			hitBox.disabled = true;
			Game.scene.onEnemyAdded(hitBox);

			bee.partner = frame;
			unit = bee;
		} else if (spawnMode < 4) {
			CannonShip cannon = new CannonShip(startX, scale, 1);
			cannon.frames = new int[][][] {
					{ {  1, -8,  9,  2,  0, -3, -6,  1,  4,  4, 12},
					  { 14, 13,  6,  1, 10,  2, -3,  4,  8, 13, 20} },
					{ {  2,  0,  9,  2,  0, -3, -6,  2,  5, -1,  2},
					  { 20, 14,  4, -1,  9, -1, -5,  2,  7, 14, 20} },
					{ { 12,  4,  9,  2,  0, -3, -6,  1,  4, -8,  1},
					  { 20, 13,  6,  1, 10,  2, -3,  4,  8, 13, 14} },
					{ {  2, -1,  9,  2,  0, -3, -6,  2,  5,  0,  2},
					  { 20, 14,  4, -1,  9, -1, -5,  2,  7, 14, 20} },
					{ {  1, -8,  9,  2,  0, -3, -6,  1,  4,  4, 12},
					  { 14, 13,  6,  1, 10,  2, -3,  4,  8, 13, 20} } };
			cannon.body = new int[][][] {
					{ {-10, -7,   7,  -4,  0, -3, -6,  5,  6,  4, 12},
					  { 20, 12,   8,   6,  8, -1, -3, -3,  3, 13, 20} },
					{ {-10, -9,   5,  -4, -1, -5, -8,  1,  6,  4, 12},
					  { 20, 12,   3,   7,  9,  0,  0, -5, -1, 13, 20} },
					{ {-10, -9, -20, -13, -1, -5, -8,  2,  9,  4, 12},
					  { 20, 12,  10,   4,  9,  0, -2, -2,  3, 13, 20} },
					{ {-10, -9,  -2,  -9,  0, -5, -7,  3, 10,  4, 12},
					  { 20, 11, -17,  -8,  8, -2, -3, -3, -2, 13, 20} } };
			cannon.speed = 25;

			AnimatedSprite3 frame = new AnimatedSprite3(
					cannon.anchorX(2), cannon.anchorY(2), 0, 0);
			frame.tint = cannon.tint;
			frame.ignoreBounds = true;
			frame.disabled = true;
			frame.tileCount = 0;
			frame.drawStyle = 6;
			frame.lifespan = 20;
			frame.height = 50;
			frame.width = 50;
			frame.scale = 1.0;
			Actor2 hitBox = new PlayerShip2(100, 100, cannon);
			frame.target = hitBox;
			hitBox.disabled = true;
			Game.scene.onEnemyAdded(hitBox);

			cannon.target = frame;
			unit = cannon;
		} else if (spawnMode < 5) {
			DualModeActor leaguer = new DualModeActor(startX, scale, 0);
			leaguer.stopFrames = new int[][] {
					{-11, -7, -13, -6, -1, -4, -6,  4, -4,  1,  9},
					{ 20, 12,  -3,  3,  8, -4, -7,  4,  4, 14, 20} };
			leaguer.chaseFrameSets = new int[][][] {
					{ {  2, -10, -13, -6, -1, -8, -10, 7, -3,   3, 14},
					  { 17,  13,   6,  8,  7, -2,  -3, 8,  6,  13, 20} },
					{ {  1,  -3, -14, -7, -2, -7,  -9, 5, -3,  -4, -1},
					  { 20,  14,   4,  6,  5, -2,  -4, 6,  4,  13, 20} },
					{ { 14,   3, -13, -6, -1, -8, -10, 7, -3, -10,  2},
					  { 20,  13,   6,  8,  7, -2,  -3, 8,  6,  13, 17} },
					{ { -1,  -4, -14, -7, -2, -7,  -9, 5, -3,  -3,  1},
					  { 20,  13,   4,  6,  5, -2,  -4, 6,  4,  14, 20} },
					{ {  2, -10, -13, -6, -1, -8, -10, 7, -3,   3, 14},
					  { 17,  13,   6,  8,  7, -2,  -3, 8,  6,  13, 20} } };
			leaguer.retreatFrames = new int[][] { {  10,   0, -22,  1, 0, -3, -6, -8, -14, -9, -10},
					{  20,  12,   2,  1, 5, -4, -8,  0,   2, 11,  20} };
			leaguer.speed = 20;
			GaugeAnimation gauge = new GaugeAnimation(
					leaguer.anchorX(2), leaguer.anchorY(2), leaguer.tint, leaguer);
			leaguer.partner = gauge;
			// The gauge starts half full and does not change on its own.
			gauge.fraction = 0.5;
			gauge.fractionStep = 0;
			unit = leaguer;
		} else {
			CannonShip cannon = new CannonShip(startX, scale, 0);
			cannon.frames = new int[][][] {
					{ { -5, -2, -16,  0, 0,  0,   0, 10,   4,  2,  5},
					  { 20, 11,  -8, -8, 4, -8, -12, -7,  -8, 11, 20} },
					{ { -5, -2, -16,  0, 0,  0,   0,  9,  15,  2,  5},
					  { 20, 11,  -8, -8, 4, -8, -12, -9, -15, 11, 20} } };
			cannon.body = new CannonBody(
					cannon.anchorX(2), cannon.anchorY(2), cannon.tint);
			unit = cannon;
		}

		// Facing follows the sign of the random offset, not the final position. A unit moved to
		// the other side, or placed at a fixed spot by mode 0 or 1, can therefore face either way.
		if (offset < 0) unit.flipped = true;
		enemies.add(unit);
		gameContext.onEnemyAdded(unit);
	}

	@Override public final void onTick(final int tick) {
		StageScene9 field = gameContext;
		if (field.getSubPhase() == 0) {
			// Start once no enemy is left in state 0.
			for (int i = enemies.items.size() - 1; i >= 0; i--)
				if (((ShipBase) enemies.get(i)).state == 0) return;

			field.setSubPhase(999);
			return;
		}

		// Once the vehicle is destroyed, endTicks counts frames from 1. The slow mode, stopped
		// timer and stopped music are applied only on that first frame.
		if (endTicks > 0) endTicks++;
		else if (mine.health == 0) {
			this.endTicks = 1;
			field.setFpsMode(45, true);
			field.getTimer().enabled = false;
			Game.bgmPlayer.stop(true);
		}

		// Below minUnits, one unit spawns every tick; between the two caps, one spawns only on
		// ticks divisible by 200.
		if (enemies.items.size() < minUnits || (enemies.items.size() < maxUnits && tick % 200 == 0))
			spawnUnit(-1);

		// This is keyed on frameCount, not tick. For example, with spawnInterval 800 both caps
		// rise by one every 800 frames.
		if (frameCount % spawnInterval == 0) {
			minUnits++;
			maxUnits++;
		}

		// Remove defeated enemies
		for (int i = enemies.items.size() - 1; i >= 0; i--)
			if (((ShipBase) enemies.get(i)).health == 0)
				enemies.removeAt(i);

		guardIcon.setFocusable(mine.state != 6);
	}
}
