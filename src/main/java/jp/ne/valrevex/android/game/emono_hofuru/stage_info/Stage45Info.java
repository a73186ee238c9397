/*
 * Runs a boss fight in which touches either press one of two ability buttons or become attacks on
 * the boss. initStage must run first: it links the player to the boss, lays out the ground and
 * creates both buttons, which stay hidden until event 999 shows them. Each update counts down
 * phaseTimer, the spear's cooldown, and enables each button from that timer or the player's
 * ice-punch state. The stage ends as soon as either the player or the boss has no energy left.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage45.BossEnemy45;
import jp.ne.valrevex.android.game.emono_hofuru.stage45.IceBullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage45.Mine45;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage45Info extends StageInfo {
	private BossEnemy45 boss;
	private Mine45 mine;
	private IconButton icePunchButton;
	private IconButton spearButton;
	private ObjectList blockList;
	private ImageResource hitIcon;
	private ImageResource pointImage;
	/**
	 * Frames left before the spear button is enabled again; zero means ready.
	 */
	private int phaseTimer;
	
	public Stage45Info() {
		stageId = 2;
		stageType = 2;
		gasLineX = 100;
		gasLineY = -10;
		gravity = -1000;
		minY = -400;
		scoreBonus = -200;
		coinBonus = -400;
		enemyLimit = 20;
		drawDistance = 88;
		blockRange = new int[]{-20000, 20000};
		modeIds = new int[]{6,1,4,5};
		maxScale = 1.8;
		clearKey = "Cleared";
		hasRetreat = true;
		stageTitle = "armor";
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		return (x==0) ? 1 : 10;
	}
	
	@Override
	public boolean tryChangeAttackMode(int screenX,
									   int screenY,
									   int x,
									   int y,
									   boolean isPress,
									   boolean isDrag,
									   boolean isRelease)
	{
		// The buttons are only created in initStage, so touches before that are not handled;
		// spearButton is assumed to exist whenever icePunchButton does.
		if (icePunchButton == null) {
			return false;
		}
		//ボタンなら押した
		if (icePunchButton.isPressed(screenX, screenY)) {
			mine.setIcePunchMode(true);
			return true;
		}
		// Each of the 11 bullets starts 50 units beyond a randomly chosen side of the screen and
		// 100 above its top. It is aimed 300 units above the boss's position at the moment of the
		// press.
		if (spearButton.isPressed(screenX, screenY)) {
			RandomSource r = GameManager.getRandom();
			int count = 11;
			for(int i = 0;i < count;i++) {
				double bx;
				if (r.nextInt(2) == 0) {
					bx = super.game.getScreenRightX() + 50.0;
				}else {
					bx = super.game.getScreenLeftX() - 50.0;
				}
				double by = super.game.getScreenTopY() - 100.0;
				IceBullet bullet = new IceBullet(boss);
				bullet.setCourse(bx, by, boss.getX(), boss.getY()-300);
				mine.setBullet(bullet);
			}
			// Sets the cooldown: 2000 frames normally, 50 on difficulty 0 and 4000 on difficulty
			// 2.
			phaseTimer = 2000;
			switch(difficulty) {
				case 0:
					phaseTimer = 50;
					break;
				case 2:
					phaseTimer = 4000;
					break;
			}
			return true;
		}

		//ボタンでなければ攻撃(攻撃方向は必要なし)
		GameObject target = null;
		// Until the battle starts, no target is picked and the touch only moves the player;
		// afterwards a touched enemy is swapped for its weak point.
		if (boss.isBattleStarted()) {
			target = super.game.getObjectAt(x,y);
			//敵なら弱点を攻撃する
			if (target instanceof Enemy2) {
				target = ((Enemy2)target).getWeakPoint();
			}
		}
		mine.setInput(x, y, target);
		return true;
	}
	
	@Override
	public boolean isStageCleared(int frameCount, int enemyDefeatCount) {
		// This is true when either side has run out of energy, so losing ends the stage as well as
		// winning.
		return ((mine.getEnergy() == 0) 
				|| (boss.getEnergy() == 0));
	}
	
	@Override
	public int adjustValue(int direction) {
		return (direction == 0) ? 0 : 1;
	}

	@Override
	public void clearObjects() {
		if (icePunchButton != null) {
			icePunchButton.setVisible(false);
		}
		super.clearObjects();
	}

	@Override
	protected void updateStage(int tick) {
		if (phaseTimer > 0) {
			phaseTimer--;
		}
		// Once the boss is weakened, any cooldown under 700 frames is skipped, except on
		// difficulty 2. For example, 650 frames left becomes 0 at once.
		if (boss.isWeakened()) {
			if (phaseTimer < 700) {
				if (difficulty != 2) {
					phaseTimer = 0;
				}
			}
		}
		icePunchButton.setEnabled(mine.isIcePunchModeAvailable());
		spearButton.setEnabled(phaseTimer==0);
	}
	
	@Override
	public GameObject getBoss() {
		return boss;
	}
	@Override
	public int paintSupplyAndHints(Graphics g, int scoreX, int scoreY){
		if (icePunchButton.isVisible()) {
			int WIDTH = icePunchButton.getWidth()-20;
			int posX = icePunchButton.getCenterX() - WIDTH/2;
			int posY = icePunchButton.getTop() 
					+ icePunchButton.getHeight() + 5;
			double gauge = mine.getIcePunchCountRate();
			int w = MathUtil2.toInt(WIDTH * gauge);
			// The gauge blinks every two frames while ice-punch mode is on and the gauge is below
			// 0.3. It uses the plain gauge colour while not full. When full it pulses: the green
			// channel runs from 128 to 255 as |sin| repeats every 120 frames.
			g.setColor((mine.isIcePunchMode() && (gauge < 0.3)) ?
					(((super.frameCount % 4) < 2) ? Color.BLINK_ON : Color.BLINK_OFF) :
					((gauge < 1.0) ?
					(StageContext.GAUGE_COLOR) :
					(new Color(255, MathUtil2.toInt(MathUtil.abs(MathUtil.sin(super.frameCount * Math.PI / 120.0)) * 127.0) + 128, 0))));
			g.fillRect(posX,posY, w, 8);
			g.setColor(Color.GAUGE_FRAME);
			g.drawRect(posX,posY, WIDTH, 8);
		}
		if (boss.isCharging()) {
			// The red arc sweeps chargeRate × 360 degrees from the top, so a rate of 0.25 draws a
			// quarter circle.
			int angle = MathUtil2.toInt(boss.getChargeRate() * 360.0);
			g.setColor(new Color(255, 0, 0, 150));
			int bx = super.game.getBaseDrawWidth();
			g.fillArc(bx - 150, 300, 120, 120, 90, angle);
			// The icon alternates every 4 frames between the point image alone and the hit icon
			// with the point image 10 pixels lower.
			if ((super.frameCount % 8) < 4) {
				g.drawImage(pointImage, bx-100, 345);
			} else {
				g.drawImage(hitIcon, bx-120, 330);
				g.drawImage(pointImage, bx-100, 355);
			}
		}
		return scoreX;
	}
	@Override
	public void updateModeIconsPosition() {
		super.updateModeIconsPosition();
		if (icePunchButton != null) {
			ButtonWidget.layoutFromRight(super.game.getBaseDrawWidth() - 10, 5, 10, icePunchButton, spearButton);
		}
	}
	
	@Override
	public void initStage(ObjectList actor,
				   ObjectList background,
				   StageContext stageContext) {
		mine = ((Mine45)game.getMine());
		boss = new BossEnemy45(- 500.0,-10.0, true);
		boss.setActive(false);
		game.addFieldObject(boss);
		mine.setBoss(boss);
		blockList = new ObjectList();
		if (difficulty != 0) {
			// The spear starts on a 1200-frame cooldown, except on difficulty 0, where it is
			// usable at once.
			phaseTimer = 2_000 - 800;
		}
		// 円周率の各桁から足場の幅を決め、右端から左へ並べる
		double r = Math.PI;
		// Each step reads the integer part of r as a digit and shifts the next one up. Starting
		// from π it gives 3, then 1. A digit of 3 gives a block 900 wide (20000 down to 19100)
		// with third argument 2. A digit of 0 still gives width 300, and digits over 4 are capped
		// at 1200. Every step moves max left by at least 300, so the loop ends once max reaches
		// -20000.
		int max = blockRange[1];
		while (blockRange[0] < max) {
			int height = MathUtil2.toInt(r);
			r = (r - height) * 10;
			if(r == 0) {
				r = Math.PI;
			}
			int count = (height < 1) ? 1 : (4 < height) ? 4 : height;
			int i = max - 300 * count;
			Block2 block = new Block2(i, max, MathUtil2.toInt(height / 3)+1);
			blockList.add(block);
			game.addBackgroundObject(block);
			max = i;
		}
		hitIcon = new ImageResource("hit_icon.png");
		pointImage = new ImageResource("point.png");
		icePunchButton = new IconButton(new ImageResource("ice_punch_icon.png"));
		addObject(icePunchButton);
		spearButton = new IconButton(new ImageResource("spear_icon.png"));
		addObject(spearButton);
	}
	
	@Override
	public void onEvent(int code) {
		switch(code) {
		case 999:
			boss.setReady();
			icePunchButton.setVisible(true);
			spearButton.setVisible(true);
			break;
		}
	}
}
