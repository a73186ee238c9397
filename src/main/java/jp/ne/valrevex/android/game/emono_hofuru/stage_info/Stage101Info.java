/*
 * Runs a timed stage in which nine launchers, spaced 200 apart at a random horizontal offset, drop
 * FallingItem objects in waves while the stage's Mine is enlarged and sped up. updateStage prunes
 * dead items, then on each wave spawns items only at launchers with no live item, capped by
 * spawnCount. Each wave shortens the interval and may raise the cap. initStage must run before
 * updateStage, since it creates the lists and launchers that updateStage reads.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import falling.FallingItem;

import launch.Launcher;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.GameField;
import jp.ne.valrevex.util.andr_applet.Position;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.RandomUtil;
import jp.ne.valrevex.util.andr_applet.Engine;
import jp.ne.valrevex.util.andr_applet.SpriteList;

public class Stage101Info extends StageInfo {
	/**
	 * Most items a wave may launch; grows toward the launcher count.
	 */
	private int spawnCount;
	/**
	 * Updates between waves; shrinks by one per wave, with a floor of 20.
	 */
	private int spawnInterval;
	private Position[] targets;
	/**
	 * Scratch list of launcher indices eligible in the current wave.
	 */
	private SpriteList freeSlots;
	private SpriteList activeItems;
	private SpriteList launchers;

	public Stage101Info() {
		stageKind = 0;
		backgroundType = 12;
		mineMode = 1;
		scoreType = 1;
		timeLimit = 60 * 1000;
		startLevel = 0;
		rankBorders = new int[] { 1, 3 };
		scrollRangeX = new int[] { -1500, 1500 };
		presetValue = game.getPreset(0);
		timeScore = true;
		bgmName = "kemono";
		showTimer = true;
		mineAttack = true;
		limitedArea = true;
		clearText = "Cleared";
		scoreUnitKey = "unit_time";
	}

	@Override
	public int getScoreUnit(int level, int slope) {
		if (50 <= level) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean handleTouch(int x, int y, int kind, int event, boolean isControlVisible,
			boolean isControlMoved, boolean isControlReleased) {
		// Touches are handled only by the base class; this override adds nothing.
		if (super.handleTouch(x, y, kind, event, isControlVisible,
				isControlMoved, isControlReleased)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isStageEnd(int now, int flags) {
		// Ends once the timer reaches or passes timeLimit.
		return timeLimit - game.getTimer().getTime() <= 0;
	}

	@Override
	protected void updateStage(int am) {
		for (int n = activeItems.size() - 1; 0 <= n; n--) {
			if (((FallingItem) activeItems.elementAt(n))
					.isDead()) {
				activeItems.remove(n);
			}
		}

		// A wave fires on the last update of each interval; for example, am 119 for an interval of
		// 120.
		if (am % spawnInterval == spawnInterval - 1) {
			if (!isStageEnd(am, 0)) {
				// collect launchers that have no active item yet
				freeSlots.clear();
				for (int n = launchers.size() - 1; 0 <= n; n--) {
					freeSlots.add(n);
				}
				// Launchers whose item is still alive are removed, so one launcher never holds two
				// live items.
				for (int n = activeItems.size() - 1; 0 <= n; n--) {
					freeSlots.removeElement(
							((FallingItem) activeItems.elementAt(n)).getLauncherIndex());
				}
				RandomSource ran = Engine.getRandom();
				// When more launchers are free than the cap allows, spawnCount of them are drawn
				// at random without repeats.
				if (spawnCount < freeSlots.size()) {
					SpriteList nextFree = new SpriteList();
					for (int n = spawnCount - 1; 0 <= n; n--) {
						nextFree.add(
								freeSlots.remove(ran.nextInt(freeSlots.size())));
					}
					freeSlots = nextFree;
				}
				for (int n = freeSlots.size() - 1; 0 <= n; n--) {
					int index = (Integer) freeSlots.remove(ran.nextInt(freeSlots.size()));
					Launcher launcher = (Launcher) launchers.elementAt(index);
					Position p = launcher.getPointAt(50);
					FallingItem ball = new FallingItem(p.getX(), p.getY(), index);
					activeItems.add(ball);
					game.addCharacter(ball);
				}
				// With the normal 120, the cap rises at 115, 110 and so on, so from 1 it reaches 9
				// at interval 80. Once the interval is at the floor of 20, the cap rises every
				// wave until it equals the launcher count.
				spawnInterval--;
				if (spawnInterval < 20) {
					spawnInterval = 20;
				}
				if (spawnCount < launchers.size()) {
					if (spawnInterval % 5 == 0) {
						spawnCount++;
					}
				}
			}
		}
	}

	@Override
	public double getInitialX() {
		return 0;
	}

	@Override
	public double getInitialY() {
		return -500;
	}

	@Override
	public void initStage(SpriteList spritesInMap, SpriteList heroes, GameField gameField) {
		// Hard starts with 3 items per wave every 90 updates; easy waves come every 150.
		spawnCount = 1;
		spawnInterval = 120;
		if (difficulty == 2) {
			spawnCount = 3;
			spawnInterval = 90;
		} else if (difficulty == 0) {
			spawnInterval = 150;
		}
		activeItems = new SpriteList();
		freeSlots = new SpriteList();

		Mine e = (Mine) gameField.getMine();
		// The Mine gets a 4x attack speed cap and 4x size, is limited at the top, and keeps its
		// target after a hit.
		e.setMaxAttackSpeedAmp(4.0);
		e.setMaxW(e.getMaxW() * 4);
		e.setMaxH(e.getMaxH() * 4);
		e.setLimitTop(true);
		e.setResetTargetAfterHit(false);

		launchers = new SpriteList();
		int[] speeds = new int[] {
				800, 600, 400,
				900, 1000, 400,
				700, 900, 600 };
		int size = speeds.length - 1;
		// Shifts the row left by a random multiple of 100: r = 3 gives offsetX -250 and launchers
		// at -250, -50 and so on up to 1350.
		int offsetX = -RandomUtil.nextInt(size) * 200 / 2 + 50;
		targets = new Position[size + 1];
		for (int n = size; 0 <= n; n--) {
			Launcher launcher = new Launcher(
					n * 200 + offsetX, 30, -1.6580627893946132, speeds[n]);
			targets[n] = launcher.getPointAt(50);
			launchers.add(launcher);
			game.addObject(launcher);
		}

		setMode(1, 0);
	}
}
