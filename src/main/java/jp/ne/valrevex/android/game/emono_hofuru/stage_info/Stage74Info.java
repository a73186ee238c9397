/*
 * Runs a boulder stage: the player holds a boulder, a swing meter rises and falls, a target enemy
 * respawns whenever it is defeated, projectiles are handed to the player on a fixed interval and
 * obstacles keep appearing at the left screen edge. setup must run first, because it creates the
 * player, boulder, target, lists and icons that every other method uses. Each frame updateStage
 * advances the swing value swingPosition, which adjustDrawY draws as a meter and the throw icon
 * passes to the player. A boulder whose energy reaches zero starts the chargeTime countdown, after
 * which a new boulder is given to the player. The stage clears when the player's energy is zero or
 * timer passes 80.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import blocks.Block2;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.Ammo;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.Boulder;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.Mine74;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.Obstacle;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.Projectile;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.SpecialBullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage74.TargetEnemy;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Widget;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/*
 * Boulder stage
 */
public class Stage74Info extends StageInfo {
	
	/**
	 * Used four ways: as the attack charge threshold, as the charge clamp, as the clear count that
	 * starts timer, and as the number of frames before a new boulder appears.
	 */
	private static final int CHARGE_TIME = 30;
	private int timer;
	private int spawnX;
	private int swingTick;
	private int chargeTime;
	private int enemySpawnHeight;
	private int bulletTimer;
	private int bulletSpawnCount;
	private boolean specialBulletFired;
	private int nextObstacleTime;
	private double swingMin;
	private double swingMax;
	/**
	 * Lies between swingMin and swingMax while the boulder is held. updateStage sets it, the meter
	 * draws it and startThrow receives it.
	 */
	private double swingPosition;
	private double swingSpeed;
	private ObjectList enemyList;
	private ObjectList obstacleList;
	private IconButton boulderThrowIcon;
	private IconButton boulderJumpIcon;
	private IconButton kickIcon;
	private Boulder boulder;
	private TargetEnemy targetEnemy;
	private Ammo ammo;
	private Mine74 mine;

	public Stage74Info() {
		stageType = 2;
		stageTime = 2; // 時間
		gasLineX = 1000; // ガスライン x
		gasLineY = 0; // ガスライン y
		minY = -300; // スクリーン 最小y
		speed = 0.3;
		blockRange = new int[] { -2000, 2000 }; // ブロック範囲
		modeIds = new int[] { 6, 1, 3 }; // モード id
		hasAttackMode = true;
		drawDistance = 120; // 描画距離
		clearCount = 1; // ステージクリア回数
		stageTitle = "umanage";
	}

	@Override
	public int getAttackCode(int attackCharge, int what) {
		// A charge of 30 or more gives 11, so 30 gives 11 and 29 gives 1.
		if (CHARGE_TIME <= attackCharge) { // チャージが溜まっていれば、アタック
			return 11;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int pressedX, int pressedY, int touchPressedX, int touchPressedY,
			boolean isTouchOwned, boolean isPressed, boolean isPressTriggered) {
		// Only the first icon hit is handled. The kick icon disables itself after using the ammo,
		// and nothing in this class enables it again.
		if (boulderThrowIcon.isHit(pressedX, pressedY)) {
			mine.startThrow(swingPosition);
			return true;
		} else if (boulderJumpIcon.isHit(pressedX, pressedY)) {
			mine.jump();
			return true;
		} else if (kickIcon.isHit(pressedX, pressedY)) {
			ammo.use();
			kickIcon.setEnabled(false);
			return true;
		}

		return false;
	}

	@Override
	public boolean isStageCleared(int drawX, int drawY) {
		// timer stays 0 until the clear count condition is met in updateStage, then it counts once
		// per frame.
		return mine.getEnergy() == 0 || timer > 80;
	}

	@Override
	public int adjustValue(int charge) {
		// Caps charge at 30: 45 gives 30 and 12 gives 12.
		return CHARGE_TIME < charge ? CHARGE_TIME : charge;
	}

	@Override
	public int adjustDrawY(Graphics g,int drawY) {
        // The icons are created only in setup, so drawing before that leaves the meter out.
        if ( boulderThrowIcon == null ) {
            return drawY;
        }
        int width = MathUtil2.round(0.8 * boulderThrowIcon.getWidth());
        int meterX= boulderThrowIcon.getCenterX() - width / 2;
        int meterY= boulderThrowIcon.getY() + boulderThrowIcon.getHeight() + 5;
        // Gives the filled share of the meter. With swingMin -40, swingMax 100 and a width of 80,
        // a position of 30 gives (70 / 140) * 80 = 40.
        int gageWidth= MathUtil2.round((swingPosition - swingMin) / (swingMax - swingMin) * width);
		// Red marks a swing value at or below zero. With easy difficulty, swingMin is 1, so the
		// swing value and the meter stay above zero.
		if (swingPosition <= 0.0) {
			g.setColor(Color.RED);
		} else {
			g.setColor(Color.GREEN);
		}
    	g.fillRect(meterX,meterY, gageWidth, 8);
        g.setColor(Color.BLACK);
    	g.drawRect(meterX,meterY, width, 8);
    	return drawY;
	}

	@Override
	protected void updateStage(int ctr) {
		// Places two starting obstacles 80 and 150 to the right of the screen's left edge.
		if (frameCount == 1) { // 1フレーム目に障害物を2つ加える
			double leftX = game.getScreenLeftX();
			Obstacle obstacle = new Obstacle(leftX + 80, leftX, spawnX - 100);
			game.addEnemy(obstacle);
			obstacleList.add(obstacle);
			obstacle = new Obstacle(leftX + 150, leftX, spawnX - 100);
			game.addEnemy(obstacle);
			obstacleList.add(obstacle);
		}
		// The countdown starts once this stage's clear count reaches 30. From then on timer rises
		// by one each frame until isStageCleared sees it pass 80.
		if (timer == 0) {
			if (CHARGE_TIME <= game.getStageClearCount(game.getStage())) { // 30回クリア
				timer = 1;
			}
		} else {
			timer++;
		}
		if ( mine.isGrabbingBoulder() ) {
			swingTick++;
			double p = swingSpeed * swingTick;
			// At sin = 0 the swing sits at swingMax, and at |sin| = 1 it sits at swingMin.
			// Starting from swingTick 26 (speed 0.06), p = 1.62, which gives about 100 - 140 *
			// 0.9988 ≈ -39.8, close to swingMin.
			swingPosition = swingMax - MathUtil.abs((swingMax - swingMin) * MathUtil.sin(p));
		}
		// A defeated target is dropped from enemyList, handed to the game and replaced at spawnX
		// at the top of the screen, raised by half its height.
		if (targetEnemy.getEnergy() == 0) {
			enemyList.remove(targetEnemy);
			game.registerObject(targetEnemy);
			targetEnemy = new TargetEnemy(spawnX,game.getScreenTopY(),enemySpawnHeight);
			targetEnemy.setY(targetEnemy.getY() - targetEnemy.getSizeH() / 2);
			enemyList.add(targetEnemy);
		}
		// Runs once every 140 frames. bulletSpawnCount rises even when the player already holds 5
		// or more bullets, so the one special bullet comes on the 16th tick. reduceSpecialCounter
		// can push that tick later.
		if (bulletTimer < frameCount) {
			if (mine.getBulletNum() < 5) {
				int bulletX = targetEnemy.getX() - targetEnemy.getSizeW() - 80;
				if (!specialBulletFired && bulletSpawnCount == 15) {
					mine.setBullet(new SpecialBullet(game.getScreenRightX() + 50, bulletX));
					specialBulletFired = true;
					
				} else {
					mine.setBullet(new Projectile(game.getScreenRightX() + 50, bulletX));
				}
			}
			bulletTimer += 140;
			bulletSpawnCount++;
		}
		if (nextObstacleTime < frameCount) {
			// Walks backwards so that removeAt does not skip the entry after each removal.
			for (int i = obstacleList.size() - 1; 0 <= i; i--) {
				Obstacle obstacle = (Obstacle) obstacleList.get(i);
				if (obstacle.getEnergy() == 0) {
					obstacleList.removeAt(i);
				}
			}

			// Adds at most one obstacle per check, and only while fewer than 3 live obstacles are
			// tracked.
			if (obstacleList.size() < 3) {
				double leftX = game.getScreenLeftX();
				Obstacle obstacle = new Obstacle(leftX - 50, leftX, spawnX - 200);
				game.addEnemy(obstacle);
				obstacleList.add(obstacle);
			}
			nextObstacleTime = frameCount + 100 + GameManager.getInstance().nextInt(100);
		}
		// A chargeTime of 0 means a boulder is in play. A value above 0 counts frames since that
		// boulder's energy hit zero.
		if ( 0 < chargeTime ) {
			chargeTime++;
			if (CHARGE_TIME < chargeTime ) {
				// If the player is dead or throwing, chargeTime keeps growing, and the spawn is
				// tried again every frame.
				if ( 0 < mine.getEnergy() && !mine.isThrowing() ) {
					boulder = new Boulder(mine.getX(),game.getScreenTopY());
					boulder.setY(boulder.getY() - boulder.getSizeH() / 2);
					mine.setBoulder(boulder);
					chargeTime = 0;
					swingPosition = swingMin;
					// Resets swingTick to the same value setup uses, so a new boulder's swing
					// restarts at the same phase.
					swingTick = MathUtil2.round(Math.PI / 2 / swingSpeed);
				}
			}
		} else {
			if ( boulder.getEnergy() == 0 ) {
				chargeTime = 1;
			}
		}
		boulderThrowIcon.setEnabled(mine.isGrabbingBoulder());
		boulderJumpIcon.setEnabled(!mine.isJumping());
	}

	@Override
	public void updateModeIconsPosition() {
		if ( boulderThrowIcon != null ) {
			Widget.layout(game.getBaseDrawWidth() - 10, 10, 20,kickIcon,boulderJumpIcon,boulderThrowIcon);
		}
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return -700;
	}

	@Override
	public void setup(ObjectList list, ObjectList specialEventList, StageContext context) {
		mine = (Mine74) context.getMine();
		mine.setY(-mine.getSizeH() / 2); //地面に接しているように
		spawnX = -300;

		enemySpawnHeight = 80;
		swingMin = -40;
		swingMax = 100;
		swingSpeed = 0.06;
		// Easy difficulty (0) lowers the target height and lifts swingMin to 1. Hard difficulty
		// (2) widens the swing to -60 and speeds it up to 0.08.
		switch (difficulty ) {
		case 0:
			enemySpawnHeight = 20; // low
			swingMin = 1;
			break;
		case 2:
			swingMin = -60; // hard
			swingSpeed = 0.08;
			break;
		default:
			break;
		}
		// For speed 0.06 this is round(26.18) = 26, the point where sin is close to 1, so the
		// swing starts near swingMin.
		swingTick = MathUtil2.round(Math.PI / 2 / swingSpeed);
		nextObstacleTime = GameManager.getInstance().nextInt(100) + 100;
		obstacleList = new ObjectList();
		// ボルダー持っている開始ポーズにする
		boulder = new Boulder(mine.getX(), mine.getY() - mine.getSizeH() / 2);
		mine.setBoulder(boulder);

		context.registerObject(new Block2(spawnX - 900, spawnX - 300, 2));
		context.registerObject(new Block2(spawnX - 2400, spawnX - 900, 3));

		enemyList = list;
		targetEnemy = new TargetEnemy(spawnX,0,enemySpawnHeight);
		enemyList.add(targetEnemy);
		
		// Places the ammo 140 beyond the right half-width of the target.
		ammo = new Ammo(spawnX + targetEnemy.getSizeW() / 2 + 140);
		mine.setBullet(ammo);

		boulderThrowIcon = new IconButton(new ImageResource("boulder_throw_ahead_icon.png"));
		boulderThrowIcon.setVisible(true);
		boulderJumpIcon = new IconButton(new ImageResource("boulder_jump_icon.png"));
		boulderJumpIcon.setVisible(true);
		kickIcon = new IconButton(new ImageResource("kick_icon.png"));
		kickIcon.setVisible(true);
		addObject(boulderThrowIcon);
		addObject(boulderJumpIcon);
		addObject(kickIcon);
	}

	public void damageTarget(GameObject bullet) {
		if (targetEnemy.getEnergy() > 0) {
			// The energy check makes onEnemyDefeated fire once per target. updateStage replaces
			// the target on its next frame.
			targetEnemy.damaged(10000, bullet);
			game.onEnemyDefeated();
		}
	}

	public void reduceSpecialCounter() {
		bulletSpawnCount -= 1;
	}

}
