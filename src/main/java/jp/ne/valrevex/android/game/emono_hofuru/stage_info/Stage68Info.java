/*
 * Runs a boss stage with an ArmBoss, its SideHand helper and six spike walls, each a visible
 * Block2 in list2 backed by an invisible Wall in list1. initStage creates these and starts an
 * intro in which updateStage steps zoomRate, scoreBonus and coinBonus toward fixed values before
 * the boss acts. Event 999 ends the intro and readies every actor. The attack button fires six
 * Bullets at the boss's weak point. The stage clears on empty gas or when either boss part dies,
 * and a dead hand changes the attack code and the message.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;
import terrain.Wall;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage68.Mine68;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import boss68.Bullet;
import boss68.ArmBoss;
import boss68.SideHand;

public class Stage68Info extends StageInfo {

	private Mine68 player;
	private ObjectList enemies;
	private IconButton attackButton;
	private ArmBoss armBoss;
	private SideHand hand;
	private boolean active;//開始アニメーション中
	/**
	 * 0 while the intro steps run, and 1 once the boss has started acting.
	 */
	private int phase;

	private final void addSpikeWall(ObjectList list1,ObjectList list2, int from, int to, int blockNum) {
		Block2 w = new Block2(from,to,blockNum);
		w.setColorRate(0.7, 0.7, 1.0);
		list2.add(w);
		// The wall spans the block's x-range, with its y offset by half the block's height from
		// the block's y.
		Wall wall = new Wall(from,
				w.getY() - (w.getSizeH()/2),
				to-from,
				false);
		wall.setVisible(false);
		list1.add(wall);
	}
	@Override
	public int getAttackCode(int backFlame, int stay) {
		// Checked first, so a hand with no energy forces code 1 whatever backFlame is.
		if (hand.getEnergy() == 0) {
			return 1;
		}
		if ((backFlame == 0) || (player.getEnergy() == 0)) {
			return 0;
		}
		return 11;
	}
	@Override
	public String getMessage(int basicMoneyNum, int count) {
		if (hand.getEnergy() == 0) {
			String caption = GameManager.getResource().getString("tweet_text68bad");
			return caption;
		}
		return super.getMessage(basicMoneyNum, count);
	}

	@Override
	public boolean tryChangeAttackMode(int pushX, int pushY, int pushedDrawX, int pushedDrawY, boolean noTouch, boolean doLongTouch, boolean makeWireShot) {
		if (super.tryChangeAttackMode(pushX, pushY, pushedDrawX, pushedDrawY, noTouch, doLongTouch, makeWireShot)) {
			return true;
		}
		if (attackButton.contains(pushX, pushY)) {
			// The button is disabled on press. A weak point with no energy only beeps, yet the
			// touch still counts as consumed.
			attackButton.setEnabled(false);
			GameObject weakPoint = armBoss.getWeakPoint();
			if (weakPoint.getEnergy() == 0) {
				game.playSound("beep");
				return true;
			}
			double bulletY = game.getScreenTopY();
			// Bullets start at the screen top. The left ones sit at weak point x minus 770, 580
			// and 390, and the right ones at plus 300, 440 and 580. The fourth argument is 0 for
			// the left group and 1 for the right.
			for (int i = 0; i < 3; i++) {
				double bulletX = weakPoint.getX() - 200 - ((3 - i) * 190);
				player.setBullet(new Bullet(bulletX, bulletY, i, 0, weakPoint));
			}
			for (int i = 0; i < 3; i++) {
				double bulletX = weakPoint.getX() + 300 + (i * 140);
				player.setBullet(new Bullet(bulletX, bulletY, i, 1, weakPoint));
			}

			game.playSound("bash");
			return true;
		}

		GameObject f = game.getObjectAt(pushedDrawX, pushedDrawY);
		int mode = player.getAttackMode();
		// In attack mode 3, a spike block under the touch, searched from the end of the list,
		// replaces whatever getObjectAt found.
		if (mode == 3) {
			for (int i = enemies.size() - 1; i >=0; i--) {
				GameObject w = (GameObject)enemies.get(i);
				if (!(w instanceof Block2)) {
					continue;
				};
				if (w.isHit(pushedDrawX, pushedDrawY)) {
					f = w;
					break;
				}
			}
		}
		if (!((f instanceof Enemy2) || (f instanceof Enemy) || (f instanceof Block2))) {
			return false;
		}
		GameObject target = f;
		if (f instanceof Enemy2) {
			target = ((Enemy2)f).getWeakPoint();
		}
		if (player.boost(pushedDrawX, pushedDrawY, target, null)) {
			// Mode 1 plays pikin and other modes play the aiming sounds; a started boost at a
			// target in mode 3 stays silent.
			if ((target == null) || (mode != 3)) {
				String se = null;
				if (mode == 1) {
					se = "pikin";
				} else {
					se = (target == null)? getNerauName(): getNerauKey();
				}
				game.playSound(se);
			}
		}

		return true;
	}
	@Override
	public boolean isStageCleared(int death1st, int cleared) {
		return ((player.getGas() == 0)||armBoss.isDead() || hand.isDead());
	}

	@Override
	public int adjustValue(int base) {
		// Ignores base: gives 1 once the arm boss is dead, else 0.
		return armBoss.isDead()? 1: 0;
	}

	@Override
	protected void updateStage(int subPhase) {
		if (!active) {
			return;
		}
		switch(phase) {
		case 0:
			// intro: move the view step by step, then let the boss act
			if (100 < subPhase) {
				boolean ok = true;
				if (0.83 < zoomRate) {
					zoomRate -= 0.03;
					ok = false;
				}
				if (scoreBonus < 96) {
					scoreBonus += 2;
					ok = false;
				}
				if (-346 < coinBonus) {
					coinBonus  -= 2;
					ok = false;
				}
				if (ok) {
					armBoss.startAction();
					phase = 1;
				}
			}
			break;
		case 1:
			// Reads the game's own sub-phase, not the argument.
			if (game.getSubPhase() == 101) {
				zoomRate = 0;
			}
			break;
		}
	}

	@Override
	public GameObject getMainTarget() {
		return armBoss;
	}

	@Override
	public void  updateModeIconsPosition() {
		// The base layout runs first. Icon 0 and the attack button are then rearranged, and every
		// other mode icon is stacked on icon 0.
		super.updateModeIconsPosition();
		if (attackButton == null)  {
			return;
		}
		int sp = 20;
		int first = 20;
		ButtonWidget.arrangeRight(game.getBaseDrawWidth() - first,first, sp, modeIcons[0],
				  attackButton);
		for (int i = 1; i < modeIcons.length; i++) {
			if (modeIcons[i] != null) {
				modeIcons[i].setPosition(modeIcons[0].getX(),modeIcons[0].getY());
			}
		}
	}

	
	@Override
	public void initStage(ObjectList list1, ObjectList list2, StageContext stageContext) {
		// list2 is kept so that mode-3 targeting can find the spike blocks added below.
		enemies = list2;
		player = (Mine68)stageContext.getMine();
		player.setSpearStockMax(8);
		player.resetBladeStockNum();
		hand = new SideHand(0,0);
		stageContext.addHelperEnemy(hand);
		armBoss = new ArmBoss(400, true);
		armBoss.setHand(hand);
		stageContext.addEnemy(armBoss);
		active = true;
		// Intro start values that updateStage steps toward their targets.
		zoomRate = 3.0;
		scoreBonus = -50;
		coinBonus = -200;
		addSpikeWall(list1,list2,-5000,-5000 + 1200, 10);
		addSpikeWall(list1,list2,-3500,-3500 + 1500, 12);
		addSpikeWall(list1,list2,-1800,-1800 + 1200, 10);
		addSpikeWall(list1,list2,300,300 + 800, 8);
		addSpikeWall(list1,list2,1300,1300 + 1200, 7);
		addSpikeWall(list1,list2,2800,2800 + 2100, 11);
		armBoss.setBlockList(list2, true);
		setupModeIcons(3,0);

		attackButton = new IconButton(new ImageResource("corp_attack_icon.png").getScaledImage(90,90));
		attackButton.setFramed(true);
		addObject(attackButton);
	}
	@Override
	public void onEvent(int code) {
		switch(code) {
		case 999:
			// Clearing active stops updateStage entirely, so phase 1's zoom reset no longer runs.
			// The camera jumps to the player and zoomRate is zeroed here instead.
			active = false;
			player.setReady();
			armBoss.setReady();
			hand.setReady();
			game.getViewCamera().lookAt(player.getX(),player.getY());
			GameManager.getAudio().play(stageTitle, true);
			zoomRate = 0.0;
			break;
		}
	}

	public Stage68Info() {
		super();
		clearCount = 11;
		stageType = 1;
		gasLineX = -700;
		gasLineY = -800;
		gravity = -800;
		enemyLimit = 20;
		drawDistance = 120;
		modeIds = new int[]{6, 1, 5};
		blockRange = new int[] {-5200, 5200};

		message = game.getMessageText(0);
		hasRetreat = true;
		hasWire = true;
		hasSpeedBoost = true;
		isFinished = true;
		hasScroll = false;
		hasSupplyDrop = true;
		hasHeidan = true;
		stageTitle = "jaw";
	}
}
