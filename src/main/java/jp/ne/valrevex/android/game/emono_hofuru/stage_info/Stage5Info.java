/*
 * Sets up a launcher stage. A bullet weapon, a charging pendulum and a fort spear are placed
 * around the screen centre and handed to the mine. A flick calls tryLaunch, which either fires
 * once or swings the pendulum. The stage clears when the weapon dies or 30 s run out.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import weapon.BulletWeapon;
import weapon.ChargingEnemy;
import weapon.FortSpear;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Pendulum;
import jp.ne.valrevex.android.game.emono_hofuru.man.Weapon;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage5Info extends StageInfo {

	private Weapon bulletWeapon;
	private Pendulum pendulum;

	public Stage5Info() {
		super();
		stageTime = 1;
		modeIds = new int[] { 1, 3};
		unitKey = "unit_imo";
		message = game.getStageMessage(10);
		hasStageDrop = true;
		hasCeiling = false;
		hasHeidan = true;
		clearCount = 3;
		startTime = 30000;
		message = game.getStageMessage(10);

	}

	@Override
	public int getAttackCode(int x, int y) {
		int code = 0;
		if (x != 0) {
			code =  1;
			if (x >= 25) {
				code =  11;
			} else if (x > 20) {
				code = 10;
			}
		}
		return code;
	}

	@Override
	public boolean tryChangeAttackMode(int x, int y,int dx, int dy, boolean isFlick, boolean isPressing, boolean isMoving) {
		if (isFlick) {
			tryLaunch();
		}
		return true;
	}
	@Override
	public boolean isStageCleared(int x, int y) {
		boolean isCleared = ((GameObject) bulletWeapon).isDead() || ((startTime - game.getTimer().getElapsedTime()) <= 0);
		return isCleared;
	}
	@Override
	public void initStage(ObjectList list, ObjectList ad, StageContext sa) {
		// On a 480x320 drawing area, the weapon goes to (300,244), the pendulum to (180,260) and
		// the spear to (335,225).
		int sw = sa.getDrawWidth();
		int sh = sa.getDrawHeight();
		ActionGame mine = (ActionGame)sa.getMine();

		BulletWeapon weapon = new BulletWeapon(sw / 2 + 60, sh / 2 + 84);
		bulletWeapon = weapon;
		mine.setBullet(weapon);
		// The pendulum and spear are built with the same weapon, which tryLaunch later checks for
		// loaded and fired.
		mine.setBullet((GameObject) (pendulum =  new ChargingEnemy(sw / 2 - 60, sh / 2 + 100, bulletWeapon)));
		mine.setBullet(new FortSpear(sw / 2 + 95, sh / 2 + 65, weapon));
	}

	/**
	 * When the weapon is loaded and not yet fired, it plays a beep, marks the weapon fired,
	 * releases the pendulum and launches a DivingEnemy 122 units above it. A loaded weapon then
	 * returns false on every call. When the weapon is not loaded, a pendulum with energy left
	 * swings, and the method returns true.
	 */
	public boolean tryLaunch() {
		if (bulletWeapon.isLoaded()) {
			if (!bulletWeapon.isFired()) {
				GameManager.getGame().playSound("beep");
				bulletWeapon.setFired(true);
				pendulum.release();
				DivingEnemy enemy = new DivingEnemy(0, ((GameObject) pendulum).getY() - 122);
				enemy.launch();
				GameManager.getGame().insertCharacter(enemy);
			}
			return false;
		}
		if ((pendulum != null) && (((GameObject) pendulum).getEnergy() != 0)) {
			pendulum.swing();
		}
		return true;
	}
}
