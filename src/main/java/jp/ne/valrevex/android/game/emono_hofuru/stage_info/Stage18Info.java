/*
 * Runs a one-minute stage on a bounded floor that fills with falling Dropper enemies. Every 40
 * frames updateStage tops the enemy count up toward 49, and the stage clears when the timer
 * reaches startTime. The first time it clears, the map enters its ending. onFrame then counts 190
 * frames of finish animation and moves to sub-phase 999. changeSubPhase answers 999 with a final
 * wave of 30 droppers and turns endless mode off.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.GameMap;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage18.Mine18;
import jp.ne.valrevex.android.game.emono_hofuru.stage18.Dropper;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import terrain.Block;

public class Stage18Info extends StageInfo {

	private int endCounter;
	private final int maxEnemies = 50;
	/**
	 * Makes the ending switch fire only once, although isStageCleared stays true afterwards.
	 */
	private boolean introPending;
	
	public Stage18Info() {

		stageId = 0;
		stageType = 1;
		
		gravity = -1800;
		minY = -200;
		stageTime = 1;
		startTime = 60 * 1000;
		blockRange = new int[]{-3000, 3000};
		stageTitle = "stage18";
		message = game.getText(0);
		hasFlyEnemies = true;
		hasRetreat = true;
		hasWire = true;
		hasSpeedBoost = true;
		isFinished = true;

	}

	@Override
	public int getAttackCode(int variant, int param) {
		if(variant < 100){
			return 0;
		}
		if(300 <= variant){
			return 11;
		}
		if(250 <= variant){
			return 10;
		}
		return 1;
	}

	@Override
	public boolean isStageCleared(int stage, int mode) {
		if(startTime - GameManager.getGame().getTimer().getTime() <= 0){
			//cleared
			return true;
		}
		return false;
	}

	
	@Override
	protected void updateStage(int counter) {
		if(counter % 40 == 0){
			//create random enemy
			RandomSource random = GameManager.getRandom();
			// Adds only enough to bring the count from getKyojinNum up to maxEnemies - 1; zero or
			// negative adds none.
			int num = maxEnemies - 1 - game.getKyojinNum();
			if(0 < num){
				int[] range = blockRange;
				// (6000 - 2400) / 30 = 120 slots, 30 px apart, starting at blockRange[0] + 1200 =
				// -1800.
				int w = MathUtil2.toInt((range[1] - range[0] - 800 * 3) / 30);
				for(int i = 0; i < num; i++){
					Enemy2 enemy = createDrop(blockRange[0] + 800 * 3 / 2 + (random.nextInt(w) * 30));
					enemy.startDrop();
					game.addChara(enemy);
				}
			}
			
		}
		if(introPending && isStageCleared(0, 0)){
			introPending = false;
			((GameMap) game.getMap()).setEnding(true);
		}
	}
	
	private final Enemy2 createDrop(int x){
		RandomSource random = GameManager.getRandom();
		// Start height is -1000 minus random.nextInt(200); horizontal speed is 4 in a random
		// direction.
		int yy = -1000 - (random.nextInt(200));
		int vx = 1;
		if(random.nextInt(2) == 0){
			vx = -1;
		}
		vx *= 4;
		
		return new Dropper(x, yy, vx);
	}

	@Override
	public void onFrame(int subPhase, boolean isFinish) {
		// During the finish, the base onFrame is skipped. The surprised face shows at frame 160
		// and clears at 190, when sub-phase 999 is set.
		if(isFinish){
			endCounter++;
			if(endCounter == 160){
				//表情変化
				((Mine18)game.getMine()).setPaintBikkuri(true);

			} else if(endCounter == 190){
				((Mine18)game.getMine()).setPaintBikkuri(false);
				//update subPhase
				((StageContext)GameManager.getGame()).setSubPhase(999);
			}
			return;
		}
		super.onFrame(subPhase, isFinish);
	}
	
	@Override
	public void createStage(ObjectList parts, ObjectList blocks, StageContext context) {
		//block sets.
		parts.add(new Block(blockRange[0], blockRange[0] + 300, 8));
		parts.add(new Block(blockRange[1] - 300, blockRange[1], 8));
		// Fills between the two 300-wide end caps: x from -2700 up to 2400, so 18 blocks ending at
		// 2700.
		for(int x = blockRange[0] + 300; x < blockRange[1] - 300; x += 300){
			parts.add(new Block(x, x + 300, 2));
		}
		
		((GameMap) context.getMap()).setEndless(true);
		
		introPending = true;
	}
	
	@Override
	public void changeSubPhase(int subPhase) {
		if(subPhase == 999){
			Mine18 mine = (Mine18) game.getMine();
			mine.setPaintBikkuri(false);
			if(mine.getY() != -280){
				mine.setY(-280);
			}
			// Final wave: 30 droppers at x 0 to 870, 30 px apart, all starting at y -700.
			for(int i = 0; i < 30; i++){
				Enemy2 enemy = new Dropper(i * 30, -700, 4.0);
				enemy.startDrop();
				game.addChara(enemy);
			}

			((GameMap) game.getMap()).setEndless(false);
			GameManager.getApplet().playBgm(stageTitle, true);
		}
		
	}
	
}
