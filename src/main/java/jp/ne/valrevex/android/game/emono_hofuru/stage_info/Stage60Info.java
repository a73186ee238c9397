/*
 * Runs a 60 s survival arena from x=-3000 to 3000 that is kept close to full of enemies. initStage
 * builds tall end blocks and low inner ones, drops 30 Droppers and marks the map as started. Every
 * 40 frames updateStage tops the enemy count back up toward 49 with a batch of one random type.
 * Taps pass the touched object, or its weak point, to Mine60. Once the countdown reaches zero the
 * map is marked finished.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.GameMap;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage18.Dropper;
import jp.ne.valrevex.android.game.emono_hofuru.stage60.Mine60;
import jp.ne.valrevex.android.game.emono_hofuru.stage60.Runner;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage60Info extends StageInfo {
	/**
	 * The top-up in updateStage aims for one fewer than this, so at most 49 by game.getKyojinNum.
	 */
	private final int maxKyojin = 50;
	private Mine60 mine;

	/**
	 * Spawns high above the floor: y is -1000 minus rs.nextInt(200), and speed is 4 in a random
	 * direction. Type 1 gives a Runner and any other type a Dropper. Easy mode switches the burst
	 * type to 1.
	 */
	private final Enemy2 createEnemy(RandomSource rs, int type, int x) {
		int y = -1000 - rs.nextInt(200);
		int sign = (rs.nextInt(2) == 0) ? -1 : 1;
		double speed = 4 * sign;
		Enemy2 e;
		if (type == 1) {
			e = new Runner(x, y, speed);
		} else {
			e = new Dropper(x, y, speed);
		}
		if (difficulty == 0) {
			e.setBurstType(1);
		}
		return e;
	}

	public Stage60Info() {
		super();
		stageId = 0;
		stageType = 2;
		gravity = -1800;
		minY = -200;
		gasLineY = -1200;
		stageTime = 1;
		startTime = 60000; // ms
		blockRange = new int[] { -3000, 3000 };
		stageTitle = "stage18";
		if (difficulty == 0) {
			message = game.getStageMessage(5);
		} else if (difficulty == 2) {
			message = game.getStageMessage(6);
		} else {
			message = game.getStageMessage(2);
		}
		hasFlyEnemies = true;
		isFinished = true;
		hasHeidan = true;
	}

	@Override
	public int getAttackCode(int x, int y) {
		int code = 0;
		if (x >= 50) {
			code = 1;
			if (x >= 200) {
				code = 11;
			} else if (x >= 150) {
				code = 10;
			}
		}
		return code;
	}
	@Override
	public boolean tryChangeAttackMode(int x, int y,int dx, int dy, boolean isFlick, boolean isPressing, boolean isMoving) {
		// dx and dy are used as the touch position. An enemy hit is replaced by its weak point
		// before it reaches the mine.
		GameObject target = game.findObjectAt(dx, dy);
		if (target instanceof Enemy2) {
			target = ((Enemy2)target).getWeakPoint();
		}
		Mine60 mine = (Mine60)this.mine;
		mine.setInput(dx, dy, target);
		return true;
	}
	@Override
	public boolean isStageCleared(int x, int y) {
		boolean isCleared = ((startTime - GameManager.getGame().getTimer().getElapsedTime()) <= 0);
		return isCleared;
	}

	@Override
	protected void updateStage(int t) {
		// 恐塵補充
		if ((t % 40) == 0) {
			RandomSource rs = GameManager.getRandom();
			// For example, with 45 counted, num is 4 and four enemies of the same type are added.
			int num = (maxKyojin - 1) - game.getKyojinNum();
			if (num > 0) {
				// (3000 - (-3000) - 2400) / 30 = 120 slots, so x runs from -1800 in 30-unit steps
				// and stays 1200 inside each wall.
				int repairNum = (blockRange[1] - blockRange[0] - 2400) / 30; // 出現位置調整
				repairNum = MathUtil2.toInt(repairNum);
				int type = rs.nextInt(2);
				for (int i = 0; i < num; i++) {
					Enemy2 e = createEnemy(rs, type, blockRange[0] + 1200 + rs.nextInt(repairNum) * 30);
					e.activate();
					// Normal difficulty halves the weak point's width and height, which makes it
					// harder to hit.
					if (difficulty == 1) {
						GameObject weakPoint = e.getWeakPoint();
						weakPoint.setMaxW(weakPoint.getMaxW() / 2);
						weakPoint.setMaxH(weakPoint.getMaxH() / 2);
					}
					game.addCharacter(e);
				}
			}
		}
		
		if (isStageCleared(0, 0)) {
			GameMap gameMap = (GameMap)game.getMap();
			gameMap.setStageFinished(true);
		}
	}

	@Override
	public void initStage(ObjectList list, ObjectList addList, StageContext sa) {
		mine = (Mine60) sa.getMine();
		int i;
		if (difficulty == 0) {
			mine.setMainColor(sa.loadColor("yoroi", GameConst.DEFAULT_ARMOR_COLOR));
		}
		// Height-8 blocks cover both 300-wide ends. The loop fills -2700 to 2700 with 18 height-2
		// blocks.
		list.add(new Block2(blockRange[0], blockRange[0] + 300, 8));
		list.add(new Block2(blockRange[1] - 300, blockRange[1], 8));
		for (i = blockRange[0] + 300; i < blockRange[1] - 300; i += 300) {
			list.add(new Block2(i, i + 300, 2));
		}
		for (i = 0; i < 30; i++) {
			// The opening wave: 30 Droppers spaced 30 apart from x=0 to x=870, at y=-700.
			Dropper e = new Dropper(i * 30, -700, 4);
			e.activate();
			if (difficulty == 1) {
				GameObject weakPoint = e.getWeakPoint();
				weakPoint.setMaxW(weakPoint.getMaxW() / 2);
				weakPoint.setMaxH(weakPoint.getMaxH() / 2);
			}
			if (difficulty == 0) {
				e.setBurstType(1);
			}
			game.addCharacter(e);
		}
		GameMap gameMap = (GameMap)sa.getMap();
		gameMap.setStageStarted(true);
	}

}
