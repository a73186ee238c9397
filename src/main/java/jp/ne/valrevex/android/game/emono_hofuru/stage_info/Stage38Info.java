/*
 * Sets up a cannon stage: a cannon on the left fires to the right, with a turret linked to it on
 * the right. Any input event fires the cannon whenever it is ready to throw, and the stage is
 * cleared once the cannon reports that it is finished.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import cannon.Turret;
import cannon.Cannon;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage38Info
		extends StageInfo {
	private Turret turret;
	private Cannon cannon;
	
	public Stage38Info() {
		stageTime = 0;
		unitKey = "unit_point";
		stageType = 0;
		hasStageDrop = true;
		gasLineX = -50;
		gasLineY = -100;
		minY = -300;
		speed = 1.4;
		blockRange = new int[] { -2000, 2000 };
		modeIds = new int[] { 3 };
		hasAttackMode = true;
		clearCount = 3;

		clearKey = "Cleared";
		stageTitle = "umanage";
		message = GameSession.getMessage(12);
	}
	@Override
	public int getAttackCode(int x, int y) {
		if (30 <= x){
			return 10;
		}//if
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int index, int keyState, int dummy, int y2,	boolean isPressed, boolean isDragged, boolean isReleased) {
		// Fires on press, drag or release alike, passing whether the turret's state is 0. It
		// always returns false, so the event is never marked as consumed.
		if ( cannon.canThrow()){
			int state = turret.getState();
			cannon.throwBall(state == 0);
		}//if
		return false;
	}

	@Override
	public boolean isStageCleared(int x, int y) {
		return cannon.isFinished();
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return -100;
	}

	@Override
	public void setupStage(ObjectList attacks, ObjectList enemies,StageContext sm) {
		// Cannon and turret share y = -100, the value getZero2 returns, and sit at x = -24 and x =
		// 24.
		cannon = new Cannon(-24, -100);
		cannon.setDirRight(true);
		ActionGame ag = (ActionGame)sm.getMine();
		ag.setBullet(cannon);
		turret = new Turret(24, -100, cannon);
		sm.addCharacter(turret);
	}
}
