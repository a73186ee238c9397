/*
 * Generates a chain of swing anchors leftward ahead of the screen by simulating the player's
 * launch from each anchor and placing the next where the path comes back down. Each anchor also
 * adds a short wall to the rope list and a barrier to the obstacle list. Apex points of those
 * paths are saved as GirlFallInfo, and updateStage later emits GirlSplash at them, timed to the
 * player's countdown to the best swing angle. The camera only moves left, and the stage ends when
 * the player dies.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Wall;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage51.GirlSplash;
import jp.ne.valrevex.android.game.emono_hofuru.stage51.Grabbable;
import jp.ne.valrevex.android.game.emono_hofuru.stage51.Mine51;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

public class Stage51Info extends StageInfo {
  private Mine51 player;
  private ObjectList ropes;
  private ObjectList flyingObstacles;

  private int lastSwingX;
  private int swingCenterX;
  private int swingBaseY;
  private double swingRadius;
  private int spawnCounter;

  private double cameraLimitX;

  private ObjectList girls;
  private double fallSpeed;

  private final void spawnSwingingGirls() {
    // Generation stops once the frontier is within 1000 of the block range's left end.
    if (lastSwingX < blockRange[0] + 1000) {
      return;
    }
    double spawnX = game.getScreenLeftX() - 1000;
    double spawnY = game.getScreenTopY();
    // spawnY is capped at -600 and marks where traced falls stop.
    if ( - 600 < spawnY) {
      spawnY = -600;
    }
    double ropeSpeed = player.getSpeed();
    double ropeR = player.getSizeH() / 2;
    double playerGravity = player.getGravity();
    RandomSource r = GameManager.getRandom();
    // launch direction (5/4 pi)
    double launchSin = MathUtil.sin(3.9269908169872414);
    double launchCos = MathUtil.cos(3.9269908169872414);
    while (true) {
      // Side pattern from counter*7 mod 10: counters 0 to 4 give right, left, right, right, left,
      // repeating every 10 with five of each side.
      boolean isRight = spawnCounter++ * 7 % 10 < 5;
      double radius = swingRadius;
      int centerX = swingCenterX;
      int sy = swingBaseY - MathUtil2.round(radius);
      int sign = isRight ? 1 : -1;
      int ropeLen = 80;
      // The wall is centred half its length to the chosen side, 5 above the anchor.
      int wallX = centerX + sign * ropeLen / 2;
      Wall wall = new Wall(wallX, sy - 5, ropeLen, isRight);
      wall.setSizeH(4);
      wall.setDepth(10);
      ropes.add(wall);
      int obsW = r.nextInt(60) + 70;
      // The barrier's width is 70 to 129, and it is shifted so it overlaps the wall's outer end by
      // 20.
      int obsX = wallX + sign * (obsW / 2 - 20);
      flyingObstacles.add(new Barrier(obsX, obsW));
      Grabbable mainGirl = new Grabbable(centerX, sy, radius
        , ropes.size() != 1 && difficulty == 2);
      game.addObject(mainGirl);
      double ropeOffset = radius + ropeR;
      // release point on the swing (3/4 pi)
      double swingingGirlX = centerX
        + MathUtil.cos(2.356194490192345) * ropeOffset;
      double swingingGirlY = sy
        + ropeOffset * MathUtil.sin(2.356194490192345);
      double vx = ropeSpeed * launchCos;
      double vy = ropeSpeed * launchSin;
      // Sets the height where the path ends. Above -350 it is 30 to 60 lower, below -450 it is 30
      // to 60 higher, otherwise within 30, which keeps anchors near that band.
      double limitY = -350 < swingingGirlY
        ? swingingGirlY - r.nextIntBetween(30, 60)
        : ((swingingGirlY < -450 ? r.nextIntBetween(30, 60) : r.nextPlusMinus(30)) + swingingGirlY);
      int steps = 0;
      // Steps the launch one frame at a time: position adds velocity, then gravity is added to vy.
      while (true) {
        // vy turning from negative to non-negative marks the apex. The loop counts how many steps
        // the fall curve takes from the apex height to spawnY. Subtracting that from the steps
        // flown gives the frame offset, wrapped by the anchor's period when negative.
        if (vy < 0 && 0 <= vy + playerGravity) {
          // top of the jump: trace a falling girl back up to the screen top
          double fallX = swingingGirlX + vx;
          double dy = fallSpeed;
          double fallY = swingingGirlY;
          int fallSteps = 0;
          while (spawnY < fallY) {
            fallY += dy;
            dy -= fallSpeed;
            fallSteps++;
          }
          int fallFrame = steps - fallSteps + 1;
          if (fallFrame < 0) {
            fallFrame += mainGirl.getPeriod();
          }
          girls.add(new GirlFallInfo(fallX, fallY + fallSpeed, fallFrame));
        }
        swingingGirlX += vx;
        swingingGirlY += vy;
        // On the way down, within 10 of limitY, the previous step's position becomes the next
        // anchor with a radius of 50 to 150. Generation returns once an anchor lies left of
        // spawnX; otherwise it builds another.
        if (0 < vy
            && MathUtil.isNear(limitY, swingingGirlY, 10.0)) {
          swingCenterX = MathUtil2.round(swingingGirlX - vx);
          swingBaseY = MathUtil2.round(swingingGirlY - vy);
          swingRadius = r.nextIntBetween(50, 150);
          lastSwingX = wallX;
          if (swingCenterX < spawnX) {
            return;
          }
          break;
        }
        vy += playerGravity;
        steps++;
      }
    }
  }

  @Override
  public int getAttackCode(int frame, int bottomClearLeft) {
    // Code 1 for the first 10 frames, 10 afterwards.
    if (frame < 10) {
      return 1;
    }
    return 10;
  }

  @Override
  public boolean tryChangeAttackMode(int frame
    , int bottomClearLeft, int touchJustX, int touchJustY
    , boolean isTap, boolean isDragging, boolean isCanceled) {
    // Any input releases a grab in progress; on difficulty 0 grab(null) is called on every input.
    if ((difficulty == 0)
      || player.isGrabbing()) {
      player.grab(null);
    }
    return false;
  }

  @Override
  public boolean isStageCleared(int score, int timeLeft) {
    return player.isDead();
  }

  @Override
  protected void updateStage(int frame) {
    double leftX = game.getScreenLeftX();
    if (leftX - 500 < lastSwingX) {
      spawnSwingingGirls();
    }
    int frameToBestRad = player.getRestCountToBestRad();
    for (int i = girls.size() - 1; i >= 0; i--) {
      GirlFallInfo g = (GirlFallInfo) girls.get(i);
      // Fall points more than 600 right of the player are dropped.
      if (player.getX() + 600 < g.getX()) {
        girls.remove(g);
      }
      else if (difficulty == 0) {
        // Difficulty 0 emits splashes from every point every 6 frames instead of matching the
        // player's countdown.
        if (frame % 6 == 0) {
          game.addObject(new GirlSplash(g.getX(), g.getY(), fallSpeed));
        }
      }
      else if (g.getFrame() == frameToBestRad) {
        game.addObject(new GirlSplash(g.getX(), g.getY(), fallSpeed));
      }
    }
  }

  @Override
  public double getZero() {
    // Aims 50 left of the player, clamps to the block range with half a screen margin, then keeps
    // the camera from moving right. cameraLimitX starts at 500.
    double x = player.getRealX() - 50;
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
    if (cameraLimitX < x) {
      x = cameraLimitX;
    }
    cameraLimitX = x;
    return cameraLimitX;
  }

  @Override
  public double getZero2() {
    return minY;
  }

  @Override
  public void initStage(ObjectList ropeList, ObjectList obstacleList, StageContext context) {
    ropes = ropeList;
    flyingObstacles = obstacleList;
    player = (Mine51) context.getMine();
    cameraLimitX = 500;
    girls = new ObjectList();
    fallSpeed = 0.4;
    // The first anchor uses swingCenterX's default with base -400 and radius 100; lastSwingX 200
    // makes the first update generate.
    swingBaseY = -400;
    swingRadius = 100;
    lastSwingX = 200;
  }

  public Stage51Info() {
    stageType = 1;
    gasLineX = 0;
    gasLineY = -400;
    minY = -400;
    speed = 1.2;
    clearCount = 4;
    modeIds = new int[] { 1, 3 };
    blockRange = new int[] { - 1000000, 800 };
    hasFlyEnemies = true;
    hasAttackMode = true;
    hasScroll = false;
    unitKey = "unit_heidan";
    clearKey = "Cleared";
    stageTitle = "stage23";
    message = game.getStageMessage(13);
  }
}
