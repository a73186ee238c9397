/*
 * Sets up a boss fight against a BossEnemy on a fixed block layout, with the Mine22 player aiming
 * by touch. initStage creates the boss hidden, adds it and hands it to the player, and onEvent 999
 * later calls setReady on it. tryChangeAttackMode forwards each touch and the touched target to
 * the player. The stage is cleared when either the boss's or the player's energy reaches 0.
 * initStage must run before the other overrides, because they all use player or boss.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage_parts.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage22.Mine22;
import jp.ne.valrevex.android.game.emono_hofuru.stage22.BossEnemy;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * stage22
 */
public class Stage22Info extends StageInfo {
    private Mine22 player;
    private BossEnemy boss;

    @Override
    public int getAttackCode(int attackIndex, int times) {
        // Index 0 gives 1; every other index gives 10.
        if (attackIndex != 0) return 10;
        return 1;
    }

    @Override
    public boolean tryChangeAttackMode(
            int multiplier, int yOffset, int touchX, int touchY, boolean activeDoubleTime, boolean touchDown, boolean activeSpecialMode) {
        // Touching an Enemy2 targets its weak point instead. Any other result of findObjectAt is
        // passed on unchanged, and the method returns true on every touch.
        GameObject attrackObj = game.findObjectAt(touchX, touchY);
        if (attrackObj instanceof Enemy2) { // 画面タッチ時のターゲット判定
            attrackObj = ((Enemy2)attrackObj).getWeakPoint();
        }
        player.setInput(touchX, touchY, attrackObj);
        return true;
    }

    @Override
    public boolean isStageCleared(int x, int bossHP) {
        // Ends the stage on either side's defeat; x and bossHP are not read.
        return ((boss.getEnergy() == 0) || player.getEnergy() == 0);
    }

    @Override
    public int adjustValue(int value) {
        // Collapses any nonzero value, negative values included, to 1 and keeps 0 as 0.
        return (value == 0) ? 0 : 1;
    }

    @Override
    public GameObject getBoss() {
        // Null until initStage has run.
        return boss;
    }

    @Override
    public void initStage(ObjectList blockList, ObjectList endObjectList, StageContext sc) {
        player = (Mine22) game.getMine();
        blockList.add(new Block2(8100, 10200, 4));
        blockList.add(new Block2(5700, 8100, 2));
        blockList.add(new Block2(5400, 5700, 15));
        blockList.add(new Block2(4200, 5400, 6));
        blockList.add(new Block2(1200, 2700, 4));
        blockList.add(new Block2(0, 1200, 2));
        blockList.add(new Block2(-4200, -3000, 4));
        blockList.add(new Block2(-4800, -4200, 9));
        blockList.add(new Block2(-5700, -4800, 3));
        blockList.add(new Block2(-8700, -7500, 9));
        blockList.add(new Block2(-10200, -8700, 2));
        // The boss starts invisible; onEvent 999 later calls setReady on it.
        boss = new BossEnemy(-500, -10, true);
        boss.setVisible(false);
        game.addEnemy(boss);
        player.setBoss(boss);
    }

    @Override
    public void onEvent(int eventId) {
        // Event ids other than 999 are ignored.
        if (eventId == 999) {
            boss.setReady();
        }
    }

    public Stage22Info() {
        gameMode = 2;
        stageType = 2;
        gasLineX = 200 / 2;
        gasLineY = -280;
        gravity = -1000;
        scoreBonus = -200;
        coinBonus = -400;
        enemyLimit = 20;
        modeIds = new int[]{1, 4, 5};
        maxScale = 0.4;

        super.stageTitle = "despair";
        super.clearKey = "Cleared";
        super.hasRetreat = true;
    }
}
