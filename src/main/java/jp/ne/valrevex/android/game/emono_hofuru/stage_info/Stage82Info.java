/*
 * Sets up and runs a boss stage in which the player's Mine82 travels toward negative x through a
 * fixed set of terrain blocks and scripted Boss2 and Crusher spawns, toward a Shingeki boss placed
 * 2000 units past stopX. Taps go to `mine` through tryChangeAttackMode, which picks a target
 * according to `phase`. updateFrame cycles `phase`: in 0, normal play, until the mine is about to
 * attack the Shingeki. In 1, the camera pans and zooms toward the pair. In 2, the attack runs. In
 * 3, the camera returns to its normal position and zoom. getZero and getZero2 expose the panned
 * camera point. The stage counts as cleared 30 frames after the mine passes stopX or runs out of
 * energy.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage82.Crusher;
import jp.ne.valrevex.android.game.emono_hofuru.stage82.Mine82;
import jp.ne.valrevex.android.game.emono_hofuru.stage82.Shingeki;
import jp.ne.valrevex.util.andr_applet.Camera;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage82Info extends StageInfo
{
  /**
   * From setup onward, `speed` also serves as the zoom value that phases 1 and 3 step toward a
   * target scale.
   */
  private Mine82 mine;
  private ObjectList enemies;
  /**
   * Set to -27000 in setup; reaching it starts the closing cutscene, and the Shingeki and the
   * Boss2 move limit are placed relative to it.
   */
  private int stopX;
  private boolean cutscene;
  /**
   * 0 normal, 1 camera moving in, 2 Shingeki attack, 3 camera returning.
   */
  private int phase;
  private Shingeki shingeki;
  /**
   * Camera point returned by getZero/getZero2; it moves at most 20 units per frame during phases 1
   * and 3.
   */
  private double cameraX;
  private double cameraY;
  private double targetScale;
  private int waitTimer;

  public Stage82Info()
  {
    super();
    this.type = 2;
    this.modeIds = new int[3];
    this.modeIds[0] = 4;
    this.modeIds[1] = 1;
    this.modeIds[2] = 2;
    this.blocks = new int[2];
    this.blocks[0] = -30000;
    this.blocks[1] = 200;
    gravity = -1000;
    minY = -700;
    gasLineY = -500;
    this.clearTitle = 1;
    this.isBossBattle = true;
    this.message = GameSession.getMessage(15);

    this.stageTitle = "jaw";
  }

  @Override
  public int getAttackCode(int pDragX, int pDragY)
  {
    // During the cutscene every drag reports code 11.
    if (cutscene)
    {
      return 11;
    }
    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int pDragX, int pDragY,
      int pDragStartX, int pDragStartY, boolean pTouchOut,
      boolean pParcialOutside, boolean pOutside)
  {
    // During the cutscene input is swallowed: true is returned, but nothing is sent to the mine.
    if (cutscene)
    {
      // do nothing
      return true;
    }
    switch (phase)
    {
      case 0:
        // Picks, among live enemies whose hit test contains the drag start, the one with the
        // smallest getDistance2. AimTarget objects are skipped. If nothing matches, the mine gets
        // a null target.
        GameObject nearestEnemy = null;
        double nearestDistance2 = 0;
        for (int i = enemies.size() - 1; i >= 0; i--)
        {
          GameObject enemy = (GameObject)enemies.get(i);
          if (enemy instanceof AimTarget)
          {
            continue;
          }
          else
          {
            if (enemy.getEnergy() > 0)
            {
              boolean hit = false;
              if (enemy instanceof Enemy)
              {
                Enemy enemy2 = (Enemy)enemy;
                // Enemy subclasses use their own hit area test; other objects fall back to isHit.
                hit = enemy2.isHitArea(pDragStartX, pDragStartY, true);
              }
              else
              {
                hit = enemy.isHit(pDragStartX, pDragStartY);
              }
              if (hit)
              {
                double distance2 = enemy.getDistance2(pDragStartX, pDragStartY);
                if ((nearestEnemy == null) || (distance2 < nearestDistance2))
                {
                  nearestEnemy = enemy;
                  nearestDistance2 = distance2;
                }
              }
            }
          }
        }
        mine.setInput(pDragStartX, pDragStartY, nearestEnemy);
        break;
      case 1:
        break;

      case 2:
        // In phase 2, only taps on the Shingeki count, and they always aim at its weak point
        // rather than at the tap point.
        if (shingeki.isTouched(pDragStartX, pDragStartY))
        {
          mine.setInput(pDragStartX, pDragStartY, shingeki.getWeakPoint());
        }
        break;

      default:
        break;
    }
    return true;
  }

  /**
   * ステージクリア判定
   * 
   * @return true:クリア
   */
  @Override
  public boolean isStageCleared(int pMessageCount, int pHissRetryCount)
  {
    // waitTimer is 1 on the frame the end condition fires, so it passes 30 after 30 more frames.
    return waitTimer > 30;
  }

  @Override
  protected void updateFrame(int pFrameCount)
  {
    // 終了判定
    if (waitTimer == 0)
    {
      // Passing stopX is checked before running out of energy, so on a frame where both hold, the
      // cutscene path wins.
      if (mine.getX() <= stopX)
      {
        cutscene = true;
        mine.getWeakPoint().setThroughAttack(true);
        // X方向補正
        if (mine.getSpeedX() > 0)
        {
          // Only the sign changes, so the mine keeps its speed but always heads toward negative x,
          // past stopX.
          mine.setSpeedX(-mine.getSpeedX());
        }
        waitTimer = 1;
        GameManager.getSound().stopBgm();
        GameSession.getTimer().stop();
        GameSession.playSound("clap");
      }
      else if (mine.getEnergy() == 0)
      {
        waitTimer = 1;
      }
    }
    else
    {
      waitTimer++;
    }
    switch (phase)
    {
      case 0:
        if (mine.isBeforeAttackShingeki())
        {
          // The current camera point and draw scale are captured so that phase 1 starts from
          // exactly what is on screen.
          Camera viewCamera = GameSession.getViewCamera();
          cameraX = viewCamera.getX();
          cameraY = viewCamera.getY();
          this.speed = GameSession.getDrawScale();
          this.isAttackMode = true;
          phase = 1;
        }
        break;

      case 1:
        boolean shift = false;
        boolean scale = false;
        // Target is the midpoint between the mine and the Shingeki. Because both can move, the
        // target is recomputed every frame.
        double viewX = (mine.getX() + shingeki.getX()) / 2;
        double viewY = (mine.getY() + shingeki.getY()) / 2;
        double dx = viewX - cameraX;
        double dy = viewY - cameraY;
        double d2 = dx * dx + dy * dy;
        // Strict test: for a fixed target 100 away, the camera makes five 20-unit steps (80, 60,
        // 40, 20, about 0) and snaps on the next frame.
        if (d2 < (20 * 20))
        {
          shift = true;
          cameraX = viewX;
          cameraY = viewY;
        }
        else
        {
          double a = MathUtil.getAngle(cameraX, cameraY, viewX, viewY);
          cameraX += 20 * MathUtil.cos(a);
          cameraY += 20 * MathUtil.sin(a);
        }
        // スケール
        if (this.targetScale != this.speed)
        {
          // Zoom moves 0.05 per frame and is clamped at the target; from 1.0 to 0.7 that takes
          // about six frames.
          if (targetScale < speed)
          {
            this.speed -= 0.05;
            if (this.targetScale >= this.speed)
            {
              this.speed = this.targetScale;
              scale = true;
            }
          }
          else if (speed < targetScale)
          {
            this.speed += 0.05;
            if (this.targetScale <= this.speed)
            {
              this.speed = this.targetScale;
              scale = true;
            }
          }
        }
        else
        {
          scale = true;
        }

        // 両方終了して次のフェーズへ
        if ((shift) && (scale))
        {
          shingeki.startAttack();
          phase = 2;
        }
        break;

      case 2:
        // Phase 2 ends on the first of three things: no energy left, the Shingeki attack finished,
        // or the mine taking damage.
        if ((mine.getEnergy() == 0) || mine.isAttackShingekiFinished() || mine.isDamaging())
        {
          phase = 3;
        }
        break;

      case 3:
        shift = true;
        scale = true;
        boolean tempAttackMode = this.isAttackMode;
        double tempSpeed = this.speed;
        // マイを見る
        this.isAttackMode = false;
        this.speed = 0;
        GameSession.setCameraPosition(true);
        this.isAttackMode = tempAttackMode;
        this.speed = tempSpeed;
        // isAttackMode stays set until the pan back is within 20 units; after that, shift stays
        // true and the camera is no longer moved.
        if (this.isAttackMode)
        {
          Camera viewCamera = GameSession.getViewCamera();
          viewX = viewCamera.getX();
          viewY = viewCamera.getY();
          dx = viewX - cameraX;
          dy = viewY - cameraY;
          d2 = dx * dx + dy * dy;
          if (d2 <= (20 * 20))
          {
            this.isAttackMode = false;
            shift = true;
            cameraX = viewX;
            cameraY = viewY;
          }
          else
          {
            double a = MathUtil.getAngle(cameraX, cameraY, viewX, viewY);
            cameraX += 20 * MathUtil.cos(a);
            cameraY += 20 * MathUtil.sin(a);
            shift = false;
          }
        }
        // スケール
        if (this.speed != 0)
        {
          double drawScale = GameSession.getDrawScale();
          if (drawScale < speed)
          {
            this.speed -= 0.05;
            if (this.speed <= drawScale)
            {
              this.speed = 0;
            }
            else
            {
              scale = false;
            }
          }
          else if (speed < drawScale)
          {
            this.speed += 0.05;
            if (drawScale <= this.speed)
            {
              this.speed = 0;
            }
            else
            {
              scale = false;
            }
          }
          else
          {
            this.speed = 0;
          }
        }

        // 両方終了して次のフェーズへ
        if ((shift) && (scale))
        {
          // Both fields are cleared before returning to phase 0, so the next approach starts again
          // from the live camera.
          this.isAttackMode = false;
          this.speed = 0;
          phase = 0;
        }
        break;

      default:
        break;

    }
  }


  @Override
  public double getZero()
  {
    return cameraX;
  }


  @Override
  public double getZero2()
  {
    return cameraY;
  }

  @Override
  public void setup(ObjectList blocks, ObjectList enemyList, StageContext pContext)
  {
    // Assumes the context's mine is a Mine82; any other type makes the cast throw.
    this.mine = (Mine82)pContext.getMine();
    enemies = pContext.getEnemies();
    stopX = -27000;
    this.targetScale = 0.7;
    // 地形作成
    blocks.add(new Block(-1000, -100, 3));
    blocks.add(new Block(-3400, -1000, 5));
    blocks.add(new Block(-6400, -4000, 4));
    blocks.add(new Block(-9400, -6400, 2));
    blocks.add(new Block(-12600, -10800, 5));
    blocks.add(new Block(-13800, -12600, 3));
    blocks.add(new Block(-15300, -13800, 2));
    blocks.add(new Block(-19600, -16600, 3));
    blocks.add(new Block(-22000, -19600, 5));
    blocks.add(new Block(-22900, -22000, 2));
    blocks.add(new Block(-30900, -27900, 3));
    // 敵配置
    spawnEnemy(0, -1600, 0, 1.0, 4.0);
    spawnEnemy(0, -1800, 0, 0.8, 4.0);
    spawnEnemy(0, -2000, 0, 1.0, 4.0);

    spawnEnemy(0, -3600, 0, 0.8, 4.0);
    spawnEnemy(0, -3900, 0, 1.1, 4.0);
    spawnEnemy(0, -4400, 0, 1.0, 4.0);

    spawnEnemy(1, -5900, -1300, 0, 0);
    spawnEnemy(1, -6100, -1200, 0, 0);
    spawnEnemy(1, -7200, -1300, 0, 0);
    spawnEnemy(1, -7400, -1100, 0, 0);
    spawnEnemy(1, -7700, -1200, 0, 0);

    spawnEnemy(0, -9100, -300, 1.0, 4.0);
    spawnEnemy(0, -9400, 0, 0.8, 4.0);
    spawnEnemy(0, -9600, 0, 1.0, 4.0);
    spawnEnemy(0, -9800, 0, 1.1, 4.0);
    spawnEnemy(1, -9800, -1300, 0, 0);
    spawnEnemy(1, -10100, -1100, 0, 0);
    spawnEnemy(1, -10300, -1200, 0, 0);

    spawnEnemy(0, -11500, -450, 1.1, 5.0);
    spawnEnemy(0, -11700, 0, 0.9, 5.0);
    spawnEnemy(0, -12000, 0, 1.0, 5.0);
    spawnEnemy(0, -13000, 0, 1.1, 5.0);
    spawnEnemy(1, -13400, -1200, 0, 0);
    spawnEnemy(0, -13800, -350, 0.9, 5.0);
    spawnEnemy(1, -14000, -1100, 0, 0);
    spawnEnemy(0, -14200, 0, 1.0, 5.3);
    spawnEnemy(1, -14400, -1300, 0, 0);

    spawnEnemy(0, -16000, 0, 0.8, 5.5);
    spawnEnemy(0, -16300, 0, 1.1, 5.5);
    spawnEnemy(0, -16650, 0, 0.9, 5.5);
    spawnEnemy(0, -16900, 0, 1.3, 5.5);
    spawnEnemy(0, -17200, 0, 1.0, 5.5);

    spawnEnemy(1, -19100, -1200, 0, 0);
    spawnEnemy(1, -19300, -1100, 0, 0);
    spawnEnemy(1, -19600, -1300, 0, 0);
    spawnEnemy(1, -20000, -1200, 0, 0);
    spawnEnemy(0, -20300, -480, 1.1, 5.5);
    spawnEnemy(0, -20500, 0, 1.0, 5.5);
    spawnEnemy(0, -20700, 0, 1.3, 5.5);
    spawnEnemy(0, -20900, -480, 1.1, 5.5);

    spawnEnemy(1, -22000, -1200, 0, 0);
    spawnEnemy(0, -22200, 0, 1.0, 5.5);
    spawnEnemy(1, -22400, -1300, 0, 0);
    spawnEnemy(0, -22600, 0, 1.2, 5.5);
    spawnEnemy(1, -22800, -900, 0, 0);
    spawnEnemy(0, -23000, 0, 1.0, 5.5);
    spawnEnemy(1, -23200, -1100, 0, 0);
    spawnEnemy(0, -23400, 0, 0.9, 5.5);

    // 咢
    shingeki = new Shingeki(stopX + 2000, 0);
    mine.setShingeki(shingeki);
    pContext.addEnemy(shingeki);
    targetCount++;
  }
  
  /**
   * Difficulty changes only the speed passed as pSpeedY: for example, 4.0 becomes 1.5 on easy and
   * 5.0 on hard. Boss2 takes the y speed before the x speed.
   */
  private void spawnEnemy(int pType, double pX, double pY, double pSpeedX, double pSpeedY)
  {
    if (difficulty == 0)
    {
      pSpeedY -= 2.5;
    }
    else if (difficulty == 2)
    {
      pSpeedY += 1;
    }
    if (pType == 0)
    {
      Boss2 enemy = new Boss2(pX, pY, pSpeedY, pSpeedX);
      // Boss2 movement is limited to between stopX + 3000 (-24000) and blocks[1] (200).
      enemy.setMoveRange(stopX + 3000, blocks[1]);
      GameSession.addEnemy(enemy);
    }
    else if (pType == 1)
    {
      // Crushers ignore both speeds; they are drawn at 1.5 scale and get a doubled size.
      Crusher crusher = new Crusher(pX, pY);
      crusher.setScale(1.5);
      crusher.setMaxW(crusher.getMaxW() * 2);
      crusher.setMaxH(crusher.getMaxH() * 2);
      GameSession.addEnemy(crusher);
    }
    // 処理対象数を1増やす
    this.targetCount++;
  }

}
