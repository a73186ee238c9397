/*
 * Runs a stage where the Mine62 player faces a boss guarded by a gate while winged slimes keep
 * spawning from the left of the screen. initStage takes the player from the context and places the
 * gate, boss, laser, a bush and three icon buttons. tryChangeAttackMode routes taps to the icons
 * or to attacks. updateStage spawns slime waves keyed on its progress argument and greys the
 * charge icon. endStage serves both the player-death path and onVictory: it sets cleanupDone,
 * which halts spawning, makes living slimes retreat, and stops audio and the timer. boss, gate and
 * mine are assigned only in initStage, so the methods that read them need it to have run first.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Bullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage62.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.stage62.Gate;
import jp.ne.valrevex.android.game.emono_hofuru.stage62.Laser;
import jp.ne.valrevex.android.game.emono_hofuru.stage62.Mine62;
import jp.ne.valrevex.android.game.emono_hofuru.stage62.WingSlime;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Bush;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage62Info extends StageInfo{

	private Boss boss;
	private Gate gate;
	private Mine62 mine;

	private IconButton axIcon;
	private IconButton bowIcon;
	private IconButton axChargeIcon;
	private boolean cleanupDone;
	private boolean inputLocked;

	private int nextSpawnX;

	public Stage62Info() {
		super();
		this.stageType = 0;
		this.clearCount = 2;
		this.gasLineX = 30;

		this.speed = 1.2;
		this.blockRange = new int[] { -2000, 2000 };
		this.modeIds = new int[] { 1, 5 };
		this.stageTitle = "stage6";
		this.message = game.getMessageText(10);
		this.hasAttackMode = true;
		this.hasFlyEnemies = true;
		this.hasHeidan = true;
	}

	/**
	 * Returns 1 once the gate's energy is zero, else 11 once the boss's is zero, else 0. The gate
	 * is checked first, so 1 wins when both are zero.
	 */
	@Override
	public int getAttackCode(int wx, int wy) {
		if ((gate.getEnergy() == 0)) {
			return 1;
		}
		if (boss.getEnergy() == 0) {
			return 11;
		}
		return 0;
	}

	@Override
	public String getMessage(int count, int destD) {
		if(mine.getEnergy() == 0){
			return GameManager.getTextSource().getText("tweet_text62bad");
		}
		return super.getMessage(count, destD);
	}
	/**
	 * 攻撃モードの変更
	 */
	@Override
	public boolean tryChangeAttackMode(int inputX, int inputY, int wx, int wy,
			boolean keyUpdated, boolean attackClicked,boolean escClicked) {
		// Any of these cases swallows the input by returning true with no effect: icons not yet
		// created, player, boss or gate out of energy, or input locked by onVictory.
		if (axIcon == null || mine.getEnergy() == 0 || boss.getEnergy() == 0 || gate.getEnergy()==0 || inputLocked) {
			return true;
		}
		// Icon hits are tested before any attack, so a tap on an icon never also attacks. The ax
		// icon switches to bow mode and hides the ax and charge icons; the bow icon reverses this.
		if (this.axIcon.contains(inputX, inputY)) {
			this.axIcon.setVisible(false);
			axChargeIcon.setVisible(false);
			this.bowIcon.setVisible(true);
			mine.setBowMode();
			// 変更
			game.playSound("dosu");
		} else if (bowIcon.contains(inputX, inputY)) {
			this.axIcon.setVisible(true);
			axChargeIcon.setVisible(true);
			this.bowIcon.setVisible(false);
			mine.setAxMode();
			// 変更
			game.playSound("dosu");
		} else if (axChargeIcon.contains(inputX, inputY)) {
			// The charge is spent only when the player reports it available; otherwise the tap
			// just beeps.
			if (mine.isAxChargeAvailable()) {
				mine.chargeAx();
				game.playSound("set");
			} else {
				game.playSound("beep");
			}

		}else if (axIcon.isVisible()) {
			//斧で攻撃
			if(mine.attack(0, 0)){
				// On a successful ax attack, a type-1 bullet is placed on the boss's current weak
				// point and handed to the player.
				Bullet bullet = new Bullet(16, 16, mine);
				bullet.setType(1);
				GameObject weakPoint = boss.getWeakPoint();
				bullet.setXY(weakPoint.getX(), weakPoint.getY());
				mine.setBullet(bullet);
			}
		}
		else if(mine.getX() > wx){
			mine.attack(wx, wy);
		}
		else{
			//射程外
			game.playSound("beep");
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int countX, int relX) {
		// Any one of boss, gate or player being dead enough ends the stage.
		return boss.isDeadEnough() || gate.isDeadEnough() || mine.isDeadEnough();
	}

	@Override
	protected void updateStage(int ii) {
		// While the player stays at zero energy, endStage runs again on every update.
		if(mine.getEnergy() == 0){
			endStage();
		}
		if (nextSpawnX <= ii && !cleanupDone) {
			RandomSource rand = GameManager.getRandom();
			int randomCount = 1;
			// Past 2000 a wave may grow. At ii = 3000, (3000 - 2000) / 500 is 2 by integer
			// division, so one to three slimes spawn.
			if (2000 < ii) {
				randomCount += rand.nextInt(MathUtil2.round((ii - 2000) / 500) + 1);
			}
			double px = game.getScreenLeftX();
			double random = 0.4;
			// At ii = 1000 on difficulty 2 the base becomes 0.4 + 1000/1800 ≈ 0.956. Each slime
			// then adds 0 to 0.39 in the loop below.
			if (difficulty == 1) {
				random += ((double) ii / 2000d);
			} else if (difficulty == 2) {
				random += ((double) ii / 1800d);
			}
			for (int i = randomCount - 1; i >= 0; i--) {
				double rr = random + ((double) rand.nextInt(40) / 100d);
				int d = -rand.nextInt(100);
				// Each slime starts 50 to 149 units left of the screen's left edge, at y -90.
				WingSlime wingSlime = new WingSlime(px + d - 50, -90, rr);
				game.addEnemy(wingSlime);
			}
			// The next wave comes 80 to 219 further along ii.
			nextSpawnX += (80 + rand.nextInt(140));
		}
		//axChargeIcon
		if(axChargeIcon.isVisible()){
			axChargeIcon.setGrayed(!mine.isAxChargeAvailable());
		}
	}

	@Override
	public GameObject getBoss() {
		return boss;
	}

	@Override
	public double getZero2() {
		return -140d;
	}


	@Override
	public void initStage(ObjectList stageObjects, ObjectList stoneImages,StageContext game) {
		// Uses the context parameter, which must supply a Mine62 player.
		mine = (Mine62)game.getMine();
		mine.setAxModeX(gasLineX);
		mine.setY(-mine.getSizeH()/2);
		nextSpawnX = 10;

		gate = new Gate(160);
		game.addStageObject(gate);

		boss = new Boss(140,gate);
		game.addEnemy(boss);

		Laser laser1 = new Laser(260);
		game.addStageObject(laser1);

		mine.setTarget(boss);

		ImageResource tree = new ImageResource("forest_tree_150.png");
		int w = tree.getWidth()/2;
		// Halves the tree image's width and divides its height by 2.5, rounded.
		tree.resize(w, MathUtil2.round(tree.getHeight()/2.5));
		Bush bush = new Bush(-280,0,true,tree);
		game.addStageObject(bush);

		//斧アイコン
		axIcon = new IconButton(new ImageResource("ax_icon.png"));
		axIcon.setVisible(true);
		addObject(axIcon);
		//bowIcon
		bowIcon = new IconButton(new ImageResource("bow_icon.png"));
		addObject(bowIcon);
		//axChargeIcon
		axChargeIcon = new IconButton(new ImageResource("ax_charge_icon.png"));
		axChargeIcon.setVisible(true);
		addObject(axChargeIcon);
	}

	@Override
	public void updateModeIconsPosition() {
		if(axIcon == null){
			return;
		}
		// Lays out the ax and charge icons in a row near the bottom-left corner. The bow icon is
		// then placed exactly over the ax icon so the two swap in place.
		ButtonWidget.layoutRow(10,game.getBaseDrawHeight() - axIcon.getHeight() - 10,20,axIcon,axChargeIcon);
		axIcon.setPosition(10, game.getBaseDrawHeight() - axIcon.getHeight() - 10);
		bowIcon.setPosition(axIcon.getX(),axIcon.getY());
	}

	//入力を止めてステージを終える
	public void onVictory() {
		inputLocked = true;
		endStage();
	}

	public void endStage() {
		cleanupDone = true;
		boss.stopAction();
		ObjectList enemies = game.getEnemies();
		int size = enemies.size();
		// Only WingSlimes that still have energy are told to retreat; other enemies, including the
		// boss, are left as they are after stopAction.
		for (int i = size - 1; i >= 0; i--) {
			GameObject g = (GameObject) enemies.get(i);
			int e = g.getEnergy();
			if (e > 0) {
				if (g instanceof WingSlime) {
					((WingSlime) g).retreat();
				}
			}
		}
		GameManager.getAudio().stopAll();
		game.getTimer().stop();
	}
}
