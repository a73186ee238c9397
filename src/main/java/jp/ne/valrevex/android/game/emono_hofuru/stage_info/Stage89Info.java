/*
 * Runs a chase stage in which a line of twenty linked ChargingEnemy chasers moves toward lower x
 * across a long row of tiles, and the player taps four icons to speed the chasers up or to lift,
 * extend or drop tiles ahead of the lead chaser. initStage builds the tiles, sets finishX and
 * timeLimit2, and creates the chasers and icons. After that, update moves the chasers every frame,
 * replaces any chaser whose vertical speed turns positive, trims spent tiles and enables the icons
 * according to actionCooldown. Once a chaser reaches finishX, chaseTimer starts counting, and the
 * stage clears after it passes 100. The chaser speed is a static value shared by every
 * ChargingEnemy.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.GameMap;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import t1.ChargingEnemy;
import t1.Tile;

public class Stage89Info extends StageInfo {
	private Font keyPanel;
	private ObjectList chasers;
	private ObjectList tiles;
	private ActionGame bulletLauncher;
	private IconButton chaseRoarIcon;
	private IconButton bridgeIcon;
	private IconButton stepsIcon;
	private IconButton boulderIcon;
	/**
	 * Zero means the icons are ready; once set to 1 it counts up each frame and returns to 0 after
	 * passing 100.
	 */
	private int actionCooldown;
	/**
	 * Zero until a chaser reaches finishX, then counts frames; while it is positive, every tap is
	 * swallowed.
	 */
	private int chaseTimer;
	private int finishX;
	private int timeLimit2;
	/**
	 * Camera bound returned by getZero; it starts at 0, only moves down and never goes below
	 * finishX.
	 */
	private double lowerBound;

	public Stage89Info() {
		stageTime = 2;
		clearCount = 1;
		gasLineX = 0;
		gasLineY = 0;
		stageType = 0;
		stageTitle = "jinarashi";
		clearKey = "Cleared";
		hasAttackMode = true;
		hasStageDrop = true;
		drawDistance = 100;
		modeIds = new int[] {
			6,
			1,
		};
		speed = 0.2;
	}

	@Override
	public int getAttackCode(int aMode, int aLevel) {
		// timeLimit2 holds seconds and the timer holds milliseconds, so a limit of 90 gives code
		// 10 for the first 90000 ms.
		if (game.getTimer().getElapsed() <= timeLimit2 * 1000) {
			return 10;
		}
		return 1;
	}
	
	@Override
	public boolean tryChangeAttackMode(int aX, int aY, int aMode, int aLevel,
		boolean aMultiFlag, boolean aShiftFlag, boolean aControlFlag) {
		// No tap is handled until initStage has created the icons.
		if (chaseRoarIcon == null) {
			return false;
		}
		if (0 < chaseTimer) {
			return true;
		}
		if (chaseRoarIcon.contains(aX, aY)) {
			// The shared speed is negative, so each roar adds -1 to make the chasers faster, down
			// to -60; at -60 a beep plays instead.
			double speed = ChargingEnemy.getSpeed();
			if (-60.0 < speed) {
				speed += -1;
				if (speed <= -60.0) {
					speed = -60.0;
				}
				ChargingEnemy.setSpeed(speed);
				game.playSe("roar");
			} else {
				game.playSe("beep");
			}
		} else if (bridgeIcon.contains(aX, aY)) {
			triggerTile(1);
		} else if (stepsIcon.contains(aX, aY)) {
			triggerTile(2);
		} else if (boulderIcon.contains(aX, aY)) {
			triggerTile(3);
		}
		// Any tap counts as handled, whether or not it hits an icon.
		return true;
	}

	@Override
	public boolean isStageCleared(int aMode, int aLevel) {
		if (100 < chaseTimer) {
			return true;
		}
		return false;
	}

	@Override
	public int adjustDrawY(Graphics g, int aY) {
		// Labels appear only when the feature flag is on; aY is returned unchanged in both cases.
		if (!FeatureFlags.isEnabled()) {
			return aY;
		}
		g.setFont(keyPanel);
		drawKeyLabel(g, "Z key", chaseRoarIcon, keyPanel.getHeight());
		drawKeyLabel(g, "X key", bridgeIcon, keyPanel.getHeight());
		drawKeyLabel(g, "C key", stepsIcon, keyPanel.getHeight());
		drawKeyLabel(g, "V key", boulderIcon, keyPanel.getHeight());
		return aY;
	}

	private void drawKeyLabel(Graphics g, String aLabel, IconButton aIcon, int aHeight) {
		int swidth = g.stringWidth(aLabel);
		// Right-aligns the label 6 px inside the icon's right edge, one font height below the
		// icon's bottom.
		g.drawString(aLabel, aIcon.getX() + aIcon.getWidth() - 6 - swidth, aIcon.getY() + aIcon.getHeight() + aHeight, Color.LABEL, Color.TEXT);
	}

	@Override
	protected void update(int aFrameCount) {
		if (0 < chaseTimer) {
			chaseTimer++;
		}
		if (0 < actionCooldown) {
			actionCooldown++;
			if (100 < actionCooldown) {
				actionCooldown = 0;
			}
		}
		int size = chasers.size();

		//追跡者処理
		for (int i = size - 1; i >= 0; i--) {
			ChargingEnemy chaser = (ChargingEnemy)(chasers.get(i));
			//ゴール前ならStop
			if ((chaseTimer == 0) && (chaser.getX() <= finishX)) {
				chaseTimer = 1;
				game.getTimer().stop();
				GameManager.getSoundManager().stopAll();
			}
			chaser.move(tiles);
			// The removed chaser is replaced by one placed 100 units beyond the last chaser in the
			// list, with that chaser's horizontal speed, so the line keeps its length.
			if (0 < chaser.getSpeedY()) {
				chasers.remove(i);
				//追加
				ChargingEnemy head = (ChargingEnemy)chasers.get(chasers.size() - 1);
				if (head != null) {
					ChargingEnemy newChaser = new ChargingEnemy(head.getX() + 100, 0.0, head);
					newChaser.setSpeedX(head.getSpeedX());
					bulletLauncher.setBullet(newChaser);
					chasers.add(newChaser);
				}
			}
		}
		//タイルの後始末
		for (int i = 0; i < tiles.size(); i++) {
			Tile tile = (Tile)tiles.get(i);
			if (tile.getEnergy() == 0) {
				tiles.remove(i);
				i--;
			} else {
				break;
			}
		}
		// The roar icon is also disabled while the lead chaser is stopped.
		chaseRoarIcon.setEnabled((actionCooldown == 0) && ((chasers.size() == 0) || (!((ChargingEnemy)(chasers.get(0))).isStopped())));
		bridgeIcon.setEnabled(actionCooldown == 0);
		stepsIcon.setEnabled(actionCooldown == 0);
		boulderIcon.setEnabled(actionCooldown == 0);
	}
	
	/**
	 * Scans from the tile under the lead chaser in list order and stops at the first tile that is
	 * out. The action goes to the first tile of the requested type that is not yet in that state;
	 * if no tile qualifies, the tile under the chaser gets it.
	 */
	private void triggerTile(int aType) {
		ChargingEnemy head = (ChargingEnemy)chasers.get(0);
		int index = findTileIndex(head.getX());
		int size = tiles.size();
		for (int i = index; i < size; i++) {
			Tile tile = (Tile)tiles.get(i);
			if (tile.isOut()) {
				break;
			}
			if (tile.getType() != aType) {
				continue;
			}
			if (aType == 1) {
				if (!tile.isLifted()) {
					tile.lift();
					return;
				}
			} else
			if (aType == 2) {
				if (!tile.isExtended()) {
					tile.extend();
					return;
				}
			} else
			if (aType == 3) {
				if (!tile.isDropped()) {
					tile.drop();
					return;
				}
			}
		}
		//Find失敗？
		if (aType == 1) {
			((Tile)(tiles.get(index))).lift();
		} else if (aType == 2) {
			((Tile)(tiles.get(index))).extend();
		} else if (aType == 3) {
			((Tile)(tiles.get(index))).drop();
		}
		actionCooldown = 1; // start cooldown
	}

	/**
	 * Returns the index of the first tile whose span contains the given x, or -1 if none does.
	 */
	private int findTileIndex(double aChaserX) {
		int size = tiles.size();
		for (int i = 0; i < size; i++) {
			Tile tile = (Tile)tiles.get(i);
			if (tile.containsX(aChaserX)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int aY, int aPad) {
		int y = aY + aPad + 6;
		g.setColor(Color.TEXT);
		// The negated speed is shown in tenths, with its last digit after the point, so 123 reads
		// as 12.3 km/h.
		double speed = -ChargingEnemy.getSpeed();
		int ispeed = MathUtil2.convert(speed);
		String text = (MathUtil2.convert(ispeed / 10)) + "." + (ispeed % 10) + " km/h";
		g.drawText(text, game.getBaseDrawWidth() - g.stringWidth(text) - 28, y);

		// The hints that follow start 20 px below the speed line.
		return super.paintSupplyAndHints(g, y + 20, aPad);
	}

	@Override
	public void updateModeIconsPosition() {
		if (chaseRoarIcon == null) {
			return;
		}
		ButtonWidget.layoutIcons(game.getBaseDrawWidth() - 10, 10, 20,
			chaseRoarIcon, bridgeIcon, stepsIcon, boulderIcon);
	}

	@Override
	public double getZero() {
		if (chasers.size() == 0) {
			return lowerBound;
		}
		// Keeps the bound 500 behind the lead chaser once the chaser has passed: a chaser at x 300
		// lowers it to -200, unless finishX is higher.
		double result = ((ChargingEnemy)chasers.get(0)).getX() - 500.0;
		if (result < lowerBound) {
			lowerBound = result;
		}
		if (lowerBound < finishX) {
			lowerBound = finishX;
		}
		return lowerBound;
	}

	@Override
	public double getZero2() {
		return -800;
	}

	@Override
	public void initStage(ObjectList aBlocks, ObjectList aItems, StageContext aStageContext) {
		bulletLauncher = (ActionGame) aStageContext.getMine();
		chasers = new ObjectList();
		keyPanel = new Font(14);

		tiles = new ObjectList();
		// Each tile from this loop is inserted at index 0, so the one with the largest x ends up
		// first; x then starts half a tile left of the tile at 500.
		Tile tile = new Tile(500.0, 0);
		tiles.add(tile);
		int sizeW = tile.getSizeW();
		int x = tile.getX() - sizeW / 2;
		int len;
		for (len = 0; len < 15000; ) {
			len += sizeW;
			tile = new Tile(len, 0);
			tiles.add(0, tile);
		}
		//各項目の数をそろえる
		ObjectList typeOrder = new ObjectList();
		// Each of the four types gets num tiles, so 16, 60 or 120 tiles are shuffled for
		// difficulty 0, the default and difficulty 2.
		int num = 0;
		if (difficulty == 0) { // 簡単
			num = 4;
		} else
		if (difficulty == 2) { // 大変
			num = 30;
		} else { // 普通
			num = 15;
		}
		for (int i = 0; i < num; i++) {
			typeOrder.add(0);
		}
		for (int i = 0; i < num; i++) {
			typeOrder.add(1); // 橋
		}
		for (int i = 0; i < num; i++) {
			typeOrder.add(2); // 階段
		}
		for (int i = 0; i < num; i++) {
			typeOrder.add(3); // 岩
		}
		typeOrder = MathUtil.shuffle(typeOrder);
		// The shuffled tiles are laid leftward from x, and each one moves x down by its own width.
		for (int i = typeOrder.size() - 1; i >= 0; i--) {
			tile = new Tile(x, Integer.valueOf((int)typeOrder.get(i)));
			tiles.add(tile);
			x -= tile.getSizeW();
		}
		// finishX is where the shuffled stretch ends; ten plain type 0 tiles follow beyond it.
		finishX = x;
		((GameMap)aStageContext.getMap()).setFloorLimit(finishX);
		for (len = 0; len < 10; len++) {
			tile = new Tile(x, 0);
			tiles.add(tile);
			x -= tile.getSizeW();
		}
		int time = MathUtil.calcTime(x);
		time = time / 1000; // sec
		// Rounds the seconds up to the next multiple of 50, adding a full 50 when the value is
		// already a multiple: 100 s becomes 150, and 150 / 5 * 3 gives a limit of 90.
		time = time + (50 - (time % 50)); // 端数(秒)を50単位にする
		time = MathUtil2.convert(time / 5) * 3;
		timeLimit2 = time;
		// tiles -> StageContext
		for (int i = tiles.size() - 1; 0 <= i; i--) {
			aStageContext.addMapObject((GameObject)tiles.get(i));
		}
		//追跡者
		int startInterval = 50;
		int startX = 1000;
		ChargingEnemy follower = null;
		// Resets the shared speed before the chasers start. Each chaser is linked to the previous
		// one, at x 1000, 1050 and so on up to 1950, so index 0 is the lead.
		ChargingEnemy.setSpeed(-10);
		for (int i = 0; i < 20; i++) {
			follower = new ChargingEnemy(startX + (i * startInterval), 0.0, follower);
			bulletLauncher.setBullet(follower);
			chasers.add(follower);
		}
		//●操作盤
		chaseRoarIcon = new IconButton(new ImageResource("chase_roar_icon.png"));
		chaseRoarIcon.setVisible(true);
		addObject(chaseRoarIcon);
		bridgeIcon = new IconButton(new ImageResource("bridge_icon.png"));
		bridgeIcon.setVisible(true);
		addObject(bridgeIcon);
		stepsIcon = new IconButton(new ImageResource("steps_icon.png"));
		stepsIcon.setVisible(true);
		addObject(stepsIcon);
		boulderIcon = new IconButton(new ImageResource("boulder_throw_ahead_icon.png"));
		boulderIcon.setVisible(true);
		addObject(boulderIcon);
	}
}
