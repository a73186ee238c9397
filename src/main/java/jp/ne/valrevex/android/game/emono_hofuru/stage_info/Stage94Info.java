/*
 * Runs a stage in which meteors enter from the right and the player catches and eats them. A left
 * click on the Z button calls eat, and a click on the X button calls finishEating. Otherwise a
 * click picks a catchable Meteor under the car point. initStage builds the controller, character,
 * energy unit and buttons, and the later methods dereference all of them, so it must run first.
 * When the energy unit hits zero, updateStage starts finishTimer; input is then ignored and the
 * stage clears once the timer passes 150. Meanwhile the spawn gap shrinks over time toward 20
 * frames.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Point2D;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import energy.EnergyUnit;

import eater.PlayerCharacter;

import eating.EatController;
import eating.Meteor;

public class Stage94Info extends StageInfo {
	private PlayerCharacter character;
	private EatController controller;
	private EnergyUnit energyUnit;
	
	private Font textPaint;
	private IconButton zKeyButton;
	private IconButton xKeyButton;

	private int finishTimer;

	private double baseX;

	private int spawnInterval;
	private int spawnPeriod;
	private int nextSpawnTick;

	@Override
	public int getAttackCode(int x, int y) {
		// Any x from 100 up yields code 10, and every smaller x, negative ones included, yields 1;
		// y is ignored.
		if (100 <= x) {
			return 10;
		} else {
			return 1;
		}
	}

	@Override
	public boolean tryChangeAttackMode(int mouseX, int mouseY, int carX, int carY,
			boolean isLeft, boolean isRight, boolean isDrag) {
		// Every path returns true. The first three guards swallow input once the finish countdown
		// runs, when energy is gone, or for anything but a left press.
		if (finishTimer > 0) {
			return true;
		}
		if (energyUnit.getEnergy() == 0) {
			return true;
		}
		if (!isLeft) {
			return true;
		}
		
		// Button hits are tested before meteors, so a click on Z or X never also picks a target.
		if (zKeyButton.contains(mouseX, mouseY)) {
			controller.eat();
			return true;
		}
		if (xKeyButton.contains(mouseX, mouseY)) {
			controller.finishEating();
			return true;
		}
		
		if (!controller.canPickTarget()) {
			return true;
		}

		ObjectList enemyList = game.getEnemies();
		// Only the first live, catchable Meteor under the car point is picked, and the break stops
		// after it; other objects and uncatchable meteors are skipped.
		for (int i = 0, n = enemyList.size(); i < n; i++) {
			GameObject enemy = (GameObject) enemyList.get(i);
			if (enemy.getEnergy() == 0) {
				continue;
			}
			if (!(enemy instanceof Meteor)) {
				continue;
			}
			if (enemy.isHit(carX, carY)) {
				Meteor meteor = (Meteor) enemy;
				if (!meteor.isCatchable()) {
					continue;
				}
				controller.pickTarget(meteor);
				game.playSound("hit");
				break;
			}
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int mouseX, int mouseY) {
		// finishTimer becomes 1 when energy runs out and grows by one per updateStage, so clearing
		// comes about 150 updates later.
		return 150 < finishTimer;
	}

	@Override
	public int adjustDrawY(Graphics g, int y) {
		if (FeatureFlags.hasKeyboard() == true) {
			g.setFont(textPaint);
			drawKeyLabel(g, "Z key", zKeyButton, textPaint.getSize());
			drawKeyLabel(g, "X key", xKeyButton, textPaint.getSize());
		}
		g.pushMatrix();
		// The energy gauge is drawn 125 units lower inside a pushed matrix, so the shift does not
		// leak into later drawing; y passes through unchanged.
		g.translate(0.0, 125.0);
		energyUnit.paintEnergy(g);
		g.popMatrix();
		return y;
	}

	private void drawKeyLabel(Graphics g, String text, IconButton button, int fontAscent) {
		// Right-aligns the label 6 pixels inside the button's right edge and puts its baseline one
		// font size below the button's bottom.
		int labelX = button.getX() + button.getWidth() - 6 - g.stringWidth(text);
		int labelY = button.getY() + button.getHeight() + fontAscent;
		g.drawString(text, labelX, labelY, Color.PRIMARY,
				Color.SECONDARY);
	}

	@Override
	protected void updateStage(int count) {
		// Set on every update, overriding the 0.6 from the constructor.
		speed = 0.7;
		if (finishTimer > 0) {
			finishTimer++;
		} else if (energyUnit.getEnergy() == 0) {
			finishTimer = 1;
			controller.onEnergyEmpty();
		}
		if (20 < spawnInterval) {
			// The gap shrinks by one on the last frame of each period until it reaches 20; with
			// spawnPeriod 50, the start value 90 needs 70 steps, about 3500 frames.
			if (frameCount % spawnPeriod == spawnPeriod - 1) {
				spawnInterval--;
			}
		}
		if (nextSpawnTick <= frameCount) {
			spawnEnemy();
			// The next spawn waits the current interval plus a random extra drawn with half of it
			// as the bound, e.g. 90 plus a draw with bound 45.
			nextSpawnTick = frameCount + spawnInterval
					+ GameManager.getRandom().nextInt(MathUtil2.toInt(spawnInterval / 2));
		}

		zKeyButton.setEnabled(controller.canEat());
		xKeyButton.setEnabled(controller.canFinishEating());
	}

	private void spawnEnemy() {
		double base;
		switch (difficulty) {
		case 0:
			base = 4.0;
			break;
		case 2:
			base = 7.0;
			break;
		default:
			base = 5.0;
			break;
		}
		RandomSource r = GameManager.getRandom();
		double level = 1.0 + frameCount / 100000.0;
		// This local speed shadows the stage field. Level grows slowly with frameCount: at frame 0
		// on the default difficulty, a draw of 12 gives 5 × 1.2 = 6.0, and at frame 100000 level
		// 2.0 doubles that.
		double speed = base * (level * r.nextIntBetween(10, 14) / 10.0);
		double y = baseX + r.nextInt(100);
		// Meteors start 200 units past the right screen edge plus a random term bounded by 100;
		// the other coordinate is baseX plus a similar term.
		double x = game.getScreenRightX() + 200.0 + r.nextInt(100);
		game.addEnemy(new Meteor(x, speed, y, energyUnit));
	}

	@Override
	public void updateModeIconsPosition() {
		// Returns early until initStage has created the buttons.
		if (zKeyButton == null) {
			return;
		}
		int rightX = game.getBaseDrawWidth() - 10;
		ButtonWidget.arrangeFromRight(rightX, 10, 20, zKeyButton, xKeyButton);
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return -200;
	}

	@Override
	public void initStage(ObjectList controlObjects, ObjectList backgroundObjects, 
			StageContext ctx) {
		nextSpawnTick = 100;
		spawnInterval = 90;
		spawnPeriod = 50;
		// Difficulty 0 slows the shrinking of the spawn gap, and difficulty 2 starts with a
		// shorter gap of 70.
		switch (difficulty) {
		case 0:
			spawnPeriod = 70;
			break;
		case 2:
			spawnInterval = 70;
			spawnPeriod = 50;
			break;
		default:
			break;
		}

		textPaint = new Font(14);

		// 操作パネル
		controller = new EatController();
		ctx.addEntity(controller);
		// 食事キャラ
		character = new PlayerCharacter();
		ctx.addEntity(character);

		// エネルギー・ユニット
		Point2D pos = character.getNeckPosition();
		energyUnit = new EnergyUnit(pos.getX(), pos.getY());
		energyUnit.setScale(40.0);
		// Max and current energy start equal: 30 on difficulty 0, 1 on difficulty 2 and 5
		// otherwise; reaching zero starts the finish countdown.
		if (difficulty == 0) {
			energyUnit.setMaxEnergy(30);
			energyUnit.setEnergy(30);
		} else if (difficulty == 2) {
			energyUnit.setMaxEnergy(1);
			energyUnit.setEnergy(1);
		} else {
			energyUnit.setMaxEnergy(5);
			energyUnit.setEnergy(5);
		}
		ctx.addForeground(energyUnit);

		baseX = pos.getX() + 50.0;
		
		zKeyButton = new IconButton(new ImageResource("eat_icon.png"));
		zKeyButton.setVisible(true);
		xKeyButton = new IconButton(new ImageResource("eat_finish_icon.png"));
		xKeyButton.setVisible(true);
		addObject(zKeyButton);
		addObject(xKeyButton);
	}

	public Stage94Info() {
		stageId = 0;
		stageTime = 0;
		stageType = 0;
		hasStageDrop = true;

		gasLineX = -50;
		gasLineY = -100;
		minY = -300;
		speed = 0.6;

		drawDistance = 142;
		if (difficulty == 0) {
			drawDistance = 166;
		}
		blockRange = new int[] { -2000, 2000 };
		modeIds = new int[] { 6, 1, 3 };
		hasAttackMode = true;
		hasHeidan = true;
		clearCount = 12;
		unitKey = "unit_point";
		clearKey = "Cleared";
		stageTitle = "umanage";
	}
}
