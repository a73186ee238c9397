/*
 * Runs an endless loop over the stage-1 block layout. When the player passes x -30000, enemies far
 * to the right are culled, the player and the remaining enemies shift right by 31000, and
 * spawnStageObjects adds the next lap. Each lap has faster DivingEnemy enemies, a Boss3 after the
 * first lap, and a CloudEnemy when the stage count has risen by at least 5 since the previous lap.
 * updateStage keeps its own camera position, which getZero and getZero2 return; the camera follows
 * the player only leftward, and vertically within a clamped band. initStage must run first to set
 * player.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import extra.CloudEnemy;
import stage_parts.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * stage21
 */
public class Stage21Info extends StageInfo {
    /**
     * Number of laps spawned so far. It starts at 0 and grows by one on each spawnStageObjects
     * call.
     */
    private int stageProgress;
    /**
     * Stage count seen at the previous lap, compared with the current count to decide on a
     * CloudEnemy.
     */
    private int lastCheckProgress;
    /**
     * Camera position. cameraX starts at 0 and only decreases, except when a lap wraps.
     */
    private double cameraX, cameraY;
    private Mine player;

    private void spawnStageObjects() {
        // Dive speed is 8 on the first lap and grows by one per lap up to 30, so lap 22 and every
        // later lap use 30.
        double diveSpeedX = stageProgress + 8;
        if (30.0 < diveSpeedX) {
            diveSpeedX = 30.0;
        }
        // There is no Boss3 on the opening lap; each later lap adds one at -2800.
        if (0 < stageProgress) {
            game.addEnemy(new Boss3(-2800.0, -1000.0, false));
        }
        game.addEnemy(new FlyingEnemy(-4200, -100, false));

        game.addEnemy(new FlyingEnemy(-6800, -100, false));

        game.addEnemy(new FlyingEnemy(-7200, -100, false));

        game.addEnemy(new DivingEnemy(-9500.0, -100.0, diveSpeedX));

        game.addEnemy(new FlyingEnemy(-12800, -100, true));

        game.addEnemy(new FlyingEnemy2(-16000, -600));
        game.addEnemy(new FlyingEnemy2(-19000, -600));

        game.addEnemy(new DivingEnemy(-21000.0, -100.0, diveSpeedX));

        game.addEnemy(new FlyingEnemy(-21500, -100, true));

        game.addEnemy(new FlyingEnemy2(-23700, -1600));

        game.addEnemy(new DivingEnemy(-24900.0, -100.0, diveSpeedX));

        game.addEnemy(new DivingEnemy(-25100.0, -100.0, diveSpeedX));

        game.addEnemy(new FlyingEnemy(-25600, -100, false));

        game.addEnemy(new FlyingEnemy(-26500, -500, false));

        game.addEnemy(new FlyingEnemy2(-28000, -1600));

        game.addEnemy(new FlyingEnemy(-30800, -500, false));
        // If the count was 3 at the last lap and is 9 now, 9 reaches 3 + 5 and a CloudEnemy
        // appears; at 7 no cloud appears. On the first lap the baseline is 0, so a count of 5 or
        // more already adds one.
        int count = game.getStageCount(game.getStage());
        if (lastCheckProgress + 5 <= count) {
            game.addEnemy(new CloudEnemy(-2800.0, -900.0));
        }
        lastCheckProgress = count;
        stageProgress++;
    }

    @Override
    public int getAttackCode(int attackIndex, int times) {
        if (attackIndex < 15){
            return 0;
        } else if (30 <= attackIndex){
            return 10;
        }
        return 1;
    }

    @Override
    protected void updateStage(int frameCount) {
        double targetPlayerX = player.getRealX();
        double targetPlayerY = player.getRealY();
        ObjectList enemies = game.getEnemies();
        // The wrap happens in the same frame that the player passes -30000.
        if (targetPlayerX < -30000.0) {
            // 左端を越えたら画面外の敵を消し、プレイヤーと敵を右へ戻して次の周回を始める
            double rightX = cameraX + game.getDrawWidth() / 2;
            for (int i = enemies.size() - 1; 0 <= i; i--) {
                GameObject enemy = (GameObject)enemies.get(i);
                if (enemy instanceof Enemy2 && (enemy.getRealX() > rightX + enemy.getSizeW())) {
                    ((Enemy2)enemy).getWeakPoint().kill();
                    enemy.kill();
                }
            }
            // This adds 31000 in total, so a player at -30050 reappears at 950.
            targetPlayerX = targetPlayerX - -30000.0 + 1000.0;
            player.warpToX(targetPlayerX);
            // The camera jumps straight to the new player x plus the current speed.
            cameraX = targetPlayerX + player.getSpeedX();
            for (int i = enemies.size() - 1; 0 <= i; i--) {
                GameObject enemy = (GameObject)enemies.get(i);
                // Survivors move by the same 31000, which keeps their positions relative to the
                // player. This runs before spawnStageObjects, so the new lap's enemies are not
                // shifted.
                enemy.setX(enemy.getRealX() + 31000.0);
            }
            spawnStageObjects();
        }
        // The camera moves only leftward; if the player moves right of cameraX, the camera stays
        // where it is.
        if (targetPlayerX <= cameraX){
            cameraX = targetPlayerX;
        }
        // Keeps camera y no greater than minY and no less than gravity, which is -800 on this
        // stage.
        if (targetPlayerY > minY){
            targetPlayerY = minY;
        } else if (targetPlayerY < gravity){
            targetPlayerY = gravity;
        }
        cameraY = targetPlayerY;
    }

    @Override
    public double getZero() {
        return cameraX;
    }

    @Override
    public double getZero2() {
        return cameraY;
    }

    @Override
    public void initStage(ObjectList blockList, ObjectList endObjectList, StageContext sc) {
        player = (Mine) sc.getMine();
        blockList.add(new Block2(-1000, 5000, 3));
        blockList.add(new Block2(-2200, -1000, 2));
        blockList.add(new Block2(-3700, -2200, 4));
        blockList.add(new Block2(-5700, -4800, 2));
        blockList.add(new Block2(-6300, -5700, 3));
        blockList.add(new Block2(-8000, -7700, 5));
        blockList.add(new Block2(-11800, -10300, 2));
        blockList.add(new Block2(-15200, -14000, 4));
        blockList.add(new Block2(-16400, -15200, 4));
        blockList.add(new Block2(-17600, -16400, 4));
        blockList.add(new Block2(-18800, -17600, 4));
        blockList.add(new Block2(-20000, -18800, 4));
        blockList.add(new Block2(-20300, -20000, 2));
        blockList.add(new Block2(-24200, -23000, 7));
        blockList.add(new Block2(-26800, -26200, 3));
        blockList.add(new Block2(-35000, -27500, 3));
        // Spawns the first lap at the initial positions.
        spawnStageObjects();
        setupModeIcons(2, 0);
    }

    public Stage21Info() {
        stageType = 1;
        // Blocks run to -35000, so there is still ground just past the -30000 wrap point.
        blockRange = new int[]{-38000, 5000};
        gravity = -800;

        super.stageTitle = "stage21";
        super.clearKey = "Cleared";
        super.message = game.getMessage(0);
        super.hasFlyEnemies = true;
    }
}
