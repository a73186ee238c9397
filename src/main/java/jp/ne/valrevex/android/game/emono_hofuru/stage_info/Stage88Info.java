/*
 * Sets up a long stage with fixed blocks and a scripted line of Boss2 and Crusher enemies along
 * negative x, where taps aim the mine at the nearest live enemy under the pointer. When the mine
 * reaches x at or below triggerX, or its energy hits zero, phase leaves 0. After that, phase
 * counts up once per frame and the stage clears about 30 frames later. Only the triggerX path sets
 * triggered, which changes the attack code, reports the stage end, stops the timer and makes
 * further input be ignored.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage82.Crusher;
import jp.ne.valrevex.android.game.emono_hofuru.stage88.Mine88;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage88Info extends StageInfo {
	/**
	 * Set only when the mine reaches triggerX.
	 */
	private boolean triggered;
	/**
	 * 0 while playing; once it leaves 0 it grows by one per frame, reaching 31 thirty frames
	 * later.
	 */
	private int phase;
    private int triggerX;
    private Mine88 mine;
    private ObjectList enemies;
    public Stage88Info(){
		stageType=2;
		modeIds= new int[] {4,1,2};
		// The upper end of 200 also bounds each boss's move range.
		blockRange= new int[] {-30000,200};
			gravity=-1000;
			minY=-700;

		gasLineY=0;
		clearCount=1;
		hasBoss=true;
		message=game.getStageMessage(8);
		unitKey="unit_enemy";
		stageTitle="kemono";
    }

	@Override
	public int getAttackCode(int phase,int phaseNumber){
		if (triggered) {
			return 11;
		}
		return 1;
		
	}
	@Override
	public boolean tryChangeAttackMode(int x1,int y1,
			int pX,int pY,
			boolean keyEscape,boolean keyEnter,boolean keySpace) {
			// Input is still consumed after the trigger, but nothing is aimed.
			if (triggered) {
				return true;
			}
			//敵用
            GameObject target=null;
            double distance=0;
            for (int i=enemies.size()-1;i>=0;i--) {
                GameObject defender=(GameObject) enemies.get(i);
                // AimTarget objects and defeated enemies are never chosen; Enemy instances use
                // their own hitTest, while others use isHit.
                if (defender instanceof AimTarget) {
                	continue;
                }
                // 倒されている場合は除外する
                if (defender.getEnergy()<=0) {
                	continue;
                }
                if (defender instanceof Enemy) {
                	if (!((Enemy)defender).hitTest(pX,pY,true)) {
                	continue;
                	}
                } else {
                	if (!defender.isHit(pX,pY)) {
                	continue;
                    }
                }
                double d=defender.getDistance2(pX,pY);
                // 一番近い敵を選ぶ
                if (target==null ||
                	d<distance) {
                	target=defender;
                	distance=d;
                }
            }
            // target stays null when nothing is under the pointer, and the mine still gets the
            // point.
            mine.setInput(pX,pY,target);
			return true;
	}
	@Override
	public boolean isStageCleared(int time,int allTime){
		return 30<phase;
	}
	@Override
	protected void updateFrame(int time){
			switch (phase) {
			case 0:
				// The mine's horizontal speed is forced to zero or negative, so it cannot head
				// back toward positive x.
				if (mine.getX()<= triggerX) {
					triggered =true;
					mine.getWeakPoint().setThroughAttack(true);
						if (0<mine.getSpeedX()) {
							mine.setSpeedX(-mine.getSpeedX());
						}
						phase++;
					GameManager.getInstance().onStageEnd();
					game.getTimer().stop();
					game.playSound("clap");
				} else
					if (mine.getEnergy()==0) {
			            phase++;
					}
				break;
			// Later phases only count frames toward isStageCleared.
			default:
				phase++;
			}
	}
	@Override
	public double getZero(){
		return 0;
	}
	@Override
	public double getZero2(){
		return 0;
	}
	@Override
	public void setupStage(ObjectList blocks,ObjectList tokens, StageContext context){
		mine=(Mine88)context.getMine();
		enemies=context.getEnemies();
		// The trigger point lies inside the last block, which spans -30900 to -27900.
		triggerX= -27000;
		
		blocks.add(new Block(-1000,-100,3));
		
		blocks.add(new Block(-3400,-1000,5));
		blocks.add(new Block(-6400,-4000,4));
		blocks.add(new Block(-9400,-6400,2));
		
		blocks.add(new Block(-12600,-10800,5));
		blocks.add(new Block(-13800,-12600,3));
		blocks.add(new Block(-15300,-13800,2));
		
		blocks.add(new Block(-19600,-16600,3));
		blocks.add(new Block(-22000,-19600,5));
		blocks.add(new Block(-22900,-22000,2));
		
		blocks.add(new Block(-30900,-27900,3));

		// Arguments are type (0 Boss2, 1 Crusher, 2 hero-mode Crusher), x, y, value and base
		// power.
		spawnEnemy(0,-1600.0,0.0,1.0,4.0);
		spawnEnemy(0,-1800.0,0.0,0.8,4.0);
		spawnEnemy(0,-2000.0,0.0,1.0,4.0);
		spawnEnemy(0,-3600.0,0.0,0.8,4.0);
		spawnEnemy(0,-3900.0,0.0,1.1,4.0);
		spawnEnemy(0,-4400.0,0.0,1.0,4.0);

		spawnEnemy(1,-5900.0,-1300.0,0.0,0.0);
		spawnEnemy(1,-6100.0,-1200.0,0.0,0.0);
		spawnEnemy(1,-7200.0,-1300.0,0.0,0.0);
		spawnEnemy(1,-7400.0,-1100.0,0.0,0.0);
		spawnEnemy(1,-7700.0,-1200.0,0.0,0.0);

		spawnEnemy(0,-9100.0,-300.0,1.0,4.0);
		spawnEnemy(0,-9400.0,0.0,0.8,4.0);
		spawnEnemy(0,-9600.0,0.0,1.0,4.0);
		spawnEnemy(0,-9800.0,0.0,1.1,4.0);
		
		spawnEnemy(1,-9800.0,-1300.0,0.0,0.0);
		spawnEnemy(1,-10100.0,-1100.0,0.0,0.0);
		spawnEnemy(1,-10300.0,-1200.0,0.0,0.0);
		spawnEnemy(1,-10400.0,-1000.0,0.0,0.0);

		spawnEnemy(0,-11500.0,-450.0,1.1,5.0);
		spawnEnemy(0,-11700.0,0.0,0.9,5.0);
		spawnEnemy(0,-12000.0,0.0,1.0,5.0);
		spawnEnemy(0,-13000.0,0.0,1.1,5.0);
		spawnEnemy(0,-13400.0,0.0,1.0,5.0);
		spawnEnemy(1,-13400.0,-1200.0,0.0,0.0);
		spawnEnemy(0,-13800.0,-350.0,0.9,5.0);
		spawnEnemy(1,-14000.0,-1100.0,0.0,0.0);
		spawnEnemy(1,-14200.0,-1200.0,0.0,0.0);
		spawnEnemy(0,-14200.0,0.0,1.0,5.3);
		spawnEnemy(1,-14400.0,-1300.0,0.0,0.0);
		spawnEnemy(1,-14800.0,-1200.0,0.0,0.0);

		spawnEnemy(0,-16000.0,0.0,0.8,5.5);
		spawnEnemy(0,-16300.0,0.0,1.1,5.5);
		spawnEnemy(0,-16650.0,0.0,0.9,5.5);
		spawnEnemy(0,-16900.0,0.0,1.3,5.5);
		spawnEnemy(0,-17200.0,0.0,1.0,5.5);

		spawnEnemy(1,-19100.0,-1200.0,0.0,0.0);
		spawnEnemy(1,-19300.0,-1100.0,0.0,0.0);
		spawnEnemy(1,-19600.0,-1300.0,0.0,0.0);
		spawnEnemy(1,-20000.0,-1200.0,0.0,0.0);
		spawnEnemy(1,-20300.0,-1300.0,0.0,0.0);

		spawnEnemy(0,-20300.0,-480.0,1.1,5.5);
		spawnEnemy(0,-20500.0,0.0,1.0,5.5);
		spawnEnemy(0,-20700.0,0.0,1.3,5.5);
		spawnEnemy(0,-20900.0,-480.0,1.1,5.5);

		spawnEnemy(1,-22000.0,-1200.0,0.0,0.0);
		spawnEnemy(0,-22200.0,0.0,1.0,5.5);
		spawnEnemy(1,-22400.0,-1300.0,0.0,0.0);
		spawnEnemy(1,-22700.0,-1000.0,0.0,0.0);
		spawnEnemy(0,-22600.0,0.0,1.2,5.5);
		spawnEnemy(1,-22800.0,-900.0,0.0,0.0);
		spawnEnemy(1,-23000.0,-600.0,0.0,0.0);
		spawnEnemy(0,-23000.0,0.0,1.0,5.5);
		spawnEnemy(1,-23200.0,-1100.0,0.0,0.0);
		spawnEnemy(1,-23600.0,-1300.0,0.0,0.0);
		spawnEnemy(0,-23400.0,0.0,0.9,5.5);
		spawnEnemy(0,-23700.0,0.0,1.1,5.5);

		spawnEnemy(2,-23900.0,-600.0,0.0,0.0);
	}
	/**
	 * Base power shifts with difficulty: 4.0 becomes 1.5 on difficulty 0, and 5.0 becomes 6.0 on
	 * difficulty 2.
	 */
	private void spawnEnemy(int type,double x,double y,double value,double phase){
		  double powerRate=phase;
		  if (difficulty==0) {
			powerRate=powerRate-2.5;
		  } else if (difficulty==2) {
			powerRate=powerRate+1;
		  }
		  switch (type) {
		  case 1:
		  case 2:
			Crusher bottle=new Crusher(x,y);
			bottle.setScale(1.5);
			bottle.setMaxW(bottle.getMaxW()*2);
			bottle.setMaxH(bottle.getMaxH()*2);
			  // The type 2 crusher uses a fixed power rate of 3 instead of the difficulty-adjusted
			  // one, with 3 energy and strength 50.
			  if (type==2) {
			    bottle.setHeroMode(true);
			    bottle.setEnergy(3);
				bottle.setPowerRate(3);
				bottle.setStrength(50);
			  }
				game.addEnemy(bottle);
				break;
		  case 0:
			Boss2 boss=new Boss2(x,y,powerRate,value);
	        int rand;
	        // A boss with value below 1.0 always uses variant 1; others pick 0 to 2 at random, and
	        // variant 0 doubles the body's max height.
	        if (value<1.0) {
				rand=1;
	        } else {
		        rand=GameManager.getRandom().nextInt(3);
	            if (rand==0) {
				    GameObject car=boss.getBody();
	                car.setMaxH(car.getMaxH()*2);
	            }
	        }
			boss.setVariant(rand);
			boss.setAggressive(true);
			// The move range runs from triggerX+3000, which is -24000, to 200.
			boss.setMoveRange(triggerX+3000,blockRange[1]);
			game.addEnemy(boss);
			break;
		  }
		  // timeLimit grows by one for each call, whatever the type.
		  timeLimit++;
	}
}
