/*
 * Configures a boss stage with a fixed, hand-placed enemy layout and no per-frame spawning. The
 * constructor sets blockRange, derives the gas line from it, and reads the stage number and
 * message from GameManager and gameSession, so both must be available before this class is built.
 * createObjects builds terrain through buildObjects and then adds enemies roughly from right to
 * left along x. Two divers that pass through blocks and one FlyingEnemy get enlarged 256-by-256
 * weak points. getAttackCode maps the current and previous input to the codes 0, 11, 10 or 1.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage12Info extends StageInfo
{

  public Stage12Info()
  {
    stageType = 1;
    blockRange = new int[]{-20000, 20000};
    // With blockRange ending at 20000, the gas line sits at x 19000, near the right end.
    gasLineX = blockRange[1] - 1000;
    gasLineY = -900;
    gravity = -1800;
    minY = -200;
    // The title is one more than GameManager's stage index, so index 11 gives "stage12".
    stageTitle = "stage" + (GameManager.getInstance().getStage() + 1);
    message = gameSession.getStageMessage(0);
    hasBoss = true;
    clearCount = 4;
  }


  @Override
  public int getAttackCode(int input, int prevInput)
  {
    // Input 0 is checked first, so 0 after 0 gives 0, not 11.
    if (0 == input)
    {
      return 0;
    }
    if (prevInput == input)
    {
      return 11;
    }
    // Below a repeat, input of at least prevInput - 8 gives 10 and anything lower gives 1: with
    // prev 20, input 15 gives 10 and 11 gives 1.
    if ((prevInput - 8) <= input)
    {
      return 10;
    }

    return 1;
  }

  @Override
  public void createObjects(ObjectList block2List, ObjectList barrieList, StageContext pp)
  {
    int lp = -3600;
    buildObjects(block2List, barrieList, lp);
    DivingEnemy divingEnemy;
    // Coordinates are written as multiples of 100. This diver passes through blocks and has an
    // enlarged weak point.
    divingEnemy = new DivingEnemy(30 * 100, -10 * 100, 13, 6, true);
    divingEnemy.setThroughBlock(true);
    divingEnemy.getWeakPoint().setMaxW(256);
    divingEnemy.getWeakPoint().setMaxH(256);
    pp.addEnemy(divingEnemy);
    pp.addEnemy(new DivingEnemy(170 * 100, -9 * 100));
    pp.addEnemy(new DivingEnemy(140 * 100, -19 * 100, 8, 1.5, false));
    pp.addEnemy(new DashEnemy(140 * 100, -17 * 100, 11, 1));
    pp.addEnemy(new DashEnemy(110 * 100, -3 * 100, 14, 1.2));
    pp.addEnemy(new DivingEnemy(130 * 100, -3 * 100, -6, 1.4, false));
    pp.addEnemy(new DivingEnemy(124 * 100, -3 * 100, -6, 1.8, false));

    // From here come mid-stage riders and dashers, then a run of FlyingEnemy2 toward negative x.
    pp.addEnemy(new Rider(100 * 100, -29 * 100, 8, 1, false));
    pp.addEnemy(new Rider(105 * 100, -29 * 100, 8, 1.2, false));
    pp.addEnemy(new DashEnemy(70 * 100, -11 * 100, 12, 1.3));
    pp.addEnemy(new DashEnemy(74 * 100, -27 * 100, 10, 1.6));
    pp.addEnemy(new Rider(69 * 100, -2 * 100, -6, 1, true));
    pp.addEnemy(new DivingEnemy(15 * 100, -19 * 100, 5, 1.0, true));
    pp.addEnemy(new FlyingEnemy2(0, -19 * 100, 1.4));
    pp.addEnemy(new FlyingEnemy2(-25 * 100, -24 * 100, 1.5));
    pp.addEnemy(new FlyingEnemy2(-26 * 100, -10 * 100, 1.0));
    pp.addEnemy(new FlyingEnemy2(-41 * 100, -15 * 100, 1.2));
    pp.addEnemy(new FlyingEnemy2(-79 * 100, -2 * 100, 1.4));

    pp.addEnemy(new Rider(-97 * 100, -31 * 100, 8, 1.4, true));
    pp.addEnemy(new Rider(-94 * 100, -31 * 100, 7, 1.2, true));
    pp.addEnemy(new Rider(-91 * 100, -31 * 100, 6, 1.1, true));

    pp.addEnemy(new DashEnemy(-151 * 100, -2 * 100, -11, 1));
    pp.addEnemy(new DashEnemy(-151 * 100, -17 * 100, 12, 1.2));
    pp.addEnemy(new DashEnemy(-151 * 100, -12 * 100, 10, 1.5));
    pp.addEnemy(new FlyingEnemy2(-191 * 100, -21 * 100, 1.7));
    Enemy2 flyingEnemy;

    // Kept in a local so its weak point can be enlarged after it is added.
    flyingEnemy = new FlyingEnemy(-190 * 100, -3 * 100, false, 3);
    pp.addEnemy(flyingEnemy);
    flyingEnemy.getWeakPoint().setMaxW(256);
    flyingEnemy.getWeakPoint().setMaxH(256);
    // A second block-passing diver with an enlarged weak point, placed near the left part of the
    // layout.
    divingEnemy = new DivingEnemy(-126 * 100, -10 * 100, 14, 7.5, true);
    divingEnemy.setThroughBlock(true);
    divingEnemy.getWeakPoint().setMaxW(256);
    divingEnemy.getWeakPoint().setMaxH(256);
    pp.addEnemy(divingEnemy);
  }

}
