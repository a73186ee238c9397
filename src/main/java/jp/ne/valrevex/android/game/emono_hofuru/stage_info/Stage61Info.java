/*
 * Runs a 100 s survival stage in which the mine turns left and right and toggles fire breathing
 * with an on-screen icon. Items fall between the mine and the right screen edge, and intruders
 * enter from the left edge. On normal, once half the time is gone, a warned flag speeds up both
 * spawns; hard starts already warned, and easy never warns. The stage clears when the time runs
 * out or the mine dies.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.ButtonIcon;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage61.Intruder;
import jp.ne.valrevex.android.game.emono_hofuru.stage61.Mine61;
import jp.ne.valrevex.android.game.emono_hofuru.stage61.SpawnedItem;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage61Info extends StageInfo {
	private Mine61 mine;
	private int nextSpawnTime;
	private boolean warned;
	private SpawnedItem spawnedItem;
	private int fireTime;
	private ButtonIcon fireIcon;
	private boolean roastPlayed;
	
	private final void spawnItem() {
		// Drops at the midpoint between the mine and the right screen edge plus 60, then shifted
		// by nextSigned(50). For example, mine x=100 and right edge 500 give 360 before the shift.
		int x = MathUtil2.toInt(mine.getX() + (game.getScreenRightX() - mine.getX()) / 2) + 60;
		x += GameManager.getRandom().nextSigned(50);
		spawnedItem = new SpawnedItem(x, game.getScreenTopY());
		game.addCharacter(spawnedItem);
	}

	public Stage61Info() {
		super();

		stageTime = 1;
		unitKey = "unit_plate";
		startTime = 100000;
		stageType = 0;
		gasLineX = 0;
		gasLineY = 180;
		minY = -300;
		speed = 1.4;
		blockRange = new int[] { -2000, 2000 };
		modeIds = new int[] { 6, 1, 4, 3 };
		stageTitle = "limited";
		hasHeidan = true;
		message = game.getStageMessage(6);
		hasAttackMode = true;
	}

	@Override
	public int getAttackCode(int x, int y) {
		int code = 0;
		if (x != 0) {
			code =  10;
			if (x >= 25) {
				code =  11;
			}
		}
		return code;
	}

	@Override
	public boolean tryChangeAttackMode(int prevMode, int nextMode,int dx, int dy, boolean isFlick, boolean isPressing, boolean isMoving) {
		// A drained mine ignores all input, while still reporting the event as handled.
		if (mine.getEnergy() == 0) {
			return true;
		}
		// A touch on the enabled icon only toggles fire; it does not also turn the mine.
		if (fireIcon.isEnabled() && fireIcon.isTouched(prevMode, nextMode, false, true)) {
			fireIcon.setChecked(!fireIcon.isChecked());
			boolean fire = fireIcon.isChecked();
			mine.setFireBreathing(fire);
			if (fire) {
				game.playSound("fire");
			}
			return true;
		}
		// A horizontal drag against the current facing turns the mine. The fire sound replays only
		// if it turns while breathing fire; drags that change nothing return early.
		if ((dx > 0) && !mine.isDirRight()) {
			mine.setDirRight(true);
			if (!mine.isFireBreathing()) return true;
		} else if ((dx < 0) && mine.isDirRight()) {
			mine.setDirRight(false);
			if (!mine.isFireBreathing()) return true;
		} else {
			return true;
		}
		game.playSound("fire");
		return true;
	}

	@Override
	public boolean isStageCleared(int x, int y) {
		boolean isCleared = ((startTime - game.getTimer().getElapsedTime()) <= 0) || (mine.isDead());
		return isCleared;
	}
	@Override
	public void clearObjects() {
		// Stops the looping roast sound before the base class clears the objects, so it does not
		// keep playing.
		game.stopSound("roast");
		super.clearObjects();
	}
	@Override
	protected void updateStage(int t) {
		// after half of the time has passed, items and intruders come more often
		if (!warned && (difficulty != 0)) {
			// Remaining time under half of 100000 ms, so after 50 s. Setting fireTime to t+1 makes
			// the first extra item fall on the next frame.
			if ((startTime - game.getTimer().getElapsedTime()) < (startTime / 2)) {
				warned = true;
				fireTime = t + 1;
			}
		}
		if (t == 60) {
			spawnItem();
		} else {
			// The current item is replaced once it is destroyed or has fallen below y=100.
			if ((spawnedItem != null) && ((spawnedItem.getEnergy() == 0) || (100 < spawnedItem.getY()))) {
				spawnItem();
			}
			if (warned) {
				if (fireTime <= t) {
					spawnItem();
					// Extra items then come every 120 frames plus up to nextInt(60) more.
					fireTime = t + 120 + GameManager.getRandom().nextInt(60);
				}
			}
		}
		if (nextSpawnTime <= t) {
			// An intruder is skipped while the mine is taking damage, but the next time is still
			// scheduled.
			if (!mine.isDamaging()) {
				game.addCharacter(new Intruder(game.getScreenLeftX() - 40.0, GameManager.getRandom().nextRange(-20, MathUtil2.toInt(game.getScreenBottomY() + 30.0)), mine));
				game.playSound("nerau");
			}
			if (warned) {
				// The gap between intruders is 2 + nextInt(200) once warned, a fixed 200 on easy,
				// and otherwise 100 + nextInt(150).
				nextSpawnTime = t + 2 + GameManager.getRandom().nextInt(200);
			} else if (difficulty == 0) {
				nextSpawnTime = t + 200;
			} else {
				nextSpawnTime = t + 100 + GameManager.getRandom().nextInt(150);
			}
		}
		// roastPlayed makes the roast sound stop once, on the first frame the mine has no energy.
		if (!roastPlayed && (mine.getEnergy() == 0)) {
			roastPlayed = true;
			game.stopSound("roast");
		}
		// While the mine is damaged or drained, the icon is unchecked and disabled; it comes back
		// only when neither holds.
		if (mine.isDamaging() || (mine.getEnergy() == 0)) {
			fireIcon.setChecked(false);
		}
		fireIcon.setEnabled(!mine.isDamaging() && (mine.getEnergy() != 0));
	}
	@Override
	public void updateModeIconsPosition() {
		// Returns early until initStage has created the icon.
		if (fireIcon == null) return;
		ButtonWidget.arrange(game.getBaseDrawWidth() - 20, 2, 20, fireIcon);
	}

	@Override
	public double getZero() {
		return 10.0;
	}

	@Override
	public double getZero2() {
		return 0;
	}

	@Override
	public void initStage(ObjectList list, ObjectList addList, StageContext sa) {
		mine = (Mine61)sa.getMine();
		// The first intruder comes at frame 500. Hard moves it to 100 and starts warned with an
		// extra item at frame 20.
		nextSpawnTime = 500;
		if (difficulty == 2) {
			nextSpawnTime = 100;
			fireTime = 20;
			warned = true;
		}
		fireIcon = new ButtonIcon(new ImageResource("fire_icon.png"));
		addObject(fireIcon);
	}

}
