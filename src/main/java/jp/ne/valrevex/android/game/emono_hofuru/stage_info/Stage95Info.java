/*
 * Runs a scrolling stage in two phases. While gunCharging, updateStage only brings a spear bullet
 * in from the right, which is created at count 100, until it stops at stopX and sub-phase 999 is
 * requested; onSubPhaseChanged(999) then ends charging, shows the charge icon and sets a save
 * flag. In play, obstacle tiles scroll while the Ship has energy, and enemies spawn at a shrinking
 * interval. Clicks either refill spear stock through the icon or throw the spear at a Human under
 * the car point. Once the ship's energy is zero, shotCooldown counts up, the timer stops, and the
 * stage reports cleared after 100 more updates.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Human;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import terrain.Obstacle;

import hunting.FlyingEnemy;
import hunting.Enemy;
import hunting.GroundEnemy;
import hunting.Ship;
import hunting.SpearBullet;

public class Stage95Info extends StageInfo {
	private Ship player;
	private ObjectList tiles;
	private SpearBullet spearBullet;
	private IconButton gunChargeIcon;

	private boolean gunCharging;
	private int stopX;
	private int chargeTimer;
	private int shotPower;
	private int shotCooldown;

	private double scrollSpeed;
	private double tileStartX;
	private double lastScreenLeftX;

	private int nextSpawnTick;
	private int spawnInterval;
	private int spawnPeriod;

	@Override
	public int getAttackCode(int x, int y) {
		// Any x from 10000 up yields 10, and any smaller x yields 1; y is ignored.
		if (10000 <= x) {
			return 10;
		} else {
			return 1;
		}
	}

	@Override
	public boolean tryChangeAttackMode(int mouseX, int mouseY, int carX, int carY,
			boolean isLeft, boolean isRight, boolean isDrag) {
		// Input is refused with false before initStage creates the icon and after death, when
		// shotCooldown is positive.
		if (gunChargeIcon == null) {
			return false;
		}
		if (shotCooldown > 0) {
			return false;
		}
		// A refill needs either a drag or an icon hit outside the 80-update recharge window. It
		// sets the stock to shotPower and restarts chargeTimer, which updateStage advances until
		// the icon is re-enabled.
		if ((gunChargeIcon.contains(mouseX, mouseY)
				&& !(0 < chargeTimer && chargeTimer <= 80)) || isDrag) {
			spearBullet.setSpearStockNum(shotPower);
			game.playSound("set");
			gunChargeIcon.setEnabled(false);
			chargeTimer = 1;
			return true;
		}
		ObjectList enemyList = game.getEnemies();
		// Otherwise the spear is thrown at the first live Human under the car point; true is
		// returned even when nothing is hit.
		for (int i = 0, n = enemyList.size(); i < n; i++) {
			GameObject enemy = (GameObject) enemyList.get(i);
			if (enemy.getEnergy() == 0) {
				continue;
			}
			if (enemy.isHit(carX, carY)) {
				if (enemy instanceof Human) {
					spearBullet.throwAt(enemy);
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int mouseX, int mouseY) {
		return 100 < shotCooldown;
	}

	@Override
	public int adjustValue(int value) {
		// Returns elapsed timer time divided by 10 as an int, ignoring the argument; e.g. 12345
		// becomes 1234, which adjustDrawY shows as 123.4. The value freezes once the timer stops
		// at death.
		return MathUtil2.toInt(game.getTimer().getTime() / 10L);
	}

	@Override
	public int adjustDrawY(Graphics g, int y) {
		if (gunChargeIcon == null || !gunChargeIcon.isVisible() ||
				spearBullet == null) {
			return y;
		}
		g.setFont(new Font(20));
		// The stock count is right-aligned under the icon, and the height readout below it is
		// right-aligned 10 pixels from the draw width.
		String text = "x" + (spearBullet.getSpearStockNum());
		int labelX = gunChargeIcon.getX() + gunChargeIcon.getWidth()
				- g.stringWidth(text);
		int labelY = gunChargeIcon.getY() + gunChargeIcon.getHeight();
		g.drawString(text, labelX, labelY + 22, Color.PRIMARY, Color.SECONDARY);

		int xRight = game.getBaseDrawWidth();
		text = adjustValue(0) / 10.0 + " " + GameManager.getTexts().getString("unit_height");
		g.setFont(new Font(24));
		g.drawString(text, xRight - g.stringWidth(text) - 10, labelY + 56, Color.PRIMARY, Color.SECONDARY);
		return y;
	}

	@Override
	protected void updateStage(int count) {
		if (gunChargeIcon == null) {
			frameCount--;
			return;
		}
		// 岩
		double screenLeftX = game.getScreenLeftX();
		// Tiles are rebuilt only when the screen's left edge moves: every old tile is removed,
		// then new ones span from the left edge past the right edge.
		if (lastScreenLeftX != screenLeftX) {
			lastScreenLeftX = screenLeftX;
			double h = 80;
			double height = 700.0;
			double x0 = screenLeftX;
			double screenRightX = game.getScreenRightX();
			int tileW = 0;
			for (int i = tiles.size() - 1; i >= 0; i--) {
				GameObject block = (GameObject) tiles.get(i);
				game.removeEntity(block);
			}
			tiles.clear();
			for (double x = x0; x < screenRightX + tileW; x += tileW) {
				Obstacle block = new Obstacle(x, h, -1.7453292519943295,
						height);
				block.setFixed(true);
				tiles.add(block);
				game.addEntity(block);
				// The first pass steps by 0 only to measure the tile width. It then inserts one
				// extra tile a width to the left at index 0, so tiles.get(0) is the leftmost and
				// tileStartX records its start.
				if (tileW == 0) {
					tileW = block.getSizeW();
					tileStartX = x - tileW;
					Obstacle lastBlock = new Obstacle(tileStartX, h,
							-1.7453292519943295, height);
					lastBlock.setFixed(true);
					tiles.insert(0, lastBlock);
					game.addEntity(lastBlock);
				}
			}
		}
		if (player.getEnergy() > 0) {
			double parallax = scrollSpeed;
			Obstacle baseBlock = (Obstacle) tiles.get(0);	
			int tileW = baseBlock.getSizeW();
			double nextStartX = baseBlock.getRealX() + parallax;
			// When the leftmost tile would pass one width beyond tileStartX, the shift becomes a
			// jump back. With tileW 100, tileStartX 0, the leftmost tile at 90 and scrollSpeed 14,
			// nextStartX is 104, so parallax is -96 and every tile moves by -96.
			if (tileStartX + tileW <= nextStartX) {
				// １周した場合
				parallax = -tileW + (nextStartX - (tileStartX + tileW));
			}
			for (int i = tiles.size() - 1; i >= 0; i--) {
				Obstacle block = (Obstacle) tiles.get(i);
				double x = block.getRealX();
				block.setX(x + parallax);
			}

		}


		// While charging, nothing below runs: no spawning, death handling or charge timing.
		if (gunCharging) {
			if (count == 100) {
				ActionGame action = (ActionGame) game.getMine();
				double x = game.getScreenRightX();
				spearBullet = new SpearBullet(x + 100.0, -500.0);
				spearBullet.setSpearStockNum(shotPower);
				spearBullet.setSpeedX(-3.0);
				action.setBullet(spearBullet);
			}
			if (spearBullet != null) {
				int x = spearBullet.getX();
				// The bullet is clamped at stopX and halted, and sub-phase 999 is requested to end
				// charging.
				if (x <= stopX) {
					spearBullet.setX(stopX);
					spearBullet.setSpeedX(0.0);
					game.setSubPhase(999);
				}
			}
			return;
		}
		if (shotCooldown > 0) {
			shotCooldown++;
		} else if (player.getEnergy() == 0) {
			// Runs once, on the first update with zero energy; after that shotCooldown only counts
			// up toward the clear check.
			shotCooldown = 1;
			// Tiles stop scrolling at zero energy, so the spear takes the scroll speed as its own
			// leftward motion.
			spearBullet.setSpeedX(-scrollSpeed);
			// 敵にも背景の動きと合わせる処理が必要
			ObjectList enemyList = game.getEnemies();
			for (int i = enemyList.size() - 1; i >= 0; i--) {
				GameObject enemy = (GameObject) enemyList.get(i);
				if (!(enemy instanceof Enemy)) {
					continue;
				}
				double enemyVx = enemy.getSpeedX();
				// Left-moving enemies gain the scroll speed, right-moving ones stop, and enemies
				// with zero speed are untouched.
				if (enemyVx < 0) {
				    enemy.setSpeedX(enemyVx - scrollSpeed);
				} else if (0 < enemyVx) {
					enemy.setSpeedX(0.0);
				}
			}
			game.getTimer().stop();
		}
		// On every frame divisible by spawnPeriod, frame 0 included, the interval drops by one
		// down to 30; 160 at period 600 needs 130 steps, about 78000 frames.
		if (frameCount % spawnPeriod == 0) {
			if (30 < spawnInterval) {
				spawnInterval--;
			}
		}
		// The test is strict, so spawning waits until frameCount exceeds nextSpawnTick; the next
		// gap is 1 plus a random draw bounded by spawnInterval.
		if (nextSpawnTick < frameCount) {
			spawnEnemy();
			nextSpawnTick = frameCount + 1
					+ GameManager.getRandom().nextInt(spawnInterval);
		}

		if (chargeTimer > 0) {
			chargeTimer++;
			// chargeTimer keeps counting past 80, and that is what lets tryChangeAttackMode accept
			// the next refill.
			if (80 < chargeTimer) {
				gunChargeIcon.setEnabled(true);
			}
		}
	}

	private void spawnEnemy() {
		double base;
		switch (difficulty) {
		case 0:
			base = 2.0;
			break;
		case 2:
			base = 4.0;
			break;
		default:
			base = 3.0;
			break;
		}
		RandomSource r = GameManager.getRandom();
		// At frame 7000 the level is 2, so on the default difficulty a draw of 12 gives 3 × 2 ×
		// 1.2 = 7.2. After death, the scroll speed is added to match the adjusted enemies.
		double level = 1.0 + frameCount / 7000.0;
		double speed = base * (level * r.nextIntBetween(10, 14) / 10.0);
		if (player.getEnergy() == 0) {
			speed = speed + scrollSpeed;
		}
		// Size varies around 1.0 by a signed random draw bounded by 20 hundredths.
		double size = 1.0 + r.nextSignedInt(20) / 100.0;
		double x = game.getScreenRightX() + 100.0;
		Enemy enemy;
		// Flying enemies appear only after frame 800 and when nextInt(3) yields 0. They start 400
		// units up minus a random term bounded by 200, move 1.2 times faster, and receive the tile
		// list.
		if (800 < frameCount && r.nextInt(3) == 0) {
			// 飛行タイプ
			double y = -400 - r.nextInt(200);
			enemy = new FlyingEnemy(x, y, speed * 1.2, size, player,
					tiles);
		} else {
			enemy = new GroundEnemy(x, speed, size, player);
		}
		game.addEnemy(enemy);
	}

	@Override
	public void updateModeIconsPosition() {
		// Returns early until initStage has created the icon.
		if (gunChargeIcon == null) {
			return;
		}
		int rightX = game.getBaseDrawWidth() - 10;
		ButtonWidget.arrangeFromRight(rightX, 10, 20, gunChargeIcon);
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
		// スタートからスクリプト(action)発動
		gunCharging = true;
		// Charging starts at once; the icon is added below but only made visible when charging
		// ends.
		player = new Ship(-600.0);
		ctx.addEntity(player);

		stopX = 400;
		// 敵出現
		nextSpawnTick = 100;
		spawnInterval = 160;
		shotPower = 20;
		spawnPeriod = 600;
		// Difficulty 0 gives 100 shots, a shorter starting interval and a faster ramp; difficulty
		// 2 gives only 10 shots.
		switch (difficulty) {
		case 0:
			shotPower = 100;
			spawnInterval = 100;
			spawnPeriod = 300;
			break;
		case 2:
			shotPower = 10;
			break;
		default:
			break;
		}
		scrollSpeed = 14;

		tiles = new ObjectList();
		// Three slow ground enemies are placed before any timed spawn.
		ctx.addEnemy(new GroundEnemy(-100.0, 0.1, 1.0, player));
		ctx.addEnemy(new GroundEnemy(100.0, 0.1, 1.2, player));
		ctx.addEnemy(new GroundEnemy(250.0, 0.1, 0.9, player));

		gunChargeIcon = new IconButton(new ImageResource("gun_charge_icon.png"));
		addObject(gunChargeIcon);
	}
	
	@Override
	public void onSubPhaseChanged(int subPhase) {
		switch (subPhase) {
		case 999:
			// If the bullet was never created, the charging branch runs with count 100 to build it
			// before it is clamped to stopX.
			if (spearBullet == null) {
				updateStage(100);
			}
			spearBullet.setX(stopX);
			spearBullet.setSpeedX(0.0);

			gunCharging = false;
			gunChargeIcon.setVisible(true);
			
			// The save flag keyed by stageTitle is set when charging ends.
			GameManager.getSaveData().setFlag(stageTitle, true);
			break;
		default:
			break;
		}
	}

	public double getScrollSpeed() {
		return scrollSpeed;
	}

	public boolean isPlayerAlive() {
		// Needs initStage to have created the player first.
		return player.getEnergy() > 0;
	}

	public Stage95Info() {
		clearCount = 12;

		stageTime = 3;
		stageType = 0;
		drawDistance = 100;
		speed = 0.5;
		modeIds = new int[] { 6 };
		hasStageDrop = true;
		hasRetreat = true;
		hasWire = true;
		hasAttackMode = true;

		unitKey = "unit_height";
		clearKey = "Cleared";
		stageTitle = "shiso";
	}

}
