/*
 * Runs a stage with three bosses: setup creates them, lays out spawn blocks whose widths and
 * counts come from the digits of π, and builds three action icons. updateStage moves a demo
 * sequence from waiting, to an energy demo, to ready, by requesting sub-phase 999. onSubPhaseStart
 * makes the icons visible at that sub-phase. Touches go first to the guard, toge and dodge icons,
 * and otherwise aim at the nearest living enemy under the touch point. adjustValue reports how
 * many bosses are down, and the stage clears when the player dies or all three bosses reach zero
 * energy.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import blocks.Block2;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage75.Mine75;
import jp.ne.valrevex.android.game.emono_hofuru.stage75.ShieldEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage75.SpearEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage75.SpecialEnemy;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Widget;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage75Info extends StageInfo {

	private Mine75 mine;
	private SpearEnemy firstEnemy;
	private ShieldEnemy secondEnemy;
	private SpecialEnemy thirdEnemy;
	/**
	 * 0 waits for the first boss to be ready for the demo, 1 runs the energy demo, and 2 means the
	 * demo is over.
	 */
	private int demoPhase;
	private IconButton meatGuardIcon;
	private IconButton togeIcon;
	private IconButton avoidIcon;

	private ObjectList enemyList;

	private final void addSpawnEntry(ObjectList list, int startX, int endX, int count) {
		list.add(new Block2(startX, endX, count));
	}

	public Stage75Info() {
		stageMode = 2;
		clearCount = 1; // ステージクリア回数
		stageType = 2;
		gasLineX = 100; // ガスライン x
		gasLineY = 0; // ガスライン y
		gravity = -1000;
		minY = -700; // スクリーン 最小y
		scoreBonus = -500;
		coinBonus = -500;
		enemyLimit = 40;
		drawDistance = 90; // 描画距離
		modeIds = new int[] { 6, 1, 4 }; // モード id
		blockRange = new int[] { -4200, 4200 }; // ブロック範囲
		message = game.getStageMessage(3);
		hasRetreat = true;
		hasWire = true;
		isFinished = true;
		hasScroll = false;
        hasSupplyDrop = true; //補給品あり
        hasHeidan = true;
		stageTitle = "armor";
	}

	@Override
	public int getAttackCode(int attackCharge, int what) {
		// Once the player's energy is zero this always returns 1. Otherwise it returns 11 whatever
		// the charge.
		if (mine.getEnergy() == 0) {
			return 1;
		}
		return 11;
	}

	@Override
	public boolean tryChangeAttackMode(int pressedX, int pressedY, int touchPressedX, int touchPressedY,
			boolean isTouchOwned, boolean isPressed, boolean isPressTriggered) {
		// Guard holds only while the guard icon is pressed. Any other touch clears both guard and
		// dodge before the remaining checks.
		if (meatGuardIcon.isHit(pressedX, pressedY)) {
			mine.setGuard(true);
			return true;
		} else {
			mine.setGuard(false);
			mine.setDodge(false);
		}
		if (togeIcon.isHit(pressedX, pressedY)) {
			mine.setToge();
			return true;
		} else if (avoidIcon.isHit(pressedX, pressedY)) {
			mine.setDodge(true);
			return true;
		}

		// Non-press events are consumed without aiming.
		if (!isPressed) {
			return true;
		}
		
		// aim
		GameObject enemy = null;
		double distance = 0;

		// Looks only at living objects that are not AimTarget. It keeps the hit object with the
		// smallest squared distance to the touch, and on a tie keeps the one found first, which
		// has the higher index.
		for (int i = enemyList.size() - 1; 0 <= i; i--) {
			GameObject eventEnemy = (GameObject) enemyList.get(i);
			if (eventEnemy instanceof AimTarget) {
				continue;
			}
			if (0 < eventEnemy.getEnergy()) {
				boolean isHit = false;
				if (eventEnemy instanceof Enemy) {
					isHit = ((Enemy) eventEnemy).isHitAtPoint(touchPressedX, touchPressedY, true);
				} else {
					isHit = eventEnemy.isHit(touchPressedX, touchPressedY);
				}
				if (isHit) {
					double d2 = eventEnemy.getDistance2(touchPressedX, touchPressedY);
					if (enemy == null) {
						enemy = eventEnemy;
						distance = d2;
					} else if (d2 < distance) {
						enemy = eventEnemy;
						distance = d2;
					}
				}

			}
		}

		// enemy stays null when nothing was hit.
		mine.setInput(touchPressedX, touchPressedY, enemy);
		
		return true;
	}

	@Override
	public boolean isStageCleared(int drawX, int drawY) {
		// && binds tighter than ||, so this means the player is dead, or all three bosses are.
		return mine.getEnergy() == 0 || firstEnemy.getEnergy() == 0 && secondEnemy.getEnergy() == 0
				&& thirdEnemy.getEnergy() == 0;
	}

	@Override
	public int adjustValue(int charge) {
		// Returns 0 to 3, the number of defeated bosses.
		int count = 0;
		if (firstEnemy.getEnergy() == 0) {
			count++;
		}
		if (secondEnemy.getEnergy() == 0) {
			count++;
		}
		if (thirdEnemy.getEnergy() == 0) {
			count++;
		}
		return count;
	}

	@Override
	protected void updateStage(int value) {
		if (demoPhase == 0) {
			if (firstEnemy.isDemoReady()) {
				mine.startDemoEnergyPhase();
				firstEnemy.startDemoEnergyPhase();
				secondEnemy.startDemoEnergyPhase();
				thirdEnemy.startDemoEnergyPhase();
				demoPhase = 1;
			}
		} else if (demoPhase == 1) {
			// Only the player and the first boss are checked for the end of the energy demo.
			if (mine.isDemoEnergyPhaseFinished() && firstEnemy.isDemoEnergyPhaseFinished()) {
				// 999 is the sub-phase that onSubPhaseStart reacts to.
				game.setSubPhase(999);
				mine.setReady();
				firstEnemy.setReady();
				secondEnemy.setReady();
				thirdEnemy.setReady();
				demoPhase = 2;
			}
		}
		boolean canUse = mine.isSpecialActionAvailable();
		meatGuardIcon.setEnabled(canUse && !mine.isGuarding());
		togeIcon.setEnabled(canUse && mine.isTogeAvailable());
		avoidIcon.setEnabled(canUse);
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int drawY, int clearMessageTimer) {
		firstEnemy.paintEnergy(g);
		secondEnemy.paintEnergy(g);
		thirdEnemy.paintEnergy(g);
		if (game.getPhase() == 2) {
			if (togeIcon.isVisible()) {
				int width = togeIcon.getWidth() - 20;
				int gaugeX = togeIcon.getCenterX() - width / 2;
				int gaugeY = togeIcon.getY() + togeIcon.getHeight() + 5;
				// The cast avoids integer division: a power of 30 out of 60 gives 0.5, so half the
				// width is filled. A full gauge uses FULL_GAUGE_COLOR.
				double rate = (double) mine.getTogePower() / mine.getMaxTogePower();
				int w = width;
				if (rate < 1.0) {
					g.setColor(Color.GREEN);
					w = MathUtil2.round(width * rate);
				} else {
					g.setColor(StageContext.FULL_GAUGE_COLOR);
				}
				g.fillRect(gaugeX, gaugeY, w, 8);
				g.setColor(Color.BLACK);
				g.drawRect(gaugeX, gaugeY, width, 8);
			}
		}
		return drawY;
	}

	@Override
	public void updateModeIconsPosition() {
		if (meatGuardIcon != null) {
			Widget.layout(game.getBaseDrawWidth() - 5, 5, 20, meatGuardIcon, togeIcon, avoidIcon);

		}
	}

	@Override
	public void setup(ObjectList list, ObjectList specialEventList, StageContext context) {
		mine = (Mine75) context.getMine();
		enemyList = context.getEnemies();

		// ボス
		firstEnemy = new SpearEnemy(-1000, -900);
		context.addEnemy(firstEnemy);

		secondEnemy = new ShieldEnemy(1000, -520);
		context.addEnemy(secondEnemy);

		thirdEnemy = new SpecialEnemy(-3900, -320, firstEnemy, secondEnemy);
		context.addEnemy(thirdEnemy);

		// 円周率の桁を順に使って区間の幅と種類を決める
		int x = blockRange[1] + 100;
		double digits = Math.PI;
		int width;
		for (; blockRange[0] < x; x -= width) {
			int ux = MathUtil2.round(digits);
			// ux / 2 is integer division, so a ux of 0 or 1 gives remX 0, and that segment adds no
			// entry.
			int remX = MathUtil2.round(ux / 2);
			double rx = (digits - ux) * 10.0;

			if (rx == 0) {
				rx = Math.PI;
			}
			int dx = MathUtil2.round(rx);

			// dx below 4 gets 4 added, so dx 1 and dx 5 both give a width of 1500.
			width = (dx < 4 ? dx + 4 : dx) * 300;

			digits = (rx - dx) * 10.0;
			if (digits == 0) {
				digits = Math.PI;
			}
			if (remX != 0) {
				// Segments that end within 1200 of the left bound get a count of 1 (-1 + 2).
				if (x < blockRange[0] + 1200) {
					remX = -1;
				}
				remX += 2;
				addSpawnEntry(list, x - width, x, remX);
			}
		}
		ImageResource ir = new ImageResource("meat_upper_guard_icon.png");
		meatGuardIcon = new IconButton(ir);
		addObject(meatGuardIcon);
		ImageResource tir = new ImageResource("toge_icon.png");
		// The toge and avoid icons are scaled to the guard icon's size.
		togeIcon = new IconButton(tir.resize(ir.getWidth(), ir.getHeight()));
		addObject(togeIcon);
		ImageResource air = new ImageResource("avoid_icon.png");
		avoidIcon = new IconButton(air.resize(ir.getWidth(), ir.getHeight()));
		addObject(avoidIcon);

	}

	@Override
	public void onSubPhaseStart(int subPhase) {
		// The icons stay hidden until this sub-phase begins.
		if (subPhase == 999) {
			mine.setReady();
			firstEnemy.setReady();
			secondEnemy.setReady();
			thirdEnemy.setReady();
			meatGuardIcon.setVisible(true);
			togeIcon.setVisible(true);
			avoidIcon.setVisible(true);
		}
	}
}
