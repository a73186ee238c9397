/*
 * Sets up a boss stage with fixed Block2 ground pieces and a Boss3. It spawns Supplier objects on
 * a counter schedule, each with a kind picked at random from the two blockRange entries. Event 999
 * readies the boss and starts the looping "despair" music.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import N0.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.android.game.emono_hofuru.man.Supplier;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage8Info extends StageInfo {
	private Boss3 boss;

	public Stage8Info() {
		stageId = 2;
		stageType = 1;
		gasLineX = 100;
		gravity = -1000;
		scoreBonus = -200;
		coinBonus = -200;
		enemyLimit = 20;
		clearKey = "Cleared";
		message = game.loadMessage(0);
		modeIds = new int[] { 0, 1, 5, };
		hasRetreat = true;
		hasWire = true;
	}

	@Override
	public GameObject getBoss() {
		return boss;
	}

	@Override
	public void initStage(ObjectList aBlocks, ObjectList aItems, StageContext aStageContext) {
		aBlocks.add(new Block2( 8100, 10200,  4));
		aBlocks.add(new Block2( 5700,  8100,  2));
		aBlocks.add(new Block2( 5400,  5700, 15));
		aBlocks.add(new Block2( 4200,  5400,  6));
		aBlocks.add(new Block2( 1200,  2700,  4));
		aBlocks.add(new Block2(    0,  1200,  2));
		aBlocks.add(new Block2(-4200, -3000,  4));
		aBlocks.add(new Block2(-4800, -4200,  9));
		aBlocks.add(new Block2(-5700, -4800,  3));
		aBlocks.add(new Block2(-8700, -7500,  9));
		aBlocks.add(new Block2(-10200,-8700,  2));

		boss = new Boss3(-400.0, -10.0, true);
		aStageContext.addBoss(boss);
	}

	@Override
	protected void update(int aFrameCount) {
		Supplier supplier;
		// From 2500 on, every 4000 counts (2500, 6500 and so on), a supplier with third argument 1
		// is tried, but it is skipped on difficulty 0 or in hero mode. Otherwise, at multiples of
		// 4000 from 4000 on, a supplier with third argument 0 is tried. Every other count returns
		// at once.
		if ((2500 <= stageCounter) && (((stageCounter - 2500) % 4000) == 0)) {
			if (difficulty == 0) {
				return;
			}
			if (((Mine)(game.getMine())).isHeroMode()) {
				return;
			}
			int kind = (GameManager.getRandom().nextInt(2) == 0) ? blockRange[0] : blockRange[1];
			supplier = new Supplier(kind, -1200, 1);
			if (game.trySpawn(supplier) == false) {
				return;
			}
		} else
		if ((2400 <= stageCounter) && (((stageCounter % 4000) == 0))) {
			int kind = (GameManager.getRandom().nextInt(2) == 0) ? blockRange[0] : blockRange[1];
			supplier = new Supplier(kind, -1200, 0);
			if (game.trySpawn(supplier) == false) {
				return;
			}
		} else {
			return;
		}
		// Reached only after a successful spawn.
		onItemPickup(supplier);
		game.playSe("supplier");
	}

	@Override
	public int getAttackCode(int aMode, int aLevel) {
		// Mode 0 gives 0, mode 1 gives 10 and any other mode gives 1.
		return (aMode == 0)? 0 : (aMode == 1)? 10 : 1;
	}

	@Override
	public int adjustValue(int aLevel) {
		// Level 0 gives 0; any other level gives 1.
		return (aLevel == 0)? 0 : 1;
	}

	@Override
	public void onStageEvent(int aEventId) {
		if (aEventId == 999) {
			boss.setReady();
			GameManager.getSoundManager().playBgm("despair", true);
		}
	}
}
