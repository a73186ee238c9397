/*
 * A boss enemy with a cannon and a machine gun whose moves and shots are driven from outside
 * through setInput. Each call either fires at a given object or sets a walking or jumping speed
 * toward a target point. myMove runs once per frame: it advances the two weapon timers, fires the
 * gun's follow-up shots, returns idle barrels to their rest angles, picks a body pose from phase
 * and speed, and keeps the boss inside the stage's right edge. myPaint draws the turret and
 * recomputes both muzzle tips. setInput and myMove read those tips, so shots start from where the
 * barrels were last drawn.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage83;

import weapon.Bullet;
import weapon.Missile;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine83 extends BossBase {

  //現在の照準角
  private double cannonAngle;
  /**
   * Machine gun aim in radians, set by setInput and reset to the rest angle by myMove while
   * gunTimer is 0.
   */
  private double gunAngle;
  /**
   * Cannon muzzle position, computed in myPaint and used by setInput as the missile's start and
   * aiming origin; it stays 0 until the first paint.
   */
  private int cannonTipX;
  private int cannonTipY;
  /**
   * Gun muzzle position, computed in myPaint and used as the start of every machine gun bullet.
   */
  private int gunTipX;
  private int gunTipY;
  

  /**
   * Each pose holds an x row and a y row of eleven body points and is passed to copyBody.
   */
  private final int[][] idlePose = {
	        //x座標
	        {10, 0,-15,-3,10,-9,-12,-10,-18, 5, 16},
	        {20,15, 20,17, 9, 9,  8, 16, 20,15, 20},
	    };
  private final int[][] walkPose = {
	        //x座標
	        {10,-1,-15,-3,10,-9,-13,-7,-18, 5, 16},
	        //y座標
	        {20,17, 20,16,12,12,  11,15, 20,17, 20},
  };
  /**
   * Four walk frames, the first and last identical, cycled by animateBody while grounded at a
   * speed of 8 or more.
   */
  private final int[][][] walkFrames = {
	        {
	            //x座標
	            { 20, 11,-27, -18, 9,-9,-12,-19,-28,11,22},
	            //y座標
	            { 20, 13, 11, 9, 7, 6,4,8, 9,14,20},
	        },
	        {
	            //x座標
	            { 27, 16, -21, -16, 9,-9,-11,-17,-23,16,25},
	            //y座標
	            { 16, 13, 20, 16, 7, 11,9,16, 20,11,13},
	        },
	        {
	            //x座標
	            { 16, 7, -9, -4, 9,-9,-11,-6, -12,5,18},
	            //y座標
	            { 20, 18, 20, 17, 12, 12,12,17,20,17,20}
	        },
	        {
	            //x座標
	            { 20, 11,-27, -18, 9,-9,-12,-19,-28,11,22},
	            //y座標
	            { 20, 13, 11, 9, 7, 6,4,8, 9,14,20},
	        }
	    };
  
  /**
   * Used in phase 0 while airborne and rising (mSpeedY < 0).
   */
  private final int[][] jumpUpPose = {
	        //x座標
	        {28, 17, -22, -13, 10,-5, -6,-14, -22,15,28},
	        //y座標
	        {15, 13,-1, 2, 10, 5,3, 0,-4,15,18}
  };
  /**
   * Used in phase 0 while airborne and not rising.
   */
  private final int[][] jumpDownPose = {
	        //x座標
	        {28, 21, -22, -15, 10, -6,-7,-16, -24, 20, 28},
	        //y座標
	        {-3, 5, 19, 15, 4, 10,9,15, 18,2, -6}
  };
  
  /**
   * Used in phase 1, knockback, while not on the ground.
   */
  private final int[][] hurtAirPose = {
	        //x座標
	        {-5, -4, -22, -10, 6, -4,-9,-5, -16,-7,-16},
	        //y座標
	        {17, 7, -11, 2, 1, -11,-11,-3, -16,3, 11}
  };

  

  /**
   * Eight death frames handed to mDeadBody; frames 1 and 2 are identical.
   */
  private final int[][][] deadFrames = {
	        //0
	        {
	            //x座標
	            {13,  5,-9,-5,7,-15,-17,-24,-32,16,18},
	            //y座標
	            {18,  8,16, 7,3, 3,  6, -4,-6, 1,14}
	        },
	        //1
	        {
	            //x座標
	            {13,  4,-9,-5,5,-15,-17,-26,-33,15,18},
	            //y座標
	            {18,  10,16, 7,2, 5,  8, 0, 1, 2,14}
	        },
	        //2
	        {
	            //x座標
	            {13,  4,-9,-5,5,-15,-17,-26,-33,15,18},
	            //y座標
	            {18,  10,16, 7,2, 5,  8, 0, 1, 2,14}
	        },
	        //3
	        {
	            //x座標
	            {13,  2,-9,-5,4,-13,-16,-27,-35,14,19},
	            //y座標
	            {18,  14,16, 8,4, 8,  5, 0,-2, 0, 5},
	        },
	        //4
	        {
	            //x座標
	            {13,  1,-9,-7,4,-15,-17,-29,-39,10,20},
	            //y座標
	            {18,  14,16, 5,5, 10,  6, 2,-1,-2, 0},
	        },
	        //5
	        {
	            //x座標
	            {13,  2,-10,-9,0,-20,-21,-32,-40,8,23},
	            //y座標
	            {18,  16,20, 7,8, 15, 10, 7,9,3,7},
	        },
	        //6
	        {
	            //x座標
	            {13,  1,-10,-13,5,-17,-20,-34,-42,5,20},
	            //y座標
	            {20,  20,20,  8,12,19,   15, 14,15,6,14},
	        },
	        //7
	        {
	            //x座標
	            {13,  1,-10,-14,5,-17,-21,-34,-41,4,17},
	            //y座標
	            {20,  20,20,  8,16,20,   17, 18,20,11,20},
	        }
	    };

  /**
   * When true, setInput gives no movement orders and grounded speed is clamped to ±8 before
   * braking.
   */
  private boolean brakeMode;

  private StageContext game;
  /**
   * Difficulty 0 gets 20 energy and bullets with energy 10000, and difficulty 2 gets 3 energy; any
   * other value keeps 7.
   */
  private int difficulty;

  /**
   * Incremented on each fast-walking grounded frame; reset by mySetPhase on re-entering phase 0.
   */
  private int animCount;

  /**
   * 0 means idle. setInput sets it to 1 and fires once, myMove adds 1 per frame, fires again at 10
   * and 20, and returns it to 0 at 61, so one burst is three shots.
   */
  private int gunTimer;
  

  /**
   * Turret center x, 6 px ahead of mDrawX in the facing direction; recomputed on every paint.
   */
  private int gunX;
  
  /**
   * Aim object chosen in setInput; an Enemy2 is replaced by its weak point, and it is null while
   * moving.
   */
  private GameObject target;

  /**
   * Works like gunTimer without follow-up shots: while it is nonzero, cannonAngle keeps its aim
   * for about 60 frames.
   */
  private int cannonTimer;
  /**
   * Caps on the speeds that setInput sets toward a target point.
   */
  private double maxSpeedX;
  private double maxSpeedY;
  /**
   * Rest angles are for facing left; facing right uses PI minus the angle, so the cannon's PI
   * becomes 0.
   */
  private double cannonRestAngle;
  private double gunRestAngle;
  
  
  public Mine83() {
	    super(0,0,6.0);
	    
	    mMaxEnergy = 7;
	    mEnergy = 7;
	    game = (StageContext)GameManager.getInstance();
	    difficulty = game.getDifficulty();
	    if (difficulty == 0) {
	      mMaxEnergy = 20;
	      mEnergy = mMaxEnergy;
	    } else if (difficulty == 2) {
	      mMaxEnergy = 3;
	      mEnergy = mMaxEnergy;
	    }
	    // The weak point takes the energy after the difficulty adjustment, so this must follow the
	    // if chain.
	    mWeakPoint.setEnergy(mEnergy);
	    
	    //倒れない
	    mLeftHandBox.kill();
	    mRightHandBox.kill();
	    
	    mLeftFootBox.kill();
	    mRightFootBox.kill();
	    
	    mDeadCount = 70;

	    maxSpeedX = 30.0;
	    maxSpeedY = 28.0;
	    // isGround compares mSpeedY against this gravity value.
	    mGravity = 0.8;
	    
	    cannonRestAngle = Math.PI;
	    gunRestAngle = 3.5342917352885173;
	    
	    // Body color comes from the game's "board" setting, falling back to the constant; the
	    // corpse uses the same color.
	    mBodyColor = game.getColor("board", GameConst.BOARD_COLOR.getValue());
	    mDeadColor = mBodyColor;
	    copyBody(idlePose);
	    mDeadBody = deadFrames;
	    

	  }

	  /**
	   * If the hit leaves energy, the boss is knocked away from the bullet: a bullet to its left
	   * gives addSpeedX +24, otherwise -24, with upward speed -13 and phase 1.
	   */
	  public void damaged(int damage, GameObject bullet) {
	    super.damaged(damage, bullet);
	    if (mEnergy > 0) {
	      setY(mY - 1);
	      int addDirection = bullet.getX() < mX ?1: -1;
	      setAddSpeedX(24 * addDirection);
	      setSpeedXY(0, -13.0 );
	      game.playSound("hit");
	      setPhase(1);
	    }
	  }

	  /**
	   * A dead boss stops in place.
	   */
	  protected void deadAction() {
	    setSpeedXY(0, 0);
	  }
	  

	  public boolean isBrakeMode() {
		return brakeMode;
	  }
		  
	  /**
	   * Ground contact is inferred from vertical speed: 0, or speed just after one or two gravity
	   * steps; with gravity 0.8, 0.8 and 1.6 count, 2.4 does not.
	   */
	  public boolean isGround() {
		if(mSpeedY == 0 ||
				mSpeedY == mGravity ||
				mSpeedY == mGravity * 2) {
			return true;
		}
		return false;
	  }
	    
	  protected void myMove() {
		  //大砲移動時間
		  if(cannonTimer > 0) {
			  // The counter runs to 61, then returns to 0, ending the aim hold.
			  cannonTimer++;
			  if(60 < cannonTimer) {
				  cannonTimer = 0;
			  }
		  }
		  // While idle, the cannon snaps back to rest every frame, so it also follows turns.
		  if(cannonTimer == 0) {
			  //後ろ向く
			  cannonAngle = mIsDirRight ? Math.PI - cannonRestAngle : cannonRestAngle;
		  }
		  //マシンガン移動時間
		  if(gunTimer > 0) {
			  gunTimer++;
			  // Follow-up shots aim 0.017 rad past gunAngle at tick 10 and 0.017 rad short of it
			  // at tick 20, from the last painted muzzle.
			  if(gunTimer == 10 || gunTimer == 20) {
				    int dir = gunTimer == 10 ? 1 : -1;
				    Bullet bullet = new Bullet(gunTipX, gunTipY, gunAngle + 0.017 * dir, 60, this);
				    if (difficulty == 0) {
				      bullet.setEnergy(10000);
				    }
				    setBullet(bullet);
				    game.playSound("gun");
			  }
			  if(60 < gunTimer) {
				  gunTimer = 0;
			  }
		  }
		  if(gunTimer == 0) {
			  //後ろ向く
			  gunAngle =mIsDirRight ? Math.PI - gunRestAngle : gunRestAngle;
		  }
		  // The pose choice below reads mSpeedX and mSpeedY as super.myMove leaves them.
		  super.myMove();
		  if (mPhase == 0) {
			  if(isGround()) {
				  // In brake mode a grounded speed of 20 becomes 8 and -15 becomes -8, before
				  // brake(0.2).
				  if(brakeMode) {
					  if(8 < MathUtil.abs(mSpeedX)) {
						  mSpeedX = 0 < mSpeedX ? 8 : -8;
					  }
				  }
				  //減速（加速するにも）
				  brake(0.2);

				  // Speed 0 gives the idle pose, under 8 the still walk pose, and otherwise the
				  // animated walk frames.
				  if(mSpeedX == 0) {
					  copyBody(idlePose);
				  }
				  else if(MathUtil.abs(mSpeedX)< 8) {
					  copyBody(walkPose);
				  }
				  else {
					  //歩くモーション
					animateBody(walkFrames, ++animCount, 8, true);
				  }
			  }
			  else {
				  if(mSpeedY < 0) {
					  copyBody(jumpUpPose);
				  }
				  else {
					  copyBody(jumpDownPose);
				  }
			  }
		  }
		  else if (mPhase == 1) {
			  // Phase 1 ends once the knockback speed has fallen to zero and mCount is past 50.
			  if(isGround()) {
				  copyBody(walkPose);
			  }
			  else {
				  copyBody(hurtAirPose);
			  }
			  if(mAddSpeedX == 0 && 50 < mCount) {
				    setPhase(0);
			  }
		  }
		  //画面外に行ってたら
		  int[] ranges = game.getStageInfo().getRangeX();
		  // Only the right bound is enforced: if the right edge passes ranges[1], the boss is
		  // placed flush against it and stopped.
		  if(ranges[1] < mX + mSizeW/2) {
			  setX(ranges[1] - mSizeW/2);
			  setSpeedX(0);
		  }
	  }
		 
	  protected void myPaint(Graphics g){
		    // While alive and damaged, drawing is skipped when mDamageCount % 15 is 0, 1 or 2,
		    // making it blink.
		    if (mEnergy != 0) {
		      if (isDamaging() && mDamageCount % 15 < 3) {
		        return;
		      }
		    }
		    super.myPaint(g);
		    // Body point 5's y anchors all turret parts.
		    int effectY = MathUtil2.round(getBodyPointY(5));
		    g.setColor(Color.BLACK);
		    //大砲描画
		    gunX = mDrawX + (mIsDirRight ? 1 : -1) * 6;
		    g.fillOval(gunX - 8, effectY - 58, 16, 16);
		    g.save();
		    g.setStrokeWidth(2);
		    if(mIsDirRight) {
		    	g.drawLine(gunX, effectY - 40, gunX + 16, effectY - 32);
		    	g.drawLine(gunX, effectY - 20, gunX + 16, effectY - 17);
		    }
		    else {
		    	g.drawLine(gunX, effectY - 40, gunX - 16, effectY - 32);
		    	g.drawLine(gunX, effectY - 20, gunX - 16, effectY - 17);
		    }
		    g.restore();
		    // The polygon templates are for facing left and are rebuilt on each paint, so the
		    // mirroring below never builds up across frames.
		    int[][] cannonXY = {
		        {60,20,-10,-10,60},
		        {-60,-40,-40,0,0}
		      };
		      int[][] gunXY = {
		        {-18,-26,-40,-62,-62,-63,-67,-18},
		        {-56,-56,-30,-30,-20,-10, 0,0},
		      };
		      
		      if(mIsDirRight) {
			      for(int i = cannonXY[0].length - 1;i >= 0;i--) {
			    	  cannonXY[0][i] *= -1;
			      } 
			      for(int j = gunXY[0].length - 1;j >= 0;j--) {
			    	  gunXY[0][j] *= -1;
			      } 
		      }
		      
		      // Templates are shifted to the drawn position, 2 px above effectY.
		      for (int i = cannonXY[0].length - 1; i >= 0; i--) {
			        cannonXY[0][i] += mDrawX;
			        cannonXY[1][i] += effectY - 2;
		      }
		      for (int i = gunXY[0].length - 1; i >= 0; i--) {
			        gunXY[0][i] += mDrawX;
			        gunXY[1][i] += effectY - 2;
		      }
		      g.setColor(new Color(170, 140, 30));
		      g.fillPolygon(cannonXY);
		      g.fillPolygon(gunXY);
		      g.save();
		      g.setStrokeWidth(10);
		      // Gun polygon vertex 4 is the cannon's pivot; facing left it is (mDrawX-62,
		      // effectY-22), and at rest (PI) the tip lands 60 px to its left.
		      int cannonBaseX = gunXY[0][4];
		      int cannonBaseY = gunXY[1][4];
		      cannonTipX = cannonBaseX + MathUtil2.round(60 * MathUtil.cos(cannonAngle));
		      cannonTipY = cannonBaseY + MathUtil2.round(60 * MathUtil.sin(cannonAngle));
		      g.drawLine(cannonBaseX, cannonBaseY, cannonTipX, cannonTipY);
		      
		      g.setColor(Color.BLACK);
		      g.setStrokeWidth(5);
		      // The gun pivot is 50 px behind gunX and 40 px above effectY, and the barrel is 40
		      // px long.
		      int gunBaseX = gunX + (mIsDirRight ? -1 : 1) *50;
		      int gunBaseY = effectY - 40;
		      gunTipX = gunBaseX + MathUtil2.round(40 * MathUtil.cos(gunAngle));
		      gunTipY = gunBaseY + MathUtil2.round(40 * MathUtil.sin(gunAngle));
		      g.drawLine(gunBaseX, gunBaseY, gunTipX, gunTipY);
		      g.restore();

	  }


	  /**
	   * Restarting phase 0 resets animCount, so walking starts again from its first frame.
	   */
	  protected void mySetPhase(int phase) {
	    if (phase == 0 && mPhase != 0) {
	      animCount = 0;
	    }
	  }
	  
	  public void paintEnergy(Graphics g) { 
		    paintEnergyImpl(g, mBodyColor);
	  }
	  
	  /**
	   * The value named gray depends on facing and on whether energy is 0: 25/50 facing right,
	   * 205/180 facing left. It is passed to fillArc with 310 for a 6x16 scaled ellipse at body
	   * point 6.
	   */
	  protected void paintFace(Graphics g, int[] partsX, int[] partsY, double scale) {
		    int gray;
		    if (mIsDirRight) {
		      gray = mEnergy == 0 ? 50 : 25;
		    } else {
		      gray = mEnergy == 0 ? 180 : 205;
		    }
		    g.fillArc(MathUtil2.round(partsX[6] - 3 * scale),
		            MathUtil2.round(partsY[6] - 7 * scale),
		            MathUtil2.round(6 * scale),
		            MathUtil2.round(16 * scale),gray,310);
	  }
	  
	  
	 //第1引数、第2引数　向かう目標
	  //第3引数　狙う対象
	  
	  public void setInput(int targetX,int targetY,GameObject bullet) {
		    // Input is ignored while dead or in knockback.
		    if (mEnergy == 0) {
		    	return;
		    }
		    if(mPhase == 1) {
		    	return;
		    }
		    //bullet省略時はbullet ==null
		    if(bullet != null && bullet.getEnergy() != 0 && !bullet.isThroughDamage()){
		      //狙う
		      target = bullet;
		      // Enemies draw a cannon missile and any other live object draws a gun burst; either
		      // way the boss does not move that call.
		      if(bullet instanceof Enemy2 || bullet instanceof Enemy) {
		    	  //主武装で狙う
		    	  cannonTimer = 1;
		    	  if(bullet instanceof Enemy2) {
		    		//弱点を狙う
		    		  target = ((Enemy2)bullet).getWeakPoint();
		    	  }
		    	  // Aims from the current cannon tip at the target's real position, then fires
		    	  // along that angle.
		    	  cannonAngle = getRad(cannonTipX,cannonTipY, target.getRealX(), target.getRealY());
		    	  Missile bullet2 = new Missile(cannonTipX, cannonTipY, cannonAngle, 60, this);

		    	  if (difficulty == 0) {
		    	        bullet2.setEnergy(10000);
		    	      }
		    	  // The missile gets damage 10000, scale 6 and doubled maxW and maxH.
		    	  bullet2.setDamage(10000);
		    	  bullet2.setScale(6.0);
		    	  bullet2.setMaxW(bullet2.getMaxW()*2);
		    	  bullet2.setMaxH(bullet2.getMaxH()*2);
		    	  bullet2.setAvoidDamageCount(true);
		    	  bullet2.setReflectable(false);
		    	  bullet2.setDestroyable(false);
		    	  
		    	  setBullet(bullet2);
		    	  game.playSound("cannon");
		      }
		      else {
		    	  //マシンガン
		    	  
		    	  gunTimer = 1;
		    	  // Starts a burst; myMove fires two more shots at ticks 10 and 20.
		    	  gunAngle = getRad(gunTipX, gunTipY, bullet.getRealX(), target.getRealY());
		    	    Bullet bullet2 = new Bullet(gunTipX, gunTipY, gunAngle, 60, this);
		    	    if (difficulty == 0) {
		    	        bullet2.setEnergy(10000);
		    	      }
		    	    setBullet(bullet2);
		    	    game.playSound("gun");
		      }
		    }
		    else {
		    	// ロックオンした弾の場所がなければ動く
		    target = null;
		    // Brake mode returns before setPhase(0) and leaves the speed alone.
		    if(brakeMode){
		    	return;
		    }
		    // Horizontal speed is 0.1 of the distance, capped at 30: a 100 px gap gives 10, a 400
		    // px gap gives 30.
		    if(isGround()){
		      if (mX < targetX) {//右行く
			        mSpeedX = 0.1 * (targetX - mX);
			        mSpeedX = maxSpeedX < mSpeedX ? maxSpeedX : mSpeedX;
	
		    	}
		    	else if(targetX < mX) {//左行く
		    		mSpeedX = 0.1 * (targetX - mX);
			        mSpeedX = mSpeedX < -maxSpeedX ? -maxSpeedX : mSpeedX;
		    	}
		    		      
			        // Vertical speed is 0.2 of the distance, capped at 28, for targets past the
			        // bottom or top edge; a target 100 px above gives -20 and a 1 px lift.
			        if ((mY + mSizeH / 2) < targetY) {//下へ
				          mJumpDownCount = 0;
				          mSpeedY = 0.2 * (targetY - mY);
				          mSpeedY = maxSpeedY < mSpeedY ? maxSpeedY : mSpeedY;
				        }
				        else if (targetY < (mY - mSizeH / 2)) {//上へ
				    			          mSpeedY = 0.2 * (targetY - mY);
				    			          mSpeedY = mSpeedY < -maxSpeedY ? -maxSpeedY : mSpeedY;
				          setY(mY - 1);
				        }
			        
			      }

			      // Phase 0 is set after every move order, airborne or not.
			      setPhase(0);
			}
	  }	

	  //ブレーキモード切替
	  public void toggleBrakeMode () {
		  // Each call flips the mode; it is read by setInput and myMove.
		  brakeMode = !brakeMode;
	  }


	  
}
