/*
 * Runs an open-ended stage on a row of sloped obstacles. After an intro driven by subphases 100
 * and 101, updateStage keeps the number of enemies topped up to a cap that rises over time, and
 * the stage reports itself cleared 100 updates after the player's energy reaches zero. spawnWave
 * picks obstacles from usedIndices, samples a point away from the player and creates a random
 * Grunt, Archer, Charger or Heavy, never adding a Heavy once two are in enemyList.
 * tryChangeAttackMode gives the superclass the first chance at a touch, then checks two cooldown
 * buttons (a three-shot attack and a tackle), then touches on enemies. init must run before any
 * other method, because it builds pathPoints, both lists and the buttons.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Obstacle;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Archer;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Attacker;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Charger;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Grunt;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Heavy;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Shot;
import jp.ne.valrevex.android.game.emono_hofuru.stage92.Tackle;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Point2D;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage92Info extends StageInfo {

	/** 敵のリスト */
	private ObjectList enemyList;
	
	/** プレイヤーキャラクター*/
	private Mine player;

	/** 開始演出中 */
	private boolean inBossPhase;
	/** 最大の敵の数 */
	private int maxEnemies;
	/** プレイヤーが倒れてからの経過フレーム */
	private int elapsedTimer;
	/** 足場のリスト */
	private ObjectList pathPoints;
	/** コープアタックボタン */
	private IconButton corpAttackButton;
	/** タックルボタン */
	private IconButton tackleButton;
	/** クールダウン用カウンタ */
	private int corpAttackTimer;
	/** タックルクールダウン用カウンタ */
	private int tackleTimer;
	/** クールダウンの間隔 */
	private int cooldownDuration;

	/**
	 * 敵の生成
	 *
	 * @param isFirst プレイヤーの近くに最初の敵を出すか
	 */
	private void spawnWave(boolean isFirst) {
		// Candidates are indices 1 to size - 2; each spawn removes its index, so no obstacle is
		// used twice within one call.
		usedIndices.clear();
		for (int i = pathPoints.size() - 2; i > 0; i--) {
			usedIndices.add(i);
		}
		RandomSource rnd = GameManager.getRandom();
		int heavyCount = 0;
		// Heavies that already exist count toward the limit of two.
		for (int j = enemyList.size() - 1; j >= 0; j--) {
			if (enemyList.get(j) instanceof Heavy) {
				heavyCount++;
			}
		}
		int spawned = 0;
		while (enemyList.size() < maxEnemies) {
			int px = player.getX();
			int py = player.getY();
			int bossPos;
			if (isFirst && spawned == 0) {
				// プレイヤーより左にある最後の足場を探す
				int nearIdx = pathPoints.size() - 1;
				while (true) {
					if (nearIdx < 0) {
						nearIdx = 0;
						break;
					}
					if (((Obstacle) pathPoints.get(nearIdx)).getX() < px) {
						break;
					}
					nearIdx--;
				}
				// The window spans two obstacles on either side, clamped to 1..size-2; for
				// example, nearIdx 0 gives 1..2, and nearIdx 17 with 18 obstacles gives 15..16.
				int minIdx = nearIdx - 2;
				if (minIdx < 1) minIdx = 1;
				int maxIdx = nearIdx + 2;
				if (pathPoints.size() - 2 < maxIdx) maxIdx = pathPoints.size() - 2;
				bossPos = rnd.nextRange(minIdx, maxIdx);
			} else {
				int idx = rnd.nextInt(usedIndices.size());
				bossPos = (Integer) usedIndices.get(idx);
			}
			Obstacle boss = (Obstacle) pathPoints.get(bossPos);
			Point2D spawnPt;
			// プレイヤーの近くには出さない
			do {
				spawnPt = boss.sample(200);
			} while (!(spawnPt.getX() < px - 100) && !(px + 100 < spawnPt.getX()) &&
					!(spawnPt.getY() < py - 100) && !(py + 100 < spawnPt.getY()));
			usedIndices.removeElement(bossPos);
			// Speed factor between 80/100 and 120/100, drawn with nextRange.
			double ms = rnd.nextRange(80, 120) / 100.0;
			int type = rnd.nextInt(4);
			Attacker enemy;
			if (type == 0) {
				enemy = new Grunt(spawnPt.getX(), spawnPt.getY(), ms);
			} else if (type == 1) {
				enemy = new Archer(spawnPt.getX(), spawnPt.getY(), ms, pathPoints);
			} else if (type == 2) {
				enemy = new Charger(spawnPt.getX(), spawnPt.getY(), ms);
			} else {
				// A roll of 3 becomes a Heavy only while fewer than two exist; otherwise the type
				// is rolled again, and rolls of 2 or 3 both give a Charger.
				if (heavyCount < 2) {
					enemy = new Heavy(spawnPt.getX(), spawnPt.getY(), ms);
					heavyCount++;
				} else {
					type = rnd.nextInt(4);
					if (type == 0) {
						enemy = new Grunt(spawnPt.getX(), spawnPt.getY(), ms);
					} else if (type == 1) {
						enemy = new Archer(spawnPt.getX(), spawnPt.getY(), ms, pathPoints);
					} else {
						enemy = new Charger(spawnPt.getX(), spawnPt.getY(), ms);
					}
				}
			}
			if (!isFirst) {
				enemy.getPhase();
			}
			enemyList.add(enemy);
			game.addObject(enemy);
			spawned++;
		}
	}

	/** 出現候補の足場の番号 */
	private ObjectList usedIndices;

	/**
	 * ボタンのクールダウンを開始する
	 *
	 * @param btn ボタン
	 */
	private void resetButtonCooldown(IconButton btn) {
		// Sets the matching counter and disables the button; updateStage counts the counter down
		// and re-enables the button at 0.
		if (btn == corpAttackButton) {
			corpAttackTimer = cooldownDuration;
		} else if (btn == tackleButton) {
			tackleTimer = cooldownDuration;
		}
		btn.setEnabled(false);
	}

	/**
	 * アタックモードの時使う攻撃コードを取得する
	 * 
	 * @return 攻撃コード
	 */
	@Override
	public int getAttackCode(int frameCount, int difficulty) {
		// Code 1 while frameCount is below 20, and 10 from 20 on.
		return (20 <= frameCount ? 10 : 1);
	}

	/**
	 * ボタンや敵へのタッチを処理する
	 * @return 処理したらtrue
	 */
	@Override
	public boolean tryChangeAttackMode(int screenX, int screenY, int worldX, int worldY,
	                                   boolean isPressed, boolean isDragging, boolean isReleased) {
		// Only touches the superclass leaves unhandled reach the buttons and enemies below.
		if (super.tryChangeAttackMode(screenX, screenY, worldX, worldY, isPressed, isDragging, isReleased)) {
			return true;
		}
		if (corpAttackButton.isInside(screenX, screenY)) {
			ObjectList shots = new ObjectList();
			// The three Shots share the list shots; each gets its index 0..2 and the player's
			// facing.
			for (int i = 0; i < 3; i++) {
				Shot s = new Shot(-1300.0, player.isDirRight(), i, shots, player);
				shots.add(s);
				player.setBullet(s);
			}
			resetButtonCooldown(corpAttackButton);
			return true;
		}
		if (tackleButton.isInside(screenX, screenY)) {
			player.setBullet(new Tackle(player.isDirRight()));
			resetButtonCooldown(tackleButton);
			return true;
		}
		GameObject hitObj = game.findEnemyAt(worldX, worldY);
		boolean isEnemy2 = hitObj instanceof Enemy2;
		if (isEnemy2 || hitObj instanceof Enemy) {
			if (isEnemy2) {
				// From here on hitObj refers to the weak point, and the null check below picks the
				// sound when there is no target.
				hitObj = ((Enemy2) hitObj).getWeakPoint();
			}
			// A refused boost leaves the touch unhandled.
			if (player.boost(worldX, worldY, hitObj, null) == false) {
				return false;
			}
			int nextMode = player.getAttackMode();
			// No sound plays when there is a target and the mode becomes 3; mode 1 plays "pikin",
			// and otherwise the name sound or key sound is chosen by whether a target exists.
			if (hitObj == null || nextMode != 3) {
				if (nextMode == 1) {
					game.playSound("pikin");
				} else {
					game.playSound((hitObj == null) ? getNerauName() : getNerauKey());
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * ステージをクリアしたか
	 * 
	 * @return クリアしたらtrue
	 */
	@Override
	public boolean isStageCleared(int frameCount, int stageNo) {
		// elapsedTimer becomes 1 when the player's energy reaches 0, so this turns true 100
		// updates later, at 101.
		return (elapsedTimer > 100);
	}

	/**
	 * ステージ用の処理
	 */
	@Override
	protected void updateStage(int n) {
		// Intro script: in subphase 100 the first wave appears at n 50 and subphase 101 follows at
		// n 150; in 101, n 50 switches to 999. The early return skips timers, pruning and spawning
		// until then.
		if (inBossPhase) {
			int phase = game.getSubPhase();
			if (phase == 100) {
				if (n == 50) {
					spawnWave(true);
				} else if (n == 150) {
					game.setSubPhase(101);
				}
			} else if (phase == 101) {
				if (n == 50) {
					game.setSubPhase(999);
				}
			}
			player.setSpeedY(0.1);
			return;
		}
		// Started by the first update that sees zero energy, then counted on every later update.
		if (elapsedTimer > 0) {
			elapsedTimer++;
		} else {
			if (player.getEnergy() == 0) {
				elapsedTimer = 1;
			}
		}
		// Counts down once per update; reaching 0 re-enables the button.
		if (corpAttackTimer > 0) {
			corpAttackTimer--;
			if (corpAttackTimer == 0) {
				corpAttackButton.setEnabled(true);
			}
		}
		if (tackleTimer > 0) {
			tackleTimer--;
			if (tackleTimer == 0) {
				tackleButton.setEnabled(true);
			}
		}
		// Every 2000 frames the enemy cap grows by one, up to the number of spawn candidates.
		if (frameCount % 2000 == 1999) {
			if (maxEnemies < pathPoints.size() - 2) {
				maxEnemies++;
			}
		}
		// Reverse order so that removal skips no element; the freed places are refilled by
		// spawnWave just below.
		for (int i = enemyList.size() - 1; i >= 0; i--) {
			Attacker enemy = (Attacker)enemyList.get(i);
			if (enemy.getEnergy() == 0) {
				enemyList.remove(i);
			}
		}
		if (enemyList.size() < maxEnemies) {
			spawnWave(false);
		}
	}

	/**
	 * アイコンの位置を更新
	 */
	@Override
	public void updateModeIconsPosition() {
		super.updateModeIconsPosition();
		if (corpAttackButton != null) {
			ButtonWidget.layoutButtons(game.getBaseDrawWidth() - 20, 20, 20, corpAttackButton, tackleButton);
		}
	}

	/**
	 * 作成時の処理
	 * @param context ステージコンテキスト
	 */
	@Override
	public void init(ObjectList drawLayer, ObjectList bgWall,final StageContext context) {
		inBossPhase = true;
		player = (Mine)context.getMine();
		player.setState(1);
		player.setLimitTop(true);
		enemyList = new ObjectList();
		usedIndices = new ObjectList();
		maxEnemies = 2;
		cooldownDuration = 1200;
		if(difficulty == 0) {
			maxEnemies = 1;
			cooldownDuration = 200;
		} else if(difficulty == 2) {
			maxEnemies = 3;
		}

		pathPoints = new ObjectList();
		// With blockRange {-3000, 3000}, the first obstacle is at -2580 and they repeat every 320
		// up to 2860, giving 18 obstacles and 16 spawn candidates.
		int startX = blockRange[0] + 100;
		// -100度
		double angle = -1.7453292519943295;
		int width = 1600;
		for (int x = startX + 320; x <= blockRange[1]; x = x + 320) {
			angle += 0.005;
			width += 10;
			final Obstacle bk = new Obstacle(x, 120.0, angle, width);
			pathPoints.add(bk);
			game.addActor(bk);
		}

		setupModeIcons(3, 0);
		corpAttackButton = new IconButton(new ImageResource("corp_attack_icon.png"));
		corpAttackButton.setVisible(true);
		addObject(corpAttackButton);
		tackleButton = new IconButton(new ImageResource("tackle_icon.png"));
		tackleButton.setVisible(true);
		addObject(tackleButton);
	}

	/**
	 * サブフェイズ変更時の処理
	 * @param phase フェイズ
	 */
	@Override
	public void onPhaseChange(int phase) {
		if (phase == 999) {
			inBossPhase = false;
			// If no enemy exists yet when 999 arrives, the first wave is created here rather than
			// in the intro.
			if (enemyList.size() == 0) {
				spawnWave(true);
			}
			for (int i = enemyList.size() - 1; i >= 0; i--) {
				Attacker enemy = (Attacker)enemyList.get(i);
				enemy.setPhase(enemy.getPhase());
			}
			GameManager.getInstance().startStage(stageTitle,true);
		}
	}

	/**
	 * コンストラクタ
	 */
	public Stage92Info() {
		stageId = 2;
		clearCount = 12;
		stageType = 1;
		gasLineX = 100;
		gasLineY = -800;
		gravity = -800;
		scoreBonus = -500;
		coinBonus = - 800;
		enemyLimit = 50;
		drawDistance = 120;
		final int[] modeIDs = {6,1,3};
		modeIds = modeIDs;
		blockRange = new int[]{-3000, 3000};
		message = game.getStageText(0);
		hasRetreat = true;
		hasWire = true;
		hasSpeedBoost = true;
		isFinished = true;
		hasScroll = false;
		hasHeidan = true;
		clearKey = "Cleared";
		stageTitle = "despair";
	}
}
