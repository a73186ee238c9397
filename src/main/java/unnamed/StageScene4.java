/*
 * Stage that fights a chain of six bosses, one at a time. spawnEnemies registers spawn points in
 * both segments and the enemy queue and opens with a HeavyEnemy. onTick then cycles through three
 * phases: phase 0 waits for mainUnit's health to reach 0, phase 1 waits for it to expire, counts
 * it and starts a SpiralBurst, and phase 2 builds the next boss by count and activates it once
 * isInState holds. The cycle repeats until count equals comboCount, which sets phase 3. canSpawn
 * reports the end, and drawInfo shows a ThunderBoss's remaining repeats as an arc.
 */
package unnamed;

/**
 * 「despair」ステージ. 敵を倒すごとに次の敵を出現させる.
 */
public final class StageScene4 extends MineStage {

	/** 0=待機, 1=戦闘中, 2=切り替え中, 3=全て撃破. */
	public int phase;

	/** 倒した敵の数. */
	public int count;

	/** 敵の出現位置. */
	public double startX, startY;

	/** 登録した出現ポイント. */
	public ObjectList segments;

	/** 「ヒット」アイコン. */
	public Image hitIcon;

	/** ポイントアイコン. */
	public Image pointIcon;

	/** 次の敵が出る前の演出. */
	public SpiralBurst transition;

	/** ステージの基本設定. */
	public StageScene4() {
		this.stageNo = 2;
		this.speedScale = 0.3;
		this.iconOffsetY = 300;
		this.iconOffsetX = -10;
		this.iconSize = 0;
		this.modeIndexes = new int[] { 1, 2, 4, 5 };
		super.bannerText = gameContext.getStageName(3, false);
		super.title = "despair";
		super.isScoring = true;
		super.showMineIcon = false;
	}

	/** {@inheritDoc} */
	@Override
	public void spawnEnemies(final ObjectList enemies,
			final ObjectList stageQueue, final StageScene9 world) {
		super.spawnEnemies(enemies, stageQueue, world);

		// comboCount 6 bounds count: the opening boss plus the five bosses built in phase 2 for
		// counts 1 to 5.
		comboCount = 6;
		startX = -400;
		startY = -1500;

		// 出現ポイントを登録する
		segments = new ObjectList();
		// Each point is kept in segments (the jaw boss's rows) and is also queued as an enemy.
		addSegment(new SpawnPoint(8100, 10200, 4), enemies);
		addSegment(new SpawnPoint(5700, 8100, 2), enemies);
		addSegment(new SpawnPoint(5400, 5700, 15), enemies);
		addSegment(new SpawnPoint(4200, 5400, 6), enemies);
		addSegment(new SpawnPoint(1200, 2700, 4), enemies);
		addSegment(new SpawnPoint(0, 1200, 2), enemies);
		addSegment(new SpawnPoint(-4200, -3000, 4), enemies);
		addSegment(new SpawnPoint(-4800, -4200, 9), enemies);
		addSegment(new SpawnPoint(-5700, -4800, 3), enemies);
		addSegment(new SpawnPoint(-8700, -7500, 9), enemies);
		addSegment(new SpawnPoint(-10200, -8700, 2), enemies);

		// 最初の敵
		HeavyEnemy w = new HeavyEnemy(-500, -10, true);
		w.phasesEnabled = false;
		// The opening boss starts at half health, replaced by 40 on difficulty 2.
		w.setStartHealth((w.startHealth / 2));
		if (difficulty == 2) {
			w.setStartHealth(40);
		}
		mainUnit = w;
		gameContext.onEnemyAdded(w);
		// commander.target is kept equal to mainUnit whenever a boss is set.
		commander.target = w;
		hitIcon = new Image("hit_icon.png");
		pointIcon = new Image("point.png");
	}

	/** 999 で現在の敵のフェーズを終える. */
	@Override
	public void onStageChange(final int type) {
		// Type 999 ends the current boss's phase; other types are ignored.
		if (type == 999) {
			mainUnit.finishPhase();
		}
	}

	/**
	 * 出現ポイントを登録する.
	 *
	 * @param point 出現ポイント
	 * @param enemies 敵キュー
	 */
	public void addSegment(final SpawnPoint point, final ObjectList enemies) {
		segments.add(point);
		enemies.add(point);
	}

	/** {@inheritDoc} */
	@Override
	public int adjustValue(final int value) {
		// Caps the value at comboCount, e.g. 8 gives 6 and 4 stays 4.
		return value < comboCount
				? value : comboCount;
	}

	/** {@inheritDoc} */
	@Override
	public int computeScore(final int stage, final int option) {
		// Only finishing all comboCount bosses scores 11; any other non-zero stage scores 1.
		if (stage == 0) {
			return 0;
		} else if (stage == comboCount) {
			return 11;
		} else {
			return 1;
		}
	}

	/** 全ての敵を倒し, 巨人が残っていなければ true. */
	@Override
	public boolean canSpawn(final int stage, final int option) {
		return count == comboCount
				&& gameContext.getKyojinNum() == 0;
	}

	/** フェーズごとの進行処理. */
	@Override
	public void onTick(final int frame) {
		switch (phase) {
		case 0: {
			// 現在の敵の health が 0 になったら戦闘へ
			if (mainUnit.health == 0) {
				// Once the boss is defeated, the stage switches to 45 fps mode and stops the
				// music, then waits in phase 1 for the boss to expire.
				gameContext.setFpsMode(45, true);
				gameContext.getBgmPlayer().stop(true);
				phase = 1;
				frameCount = 0;
			}
			return;
		}
		case 1: {
			if (mainUnit.isExpired()) {
				// Resets count to 0 if the increment overflowed.
				if ((++count) < 0) {
					count = 0;
				}

				// 全て倒したら終了
				if (count == comboCount) {
					phase = 3;
					frameCount = 0;
					return;
				}

				// 次の敵の出現演出を始める
				mainUnit = null;
				transition = new SpiralBurst(
					startX + 0, startY);
				gameContext.addParticle(transition);

				phase = 2;
				frameCount = 0;
			} else if (count == comboCount - 1) {
				// 最後の敵ではタイマーを止める
				gameContext.getTimer().enabled = false;
			}
			return;
		}
		case 2: {
			// 演出が終わったら次の敵を出す
			if (mainUnit == null) {
				// A null transition also lets the spawn go ahead.
				if (transition == null
						|| transition.finished) {
					PhasedEnemy enemy = null;
					double eposX = startX;
					double eposY = startY;
					int level = difficulty;
					// count is 1 to 5 here, since reaching comboCount leads to phase 3, so every
					// value builds an enemy.
					switch (count) {
					case 1: {
						ThunderBoss e =
							new ThunderBoss(eposX, eposY, true);
						e.startDive(false);
						e.detached = true;
						e.moveStep = 0.4;
						e.setSubState(1);
						if (level == 2) {
							e.setStartHealth(e.startHealth / 2);
						}
						enemy = e;
						break;
					}
					case 2: {
						ThunderBoss2 ub = new ThunderBoss2(eposX, eposY, true);
						ub.visible = false;
						ub.setPattern(ub.idleFrames);
						ub.setBaseSize(ub.sizeFactor);
						ub.hasIntro = true;
						ub.isChasing = true;
						ub.detached = true;
						ub.moveStep = 0.4;
						ub.setSubState(1);
						enemy = ub;
						break;
					}
					case 3: {
						JawBoss gu = new JawBoss(eposX, true);
						gu.setY(startY);
						gu.visible = false;
						gu.moveStep = 0.8;
						gu.acquireTarget(segments, false);
						gu.setSubState(1);
						enemy = gu;
						break;
					}
					case 4: {
						BossPlane bu = new BossPlane(eposX, eposY, true);
						bu.setShielded(false);
						enemy = bu;
						break;
					}
					case 5: {
						Flyer wu = new Flyer(eposX, 0, true);
						wu.setY(eposY);
						wu.visible = false;
						wu.setPattern(wu.hammerRest);
						wu.setBaseSize(wu.sizeFactor);
						wu.detached = true;
						wu.moveStep = 0.8;
						wu.setSubState(1);
						enemy = wu;
						break;
					}
					default: break;
					}

					// 1 体目以外は大きくする
					if (count != 1) {
						Actor2 body = enemy.mainBody;
						body.width *= 1.5;
						body.height *= 1.5;
						if (count == 2) {
							ThunderBoss2 minion = (ThunderBoss2) enemy;
							minion.baseWidth = minion.mainBody.width;
						}
					}

					// The body stays disabled until the boss passes isInState below.
					enemy.mainBody.disabled = true;

					// 体力を減らして倒しやすくする
					if (count == 5) {
						enemy.setStartHealth((enemy.startHealth / 5));
					} else if (count != 3) {
						enemy.setStartHealth((enemy.startHealth / 2));
					}

					// 難易度 0 ではさらに半分にする
					if (level == 0) {
						enemy.setStartHealth((enemy.startHealth / 2));
					}

					// Current health is set to 1, while startHealth holds the reduced value.
					enemy.health = 1;
					mainUnit = enemy;
					commander.target = enemy;
					gameContext.onEnemyAdded(enemy);
				}
			} else if (mainUnit.isInState()) {
				// Once the boss passes isInState, its body is enabled and a flag is saved under
				// its name.
				mainUnit.mainBody.disabled = false;

				// 敵の名前をキーにフラグを保存する
				String[] keys1 =
					{ "despair", "armor", "kemono", "jaw", "cart", "hammer" };
				String key = null;
				// count selects the name, e.g. count 3 saves "jaw".
				if (count < keys1.length) {
					key = keys1[count];
				}
				if (key != null) {
					Game.settings.saveBoolean(key, true);
				}

				// Returns to phase 0 to wait for this boss's health to reach 0.
				phase = 0;
				frameCount = 0;
			}
			break;
		}
		default: break;
		}
	}

	/**
	 * 攻撃中の ThunderBoss の残り回数を表示する.
	 *
	 * @param g 描画先
	 * @param y 描画位置
	 * @return y をそのまま返す
	 */
	@Override
	public int drawInfo(final Canvas2 g, final int y) {
		if (mainUnit instanceof ThunderBoss) {
			ThunderBoss bu = (ThunderBoss) mainUnit;
			if (bu.isAttacking()) {
				// 残り回数を円弧の角度で表す
				final int right = 300;
				final int size = 80;
				final int maxAngle = 360;
				// The arc angle is repeatsLeft / burstCount of a full turn, drawn from 90 degrees,
				// e.g. 3 of 6 gives 180.
				int deg = (int) ((((double) bu.repeatsLeft)
						/ bu.burstCount) * maxAngle);
				Helpers.setColorArgb(255, 0, 0, 150, g);
				int w = gameContext.getBaseDrawWidth();
				g.drawArc(w - right / 2, 200,
						size * 3 / 2, size * 3 / 2, 90, deg);
				// Blinks on an 8-frame cycle: the point icon alone for 4 frames, then the hit icon
				// with the point icon 10 lower.
				if (frameCount % 8 < 4) {
					g.drawImage(pointIcon, w - 100, 245);
				} else {
					g.drawImage(hitIcon, w - 120, 230);
					g.drawImage(pointIcon, w - 100, 255);
				}
			}
		}
		// y is returned unchanged, so later drawing is not shifted.
		return y;
	}
}
