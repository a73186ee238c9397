/*
 * Scripts three stage variants chosen by stageIndex, with each override switching on it. Variant 0
 * swings and respawns eight platforms. Variant 1 keeps a crowd of GunBoat and GunShooter enemies
 * topped up and fades the backdrop back in once its timer runs out. Variant 2 fights a BossEnemy13
 * with periodic supply drops. The constructor fills in stage settings (index 2 keeps the inherited
 * ones), spawnEnemies stores each variant's key object in target, and later overrides cast target
 * to that type, so spawnEnemies has to run before them.
 */
package unnamed;

public final class StageScript extends BattleStage2 {

	/** Variant index; selects the setup, spawns and win conditions. */
	public final int stageIndex;

	/** Per-variant state: the swinging-platform array, the player character or the boss. */
	public Object target;

	/** Set once the variant 1 backdrop has been switched to fading in. */
	private boolean fadeStarted;

	public StageScript(final int index) {
		stageIndex = index;
		switch (index) {

		case 1:
			stageNo = 0;
			battleType = 2;
			scrollX = -1800;
			scrollY = -200;
			iconOffsetX = -1200;
			killCount = 1;
			startTime = 60000L;
			rangeBounds = new int[] {-3000, 3000};
			title = "stage18";
			// The banner name follows difficulty: 5 on difficulty 0, 6 on difficulty 2, and 2
			// otherwise.
			if (difficulty == 0)
				bannerText = gameContext.getStageName(5, false);
			else if (difficulty == 2)
				bannerText = gameContext.getStageName(6, false);
			else
				bannerText = gameContext.getStageName(2, false);
			canDash = true;
			isScoring = true;
			supplyTimer = true;
			break;
		case 2:
			break;

		default:
			stageNo = 0;
			battleType = 1;
			rangeBounds = new int[] {-5000, 5000};
			iconOffsetY = 900;
			iconOffsetX = -850;
			scrollX = -1200;
			scrollY = -100;
			startTime = 50000L;
			killCount = 1;
			// The title counts stages from 1, so getStage 0 gives stage1.
			title = "stage" + (Game.stage.getStage() + 1);
			clearTag = "Cleared";
			bannerText = gameContext.getStageName(0, false);
			canDash = true;
			hasTimer = true;
			isScoring = true;
			supplyTimer = true;
			missCount = 4;
			break;
		}
	}

	@Override
	public final void spawnEnemies(final ObjectList enemies, final ObjectList maps, final StageScene9 context) {
		switch (stageIndex) {

		case 1: {
			final StageScreen3 mine = (StageScreen3) context.getMine();
			target = mine;
			if (difficulty == 0)
				mine.tintColor = mine.outlineColor = context.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
			// Walls have value 8 at both ends and value 2 between; with bounds -3000..3000 that
			// gives 18 inner tiles starting from -2700 up to 2400.
			enemies.add(new WallRow(rangeBounds[0], rangeBounds[0] + 300, 8));
			enemies.add(new WallRow(rangeBounds[1] - 300, rangeBounds[1], 8));
			for (int i = rangeBounds[0] + 300; i < rangeBounds[1] - 300; i += 300)
				enemies.add(new WallRow(i, i + 300, 2));
			// Thirty GunBoats start 30 apart, from x 0 to 870, at y -700; difficulty 1 halves
			// their hitboxes and difficulty 0 arms them.
			for (int i = 0; i < 30; i++) {
				final int x1 = i * 30;
				final GunBoat kyojin = new GunBoat(x1, -700, 4.0);
				kyojin.initBody();
				if (difficulty == 1) {
					final Actor2 kyojinMain = kyojin.mainBody;
					kyojinMain.hitWidth /= 2;
					kyojinMain.hitHeight /= 2;
				}
				if (difficulty == 0) {
					kyojin.setupWeapon();
				}
				gameContext.onEnemyAdded(kyojin);
			}
			final StageBackdrop map = (StageBackdrop) context.getMap();
			// The backdrop starts fully opaque and fading out; onTick switches it to fading in
			// once canSpawn turns true.
			map.fadeOut = true;
			map.fadeAlpha = 255;
			break;
		}
		case 0: {
			// Each row: block x, block width, then triples of (side, edge parameters); side -1 is the left edge.
			final int[][] blocks = new int[][] {
				{ 1600, 1000, -1, -800, 800, 1, -1600, 800 },
				{ -2200, 1000, 1, -700, 800, -1, -2100, 700 } };
			for (int i = 0; i < 2; i++) {
				final int x = blocks[i][0];
				final int width = blocks[i][1];
				maps.add(new Enemy3(x, width, false));
				// Each triple places a Bullet6 30 inside the block's left or right edge: row 0 (x
				// 1600, width 1000) puts them at 1130 and 2070.
				for (int j = 2; j < blocks[i].length; j += 3) {
					final boolean left = blocks[i][j] == -1;
					final int side = left ? -1 : 1;
					enemies.add(new Bullet6((width / 2 - 30) * side + x, blocks[i][j + 1], blocks[i][j + 2], left));
				}
			}

			// Eight platforms; the onTick respawn uses its own home table.
			this.target = new SwingingPlatform[8];
			((SwingingPlatform[]) this.target)[0] = new SwingingPlatform(500, -1400, true, true);
			((SwingingPlatform[]) this.target)[1] = new SwingingPlatform(0, -900, false, true);
			((SwingingPlatform[]) this.target)[2] = new SwingingPlatform(-500, -1400, false, true);
			((SwingingPlatform[]) this.target)[3] = new SwingingPlatform(800, -300, false, false);
			((SwingingPlatform[]) this.target)[4] = new SwingingPlatform(400, -300, true, false);
			((SwingingPlatform[]) this.target)[5] = new SwingingPlatform(0, -300, false, false);
			((SwingingPlatform[]) this.target)[6] = new SwingingPlatform(-400, -300, true, false);
			((SwingingPlatform[]) this.target)[7] = new SwingingPlatform(-800, -300, true, false);
			for (int i = 0; i < ((SwingingPlatform[]) this.target).length; i++) {
				context.onEnemyAdded(((SwingingPlatform[]) this.target)[i]);
			}
			break;
		}
		default: {
			// Eleven fixed wall rows, then the boss with phase notification on, which createPlayer
			// returns for variant 2.
			enemies.add(new WallRow(8100, 10200, 4));
			enemies.add(new WallRow(5700, 8100, 2));
			enemies.add(new WallRow(5400, 5700, 15));
			enemies.add(new WallRow(4200, 5400, 6));
			enemies.add(new WallRow(1200, 2700, 4));
			enemies.add(new WallRow(0, 1200, 2));
			enemies.add(new WallRow(-4200, -3000, 4));
			enemies.add(new WallRow(-4800, -4200, 9));
			enemies.add(new WallRow(-5700, -4800, 3));
			enemies.add(new WallRow(-8700, -7500, 9));
			enemies.add(new WallRow(-10200, -8700, 2));

			this.target = new BossEnemy13(-400, -10, true);
			((BossEnemy13) target).notifyPhases = true;
			context.onEnemyAdded((BossEnemy13) target);
			break;
		}
		}
	}

	@Override
	public void onStageChange(final int stage) {
		switch (stageIndex) {
		default:

			break;
		case 1:

			break;
		case 2:

			// Stage 999 ends the boss phase and starts the despair track.
			if (stage == 999) {
				((BossEnemy13) target).finishPhase();
				Game.bgmPlayer.play("despair", true);
			}
			break;
		}
	}

	@Override
	public int adjustValue(int moveValue) {
		switch (stageIndex) {
		case 1:
			break;
		case 2:
			// Variant 2 collapses any nonzero value to 1; other variants pass it through.
			if (moveValue == 0) {
				moveValue = 0;
			} else {
				moveValue = 1;
			}
			break;
		default:
		}
		return moveValue;
	}

	@Override
	public Actor2 createPlayer() {
		switch (stageIndex) {
		case 1:
			return super.createPlayer();
		case 2:
			return (BossEnemy13) target;
		default:
			return super.createPlayer();
		}
	}

	@Override
	public final int computeScore(final int miss, final int hit) {
		switch (stageIndex) {
		// Variant 0: under 15 misses scores 0, 15..29 scores 1, and 30 or more scores 10.
		case 0:
			if (miss < 15)
				return 0;
			if (miss >= 30)
				return 10;
			else
				return 1;
		case 1:
			// Variant 1: under 50 scores 0, 50..149 scores 1, 150..199 scores 10, and 200 or more
			// scores 11.
			if (miss < 50)
				return 0;
			if (miss >= 200)
				return 11;
			else if (miss >= 150)
				return 10;
			else
				return 1;
		default:
		// Other indexes share variant 2: 0 misses scores 0, exactly 1 scores 10, and more scores
		// 1.
		case 2:
			if (miss == 0)
				return 0;
			if (miss == 1)
				return 10;
			else
				return 1;
		}
	}

	@Override
	public boolean tryCycleMode(final int touchX, final int touchY, final int mx, final int my, final boolean ctrlKey,
			final boolean mouseReleased) {
		switch (stageIndex) {
		case 1: {
			final Actor2 locked = gameContext.findNearestEnemy(mx, my);
			// Commands the stored player toward the nearest enemy, or toward a Creature's main
			// body.
			final Actor2 target6 = locked instanceof Creature ? ((Creature) locked).mainBody : locked;
			((StageScreen3) this.target).onCommand(mx, my, target6);
			return true;
		}

		default:
			return super.tryCycleMode(touchX, touchY, mx, my, ctrlKey, mouseReleased);
		}
	}

	@Override
	public boolean canSpawn(int x, int y) {
		switch (stageIndex) {

		default:
			return super.canSpawn(x, y);
		case 0:
			// True once elapsed time reaches startTime, which is 50000 here and 60000 for variant
			// 1; variant 1 reads Game.stage's timer.
			return startTime - gameContext.getTimer().elapsed <= 0;
		case 1:
			return startTime - Game.stage.getTimer().elapsed <= 0;
		}
	}

	@Override
	public final void onTick(final int frameCount) {
		final int difficulty = this.difficulty;

		final StageScene9 gameContext = this.gameContext;
		switch (stageIndex) {

		case 1:

			// Every 40 frames the crowd is refilled to 49, with one enemy type chosen per batch.
			// Each new enemy gets speed (-1 + 0 or 2) times 4, so -4 or 4, and spawns at -1000
			// minus a random drop.
			if (frameCount % 40 == 0) {
				final ProxyHolder random = Game.random;
				final int missing = 49 - gameContext.getKyojinNum();
				if (missing > 0) {
					// Spawn slots are 30 apart, inset 1200 from each bound. With bounds
					// -3000..3000 this gives slotCount = 120, so x runs from -1800 to 1770.
					final int slotCount = (int) ((rangeBounds[1] - rangeBounds[0] - 2400) / 30d);
					final int type = random.nextRandomBelow(2);
					for (int j = 0; j < missing; j++) {
						final int x = rangeBounds[0] + 1200;
						final int x1 = x + random.nextRandomBelow(slotCount) * 30;
						final int y1 = -1000 - random.nextRandomBelow(200);
						final Enemy2 kyojin;
						if (type == 1) {
							final GunShooter shooter = new GunShooter(x1, y1, (-1 + random.nextRandomBelow(2) * 2) * 4, 1, true,
									false);
							kyojin = shooter;
							shooter.shotPatterns = new int[][][] { new int[][] {
									new int[] {-18, -7, -18, -7, 0, 2, 7, -6, -16, -8, -14},
									new int[] {10, 7, -5, -4, 9, -6, -7, -9, -11, 11, 18} },
									{ new int[] { 2, -7, 23, 17, -7, 1, 10, 8, 20, -2, 8 },
											new int[] { 18, 11, -10, -13, 3, -8, -8, -1, 4, 12, 16 } },
									{ new int[] { -11, -3, -20, -11, 7, -2, -5, -13, -23, -1, -9 },
											new int[] { 13, 8, 4, 1, 4, -6, -6, -6, -3, 11, 18 } } };
						} else
							kyojin = new GunBoat(x1, y1, (-1 + random.nextRandomBelow(2) * 2) * 4);
						if (difficulty == 0) {
							kyojin.setupWeapon();
						}
						kyojin.initBody();
						if (difficulty == 1) {
							final Actor2 kyojinMain = kyojin.mainBody;
							kyojinMain.hitWidth /= 2;
							kyojinMain.hitHeight /= 2;
						}
						gameContext.onEnemyAdded(kyojin);
					}
				}

			}
			// fadeStarted makes the switch to fading in happen only once.
			if (!fadeStarted && canSpawn(0, 0)) {
				fadeStarted = true;
				final StageBackdrop map = (StageBackdrop) gameContext.getMap();
				map.fadeIn = true;
				map.fadeAlpha = 0;
			}
			break;
		case 0: {

			// Platforms are checked every 250 frames, then every 150 after frame 1800; frame 2100
			// triggers a check and 2000 does not.
			if (frameCount % (frameCount > 1800 ? 150 : 250) == 0) {

				final ProxyHolder random = Game.random;

				final int xy[][] = new int[][] {
					{ 500, -1600 },
					{ 0, -1100 },
					{ -500, -1600 },
					{ 800, -1900 },
					{ -800, -1900 },
					{ 400, -600 },
					{ 0, -600 },
					{ -400, -600 } };

				// Respawn every destroyed platform at its home position.
				for (int i = 0; i < ((SwingingPlatform[]) this.target).length; i++) {
						if (((SwingingPlatform[]) this.target)[i].health == 0) {
							// A destroyed platform is rebuilt at its home position with a random
							// third argument; indexes 0..4 swing.
							final boolean swingable = i < 5;
							((SwingingPlatform[]) this.target)[i] = new SwingingPlatform(xy[i][0], xy[i][1],
								random.nextRandomBelow(2) == 0, swingable);
								gameContext.onEnemyAdded(((SwingingPlatform[]) this.target)[i]);
							}
					}
				}

			break;
		}
		default: {

			// Supply timing reads the stage's frameCount field, not the parameter.
			final int frame = this.frameCount;
			// Type-1 supplies fall at frames 2500, 6500, 10500 and so on, only on nonzero
			// difficulty and while the player is not airborne. Type-0 supplies fall at every
			// multiple of 4000 from 4000. The two series never coincide.
			if (frame >= 2500 && (frame - 2500) % 4000 == 0) {
				if (difficulty != 0 && !((Player) gameContext.getMine()).airborne) {
					final int side = Game.random.nextRandomBelow(2);
					// Drops enter at a random end of the range, at y -1200.
					final int x = side == 0 ? rangeBounds[0] : rangeBounds[1];
					final Supplier supplier = new Supplier(x, -1200, 1);
					gameContext.onEnemyAdded(supplier);
					startSupply(supplier);
					gameContext.queueSound("supplier");
				}
			} else if (frame >= 2400 && (frame % 4000) == 0) {
				final int side = Game.random.nextRandomBelow(2);
				final int x = side == 0 ? rangeBounds[0] : rangeBounds[1];
				final Supplier supplier = new Supplier(x, -1200, 0);
				gameContext.onEnemyAdded(supplier);
				startSupply(supplier);
				gameContext.queueSound("supplier");
			}

			break;
		}
		}

	}

}
