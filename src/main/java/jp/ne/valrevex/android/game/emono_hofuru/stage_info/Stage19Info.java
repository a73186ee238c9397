/*
 * Runs a stage on the range -7000 to 7000 that opens with a row of twelve random enemies and then
 * refills in timed waves. initStage lays out the row and seeds spawnCount, and updateStage then
 * uses the same createEnemy factory for each wave. updateStage counts every enemy it adds, so a
 * Boss3 takes the place of the regular pick at a fixed interval. createEnemy picks speed, start
 * height and kind at random, and its horizontal speed grows as frameCount rises.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage19Info extends StageInfo {
    private int spawnCount;
    private final int maxEnemies = 50;

    private Enemy2 createEnemy(int initX, int frameCount) {
        RandomSource rand = GameManager.getRandom();

        // 敵の速度
        double speedBase = rand.nextRange(8, 22);
        // Draws above 20 become a fixed fast speed of 6.0. Other draws are divided by ten, so 15
        // gives 1.5.
        double speed = (20 < speedBase) ? 6.0 : speedBase / 10.0;
        // Faster enemies start higher. Speed 1.5 takes 225 off -3600 and speed 6.0 takes 900,
        // before nextInt(200) adds a further random offset.
        int initY = -3600 - MathUtil2.toInt((double) (300 * speed * 0.5)) - rand.nextInt(200);

        // The type thresholds below give DashEnemy under 5, Rider under 9, DivingEnemy under 14,
        // FlyingEnemy2 under 18 and FlyingEnemy for the rest. The horizontal speed has a random
        // sign and a size of 8, rising by 1 every 2000 frames through integer division, so it is
        // 10 at frame 4000.
        int type = rand.nextInt(21);

        // 左右どちらかへ移動する速さ
        double randSpeedX = (rand.nextInt(2) == 0 ? -1 : 1) * ((frameCount / 2000) + 8);

        // スポーン
        if (type < 5) {
            // DashEnemy moves sideways twice as fast when it drew the fast 6.0 speed.
            return new DashEnemy(initX, initY, randSpeedX * (speed != 6.0 ? 1 : 2), speed);
        }
        if (type < 9) {
            return new Rider(initX, initY, randSpeedX, speed, false);
        }
        if (type < 14) {
            return new DivingEnemy(initX, initY, randSpeedX, speed, false);
        }
        if (type < 18) {
            return new FlyingEnemy2(initX, initY, speed);
        }
        return new FlyingEnemy(initX, initY, rand.nextInt(2) == 0, speed);
    }

    @Override
    public int getAttackCode(int attackIndex, int times) {
        // Gives attack code 0 for indexes below 15, 10 from 30 upward and 1 in between, whatever
        // times is.
        if (attackIndex < 15) {
            return 0;
        } else if (30 <= attackIndex) {
            return 10;
        }
        return 1;
    }

    @Override
    protected void updateStage(int frameCount) {
        StageContext sc = (StageContext) GameManager.getGame();
        // スポーン
        if (700 < frameCount && frameCount % 300 == 0) {
            // Reached only on every 300th frame after frame 700.
            RandomSource rand = GameManager.getRandom();
            int enemySpawnNum = rand.nextInt(4) + 2;
            // Caps the wave so that getKyojinNum plus the new enemies stays at or below 49. With
            // 47 present only 2 are added; at 49 or more nothing spawns and no sound plays.
            if (50 - 1 - sc.getKyojinNum() < enemySpawnNum) {
                enemySpawnNum = 50 - 1 - sc.getKyojinNum();
            }
            if (0 < enemySpawnNum) {
                // With blockRange at -7000 to 7000 this gives 60 slots, 200 apart, starting 1000
                // in from the left edge. initX2 shifts the whole wave by one shared random offset.
                int indexMaxX = MathUtil2.toInt((blockRange[1] - blockRange[0] - 2000) / 200);
                int initX2 = rand.nextInt(4 * 40);
                for (int i = 0; i < enemySpawnNum; i++) {
                    // The enemy added while spawnCount ends in 99 is a Boss3 at x 0. Because
                    // initStage seeds the counter with 12, the first boss is the 88th wave enemy,
                    // and one follows every 100 after that.
                    sc.addEnemy(
                            (spawnCount % 100 == 100 - 1)
                                    ? new Boss3(0.0, -3600.0, false)
                                    : createEnemy(blockRange[0] + 1000 + initX2 + rand.nextInt(indexMaxX) * 200, frameCount));
                    spawnCount++;
                }
                sc.playSound("appear");
            }
        }
    }

    @Override
    public void initStage(ObjectList blockList, ObjectList endObjectList, StageContext sc) {
        buildObjects(blockList, endObjectList, -2500);

        int eneNum = 12;
        // Spaces the 12 opening enemies evenly: 14000 / 13 is 1076 in integer math, so they stand
        // from -5924 to 5912. frameCount 0 gives them horizontal speed 8.
        int indexMaxX = MathUtil2.toInt((blockRange[1] - blockRange[0]) / (eneNum + 1));
        for (int i = 0; i < eneNum; i++) {
            sc.addEnemy(createEnemy(blockRange[0] + (i + 1) * indexMaxX, 0));
        }
        // Seeds the counter that updateStage uses to time Boss3, so the opening enemies count
        // toward it.
        spawnCount = eneNum;
        setupModeIcons(1, 1);
    }

    public Stage19Info() {
        stageType = 1;
        gasLineY = -600;
        gravity = -1800;
        minY = -200;
        // 40 * 175 puts both ends 7000 from the centre. Opening spacing and wave slots are both
        // derived from these bounds.
        blockRange = new int[]{-40 * 175, 40 * 175};

        super.stageTitle = "stage12";
        super.clearKey = "Cleared";
        super.message = game.getMessage(0);
        super.hasFlyEnemies = true;
        super.hasBoss = true;
        super.hasSpeedBoost = true;
        clearCount = 4;
    }
}
