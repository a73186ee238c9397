/*
 * A character built on Mine that, once dead, flies straight, is thrown back from attackers, and
 * has a timed shadow mode. startShadow sets shadowTimer to 1, and myMove then drops an after-image
 * on every third frame and counts on to 60, where it resets to 0. While the timer runs, weak hits
 * keep the earlier speed, and setPose shows the shadow shape only if shadowing is still true,
 * which boost clears.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage39;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.ShadowAfterImage;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine39 extends Mine{

	private int[][] shadowBodyXys = {
			{10, 5, 18, 8, -5, -2, 3, 9, 17, 9, 18},
			{-21, -6, 2, 0, -7, 8, 11, 6, -1, -10, -24}
	};
	private int[][] deadBodyXys = {
			{ -12, -6, -17, -10, 0, 0, 0, 10, 17, 6, 12 },
			{ 20, 12, -19, -14, 4, -8, -15, -14, -19, 12, 20 }
	};
	private boolean moved;
	private int shadowTimer;
	private boolean shadowing;
	
	public Mine39(double x, double y){
		setScale(1.7);
		// The given y is taken as the bottom, so the centre is lifted by half the height.
		setXY(x, y - mSizeH/2); 
		setBurstSound(null);
		mPowerRate = 4.0;
		setMainColor(mManager.getMainColor());
		setBladeColor(mManager.getBladeColor());
		reset();
	}
	@Override
	public boolean boost(int pX, int pY, GameObject pTarget, ObjectList pEnemies) {
		moved = true;
		shadowing = false;//黒夢見こみを辞める
		return super.boost(pX, pY, pTarget, pEnemies);
	}
	@Override
	protected void burst(Graphics g) {
		g.save();
		// Spins 0.3 radians per count, reversed when speed X is zero or positive.
		double r = 0.3 * mCount;
		if (0 <= mSpeedX){
			r *= -1;
		}
		g.rotate(r, mDrawX, mDrawY);
		super.burst(g);
		g.restore();
	}
	@Override
	public void damaged(int pPower, GameObject pAtacker) {
		// Then pushes away at speed 20 from the attacker, or from an AimTarget's own target.
		damagedOriginal(pPower, pAtacker);
		double r;
		if (pAtacker instanceof AimTarget) {
			r = getRad(((AimTarget)pAtacker).getTarget());
		} else {
			r = getRad(pAtacker);
		}
		setSpeedByRadian(r + Math.PI, 20);
	}
	@Override
	protected void deadAction(){
	}
	@Override
	protected void deadMove() {
		//一度死んだら、まっすぐ飛ぶ
		moveSimple();
	}
	@Override
	public void hitWeak(GameObject pGameObject, boolean pWeaponHit){
		double speedX = mSpeedX;
		double speedY = mSpeedY;
		super.hitWeak(pGameObject, pWeaponHit);
		if (shadowTimer > 0){
			//黒夢見こみ時は、スピードの変化なし
			setSpeedXY(speedX, speedY);
		}
	}
	public boolean isMoved(){
		return moved;
	}
	@Override
	protected void myMove() {
		if (shadowTimer > 0){
			if ((mCount % 3) == 0){
				ShadowAfterImage image = new ShadowAfterImage(mX, mY, mBody, mIsDirRight, new Color(0, 0, 160));
				image.setLife(8);
				image.setScale(2);
				mManager.addObject(image);
			}
			shadowTimer++;
			if (shadowTimer == 60){
				shadowTimer = 0;
			}
		}
		super.myMove();
		double topY = mManager.getScreenTopY();
		// Clamps to the screen top after the inherited move.
		if (mY < topY){
			setY(topY);
		}
	}
    protected void setPose(){
    	// The dead shape takes priority over the shadow shape.
    	if (mEnergy == 0){
    		copyBody(deadBodyXys);
    	} else if (shadowing && shadowTimer > 0){
    		copyBody(shadowBodyXys);
    	} else {
    		super.setPose();
    	}
    }
	public void startShadow() {
		shadowTimer = 1;
		shadowing = true;
	}
}
