/*
 * Drives the first stage: a fixed layout of blocks and enemies running leftward from about x 200
 * to -30000, plus an optional guided tutorial. The tutorial stays active until the saved flag
 * "tutorial0_guide_done" is true. initStage places the first TutorialTarget near the player.
 * updateStage replaces the target on each qualifying jump, aiming it ahead of the player or at
 * guideEnemy's weak point when the player is above and close. tryChangeAttackMode finishes the
 * current target when the player jumps or touches above the player. initStage must run first,
 * since it sets player, guideEnemy and the first target.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import stage_parts.Block2;

/**
 * stage1
 */
public class Stage1Info extends StageInfo {
    /**
     * True only while the guided tutorial runs; it is cleared once stage count 0 becomes nonzero.
     */
    private boolean tutorialActive;
    private Mine player;
    private TutorialTarget tutorialTarget;
    /**
     * Set to guideEnemy's x minus 1000, which is -5200. New targets are chosen only while the
     * player's x is greater than this.
     */
    private double tutorialStartX;
    /**
     * The first FlyingEnemy of the layout. Its position and weak point anchor every tutorial
     * target.
     */
    private Enemy2 guideEnemy;

    @Override
    public int getAttackCode(int attackIndex, int times) {
        // With times 20: index 0 gives 0, index 20 gives 11, indexes 15 to 19 and above 20 give
        // 10, and indexes 1 to 14 give 1.
        if (attackIndex == 0) return 0;
        else if (times == attackIndex) return 11;
        else if ((times - 5) <= attackIndex) return 10;
        return 1;
    }

    @Override
    public boolean tryChangeAttackMode(int multiplier, int yOffset, int touchX, int touchY, boolean activeDoubleTime, boolean touchDown, boolean activeSpecialMode) {
        if (tutorialActive) {
            // A jump, or a touch whose y is less than the player's y, finishes the current target.
            // The method returns false in every case.
            if (player.isJumping() || (touchY < player.getY())) {
                tutorialTarget.finish();
            }
        }
        return false;
    }

    @Override
    protected void updateStage(int frameCount) {
        if (tutorialActive) {
            int moveY = 0;
            // When stage count 0 becomes nonzero the tutorial ends. The current target is removed
            // and a final one with mode 2 is shown 300 above guideEnemy. The trailing adjustment
            // below still runs this frame on that new target.
            if (game.getStageCount(0) != 0) {
                tutorialActive = false;
                tutorialTarget.remove();
                tutorialTarget = new TutorialTarget(guideEnemy.getX(), guideEnemy.getY() - 300, 2);
                game.addEffect(tutorialTarget);
            } else if (player.isJumping()) {
                // A new target is chosen only when the current one hits timer 80 or is reached,
                // and only while the player is right of tutorialStartX.
                if (((tutorialTarget.getTimer() == 80) || tutorialTarget.isReached())
                        && (tutorialStartX < player.getX())) {
                    // プレイヤーの位置に応じて次に示す位置を決める
                    double x = (player.getX() - 500);
                    // By default the target sits 500 left of the player and 500 lower in y.
                    double y = (player.getY() - 500);
                    // Within 1500 of guideEnemy the target depends on where the player is. If the
                    // player's y is more than 500 below the enemy's and the player is to its
                    // right, the target is the weak point with moveY 1. Otherwise it sits 300
                    // right of the enemy and 1200 lower in y.
                    if (MathUtil.abs(guideEnemy.getX() - player.getX()) < 1500) {
                        if ((player.getY() < (guideEnemy.getY() - 500)) && (guideEnemy.getX() < player.getX())) {
                            x = guideEnemy.getWeakPoint().getX();
                            y = guideEnemy.getWeakPoint().getY();
                            moveY = 1;
                        } else {
                            x = guideEnemy.getX() + 300;
                            y = guideEnemy.getY() - 1200;
                        }
                    } else if (((guideEnemy.getX() + 1000) < player.getX()) && (player.getY() < -1300)) {
                        // This branch is reached only when the player is at least 1500 right of
                        // guideEnemy with y below -1300. The current target is kept, and the
                        // return also skips the trailing adjustment for this frame.
                        return;
                    } else if (player.getY() < -500) {
                        // For y below -500, within 2500 of guideEnemy the target sits 200 left of
                        // the player. Farther away it sits 200 lower in y and 300 or 100 left,
                        // depending on whether horizontal speed is under 8, with a further 100
                        // left when y is below 1000.
                        if (MathUtil.abs(guideEnemy.getX() - player.getX()) < 2500) {
                            x = player.getX() - 200;
                            y = (player.getY() < 1000) ? (player.getY()) : (player.getY() - 100);
                        } else {
                            x = player.getX() - (MathUtil.abs(player.getSpeedX()) < 8.0 ? 300 : 100);
                            y = player.getY() - 200;
                            if (player.getY() < 1000) {
                                x -= 100;
                            }
                        }
                    }
                    // Clamps the target so its y is never less than -1500.
                    if (y < -1500) {
                        y = -1500;
                    }
                    // Targets other than the weak point are shifted by speedX / 50, so a speed of
                    // -40 moves the target 0.8 left.
                    if (moveY == 0) {
                        // プレイヤーの速さに応じて少し先に進める
                        x += player.getSpeedX() / 50;
                    }
                    // The old target is finished before the new one is added as an effect.
                    tutorialTarget.finish();
                    tutorialTarget = new TutorialTarget(x, y, moveY);
                    game.addEffect(tutorialTarget);
                }
            }
            // While a target is not done and is not at the weak point's x, it shifts by the
            // player's speedX each frame if it lies more than 300 right of guideEnemy, so it keeps
            // pace with the player.
            if (!tutorialTarget.isDone() && (tutorialTarget.getTargetX() != guideEnemy.getWeakPoint().getX())) {
                if ((guideEnemy.getX() + 300) < tutorialTarget.getTargetX()) {
                    tutorialTarget.setTargetX(tutorialTarget.getTargetX() + player.getSpeedX());
                }
            }
        }
    }

    @Override
    public void initStage(ObjectList blockList, ObjectList endObjectList, StageContext sc) {
        // プレイヤー
        player = (Mine) sc.getMine();
        // Blocks and enemies are laid out leftward, from 5000 down to -35000.
        blockList.add(new Block2(-1000, 5000, 3));
        blockList.add(new Block2(-2200, -1000, 2));
        blockList.add(new Block2(-3700, -2200, 4));

        // Kept in a field as the tutorial anchor. Its x of -4200 gives a tutorialStartX of -5200.
        guideEnemy = new FlyingEnemy(-4200, -100, false);
        sc.addEnemy(guideEnemy);
        blockList.add(new Block2(-5700, -4800, 2));
        blockList.add(new Block2(-6300, -5700, 3));

        sc.addEnemy(new FlyingEnemy(-6800, -100, false));

        sc.addEnemy(new FlyingEnemy(-7200, -100, false));

        blockList.add(new Block2(-8000, -7700, 5));
        sc.addEnemy(new DivingEnemy(-9500.0, -100.0));

        blockList.add(new Block2(-11800, -10300, 2));
        sc.addEnemy(new FlyingEnemy(-12800, -100, true));

        blockList.add(new Block2(-15200, -14000, 4));
        blockList.add(new Block2(-16400, -15200, 4));
        blockList.add(new Block2(-17600, -16400, 4));
        blockList.add(new Block2(-18800, -17600, 4));
        blockList.add(new Block2(-20000, -18800, 4));
        sc.addEnemy(new FlyingEnemy2(-16000, -600));
        sc.addEnemy(new FlyingEnemy2(-19000, -600));

        blockList.add(new Block2(-20300, -20000, 2));
        sc.addEnemy(new DivingEnemy(-21000.0, -100.0));

        sc.addEnemy(new FlyingEnemy(-21500, -100, true));
        blockList.add(new Block2(-24200, -23000, 7));

        sc.addEnemy(new FlyingEnemy2(-23700, -1600));

        sc.addEnemy(new DivingEnemy(-24900.0, -100.0));

        sc.addEnemy(new DivingEnemy(-25100.0, -100.0));

        sc.addEnemy(new FlyingEnemy(-25600, -100, false));

        blockList.add(new Block2(-26800, -26200, 3));
        sc.addEnemy(new FlyingEnemy(-26500, -500, false));

        blockList.add(new Block2(-35000, -27500, 3));
        sc.addEnemy(new FlyingEnemy2(-28000, -1600));
        if (tutorialActive) {
            // The first target sits 50 left of the player and 150 lower in y, with mode 0.
            tutorialTarget = new TutorialTarget(player.getX() - 50, player.getY() - 150, 0);
            sc.addEffect(tutorialTarget);
            tutorialStartX = (guideEnemy.getX() - 1000);
        }
    }

    public Stage1Info() {
        stageType = 1;
        blockRange = new int[]{-30000, 200};
        gravity = -800;
        clearCount = 1;
        // The tutorial runs unless the saved flag is true. The default of false means a save
        // without the flag starts with the tutorial.
        tutorialActive = !game.loadBoolean("tutorial0_guide_done", false);
        message = game.getMessage(0);
    }
}
