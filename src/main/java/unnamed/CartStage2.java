/*
 * Sets up a cart stage. The constructor fixes the stage settings, and spawnEnemies lines the
 * course along negative x with spawn points, gun boats and planes, then adds a cart target and
 * stop/go icons. tryCycleMode handles taps: a tap on an icon toggles the player's limitSpin, and
 * any other tap commands the player toward the nearest live enemy under it. onTick marks the stage
 * cleared when the player reaches startX, then counts endTimer up, and canSpawn and computeScore
 * read that state.
 */
package unnamed;

public final class CartStage2 extends BattleStage2 {
	/**
	 * Finish line x, set in spawnEnemies; the stage clears once the player's drawX is at or below
	 * it.
	 */
	public int startX;
	/**
	 * Zero while the run is live; set to 1 on clear or player death and then incremented every
	 * tick.
	 */
	public int endTimer;
	
	public BossEnemy2 player;
	public ObjectList enemies;
	public BossEnemy6 cartTarget;
	public boolean cleared;
	
	public LabelBox stopIcon;
	public LabelBox goIcon;

	public CartStage2() {
		battleType = 2;
		modeIndexes = new int[] { 4, 1, 2 };
		rangeBounds = new int[] { -30000, 200 };
		scrollX = -1000;
		scrollY = -700;
		iconOffsetX = -500;
		missCount = 1;
		isGameOver = true;
		bannerText = gameContext.getStageName(0x10, false);
		title = "cart";
	}

	@Override
	public final void layoutModeIcons() {
		// The icons exist only after spawnEnemies, so any layout before that is skipped.
		if(stopIcon == null)return;
		int height = gameContext.getBaseDrawHeight();
		// The stop icon sits 5 from the left and 10 above the bottom of the base draw height; the
		// go icon takes the same spot.
		stopIcon.setPosition(5, height - 10 - stopIcon.getHeight());
		goIcon.setPosition(stopIcon.getX(), stopIcon.getY());
	}

	@Override
	public final void spawnEnemies(ObjectList stageEntities, ObjectList mapEntities, StageScene9 world) {
		player = (BossEnemy2)world.getMine();
		enemies = world.getEnemies();
		// startX must be set before the addObstacle calls, because each boat's map bounds start at
		// startX + 3000, which is -24000.
		startX = -27000;
		stageEntities.add(new SpawnPoint(-1000, -100, 3));
		stageEntities.add(new SpawnPoint(-3400, -1000, 5));
		stageEntities.add(new SpawnPoint(-6400, -4000, 4));
		stageEntities.add(new SpawnPoint(-9400, -6400, 2));
		stageEntities.add(new SpawnPoint(-12600, -10800, 5));
		stageEntities.add(new SpawnPoint(-13800, -12600, 3));
		stageEntities.add(new SpawnPoint(-15300, -13800, 2));
		stageEntities.add(new SpawnPoint(-19600, -16600, 3));
		stageEntities.add(new SpawnPoint(-22000, -19600, 5));
		stageEntities.add(new SpawnPoint(-22900, -22000, 2));
		stageEntities.add(new SpawnPoint(-30900, -27900, 3));
		// Type 0 adds a gun boat whose speed argument is adjusted for difficulty. Type 1 adds a
		// plane, which ignores the size and speed arguments.
		addObstacle(-1600, 0, 1, 4, 0);
		addObstacle(-1800, 0, 0.8, 4, 0);
		addObstacle(-2000, 0, 1, 4, 0);
		addObstacle(-3600, 0, 0.8, 4, 0);
		addObstacle(-3900, 0, 1.1, 4, 0);
		addObstacle(-4400, 0, 1, 4, 0);
		addObstacle(-5900, -1300, 0, 0, 1);
		addObstacle(-6100, -1200, 0, 0, 1);
		addObstacle(-7200, -1300, 0, 0, 1);
		addObstacle(-7400, -1100, 0, 0, 1);
		addObstacle(-7700, -1200, 0, 0, 1);
		addObstacle(-9100, -300, 1, 4, 0);
		addObstacle(-9400, 0, 0.8, 4, 0);
		addObstacle(-9600, 0, 1, 4, 0);
		addObstacle(-9800, 0, 1.1, 4, 0);
		addObstacle(-9800, -1300, 0, 0, 1);
		addObstacle(-9900, -1200, 0, 0, 1);
		addObstacle(-10100, -1100, 0, 0, 1);
		addObstacle(-10200, -1050, 0, 0, 1);
		addObstacle(-10300, -1200, 0, 0, 1);
		addObstacle(-11500, -450, 1.1, 5, 0);
		addObstacle(-11700, 0, 0.9, 5, 0);
		addObstacle(-12000, 0, 1, 5, 0);
		addObstacle(-13000, 0, 1.1, 5, 0);
		addObstacle(-13400, -1200, 0, 0, 1);
		addObstacle(-13800, -350, 0.9, 5, 0);
		addObstacle(-14000, -1100, 0, 0, 1);
		addObstacle(-14000, -900, 0, 0, 1);
		addObstacle(-14200, 0, 1, 5.3, 0);
		addObstacle(-14400, -1300, 0, 0, 1);
		addObstacle(-14400, -1100, 0, 0, 1);
		addObstacle(-16000, 0, 0.8, 5.5, 0);
		addObstacle(-16300, 0, 1.1, 5.5, 0);
		addObstacle(-16650, 0, 0.9, 5.5, 0);
		addObstacle(-16900, 0, 1.3, 5.5, 0);
		addObstacle(-17200, 0, 1, 5.5, 0);
		addObstacle(-19100, -1200, 0, 0, 1);
		addObstacle(-19200, -1300, 0, 0, 1);
		addObstacle(-19300, -1100, 0, 0, 1);
		addObstacle(-19400, -1100, 0, 0, 1);
		addObstacle(-19600, -1300, 0, 0, 1);
		addObstacle(-20000, -1200, 0, 0, 1);
		addObstacle(-20200, -1100, 0, 0, 1);
		addObstacle(-20300, -480, 1.1, 5.5, 0);
		addObstacle(-20500, 0, 1, 5.5, 0);
		addObstacle(-20700, 0, 1.3, 5.5, 0);
		addObstacle(-20900, -480, 1.1, 5.5, 0);
		addObstacle(-22000, -1200, 0, 0, 1);
		addObstacle(-22100, -1000, 0, 0, 1);
		addObstacle(-22200, 0, 1, 5.5, 0);
		addObstacle(-22400, -1300, 0, 0, 1);
		addObstacle(-22500, -1200, 0, 0, 1);
		addObstacle(-22600, 0, 1.2, 5.5, 0);
		addObstacle(-22800, -900, 0, 0, 1);
		addObstacle(-22900, -1000, 0, 0, 1);
		addObstacle(-23000, 0, 1, 5.5, 0);
		addObstacle(-23200, -1100, 0, 0, 1);
		addObstacle(-23300, -1200, 0, 0, 1);
		addObstacle(-23400, 0, 0.9, 5.5, 0);
		// The cart target is placed at startX + 3000 = -24000, and comboCount is bumped for it
		// just as addObstacle bumps it for each obstacle.
		world.onEnemyAdded(cartTarget = new BossEnemy6(startX + 3000));
		comboCount++;
		
		stopIcon = new LabelBox(new Image("cart_stop_icon.png"));
		goIcon = new LabelBox(new Image("cart_go_icon.png"));
		// Stop starts disabled and go enabled; after each toggle in tryCycleMode, stop is enabled
		// exactly when the player's limitSpin is true.
		stopIcon.setEnabled(false);
		goIcon.setEnabled(true);
		addEntity(stopIcon);
		addEntity(goIcon);
	}

	/**
	 * Difficulty shifts the speed argument: difficulty 0 subtracts 2.5 (4 becomes 1.5), difficulty
	 * 2 adds 1 (5.5 becomes 6.5), and other values leave it unchanged. A type other than 0 or 1
	 * spawns nothing but still bumps comboCount.
	 */
	public final void addObstacle(double x, double y, double sizeVariant, double speed, int type) {
		double size = speed;
		if(difficulty == 0) size -= 2.5;
		else if(difficulty == 2) size += 1;
		StageScene9 entities = gameContext;
		if(type == 0) {
			GunBoat boat = new GunBoat(x, y, size, sizeVariant);
			// Boat and main body each get 1000 health, and the boat is bounded from startX + 3000
			// to the stage's right range bound.
			boat.health = 1000;
			boat.mainBody.health = 1000;
			boat.mapBounds = new int[] { startX + 3000, rangeBounds[1] };
			entities.onEnemyAdded(boat);
		} else if(type == 1) {
			ScreenTrackingPlane plane = new ScreenTrackingPlane(x, y);
			plane.setBaseSize(1.5);
			plane.hitWidth *= 2;
			plane.hitHeight *= 2;
			plane.tracksScreenTop = true;
			entities.onEnemyAdded(plane);
		}
		comboCount++;
	}

	@Override
	public final int computeScore(int event, int value) {
		// Ignores event and value: returns 11 once the stage is cleared and 1 before that.
		if(cleared) return 11;
		return 1;
	}

	@Override
	public final String getLabel(int event, int value) {
		// A label is returned only for event 1 while the player's locked target is the cart
		// target; otherwise null.
		if(event == 1 && player.lockedTarget == cartTarget) return Game.strings.get("tweet_text83_kemono");
		return null;
	}

	@Override
	public final boolean tryCycleMode(int legacyX, int legacyY, int androidX, int androidY, boolean longPress, boolean playSound) {
		// After a clear, or once the player's health is zero, taps are consumed with no effect.
		if(cleared || player.health == 0) return true;
		Actor2 target;
		// A hit on either icon, or playSound being true, toggles limitSpin instead of commanding
		// the player.
		if(stopIcon.hitTest(legacyX, legacyY, true, false) || goIcon.hitTest(legacyX, legacyY, true, false) || playSound) {
			BossEnemy2 p = player;
			boolean localLimit = p.limitSpin;
			p.limitSpin = !localLimit;
			stopIcon.setEnabled(!localLimit);
			goIcon.setEnabled(localLimit);
			gameContext.queueSound("set");
		} else {
			target = null;
			double targetDist = 0;
			// Scans from the end of the list for a live enemy under the tap that is neither a
			// player ship nor a shot, keeping the smallest squared distance; ShieldUnits use their
			// own hit test. A later candidate replaces the current one only if it is strictly
			// closer, so on a tie the higher index wins.
			for(int i = enemies.items.size() - 1; 0 <= i; i--) {
				Actor2 ent2 = (Actor2)enemies.get(i);
				if(!(ent2 instanceof PlayerShip2) && !(ent2 instanceof ShotBase) && 0 < ent2.health) {
					if(ent2 instanceof ShieldUnit) {
						if(!((ShieldUnit)ent2).hitTest(androidX, androidY)) continue;
					} else if(!ent2.containsPoint(androidX, androidY)) continue;
					double dist = ent2.distanceSqTo(androidX, androidY);
					if(target == null || dist < targetDist) {
						target = ent2;
						targetDist = dist;
					}
				}
			}
			// target stays null when nothing was hit, and the player still receives the tap point.
			player.onCommand(androidX, androidY, target);
			if(target instanceof ShieldUnit) ((ShieldUnit)target).spawnPulse();
		}
		return true;
	}

	@Override
	public final boolean canSpawn(int direction, int parameter) {
		// Spawning is allowed only once endTimer passes 30, which happens some ticks after a clear
		// or a death.
		return 30 < endTimer;
	}

	@Override
	public final void onTick(int tick) {
		// The clear check runs only while endTimer is zero. A clear disables the shield ring,
		// turns a positive vx negative, stops the music and the timer and plays a clap. A death
		// only starts endTimer and leaves cleared false.
		if(endTimer == 0) {
			if(player.drawX <= startX) {
				cleared = true;
				player.shieldRing.disabled = true;
				if(0 < player.vx) player.vx = -player.vx;
				endTimer = 1;
				Game.bgmPlayer.stop(true);
				StageScene9 ent = gameContext;
				ent.getTimer().enabled = false;
				ent.queueSound("clap");
			} else if(player.health == 0) endTimer = 1;
		} else endTimer++;
	}
}
