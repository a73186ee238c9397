/*
 * Drives a convoy of Rider objects kept in the bullet list. mRootRider is the leading rider and
 * receives every jump, dash and boost command. Each move passes control to the next rider when the
 * leader has no energy, and ends the game once no rider has energy left.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage9;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Mine9 extends ActionGame {

	public Mine9() {
		super(0d, 0d, 0);
		mIsNotDieOut = true;
		mIsThroughAttack = true;
		mDifficulty = ((StageContext) GameManager.getInstance()).getDifficulty();
		// Normal difficulty, and any value other than 0 or 2, keeps 15 dashes and 8 danmaku. Easy
		// gives 50 and 30, and Hard gives 10 and 5.
		mDashRemain = 15;
		mDanmakuRemain = 8;
		switch (mDifficulty) {
		case 0: // Easy
			mDashRemain = 50;
			mDanmakuRemain = 30;
			break;
		case 2: // Hard
			mDashRemain = 10;
			mDanmakuRemain = 5;
			break;
		default:
			break;
		}
	}
	
	public void boost(Enemy2 target) {
		mRootRider.boost(target);
	}

	public boolean canDanmaku() {
		return mDanmakuRemain != 0;
	}

	public boolean canDash() {
		return mRootRider.canDash();
	}

	public boolean canJump() {
		return mRootRider.canJump();
	}

	public boolean canShotFireworks() {
		// A zero last count means no firework has been recorded yet. Otherwise more than 100 ticks
		// must pass, so after a firework at tick 200 the next one is allowed from tick 301.
		return (mLastFireworksCount == 0) || (100 < mCount - mLastFireworksCount);
	}

	public void danmaku() {
		if (mDanmakuRemain == 0) {
			return;
		}
		mDanmakuRemain--;
		setBullet(new Danmaku(false));
		setBullet(new Danmaku(false));
		setBullet(new Danmaku(false));
		GameManager.getInstance().playSound("nerau");
	}

	public void dash() {
		if (mDashRemain == 0) {
			return;
		}
		GameManager.getInstance().playSound("bash");
		mDashRemain--;
		mRootRider.dash(0);
	}

	@Override
	protected void deadMove() {
		// ライダーが全員いなくなったら消える
		int count = 0;
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameObject obj = (GameObject) mBullets.get(i);
			if (obj instanceof Rider) {
				count++;
			}
		}
		// Riders are counted whatever their energy, so the object is removed only once no rider
		// remains in the bullet list and the death delay has passed.
		if ((count == 0) && (mDeadCount <= mCount)) {
			kill();
		}
	}

	public int getAliveNum() {
		int num = mRootRider.countAlive();
		// The leader is added on top of countAlive when it still has energy.
		if (mRootRider.getEnergy() != 0) {
			num++;
		}
		return num;
	}

	public int getDanmakuRemain() {
		return mDanmakuRemain;
	}

	public ObjectList getDanmakus() {
		ObjectList list = new ObjectList();
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameObject obj = (GameObject) mBullets.get(i);
			if (obj instanceof Danmaku) {
				list.add(obj);
			}
		}
		return list;
	}

	public int getDashRemain() {
		return mDashRemain;
	}

	public int getLastX() {
		return mRootRider.getLastX();
	}

	@Override
	public double getSpeed() {
		if (!isDemoEnded()) {
			return -11d;
		}
		// 先頭のライダーが倒れている場合は止まる
		if (mRootRider.getEnergy() == 0) {
			return 0;
		}
		return mRootRider.getRunSpeed();
	}

	public boolean isDemoEnded() {
		return mRootRider.isDemoEnded();
	}

	public void jump() {
		mRootRider.setJumpSpeed(-11);
		mRootRider.jump();
	}

	@Override
	protected void myMove() {
		// 現在のライダーが倒れていたら次のライダーに
		if (mRootRider.getEnergy() == 0) {
			// With no linked rider, the fallen leader stays as root.
			Rider next = mRootRider.nextRider();
			if (next != null) {
				mRootRider = next;
			}
		}
		// 死亡判定
		int count = 0;
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameObject obj = (GameObject) mBullets.get(i);
			if (obj instanceof Rider) {
				if (obj.getEnergy() != 0) {
					count++;
				}
			}
		}
		if (count == 0) {
			GameManager.getScene().gameOver();
			die();
		}
	}

	@Override
	public void reset() {
		// すべての弾を削除
		clearBullets();
		// プレイヤー
		final int[] sizeWs = { 170, 110, 0, -80, -120 };
		Rider nextRider = null;
		Rider lastRider = null;
		// Each rider is linked to the one built before it, and the last one becomes leader at x
		// 1030 (1150 - 120).
		for (int i = 0; i < sizeWs.length; i++) {
			Rider rider = new Rider(1150 + sizeWs[i], -40, nextRider, i == 3);
			setBulletToFront(rider);
			nextRider = rider;
			lastRider = rider;
		}
		mRootRider = lastRider;
	}

	public void setDemoEnd() {
		mRootRider.setDemoState(0);
	}

	@Override
	public void setThroughAttack(boolean b) {
		mRootRider.setThroughAttack(b);
	}

	public void shotFireworks() {
		// The cooldown restarts on every call, but the tally rises only when the leader is ready.
		// The 5th and 20th ready fireworks each give one extra danmaku.
		mLastFireworksCount = mCount;
		if (mRootRider.isFireworkReady()) {
			mFireworksNum++;
			if ((mFireworksNum == 5) || (mFireworksNum == 20)) {
				GameManager.getInstance().playSound("get_gas");
				mDanmakuRemain++;
			}
		}
	}

	protected Rider mRootRider;
	protected int mLastFireworksCount;
	protected int mFireworksNum;
	protected int mDashRemain;
	protected int mDanmakuRemain;
	protected int mDifficulty;

}
