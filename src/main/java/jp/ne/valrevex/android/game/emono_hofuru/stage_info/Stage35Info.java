/*
 * Builds and runs a rope-swing stage laid out from about -14000 to 0. Each platform gets a wire
 * hook just past both ends and a prop, and enemy groups are placed between platforms. Input either
 * triggers the player's avoid move or attaches the rope to a usable hook under the target point.
 * The stage ends when startTime minus the timer reaches zero, or once updateStage finds every
 * spawned enemy dead. getSpeed scales with camera height.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;

import prop.PlatformProp;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage35.Mine35;
import jp.ne.valrevex.android.game.emono_hofuru.stage35.AvoidGroup;
import jp.ne.valrevex.android.game.emono_hofuru.stage35.AvoidEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage35.WireHook;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Strings;

public class Stage35Info extends StageInfo
{
  private Mine35 player;
  private ObjectList ropeAnchors;
  private IconButton avoidIcon;
  private ObjectList enemies;
  /**
   * Latched: once true it is never recomputed, and it also blocks all further input.
   */
  private boolean allTargetsDead;

  public Stage35Info()
  {
    stageTime = 1;
    unitKey = "unit_heidan";
    startTime = 90000L;
    stageType = 1;
    minY = -30;
    gravity = -200;
    minScale = 0.7;
    maxScale = 1.2;
    blockRange = new int[] {-14000, 0};
    modeIds = new int[]
        { 1, 2 };
    nerauKey = null;
    bashKey = null;
    clearCount = 1;
    stageTitle = "umanage";
    message = game.getHint(11);
  }

  @Override
  public int getAttackCode(int timeSpent, int timeLimit)
  {
    // Compares against the field timeLimit, which spawnEnemyGroup raised by one per enemy; equal
    // gives 11 and more than half gives 10.
    if (this.timeLimit == timeSpent)
    {
      return 11;
    }
    else if (this.timeLimit / 2 < timeSpent)
    {
      return 10;
    }
    return 1;
  }

  @Override
  public String getMessage(int attackCode, int timeLimit)
  {
    Strings strings = GameManager.getStrings();
    if (attackCode == 10)
    {
      return strings.get("tweet_text35good").replace("$n", "" + timeLimit);
    }
    if (attackCode == 11)
    {
      return strings.get("tweet_text35perfect").replace("$n", "" + timeLimit);
    }
    return strings.get("tweet_text35");

  }

  @Override
  public double getSpeed()
  {
    final double currentY = game.getViewCamera().getY();
    // rate is 0 at camera y minY (-30) and 1 at gravity (-200), giving 1.2 down to 0.7. For
    // example, y = -115 gives rate 0.5 and 0.95. Nothing clamps y outside that band.
    final double rate = (currentY - minY) / (gravity - minY);
    return minScale + (1 - rate) * (maxScale - minScale);
  }

  @Override
  public boolean isStageCleared(int timeSpent, int timeLimit)
  {
    long remainingTime = startTime - game.getTimer().getTime();
    if (remainingTime <= 0 || allTargetsDead)
    {
      return true;
    }
    return false;
  }

  @Override
  public boolean tryChangeAttackMode(int x, int y, int dstX, int dstY, boolean isPressed, boolean isJustPressed,
      boolean isBashEnabled)
  {
    // Returning true while climbing or after the win swallows the input without acting.
    if (allTargetsDead || player.isClimbing())
    {
      return true;
    }
    // Avoid fires when the icon is tapped, or on any input while bash is enabled and the icon is
    // enabled.
    if ((isBashEnabled && avoidIcon.isEnabled()) || avoidIcon.isHit(x, y))
    {
      // 回避
      player.setAvoid(true);
      return true;
    }
    // Hooks are tested from the last added backward against the target coordinates, and the first
    // usable hit wins.
    for (int i = ropeAnchors.size() - 1; 0 <= i; i--)
    {
      WireHook w = (WireHook) ropeAnchors.get(i);
      if (w.isUsable())
      {
        if (w.isHit(dstX, dstY))
        {
          player.setRope(w);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void updateStage(int frame)
  {
    if (allTargetsDead == false)
    {
      allTargetsDead = true;
      // The scan stops at the first living enemy, leaving the flag false.
      for (int i = enemies.size() - 1; 0 <= i; i--)
      {
        AvoidEnemy e = (AvoidEnemy) enemies.get(i);
        if (e.isDead())
        {
          continue;
        }
        allTargetsDead = false;
        break;
      }
    }

    avoidIcon.setEnabled(player.canAvoid());
  }

  @Override
  public void updateModeIconsPosition()
  {
    if (avoidIcon == null)
    {
      return;
    }
    avoidIcon.setPosition(10, game.getBaseDrawHeight() - avoidIcon.getHeight()
        - 10);
  }

  @Override
  public void initStage(ObjectList scrollBlocks,
      ObjectList mapObjects1,
      StageContext context)
  {
    player = (Mine35) context.getMine();
    player.setXY(-100, -300);
    ropeAnchors = new ObjectList();
    enemies = new ObjectList();
    buildPlatform(-400, 200,     3 , scrollBlocks);
    spawnEnemyGroup(new int[] {-900, -1000                                                     }, -600);
    buildPlatform(-2300, -1700,  2, scrollBlocks);
    spawnEnemyGroup(new int[] {-2800, -2850                                                    }, -3100);
    buildPlatform(-3700, -3400,  4, scrollBlocks);
    spawnEnemyGroup(new int[] {-4100, -4200, -4260                                             }, -4000);
    buildPlatform(-4700, -4400,  4, scrollBlocks);
    spawnEnemyGroup(new int[] {-5100, -5200                                                    }, -4900);
    spawnEnemyGroup(new int[] {-5800, -5900                                                    }, -6100);
    buildPlatform(-7000, -6400,  2, scrollBlocks);
    spawnEnemyGroup(new int[] {-7100, -7200, -7600, -7700                                      }, -7400);
    buildPlatform(-8600, -8000,  3, scrollBlocks);
    spawnEnemyGroup(new int[] {-8800, -9200, -9300, -9400                                      }, -9000);
    spawnEnemyGroup(new int[] {-10000, -10100, -10200, -10260                                  }, -10350);
    buildPlatform(-10900, -10600, 4, scrollBlocks);
    spawnEnemyGroup(new int[] {-11200, -11400, -11500, -11700, -11800, -11900, -12200, -12260, -12320, -12400, -12720}, -12500);
    buildPlatform(-14000, -12800, 4, scrollBlocks);

    avoidIcon = new IconButton(new ImageResource("avoid_icon.png"));
    avoidIcon.setFixed(true);
    addModeIcon(avoidIcon);
  }

  private final void spawnEnemyGroup(int[] enemyX, int mainX)
  {
    AvoidEnemy a[] = new AvoidEnemy[enemyX.length];
    for (int i = enemyX.length - 1; i >= 0; i--)
    {
      a[i] = new AvoidEnemy(enemyX[i], 0, player);
      // Each enemy faces its group's mainX. For example, -900 with mainX -600 faces right, while
      // -2800 with -3100 faces left.
      a[i].setDirRight(enemyX[i] < mainX);
      enemies.add(a[i]);
      game.addCharacter(a[i]);
    }
    AvoidGroup e = new AvoidGroup(mainX, 0, a);
    game.addCharacter(e);
    // timeLimit grows by the group's size, so a group of 4 raises it by 4.
    timeLimit += a.length;
  }

  private final void buildPlatform(int start, int end, int y,
      ObjectList scrollBlocks)
  {
    GameObject block = new Block2(start, end, y);
    scrollBlocks.add(block);

    // Hooks sit 10 beyond each end and 10 above the block's top at -sizeH; the flag is true at the
    // start end and false at the other.
    WireHook wire = new WireHook(start - 10, -block
        .getSizeH() - 10, true);
    ropeAnchors.add(wire);
    game.addMapObject(wire);
    wire = new WireHook(end + 10, -block.getSizeH() - 10,
        false);
    ropeAnchors.add(wire);
    game.addMapObject(wire);

    // The prop stands 100 in from the start, on the block's top.
    PlatformProp s1 = new PlatformProp(start + 100,
        -block.getSizeH());
    game.addCharacter(s1);
  }
}
