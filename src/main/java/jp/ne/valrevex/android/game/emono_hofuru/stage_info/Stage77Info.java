/*
 * Runs a stage where the Mine77 heads for a goal line at x -300 while a Companion fights
 * RunnerEnemy and FlyerEnemy waves. initStage must run first, because it stores the Mine77, the
 * context's enemy list and the Companion that the touch handler and updateStage use. A touch sends
 * the Companion after the live, attackable enemy under the point that is nearest to it. Reaching
 * the goal records the remaining energy, stops the Companion and every runner and flyer, and ends
 * the stage.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import objects.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage77.Companion;
import jp.ne.valrevex.android.game.emono_hofuru.stage77.FlyerEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage77.Mine77;
import jp.ne.valrevex.android.game.emono_hofuru.stage77.RunnerEnemy;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage77Info extends StageInfo {
	private Mine77 mMine;
	private ObjectList mEnemies;
	/**
	 * Set once the Mine77's x reaches mGoalX or less; after that, spawning stops and the stage
	 * counts as cleared.
	 */
	private boolean mGoalIn;
	private int mGoalX;
	/**
	 * The Mine77's energy at the goal; it stays 0 until then and feeds getAttackCode and
	 * adjustValue.
	 */
	private int mGoalEnergy;
	private Companion mCompanion;

	private void addScaledObject(ObjectList objectList,int x, int y,int kind){
		  Block2 obj = new Block2(x, y, kind);
		  obj.setScale(0.2);
		  objectList.add(obj);
	  }
	
	public Stage77Info() {
		mClearCount = 1;
		mStageType = 2;
		mStageTime = 3;
		//モード
		int[] modeIds = {4};
		mModeIds = modeIds;
		mGasLine = 200;
		mGasLineUsual = 0;
		//ブロック作成
		mBlockRange = new int[]{-2000,2000};
		mHasHeidan = true;
		mHasAttackMode = true;
		mHasSpearMode = true;
		mShopUnitKey = "unit_point";
		mStageTitle = "umanage";
		mFallingSpeed = 0.6; 
	}
	@Override
	public int getAttackCode(int dir90,int frame) {
		// The result is 0 before the goal or when the goal is reached with no energy, 11 at full
		// energy, and 10 for anything between.
		if(mGoalEnergy == 0) {
			return 0;
		}
		if(mGoalEnergy == mMine.getMaxEnergy()) {
			return 11;
		}
		return 10;
	}
	@Override
	public boolean tryChangeAttackMode(int sx,int sy,int screenX,int screenY,boolean isPressed,boolean isReverse,boolean hasMineBrake) {
		//終わっているならなにもしない
		if(mMine.getEnergy() == 0 || mGoalIn) {
	  		return true;
		}
		//タッチした位置にいる敵のうち、仲間に最も近いものを検索していく
		GameObject targetEnemy = null;
		double range = 100000;
		int c = mEnemies.size() - 1;
		for(; 0 <= c ; --c) {
			GameObject enemy = (GameObject) mEnemies.get(c);
			if(0 < enemy.getEnergy()) {
				if(!enemy.isThroughAttack()) {
					if(enemy.isHit(screenX, screenY)) {
					  	double distance = mCompanion.getDistance2(enemy);
					  	// The null check accepts the first match whatever its distance, so the
					  	// starting range of 100000 never blocks a target.
					  	if(targetEnemy == null || distance < range) {
					  		targetEnemy = enemy;
					  		range = distance;
					  	}				
					}
				}
			}
		}
		if(targetEnemy != null) {
			mCompanion.attack(targetEnemy);
		}
		return true;		
	}
	@Override
	public boolean isStageCleared(int direction,int mineSpeedX) {
		return mMine.getEnergy() == 0 || mGoalIn;
	}
	@Override
	public int adjustValue(int code) {
		return mGoalEnergy;
	}
	@Override
	protected void updateStage(int inCount) {
		
		// The first runner and flyer come on frame 1, before the goal check, each with value 1.
		if(1 == mFrameCount) {
			game.addEnemy(new RunnerEnemy(game.getScreenRightX() + 200, 1));
			game.addEnemy(new FlyerEnemy(game.getScreenRightX() + 200, 1));
		}
		//ゴール後は何もしない
		if(mGoalIn) {
			return;
		}
		//ランナー
		int span = 800;
		if(mDifficulty == 2) {
			span = 700;
		}
		// With span 800, runners appear on frames 799, 1599 and so on, and flyers half a span
		// later on 1199, 1999 and so on. The second argument grows by 1 every five spans, so the
		// first runner gets 1 + 799/4000, about 1.2.
		if(mFrameCount % span == span - 1) {
			game.addEnemy(new RunnerEnemy(game.getScreenRightX() + 200, 1 + (double)mFrameCount/(span * 5)));
		}
		else if((mFrameCount - span/2) % span == span - 1) {
			game.addEnemy(new FlyerEnemy(game.getScreenRightX() + 200, 1 + (double)(mFrameCount - span/2)/(span * 5)));
		}
		//ゴール(まだゴール枠に入っていなければ)
		if(mMine.getX() <= mGoalX) {
			mGoalIn = true;
			mGoalEnergy = mMine.getEnergy();
			mMine.passGoalLine();
			number = 260;
			//仲間とすべての敵を終了させる
			mCompanion.finish();
			int c = mEnemies.size() - 1;
			GameObject enemy;
			for(; 0 <= c ; --c) {
				enemy = (GameObject) mEnemies.get(c);
				if(enemy instanceof RunnerEnemy) {
					((RunnerEnemy)enemy).finish();				
				}
				else if(enemy instanceof FlyerEnemy) {
					((FlyerEnemy)enemy).finish();				
				}
			}
	        // The music stops and the clap plays only once, because mGoalIn makes later frames
	        // return early.
	        GameManager.getApplet().stopBgm();
	        game.playSound("clap");			
		}
	}

	@Override
	public double getBaseY() {
		return -360;
	}


	@Override
	public void initStage(ObjectList spearList,ObjectList enemyList,StageContext context) {
		mGoalX = -300;
		mMine = (Mine77)context.getMine();
		number = mMine.getDeadCount();
		mEnemies = context.getEnemies();
		
		//仲間
		context.addFriend(mCompanion = new Companion(-600, -330));
		
		//障害物を配置
		addScaledObject(spearList,-500, 1500, 3);
		addScaledObject(spearList,-80, 220, 12);
		addScaledObject(spearList,-30, 1600, 3);
		addScaledObject(spearList,400, 4300, 4);
	}
}
