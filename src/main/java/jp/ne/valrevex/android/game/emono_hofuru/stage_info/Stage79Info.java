/*
 * Sets up and runs a side-scrolling stage in which about thirty enemies are placed along negative
 * x, together with rocks, ramps, tinted backdrops and a boss goal near the far end. setupStage
 * must run first, because it captures the mine, the shared enemy list and the difficulty-based
 * attack period that the other methods read. Each frame, updatePhase watches the mine's pre-attack
 * counter and starts a timer. It calls setAttackTimeLimit once attackPeriod frames have passed.
 * paintSupplyAndHints draws that same timer as a red arc. The stage counts as cleared only when
 * the enemy list holds at most one Enemy2, and that one is drained with a count above 100.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage79.Mine79;
import jp.ne.valrevex.android.game.emono_hofuru.stage79.BossGoal79;
import jp.ne.valrevex.android.game.emono_hofuru.stage79.SpikeEnemy79;
import jp.ne.valrevex.android.game.emono_hofuru.stage79.ArrowEnemy79;
import jp.ne.valrevex.android.game.emono_hofuru.stage79.HeavyEnemy79;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage79Info extends StageInfo {
  private int attackPeriod;
  private int lastAttackTick;
  private Mine79 mine79;
  private ObjectList enemies;
  private ImageResource hitIcon;
  private ImageResource pointIcon;
  private boolean shownHint;

  /**
   * On difficulty 0 every requested type is replaced by 0, so only HeavyEnemy79 appears on that
   * level. Types other than 1 and 2 also fall through to HeavyEnemy79.
   */
  private void spawnEnemy(double x, double y, int type, StageContext context) {
    if (difficulty == 0) {
      type = 0;
    }
    GameObject enemy;
    if (type == 1) {
      enemy = new SpikeEnemy79(x, y);
    } else if (type == 2) {
      enemy = new ArrowEnemy79(x, y);
    } else {
      enemy = new HeavyEnemy79(x, y);
    }
    context.addEnemy(enemy);
  }

  private void addBackdrop(int left, int right, int type, ObjectList backdrops) {
    terrain.Block2 backdrop = new terrain.Block2(left, right, type);
    // Greys each backdrop to 70 percent on every channel with partial alpha 160, so it reads as
    // scenery behind the play area.
    backdrop.setTint(0.7, 0.7, 0.7, 160);
    backdrops.add(backdrop);
  }

  @Override
  public int getAttackCode(int mineX, int mineY) {
    // Returns 11 only when both coordinates are equal, for example (40, 40), and 1 otherwise.
    return mineY == mineX ? 11 : 1;
  }

  @Override
  public boolean isStageCleared(int min, int max) {
    int bossCount = 0;
    Enemy2 boss = null;
    // Scans the shared enemy list for Enemy2 instances and returns false as soon as a second one
    // is found. The stage therefore cannot clear while two or more remain.
    for (int i = enemies.size() - 1; i >= 0; i--) {
      GameObject enemy = (GameObject) enemies.get(i);
      if (enemy instanceof Enemy2 enemy2) {
        if (++bossCount < 2) {
          boss = enemy2;
        } else {
          return false;
        }
      }
    }

    // With no Enemy2 left at all, the stage is treated as cleared at once.
    if (boss == null) {
      return true;
    }
    if (0 < boss.getEnergy()) {
      return false;
    }
    int value = boss.getCount();
    // The hint event fires only once, on the first check where the drained boss's count equals 1.
    // shownHint blocks any repeat.
    if (value == 1 && !shownHint) {
      shownHint = true;
      GameManager.getApplet().notifyEvent();
    }
    return 100 < value;
  }

  @Override
  protected void updatePhase(int tick) {
    // A counter of 0 resets the timer start, and 1 stamps the current frame as the start. Any
    // higher value compares the elapsed frames with attackPeriod. For example, with a period of
    // 100 and a start at frame 400, the limit is applied from frame 500 on.
    int stage = mine79.getBeforeAttackCount();
    switch (stage) {
      case 0 -> lastAttackTick = 0;
      case 1 -> lastAttackTick = frameCount;
      default -> {
        if (attackPeriod <= frameCount - lastAttackTick) {
          mine79.setAttackTimeLimit();
        }
      }
    }
  }

  @Override
  public int paintSupplyAndHints(Graphics g, int max, int min) {
    // Drawn only while the mine is counting toward an attack and still has energy.
    if ((0 < mine79.getBeforeAttackCount()) && (0 < mine79.getEnergy())) {
      // arc showing how much of the attack time has passed
      double r = ((double) (frameCount - lastAttackTick) / (double) attackPeriod) * 360.0;
      int angle = MathUtil2.toInt(r);
      g.setColor(new Color(255, 0, 0, 150));
      int baseWidth = game.getBaseDrawWidth();
      int width = 120;
      g.fillArc(baseWidth - 150, 300, width, width, 90, angle);
      // Alternates every 4 frames between the point icon alone and the hit icon with the point
      // icon 10 pixels lower, which makes the icons flicker.
      if (frameCount % 8 < 4) {
        g.drawImage(pointIcon, baseWidth - 100, 345);
      } else {
        g.drawImage(hitIcon, baseWidth - 120, 330);
        g.drawImage(pointIcon, baseWidth - 100, 355);
      }
    }
    return max;
  }

  @Override
  public void setupStage(ObjectList movableObjects, ObjectList backObjects, StageContext context) {
    // The cast requires the context's mine to be a Mine79. Otherwise a ClassCastException is
    // thrown before any object is placed.
    mine79 = (Mine79) context.getMine();
    enemies = context.getEnemies();
    // Frames allowed before the attack limit applies: 200 on difficulty 0, 100 on difficulty 1,
    // and 50 on difficulty 2.
    attackPeriod = 100;
    if (difficulty == 0) {
      attackPeriod = 200;
    } else if (difficulty == 2) {
      attackPeriod = 50;
    }

    spawnEnemy(-200, 0.0, 0, context);
    spawnEnemy(-1400, -80.0, 0, context);
    spawnEnemy(-2500, -80.0, 0, context);
    spawnEnemy(-3700, 0.0, 1, context);
    spawnEnemy(-4600, -80.0, 2, context);
    spawnEnemy(-6100, -80.0, 2, context);
    spawnEnemy(-7400, 0.0, 1, context);
    spawnEnemy(-7500, 0.0, 1, context);
    spawnEnemy(-7600, 0.0, 1, context);
    spawnEnemy(-8100, 0.0, 0, context);
    spawnEnemy(-9300, 0.0, 0, context);
    spawnEnemy(-9500, 0.0, 0, context);
    spawnEnemy(-9700, 0.0, 2, context);
    spawnEnemy(-11600, -240.0, 2, context);
    spawnEnemy(-12100, 0.0, 1, context);
    spawnEnemy(-12300, 0.0, 0, context);
    spawnEnemy(-12500, 0.0, 1, context);
    spawnEnemy(-12700, 0.0, 0, context);
    spawnEnemy(-12900, 0.0, 1, context);
    spawnEnemy(-14000, -80.0, 2, context);
    spawnEnemy(-14500, 0.0, 2, context);
    spawnEnemy(-15200, -80.0, 2, context);
    spawnEnemy(-15700, 0.0, 2, context);
    spawnEnemy(-16700, -80.0, 0, context);
    spawnEnemy(-17200, -160.0, 0, context);
    spawnEnemy(-17700, -240.0, 2, context);
    spawnEnemy(-18200, -160.0, 0, context);
    spawnEnemy(-18600, 0.0, 2, context);
    spawnEnemy(-19700, -80.0, 0, context);

    movableObjects.add(new terrain.Rock(-2200.0, -80.0, 60, 40));
    movableObjects.add(new terrain.Rock(-2260.0, -80.0, 60, 80));
    movableObjects.add(new terrain.Rock(-5800.0, -80.0, 60, 40));
    movableObjects.add(new terrain.Rock(-7900.0, -80.0, 60, 40));
    movableObjects.add(new terrain.Rock(-12100.0, 0.0, 60, 40));
    movableObjects.add(new terrain.Rock(-19500.0, 0.0, 60, 40));
    movableObjects.add(new terrain.Rock(-19560.0, 0.0, 60, 80));

    movableObjects.add(new terrain.Ramp(-3100, -1000, 0, 80));
    movableObjects.add(new terrain.Ramp(-8800, -3900, 0, 80));
    movableObjects.add(new terrain.Ramp(-10800, -10300, 0, 80));
    movableObjects.add(new terrain.Ramp(-11300, -10800, 0, 160));
    movableObjects.add(new terrain.Ramp(-11800, -11300, 0, 240));
    movableObjects.add(new terrain.Ramp(-14200, -13700, 0, 80));
    movableObjects.add(new terrain.Ramp(-15400, -14900, 0, 80));
    movableObjects.add(new terrain.Ramp(-16800, -16300, 0, 80));
    movableObjects.add(new terrain.Ramp(-17300, -16800, 0, 160));
    movableObjects.add(new terrain.Ramp(-17800, -17300, 0, 240));
    movableObjects.add(new terrain.Ramp(-18300, -17800, 0, 160));
    movableObjects.add(new terrain.Ramp(-20500, -19650, 0, 80));

    addBackdrop(400, 1600, 3, backObjects);
    addBackdrop(-200, 400, 2, backObjects);
    addBackdrop(-1700, -200, 3, backObjects);
    addBackdrop(-3100, -1900, 4, backObjects);
    addBackdrop(-4600, -3100, 2, backObjects);
    addBackdrop(-6100, -4600, 4, backObjects);
    addBackdrop(-7900, -6100, 3, backObjects);
    addBackdrop(-8500, -7900, 1, backObjects);
    addBackdrop(-10300, -8500, 4, backObjects);
    addBackdrop(-11700, -10500, 4, backObjects);
    addBackdrop(-14000, -11900, 3, backObjects);
    addBackdrop(-16100, -14000, 4, backObjects);
    addBackdrop(-17900, -16100, 2, backObjects);
    addBackdrop(-19100, -17900, 3, backObjects);
    addBackdrop(-20900, -19100, 4, backObjects);

    // The boss goal sits at -19400, among the last enemies and rocks.
    context.addGoal(new BossGoal79(-19400.0));

    hitIcon = new ImageResource("hit_icon.png");
    pointIcon = new ImageResource("point.png");
  }

  public Stage79Info() {
    stageType = 1;
    // Terrain spans x from -20000 to 1000, so the stage runs toward negative x.
    blockRange = new int[]{-20000, 1000};
    gasLineX = 800;
    gasLineY = 0;
    speed = 0.8;
    gravity = -800;
    hasSpeedBoost = true;
    hasHeidan = true;
    isFinished = true;
    modeIds = new int[]{1, 2};
    bashKey = null;
    nerauKey = null;
    stageTitle = "stage59";
    message = game.getText(17);
  }
}
