/*
 * Runs a timed stage built from a switch plate, a bullet and a chain of spears. A tap on an
 * active, unpressed plate presses it, freezes the bullet and sends a flying enemy after it;
 * otherwise a tap launches the bullet. Whenever the bullet dies, tick fails the stage if the
 * current plate still has energy; otherwise it adds the next spear and a fresh bullet, until the
 * spawn count passes the time limit.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage3.Bullet;
import stage3.FortSpear;

import jp.ne.valrevex.android.game.emono_hofuru.Ground;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.BulletBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.SwitchPlate;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage3Info extends StageInfo {

	private SwitchPlate switchPlate;
	private BulletBase bullet;
	private int spawnCount;
	private boolean failed;

	public Stage3Info() {
		this.hasStageDrop = true;
		this.hasCeiling = false;
		this.hasHeidan = true;
		this.timeLimit = 6;
		this.stageTime = 1;
		// With timeLimit 6 this gives 1000*10*6 = 60000, compared against the game timer's elapsed
		// value.
		this.startTime = 1000 * 10 * timeLimit;
		this.modeIds = new int[] { 1, 2 };
	}

	@Override
	public int getAttackCode(int x, int y) {
		// With timeLimit 6: x 0 gives 0, x 6 gives 11, x 4 or 5 gives 10, and anything else gives
		// 1.
		int attCode = 1;

		if (x == 0) {
			attCode = 0;
		} else if (timeLimit == x) {
			attCode = 11;
		} else if (timeLimit - 2 <= x) {
			attCode = 10;
		}
		return attCode;
	}

	@Override
	public boolean tryChangeAttackMode(int mx, int my, int mapX, int mapY, boolean init, boolean isDrag, boolean isHold) {
		if (init) {
			pressSwitch();
		}
		// Reports true on every call; pressSwitch's result is not used here.
		return true;
	}

	@Override
	public boolean isStageCleared(int dx, int py) {
		// Clears when spawns outrun the limit, when a plate survives its bullet, or when the
		// elapsed time reaches startTime.
		return ((timeLimit < spawnCount) || failed || (0 >= (startTime - game.getTimer().getElapsed())));
	}

	@Override
	protected void tick(int bonusTime) {
		if (null != bullet) {
			if (((GameObject) bullet).isDead()) {
				if (((GameObject) switchPlate).getEnergy() != 0) {
					failed = true;
					return;
				}
				int w = game.getDrawWidth();
				int h = game.getDrawHeight();
				// Compares the count before it increments: starting from 1, spears are added for
				// old values 1 to 5. At old value 6 no spear is added and the count becomes 7, so
				// isStageCleared then fires.
				if (spawnCount++ < timeLimit) {
					switchPlate = new FortSpear(w / 2 - 140, h / 2 - 1000);
					game.addEnemy((FortSpear) switchPlate);
				}
				// A new bullet replaces the dead one on every pass, including the last.
				bullet = new Bullet(w / 2 + 350, h / 2 + 250);
				((ActionGame) game.getMine()).setBullet((Bullet) bullet);
			}
		}
	}

	@Override
	public void buildObjects(ObjectList map, ObjectList mapMini, StageContext context) {
		int w = context.getDrawWidth();
		int h = context.getDrawHeight();
		Ground g = new Ground(w + 140, h + 40);
		context.addBackground(g);
		bullet = new Bullet(w / 2 + 350, h / 2 + 250);
		((ActionGame) context.getMine()).setBullet((Bullet) bullet);
		switchPlate = new FortSpear(w / 2 - 140, h / 2 + 400);
		context.addEnemy((GameObject) switchPlate);

		// Counts the plate just built as the first spawn.
		spawnCount = 1;
	}

	public boolean isSwitchActive() {
		return switchPlate.isActive();
	}

	/**
	 * Returns false when the plate is active, pressing it once and sending a flying enemy from x
	 * 0, 100 px below the bullet; repeat taps do nothing more. Returns true otherwise, launching
	 * the bullet only if it still has energy.
	 */
	public boolean pressSwitch() {
		if (switchPlate.isActive()) {
			if (!switchPlate.isPressed()) {
				GameManager.getGame().playSound("beep");
				switchPlate.setPressed(true);
				bullet.freeze();
				FlyingEnemy2 enemy = new FlyingEnemy2(0, ((GameObject) bullet).getY() + 100);
				enemy.chase((GameObject) bullet);
				GameManager.getGame().addFlyingEnemy(enemy);
			}
			return false;
		} else {
			if (null != bullet) {
				if (((GameObject) bullet).getEnergy() != 0) {
					bullet.launch();
				}
			}
			return true;
		}
	}

}
