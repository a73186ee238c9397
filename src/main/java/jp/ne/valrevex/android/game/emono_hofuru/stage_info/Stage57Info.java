/*
 * Runs a timed stage in which waves of Hook targets appear at a fixed frame interval and the
 * player taps them. Tapping a bonus hook aims the HookBullet at it, and tapping any other hook
 * costs up to 5 points. initStage must run first, since it creates the lists and the bullet and
 * sets spacing, which updateStage reads every frame. updateStage grows each wave as spawnCount
 * rises, picks the bonus hooks through spawnRow, and clears the field early once no hook is
 * active. The stage clears when the timer reaches startTime.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.ShooterMine;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

import stage57.Hook;
import stage57.HookBullet;

public class Stage57Info extends StageInfo {
	private int width;
	private int height;
	private ObjectList spawnOrder;
	private ObjectList bonusFlags;
	private ObjectList hooks;
	private HookBullet bullet;
	private int spacing;
	private int spawnCount;
	
	// count 個の番号から bonusTarget 個をランダムに選んで bonusFlags に入れる
	private final void spawnRow(int count, int bonusTarget) {
		// Both lists are rebuilt on each call, so bonus picks never carry over from an earlier
		// wave. Removing each pick from spawnOrder keeps the picks distinct.
		spawnOrder.clear();
		bonusFlags.clear();
		for (int i = count - 1; i >= 0; i--) {
			spawnOrder.add(i);
		}
		RandomSource random = GameManager.getRandom();
		for (int i = bonusTarget - 1; i >= 0; i--) {
			bonusFlags.add((Integer) spawnOrder.remove(random.nextInt(spawnOrder.size())));
		}
	}

	@Override
	public int getAttackCode(int frameCount, int fireFrame) {
		// Returns code 0 only on the first frame, 1 up to frame 40, and 10 after that.
		if (0 == frameCount) {
			return 0;
		}
		if (40 < frameCount) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int fromX, int fromY, int toX, int toY, boolean isLast, boolean down, boolean release) {
		// The break means only the last-added hook that is hit counts. A miss changes nothing, and
		// the method returns true either way.
		for (int i = hooks.size() - 1; i >= 0; i--) {
			Hook hook = (Hook) hooks.get(i);
			if (hook != null && hook.isHit(toX, toY)) {
				if (hook.isTarget()) {
					bullet.setTarget(hook);
				} else {
					int power = game.getScore(game.getStage());
					// The penalty is min(score, 5), so a score of 3 drops to 0 and never below.
					if (power < 5) {
						game.addScore(-power);
					} else {
						game.addScore(-5);
					}
					game.playSound("beep");
				}
				break;
			}
		}
		return true;
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public boolean isStageCleared(int count, int current) {
		// startTime is 90000 ms, so the stage clears once the timer reaches 90 seconds.
		return startTime - game.getTimer().getTime() <= 0;
	}

	@Override
	public double getZero2() {
		return 0;
	}

	@Override
	protected void updateStage(int count) {
		if (hooks.size() != 0) {
			boolean active = false;
			for (int i = hooks.size() - 1; i >= 0; i--) {
				Hook hook = (Hook) hooks.get(i);
				if (hook.isActive()) {
					active = true;
					break;
				}
			}
			// 動いている的が無ければ全て消して次の出現を早める
			if (!active) {
				for (int j = hooks.size() - 1; j >= 0; j--) {
					((Hook) hooks.get(j)).dispose();
				}
				hooks.clear();
				// With spacing 210 this sets frameCount to 208, so the spawn test below next
				// passes when frameCount reaches 220.
				frameCount = spacing - 2;
			}
		}
		// Waves spawn at frameCount 10, 220, 430 and so on. Below spawnCount 10 a wave has three
		// hooks, then 5, 10, 10, 15 and 15 for each band of ten. From spawnCount 30 to 39 a wave
		// gets count % 3 + 1 bonus hooks, and from 50 on it gets count % 5 + 1.
		if ((frameCount - 10) % spacing == 0) {
			int num = 1;
			int rows = 1;
			if (spawnCount >= 50) {
				num = 15;
				rows = count % 5 + 1;
			} else if (spawnCount >= 40) {
				num = 15;
			} else if (spawnCount >= 30) {
				num = 10;
				rows = count % 3 + 1;
			} else if (spawnCount >= 20) {
				num = 10;
			} else if (spawnCount >= 10) {
				num = 5;
			} else {
				num = 3;
			}
			spawnRow(num, rows);
			int cols = num;
			if (cols >= 5) {
				cols = 5;
			}
			// Columns are centred on x = 0. With draw width 600 and num 10, step is 100, startX is
			// -200 and x runs from -200 to 200. y starts at -60, so the two rows sit at -60 and
			// 60, and 15 hooks give rows at -120, 0 and 120.
			int step = game.getDrawWidth() / (cols + 1);
			int startX = -(step * (cols - 1)) / 2;
			int y = 0;
			if (num >= 5) {
				y = -120 * (MathUtil2.round(num / 5) - 1) / 2;
			}
			hooks.clear();
			for (int i = num - 1; i >= 0; i--) {
				int x = startX + (i % 5) * step;
				if (num < 5) {
					x = startX + i * step;
				}
				boolean attack = false;
				// Each index from 0 to num-1 is visited once and removed on a match, so bonusFlags
				// is empty after the loop.
				if (bonusFlags.contains(i)) {
					bonusFlags.removeElement(i);
					attack = true;
				}
				Hook hook = new Hook(x, y, width, height, attack, spawnCount >= 50 ? 1 : 0);
				hooks.add(hook);
				game.addCharacter(hook);
				if (i % 5 == 0) {
					y += 120;
				}
			}
			spawnCount++;
			// This is checked right after the increment, so the power-up happens once, on the 30th
			// wave.
			if (spawnCount == 30) {
				bullet.powerUp();
			}
		}
	}

	@Override
	public void initStage(ObjectList list, ObjectList items, StageContext game) {
		spawnOrder = new ObjectList();
		bonusFlags = new ObjectList();
		hooks = new ObjectList();
		bullet = new HookBullet(50, 50);
		ShooterMine mine = (ShooterMine) game.getMine();
		mine.setBullet(bullet);
		width = 30;
		height = 150;
		// This gives 210 frames between waves.
		spacing = 30 + height + width;
	}

	public Stage57Info() {
		stageType = 0;
		stageTime = 1;
		modeIds = new int[] { 1, 3 };
		gasLineX = 0;
		gasLineY = 0;
		speed = 1.0d;
		blockRange = new int[] { -2000, 2000 };
		unitKey = "unit_heidan";
		clearKey = "Cleared";
		startTime = 1000 * 90;
		hasStageDrop = true;
		hasCeiling = false;
		hasAttackMode = true;
		hasHeidan = true;
		clearCount = 3;
		stageTitle = "umanage";
		message = game.getMessage(0);
	}
}
