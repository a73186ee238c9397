/*
 * Runs a boss stage in two parts. First, spawnEnemies builds a row of Swing objects, sets up the
 * player and two buttons, and starts a cutscene that onTick drives through sub-phases 100, 101 and
 * 999. Then onStageChange(999) ends the cutscene and moves every enemy to its attack state. From
 * then on, each onTick removes enemies with zero health and calls spawnWave to refill up to
 * maxEnemies, which rises over time. Meanwhile, tryCycleMode turns clicks into attack or tackle
 * actions with cooldowns, or into a hook shot at a clicked enemy.
 */
package unnamed;

/**
 * A stage where enemies appear at spots taken from a row of Swing objects, with attack and tackle
 * buttons on cooldowns.
 */
public final class BossStage2 extends BattleStage2 {
	/** プレイヤが倒れてからのフレーム数 */
	public int elapsedTicks;
	/** カットシーン中か */
	public boolean inCutscene;
	/** 攻撃ボタンの待機タイマ */
	public int leftTimer;
	/** タックルボタンの待機タイマ */
	public int rightTimer;
	/** プレイヤ */
	public Player player;
	/** 同時に存在してよい敵の最大数 */
	public int maxEnemies;
	/** ボタンを押した後の待機時間 */
	public int spawnInterval;
	/** 攻撃ボタン */
	public LabelBox attackButton;
	/** タックルボタン */
	public LabelBox tackleButton;
	/** 敵の出現元となるオブジェクト */
	public ObjectList enemyShips;
	/** 敵 */
	public ObjectList enemies;
	/** 出現に使える位置の番号 */
	public ObjectList availableSpots;

	/**
	 * コンストラクタ
	 */
	public BossStage2() {
		stageNo = 2;
		missCount = 12;
		battleType = 1;
		iconOffsetY = 100;
		// The icon row and the scroll position both start at -800.
		iconOffsetX = scrollX = -800;
		heightLimit = -500;
		widthLimit = -800;
		lastDamage = 50;
		iconSpacing = 120;
		modeIndexes = new int[] {
			6,
			1,
			3,
		};
		// spawnEnemies lays the Swing row across this x range.
		rangeBounds = new int[] {-3000, 3000};
		bannerText = gameContext.getStageName(0, false);
		isPaused = true;
		hasMine = true;
		hasTimer = true;
		isScoring = true;
		showMineIcon = false;
		supplyTimer = true;
		clearTag = "Cleared";
		title = "despair";
	}

	@Override
	public final void layoutModeIcons() {
		// The superclass layout runs first; the buttons exist only after spawnEnemies, so earlier
		// calls leave them out.
		super.layoutModeIcons();
		if (attackButton != null) {
			int apertureWidth = gameContext.getBaseDrawWidth();
			int dx = apertureWidth - 20;
			int dy = 20;
			int w = 20;
			// Both buttons are packed against the right side, 20 in from the base draw width and
			// 20 from the top.
			LayoutItem.layoutHorizontallyRight(dx, dy, w, attackButton, tackleButton);
		}
	}

	@Override
	public final void spawnEnemies(ObjectList enemyList, ObjectList shipList, StageScene9 world) {
		// inCutscene stays true until onStageChange(999), so until then onTick runs only its
		// cutscene branch.
		inCutscene = true;

		player = (Player) world.getMine();
		player.setMode(1);
		player.clampBottom = true;

		enemies = new ObjectList();
		availableSpots = new ObjectList();

		// The defaults are 2 enemies and a 1200-tick button cooldown; difficulty 0 lowers these to
		// 1 and 200, and difficulty 2 raises only the enemy count, to 3.
		maxEnemies = 2;
		spawnInterval = 1200;
		if (difficulty == 0) {
			maxEnemies = 1;
			spawnInterval = 200;
		} else if (difficulty == 2) {
			maxEnemies = 3;
		}

		enemyShips = new ObjectList();
		final int[] offsets = {100, 320};
		final double startX = -1.7453292519943295;
		final double deltaX = 0.005;
		double angle = startX;
		final int tickRate = 10;
		int tick = 1600;
		// With the constructor's range, x starts at -3000 + 100 + 320 = -2580 and steps by 320
		// while it stays at or below 3000, giving 18 Swings; angle and tick grow before each one,
		// so the first gets startX + 0.005 and tick 1610.
		for (int x = rangeBounds[0] + offsets[0] + offsets[1]; rangeBounds[1] >= x; x += offsets[1]) {
			angle += deltaX;
			tick += tickRate;
			Swing bullet = new Swing(x, 120, angle, tick);
			enemyShips.add(bullet);
			gameContext.addWallRow(bullet);
		}

		// The buttons are made after the Swing row and start enabled; layoutModeIcons places them
		// once they are non-null.
		setupModeIcons(3, 0);
		attackButton = new LabelBox(new Image("corp_attack_icon.png"));
		attackButton.setEnabled(true);
		addEntity(attackButton);
		tackleButton = new LabelBox(new Image("tackle_icon.png"));
		tackleButton.setEnabled(true);
		addEntity(tackleButton);
	}

	@Override
	public final void onStageChange(int tick) {
		// Only 999, the last cutscene sub-phase, is handled.
		if (tick == 999) {
			inCutscene = false;

			// A wave is spawned here if none appeared during the cutscene, so the loop below has
			// enemies to switch.
			if (enemies.items.size() == 0) {
				spawnWave(true);
			}
			for (int i = enemies.items.size() - 1; i >= 0; --i) {
				EnemyStage2 enemy = (EnemyStage2) enemies.get(i);
				// Both nextState and the current state are set to the attack state.
				enemy.setState(enemy.nextState = enemy.getAttackState());
			}

			// Records the stage title as true in the game settings.
			Game.settings.putEntry(title, true);
		}
	}

	/**
	 * Once the player's health hits zero, elapsedTicks starts at 1 and grows each tick, so this
	 * turns true 100 ticks later, when it reaches 101.
	 */
	@Override
	public final boolean canSpawn(int x, int y) {
		// プレイヤが倒れてから100フレーム経過したか
		return 100 < elapsedTicks;
	}

	/**
	 * 敵の出現とボタンの待機時間を制御する
	 */
	@Override
	public final void onTick(int delta) {
		// In sub-phase 100 a wave spawns at delta 50 and the phase moves to 101 at 150; in 101 it
		// moves to 999 at 50.
		if (inCutscene) {
			// 舞台カットシーンを進行する
			int subPhase = gameContext.getSubPhase();
			if (subPhase == 100) {
				// 敵を出現させてから次のフェーズへ進む
				if (delta == 50) {
					spawnWave(true);
				} else if (delta == 150) {
					gameContext.setSubPhase(101);
				}
			} else if (subPhase == 101) {
				if (delta == 50) {
					gameContext.setSubPhase(999);
				}
			}
			// The player's vy is set to 0.1 on every cutscene tick, and the return skips all play
			// logic below.
			player.vy = 0.1;
			return;
		}

		// プレイヤが倒れてからのフレーム数を数える
		if (elapsedTicks > 0) {
			// Counting continues on every later tick, whatever the player's health becomes.
			++elapsedTicks;
		} else if (player.health == 0) {
			// 時間を数え始める
			elapsedTicks = 1;
		}

		// タイマをカウントダウンする
		if (leftTimer > 0 && --leftTimer == 0) {
			// The decrement happens only while the timer is positive, so it rests at 0 and
			// refocuses the button once per cooldown.
			attackButton.setFocusable(true);
		}
		if (rightTimer > 0 && --rightTimer == 0) {
			tackleButton.setFocusable(true);
		}

		// 最大値を増やすタイミングか
		if (frameCount % 2000 == 1999 && maxEnemies < enemyShips.items.size() - 2) {
			// On frames 1999, 3999 and so on, the cap grows by one while below the Swing count
			// minus 2, which is 16 with 18 Swings, the number of usable spots.
			++maxEnemies;
		}

		// 死んだやつがいるかを調べる
		for (int i = enemies.items.size() - 1; i >= 0; --i) {
			// Walking backward keeps removeAt from shifting entries not yet checked.
			EnemyStage2 enemy = (EnemyStage2) enemies.get(i);
			if (enemy.health == 0) {
				enemies.removeAt(i);
			}
		}

		// 敵を出現させるかを調べる
		if (enemies.items.size() < maxEnemies) {
			// spawnWave fills every missing slot in one call, and these spawns head for the attack
			// state.
			spawnWave(false);
		}
	}
	/**
	 * 敵を出現させる
	 *
	 * @param randomEnabled 最初の敵をプレイヤの近くに出現させるか
	 */
	public final void spawnWave(boolean randomEnabled) {
		// Spots run from 1 to size - 2, so the first and last Swing are never used.
		availableSpots.clear();
		// With 18 Swings, spots 16 down to 1 are added.
		for (int i = enemyShips.items.size() - 2; i > 0; --i) {
			availableSpots.add(i);
		}

		ProxyHolder random = Game.random;
		double scale;
		EnemyStage2 enemy;
		int spotIndex;
		Point3 start;
		int count = 0;
		// ChaseEnemy instances already alive are counted so the wave keeps their total at 2 or
		// fewer.
		for (int j = enemies.items.size() - 1; j >= 0; --j) {
			if (enemies.get(j) instanceof ChaseEnemy) {
				++count;
			}
		}
		// 敵を出現させる座標を決定する
		for (int i = 0; enemies.items.size() < maxEnemies; ++i) {
			int playerX = player.drawX;
			int playerY = player.drawY;
			if (randomEnabled && i == 0) {
				int index = 0;
				// Takes the highest Swing index whose centerX lies left of the player, or 0 if
				// none does.
				for (int j = enemyShips.items.size() - 1; j >= 0; --j) {
					if (((Swing) enemyShips.get(j)).centerX < playerX) {
						index = j;
						break;
					}
				}
				// The range is that index ±2 clamped to 1 through size - 2: index 5 gives 3 to 7,
				// index 0 gives 1 to 2.
				int minIndex = index - 2;
				if (minIndex < 1) {
					minIndex = 1;
				}
				int maxIndex = index + 2;
				if (enemyShips.items.size() - 2 < maxIndex) {
					maxIndex = enemyShips.items.size() - 2;
				}
				spotIndex = random.nextRandomInRange(minIndex, maxIndex);
			} else {
				spotIndex = (Integer) availableSpots.get(random.nextRandomBelow(availableSpots.items.size()));
			}
			Swing ship = (Swing) enemyShips.get(spotIndex);
			// プレイヤから離れた座標が得られるまで選び直す
			do {
				// New anchors are drawn only while one falls inside the 200 by 200 square around
				// the player, edges included; the loop exits once x or y is more than 100 away.
				start = ship.createAnchor();
				if (playerX - 100 > start.x || start.x > playerX + 100) {
					break;
				}
			} while (!(start.y < playerY - 100) && !(playerY + 100 < start.y));
			availableSpots.remove(spotIndex);

			// Scale is a value from 80 to 120 divided by 100; 95 gives 0.95.
			scale = random.nextRandomInRange(80, 120) / 100.0;
			// Kinds 0, 1 and 2 map to CannonLevel2, Walker2 and SeaBass; kind 3 gives ChaseEnemy
			// while fewer than 2 exist.
			int kind = random.nextRandomBelow(4);
			if (kind == 0) {
				enemy = new CannonLevel2(start.x, start.y, scale);
			} else if (kind == 1) {
				enemy = new Walker2(start.x, start.y, scale, enemyShips);
			} else if (kind == 2) {
				enemy = new SeaBass(start.x, start.y, scale);
			} else {
				if (count < 2) {
					// 最大2体まで出現させる
					enemy = new ChaseEnemy(start.x, start.y, scale);
					++count;
				} else {
					// それ以外の種類から選ぶ
					kind = random.nextRandomBelow(4);
					if (kind == 0) {
						enemy = new CannonLevel2(start.x, start.y, scale);
					} else if (kind == 1) {
						enemy = new Walker2(start.x, start.y, scale, enemyShips);
					} else {
						enemy = new SeaBass(start.x, start.y, scale);
					}
				}
			}
			// Cutscene waves, where randomEnabled is true, get their attack state later from
			// onStageChange.
			if (!randomEnabled) {
				enemy.nextState = enemy.getAttackState();
			}
			enemies.add(enemy);
			gameContext.onEnemyAdded(enemy);
		}
	}
	/**
	 * 得点を計算する
	 */
	@Override
	public final int computeScore(int total, int max) {
		// Returns 10 when total is 20 or more, otherwise 1.
		if (total >= 20) {
			return 10;
		}
		return 1;
	}
	/**
	 * 攻撃ボタン・タックルボタン・敵の選択を処理する
	 */
	@Override
	public final boolean tryCycleMode(int mouseX, int dragY, int flick, int clicks, boolean ctrl, boolean alt) {
		// When the superclass handles the click, the else branch returns true at once; otherwise
		// the attack button, the tackle button and enemy targeting are tried in that order.
		if (!super.tryCycleMode(mouseX, dragY, flick, clicks, ctrl, alt)) {
			if (attackButton.hitTest(mouseX, dragY, true, false)) {
				// All three PursuitShips share this list as their pursuers.
				ObjectList muteki = new ObjectList();
				for (int inex = 0; inex < 3; ++inex) {
					Actor2 weapon = player;
					boolean openRight = weapon.facingRight;
					PursuitShip enemy = new PursuitShip(0, -1300);
					enemy.chaseFrames = new int[][][] {{{4, -6, -3, 8, 0, -8, -9, 0, -14, 7, 21}, {15, 12, -3, -5, 4, 3, 3, 13, 15, 10, 15}}, {{4, -6, -32, -21, 0, -10, -11, 7, 17, 8, 21}, {13, 10, 10, 7, 4, 4, 4, 2, 6, 10, 14}}};
					// pickTick is 100, 200 and 300 for the three ships.
					enemy.pickTick = (inex + 1) * 100;
					enemy.pursuers = muteki;
					enemy.effects = weapon;
					enemy.facingRight = openRight;
					enemy.trackTarget = enemy.difficulty == 0;
					enemy.tileCount = 0;
					enemy.moveStep = 8;
					Vec2 viewCamera = enemy.game.getViewCamera();
					int drawWidth = enemy.game.getDrawWidth();
					// The margin is half the draw width plus 100, at least 700: width 800 gives
					// 700, width 1600 gives 900.
					int mgin = drawWidth / 2 + 100;
					if (mgin < 700) {
						mgin = 700;
					}
					// The ship starts that far behind the player's facing: left of the camera when
					// facing right, right when facing left.
					int tx = (openRight ? -1 : 1) * mgin;
					enemy.setX(viewCamera.posX + tx);
					ProxyHolder random = Game.random;
					double facing = openRight ? 1 : -1;
					double horizontal = 10;
					int hitmax = random.nextRandomBelow(50);
					double vox = Easing.divideOffsetScale(hitmax, horizontal, 5, facing);
					double vpG = -5;
					// vy is -5 minus a tenth of nextRandomBelow(30).
					double velocity = vpG - random.nextRandomBelow(30) / 10.0;
					enemy.vx = vox;
					enemy.vy = velocity;
					enemy.nextWanderTick = random.nextRandomInRange(50, 100);
					enemy.retreatY = -1000;
					enemy.game.addSound("bash");
					muteki.add(enemy);
					player.addChild(enemy);
				}
				// ボタン連打を防ぐ
				LayoutItem actionButton = attackButton;
				// The button stays unfocused until onTick counts leftTimer back to zero.
				leftTimer = spawnInterval;
				actionButton.setFocusable(false);
				return true;
			} else if (tackleButton.hitTest(mouseX, dragY, true, false)) {
				Player weapon = player;
				boolean openRight = weapon.facingRight;
				GuardUnit enemy = new GuardUnit(0, 0, 0);
				enemy.gridCells = new int[][][] {{{-2, -12, 6, -2, -3, -9, -12, -10, 0, 2, 11}, {13, 8, -10, -7, 5, 0, -1, 10, 1, 12, 20}}, {{-11, -8, 6, -2, -1, -9, -12, -10, 0, 6, 17}, {20, 10, -10, -7, 6, 0, -1, 10, 1, 12, 15}}, {{0, -3, 6, -2, 0, -5, -7, -10, 0, -5, 2}, {20, 13, -9, -6, 7, 2, 0, 11, 2, 12, 18}}, {{11, 2, 6, -2, -3, -9, -12, -10, 0, -12, -2}, {20, 12, -10, -7, 5, 0, -1, 10, 1, 8, 13}}, {{17, 6, 6, -2, -1, -9, -12, -10, 0, -8, -11}, {15, 12, -10, -7, 6, 0, -1, 10, 1, 10, 20}}, {{2, -5, 6, -2, 0, -5, -7, -10, 0, -3, 0}, {18, 12, -9, -6, 7, 2, 0, 11, 2, 13, 20}}, {{-2, -12, 6, -2, -3, -9, -12, -10, 0, 2, 11}, {13, 8, -10, -7, 5, 0, -1, 10, 1, 12, 20}}, };
				enemy.facingRight = openRight;
				enemy.ignoreBounds = true;
				enemy.health = 10000;
				enemy.setBaseSize(5);
				enemy.hitWidth /= 2;
				enemy.hitHeight *= 2;
				StageScene9 context = Game.world;
				Vec2 viewCamera = context.getViewCamera();
				int drawWidth = context.getDrawWidth();
				int mgin = drawWidth / 2 + 100;
				if (mgin < 700) {
					mgin = 700;
				}
				int tx = (openRight ? -1 : 1) * mgin;
				enemy.setX(viewCamera.posX + tx);
				enemy.setY((int) (double) (-enemy.height / 2));
				// The unit enters from behind with vx of 36 in the player's facing direction.
				enemy.vx = (openRight ? 1 : -1) * 36;
				enemy.color = context.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
				player.addChild(enemy);
				// ボタン連打を防ぐ
				LayoutItem actionButton = tackleButton;
				if (actionButton == attackButton) {
					leftTimer = spawnInterval;
				} else {
					// rightTimer gets the cooldown, counted down in onTick.
					rightTimer = spawnInterval;
				}
				actionButton.setFocusable(false);
				return true;
			} else {
				StageScene9 context = gameContext;
				Actor2 target = context.findEnemyAt(flick, clicks);
				// A Creature hit is redirected to its mainBody; a ShieldUnit is used as found.
				boolean calambit = target instanceof Creature;
				if (calambit || target instanceof ShieldUnit) {
					if (calambit) {
						target = ((Creature) target).mainBody;
					}
					if (player.fireHook(flick, clicks, target, null)) {
						int weapon = player.weaponType;
						// After a successful hook, weapon type 3 with a target plays no sound
						// here, type 1 plays "pikin", and all others play bashTag for a null
						// target or nerauTag otherwise.
						if (target != null && weapon == 3) {
							return true;
						} else if (weapon == 1) {
							context.playSound("pikin");
							return true;
						}
						context.playSound(target == null ? bashTag : nerauTag);
						return true;
					}
				}
			}
		} else {
			return true;
		}
		// False is returned only when nothing matched or the hook did not fire.
		return false;
	}
}
