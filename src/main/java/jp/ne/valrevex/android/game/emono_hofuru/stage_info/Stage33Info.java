/*
 * Runs a scripted auto-scrolling escape stage. updateStage plays an intro on frames 1, 60, 65 and
 * 85, then schedules meteor fans and single missiles from frameCount, adds a gate at frame 3000,
 * and recycles a chain of scrolling track blocks. initStage must run first, because it sets the
 * mine, the spawn schedule and the track list that updateStage reads. scrollOffset is what getZero
 * reports, and it falls by 5 per update while the mine has energy. getAttackCode and
 * isStageCleared both depend on the gate's death.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.Mine33;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.GateBase;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.Gate;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.Meteor;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.Missile;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage33Info extends StageInfo
{
  private Mine33 mine;
  private boolean intro;
  private Gate gateTarget;
  /**
   * Most recent missile; a timed missile is spawned only after this one is dead, so they appear
   * one at a time.
   */
  private Missile lastHazard;
  /**
   * Frame at which the next meteor wave fires; it is tested with ==, so it must always be set to a
   * frame still ahead of frameCount.
   */
  private int nextSpawnDistance;
  private int nextBonusDistance;

  private double scrollOffset;
  private ObjectList trackSegments;

  public Stage33Info()
  {
    stageType = 1;
    unitKey = "unit_point";
    hasSpeedBoost = true;
    gasLineX = 350;
    gasLineY = -350;
    minY = -400;
    speed = 0.8;
    blockRange = new int[] {-2000, 2000};
    modeIds = new int[]
        { 4, 3 };
    hasRetreat = true;
    hasWire = true;
    hasAttackMode = true;
    isFinished = true;
    hasHeidan = true;
    hasSupplyDrop = true;
    stageTitle = "stage9";
    message = game.getHint(0);
  }

  @Override
  protected void updateStage(int frame)
  {
    // With no energy the track blocks are stopped and scrollOffset is held; otherwise the offset
    // keeps falling by 5 per update.
    if (mine.getEnergy() == 0)
    {
      for (int i = trackSegments.size() - 1; i >= 0; i--)
      {
        ((Block2) trackSegments.get(i)).setSpeedX(0);
      }
    }
    else
    {
      scrollOffset -= 5;
      if (mine.isNewWiring())
      {
        mine.setX(mine.getX() - 5);
      }
    }
    int startX = MathUtil2.round(game.getScreenRightX());
    if (intro)
    {
      if (frame == 1)
      {
        mine.boost(mine.getX() - 85, mine.getY() - 50, null, null);
        game.playSound("bash");
      }
      else if (frame == 60)
      {
        lastHazard = new Missile(mine.getX() - 280, mine.getY() - 60, -6, 1);
        game.addCharacter(lastHazard);
        game.addCharacter(new Meteor(mine.getX() + 180, mine.getY() - 20, -6, -1));
        game.addCharacter(new Meteor(mine.getX() + 220, mine.getY() + 70, -6, -1));
        game.addCharacter(new Meteor(mine.getX() + 160, mine.getY() + 160, -6, -1));
      }
      else if (frame == 65)
      {
        game.setShake(true, 20);
      }
      else if (frame == 85)
      {
        game.setSubPhase(999);
        intro = false;
        setAllScrolling(true);
      }
    }

    // Before frame 1500 each wave has 3 meteors and the next comes 200 to 299 frames later; before
    // 7000 it has 3 to 4 every 100 to 199; after that 3 to 6 every 80 to 159, so waves grow
    // denser.
    if (frameCount == nextSpawnDistance)
    {
      RandomSource r1 = GameManager.getRandom();
      int numToSpawn;
      if (frameCount < 1500)
      {
        numToSpawn = 3;
        nextSpawnDistance = frameCount + 200 + r1.nextInt(100);
      }
      else if (frameCount < 7000)
      {
        numToSpawn = 3 + r1.nextInt(2);
        nextSpawnDistance = frameCount + 100 + r1.nextInt(100);
      }
      else
      {
        numToSpawn = 3 + r1.nextInt(4);
        nextSpawnDistance = frameCount + 80 + r1.nextInt(80);
      }

      Camera cam = game.getViewCamera();
      double sx = mine.getRealX();
      double sy = mine.getRealY();
      // The centre direction points from the mine toward the camera, turned by a random
      // nextPlusMinus(20) offset in degrees; the constant converts degrees to radians.
      double spawnSpreadRad = MathUtil.getRad(sx, sy, cam.getX(), cam.getY()) + r1.nextPlusMinus(20) *
          0.017453292519943295;
      double dist = 150 + r1.nextInt(100);

      // About one wave in five before frame 2000, and one in four after, is instead placed along
      // -π/2 from near the camera centre, at the camera-to-screen-top gap minus 80.
      if ((frameCount < 2000 && r1.nextInt(5) == 0) || (2000 <= frameCount && r1.nextInt(4) == 0))
      {
        spawnSpreadRad = -Math.PI / 2;
        dist = cam.getY() - game.getScreenTopY() - 80;
        sx = cam.getX() + r1.nextPlusMinus(20);
        sy = cam.getY() + r1.nextPlusMinus(20);
      }
      double angleSpreadRad = (20 + r1.nextInt(20)) * 0.017453292519943295;
      // Meteors fan out evenly about the centre direction: with 3 meteors and a 30 degree spread,
      // startAngle is centre minus 30 and the meteors sit at -30, 0 and +30 degrees.
      double startAngle = spawnSpreadRad - angleSpreadRad * (numToSpawn - 1) / 2;
      for (int i = 0; i < numToSpawn; i++)
      {
        int mx = MathUtil2.round(sx + MathUtil.cos(startAngle) * dist);
        int my = MathUtil2.round(sy + MathUtil.sin(startAngle) * dist);
        game.addCharacter(new Meteor(mx, my, -6 - r1.nextInt(30) / 10.0, -1));
        startAngle += angleSpreadRad;
      }
    }

    // A missile comes only once its due frame has passed and the previous one is dead; for
    // example, one fired at frame 1000 makes the next due at 1600 to 1699.
    if (nextBonusDistance <= frameCount && lastHazard.isDead())
    {
      RandomSource r1;
      if (frameCount < 1500)
      {
        nextBonusDistance = frameCount + 600;
        r1 = GameManager.getRandom();
        nextBonusDistance += r1.nextInt(100);
      }
      else if (frameCount < 6000)
      {
        nextBonusDistance = frameCount + 300;
        r1 = GameManager.getRandom();
        nextBonusDistance += r1.nextInt(100);
      }
      else
      {
        nextBonusDistance = frameCount + 100;
        r1 = GameManager.getRandom();
        nextBonusDistance += r1.nextInt(100);
      }
      double x = mine.getRealX();
      double y = mine.getRealY();
      RandomSource r = GameManager.getRandom();
      // The missile enters from above (y - 80) when y exceeds -100, or on a coin flip when y
      // exceeds the screen top plus 100; otherwise it starts at y + 100.
      boolean topEntry = (-100 < y) || (game.getScreenTopY() + 100 < y && r
          .nextInt(2) == 0);
      boolean fromRight = x < game.getScreenLeftX() + 200;
      y += topEntry ? -80 : 100;
      int offsetX = (fromRight ? 1 : -1) * 140;
      x = x + offsetX + r.nextPlusMinus(40);
      y += r.nextPlusMinus(20);
      int ix = MathUtil2.round(x);
      int iy = MathUtil2.round(y);
      // Within 200 px of the left edge the missile starts 140 right of the mine at speed -3 to
      // -5.9; otherwise it starts 140 left of the mine at -5 to -7.9.
      double speed = fromRight ? -3 : -5;
      speed += -r.nextInt(30) / 10.0;
      lastHazard = new Missile(ix, iy, speed, topEntry ? 1 : 0);
      game.addCharacter(lastHazard);
    }
    if (frameCount == 3000)
    {
      // The gate stands 1600 left of the mine; its death clears the stage and yields attack code
      // 11.
      GateBase g1 = new GateBase(mine.getX() - 1600);
      game.addMapObject(g1);
      gateTarget = new Gate(g1);
      gateTarget.setX(g1.getX());
      game.addCharacter(gateTarget);
    }

    // segments that left the screen on the right are moved behind the last one
    for (int i = 0; i < trackSegments.size(); i++)
    {
      Block2 b = (Block2) trackSegments.get(i);
      // A block counts as gone once its left edge is more than 300 past the screen's right edge.
      // It is then set flush against the left edge of the last block and moved to the list's end,
      // so the list stays ordered right to left.
      if (startX + 300 < b.getX() - (b.getSizeW() / 2))
      {
        Block2 leftBlock = (Block2) trackSegments.get(trackSegments.size() - 1);
        b.setX(leftBlock.getX() - (leftBlock.getSizeW() / 2) - (b.getSizeW() / 2));
        game.removeMapObject(b);
        game.addMapObject(b);
        trackSegments.remove(b);
        trackSegments.add(b);
      }
    }
  }

  @Override
  public double getZero()
  {
    return scrollOffset;
  }

  @Override
  public double getZero2()
  {
    return -280;
  }

  @Override
  public void initStage(ObjectList scrollBlocks, ObjectList mapObjects1,
      StageContext context)
  {
    this.mine = (Mine33) context.getMine();
    intro = true;
    nextSpawnDistance = 200;
    nextBonusDistance = 600;
    this.trackSegments = new ObjectList();
    // Blocks are laid leftward from 600 past the right screen edge until 600 past the left,
    // cycling both arrays. For example, the first block spans screenRightX to screenRightX + 600
    // with third argument 4, and the next is 300 long and ends where the first begins.
    int curX = MathUtil2.round(context.getScreenRightX()) + 600;
    int cleanupX = MathUtil2.round(context.getScreenLeftX()) - 600;
    int[] widths = { 4, 2, 3, 4, 2, 3 };
    int[] spacings = { 600, 300, 900, 600, 300, 600 };
    int i = 0;
    while (cleanupX < curX)
    {
      int idx = i % widths.length;
      GameObject newBlock = new Block2(curX - spacings[idx], curX,
          widths[idx]);
      newBlock.setSpeedX(10);
      context.addMapObject(newBlock);
      trackSegments.add(newBlock);
      curX -= spacings[idx];
      i++;
    }

    setupModeIcons(2, 0);
    // Scrolling stays off until the intro turns it on at frame 85.
    setAllScrolling(false);
  }

  @Override
  public int getAttackCode(int timeSpent, int timeLimit)
  {
    if (gateTarget != null && gateTarget.isDead())
    {
      return 11;
    }
    return 1;
  }

  @Override
  public boolean isStageCleared(int timeSpent, int timeLimit)
  {
    if (gateTarget != null && gateTarget.isDead())
    {
      return true;
    }
    return false;
  }

  @Override
  public void onStageEvent(int event)
  {
    // On event 999 the track named by stageTitle is played with the looping flag set.
    if (event == 999)
    {
      GameManager.getAudio().play(stageTitle, true);
    }
  }
}
