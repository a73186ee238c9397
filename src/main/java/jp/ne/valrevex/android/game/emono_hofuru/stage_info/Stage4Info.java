/*
 * Scripts a timed stage as a sequence of frames at which obstacles, background shots and spears
 * are placed, with positions given as fractions of the draw area. onUpdate adds obstacle groups at
 * frames 2, 42 and 82, resets the scene at 160 and builds a layered wall of obstacles at 162. From
 * 320 to 639 it streams background shots and paired random spears, then clears everything at 640.
 * isStageCleared waits a short time after that final clear, and difficulty enlarges or shrinks the
 * spawned objects.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import weapon.FortSpear;

import jp.ne.valrevex.android.game.emono_hofuru.Shot;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Obstacle;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

public class Stage4Info extends StageInfo
{

  public Stage4Info()
  {
    stageTime = 3;
    modeIds = new int[] {3};
    unitKey = "unit_heidan";
    hasStageDrop = true;
    hasCeiling = false;
    clearCount = 7;
    hasHeidan = true;
  }
  
  @Override
  public void init(ObjectList players, ObjectList guests, StageContext stage)
  {
    int w = game.getDrawWidth();
    int h = game.getDrawHeight();
    game.addBackObject(new Shot(w * 3 / 7, h / 5));
    game.addBackObject(new Shot(w * 9 / 11, h * 2 / 7));
  }

  @Override
  public boolean isStageCleared(int stageTime, int status)
  {
    // Clears a short time after frame 640: with a draw height of 480 it needs (t - 640) * 5 > 240,
    // so t of 689 or more.
    return (game.getDrawHeight() / 2 < (stageTime - 640) * 5);
  }

  @Override
  public int getAttackCode(int stageTime, int status)
  {
    // Code 0 at frame 0, 1 through frame 30, 10 from 31 to 39, and 11 from 40 on.
    if (stageTime == 0)
    {
      return 0;
    }
    else if (40 <= stageTime)
    {
      return 11;
    }
    else if (30 < stageTime)
    {
      return 10;
    }
    return 1;
  }

  @Override
  protected void onUpdate(int stageTime)
  {
    int w = game.getDrawWidth();
    int h = game.getDrawHeight();
    if (stageTime == 2)
    {
      int x = w / 3;
      int y = h / 6;
      addObstacle(x, y, 2, 0);
      x = w * 9 / 10;
      y = h * 2 / 5;
      addObstacle(x, y, 2, 0);
    }
    else if (stageTime == 42)
    {
      int x = w / 19;
      int y = h / 6;
      addObstacle(x, y, 0.8, 0);
      x = w * 5 / 12;
      y = h * 3 / 7;
      addObstacle(x, y, 0.8, 0);
      x = w * 12 / 13;
      y = h * 3 / 5;
      addObstacle(x, y, 0.8, 0);
    }
    else if (stageTime == 82)
    {
      int x = w * 5 / 9;
      int y = h * 6 / 11;
      addObstacle(x, y, 8, 0);
    }
    else if (stageTime == 160)
    {
      game.clearObjects();
      game.clearBackObjects();
      game.addBackObject(new Shot(w / 11, h / 11));
      game.addBackObject(new Shot(w / 4, h * 2 / 9));
      game.addBackObject(new Shot(w * 6 / 7, h / 5));
    }
    else if (stageTime == 162)
    {
      int i;
      for (i = 0; i < 28; i++)
      {
        // Rows at falling heights, from half the height up to 32%, with fewer obstacles and larger
        // values of dx per row; the 18-obstacle row is left out on difficulty 2.
        addObstacle((i + 1) * w / 29, h / 2, 0.3, 1);
      }
      for (i = 0; i < 22; i++)
      {
        addObstacle(i * w / 22, h * 49 / 100, 0.4, 1);
      }
      if (difficulty != 2)
      {
        for (i = 0; i < 18; i++)
        {
          addObstacle((i + 1) * w / 19, h * 45 / 100, 0.5, 1);
        }
      }
      for (i = 0; i < 10; i++)
      {
        addObstacle((i + 1) * w / 11, h * 41 / 100, 0.9, 1);
      }
      for (i = 0; i < 6; i++)
      {
        addObstacle((i + 1) * w / 7, h * 36 / 100, 1.3, 1);
      }
      for (i = 0; i < 4; i++)
      {
        // The four top-row obstacles are spaced a third of (w - 100) apart, starting at w / 10.
        addObstacle((w - 100) * i / 3 + w / 10, h * 32 / 100, 4, 1);
      }
    }
    else if ((320 <= stageTime) && (stageTime < 640))
    {
      if (stageTime == 320)
      {
        game.clearObjects();
        game.clearBackObjects();
      }
      // Every 12 frames a background shot falls from the top. Multiples of 36 are checked before
      // multiples of 24, so 324 uses w * 3 / 12, 336 uses w / 12, and 348 keeps w * 5 / 12.
      if (stageTime % 12 == 0)
      {
        int x = w * 5 / 12;
        double dx, dy;
        if ((stageTime % 36) == 0)
        {
          x = w * 3 / 12;
          dx = 14;
          dy = 25;
        }
        else if ((stageTime % 24) == 0)
        {
          x = w / 12;
          dx = 8;
          dy = 32;
        }
        else
        {
          dx = 20;
          dy = 20;
        }
        game.addBackObject(new Shot(x, 0, dx, dy));
      }
      // Two spears come every 10 frames, or every 7 on difficulty 2.
      int rate = (difficulty == 2) ? 7 : 10;
      if ((stageTime % rate) == 0)
      {
        fireRandomShot();
        fireRandomShot();
      }
    }
    else if (stageTime == 640)
    {
      game.clearObjects();
      game.clearBackObjects();
    }
  }

  private final void fireRandomShot()
  {
    RandomSource r = GameManager.getRandom();
    // 角度
    int ang2 = r.nextInt(7);
    int w = GameManager.getGame().getDrawWidth();
    // ang2 runs from 0 to 6: x moves left from 8w/24 to 2w/24 while the angle widens from 45
    // degrees by 3 degrees per step, at speed 11.
    int x = (8 - ang2) * w / 24;
    int y = 0;
    double ang = Math.PI / 4 + Math.PI * ang2 / 60;
    double dx = 11 * Math.cos(ang);
    double dy = 11 * Math.sin(ang);
    FortSpear spear = new FortSpear(x, y, dx, dy);
    // Spear hit size is doubled on difficulty 0 and cut to two thirds on difficulty 2.
    if (difficulty == 0)
    {
      spear.setMaxW(spear.getMaxW() * 2);
      spear.setMaxH(spear.getMaxH() * 2);
    }
    else if (difficulty == 2)
    {
      spear.setMaxW(spear.getMaxW() * 2 / 3);
      spear.setMaxH(spear.getMaxH() * 2 / 3);
    }
    game.addObject(spear);
  }

  private final void addObstacle(int x, int y, double dx, int type)
  {
    Obstacle obstacle = new Obstacle(x, y, dx, type);
    // Only difficulty 0 changes obstacle size, doubling it; other difficulties keep the default.
    if (difficulty == 0)
    {
      obstacle.setMaxW(obstacle.getMaxW() * 2);
      obstacle.setMaxH(obstacle.getMaxH() * 2);
    }
    game.addObject(obstacle);
  }

  
}
