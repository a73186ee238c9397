/*
 * A no-gravity character that moves one 300-unit cell per command and throws a bullet it holds in
 * hand. setMove starts a step toward targetX, and myMove animates the step and snaps the character
 * onto the target. shoot starts a step counter that myMove advances through wind-up, release and
 * recovery poses. A single ShotBullet stays attached to the body until it is fired.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage84;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.Graphics;

//--------------------------------------
// Mine84
//--------------------------------------
public class Mine84 extends Mine {

 /**
  * Destination of the current step. myMove stops the character here even if the last frame
  * overshoots it.
  */
 private int targetX;
 /**
  * Half-width of the allowed area around x = 0. It stays 0 until the first setMove sets it to
  * 1000.
  */
 private int range;
 private int shootStep; //frame counter of the shooting motion, 0 when idle

 private double aimX;
 private double aimY;

 private ShotBullet shotBullet;

 /**
  * Walk cycle of seven poses, each with an x row then a y row of eleven points. It runs out and
  * back, so the last frame equals the first.
  */
 private int[][][] bodyFrames = {
                                 { {-3,-9, 7, 9,  0,0,0, -7,0, 7,6}, {16,4, 8,-2, -1,-8,-11,-11,-21,-2,9}},
                                 { { 0,-3, 2, 3,  0,0,0, -2,0, 3,1}, {16,6, 9,-2, -1,-8,-11,-11,-21,-2,9}},
																 { { 0, 3,-2,-3,  0,0,0,  2,0,-3,-1}, {16,6, 9,-2, -1,-8,-11,-11,-21,-2,9}},
																 { { 3, 9,-7,-9,  0,0,0,  7,0,-7,-6}, {16,4, 8,-2, -1,-8,-11,-11,-21,-2,9}},
																 { { 0, 3,-2,-3,  0,0,0,  2,0,-3,-1}, {16,6, 9,-2, -1,-8,-11,-11,-21,-2,9}},
																 { { 0,-3, 2, 3,  0,0,0, -2,0, 3,1}, {16,6, 9,-2, -1,-8,-11,-11,-21,-2,9}},
                                 { {-3,-9, 7, 9,  0,0,0, -7,0, 7,6}, {16,4, 8,-2, -1,-8,-11,-11,-21,-2,9}},
																 };
 private int[][] deadBody = {{-12,-6,-14,-8, 0,0,0, 8,14,6,12}, { 20,12,-26,-18, 4,-8,-15,-18,-26,12,20}}; 

 private int gridWidth ;
 
 // create Bullet
 private void createBullet() {
	 shotBullet = new ShotBullet(0,0, 0.001, this);
	 setBullet(shotBullet);
 }

 //コンストラクタ.
 public Mine84() {
  super();
  mGravity = 0;
  gridWidth = 300;
  // Thirty units a frame, so one cell step takes ten frames.
  mSpeed = gridWidth / 10;
  mFaceR = 4;
  setScale(5);
	copyBody(bodyFrames[ 0 ]);
 }
	
	@Override
	protected void deadAction() {
		super.deadAction();
		copyBody(deadBody);
	}
	
 /**
  * Scans cell positions from -1200 to 1200 and stops once the distance grows. For mX = 350 the
  * distance falls to 50 at 300, then rises to 250 at 600, so 300 is returned.
  */
 public double getNearestX() {
	 double s = 0;
	 int ns = 10000;
	 for (int i = - 4; i <= 4; i++) {
		 int x = gridWidth * i;
		 int n = MathUtil.abs(x - mX);
		 if (n < ns) {
			 ns = n;
			 s = x;
		 } else {
			 break;
		 }
	 }
	 return s; 
 }

 //死んでいるか.
 @Override
	public boolean isDead() {
		 return super.isDeadOnlyMe();
	 }

 //移動
 @Override
	protected void myMove() {
   if (mSpeedX != 0) {
	   // Spreads the seven frames over the ten frames of a step: 300 / 30 / 7 is about 1.4 before
	   // conversion.
	   int period = MathUtil2.toInt(((double)gridWidth)/mSpeed/bodyFrames.length);
	   animateBody(bodyFrames, mCount, period);
		 // The comparison includes equality and overshoot, so a step that passes the target is
		 // still caught and pulled back onto it.
		 if ((0<mSpeedX && targetX <= mX)
				 ||(mSpeedX <0 && mX <= targetX)) {
			 setX(targetX);
			 setSpeedX(0);
			 copyBody(bodyFrames[0]);
		 }
	 }
   if (shootStep > 0) {
	   shootStep++;
	   if (shootStep < 3) {
		   mBody[0][2] = 15;
		   mBody[0][3] = 7;
		   mBody[1][2] = -6;
		   mBody[1][3] = -16;
	   } else {
		   mBody[0][2] = -3;
		   mBody[0][3] = 3;
		   mBody[1][2] = -33;
		   mBody[1][3] = -22;
		   // Release happens at step 5. The reference is then cleared, so the flying bullet is no
		   // longer moved with the hand.
		   if (shootStep == 5) {
			   shotBullet.fire(aimX, aimY);
			   mManager.playSound("normal_jump");
			   shotBullet = null;
		   } else if (shootStep == 31) {
			   mBody[0][2] = bodyFrames[0][0][2] ;
			   mBody[0][3] = bodyFrames[0][0][3] ;
			   mBody[1][2] = bodyFrames[0][1][2] ;
			   mBody[1][3] = bodyFrames[0][1][3] ;
			   shootStep = 0;
			   createBullet();
		   }
	   }
   }
   if (shotBullet != null) {
	   if(shootStep > 0) {
		   shotBullet.setXY(getRightHandX(), getRightHandY());
	   } else {
		   shotBullet.setXY(getBodyPointX(10),getBodyPointY(10));
	   }
   }
 }

 //描画.
 @Override
	protected void myPaint(Graphics g) {
		 setProperBodyColor(g);
		 paintBody(g, mBody[0], mBody[1], mDrawX, mDrawY, mScale, mIsDirRight);
	 }
 
 @Override
 	public void reset(){
	 super.reset();
	 createBullet();
 }

 //move
 public void setMove(boolean isRight) {
	 if (mEnergy == 0 || mSpeedX != 0) {
			 return;
	 }
	 if (range == 0) {
		 range = 1000;
	 }
	 if (isRight) {
		 // Refuses a step once mX is past the limit minus half a cell. With range 1000, mX = 900
		 // beeps, while mX = 600 steps to 900.
		 if (range < mX + gridWidth/2) {
			 mManager.playSound("beep");
			 return;
		 }
		 targetX = mX + gridWidth;
		 mSpeedX = mSpeed;
	 } else {
		 if (mX - gridWidth/2 < -range) {
			 mManager.playSound("beep");
			 return;
		 }
		 targetX = mX - gridWidth;
		 mSpeedX = -mSpeed;
	 }
	 // Restarts the animation counter so the walk cycle begins at frame 0.
	 mCount = 0;
	 mManager.playSound("damaged");
 }

 //shoot!
 public void shoot(double aimX, double aimY) {
	 shootStep = 1;
	 this.aimX = aimX;
	 this.aimY = aimY;
	 if (shotBullet == null) {
		 createBullet();
	 }
 }
}
