/*
 * Runs a timed stage that keeps up to 49 GunBoats falling between fixed wall rows, with the map
 * fading in once startTime has elapsed. Expired timer calls drive a finale: the shield shows at
 * step 160, and step 190 switches to subphase 999, which spawns 30 more boats and saves a flag
 * under the stage title.
 */
package unnamed;

public final class KyojinStage extends BattleStage2 {
	public boolean spawnPending;
	public int stepCount;

	public KyojinStage() {
		this.stageNo = 0;
		this.battleType = 1;
		this.scrollX = -1800;
		this.scrollY = -200;
		this.killCount = 1;
		this.startTime = 60000;
		this.rangeBounds = new int[]{-3000, 3000};
		this.title = "stage18";
		this.bannerText = gameContext.getStageName(0, false);
		this.canDash = true;
		this.isPaused = true;
		this.hasMine = true;
		this.hasTimer = true;
		this.isScoring = true;
	}

	@Override
	public final void tickTimer(int id, boolean expired) {
		if (expired) {
			// Only expired calls advance stepCount; other calls go to the superclass.
			int step1 = stepCount += 1;
			StageScene9 arena1 = gameContext;
			if (step1 == 160) {
				ShieldedTank mine = (ShieldedTank) arena1.getMine();
				mine.showShield = true;
				mine.swingTimer = 0;
				return;
			}
			else if (step1 == 190) {
				ShieldedTank mine = (ShieldedTank) arena1.getMine();
				mine.showShield = false;
				(Game.currentStage).setSubPhase(999);
			}
		}
		else {
			super.tickTimer(id, expired);
		}
	}

	@Override
	public final void spawnEnemies(ObjectList mobList, ObjectList obstacleList, StageScene9 world) {
		int i = this.rangeBounds[0];
		mobList.add(new WallRow(i, i + 300, 8));

		i = this.rangeBounds[1];
		mobList.add(new WallRow(i - 300, i, 8));

		// With bounds ±3000 this adds 18 interior rows from -2700 to 2700, between the two value-8
		// end rows.
		for (i = this.rangeBounds[0] + 300; i < rangeBounds[1] - 300; i += 300) {
			mobList.add(new WallRow(i, i + 300, 2));
		}

		StageBackdrop map = (StageBackdrop) world.getMap();
		map.fadeOut = true;
		map.fadeAlpha = 255;
		this.spawnPending = true;
	}

	@Override
	public final void onStageChange(int phase) {
		if (phase == 999) {
			StageScene9 world = gameContext;
			Enemy2 creature;
			ShieldedTank mine = (ShieldedTank) world.getMine();
			mine.showShield = false;
			if (mine.posY != -280) {
				mine.setY(-280);
			}

			// Thirty boats in a line at x 0 to 870, 30 px apart, 700 px up.
			for (int k = 0; k < 30; k = k + 1) {
				creature = new GunBoat(k * 30, -700, 4);
				creature.releaseTurrets();
				world.onEnemyAdded(creature);
			}

			StageBackdrop map = (StageBackdrop) world.getMap();
			map.fadeOut = false;
			map.fadeAlpha = 255;

			Game.settings.saveBoolean(this.title, true);
		}
	}

	@Override
	public final int computeScore(int killCount, int startTimeSeconds) {
		// Under 100 kills scores 0, 300 or more 11, 250 or more 10, else 1.
		if (killCount < 100) {
			return 0;
		}

		if (300 <= killCount) {
			return 11;
		}

		if (250 <= killCount) {
			return 10;
		}

		return 1;
	}

	@Override
	public final boolean canSpawn(int typeId, int subPhase) {
		return this.startTime - Game.currentStage.getTimer().elapsed <= 0;
	}

	@Override
	public final void onTick(int tick) {
		int step = tick % 40;
		StageScene9 arena = gameContext;
		if (step == 0) {
			ProxyHolder random = Game.random;
			// Every 40 ticks, tops the count from getKyojinNum back up to 49.
			int remaining = 49 - arena.getKyojinNum();

			if (remaining > 0) {
				// Here (6000 - 2400) / 30 gives 120 slots, so x falls on a 30 px grid from -1800
				// to 1770.
				int span = (rangeBounds[1] - rangeBounds[0] - 2400) / 30;

				for (int k = 0; k < remaining; k = k + 1) {
					int base = rangeBounds[0] + 1200;
					int jitter = random.nextRandomBelow(span);
					int x = base + jitter * 30;
					int y = -1000 - random.nextRandomBelow(200);
					int sign = random.nextRandomBelow(2) == 0 ? -1 : 1;
					Enemy2 creature = new GunBoat(x, y, 4 * sign);

					creature.releaseTurrets();
					arena.onEnemyAdded(creature);
				}
			}
		}

		// spawnPending makes the fade-in start only once.
		if (this.spawnPending && this.canSpawn(0, 0)) {
			this.spawnPending = false;
			StageBackdrop map = (StageBackdrop) arena.getMap();
			map.fadeIn = true;
			map.fadeAlpha = 0;
		}
	}
}
