/*
 * Drives a large scripted thrower that winds up and then releases either a ball or, when one has
 * been handed over, a barrel at a chosen target. Callers check canThrow, optionally call
 * setBarrel, then call startThrowing. That creates the ball and enters phase 1. myMove runs phase
 * 1 as two sub-phases: a windup over pitchFrames, then a release over throwFrames. During the
 * windup the ball and any barrel follow the left hand. At the release count one of them leaves
 * from the throw point, and the boss returns to phase 0. setPitchingLevel shortens both timings,
 * and myPaint draws a dashed aim line during the windup.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage48;

import bullet.ThrownBall;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine48 extends BossBase {
	/**
	 * A new ball is created by each startThrowing call. It stays in the left hand until release,
	 * and is then either launched or killed if a barrel was carried.
	 */
	private ThrownBall throwBall;
	/**
	 * Optional carried object that follows the ball and is thrown in its place. It is cleared on
	 * release, so the next throw uses the ball unless setBarrel is called again.
	 */
	private Barrel barrel;
	private double targetX,targetY;
	private int pitchSkip;
	private int pitchInterval,releaseInterval;
	private int[][] restPose = { {-1,-2,-5,-3,0,-1,-1,3,5,0,3},
										{20,12,19,-2,6,-12,-14,-2,19,11,20}};
	/**
	 * Windup keyframes, each pairing two 11-value rows. animateBody steps through them at
	 * pitchInterval counts per frame.
	 */
	private int[][][] pitchFrames = {
		{{-1,-4,-9,-12,0,-3,-6,-3,-9,-2,3},
		{20,16,18,6,13,-7,-9,9,18,17,20}
		},{
		{-1,-2,-4,-6,0,-1,-1,3,-4,0,3},
		{20,14,-6,1,11,-12,-14,1,-6,15,20}
		},{
		{-1,-1,3,-8,0,0,0,15,3,2,3},
		{20,13,-21,-29,6,-12,-15,-24,-21,13,20}
		}
	};
	/**
	 * Entry 0 is left empty here because the constructor fills it.
	 */
	private int[][][] throwFrames = {{},
			{{1,-1,4,-4,3,2,3,10,4,3,3},	{15,9,-3,3,11,-11,-14,3,-3,15,20}},
			{{0,-2,6,-6,3,4,7,10,6,2,3},	{13,7,-4,-3,10,-12,-14,0,-4,14,20}},
			{{-9,-7,0,-7,-2,1,0,13,12,1,4},	{20,14,0,1,13,-10,-13,-10,-20,15,20}},
			{{-9,-7,-3,4,-2,-8,-6,-12,-15,-2,4},	{20,14,4,2,13,-6,-9,-9,-16,16,20}},
			{{-9,-12,1,0,-7,-8,-10,-19,-29,-2,-1},	{20,16,6,-2,13,-6,-8,-3,1,16,12}},
			{{-9,-11,8,-1,-6,-10,-12,-16,-8,-3,0},	{20,15,3,-5,13,-6,-8,6,15,17,13}},
			{{-9,-10,9,-1,-5,-10,-12,-9,1,-2,0},	{20,15,0,-7,14,-6,-8,12,2,18,14}}
	};
	
	public Mine48() {
		super(0, 0, 0);
		setScale(2.4);
		removeBullet(mWeakPoint);
		// The default weak point is swapped for an Enemy sized 12 * mScale / 5, so its hit area
		// grows with the 2.4 scale set just above.
		setBullet(mWeakPoint = new Enemy(MathUtil2.toInt(12 * mScale / 5), this));
		mLeftFootBox.setThroughAttack(true);
		mRightFootBox.setThroughAttack(true);
		mIsDirRight = true;
		mIsNotDieOut = true;
		mIsThroughBlock = true;
		mBulletSpeed = 16;
		pitchInterval =20;
		releaseInterval = 4;
		mDeadColor = mBodyColor = ((StageContext)GameManager.getInstance()).getColor("kemono",
				GameConst.DEFAULT_COLOR);
		throwFrames[0] = pitchFrames[pitchFrames.length -1]; // 最初のフレームは振りかぶった状態にする
		setPhase(0);
	}
	
	public boolean hasBarrel() {
		return barrel != null;
	}
	
	public boolean canThrow() {
		return mPhase == 0;
	}

	//--------------------------------------------------------------------------------
	@Override
	protected void myMove() {
		if(mPhase ==1) {
			if(mSubPhase == 0) {
				animateBody(pitchFrames,mCount,pitchInterval);
				throwBall.setXY(getLeftHandX(),getLeftHandY()); //左手に球がある
				if(barrel != null) {
					barrel.setXY(throwBall.getX(), throwBall.getY());
				}
				// The windup lasts pitchInterval counts per pitch frame, minus pitchSkip frames.
				// That is 20 * 3 = 60 counts by default, and 10 * 2 = 20 at level 10.
				if(pitchInterval * (pitchFrames.length - pitchSkip) <= mCount) { // 振りかぶり　終了
					setSubPhase(1);
				}
			}else if(mSubPhase == 1) {
				animateBody(throwFrames,mCount,releaseInterval);
				// Release count is releaseInterval * (8 - 4), which is 16 counts by default and 8
				// at level 10.
				int p2 = releaseInterval * (throwFrames.length - 4);
				if(mCount < p2) {
					throwBall.setXY(getLeftHandX(),getLeftHandY()); //左手に球がある
					if(barrel != null) {
						barrel.setXY(throwBall.getX(), throwBall.getY());
					}
				}else if(mCount == p2) {
					if(barrel == null) {
						throwBall.setXY(getThrowX(), getThrowY());
						throwBall.aimAt(targetX,targetY);
						throwBall.setMaxW(throwBall.getMaxW() - 10);
						throwBall.setMaxH(throwBall.getMaxH() - 10);
						throwBall.launch();
						throwBall.setFlying(true);
					}else {
						barrel.setXY(getThrowX(), getThrowY());
						barrel.throwTo(targetX,targetY);
						// Clearing the barrel makes hasBarrel false. The hidden ball existed only
						// to carry the position, so it is removed.
						barrel = null;
						throwBall.kill();
					}
					GameManager.getInstance().playSound("throw_ahead");
				}else if(releaseInterval * (throwFrames.length + 1 - pitchSkip) <= mCount){
					setPhase(0);
				}
			}
		}
	}
	
	public void startThrowing(double x,double y) {
		targetX = x;
		targetY = y;
		// The ball is spawned at the right hand but moved to the left hand on the next windup
		// step. It is hidden when a barrel is carried, so only the barrel shows.
		throwBall = new ThrownBall(getRightHandX(),getRightHandY(),mBulletSpeed,this,0.1);
		throwBall.setThroughAttack(true);
		throwBall.aimAt(targetX, targetY);
		if(barrel != null) {
			throwBall.setVisible(false);
		}
		setBullet(throwBall);
		setPhase(1);
	}
	public int getThrowX() {
		return mX + 32;
	}

	public int getThrowY() {
		return mY;
	}

	//--------------------------------------------------------------------------------
	@Override
	protected void myPaint(Graphics g) {
		super.myPaint(g);
		if(mPhase == 1 && mSubPhase == 0) {
//			 軌跡
			g.saveState();
			g.setLineWidth(2);
			// Line alpha pulses between 0 and 255 following |cos(mCount * 0.1)|.
			int a = MathUtil2.toInt(MathUtil.abs(MathUtil.cos(mCount * 0.1)) * 255);
			g.setColor(new Color(255,100,0,a));
			double sx = getThrowX();
			double sy = getThrowY();
			double d = MathUtil.angle(sx,sy,targetX,targetY);
			double moveX = MathUtil.cos(d) * 20;
			double moveY =  MathUtil.sin(d) *20;
			double nx = 0,ny=0;
			boolean isEnd = false;
				// Draws dashes 20 px long with 20 px gaps along the aim direction. Each axis is
				// clamped at the target, and the loop stops as soon as either axis would pass it,
				// so the last dash ends on the target's x or y.
				while(true) {
					nx = sx + moveX;
					ny = sy + moveY;
					if(0 < moveX) {
						if(targetX < nx) {
							nx = targetX;
							isEnd = true;
						}
					}else {
						if(nx < targetX) {
							nx = targetX;
							isEnd = true;
						}
					}
					if(0 < moveY) {
						if(targetY < ny) {
							ny = targetY;
							isEnd = true;
						}
					}else {
						if(ny < targetY) {
							ny = targetY;
							isEnd = true;
						}
					}
					g.drawLine(MathUtil2.toInt(sx), MathUtil2.toInt(sy),
							MathUtil2.toInt(nx), MathUtil2.toInt(ny));
					if(isEnd) {
						break;
					}
					sx = nx + moveX;
					sy = ny + moveY;
				}
			g.restoreState();
		}
	}
	
	public void setBarrel(Barrel b) {
		barrel = b;
		barrel.setXY(getLeftHandX(),getLeftHandY());
	}

	//--------------------------------------------------------------------------------
	@Override
	protected void mySetPhase(int phase) {
		if(phase == 0) {
			copyBody(restPose);
		}
	}
	
	public void setPitchingLevel(int level) {
		// Level 10 gives pitchInterval 10 and releaseInterval 4 - 2 = 2, and because level exceeds
		// 5, pitchSkip becomes 1. Both intervals bottom out at 2.
		pitchInterval = 20 - level;
		if(pitchInterval < 2) {
			pitchInterval = 2;
		}
		releaseInterval = 4 - MathUtil2.toInt(level / 5);
		if(releaseInterval < 2) {
			releaseInterval = 2;
		}
		if(5 < level) {
			pitchSkip = 1;
		}
		
	}


} // class Mine48
