/*
 * Runs a one-boss stage built around the player's Mine67 and a GuardBoss. The constructor sets the
 * stage constants. initStage then fetches the player, adds the boss, lays tinted hazard blocks and
 * creates a dodge toggle button, and the other methods use those fields without null checks.
 * Touches go to tryChangeAttackMode, which toggles dodging or aims a boost at a touched enemy.
 * updateStage and paintSupplyAndHints keep the dodge button and its gauge in step with the
 * player's dodge state.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage67.Mine67;
import jp.ne.valrevex.android.game.emono_hofuru.stage67.GuardBoss;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage67Info extends StageInfo {

	private IconButton dodgeButton;
	private Mine67 mine;
	private GuardBoss boss;
	
	private final void addHazard(ObjectList objectList, int from, int to, int blockNum) {
		Block2 block = new Block2(from,to,blockNum);
		block.setColorRate(0.7, 0.7, 1.0);
		objectList.add(block);
	}
	@Override
	public int getAttackCode(int backFlame, int stay) {
		if ((backFlame == 0) || (mine.getEnergy() == 0)) {
			return 0;
		}
		return 11;
	}
	@Override
	public boolean tryChangeAttackMode(int pushX, int pushY, int pushedDrawX, int pushedDrawY, boolean noTouch, boolean doLongTouch, boolean makeWireShot) {
		if (super.tryChangeAttackMode(pushX, pushY, pushedDrawX, pushedDrawY, noTouch, doLongTouch, makeWireShot)) {
			return true;
		}
		if (dodgeButton.contains(pushX, pushY)) {
			mine.setDodging(!mine.isDodging());
			return true;
		}
		GameObject f = game.getObjectAt(pushedDrawX, pushedDrawY);
		if (!((f instanceof Enemy2) || (f instanceof Enemy))) {
			return false;
		}
		GameObject target = f;
		if (f instanceof Enemy2) {
			target = ((Enemy2)f).getWeakPoint();
		}
		if (mine.boost(pushedDrawX, pushedDrawY, target, null)) {
			int mode = mine.getAttackMode();
			// A sound plays only for a started boost, and never in attack mode 3 when there is a
			// target.
			if ((target == null) || (mode != 3)) {
				game.playSound((target == null)? getNerauName(): getNerauKey());
			}
		}

		return true;
	}
	@Override
	public boolean isStageCleared(int death1st, int cleared) {
		return ((mine.getGas() == 0) || boss.isDead());
	}

	@Override
	public int adjustValue(int base) {
		return (base == 0)? 0: 1;
	}

	@Override
	public GameObject getMainTarget() {
		return boss;
	}

	@Override
	protected void updateStage(int subPhase) {
		if (dodgeButton != null) {
			dodgeButton.setEnabled(mine.canDodge());

		}
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int phase, int scale) {
		// Draws only in game phase 2. With a 90-wide button the bar is 70 wide, starts 35 left of
		// the button centre and 13 above its top, and a dodge rate of 0.5 fills 35 of it. While
		// dodging below a rate of 0.2 it shows ALERT for two frames out of every four.
		int margin = 10;
		if (game.getPhase() != 2) {
			return phase;
		}
		super.paintSupplyAndHints(g, phase, scale);
		int w = dodgeButton.getWidth() - (margin*2);
		int x = dodgeButton.getCenterX() - (w / 2);
		int y = dodgeButton.getY() - (3 + margin);
		double lifeRate = mine.getDodgeCountRate();
		int nagasa = w;
		int best = MathUtil2.toInt(nagasa * lifeRate);
		g.setColor(mine.isDodging()? ((lifeRate < 0.2)&&(frameCount % 4 < 2))? Color.ALERT: Color.ACTIVE: StageContext.IDLE_COLOR);
		g.fillRect(x, y, best, margin - 2);
		g.setColor(Color.OUTLINE);
		g.drawRect(x, y, nagasa, margin - 2);
		return phase;
	}
	
	@Override
	public void  updateModeIconsPosition() {
		if (dodgeButton == null) {
			return;
		}
		int sp = 20;
		int first = 20;
		ButtonWidget.arrangeRight(game.getBaseDrawWidth() - first,first, sp, modeIcons[0],
				  dodgeButton);

		for (int i = modeIcons.length-1; i > 0; i--) {
			if (modeIcons[i] != null) {
				modeIcons[i].setPosition(modeIcons[0].getX(),modeIcons[0].getY());
			}
		}
	}

	
	@Override
	public void initStage(ObjectList list1, ObjectList list2, StageContext stageContext) {
		mine = (Mine67)stageContext.getMine();
		boss = new GuardBoss(-100,0, true);
		stageContext.addEnemy(boss);
		// block sizes and gaps follow the successive digits of pi
		int totalDX = blockRange[1] + 100;
		double halfR = Math.PI;
		double sinR = Math.PI;
		while(blockRange[0] < totalDX) {
			int half = MathUtil2.toInt(halfR);
			int sin = MathUtil2.toInt(half/2);
			sinR = (halfR - half)*10;
			// Resetting an exact zero remainder to pi keeps the later steps from all producing
			// zero.
			if (sinR == 0) {
				sinR = Math.PI;
			}
			int digit = MathUtil2.toInt(sinR);
			int next = digit;
			if (next < 4) {
				next += 4;
			}
			next *= 300;
			halfR = (sinR - digit)*10;
			if (halfR == 0) {
				halfR = Math.PI;
			}
			// A half below 2 gives size 0, so no block is added, but the gap is still consumed.
			if (sin != 0) {
				sin+=2;
				addHazard(list2, totalDX - next, totalDX, sin);
			}
			totalDX-= next;
		}
		setupModeIcons(4,3);

		dodgeButton = new IconButton(new ImageResource("meat_upper_guard_icon.png").getScaledImage(90,90));
		dodgeButton.setFramed(true);
		addObject(dodgeButton);
	}
	@Override
	public void onEvent(int code) {
		switch(code) {
		case 999:
			boss.setReady();
			GameManager.getAudio().play(stageTitle, true);
			break;
		}
	}

	public Stage67Info() {
		super();
		clearCount = 11;
		stageType = 1;
		gasLineX = 500;
		gasLineY = -10;
		gravity = -1000;
		scoreBonus = 200;
		coinBonus = -200;
		enemyLimit = 20;
		drawDistance = 120;
		modeIds = new int[]{6, 1, 5};

		message = game.getMessageText(0);
		hasRetreat = true;
		hasWire = true;
		hasSpeedBoost = true;
		isFinished = true;
		hasScroll = false;
		hasSupplyDrop = true;
		hasHeidan = true;
		hasModeIds = false;
		stageTitle = "hammer";
	}
}
