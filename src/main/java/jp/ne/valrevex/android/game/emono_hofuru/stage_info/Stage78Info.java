/*
 * Configures a boss stage and passes touch input to the Mine78. initStage creates the Boss at x
 * -500, hands it to the Mine78, adds six SpikeWalls and 22 barrier pairs, and loads the two gauge
 * icons. Event 999 readies the boss and activates every SpikeWall in the enemy list. The stage
 * ends when either the Mine78 or the boss runs out of energy, and adjustValue gives 1 only for a
 * boss kill with the Mine78 still alive.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage78.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.stage78.Mine78;
import jp.ne.valrevex.android.game.emono_hofuru.stage78.SpikeWall;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage78Info extends StageInfo {
	private Mine78 mMine;
	private Boss mBoss;
	private ImageResource mHitIcon;
	private ImageResource mPointIcon;

	/**
	 *指定位置と、そこから20000左の位置にバリアを追加 
	 */
	private final void addMarkerPair(int x,int y) {
		// For example, addMarkerPair(50, 100) places barriers at x 50 and x -19950, both at y 100.
		game.addFriend(new Barrier(x,y,true));
		game.addFriend(new Barrier(x-20000,y,true));
	}

	public Stage78Info() {
		mStageId = 0;
		mStageType = 2;
		mGasLine = 100;
		mGasLineUsual = -10;
		mGravity = -1000;
		mMinY = -400;
		mScoreBonus = -200;
		mCoinBonus = -400;
		mPlayerCount = 20;

		//ブロック作成
		mBlockRange = new int[]{-10000,10000};
		//モード
		int[] modeIds = {1,4,5};
		mModeIds = modeIds;
		mClearCount = 5;
		mMaxScreenScale = 1.8;
		mHasRetreat = true;
		mStageTitle = "shiso";
	}
	
	@Override
	public int getAttackCode(int dir90,int frame) {
		// Any non-zero dir90, negative included, gives 11; only 0 gives 1.
		if(dir90 !=0) {
			return 11;
		}
		return 1;			
	}
	@Override
	public boolean tryChangeAttackMode(int sx,int sy,int screenX,int screenY,boolean isPressed,boolean isReverse,boolean hasMineBrake) {
    	GameObject target = game.findObjectAt(screenX, screenY);
    	// Touching an Enemy2 targets its weak point instead; whatever else was found goes to the
    	// Mine78 unchanged.
    	if(target instanceof Enemy2) {
    		target = ((Enemy2)target).getWeakPoint();
    	}
    	mMine.setInput(screenX, screenY, target);
		return true;		
	}
	@Override
	public boolean isStageCleared(int direction,int mineSpeedX) {
		return mMine.getEnergy() == 0 || mBoss.getEnergy() == 0;
	}
	@Override
	public int adjustValue(int code) {
		//主人公が生きていてボスを倒したなら1
		if(0 <mMine.getEnergy()) {
			if((0 == mBoss.getEnergy())) {
				return 1;
			}
			return 0;
		}		
		return 0;
	}
	@Override
	public GameObject getBoss() {
		return mBoss;
	}
	@Override
	public int paintSupplyAndHints(Graphics g,int y,int h) {
		// The gauge shows only while the boss charges and still has energy. No base rows are
		// drawn, and y comes back unchanged.
		if(mBoss.isCharging()) {
			if(0 < mBoss.getEnergy()) {
				double rate = mBoss.getChargeRate();
				// The sweep angle follows the charge rate, so a rate of 0.25 gives a 90 degree red
				// arc starting at 90 degrees.
				int angle = MathUtil2.toInt(rate * 360);
				//赤表示
				g.setColor(new Color(255,0,0,150));
				int drawWidth = game.getBaseDrawWidth();
				g.fillArc(drawWidth - 150,300,120,120,90,angle);
				//明滅
				int c = mFrameCount % 8;
				if(c < 4) {
					g.drawImage(mPointIcon, drawWidth - 100,345);			
				}
				else {
					g.drawImage(mHitIcon, drawWidth - 120,330);			
										
					g.drawImage(mPointIcon, drawWidth - 100,355);			
				}
			}
		}
		return y;
	}
	//イベント番号999でボスと壁を動かす
	@Override
	public void onEvent(int param) {
		if(999 == param) {
			// Every SpikeWall in the enemy list is activated, not only the six added in initStage.
			mBoss.setReady();
			
			ObjectList enemies = game.getEnemies();
			int c = enemies.size() - 1;
			GameObject goj;
			SpikeWall spikeWall ;
			for(; 0 <= c ; --c) {
				goj = (GameObject) enemies.get(c);
				if(goj instanceof SpikeWall) {
					spikeWall = (SpikeWall) goj;
					spikeWall.activate();
				}				
			}
		}
	}
	@Override
	public void initStage(ObjectList objectList,ObjectList enemyList,StageContext context) {
		mMine = (Mine78)context.getMine();
		mBoss = new Boss(-500);
		// The Mine78 gets the same Boss instance that getBoss, the clear check and the gauge read.
		mMine.setBoss(mBoss);
		context.addEnemy(mBoss);

		//壁
		context.addEnemy(new SpikeWall(-600));
		context.addEnemy(new SpikeWall(-650));
		context.addEnemy(new SpikeWall(-1300));
		context.addEnemy(new SpikeWall(-2000));
		context.addEnemy(new SpikeWall(-2300));
		context.addEnemy(new SpikeWall(-2600));
		
		//バリアを設置
		addMarkerPair(50,100);
		addMarkerPair(-1600,120);
		addMarkerPair(-2300,90);
		addMarkerPair(-3900,40);
		addMarkerPair(-5400,100);
		addMarkerPair(-6900,40);
		addMarkerPair(-7400,120);
		addMarkerPair(-8800,100);
		addMarkerPair(-9800,80);
		addMarkerPair(-10100,40);
		addMarkerPair(-11200,40);
		addMarkerPair(-11800,100);
		addMarkerPair(-12600,100);
		addMarkerPair(-13500,80);
		addMarkerPair(-14100,120);
		addMarkerPair(-14700,60);
		addMarkerPair(-15500,90);
		addMarkerPair(-16200,40);
		addMarkerPair(-17300,120);
		addMarkerPair(-17900,120);
		addMarkerPair(-18400,120);
		addMarkerPair(-19400,50);
		
		// Icons for the charge gauge drawn in paintSupplyAndHints.
		mHitIcon = new ImageResource("hit_icon.png");
		mPointIcon = new ImageResource("point.png");
	}
	
}
