/*
 * Holds one stage's settings, the attack-mode icon buttons and a small amount of per-frame display
 * state for the game context that is fetched when the object is created. Most members are getters
 * over protected fields with defaults, plus no-op hooks (onStart, onTick, onUpdate,
 * paintForeground, paintBackground) that a subclass can override. setupModeIcons builds the icons,
 * updateModeIconsPosition places them, tryChangeAttackMode cycles through them and clearObjects
 * removes them from the game. onItemPickup starts a banner timer that onFrame advances and
 * paintSupplyAndHints draws. buildObjects fills obstacle lists from a repeating layout table
 * clipped to blockRange.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import obstacle.Wall;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Supplier;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class StageInfo {

	protected int stageId = 1;
	/**
	 * Read during construction, so the game held by GameManager must already be a StageContext
	 * when a StageInfo is created, or the cast throws.
	 */
	protected StageContext game = (StageContext)GameManager.getGame();
	/**
	 * Copied once at construction; later difficulty changes in the game are not seen here.
	 */
	protected int difficulty = game.getDifficulty(); // 難易度
	protected int gasLineX = -100;
	protected int gasLineY = -340;
	protected int gravity = 0;
	protected int minY = -200;
	protected int drawDistance = 90;
	protected int drawWidth = 160;
	/**
	 * Horizontal window {left, right} that buildObjects uses to decide which barriers to create.
	 */
	protected int[] blockRange = { -10000, 10000 };
	protected int modeIds[] = { 0, 1, 2 };
	protected double minScale = 0.01;
	protected double maxScale = 1;
	protected int frameCount; // フレーム数
	protected int stageType;
	protected boolean hasWire = true;
	protected boolean hasRetreat = true;
	protected boolean hasFlyEnemies = false;
	protected boolean hasAttackMode = false;
	protected boolean hasHeidan = false;
	protected boolean hasSupplyDrop = false;
	protected boolean hasCeiling = false;
	protected boolean hasStageDrop = false;
	protected boolean hasBladeMode = false;
	protected boolean hasSpearMode = false;
	protected boolean clearable = false;
	protected boolean isFinished = false;

	protected int stageTime;
	protected int clearCount;
	protected int timeLimit;
	protected int enemyLimit;
	protected String clearKey = "PerfectCleared";	// ステージクリア時のキー
	protected double speed;
	protected int coinBonus;
	protected int scoreBonus;
	protected String stageTitle;
	protected long startTime;
	protected boolean hasBoss = false;
	protected boolean hasSpeedBoost = false;
	protected boolean hasScroll = false;
	protected boolean hasModeIcons = true;
	protected String nerauKey = "nerau";
	protected String unitKey = "unit";
	protected String bashKey = "bash";
	/**
	 * Zero means no banner; onItemPickup sets it to 1 and onFrame counts it up to 120 and then
	 * resets it to 0.
	 */
	private int supplyTimer;  // 供給表示タイマー
	private int supplyType;   // 供給種別 0=ガス 1=ヒーロー 2=刃
	private boolean supplyOnLeft; // 左側で取得
	protected String message;   // メッセージ
	/**
	 * Index 0 is the sword icon, 1 wire, 2 shooting and 3 spear, and each index equals the attack
	 * mode it selects; any slot may be null.
	 */
	protected IconButton [] modeIcons = new IconButton[4]; //武器アイコン
	/**
	 * Widgets added through addObject, so that clearObjects can detach them from the game later.
	 */
	protected ObjectList objects = new ObjectList();

	/**
	 * Accepts stage numbers 0 to 3 and 6; for example 4 and 5 return false.
	 */
	public static boolean isValidStage(int stageNo) {
		return (stageNo >=0 && stageNo <=3)
			|| stageNo == 6;
	}
	public String getNerauKey() {
		return nerauKey;
	}
	
	/**
	 * Returns 11 only when the phase is nonzero, the player still has energy and the key code
	 * equals the phase; otherwise it returns 0.
	 */
	public int getAttackCode(int phase, int keyCode) {
		if (phase == 0
				|| game.getMine().getEnergy()==0
				|| keyCode != phase)
			return 0;
		
		return 11;
	}
	public String getMessage(int phase, int keyCode) {
		return null;
	}
	/**
	 * Two inputs are handled. A press on an icon moves to the next existing icon, wrapping around.
	 * A move cycles from the currently selected icon as if it had been tapped. Returns true only
	 * when the mode changed, which also plays the "dosu" sound.
	 */
	public boolean tryChangeAttackMode(int x, int y, int xDown, int yDown, boolean isPress, boolean isRelease, boolean isMove) {
		if (isPress) {
			if (!(game.getMine() instanceof Mine))
				return false;
			Mine mine = (Mine) game.getMine();
			
			// Searched from the top index down, so if icons overlap the highest index that
			// contains the point wins.
			for (int i = modeIcons.length - 1;i >= 0; i--) {
				if (modeIcons[i] != null && modeIcons[i].contains(x, y)) {
					
					for (int j = 0; j < modeIcons.length; j++) {
						// j runs 0 to 3, so the pressed icon itself is reached last. With icons 0,
						// 1 and 3 present, tapping icon 1 skips the empty slot 2 and picks 3;
						// tapping icon 3 wraps to 0.
						int next = (i + j + 1) % modeIcons.length; // 次のボタンに移動
						if (modeIcons[next] == null) {
							continue;	// アイコンがないとき
						}
						if (next == 0) {
							mine.setAttackMode(0);
						} else if (next == 1) {
							mine.setAttackMode(1);
						} else if (next == 2) {
							mine.setAttackMode(2);
						} else if (next == 3) {
							mine.setAttackMode(3);
						}
						// Only the chosen icon stays selected, so exactly one existing icon shows
						// as active.
						for (int k = modeIcons.length - 1; k >= 0; k--) {
							if (modeIcons[k] == null) {
								continue;
							}
							modeIcons[k].setSelected(k == next);
						}
						game.playSound("dosu");
						return true;
					}
				}
			}
			return false;
		} else if (isMove) {
			for (int i = modeIcons.length - 1;i >= 0; i--) {
				if (modeIcons[i] != null && modeIcons[i].isSelected()) { // 選択中のアイコン
					int preX = modeIcons[i].getX();
					int preY = modeIcons[i].getY();
					// The +10 offsets put the synthetic press inside the icon's bounds, so the
					// press branch finds it again and advances to the next mode.
					return tryChangeAttackMode(preX+10, preY+10, 0, 0, true, false, false); // まるでクリックしたように
				}
			}
		}
		return false;
	}
	public boolean isFinished() {
		return isFinished;
	}
	public boolean isClearable() {
		return clearable;
	}
	public int adjustValue(int y) {
		return y;
	}
	public GameObject getTargetObject() {
		return null;
	}
	public GameObject getSpecialObject() {
		return null;
	}
	public int getStageId() {
		return stageId;
	}
	public int getStageType() {
		return stageType;
	}

	public int getGravity() {
		return gravity;
	}

	public int getDrawDistance() {
		return drawDistance;
	}
	public int getDrawWidth2() {
		return drawWidth;
	}

	public int[] getModeIds() {
		return modeIds;
	}

	public int[] getBlockRange() {
		return blockRange;
	}

	public int getGasLineY() {
		return gasLineY;
	}

	public int getGasLineX() {
		return gasLineX;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public double getZero() {
		return 0;
	}

	public double getZero2() {
		return 0;
	}


	public double getMinScale() {
		return minScale;
	}

	public double getMaxScale() {
		return maxScale;
	}

	public int getMinY() {
		return minY;
	}

	protected void onUpdate(int timer) {
	}
	
	public int getCoinBonus() {
		return coinBonus;
	}
	
	public String getStageTitle() {
		return stageTitle;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public boolean isPlayable() {
		return true;
	}
	
	public boolean hasCeiling() {
		return hasCeiling;
	}
	
	public boolean hasScroll() {
		return hasScroll;
	}
	
	public String getClearKey() {
		return clearKey;
	}
	
	public String getUnitKey() {
		return unitKey;
	}
	
	public String getBashKey() {
		return bashKey;
	}
	
	public int getScoreBonus() {
		return scoreBonus;
	}
	
	public int getEnemyLimit() {
		return enemyLimit;
	}
	
	public int getClearCount() {
		return clearCount;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public int getStageTime() {
		return stageTime;
	}
	
	public void onStart() {
	}
	
	public void onTick(int frame) {
	}

	public boolean hasWire() {
		return hasWire;
	}

	public boolean hasRetreat() {
		return hasRetreat;
	}
	
	public boolean hasFlyEnemies() {
		return hasFlyEnemies;
	}

	public boolean hasAttackMode() {
		return hasAttackMode;
	}
	public boolean hasStageDrop() {
		return hasStageDrop;
	}
	
	public boolean hasBladeMode() {
		return hasBladeMode;
	}
	public boolean hasSpearMode() {
		return hasSpearMode;
	}
	public boolean hasSpeedBoost() {
		return hasSpeedBoost;
	}

	public boolean hasBoss() {
		return hasBoss;
	}

	public boolean hasHeidan() {
		return hasHeidan;
	}
	/**
	 * Starts the pickup banner and remembers which side of x = 0 the item was on, so the arrow
	 * text points that way.
	 */
	protected void onItemPickup(Supplier item) {
		supplyTimer = 1;
		supplyType = item.getItemType();
		supplyOnLeft = item.getX() < 0;
	}
	public boolean hasSupplyDrop() {
		return hasSupplyDrop;
	}
	
	public void initObjects(ObjectList pillars,
			ObjectList obstacles, StageContext game) {
	}
	/**
	 * Walks the 13-row table repeatedly, and each full pass shifts every x left by 44000. Rows
	 * wholly right of blockRange are skipped. The first row wholly left of it ends the method,
	 * which is what stops the otherwise endless repetition. With the default range {-10000,
	 * 10000}, row 0 (x 19700, width 1000) is skipped because 19200 > 10000, and row 9 (x -10900,
	 * width 900) returns because -10450 < -10000.
	 */
	protected void buildObjects(ObjectList obstacles, ObjectList pillars, int xLimite) {
		// stage11用の柱と壁を繰り返し配置する
		int repeatSub = 44000;

		// Each row is {barrier x, barrier width} followed by triples of {side, y, wall width}; a
		// side of -1 puts the wall on the barrier's right, any other value on its left.
		int[][] blockInfo = {
				{19700,1000,-1,-800,1000,-1,-2600,1000,-1,-3900,900},
				{16000,1100, 1,-700,1200,-1,-1400,1000, 1,-2200,1000, 1,-3100,900,-1,-3200,1000,-1,-3800,1000},
				{12300,900 ,-1,-800,1000, 1,-1600,900 ,-1,-2300,900, 1,-3100,900,1,-3700,1400},
				{9200 ,1000, 1,-1500, 900, 1,-2300,900, -1,-3100,1000, -1,-3900,900, 1, -4400,1000},
				{6800 ,900 , 1,-800,1000,-1,-1600,1000, 1,-2400, 900, 1,-4100,900},
				{4000 ,1000,-1,-700, 1000, 1,-1500,1000, 1,-2300,900,-1,-3100,900,1,-3800,1100},
				{1000 ,900,-1,-800, 900, 1,-1600,1000, -1,-2400,900, 1,-3200,900,-1,-4000,1100},
				{-3200,800, 1,-700,1000, -1,-1300,900, 1,-2100,900, -1,-2900,1000, 1,-3700,900},
				{-7500,1100, 1,-600,1100, -1,-1400,1100, 1,-2200,1000, -1,-3000,1000},
				{-10900,900, 1,-1200,1000, -1,-2000,1000, 1,-3600,1800},
				{-13600,1000, 1,-700,1200, -1,-1500,1000, 1,-2500,900, -1,-3200,1000},
				{-16000,1000, 1,-800,1100, 1,-2000,1100, -1,-2500,1000, 1,-3800,900, -1, -4100,1300},
				{-20200,1000, 1,-1100,1100, 1,-2700,900, 1,-3500,1000}
		};
		int repeat = 0;
		for (int index = 0; index < 13; index++) {
			int[] value = blockInfo[index];
			int x = value[0] - repeat * repeatSub;
			int widthB = value[1];
			if (this.blockRange[1] < x - widthB / 2) { // 右端以降
				continue;
			} else if (x + widthB / 2 < this.blockRange[0]) { // 左端より左
				return;
			}
			pillars.add(new Barrier(x, widthB));

			for (int wall = 2; wall < value.length;) {
				boolean isRight = value[wall] == -1;
				int y = value[wall + 1];
				int widthG = value[wall + 2];
				// Walls are set 30 units in from the barrier edge, toward its center. For x 1000,
				// width 900 and a right-side wall: 1000 - (450 - 30) = 580.
				int wallX = x + (isRight?-1:1)*(widthB / 2 - 30);
				// Walls whose y is below xLimite are left out, but the barrier itself is still
				// added.
				if (y >= xLimite) {
					obstacles.add(new Wall(wallX, y, widthG, isRight));
				}
				wall += 3;
			}
			// Resetting to -1 makes the loop's increment restart at row 0 on the next pass, one
			// repeat step further left.
			if (index == 12) {
				repeat++;
				index = -1;
			}
		}
	}
	public boolean isNotUsed() {
		return false;
	}
	protected void setAllScrolling(boolean isScrolling) {
		for (int i = modeIcons.length - 1; i >= 0; i--) {
			if (modeIcons[i] != null) {
				modeIcons[i].setScrolling(isScrolling);
			}
		}
	}
	/**
	 * The first argument decides which icons exist: sword always, wire unless it is 4, shooting
	 * for 2 or 5, spear for 3, 4 or 5. A value of 0 returns early and leaves any existing icons
	 * untouched. The second argument picks the selected icon.
	 */
	public void setupModeIcons(int hoveHoveHomeCode, int stageId2) {
		int selectedIndex = stageId2;		// 選択状態
		if (hoveHoveHomeCode == 0) {
			return;
		}
		// Icons from an earlier call are taken off the game first, so calling this again does not
		// leave duplicates on screen.
		for (int i = modeIcons.length - 1; i >= 0; i--) {
			if (modeIcons[i] != null) {
				game.removeButton(modeIcons[i]);	// 前回のを消す
				modeIcons[i] = null;
			}
		}
		modeIcons[0] = new IconButton(new ImageResource("sword_mode_icon.png"));
		modeIcons[0].setSelected(selectedIndex == 0);
		addObject(modeIcons[0]);
		
		if (hoveHoveHomeCode != 4) { // 4以外はワイヤーあり
			modeIcons[1] = new IconButton(new ImageResource("wire_mode_icon.png"));
			modeIcons[1].setSelected(selectedIndex == 1);
			addObject(modeIcons[1]);
		}
		if (hoveHoveHomeCode == 2 || hoveHoveHomeCode == 5) { // 刃あり
			modeIcons[2] = new IconButton(new ImageResource("shooting_mode_icon.png"));
			modeIcons[2].setSelected(selectedIndex == 2);
			addObject(modeIcons[2]);
		}
		if (hoveHoveHomeCode == 3 || hoveHoveHomeCode == 4 || hoveHoveHomeCode == 5) { // 槍あり
			modeIcons[3] = new IconButton(new ImageResource("spear_mode_icon.png"));
			modeIcons[3].setSelected(selectedIndex == 3);
			addObject(modeIcons[3]);
		}
		// Expects the player to be a Mine here. A selection of 0, or of an icon that was not
		// created, does not change the player's attack mode.
		if (selectedIndex == 1) { // WIREのとき
			((Mine)game.getMine()).setAttackMode(1);
		} else if (selectedIndex == 2) { // BLADEのとき 
			((Mine)game.getMine()).setAttackMode(2);
		} else if (selectedIndex == 3) { // SPEARのとき 
			((Mine)game.getMine()).setAttackMode(3);
		}

	}
	/**
	 * Registers the widget both locally and with the game, so clearObjects can undo exactly what
	 * was added.
	 */
	protected void addObject(ButtonWidget obj) {
		objects.add(obj);
		game.addWidget(obj);
	}
	/**
	 * Detaches every tracked widget from the game before emptying the list; an empty list does
	 * nothing.
	 */
	public void clearObjects() {
		for (int i = objects.size() - 1; i >= 0; i--) {
			ButtonWidget obj = (ButtonWidget) objects.get(i);
			game.removeWidget(obj);
		}
		objects.clear();
	}

	/**
	 * For stage type 1 the stage is cleared when the player's gas reaches 0, or when there are no
	 * flying enemies and no kyojin remain. Every other stage type clears only when the heidan
	 * enemy count is 0.
	 */
	public boolean isStageCleared(int hoveHome, int enemyNum) {
		if (this.stageType == 1) {
			GameObject mine = game.getMine();
			return mine instanceof Mine && ((Mine) mine).getGas() == 0
					|| !hasFlyEnemies && game.getKyojinNum() == 0; 
		}
		return game.getHeidanEnemyNum() == 0;
	}
	public boolean isHitAt(double x, double y, int range) {
		return false;
	}
	/**
	 * Every existing icon goes to the same bottom-left spot, 10 units in from the left and bottom
	 * edges.
	 */
	public void updateModeIconsPosition() {
		int drawHeight = game.getBaseDrawHeight();
		for (int i = modeIcons.length - 1; i >= 0; i--) {
			if (modeIcons[i] == null) {
				continue;
			}
			modeIcons[i].setLocation(10, drawHeight - modeIcons[i].getHeight() - 10);
		}
	}
	public boolean isInsideArea(double distX, double distY, double widthM, double heightM) {
		return false;
	}

	/**
	 * Draws, in order: the pickup banner, the off-screen enemy arrows for stages 9 and 13, the
	 * blade or spear stock counts during phase 2, and the optional message. Returns y, which is 28
	 * greater when a message was drawn, so the caller can keep stacking text below.
	 */
	public int paintSupplyAndHints(Graphics g, int y, int yAdd) {
		int drawWidth = game.getBaseDrawWidth();
		int drawHeight = game.getBaseDrawHeight();
		int stageId = game.getStage();
		// 武器供給演出
		if (supplyTimer > 0) {
			String type = null;
			if (supplyType == 0) {
				type = GameManager.getTexts().getString("supply_gas");
			} else if (supplyType == 1) {
				type = GameManager.getTexts().getString("supply_hero");
			} else if (supplyType == 2) {
				type = GameManager.getTexts().getString("supply_blade");
			}
			// The arrows point toward the side of the screen where the item was picked up.
			String disp = supplyOnLeft ? "<<< " + type : type + " >>>";
			// The alpha fades within each 42-frame cycle. Timer 1 gives round(41*255/42) = 249,
			// timer 41 gives round(255/42) = 6, and timer 42 jumps back to 255. Over the 120-frame
			// life this makes about three pulses.
			int alpha = MathUtil2.round((42 - supplyTimer % 42) * 255 / 42.0);
			if (alpha > 0) { // 点灯タイミングのみ描画
				g.setFont(new Font(Font.BOLD, 24));
				int w = g.stringWidth(disp);
				int x = supplyOnLeft ? 10 : drawWidth - w - 10;
				int baseY = y + yAdd * 2;
				// On stage 7 the banner is drawn 100 units lower than on other stages.
				int boxY = (stageId == 7) ? baseY + 100 : baseY;
				g.setColor(new Color(0, 200, 0, 50));
				g.fillRoundRect(x - 5, boxY - 17, w + 10, 34, 6, 6);
				g.setColor(new Color(20, 150, 120, alpha));
				g.drawCenteredString(disp, x + w / 2, boxY);
			}
		}
		// stage9 または stage13　方向ガイド
		ObjectList enemies = game.getEnemies();
		if (stageId == 9 || stageId == 13) {
			int enemyNumAllow = game.getStageEnemyNum(stageId);

			// Arrows appear only on stages that allow more than 10 enemies, and only once 1 to 3
			// enemies are left.
			if (10 < enemyNumAllow && enemies.size() > 0 && enemies.size() <= 3) {
				boolean hasRightEnemy = false;
				boolean hasLeftEnemy = false;
				for (int j = enemies.size() - 1; j >= 0; j--) {
					GameObject enemy = (GameObject) enemies.get(j);
					// Only living enemies that are out of view count; enemies level with or left
					// of the player's x mark the left side.
					if (enemy.getEnergy() != 0 && enemy.isOut()) {
						// 画面外の敵がいる
						if (game.getMine().getX() < enemy.getX()) {
							hasRightEnemy = true;
						} else {
							hasLeftEnemy = true;
						}
					}
				}
				int diff = frameCount;
				g.setColor(Color.RED);
				g.saveState();
				g.setLineWidth(5);
				// Integer division gives a gap of 0, 1 or 2, each held for 5 frames of a 15-frame
				// cycle.
				int gap = MathUtil2.round(diff % 15 / 5);
				if (hasRightEnemy) {
					int sideBase = drawWidth - 20;
					// The offset runs 40, 20, 0, so the right arrow's tip steps from drawWidth -
					// 60 to drawWidth - 20 toward the edge.
					int sideAdjust = (2 - gap) * 20;
					int bx = sideBase - sideAdjust;
					int ax = bx - 30;
					int midY = drawHeight / 2;
					g.drawLine(ax, midY - 30, bx, midY); // 上の線
					g.drawLine(ax, midY + 30, bx, midY);
				}
				if (hasLeftEnemy) {
					int sideBase = 0;
					int sideAdjust = (2 - gap) * 20;
					// The left arrow's tail goes 90, 70, 50 with its tip 30 to the left, so it
					// steps toward the left edge in the same rhythm.
					int ax = 50 + sideBase + sideAdjust;
					int bx = ax - 30;
					int midY = drawHeight / 2;
					g.drawLine(ax, midY - 30, bx, midY); // 上の線
					g.drawLine(ax, midY + 30, bx, midY);
				}
				g.restoreState();
			}
		}

		if (game.getPhase() == 2) {
			// BLADE数表示
			if (modeIcons[2] != null && modeIcons[2].isSelected()) {
				if (game.getMine() instanceof Mine) {
					g.setFont(new Font(24));
					String text = "x" + ((Mine) game.getMine()).getBladeStockNum();
					g.drawBorderedString(text, modeIcons[2].getX() + modeIcons[2].getWidth()- 8 - g.stringWidth(text), modeIcons[2].getY() + modeIcons[2].getHeight() - 8, Color.BLACK, Color.WHITE, 2);
				}
			}
		}
		// SPEAR数表示
		if (hasModeIcons && game.getPhase() == 2) {
			// Unlike the blade count above, the spear count also requires hasModeIcons.
			if (modeIcons[3] != null && modeIcons[3].isSelected()) {
				if (game.getMine() instanceof Mine) {
					g.setFont(new Font(24));
					String text = "x" + ((Mine) game.getMine()).getSpearStockNum();
					g.drawBorderedString(text, modeIcons[3].getX() + modeIcons[3].getWidth() - 8 - g.stringWidth(text), modeIcons[3].getY() + modeIcons[3].getHeight() - 8, Color.BLACK, Color.WHITE, 2);
				}
			}
		}
		// The message is right-aligned with a 10-unit margin.
		if (game.isMessageVisible()) {
			if (message != null) {
				g.setColor(Color.WHITE);
				g.setFont(new Font(18));
				y += 28;
				int w = g.stringWidth(message);
				g.drawString(message, drawWidth - w - 10, y);
			}
		}
		return y;
	}
	public void paintForeground(Graphics graphics) {
	}
	public void paintBackground(Graphics graphics) {
	}
	/**
	 * onUpdate runs every frame, even while paused. frameCount, which drives the arrow animation,
	 * only advances when the game is not paused. The banner timer keeps running either way and is
	 * cleared once it passes 120.
	 */
	public void onFrame(int timer, boolean isGamePause) {
		onUpdate(timer);
		if (!isGamePause) {
			frameCount++;
		}
		if (0 < supplyTimer) {
			supplyTimer++;
			if (120 < supplyTimer) {
				supplyTimer = 0;
			}
		}
	}
	public int adjustDrawY(Graphics g, int drawY) {
		return drawY;
	}
	public void setPaused(boolean paused) {
		
	}
}
