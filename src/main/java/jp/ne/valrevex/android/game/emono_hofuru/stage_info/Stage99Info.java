/*
 * Runs a leftward chase stage in two steps. First, init holds the mine still until the carrier has
 * left the screen on the left. Then sub-phase 999 moves the carrier far to the left with two
 * missiles, and play begins. Each frame after that, scrollX follows the mine leftward, pillars,
 * waves and spikes are spawned just past the left screen edge, and a strip of twenty obstacles is
 * recycled. When the mine or the carrier runs out of energy, aftermathTimer starts counting, and
 * the stage clears once it passes 100.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import parts.Obstacle;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Carrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Hazard;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Mine99;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Missile;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Pillar;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Spike;
import jp.ne.valrevex.android.game.emono_hofuru.stage99.Wave;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

public class Stage99Info extends StageInfo {
  private Mine99 mine;
  private Carrier carrier;
  private boolean timerStopped;
  private boolean retreating;
  /**
   * Stays 0 while both the mine and the carrier have energy. From the first frame either reaches
   * zero, it counts up by one per frame and is never reset here.
   */
  private int aftermathTimer;
  /**
   * Kept in ascending x order, with index 0 the leftmost tile; the recycling loop in updateFrame
   * depends on this order.
   */
  private ObjectList obstacles;
  private double scrollX;
  private int scrollStep;
  private int gapMin;
  private int gapMax;
  private int spawnSpacing;
  private int spawnLimitX;
  /**
   * The next hazard spawns once the left spawn edge reaches or passes this x. Spawning moves
   * leftward, so this value only decreases.
   */
  private double nextHazardX;

  public Stage99Info() {
    stageType = 1;
    gasLineX = 0;
    gasLineY = -600;
    clearCount = 12;
    stageTime = 2;
    blockRange = new int[] { -100000000, 3000 };
    modeIds = new int[] { 1 };
    speed = 0.36;
    clearKey = "Cleared";
    stageTitle = "stage6";
    hasRetreat = true;
    hasWire = true;
    hasAttackMode = true;
    hasScroll = false;
  }

  @Override
  public int adjustValue(int value) {
    return value > 0 ? 1 : 0;
  }

  @Override
  public double getZero() {
    return scrollX;
  }

  @Override
  public double getZero2() {
    return -330;
  }

  @Override
  protected void updateFrame(int i) {
    // Opening phase set by init. The mine is held in state 1 until the carrier is more than 500
    // left of the screen, then sub-phase 999 is requested. Normal frame logic is skipped until
    // onSubPhase clears the flag.
    if (retreating) {
      mine.setState(1);
      if (carrier.getX() < game.getScreenLeftX() - 500) {
        game.setSubPhase(999);
      }
      return;
    }
    if (aftermathTimer == 0) {
      if (mine.getEnergy() == 0 || carrier.getEnergy() == 0) {
        aftermathTimer = 1;
      }
    } else {
      aftermathTimer++;
    }

    if (mine.getEnergy() > 0 && carrier.getEnergy() > 0) {
      // scrollX only ever moves left. It follows the mine's speed only while the mine is heading
      // left and is already left of scrollX.
      if (mine.getSpeedX() < 0 && mine.getX() < scrollX) {
        scrollX += mine.getSpeedX();
      }
    }

    double leftEdge = game.getScreenLeftX() - 200;
    if (aftermathTimer == 0) {
      if (leftEdge <= nextHazardX) {
        RandomSource random = GameManager.getRandom();
        // A pillar spawned within 1000 of the next spike point is shifted 1000 further left so the
        // two do not overlap.
        int pillarOffset = MathUtil.abs(leftEdge - spawnLimitX) < 1000 ? -1000 : 0;
        Hazard hazard = random.nextInt(2) == 0 ? new Pillar(pillarOffset + leftEdge) : new Wave(leftEdge, obstacles);
        game.addObject(hazard);
        nextHazardX = leftEdge - random.nextRange(gapMin, gapMax);
        // gapMax shrinks by 5 per hazard until it reaches gapMin. On the middle difficulty, 4000
        // falls to 700 after 660 hazards, so later gaps are always 700 apart.
        if (gapMin < gapMax) {
          gapMax -= 5;
          if (gapMax < gapMin) {
            gapMax = gapMin;
          }
        }
      }
      if (leftEdge <= spawnLimitX) {
        // Pushes a hazard that would land within 1000 of this spike further left, the same spacing
        // rule that pillars follow.
        if (MathUtil.abs(leftEdge - nextHazardX) < 1000) {
          nextHazardX -= 1000;
        }
        game.addObject(new Spike(leftEdge));
        spawnLimitX -= spawnSpacing;
      }
    }
    if (game.getDrawScale() != 1.0) {
      double rightEdge = game.getScreenRightX() + 200;
      // Starts from the rightmost tile. Each tile that is 200 or more past the right screen edge
      // is moved to the left end of the strip, and the loop stops at the first tile still on
      // screen.
      int iHitPlatform = obstacles.size() - 1;
      // move the rightmost obstacles to the front of the list until one is on screen
      while (iHitPlatform >= 0) {
        Obstacle p = (Obstacle) obstacles.get(iHitPlatform);
        if (p.getX() < rightEdge) {
          break;
        }
        // scrollStep is the width of all 20 tiles. The moved tile therefore lands exactly one tile
        // left of the current leftmost, and inserting it at index 0 keeps the order. The index
        // does not change because the shift brings the next tile into that slot.
        p.setX(p.getX() - scrollStep);
        obstacles.add(0, (Obstacle) obstacles.remove(iHitPlatform));
      }
    }
    // timerStopped makes the timer stop only once, on the first frame the carrier has no energy.
    if (!timerStopped && carrier.getEnergy() == 0) {
      timerStopped = true;
      game.getTimer().stop();
    }
  }

  @Override
  public void init(ObjectList objectList, ObjectList objectList2, StageContext stageContext) {
    retreating = true;
    gapMin = 700;
    gapMax = 4000;
    spawnSpacing = 7900;
    spawnLimitX = -10000;
    nextHazardX = -2000;
    mine = (Mine99) stageContext.getMine();

    // Example with the defaults. Difficulty 0 gives a spike spacing of 3950 and a gapMax of 6000
    // (the compound assignment truncates back to int). Difficulty 2 halves both gaps to 350 and
    // 2000.
    int difficulty = this.difficulty;
    if (difficulty == 0) {
      spawnSpacing /= 2;
      gapMax *= 1.5;
    } else if (difficulty == 2) {
      gapMin /= 2;
      gapMax /= 2;
    }

    carrier = new Carrier(2000, -18);
    stageContext.addObject(carrier);

    Obstacle obstacle = new Obstacle(0, 80.0, -1.7453292519943295, 1200.0);
    obstacle.setFlipped(true);
    int tileW = obstacle.getSizeW();
    // One strip span, the distance a tile jumps when it is recycled.
    scrollStep = tileW * 20;
    int startX = 2000;
    obstacle.setX(startX);
    obstacles = new ObjectList();
    obstacles.add(obstacle);
    stageContext.addStageObject(obstacle);

    // Adds 19 more tiles, each one tile width further left, at the front of the list. The strip
    // ends up running from 2000 minus 19 tile widths up to 2000 in ascending order.
    for (int i = 1; i < 20; i++) {
      startX -= tileW;
      obstacle = new Obstacle(startX, 80, -1.7453292519943295, 1200.0);
      obstacle.setFlipped(true);
      obstacles.add(0, obstacle);
      stageContext.addStageObject(obstacle);
    }
  }

  @Override
  public int getAttackCode(int x, int y) {
    // Attacks only take effect once the carrier has been destroyed.
    if (carrier.getEnergy() == 0) {
      return 10;
    }
    return 0;
  }

  @Override
  public boolean isPlayable() {
    return mine.getEnergy() > 0;
  }

  @Override
  public boolean isStageCleared(int phase, int gasDexter) {
    // aftermathTimer is set to 1 on the frame the energy runs out, so this becomes true 100 frames
    // later.
    return aftermathTimer > 100;
  }

  @Override
  public void onSubPhase(int aSubPhase) {
    if (aSubPhase == 999) {
      retreating = false;
      mine.setReady();
      // Puts the carrier 100800 left of the screen. The two missiles start 190 and 280 to its
      // right and take on its horizontal speed.
      carrier.setX(game.getScreenLeftX() - 100800);
      game.addObject(new Missile(carrier.getX() + 190, carrier.getSpeedX(), 1.4));
      game.addObject(new Missile(carrier.getX() + 280, carrier.getSpeedX(), 1.2));
      GameManager.getSoundManager().play(stageTitle, true);
    }
  }

  public boolean isCountdownIdle() {
    return aftermathTimer == 0;
  }
}
