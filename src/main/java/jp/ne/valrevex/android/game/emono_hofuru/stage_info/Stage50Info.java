/*
 * Runs a stage that scrolls toward negative X, where the camera only moves left. Each frame,
 * updateStage lays out floor props ahead of the screen and sends waves of ChargingEnemy in from
 * the screen edges. Once the camera passes -55000 it spawns five bosses and keeps only the charged
 * last one in boss. The bossTimer end countdown starts when that boss or the player reaches zero
 * energy. initStage must run before updateStage, getZero and the paint calls, because it sets
 * player, enemies and tackleGauge; taps either fire a tackle through the gauge or pick an enemy as
 * the player's target.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import scenery.FloorProp;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage48.Shot;
import jp.ne.valrevex.android.game.emono_hofuru.stage50.ChargingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage50.Mine50;
import jp.ne.valrevex.android.game.emono_hofuru.stage50.Stage50Boss;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage50Info extends StageInfo {
  private Mine50 player;
  private ObjectList enemies;
  private IconButton tackleGauge;
  private Shot boss;

  private int tackleCount;
  private int nextWaveFrame;
  private int baseFlyerCount;
  private double flyerBaseY;
  private int bossTimer;
  private double cameraX;
  private int nextSpawnX;

  /**
   * Builds a boss at x with its body lifted by half its own height from y 0, marks whether it is
   * the charged one, and registers it with the game.
   */
  private final Stage50Boss spawnBoss(double x, boolean charged) {
    Stage50Boss boss = new Stage50Boss(x, 0.0, 25.0, 10000.0);
    boss.setScale(1.0);
    boss.getBody().setY( - boss.getBody().getSizeH() / 2);
    boss.setCharged(charged);
    game.addObject(boss);
    return boss;
  }

  /**
   * Spawns one wave. The count grows with time: at frameCount 1400 with base 1, phase is 2 and the
   * random part is nextInt(4), giving 3 to 6 enemies. Each enemy enters from the right edge with
   * 1-in-5 odds, otherwise from the left. The offset from the edge grows by 200 to 319 per enemy,
   * so later ones arrive later. Scale falls between about 0.8 and 1.9.
   */
  private final void spawnFlyers() {
    RandomSource r = GameManager.getRandom();
    int phase = frameCount / 700;
    int count = baseFlyerCount + MathUtil2.round(phase)
      + r.nextInt(MathUtil2.round(frameCount / 600) + 2);
    double leftX = game.getScreenLeftX();
    double rightX = game.getScreenRightX();
    double y = flyerBaseY + MathUtil2.round(frameCount / 1000);
    int gap = 100;
    for (int i = count - 1; i >= 0; i--) {
      double x;
      if (r.nextInt(5) == 0) {
        x = rightX + gap;
      }
      else {
        x = leftX - gap;
      }
      double scale = 1.0 + r.nextIntBetween( - 20, 90) / 100.0;
      game.addObject(new ChargingEnemy(x, scale, y));
      gap += 200 + r.nextInt(120);
    }
  }

  /**
   * Walks x leftward from nextSpawnX until it passes 500 beyond the screen's left edge. Each step
   * places a cluster of 0 to 6 props 40 to 89 apart, and a count of 0 leaves a bare gap.
   * nextSpawnX stores where the next call resumes.
   */
  private final void spawnFloorObjects() {
    RandomSource r = GameManager.getRandom();
    int x = nextSpawnX;
    double endX = game.getScreenLeftX() - 500;
    while (x >= endX) {
      int count = r.nextIntBetween(0, 6);
      x -= 200 + r.nextInt(300);
      if (count != 0) {
        for (int i = count - 1; i >= 0; i--) {
          FloorProp o = new FloorProp(x);
          o.setNotDieOut(true);
          o.setScale(0.2);
          game.addBackObject(o);
          x -= 40 + r.nextInt(50);
        }
      }
      nextSpawnX = x;
    }
  }

  @Override
  public int getAttackCode(int frame, int bottomClearLeft) {
    // Code 11 once the tracked boss has zero energy, 10 from frame 100 on, otherwise 1.
    if (boss != null && boss.getEnergy() == 0) {
      return 11;
    }
    if (100 <= frame) {
      return 10;
    }
    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int frame
    , int bottomClearLeft, int touchJustX, int touchJustY
    , boolean isTap, boolean isDragging, boolean isCanceled) {
    // Before initStage creates the gauge, input is not handled.
    if (tackleGauge == null) {
      return false;
    }
    if (isTap) {
      // The first two arguments act as the tap position here, as the recursive call below shows. A
      // tap on the gauge is consumed even if tackle() refuses, but a tackle is only counted when
      // it starts.
      if (tackleGauge.contains(frame, bottomClearLeft)) {
        if (player.tackle()) {
          tackleCount--;
        }
        return true;
      }
      // Taps with this value under 150 are swallowed without moving the player.
      if (bottomClearLeft < 150) {
        return true;
      }
      GameObject target = null;
      // The newest enemy under the touch wins. With no hit, target stays null and the player gets
      // only the touch point.
      for (int i = enemies.size() - 1; i >= 0; i--) {
        GameObject e = (GameObject) enemies.get(i);
        if (e.isHit(touchJustX, touchJustY)) {
          target = e;
          break;
        }
      }
      player.setInput(touchJustX, touchJustY, target);
      return true;
    }
    else if (isCanceled) {
      // A cancel is replayed as a tap 10 px inside the gauge's corner, so it fires a tackle while
      // the gauge is enabled.
      if (tackleGauge.isEnabled()) {
        return tryChangeAttackMode(tackleGauge.getX() + 10
          , tackleGauge.getY() + 10, 0, 0, true, false, false);
      }
    }
    return true;
  }

  @Override
  public boolean isStageCleared(int score, int timeLeft) {
    // Ends when elapsed time reaches startTime, or 100 frames after the end countdown began.
    return startTime - game.getTimer().getElapsedTime() <= 0 || bossTimer == 100;
  }

  @Override
  protected void updateStage(int frame) {
    double leftX = game.getScreenLeftX();
    // Props are generated only when the stored frontier lies right of 500 beyond the screen's left
    // edge.
    if (leftX - 500 < nextSpawnX) {
      spawnFloorObjects();
    }
    if (frameCount == nextWaveFrame) {
      spawnFlyers();
      // Sets the wave interval to 80 - phase plus nextInt(phase), with phase capped at 60. At
      // frameCount 14000, phase 20 gives 60 to 79 frames. At the cap it gives 20 to 79.
      int phase = MathUtil2.round(frameCount / 700);
      if (60 < phase) {
        phase = 60;
      }
      nextWaveFrame = frameCount + 80 - phase
        + (phase == 0 ? 0 : GameManager.getRandom().nextInt(phase));
    }
    // Because boss is set here, this runs once; only the fifth boss's energy decides the outcome.
    if (boss == null && cameraX < -55000) {
      spawnBoss(leftX - 100, false);
      spawnBoss(leftX - 400, false);
      spawnBoss(leftX - 600, false);
      spawnBoss(leftX - 900, false);
      boss = spawnBoss(leftX - 1200, true);
    }
    // bossTimer stays 0 until the trigger, then counts one per frame from 1; isStageCleared fires
    // at 100.
    if (bossTimer == 0) {
      if (boss != null && boss.getEnergy() == 0
        || player.getEnergy() == 0) {
        bossTimer = 1;
        game.getTimer().stop(); // stop timer
        GameManager.getAudio().stopBgm();
      }
    }
    else {
      bossTimer++;
    }
    // Enabled only while tackles remain, the player has energy and no tackle is in progress.
    tackleGauge.setEnabled(tackleCount != 0 && player.getEnergy() != 0
      && !player.isTackling());
  }

  @Override
  public int paintSupplyAndHints(Graphics g, int height, int drawH) {
    // Shows an arrow and a "go" label centred 60 px above mid-screen for the first 150 frames,
    // hidden 3 frames in every 50 so it blinks.
    if (frameCount < 150 && frameCount % 50 < 47) {
      int[][] d = new int[][] {
        { -110, -70, -70, 50, 50, -70, -70 }
        , { 0, -30, -15, -15, 15, 15, 30 }
      };
      int w2 = game.getBaseDrawWidth() / 2;
      int h2 = game.getBaseDrawHeight() / 2 - 60;
      for (int i = 0; i < d[0].length; i++) {
        d[0][i] += w2;
        d[1][i] += h2;
      }
      g.setColor(Color.HIGHLIGHT);
      g.fillPolygon(d);
      g.setFont(new Font(Font.DEFAULT, 40));
      String s = GameManager.getTexts().get("go");
      g.drawString(s, w2 - 10, h2 - 50);
    }

    // During phase 2, prints the remaining tackle count right-aligned just below the gauge.
    if (game.getPhase() == 2) {
      g.setFont(new Font(Font.DEFAULT, 22));
      if (tackleGauge.isVisible()) {
        String s = "x " + tackleCount;
        int w = g.getStringWidth(s);
        g.drawOutlinedString(s
          , tackleGauge.getX() + tackleGauge.getSizeW() - w
          , tackleGauge.getY() + tackleGauge.getSizeH() + 22, Color.TEXT, Color.OUTLINE);
      }
    }
    return height;
  }

  @Override
  public void updateModeIconsPosition() {
    if (tackleGauge == null) {
      return;
    }
    int baseW = game.getBaseDrawWidth();
    ButtonWidget.alignRight(baseW - 10, 10, 20, tackleGauge);
  }

  /**
   * Clamps the player's X so half a screen stays inside the block range. The camera then never
   * moves right of its last value. When the result is not left of cameraX, it is also held at -300
   * or less. Example: player at 0 with cameraX 0 gives -300, and every later value stays at or
   * below that.
   */
  @Override
  public double getZero() {
    double x = player.getRealX();
    int drawWidth = game.getDrawWidth();
    int[] range = getBlockRange2();
    int left = range[0];
    int right = range[1];
    double maxX = right - drawWidth / 2;
    if (maxX < x) {
      x = maxX;
    }
    else {
      double minX = left + drawWidth / 2;
      if (x < minX) {
        x = minX;
      }
    }
    if (cameraX < x) {
      x = cameraX;
    }
    else if ( - 300 < x) {
      x = -300;
    }
    cameraX = x;
    return cameraX;
  }

  @Override
  public double getZero2() {
    return minY;
  }

  @Override
  public void initStage(ObjectList ropeList, ObjectList obstacleList, StageContext context) {
    player = (Mine50) context.getMine();
    enemies = context.getEnemies();
    // Normal uses 10 tackles and one base flyer; difficulty 0 raises these to 1000 and 4;
    // difficulty 2 lowers tackles to 6.
    tackleCount = 10;
    baseFlyerCount = 1;
    if (difficulty == 0) {
      tackleCount = 1000;
      baseFlyerCount = 4;
    }
    else if (difficulty == 2) {
      tackleCount = 6;
    }
    flyerBaseY = 5.0;
    nextWaveFrame = 10;
    // The camera starts at gasLineX (0), so the first getZero call already pins it to -300 or
    // less.
    cameraX = gasLineX;
    nextSpawnX = 200;
    spawnFloorObjects();
    tackleGauge = new IconButton(new ImageResource("tackle_icon.png"));
    tackleGauge.setVisible(true);
    addModeIcon(tackleGauge);
  }

  public Stage50Info() {
    stageType = 2;
    stageTime = 1;
    gasLineX = 0;
    gasLineY = -180;
    gravity = -4000;
    minY = -550;
    drawDistance = 100;
    modeIds = new int[] { 6, 4, 1, 3 };
    blockRange = new int[] { - 1000000, 800 };
    startTime = 80000;
    hasFlyEnemies = true;
    hasHeidan = true;
    hasBladeMode = true;
    hasAttackMode = true;
    stageTitle = "armor";
  }
}
