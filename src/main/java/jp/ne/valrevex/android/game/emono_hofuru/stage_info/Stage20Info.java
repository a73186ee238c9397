/*
 * Runs a walled stage from -10100 to 10100 that opens with fifteen spread enemies and then adds
 * random waves and Supplier enemies over time. initStage places the blocks, the two edge walls and
 * the first enemies, and seeds spawnCount. After frame 800, updateStage adds a wave through
 * createEnemy every 300 frames, putting a Boss3 in place of the regular pick at a fixed count. It
 * also drops Suppliers at a random end of the stage on two separate timers. maxEnemies bounds each
 * wave against the count from getKyojinNum.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage_parts.Wall2;
import stage_parts.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Supplier;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage20Info extends StageInfo {
    private int spawnCount;
    private final int maxEnemies = 50;

    private Enemy2 createEnemy(int initX, int frameCount) {
        RandomSource rand = GameManager.getRandom();

        // Each enemy starts at y -3700, lowered further by a random amount from nextInt(800).
        int initY = -3700 - rand.nextInt(800);
        // The type thresholds give DivingEnemy under 5, FlyingEnemy2 under 9 and FlyingEnemy
        // otherwise. DivingEnemy side speed has a random sign and a size of 8, growing by 1 every
        // 2000 frames.
        int type = rand.nextInt(12);

        // スポーン
        if (type < 5) {
            // 左右どちらかへ移動する速さ
            return new DivingEnemy(initX, initY, (rand.nextInt(2) == 0 ? -1 : 1) * ((frameCount / 2000) + 8));
        }
        if (type < 9){
            return new FlyingEnemy2(initX, initY);
        }
        return new FlyingEnemy(initX, initY, rand.nextInt(2) == 0);
    }

    @Override
    public int getAttackCode(int attackIndex, int times) {
        // Gives attack code 0 below index 15, 10 from index 30 on and 1 in between.
        if (attackIndex < 15) {
            return 0;
        }
        if (30 <= attackIndex) {
            return 10;
        }
        return 1;
    }

    @Override
    protected void updateStage(int frameCount) {
        StageContext sc = (StageContext)GameManager.getGame();
        if (800 < frameCount) {
            // 敵スポーン
            if (frameCount % 300 == 0) {
                RandomSource rand = GameManager.getRandom();
                // Caps the wave so that getKyojinNum plus the wave stays at or below 49. With 46
                // present only 3 are added; at 49 or more nothing is added and no sound plays.
                int enemySpawnNum = rand.nextInt(6) + 3;
                if (maxEnemies - 1 - sc.getKyojinNum() < enemySpawnNum) {
                    enemySpawnNum = maxEnemies - 1 - sc.getKyojinNum();
                }
                if (0 < enemySpawnNum) {
                    // (20200 - 2000) / 200 gives 91 slots, 200 apart, starting at -9100 plus the
                    // shared random shift initX2.
                    int indexMaxX = MathUtil2.toInt((blockRange[1] - blockRange[0] - 2000) / 200);
                    int initX2 = rand.nextInt(4 * 40);
                    for (int i = 0; i < enemySpawnNum; i++) {
                        // While spawnCount has remainder 79 modulo 80, a Boss3 at x 0 replaces the
                        // pick. Because the counter is seeded at 15, the first boss is the 65th
                        // wave enemy.
                        sc.addEnemy((spawnCount % 80 == 80 - 1)
                                ? new Boss3(0.0, -3600.0, false)
                                : createEnemy(blockRange[0] + 1000 + initX2
                                + rand.nextInt(indexMaxX) * 200, frameCount));
                        spawnCount++;
                    }
                    sc.playSound("appear");
                }
            }

            // 補給役を左右どちらかの端に出す
            if ((frameCount - 200) % 1600 == 0) {
                // This timer first fires at frame 1800 because of the frame-800 gate, then at
                // 3400, 5000 and so on. Each Supplier appears at one randomly chosen end of
                // blockRange.
                int initX = (GameManager.getRandom().nextInt(2) == 0) ? blockRange[0] : blockRange[1];
                Supplier supplier = new Supplier(initX, -2000, 0);
                // onItemPickup and the sound run only when addEnemy reports success.
                if (sc.addEnemy(supplier)) {
                    onItemPickup(supplier);
                    sc.playSound("supplier");
                }
            }
            // A second Supplier, type 2 and lower at y -1400, runs on its own 3100-frame cycle,
            // first at frame 3900 and then at 7000.
            if (1000 <= frameCount && (frameCount - 800) % 3100 == 0) {
                int initX = (GameManager.getRandom().nextInt(2) == 0) ? blockRange[0] : blockRange[1];
                Supplier supplier = new Supplier(initX, -1400, 2);
                if (sc.addEnemy(supplier)) {
                    onItemPickup(supplier);
                    sc.playSound("supplier");
                }
            }
        }
    }

    /**
     * StageInfoのメソッドをオーバーライドし、ステージにBlockを配置する
     */
    @Override
    public void initStage(ObjectList blockList, ObjectList endObjectList, StageContext sc) {
        // ブロック
        blockList.add(new Block2(7900, 10000, 8));
        blockList.add(new Block2(6100, 7900, 5));
        blockList.add(new Block2(2000, 3500, 3));
        blockList.add(new Block2(800, 2000, 6));
        blockList.add(new Block2(-3000, -900, 4));
        blockList.add(new Block2(-6100, -4600, 5));
        blockList.add(new Block2(-8200, -6100, 4));
        blockList.add(new Block2(-10000, -8200, 7));

        // 壁
        blockList.add(new Wall2(blockRange[0] - 100, 0, 200, 200 * 12));
        blockList.add(new Wall2(blockRange[1] - 100, 0, 200, 200 * 12));

        int eneNum = 15;
        // 20200 / 16 is 1262 in integer math, so the fifteen opening enemies sit from -8838 to
        // 8830. frameCount 0 gives any DivingEnemy a side speed of 8.
        int indexMaxX = MathUtil2.toInt((blockRange[1] - blockRange[0]) / (eneNum + 1));
        for (int i = 0; i < eneNum; i++) {
            sc.addEnemy(createEnemy(blockRange[0] + (i + 1) * indexMaxX, 0));
        }
        // Seeds the wave counter so that Boss3 timing includes the opening enemies.
        spawnCount = eneNum;
        setupModeIcons(2, 2);
    }

    public Stage20Info() {
        stageType = 1;
        gravity = -1800;
        // 50 * 202 gives ends at plus and minus 10100. Wave slots, opening spacing, walls and
        // Supplier spawn points are all derived from these bounds.
        blockRange = new int[]{-50 * 202, 50 * 202};

        super.stageTitle = "stage6";
        super.clearKey = "Cleared";
        super.message = game.getMessage(0);
        super.hasFlyEnemies = true;
    }
}
