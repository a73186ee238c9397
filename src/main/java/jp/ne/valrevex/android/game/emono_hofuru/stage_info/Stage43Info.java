/*
 * Builds a long course running left from x 50. initStage places Barrier hooks at fixed x positions
 * and heights, adds flocks of Birds and one BossBird, and hands the hook list to the Mine43 mine.
 * It also creates a charge button and a guard button. A charge press only sets chargePending; the
 * next updateStage refills the blades to their maximum and refreshes both buttons from the mine.
 * paintSupplyAndHints draws the blade stock and the avoid gauge during phase 2.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.Bird;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.BossBird;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.Mine43;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage43Info extends StageInfo {
	private Mine43 mine;
	private ObjectList hooks;
	private IconButton chargeButton, guardButton;
	/**
	 * Set on a charge press and cleared by the next updateStage, which performs the refill.
	 */
	private boolean chargePending;

	@Override
	public void initStage(ObjectList baseBlocks, ObjectList items, StageContext stageContext) {
		// Must exist before the first spawnHook call, which appends to it.
		hooks = new ObjectList();
		spawnHook(50, 100);
		spawnHook(-1600, 120);
		spawnHook(-2300, 90);
		spawnHook(-3900, 40);
		spawnHook(-5400, 100);
		stageContext.addEnemy(new Bird(-5400, -1000));
		stageContext.addEnemy(new Bird(-5400, -600));
		spawnHook(-6900, 40);
		spawnHook(-7400, 120);
		stageContext.addEnemy(new Bird(-7400, -900));
		stageContext.addEnemy(new Bird(-7400, -500));
		stageContext.addEnemy(new Bird(-7400, -400));
		spawnHook(-8800, 100);
		stageContext.addEnemy(new Bird(-8800, -1000));
		stageContext.addEnemy(new Bird(-8800, -800));
		stageContext.addEnemy(new Bird(-8800, -400));
		spawnHook(-9800, 80);
		stageContext.addEnemy(new Bird(-9800, -400));
		stageContext.addEnemy(new Bird(-9800, -700));
		spawnHook(-10100, 40);
		spawnHook(-11200, 40);
		spawnHook(-11800, 100);
		stageContext.addEnemy(new Bird(-11800, -900));
		stageContext.addEnemy(new Bird(-11800, -700));
		stageContext.addEnemy(new Bird(-11800, -500));
		spawnHook(-12600, 100);
		stageContext.addEnemy(new Bird(-12600, -1000));
		stageContext.addEnemy(new Bird(-12600, -900));
		stageContext.addEnemy(new Bird(-12600, -800));
		spawnHook(-13500, 80);
		spawnHook(-14100, 120);
		stageContext.addEnemy(new Bird(-14100, -900));
		stageContext.addEnemy(new Bird(-14100, -700));
		stageContext.addEnemy(new Bird(-14100, -400));
		stageContext.addEnemy(new Bird(-14100, -300));
		spawnHook(-14700, 60);
		stageContext.addEnemy(new Bird(-14700, -800));
		stageContext.addEnemy(new Bird(-14700, -500));
		spawnHook(-15500, 90);
		stageContext.addEnemy(new Bird(-15500, -800));
		stageContext.addEnemy(new Bird(-15500, -500));
		stageContext.addEnemy(new BossBird(-15500, -400));
		spawnHook(-16200, 40);
		spawnHook(-17300, 120);
		stageContext.addEnemy(new Bird(-17300, -800));
		stageContext.addEnemy(new Bird(-17300, -700));
		stageContext.addEnemy(new Bird(-17300, -400));
		stageContext.addEnemy(new Bird(-17300, -300));
		spawnHook(-17900, 120);
		stageContext.addEnemy(new Bird(-17900, -800));
		stageContext.addEnemy(new Bird(-17900, -600));
		stageContext.addEnemy(new Bird(-17900, -500));
		spawnHook(-18400, 120);
		stageContext.addEnemy(new Bird(-18400, -900));
		stageContext.addEnemy(new Bird(-18400, -800));
		stageContext.addEnemy(new Bird(-18400, -700));
		stageContext.addEnemy(new Bird(-18400, -400));
		spawnHook(-19400, 50);
		// Given to the mine only after all hooks have been added.
		mine = (Mine43)stageContext.getMine();
		mine.setHookTrees(hooks);
		chargeButton = new IconButton(new ImageResource("gun_charge_icon.png"));
		chargeButton.setVisible(true);
		addObject(chargeButton);
		guardButton = new IconButton(new ImageResource("gun_guard_icon.png"));
		guardButton.setVisible(true);
		addObject(guardButton);
	}
	
	private final void spawnHook(int x, int h) {
		// Each hook is both a stage object and an entry in hooks.
		Barrier hook = new Barrier(x, h, true);
		game.addStageObject(hook);
		hooks.add(hook);
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		// Equality is tested first, so x == y gives 11 even where the next test would hold. With y
		// 10: x 10 gives 11, x 6 gives 10 (6 > 5), and x 5 gives 1.
		if (y == x) {
			return 11;
		} else if (MathUtil2.toInt(y / 2) < x) {
			return 10;
		}
		return 1;
	}

	@Override
	protected void updateStage(int frame) {
		// The refill sets the stock to getBladeStockMax; the flag is cleared first so it happens
		// once per press.
		if (chargePending) {
			chargePending = false;
			mine.addBlade(mine.getBladeStockMax());
		}
		chargeButton.setEnabled(mine.canCharge());
		guardButton.setEnabled(mine.canAvoid());
	}
	
	@Override
	public void updateModeIconsPosition() {
		// Without buttons (before initStage) nothing is laid out. Afterwards both buttons sit in a
		// row at x 20, their bottoms 20 above the draw height.
		if (guardButton == null) {
			return;
		}
		super.updateModeIconsPosition();
		int y = game.getBaseDrawHeight() - 20 - guardButton.getHeight();
		ButtonWidget.layoutRow(20, y, 20, chargeButton, guardButton);
	}
	
	@Override
	public boolean tryChangeAttackMode(int x, int y, int xAbs, int yAbs, boolean pressed, boolean wasPressed, boolean longPress) {
		if (guardButton == null) {
			return false;
		}
		// A long press acts as a tap 10 px inside the guard button: the re-call passes pressed
		// true and longPress false, so it takes the guard branch. A disabled guard returns false.
		if (longPress) {
			if (guardButton.isEnabled()) {
				return tryChangeAttackMode(guardButton.getX() + 10, guardButton.getY() + 10, 0, 0, true, false, false);
			}
			return false;
		} else if (pressed) {
			if (guardButton.contains(x, y)) {
				mine.setAvoid(!mine.isAvoiding());
				return true;
			} else if (chargeButton.contains(x, y)) {
				// A press on a disabled charge button is still consumed, but nothing is queued.
				if (chargeButton.isEnabled()) {
					chargePending = true;
				}
				return true;
			}
		}
		// Touches outside both buttons go to the base class.
		return super.tryChangeAttackMode(x, y, xAbs, yAbs, pressed, wasPressed, longPress);
	}
	
	@Override
	public int paintSupplyAndHints(Graphics g, int y, int count) {
		if (game.getPhase() == 2) {
			super.paintSupplyAndHints(g, y, count);
			g.setFont(new Font(24));
			// The count is right-aligned 4 px inside the charge button's right edge and drawn 5 px
			// above it.
			String stock = "x" + mine.getBladeStockNum();
	        int left = chargeButton.getX() + chargeButton.getWidth() - 4 - g.stringWidth(stock);
			g.drawString(stock, left, chargeButton.getY() - 5, Color.TEXT, Color.OUTLINE, 2);
			// ガードカウンター
			int gw = guardButton.getWidth() - 20;
			int gx = guardButton.getCenterX() - gw / 2;
			int gy = guardButton.getY() - 13;
			double cr = mine.getAvoidCountRate();
			int barW = MathUtil2.toInt(gw * cr);
			// While avoiding, the bar is ACTIVE, but below a rate of 0.2 it flashes WARNING on
			// frames where frameCount % 4 < 2. When not avoiding, it uses the gauge color. The
			// width is gw * rate.
			g.setColor(mine.isAvoiding() ? (cr < 0.2 && (frameCount % 4) < 2) ? Color.WARNING : Color.ACTIVE : StageContext.GAUGE_COLOR);
			g.fillRect(gx, gy, barW, 8);
			g.setColor(Color.FRAME);
			g.drawRect(gx, gy, gw, 8);
		}
		return y;
	}

	public Stage43Info() {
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
		message = game.getMessage(9);
	}

}
