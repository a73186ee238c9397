/*
 * Sets up a stage where the mine boosts toward tapped enemies while diving troopers close in from
 * both sides and a goal stands near the origin. init places the goal and scatters bushes across
 * blockRange, with the gaps taken from successive digits of pi. onUpdate spawns the troopers on
 * the first frame and, while speed boosts are off, drops a supplier from time to time. The stage
 * ends when the mine's gas runs out or the goal dies, and event 999 readies the goal and records a
 * flag under the stage title.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Supplier;
import jp.ne.valrevex.android.game.emono_hofuru.stage49.Goal;
import jp.ne.valrevex.android.game.emono_hofuru.stage49.Mine49;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Strings;
import jp.ne.valrevex.util.andr_applet.game.Bush;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage49Info extends StageInfo
{
  private Mine49 mine;
  private Goal goal;

  
  public Stage49Info()
  {
    stageId = 2;
    stageType = 1;
    gasLineX = 500;
    gasLineY = -10;
    gravity = -1000;
    scoreBonus = 200;
    coinBonus = -200;
    enemyLimit = 20;
    // Difficulty 0 offers mode 3 on top of the three shared modes.
    if (difficulty == 0)
    {
      modeIds = new int[]{0, 1, 5, 3};
    }
    else
    {
      modeIds = new int[]{0, 1, 5};
    }
    clearKey = "Cleared";
    message = game.getHint(0);
    hasRetreat = true;
    hasWire = true;
    hasSpeedBoost = (difficulty != 2);// 難モードでは出ない
    isFinished = true;
    hasScroll = false;
    hasSupplyDrop = true;
    stageTitle = "kemono";
  }

  @Override
  public void init(ObjectList players, ObjectList guests, StageContext stage)
  {
    mine = (Mine49)stage.getMine();
    // ゴール
    goal = new Goal(-100, -10, true);
    stage.addObject(goal);
    double x = blockRange[0] + 200;
    // 円周率の各桁で草の間隔を決める
    double count = Math.PI;
    ImageResource bushImage = new ImageResource("bush.png");
    while (x < blockRange[1])
    {
      // 草
      stage.addBackObject(new Bush(x, 0, true, bushImage));
      int i = MathUtil2.toInt(count);
      x += (i + 2) * 300;
      count = (count - i) * 10;
      // Restarts from pi if the digits run out to zero.
      if (count == 0)
      {
        count = Math.PI;
      }
    }
  }

  @Override
  public int getAttackCode(int stageTime, int status)
  {
    // Attack code 0 on the opening frame and 10 afterwards.
    return (stageTime == 0) ? 0 : 10;
  }

  @Override
  public String getMessage(int stageTime, int status)
  {
    Strings t = GameManager.getStrings();
    if (stageTime == 0)
    {
      return t.getTweet("tweet_text49");
    }
    // The easy "good" message is given only for stageTime 10 with status 3; every other case has
    // no message.
    if ((stageTime == 10) && (status == 3))
    {
      return t.getTweet("tweet_text49good_easy");
    }
    return null;
  }

  @Override
  public boolean tryChangeAttackMode(int stageTime, int status, int gX, int gY, boolean press,
    boolean drag, boolean flicK)
  {
    // While the finishing move runs, every tap is consumed with no further action.
    if (mine.isKemonoFinishing())
    {
      return true;
    }
    GameObject thing = game.findObjectAt(gX, gY);
    // 敵
    boolean emeny2 = (thing instanceof Enemy2);
    if ((emeny2 == false) && !(thing instanceof Enemy))
    {
      return false;
    }
    // Enemy2 is aimed at through its weak point, not its body.
    if (emeny2)
    {
      thing = ((Enemy2)thing).getWeakPoint();
    }
    boolean boosted = mine.boost(gX, gY, thing, game.getMap().getGroundY());
    if (boosted)
    {
      int mode = mine.getAttackMode();
      // Mode 1 with a target plays a confirm sound; mode 2 with a target plays nothing; every
      // other case plays the aiming sound, keyed by whether there is a target.
      if ((thing != null) && (mode == 1))
      {
        game.playSound("pikin");
      }
      else if ((thing == null) || (mode != 2))
      {
        game.playSound((thing != null) ? getNerauKey() : getNerauName());
      }
    }
    // A tap on an enemy counts as handled even when boost refuses it.
    return true;
  }

  @Override
  public boolean isStageCleared(int stageTime, int status)
  {
    // ゴールが死ぬ
    return ((mine.getGas() == 0) || goal.isDead());
  }

  @Override
  public int adjustValue(int value)
  {
    if (difficulty == 0)
    {
      return value;
    }
    // On difficulties other than 0 any nonzero value, negative included, is flattened to 1.
    return (value == 0) ? 0 : 1;
  }
  
  @Override
  protected void onUpdate(int stageTime)
  {
    // Eight troopers, or ten on difficulty 2, start at fixed x positions on both sides of the
    // field.
    if (frameCount == 1)
    {
      spawnTrooper(-6000);
      spawnTrooper(-4900);
      spawnTrooper(-4500);
      spawnTrooper(-3000);
      spawnTrooper(4000);
      spawnTrooper(5500);
      spawnTrooper(5900);
      spawnTrooper(7000);
      if (difficulty == 2)
      {
        spawnTrooper(-7800);
        spawnTrooper(7800);
      }
    }
    // From frame 2400 on, suppliers come at frames that are multiples of 4000, so the first is at
    // 4000; with the constructor's setting this happens only on difficulty 2.
    if ((hasSpeedBoost == false) && (frameCount >= 2400) && (frameCount % 4000 == 0))
    {
      int x = (GameManager.getRandom().nextInt(2) == 0) ? blockRange[0] : blockRange[1];
      Supplier supplier = new Supplier(x, -1200, 0);
      // The pickup hook and the sound run only if the game accepted the new object.
      if (game.addObject(supplier))
      {
        onItemPickup(supplier);
        game.playSound("supplier");
      }
    }
  }
  
  @Override
  public GameObject getGoal()
  {
    return goal;
  }

  @Override
  public void onEvent(int event)
  {
    if (event == 999)
    {
      goal.setReady();
      GameManager.getRecords().setFlag(stageTitle, true);
    }
  }

  private final void spawnTrooper(double x)
  {
    RandomSource r = GameManager.getRandom();
    // Speed runs from 8.0 to 9.9 in steps of 0.1.
    double speed = r.nextInt(20) / 10.0 + 8;
    // Troopers left of gasLineX (500) move right and the others move left, so both sides head
    // toward it.
    DivingEnemy trooper = new DivingEnemy(x, -50, (x < gasLineX) ? speed : -speed, 1.5, false);
    trooper.setScore(0);
    trooper.getWeakPoint().setBonusScore(0);
    game.addObject(trooper);
  }

}
