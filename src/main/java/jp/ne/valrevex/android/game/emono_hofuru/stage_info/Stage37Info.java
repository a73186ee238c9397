/*
 * Sets up a long side-scrolling stage whose course is built from hook trees running from x = 50 to
 * x = -19400, with vines and one big enemy above some of them. setupStage builds the course,
 * passes the tree list to the player object and creates an avoid button last. Until that button
 * exists, tryChangeAttackMode does nothing, and updateStage and the paint and layout methods
 * depend on it and on the player object. Touches on the button toggle the player's avoid state. On
 * each frame the button is enabled only while the player can avoid, and in phase 2 a gauge above
 * it shows the avoid count rate.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.Mine37;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.BigEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.Vine;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage37Info
		extends StageInfo {
	private IconButton avoidIcon;
	private ObjectList hookTrees;
	private Mine37 mine;
	
	public Stage37Info() {
		stageType = 1;
		blockRange = new int[] { -20000, 200 };
		modeIds = new int[] { 4, 1, 2 };
		gasLineY = -700;
		gravity = -600;
		minScale = 0.4;
		maxScale = 1.2;
		clearCount = 5;
		hasSpeedBoost = true;
		unitKey = "unit_enemy";
		stageTitle = "stage9";
		message = GameSession.getMessage(0);
	}
	
	/**
	 * Must run after hookTrees is created; each tree is added both to the field and to the list
	 * given to the player object.
	 */
	private final void addHookTree(int x, int y){
		Barrier b = new Barrier(x, y, true);
		GameSession.addFieldObject(b);
		hookTrees.add(b);
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		// x = y gives 11. Otherwise x above half of y gives 10, as with x = 5 and y = 8 (8/2 = 4 <
		// 5), while x = 3 with y = 8 gives 1.
		if (y == x){
			return 11;
		}//if
		if (MathUtil2.toInt(y / 2) < x){
			return 10;
		}//if
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int index, int keyState, int dummy, int y2,	boolean isPressed, boolean isDragged, boolean isReleased) {
		if (avoidIcon == null){
			return false;
		}//if
		// On a release over a still-pressed button, the call is replayed as a press at a point 10
		// units inside the button's corner, so it reaches the toggle branch below.
		if (isReleased){
			if (avoidIcon.isPressed()){
				return tryChangeAttackMode(avoidIcon.getX()+10, avoidIcon.getY()+10, 0, 0, true, false, false);
			}//if
			return false;
		}//if
		if (isPressed){
			// In this stage the first two arguments act as the touch point; a press on the button
			// flips avoid mode, and anything else goes to the base handling.
			if (avoidIcon.contains(index, keyState)){
				mine.setAvoid(!mine.isAvoiding());
				return true;
			}//if
		}//if
		return super.tryChangeAttackMode(index, keyState, dummy, y2,isPressed, isDragged, isReleased);
	}
	
	@Override
	protected void updateStage(int frame) {
		avoidIcon.setEnabled(mine.canAvoid());
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int x, int y) {
		if (GameSession.getPhase() != 2){
			return x;
		}//if
		// The result of the base call is ignored, and the original x is returned unchanged.
		super.paintSupplyAndHints(g, x, y);
		//paint avoid rate
		int width = avoidIcon.getWidth() - 20;
		int x1 = avoidIcon.getCenterX() - width / 2;
		int y1 = avoidIcon.getY() - 13;
		final int gaugeHeight = 8;
		double rate = mine.getAvoidCountRate();
		int w = MathUtil2.toInt(width * rate);
		if (mine.isAvoiding()) {			
			// While avoiding with under 20% left, the colour alternates every two frames between
			// alert and active.
			if (rate < 0.2){
				if ((frameCount % 4) < 2){
					g.setColor(Color.ALERT);
				}else{
					g.setColor(Color.ACTIVE);
				}//if
			}else{
				g.setColor(Color.ACTIVE);				
			}//if
		} else {
			g.setColor(StageContext.GAUGE_COLOR);
		} // if
		g.fillRect(x1, y1, w, gaugeHeight);
		g.setColor(Color.FRAME);
		g.drawRect(x1, y1, width, gaugeHeight);
		return x;
	}
	
	@Override
	public void updateModeIconsPosition() {
		super.updateModeIconsPosition();
		if (avoidIcon != null){
			// Puts the button 10 units to the right of the first mode icon, with its bottom 10
			// units above the base draw height.
			avoidIcon.setPosition(modeIcons[0].getX() + modeIcons[0].getWidth() + 10,
					GameSession.getBaseDrawHeight() - avoidIcon.getHeight() - 10);
		}//if
	}
	
	@Override
	public void setupStage(ObjectList attacks, ObjectList enemies, StageContext sm) {
		// Created before any addHookTree call, which appends to this list.
		hookTrees = new ObjectList();
		addHookTree(50, 100);
		addHookTree(-1600, 120);
		addHookTree(-2300, 90);
		addHookTree(-3900, 40);
		addHookTree(-5400,100);
		sm.addCharacter(new Vine(-5400, -1000));
		sm.addCharacter(new Vine(-5400, -600));
		addHookTree(-6900,40);
		addHookTree(-7400,120);
		sm.addCharacter(new Vine(-7400, -900));
		sm.addCharacter(new Vine(-7400, -500));
		sm.addCharacter(new Vine(-7400, -400));
		addHookTree(-8800,100);
		sm.addCharacter(new Vine(-8800, -1000));
		sm.addCharacter(new Vine(-8800, -800));
		sm.addCharacter(new Vine(-8800, -400));
		addHookTree(-9800,80);
		sm.addCharacter(new Vine(-9800, -400));
		sm.addCharacter(new Vine(-9800, -700));
		addHookTree(-10100,40);
		addHookTree(-11200,40);
		addHookTree(-11800,100);
		sm.addCharacter(new Vine(-11800, -900));
		sm.addCharacter(new Vine(-11800, -700));
		sm.addCharacter(new Vine(-11800, -500));
		addHookTree(-12600,100);
		sm.addCharacter(new Vine(-12600, -1000));
		sm.addCharacter(new Vine(-12600, -900));
		sm.addCharacter(new Vine(-12600, -800));
		addHookTree(-13500,80);
		addHookTree(-14100,120);
		sm.addCharacter(new Vine(-14100, -900));
		sm.addCharacter(new Vine(-14100, -700));
		sm.addCharacter(new Vine(-14100, -400));
		sm.addCharacter(new Vine(-14100, -300));
		addHookTree(-14700,60);
		sm.addCharacter(new Vine(-14700, -800));
		sm.addCharacter(new Vine(-14700, -500));
		addHookTree(-15500, 90);
		sm.addCharacter(new Vine(-15500, -800));
		sm.addCharacter(new Vine(-15500, -500));
		sm.addCharacter(new BigEnemy(-15500, -400));
		addHookTree(-16200,40);
		addHookTree(-17300, 120);
		sm.addCharacter(new Vine(-17300,-800));
		sm.addCharacter(new Vine(-17300,-700));
		sm.addCharacter(new Vine(-17300,-400));
		sm.addCharacter(new Vine(-17300,-300));
		addHookTree(-17900, 120);
		sm.addCharacter(new Vine(-17900,-800));
		sm.addCharacter(new Vine(-17900,-600));
		sm.addCharacter(new Vine(-17900,-500));
		addHookTree(-18400, 120);
		sm.addCharacter(new Vine(-18400,-900));
		sm.addCharacter(new Vine(-18400,-800));
		sm.addCharacter(new Vine(-18400,-700));
		sm.addCharacter(new Vine(-18400,-400));
		addHookTree(-19400,50);
		mine = (Mine37)sm.getMine();
		mine.setHookTrees(hookTrees);
		// The avoid icon is created after the mode is selected; until then the null check in
		// tryChangeAttackMode keeps touch input from toggling avoid.
		selectMode(2, 0);
		
		avoidIcon = new IconButton(new ImageResource("avoid_icon.png"));
		avoidIcon.setVisible(true);
		addObject(avoidIcon);
	}
}
