/*
 * Runs a stage with an on-screen guard button. createObjects builds terrain through buildObjects,
 * places a chaser, a switch, a spike enemy and two mutually linked GatePair objects, then adds the
 * shield IconButton. tryChangeAttackMode sends a press either to the button or to an attack on the
 * cursor target. updateStage enables the button only while attacking is possible and feeds the
 * guarding flag to Mine11 every frame. guarding is written by both tryChangeAttackMode and
 * updateStage, and updateStage uses shield and mine without null checks, so createObjects must run
 * before it.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Mine11;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.SpikeEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.ChaserEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.GatePair;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.SwitchEnemy;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage11Info extends StageInfo
{
  private Mine11 mine;
  private IconButton shield;
  /**
   * When true, the next updateStage calls mine.guard(true); set from button changes or, with
   * FeatureFlags on, from release events.
   */
  private boolean guarding;

  public Stage11Info()
  {
    stageId = 2;
    stageType = 2;
    gasLineX = -1200;
    gasLineY = 0;
    gravity = -2500;
    minY = -600;
    scoreBonus = -500;
    coinBonus = -700;
    enemyLimit = 20;
    timeLimit = 5;
    blockRange = new int[]{-20000, 20000};
    modeIds = new int[]{4, 1, 2};
    unitKey = "unit_heidan";
    clearKey = "Cleared";
    hasRetreat = true;
    clearCount = 4;
  }


  @Override
  public int getAttackCode(int input, int prevInput)
  {
    if (0 == input)
    {
      return 0;
    }
    // Any nonzero input gives 10 while the player has energy left and 1 otherwise; prevInput is
    // ignored.
    if (GameManager.getInstance().getMine().getEnergy() > 0)
    {
      return 10;
    }

    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int x, int y, int cursorX, int cursorY, boolean press, boolean toggle, boolean release)
  {
    // A press inside the button is claimed and returns true with no attack; a press outside
    // attacks only when heidan enemies remain and guarding is off, and returns false.
    if (press && (shield != null))
    {
      boolean candidate = shield.contains(x, y);
      if (!candidate && (gameSession.getHeidanEnemyNum() != 0) && !guarding)
      {
        //攻撃
        GameObject target = gameSession.findTarget(cursorX, cursorY);
        mine.setInput(cursorX, cursorY, target);
      }
      return candidate;
    }
    else
    {
      // Non-press events, or a missing shield: with FeatureFlags on, a release starts guarding if
      // enemies remain and any other event stops it; the result is always false.
      if (FeatureFlags.isEnabled())
      {
        if (release)
        {
          if (gameSession.getHeidanEnemyNum() != 0)
          {
            guarding = true;
          }
        }
        else
        {
          guarding = false;
        }
      }
      return false;
    }
  }

  @Override
  public void updateStage(int subPhase)
  {
    // The button is usable only while enemies remain, the mine has nonzero energy and its phase is
    // not 5.
    boolean candidate = (gameSession.getHeidanEnemyNum() != 0) && (mine.getEnergy() != 0) && (mine.getPhase() != 5);
    shield.setEnabled(candidate);
    // guarding is overwritten only when the button itself changed, so a value set in
    // tryChangeAttackMode lasts through frames with no button change.
    if (shield.isChanged())
    {
      guarding = shield.isSelected();
    }
    mine.guard(guarding);
  }

  @Override
  public void createObjects(ObjectList block2List, ObjectList barrieList, StageContext pp)
  {
    mine = (Mine11) pp.getMine();

    int lp = -3600;
    buildObjects(block2List, barrieList, lp);

    // Each gate is given the other as its pair: pair0 at x 1800 and pair1 at x 1600, both at y
    // -1800, with opposite flags.
    GatePair pair0 = new GatePair(100 * 18, -100 * 18, true);
    GatePair pair1 = new GatePair(80 * 20, -100 * 18, false);
    pair0.setPair(pair1);
    pair1.setPair(pair0);
    pp.addEnemy(new ChaserEnemy(-190 * 20, -80 * 20));
    pp.addEnemy(new SwitchEnemy(-210 * 20, -80 * 20));
    pp.addEnemy(new SpikeEnemy(-10 * 20, -45 * 20));
    pp.addEnemy(pair0);
    pp.addEnemy(pair1);

    // The button joins this stage's objects and starts unselected.
    shield = new IconButton(new ImageResource(Images.guardButton));
    this.addObject(shield);
    shield.setSelected(false);
  }

  @Override
  public void layoutWidgets()
  {
    if (shield != null)
    {
      // Anchored bottom-left with a 10-unit margin: a 64x64 button with base height 480 is centred
      // at (42, 438).
      shield.setPosition(
        10 + shield.getWidth() / 2,
        GameManager.getInstance().getBaseDrawHeight() - shield.getHeight() / 2 - 10);
    }
  }

  @Override
  public void onChangeSubPhase(int subPhase)
  {
    // Only sub-phase 999 changes visibility: the button is hidden when FeatureFlags is on, where
    // release events drive guarding, and shown when it is off.
    if (subPhase == 999)
    {
      shield.setVisible(!FeatureFlags.isEnabled());
    }
  }
}
