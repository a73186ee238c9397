/*
 * Runs a three-part boss stage made of an ArmBoss without a hand, a Turret and a Claw, linked arm
 * to turret to claw through setNext. initStage builds them, the spike walls and the attack button.
 * While active, updateStage calls appear() on all three once at sub-phase 50 and sets the player's
 * vertical speed on each call, until event 999 clears active. The attack button sends nine
 * HomingShots in a fan at the weak point of the nearest living part. Other touches aim boosts at
 * enemies or, in attack mode 3, at spike blocks. Only the claw's death clears the stage, while
 * adjustValue and adjustDrawY report on all three parts.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;
import terrain.Wall;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage69.Mine69;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import boss68.ArmBoss;

import boss69.HomingShot;
import boss69.Turret;
import boss69.Claw;

public class Stage69Info extends StageInfo {

	private Mine69 player;
	private ObjectList enemies;
	private boolean active;
	private IconButton attackButton;
	private ArmBoss arm;
	private Turret turret;
	private Claw claw;
	private boolean spawned;

	private final void addSpikeWall(ObjectList list1,ObjectList list2, int from, int to, int blockNum) {
		Block2 w = new Block2(from,to,blockNum);
		w.setColorRate(0.7, 0.7, 1.0);
		list2.add(w);
		Wall wall = new Wall(from,
				w.getY() - (w.getSizeH()/2),
				to-from,
				false);
		wall.setVisible(false);
		list1.add(wall);
	}
	@Override
	public int getAttackCode(int basicMoneyNum, int count) {
		// The loop body runs once, with i = 3. basicMoneyNum of 3 or more with player energy left
		// gives 11 and anything else gives 0; for example, 2 gives 0.
		for (int i = 3; i <= 3; i++) {
			if (i <= basicMoneyNum) {
				if (player.getEnergy() == 0) {
					break;
				}
				return 11;
			}
		}
		return 0;
	}

	@Override
	public boolean tryChangeAttackMode(int pushX, int pushY, int pushedDrawX, int pushedDrawY, boolean noTouch, boolean doLongTouch, boolean makeWireShot) {
		if (super.tryChangeAttackMode(pushX, pushY, pushedDrawX, pushedDrawY, noTouch, doLongTouch, makeWireShot)) {
			return true;
		}
		if (attackButton.contains(pushX, pushY)) {
			attackButton.setEnabled(false);
			// aim at the nearest living part
			Enemy2 target = null;
			// Strict comparisons keep the first of equal distances in the order arm, turret, claw.
			// A part at a getDistance2 of 100000000 or more is never picked.
			double min = 100000000l;
			if (0 < arm.getEnergy()) {
				double d = player.getDistance2(arm.getWeakPoint());
				if (d < min) {
					min = d;
					target = arm;
				}
			}
			if (0 < turret.getEnergy()) {
				double d = player.getDistance2(turret.getWeakPoint());
				if (d < min) {
					min = d;
					target = turret;
				}
			}
			if (0 < claw.getEnergy()) {
				double d = player.getDistance2(claw.getWeakPoint());
				if (d < min) {
					min = d;
					target = claw;
				}
			}
			// With no part chosen the touch is not consumed, though the button is already
			// disabled.
			if (target == null) {
				return false;
			}
			GameObject weakPoint = target.getWeakPoint();
			if (weakPoint.getEnergy() == 0) {
				game.playSound("beep");
				return true;
			}
			// Shuffling 0 to 8 gives each of the nine shots its own 15-degree slot, in random
			// order.
			ObjectList deg = new ObjectList();
			for (int i = 8; i >= 0; i--) {
				deg.add(i);
			}
			ObjectList sorted = MathUtil.shuffle(deg);

			RandomSource r = GameManager.getRandom();
			double size2 = (sorted.size() - 1) * 0.5;
			// size2 is 4, so degree2 is -90 + 60 = -30 degrees. Slot d points at -30 - 15d, which
			// gives -30 down to -150 degrees, a 120-degree fan around -90.
			double degree2 = - Math.PI/2 + size2 * (Math.PI*15 / 180);
			double defaultX = weakPoint.getX();
			double defaultY = weakPoint.getY();
			for (int i = sorted.size() - 1; i >= 0; i--) {
				double d = (Integer)sorted.get(i);
				double degree = degree2 - d * (Math.PI*15 / 180);
				// Each angle gets a jitter of nextSignedInt(100)/10000 radians and a length of 300
				// plus nextInt(100). The shot is created 500 further out along the same direction,
				// with the nearer point as its next pair of coordinates.
				degree +=(r.nextSignedInt(100)/10000.0 );
				int length = 300 + r.nextInt(100);
				double g = MathUtil.cos(degree);
				double r2 = MathUtil.sin(degree);
				double bulletX = (defaultX + (length*g));
				double bulletY = (defaultY + (length*r2));
				player.setBullet(new HomingShot(bulletX+ 500*g, bulletY + 500*r2, bulletX,bulletY,i*3, weakPoint));
			}
			return true;
		}

		GameObject f = game.getObjectAt(pushedDrawX, pushedDrawY);
		int mode = player.getAttackMode();
		// A spike block is looked up only when getObjectAt found nothing, so a touched living
		// object keeps priority.
		if ((mode == 3) && (f == null)) {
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
		// A boost that does not start leaves the touch unconsumed.
		if (player.boost(pushedDrawX, pushedDrawY, target, null)) {
			if ((target == null) || (mode != 3)) {
				String se = null;
				if (mode == 1) {
					se = "pikin";
				} else {
					se = (target == null)? getNerauName(): getNerauKey();
				}
				game.playSound(se);
			}
			return true;
		}
		return false;
	}
	@Override
	public boolean isStageCleared(int death1st, int cleared) {
		return (claw.isDead());
	}

	@Override
	public int adjustValue(int base) {
		if (claw.isDead()) {
			return 3;
		}
		if (turret.isDead()) {
			return 2;
		}
		if (arm.isDead()) {
			return 1;
		}
		return 0;
	}

	@Override
	protected void updateStage(int subPhase) {
		if (!active) {
			return;
		}
		// The spawned flag limits appear() to a single call even if sub-phase 50 comes up again.
		if (!spawned && (subPhase == 50)) {
			arm.appear();
			turret.appear();
			claw.appear();
			spawned = true;
		}
		// This is reapplied on every active call, so the player's vertical speed stays at 0.1
		// until event 999.
		player.setSpeedY(0.1);
	}
	
	@Override
	public GameObject getMainTarget() {
		return claw;
	}

	@Override
	public void  updateModeIconsPosition() {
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
	public int adjustDrawY(Graphics graphics, int base) {
		// Paints the three energy bars and leaves the draw y unchanged.
		claw.paintEnergy(graphics);
		turret.paintEnergy(graphics);
		arm.paintEnergy(graphics);
		return base;
	}
	
	@Override
	public void initStage(ObjectList list1, ObjectList list2, StageContext stageContext) {
		enemies = list2;
		player = (Mine69)stageContext.getMine();
		player.setState(1);
		player.setSpearStockMax(8);
		player.resetBladeStockNum();
		// The parts sit at x -500, -1100 (with the turret at y -600) and -1500.
		claw = new Claw(-500,true);
		stageContext.addEnemy(claw);
		turret = new Turret(-500 - 600,-600);
		turret.setNext(claw);
		stageContext.addEnemy(turret);
		arm = new ArmBoss(-500-1000, false);
		arm.setNoHand();
		arm.setNext(turret);
		stageContext.addEnemy(arm);
		active = true;
		addSpikeWall(list1,list2,-5000,-5000 + 1200, 10);
		addSpikeWall(list1,list2,-3500,-3500 + 1500, 12);
		addSpikeWall(list1,list2,-1800,-1800 + 1200, 7);
		addSpikeWall(list1,list2,300,300 + 800, 8);
		addSpikeWall(list1,list2,1300,1300 + 1200, 7);
		addSpikeWall(list1,list2,2800,2800 + 2100, 11);
		arm.setBlockList(list2,false);
		setupModeIcons(4,0);

		attackButton = new IconButton(new ImageResource("corp_attack_icon.png").getScaledImage(90,90));
		attackButton.setFramed(true);
		addObject(attackButton);
	}
	@Override
	public void onEvent(int code) {
		switch(code) {
		case 999:
			// After this, updateStage does nothing, so appear() is no longer called from it and
			// the player's speed is no longer set.
			active = false;
			arm.setReady();
			turret.setReady();
			claw.setReady();
			GameManager.getAudio().play(stageTitle, true);
			break;
		}
	}

	public Stage69Info() {
		super();
		stageId = 2;
		clearCount = 11;
		stageType = 1;
		gasLineX = 100;
		gasLineY = -800;
		gravity = -800;
		scoreBonus =  -500;
		coinBonus =  -700;
		enemyLimit = 50;
		drawDistance = 120;
		modeIds = new int[]{6, 1};
		blockRange = new int[] {-4200, 4200};

		message = game.getMessageText(0);
		hasRetreat = true;
		hasWire = true;
		hasSpecial = true;
		hasSpeedBoost = true;
		isFinished = true;
		hasScroll = false;
		hasSupplyDrop = true;
		hasHeidan = true;
		stageTitle = "kemono";
	}
}
