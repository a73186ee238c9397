/*
 * Extends Mine33 with a character that can dodge shots, hook onto tree barriers and recoil when
 * hit. Avoid mode is switched through setAvoid, which also slows the manager's frame rate; while
 * it lasts, myMove drops an after-image and spends one avoid count on each even mCount until the
 * count hits zero. A shot grazing the character while it avoids and moves makes it translucent and
 * shakes its drawing, and myMove fades alpha back and damps the shake. A real hit outside hook
 * state starts a damage phase that blocks boost and avoiding, and setPose picks the hook, graze or
 * damage shape.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage37;

import weapon.Shot;

import jp.ne.valrevex.android.game.emono_hofuru.man.BladeEffect;
import jp.ne.valrevex.android.game.emono_hofuru.man.ShadowAfterImage;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.Mine33;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine37 extends Mine33 {

	private ObjectList hookTrees;
	private boolean hookHit;
	private int hookX;
	private int hookY;

	/**
	 * Ceiling for mAvoidCount; getAvoidCountRate divides by it, so a full budget reads as 1.0.
	 */
	protected static final int MAX_AVOID_COUNT = 80;
	protected static final int STATE_HOOK = 2;
	
	//鈎縄
	private int[][] hookBodyXys = {
			{ -2, -9, -13, -8, 0, -3, -5, 1, 6, 8, 5},
			{ 9, 7, 9, 3, 4, -4, -7, -15, -21, -2, 7}
	};

	//回避行動、画像残像
	private int[][] avoidBodyXys = {
			{ 1, -9, 7, -12, 1, -1, -3, -11,6, 7, 14 },
			{ 6, -2, -14, -7, 2, -7, -10, -13,-12, 6, 13 },
	};
	//被ダメージ
	protected int[][] mDamageBodyXys = {
			{ -6, 3,  8,  2, -4, -2, 1,  6, 10, 4, 11 },
			{ 16, 11, -11, 0,  3, -9, -9,  3, -6, 5, 15 },
	};
	
	protected boolean mIsAvoiding;//回避行動
	protected int mDamagePhaseCount;
	protected int mAvoidCount;

	private double shakeX;
	private double shakeY;
	private int alpha;

	//コンストラクタ
	public Mine37(){
		mIsPaintBrake = false;
		mIsReactionHolded = false;
		// Starts with a full avoid budget.
		mAvoidCount = MAX_AVOID_COUNT;
		alpha = 255;

		//攻撃時の姿勢の変更(左右で微修正）
		int[][] tAttackBody = {
			{ 0,-10, 8,-3, 3,-8,-10,-11,  2,  5, 20},
			{ 9, 10,-22,-16, 3,-4, -6,  6,-6,  9, 13},
		};
		//ヒーローから攻撃を受けた時の姿勢の変更
		int[][] tHitBody = {
			{ 1,-10,-20,-24, 3,-8,-10,  2, 18,  5, 20},
			{ 7, 10,  1,  2, 3,-4, -3,-11,-11,  9, 13},
		};
		//ぶつかって停止する時の姿勢の変更
		int[][] tStoppingBody = {
			{-3,-11,-22,-13, 2,-3, -6,  6, 14,  9, 19},
			{20, 15, 15,  9,10,2, 2, -2,  3, 15, 20},
		};
		// Overwrites the inherited pose arrays element by element, all 11 columns of both rows.
		for (int i=10;i>=0;i--){
			mAttackBody[0][i] = tAttackBody[0][i];
			mAttackBody[1][i] = tAttackBody[1][i];
			mHitBody[0][i] = tHitBody[0][i];
			mHitBody[1][i] = tHitBody[1][i];
			mStoppingBody[0][i] = tStoppingBody[0][i];
			mStoppingBody[1][i] = tStoppingBody[1][i];
		}
		setScale(2.0);
	}
	protected void addAvoidShadow(){//回避したとき、残像を作る
		// Uses the current alpha, so after-images made during a graze fade are fainter.
		ShadowAfterImage image = new ShadowAfterImage(mX, mY, mBody, mIsDirRight, new Color(0, 0, 160, alpha));
		image.setLife(8);
		image.setScale(2);
		mManager.addObject(image);
	}
	public void addAvoidCount(int pCount){
		mAvoidCount += pCount;
		// Refills saturate: 75 plus 8 gives 80, not 83.
		if (mAvoidCount > MAX_AVOID_COUNT){
			mAvoidCount = MAX_AVOID_COUNT;
		}
	}
	//移動
	protected void myMove(){
		//ダメージ中
		if (mDamagePhaseCount > 0){
			// Runs from 1, set in isAttacked, up to 30, where it drops back to 0.
			mDamagePhaseCount++;
			if (mDamagePhaseCount >= 30){
				//復帰
				mDamagePhaseCount = 0;
			}
		}
		if (mIsAvoiding){
			if ((mCount % 2) == 0){
				addAvoidShadow();
			}
			// A full budget of 80 lasts 80 even frames of avoiding before setAvoid(false) ends it.
			if ((mCount % 2) == 0){
				mAvoidCount--;//回避時は時間が経つと回避可能回数が減る
				if (mAvoidCount == 0){
					//回避終了(行動終了）
					setAvoid(false);
				}
			}
		}
		// Graze fade: alpha starts at 100 and rises 120, 140 ... 240, then snaps to 255 and clears
		// the shake; the shake shrinks by 0.8 on each of those frames.
		if (alpha < 255){
			shakeX *= 0.8;
			shakeY *= 0.8;
			if (alpha < 235){
				alpha += 20;
			} else {
				alpha = 255;
				shakeX = 0;
				shakeY = 0;
			}
		}
		// In state 1 the hook flag clears once getDistance2 to the stored hook point drops below
		// 6400.
		if (mState == 1 && hookHit){
			if (getDistance2(hookX, hookY) < 6400.0){
				hookHit = false;
			}
		}
		super.myMove();
	}

	/**
	 * Clamps only the top edge: the character is kept 30 below the screen top with a tiny vertical
	 * speed.
	 */
	protected void procEdges() {
		if (mY < (mManager.getScreenTopY() + 30)) {
			mSpeedY = 0.01;
			setY(mManager.getScreenTopY() + 30);
		}
	}

	//内部座標の設定
	protected void setPose() {
		// The inherited pose comes first, then overrides in priority: hook, graze fade, then the
		// damage shape only when there is no mTarget.
		super.setPose();
		if (mState == STATE_HOOK){
			copyBody(hookBodyXys);
		} else {
			if (alpha != 255){
				//回避中で残像
				copyBody(avoidBodyXys);
			} else {
				if (mDamagePhaseCount > 0){
					if (mTarget == null){
						copyBody(mDamageBodyXys);
					}
				}
			}
		}
	}

	//描画
	protected void paintBody(Graphics g, int[] xs, int[] ys, int x, int y, double wide, boolean isPaintEye) {
		// Translates inside save/restore only while shaking, so both body and blade get the
		// offset.
		if (shakeX != 0 || shakeY != 0){
			g.save();
			g.translate(shakeX, shakeY);
		}
		super.paintBody(g, xs, ys, x, y, wide, isPaintEye);
		if (mManBlade != null){
			// The blade is skipped in attack mode 2 once mShootingCount reaches 5.
			if (!(mAttackMode == 2 && mShootingCount >= 5)) {
				//剣中心の描画
				mManBlade.paint(g, this, isHeroBoosting(), mRollingLightBureX, mRollingLightBureY);
			}
		}
		if (shakeX != 0 || shakeY != 0){
			g.restore();
		}
	}
	public boolean isAvoiding() {
		return mIsAvoiding;
	}
	protected void paintWeapon(Graphics g) {
		//武器を描画しない
	}
	public double getAvoidCountRate(){
		return (double)mAvoidCount / (double)MAX_AVOID_COUNT;
	}
	public boolean canAvoid(){
		//回避可能時間あり、かつ、鉤縄でない
		return (mState != STATE_HOOK) && (mAvoidCount != 0) && (mDamagePhaseCount == 0);
	}
	public void setAvoid(boolean pAvoid){
		mIsAvoiding = pAvoid;
		mManager.setFpsSlow(pAvoid);
	}
	protected void setProperBodyColor(Graphics g) {
		Color c = mBodyColor;
		// The dead colour wins over the graze transparency.
		if (mEnergy == 0) {
			c = mDeadColor;
		} else {
			//透明度(アルファ値）を調整
			if (alpha < 255){
				c = new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
			}
		}
		g.setColor(c);
	}
	public void hitWeak(GameObject pGameObject, boolean pWeaponHit){
		// Refill per weak hit depends on difficulty: 20 at 0, 3 at 2, 8 otherwise; the hit also
		// ends avoid mode.
		int tAddAvoidCount = 8;
		if (mDifficulty == 0){
			tAddAvoidCount = 20;
		} else if (mDifficulty == 2){
			tAddAvoidCount = 3;
		}
		addAvoidCount(tAddAvoidCount);
		setAvoid(false);
		super.hitWeak(pGameObject, pWeaponHit);
	}

	
	public boolean isAttacked(GameObject pGameObject) {
		if (pGameObject instanceof Shot) {
			// While avoiding and moving sideways, a shot never counts as a hit, even when it
			// misses; its box is widened to 40 by 40 for the graze test and then restored.
			if (mIsAvoiding) { //回避行動が可能の時は、掠った
				//向き
				if (mSpeedX != 0) {
					int tMaxW = pGameObject.getMaxW();
					int tMaxH = pGameObject.getMaxH();
					pGameObject.setMaxW(40);
					pGameObject.setMaxH(40);
					if (isIntersect(pGameObject)) {
						// Own heading turned 45 degrees against the shot's horizontal direction:
						// moving right with speedY 0 and a rightward shot gives -pi/4, so the
						// shake is about (35, -35).
						double r = MathUtil.atan2(mSpeedY, mSpeedX) + ((0 < pGameObject.getSpeedX()) ? -1 : 1) * Math.PI / 4;
						alpha = 100;
						shakeX = MathUtil.cos(r) * 50;
						shakeY = MathUtil.sin(r) * 50;
					}
					pGameObject.setMaxW(tMaxW);
					pGameObject.setMaxH(tMaxH);
					return false;
				}
			}
		}
		// Shot speed is read before the inherited check; a hit outside hook state then starts the
		// damage phase and gives this character half that speed.
		double tPrevSpeedX = pGameObject.getSpeedX();
		double tPrevSpeedY = pGameObject.getSpeedY();
		
		boolean tAttacked = super.isAttacked(pGameObject);
		if (tAttacked){
			if (mState != STATE_HOOK){
				//飛ばされる
				mDamagePhaseCount = 1;//被ダメモート
				setSpeedXY(tPrevSpeedX / 2, tPrevSpeedY / 2);
			}
		}
		return tAttacked;
	}
	public void reset() {
		super.reset();
		//鉤縄は無し
		setState(1);
	}
	public void setHookTrees(ObjectList pObjectList) {
		hookTrees = pObjectList;
	}
	public boolean boost(int pX, int pY, GameObject pGameObject, ObjectList pEnemies){
		// No boost during the damage phase; otherwise the graze fade and hook flag are cleared
		// first.
		if (mDamagePhaseCount > 0){
			return false;//ダメージ中
		}
		alpha = 255;
		shakeX = 0;
		shakeY = 0;
		hookHit = false;
		mIsFlying = false;
		//鉤縄を使う
		boolean tHitTarget = super.boost(pX, pY, pGameObject, pEnemies);
		// With no target and no avoiding, the tree barriers are tested at the point, last first; a
		// hit sets the wire end and rounded squared length and returns true whatever super
		// returned; setHookTrees must have been called first.
		if (pGameObject == null && !mIsAvoiding){
			//無条件に当たる障害物は(実際は透過しているが）
			for (int i = hookTrees.size() - 1; i >= 0; i--) {
				Barrier barrier = (Barrier)hookTrees.get(i);
				if (barrier.isHit(pX, pY)){
					//鉤縄のヒットの確認用
					hookX = pX;
					hookY = pY;
					//実際のヒット座標
					mWireToX = pX;
					mWireToY = pY;
					mWireLength2 = MathUtil2.round(getDistance2(pX, pY));
					hookHit = true;
					return true;
				}
			}
		} else {
			if (mIsAvoiding){
				// Boosting at a Vine while avoiding stops it.
				if (pGameObject instanceof Vine){
					//ぶつかって停止
					((Vine)pGameObject).stop();
				}
			}
		}
		return tHitTarget;
	}
}
