/*
 * A Mine with a timed dodge gauge and a cap on live spear bullets. While dodging, myMove drains
 * the gauge by 1 per frame, adds an after-image every other frame, and ends the dodge when the
 * gauge reaches 0. Otherwise it refills the gauge by 1 every 20 frames, up to dodgeMax.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage67;

import weapon.SpearBullet;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.man.ShadowAfterImage;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;

public class Mine67 extends Mine{
	private boolean lastAttack;

	@Override
	public boolean boost(int x, int y,GameObject parent, ObjectList bullets) {
		lastAttack = false;
		return super.boost(x, y, parent, bullets);
	}
	
	private boolean dodging;
	private int dodgeCount;
	
	/**
	 * The gauge holds 300 by default, 5000 on difficulty 0, and 150 on difficulty 2. The
	 * constructor starts it full.
	 */
	private int dodgeMax = 300;
	private int frameCounter;
	
	/**
	 * The fill ratio, from 0 to 1; for example, 150 of 300 gives 0.5.
	 */
	public double getDodgeCountRate() {
		return (double)dodgeCount / dodgeMax;
	}
	
	public boolean canDodge() {
		return dodgeCount > 0;
	}
	
	/**
	 * While dodging, the body passes damage through and plays a different damage sound.
	 */
	public void setDodging(boolean dodging) {
		this.dodging = dodging;
		
		setThroughDamage(dodging);
		String sound;
		if(dodging) {
			sound = "freeze";
		} else {
			sound = "hit";
		}
		setDamageSound(sound);
	}
	
	public boolean isDodging() {
		return dodging;
	}

	@Override
	protected void setPose() {
		// In state 1, after setLastAttack, the dodge pose replaces the base pose until boost
		// clears the flag.
		if((mState == 1) && lastAttack) {
			copyBody(dodgePose);
			return;
		}
		super.setPose();
	}
	
	@Override
	protected void myMove() {
		if(dodging) {
			int c = mCount % 2;
			if(c == 0) {
				addAvoidShadow();
			}
			if(--dodgeCount == 0) {
				setDodging(false);
			}
		} else if(dodgeCount < dodgeMax) {
			frameCounter++;
			if((frameCounter % 20) == 0) {
				dodgeCount++;
			}
		}
		
		super.myMove();
	}
	
	public void setLastAttack() {
		lastAttack = true;
	}
	
	public Mine67() {
		if(mDifficulty == 0) {
			dodgeMax = 5000;
		} else if(mDifficulty == 2) {
			dodgeMax = 150;
		}
		dodgeCount = dodgeMax;
	}
	
	/**
	 * 影を付加
	 */
	protected void addAvoidShadow() {
		ShadowAfterImage shadow = new ShadowAfterImage(mX, mY, mBody, mIsDirRight, new Color(0,0,160,180));
		shadow.setLifeTime(8);
		mManager.addAfterImage(shadow);
	}
	

	private int spearLimit = 5;
	
	@Override
	public int getSpearStockMax() {
		// Spear stock is effectively unlimited; the live-spear cap in setBullet limits spears
		// instead.
		return 1000000;
	}
	
	@Override
	public boolean setBullet(GameObject bullet) {
		// Rejects a new spear once spearLimit (5) spears are already live. With 4 live, the new
		// spear is accepted.
		if(bullet instanceof SpearBullet) {
			// 数チェック
			int count = 0;
			for(int i=mBullets.size() - 1; i>=0 ;i--) {
				if(mBullets.get(i) instanceof SpearBullet) {
					count++;
					if(count == spearLimit) {
						return false;
					}
				}
			}
		}
		
		return super.setBullet(bullet);
	}
	
	@Override
	public boolean isDead() {
		return isDeadOnlyMe();
	}
	
	private int[][]dodgePose = new int[][] {	
		{
		   -9,
		   -6,
		  -10,
		   -4,
		    0,
		    1,
		    3,
		    3,
		    2,
		    2,
		   -4,
		},
		{
			  -24,
			  -12,
			   -7,
			    0,
			   -5,
			    9,
			   11,
			   -3,
			  -10,
			  -19,
			  -11,
		},
	};
}
