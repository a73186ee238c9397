/*
 * Runs a stage with falling enemies. initStage lays a floor of fixed obstacles across blockRange
 * and drops two WeightEnemy objects in demo mode, and updateStage waits in sub-phase 0 until none
 * of the tracked enemies is still entering, then switches to sub-phase 999. onSubPhaseChanged(999)
 * ends the demo for the player and those enemies and shows the guard button. After that,
 * updateStage keeps the number of tracked enemies between minEnemyCount and maxEnemyCount, raises
 * both every spawnPeriod frames and drops dead ones, while touches toggle guarding or pass a
 * target to the player. Once the player's energy reaches zero the ending starts and endTimer
 * counts toward the cleared state.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import objects.Obstacle;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage97.DropEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage97.Mine97;
import jp.ne.valrevex.android.game.emono_hofuru.stage97.SlamEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage97.SwoopEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage97.WeakTarget;
import jp.ne.valrevex.android.game.emono_hofuru.stage97.WeightEnemy;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage97Info extends StageInfo {

	private int minEnemyCount;
	private int maxEnemyCount;
	private int spawnPeriod;

	private int endTimer;
	/**
	 * Holds only the enemies spawned by this class; dead ones are removed here but not from the
	 * game.
	 */
	private ObjectList enemyList;
	private Mine97 player;
	private IconButton guardButton;

	@Override
	public int getAttackCode(int a, int attackNum) {
		if (50 <= a) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int a, int b, int sx, int sy, boolean multiTouch, boolean pushCheckFlag,
			boolean useButton) {
		// Once the player has no energy, touches are taken up without any effect.
		if (player.getEnergy() == 0) {
			return true;
		}

		if (guardButton.checkTouch(a, b, true, true) || (useButton)) {
			// Guarding can't be toggled while the player is taking damage, but the touch is still
			// taken up.
			if (!player.isDamaging()) {
				guardButton.setSelected(!guardButton.isSelected());
				player.setGuard(!guardButton.isSelected());
			}
			return true;
		}
		if (!useButton) {
			GameObject obj = game.getObjectAt(sx, sy);
			if (obj instanceof Enemy) {
				// A touched Enemy is swapped for its owner, so the weak-target test and setInput
				// work on the owner.
				obj = ((Enemy) obj).getOwner();
			}
			if ((obj instanceof WeakTarget) && ((WeakTarget) obj).isEntering()) {
				return true;
			}
			player.setInput(sx, sy, obj);
			return true;
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int enemyCount, int attackType) {
		return (140 < endTimer);
	}

	@Override
	protected void updateStage(int type) {
		if (game.getSubPhase() == 0) {
			// wait until every enemy has finished entering
			for (int i = enemyList.size() - 1; i >= 0; i--) {
				// Any enemy still entering makes the whole update return early, so the ending
				// check and spawning don't run during the intro.
				if (((WeakTarget) enemyList.get(i)).isEntering()) {
					return;
				}
			}
			game.setSubPhase(999);
			return;
		}
		if (endTimer > 0) {
			endTimer++;
		} else if (player.getEnergy() == 0) {
			endTimer = 1;
			game.startEnding(true, 45);
			game.getTimer().stop();
			GameManager.getInstance().stopBgm();
		}
		// Below the minimum a new enemy falls on every update; between minimum and maximum, only
		// when type is a multiple of 200.
		if ((enemyList.size() < minEnemyCount) || ((enemyList.size() < maxEnemyCount) && ((type % 200) == 0))) {
			spawnFallingEnemy(-1);
		}
		if ((frameCount % spawnPeriod) == 0) {
			// On normal difficulty both counts rise by one every 1200 frames, from 3 and 5 to 4
			// and 6 after the first period.
			minEnemyCount++;
			maxEnemyCount++;
		}
		for (int i = enemyList.size() - 1; i >= 0; i--) {
			if (((WeakTarget) enemyList.get(i)).getEnergy() == 0) {
				enemyList.remove(i);
			}
		}

		// The button is shown selected when the player is not guarding.
		guardButton.setSelected(!player.isGuarding());

	}

	@Override
	public void updateModeIconsPosition() {
		if (guardButton != null) {
			ButtonWidget.arrange(game.getBaseDrawWidth() - 10, 10, 20, guardButton);
		}
	}

	@Override
	public void initStage(ObjectList objectList, ObjectList stObjectList, StageContext game2) {
		player = (Mine97) game2.getMine();

		enemyList = new ObjectList();
		minEnemyCount = 3;
		maxEnemyCount = 5;
		spawnPeriod = 1200;

		switch (difficulty) {
		case 2:
			minEnemyCount = 4;
			maxEnemyCount = 6;
			spawnPeriod = 800;
			break;
		case 0:
			minEnemyCount = 2;
			maxEnemyCount = 2;
			spawnPeriod = 1500;
			break;
		case 1:
		default:
			break;
		}

		int i = blockRange[0];
		int dx = 0;
		// The floor spans blockRange, with one extra block past each end: one more to the right
		// from the dx bound, and one to the left added on the first pass.
		while (i < blockRange[1] + dx) {
			Obstacle obs = new Obstacle(i, 80, -1.7453292519943295, 1700);
			obs.setFixed(true);
			game.addStageObject(obs);
			if (dx == 0) {
				dx = obs.getSizeW();
				obs = new Obstacle(i - dx, 80, -1.7453292519943295, 1700);
				obs.setFixed(true);
				game.addStageObject(obs);
			}
			i += dx;
		}
		// Types 0 and 1 both give a WeightEnemy, one 600 to the left of the player and one 600 to
		// the right.
		spawnFallingEnemy(0);
		spawnFallingEnemy(1);

		for (int j = enemyList.size() - 1; j >= 0; j--) {
			((WeakTarget) enemyList.get(j)).setDemoMode(true);
		}

		guardButton = new IconButton(new ImageResource("meat_upper_guard_icon.png"));
		addButton(guardButton);
	}

	@Override
	public void onSubPhaseChanged(int phase) {
		if (phase == 999) {
			player.setDemoEnd();
			for (int i = enemyList.size() - 1; i >= 0; i--) {
				((WeakTarget) enemyList.get(i)).setDemoMode(false);
			}
			guardButton.setVisible(true);
		}
	}

	// type -1 picks a random side and kind, 0 and 1 use fixed positions
	private void spawnFallingEnemy(int type) {
		RandomSource h = GameManager.getRandom();
		int dx = (h.nextInt(2) == 0) ? 1 : -1;
		double distance = dx * (600 + h.nextInt(200));
		double x = player.getX() + distance;
		if (type == -1) {
			// A random position within 100 of either end of blockRange is mirrored to the other
			// side of the player; for example, a player at 2000 with distance 700 gives 2700,
			// which is past 2400, so x becomes 1300 and dx becomes -1.
			if ((x < blockRange[0] + 100) || (blockRange[1] - 100 < x)) {
				x = player.getX() - distance;
				dx = -dx;
			}
		} else if (type == 0) {
			x = player.getX() - 600;
		} else if (type == 1) {
			x = player.getX() + 600;
		}
		GameObject o;
		double scale = 1.0 + ((double) h.nextRange(20) / 100);

		if (type == -1) {
			// Random types map as 0–1 WeightEnemy, 2–3 SwoopEnemy, 4 DropEnemy and 5 SlamEnemy.
			type = h.nextInt(6);
		}
		if (type < 2) {
			o = new WeightEnemy(x, -1200, scale);
		} else if (type < 4) {
			o = new SwoopEnemy(x, -1200, scale);
		} else if (type < 5) {
			o = new DropEnemy(x, -1200, scale);
		} else {
			o = new SlamEnemy(x, -1200, scale);
		}
		if (dx < 0) {
			((Actor) o).setDirRight(true);
		}
		enemyList.add(o);
		game.addEnemy(o);
	}

	public Stage97Info() {
		clearCount = 13;
		stageType = 2;

		gravity = -1500;
		minY = -500;
		gasLineY = 0;
		blockRange = new int[] { -2500, 2500 };
		modeIds = new int[] { 6, 4, 1, 3 };

		clearKey = "Cleared";
		stageTitle = "armor";
		message = game.getStageMessage(5);
		hasRetreat = true;

		hasWire = true;
		hasFlyEnemies = true;
		isFinished = true;
		hasHeidan = true;
	}

}
