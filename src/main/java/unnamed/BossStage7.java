/*
 * Runs a boss battle. spawnEnemies builds a BoardLevel boss above the field and lays out four
 * WallRow pickups. onTick then spawns two enemy types on interleaved timers, and tryCycleMode
 * sends the boss at the live enemy under a touch. When the player's drawX falls to
 * triggerThreshold, the stage records the player's health, hides the boss, disables the spawned
 * enemies and stops the music. computeScore and adjustValue read that recorded health afterwards.
 * spawnEnemies must run before onTick or tryCycleMode, because it sets the player, enemies and
 * boss fields they dereference.
 */
package unnamed;

/**
 * Boss stage that keeps spawning YoroiStage2 and JawBoss2 enemies until the player's drawX
 * reaches the trigger threshold.
 */
public final class BossStage7 extends BattleStage2 {
	public BossStage11 player;
	public BoardLevel boss;
	public int targetKind; // player's health when the trigger fired.
	public boolean triggered;
	public int triggerThreshold; // player drawX at or below which the trigger fires.
	public ObjectList enemies;

	public BossStage7() {
		missCount = 1;
		battleType = 2;
		killCount = 3;
		iconOffsetY = 200;
		iconOffsetX = 0;
		progressRatio = 0.6;
		modeIndexes = new int[]{4};
		rangeBounds = new int[]{-2000, 2000};
		supplyTimer = true;
		isBossPhase = true;
		unitTag = "unit_point";
		title = "umanage";
		hasLabels = true;
	}

	/**
	 * Sets up the boss board and places the wall rows.
	 */
	@Override public final void spawnEnemies(ObjectList playfield, ObjectList effect, StageScene9 scene) {
		player = (BossStage11) scene.getMine();
		enemies = scene.getEnemies();
		triggerThreshold = -300;
		// maxSpeed starts at the player's posY and is replaced by the fixed 260 once the trigger
		// fires.
		maxSpeed = player.posY;
		
		{
			final BoardLevel boss = new BoardLevel(-600, 0, 1);
			boss.startGrid = new int[][] {
					{ -1, -2, -5, -3,  0, -1, -1,  3,  5,  0,  3},
					{ 20, 12, 19, -2,  6,-12,-14, -2, 19, 11, 20},
				};
			boss.grid = new int[][][] {
				{ { -1, -4, -9, -12,  0, -3, -6, -3, -9, -2,  3 },
				  { 20, 16, 18,   6, 13, -7, -9,  9, 18, 17, 20 },
				},
				{ { -1, -2, -4,  -6,  0, -1, -1,  3, -4,  0,  3 },
				  { 20, 14, -6,   1, 11,-12,-14,  1, -6, 15, 20 },
				},
				{ { -1, -1,  3,  -8,  0,  0,  0, 15,  3,  2,  3 },
				  { 20, 13,-21, -29,  6,-12,-15,-24,-21, 13, 20 },
				},
			};
			boss.gridAlt = new int[][][] {
				{},
				{ {  2,  6, 11,  -7,  0,  4,   4, 15, 11,  4, 3 },
				  { 19, 11, -1,   4,  6, -6,  -8, 11, -1, 13, 20 },
				},
				{ { -6,  5, -1, -15, -2,  1,   1, 14, 26,  4, 3 },
				  { 14,  7,  1,  -5,  4, -6,  -8, -9, -8, 13, 20 },
				},
				{ {-15,-11, -9, -15, -5, -8,  -9, -4, 11, -1, 3 },
				  { 20, 14,  4,  -5, 12, -5,  -5,  3,  9, 16, 20 },
				},
				{ {-15,-15, 11, -3,-10,-15, -16,-24,-39, -6,  3 },
				  { 20, 15,-16,-10, 12, -3,  -4,  7,  6, 15, 20 },
				},
				{ {-15,-17,  6, -5,-10,-17, -20,-33,-26, -6,  3 },
				  { 20, 16, -9, -7, 12, -2,  -2,  5, -4, 14, 20 },
				},
			};
			boss.setRate(2.4);
			boss.setY(-330 - boss.height/2);
			boss.flipped = true;
			boss.ignoreBounds = true;
			boss.rotation = 45.0;
			boss.offsetX = 20;
			boss.offsetY = -5;
			boss.color = boss.baseColor = Game.scene.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
			// The first gridAlt entry is declared empty and is filled here with the last grid
			// frame, so index 0 reuses that pose.
			boss.gridAlt[0] = boss.grid[2];
			boss.setPath(boss.startGrid);
			
			boss.scene = (BossStage11) Game.scene.getMine();
			this.boss = boss;
			
			scene.addBoss(boss);
		}
		addPickup(-500, 1500, 3, playfield);
		addPickup(-80, 220, 12, playfield);
		addPickup(-30, 1600, 3, playfield);
		addPickup(400, 4300, 4, playfield);
	}
	public static void addPickup(int x, int y, int n, ObjectList playfield) {
		final WallRow zako = new WallRow(x, y, n);
		zako.setScale(0.2);
		playfield.add(zako);
	}
	@Override public final void onTick(int state) {
		if (frameCount == 1) {
			gameContext.onEnemyAdded(new YoroiStage2(gameContext.getScreenRightX() + 200, 1));
			gameContext.onEnemyAdded(new JawBoss2(gameContext.getScreenRightX() + 200, 1));
		}
		if (!triggered) {
			// YoroiStage2 and JawBoss2 spawn alternately, half an interval apart.
			{
				// With interval 500, YoroiStage2 appears where frameCount % 500 == 499 (499, 999,
				// …) and JawBoss2 where (frameCount - 250) % 500 == 499 (749, 1249, …). Before
				// frame 250 the remainder is negative in Java, so no early JawBoss2 spawns. The
				// second constructor argument grows with time; at frame 999 it is 1 + 999/2500 ≈
				// 1.40.
				final int spawnInterval = difficulty == 2 ? 400 : 500;
				final int rem = frameCount % spawnInterval;
				boolean repelKiller = rem == spawnInterval - 1;
				if (repelKiller) {
					gameContext.onEnemyAdded(new YoroiStage2(gameContext.getScreenRightX() + 200, 1 + (double) frameCount / (spawnInterval * 5)));
				} else {
					final int rem2 = (frameCount - spawnInterval / 2) % spawnInterval;
					repelKiller = rem2 == spawnInterval - 1;
					if (repelKiller) {
						gameContext.onEnemyAdded(new JawBoss2(gameContext.getScreenRightX() + 200, 1 + (double) (frameCount - spawnInterval / 2) / (spawnInterval * 5)));
					}
				}
			}
			// Because triggered is set here, the spawning and this block each run at most once
			// after the threshold is reached.
			if (player.drawX <= triggerThreshold) {
				triggered = true;
				targetKind = player.health;
				player.setState(2);
				maxSpeed = 360 - 100;
				boss.hidden = true;
				
				// Disable the remaining YoroiStage2 and JawBoss2 enemies
				for (int i = enemies.items.size() - 1; i >= 0; i--) {
					final Actor2 zako = (Actor2)enemies.get(i);
					if (zako instanceof YoroiStage2) {
						final YoroiStage2 y = (YoroiStage2)zako;
						y.finished = true;
						y.disabled = true;
					} else if (zako instanceof JawBoss2) {
						final JawBoss2 y = (JawBoss2)zako;
						y.invulnerable = true;
						y.disabled = true;
					}
				}
				Game.bgmPlayer.stop(true);
				gameContext.playSound("clap");
			}
		}
	}
	@Override public final int computeScore(int kind, int hooking) {
		// targetKind stays 0 until the trigger fires, so an untriggered stage and a player at zero
		// health both score 0. Full starting health gives 11, and any other health gives 10.
		if (targetKind == 0) {
			return 0;
		} else if (targetKind == player.startHealth) {
			return 11;
		} else {
			return 10;
		}
	}
	@Override public final boolean tryCycleMode(int color, int frame, int x, int y, boolean multi, boolean boost) {
		if (player.health == 0 || triggered) return true;
		
		// Find the closest
		Actor2 near = null;
		double distance = 100000;
		for (int i = enemies.items.size() - 1; i >= 0; i--) {
			final Actor2 zako = (Actor2)enemies.get(i);
			if (zako.health > 0 && !zako.disabled && zako.containsPoint(x, y)) {
				final double d = boss.distanceTo(zako);
				if (near == null || d < distance) {
					near = zako;
					distance = d;
				}
			}
		}
		if (near != null) {
			if (boss.scene.health != 0) {
				// If the boss is already in state 1 with a target, it fires at that target before
				// being retargeted.
				if (boss.state == 1 && boss.target != null) {
					boss.launchProjectile();
				}
				boss.target = near;
				boss.setState(1);
			}
		}
		return true;
	}
	@Override public final boolean canSpawn(int playerType, int spawnType) {
		// Spawning is allowed only after the player is dead or the trigger has fired.
		if (player.health == 0 || triggered) return true;
		return false;
	}
	@Override public final int adjustValue(int playerType) {
		return targetKind;
	}
	@Override public final double getSpeed() {
		return -60 * 6;
	}
}
