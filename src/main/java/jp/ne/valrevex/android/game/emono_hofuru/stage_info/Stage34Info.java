/*
 * Drives an archery stage through four fixed icon buttons, which are enabled only while the player
 * has a target. The HUD shows the arrow count beside an arrow icon. tryChangeAttackMode sets aim
 * flags, and updateStage turns them into angle changes every update until resetInput clears them.
 * updateStage also runs two counters: one starts when getKyojinNum reaches zero, the other runs
 * while no arrows remain. Each counter ends the stage once past its limit, as does the player's
 * death. initStage builds barriers, platforms, enemies and buttons, and must precede the other
 * calls.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Platform;

import bullet.ProjectileBullet;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage34.Mine34;
import jp.ne.valrevex.android.game.emono_hofuru.stage34.Stage34Enemy;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.Strings;

public class Stage34Info extends StageInfo
{
  private Mine34 player;
  private IconButton arrowUpButton;
  private IconButton arrowDownButton;
  private IconButton shootButton;
  private IconButton cancelButton;
  private ProjectileBullet arrowIndicator;
  private final int bonusType = 2;
  /**
   * Number of consecutive updates with zero arrows allowed before the stage ends and attack code 2
   * is reported.
   */
  private final int maxNoArrowTime = 250;
  /**
   * Stays 0 until the kyojin count first reaches zero, then rises by one per update and is never
   * reset.
   */
  private int kyojinTimer;
  private int noArrowTimer;
  private boolean aimUpHeld;
  private boolean aimDownHeld;

  public Stage34Info()
  {
    stageType = 1;
    blockRange = new int[] {-10000, 1000};
    gravity = -400;
    minY = -300;
    hasSpeedBoost = true;
    hasHeidan = true;
    modeIds = new int[]
        { 6, 1, 2 };
    nerauKey = null;
    bashKey = null;
    clearCount = 4;
    stageTitle = "stage6";
    message = game.getHint(10);
  }

  @Override
  public int getAttackCode(int timeSpent, int timeLimit)
  {
    // Running out of arrows outranks timing. For example, with timeLimit 4, timeSpent 4 gives 11,
    // 3 gives 10 and 2 gives 1.
    if (maxNoArrowTime < noArrowTimer)
    {
      return 2;
    }
    else if (timeLimit == timeSpent)
    {
      return 11;
    }
    else if (timeLimit / 2 < timeSpent)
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
      // Codes 10, 11 and the default have $n replaced by timeLimit; the empty-arrow text has no
      // substitution.
      return strings.get("tweet_text34good").replace("$n", "" + timeLimit);
    }
    else if (attackCode == 2)
    {
      return strings.getText("tweet_text34_arrow_empty");
    }
    else if (attackCode == 11)
    {
      return strings.get("tweet_text34perfect").replace("$n", "" + timeLimit);
    }
    return strings.get("tweet_text2").replace("$n", "" + timeLimit);

  }

  @Override
  public boolean isStageCleared(int timeSpent, int timeLimit)
  {
    if (player.isDead())
    {
      return true;
    }
    else if (140 < kyojinTimer)
    {
      return true;
    }
    else if (maxNoArrowTime < noArrowTimer)
    {
      return true;
    }
    return false;
  }

  @Override
  public boolean tryChangeAttackMode(int x, int y, int dstX, int dstY, boolean isPressed, boolean isJustPressed,
      boolean isBashEnabled)
  {
    // Every branch that matches returns true, so a touch on any of the four buttons is consumed.
    // Only the aim buttons set a held flag, which stays set until resetInput.
    if ((arrowUpButton.isInArea(x, y, false, true)))
    {
      if (arrowUpButton.isHit(x, y))
      {
        aimUpHeld = true;
      }
      return true;
    }
    else if (arrowDownButton.isHit(x, y))
    {
      if (arrowDownButton.isHit(x, y))
      {
        aimDownHeld = true;
      }
      return true;
    }
    else if (shootButton.isHit(x, y))
    {
      player.shootArrow();
      return true;
    }
    else if (cancelButton.isHit(x, y))
    {
      player.cancelTarget();
      game.playSound("blade_empty");
      return true;
    }
    return false;
  }

  @Override
  public void resetInput()
  {
    aimUpHeld = false;
    aimDownHeld = false;
  }

  @Override
  protected void updateStage(int frame)
  {
    if (aimUpHeld || aimDownHeld)
    {
      int dir;
      double rad = player.getShootRad();
      // Facing right, up lowers the angle and down raises it by 0.01 rad per update, clamped to
      // ±(π/2 − 0.01). Facing left the signs flip and the range is π/2 − 0.01 to 3π/2 + 0.01.
      boolean dirRight = player.isDirRight();
      if (dirRight)
      {
        if (aimUpHeld)
        {
          dir = -1;
        }
        else
        {
          dir = 1;
        }
        rad += (0.01 * dir);
        // keep the aim within the right half
        if (rad <= -1.5607963267948965)
        {
          rad = -1.5607963267948965;
        }
        else if (1.5607963267948965 <= rad)
        {
          rad = 1.5607963267948965;
        }
      }
      else
      {
        if (aimUpHeld)
        {
          dir = 1;
        }
        else
        {
          dir = -1;
        }
        rad += (0.01 * dir);
        // keep the aim within the left half
        if (rad <= 1.5607963267948965)
        {
          rad = 1.5607963267948965;
        }
        else if (4.7223889803846895 <= rad)
        {
          rad = 4.7223889803846895;
        }
      }
      player.setShootRad(rad);
    }
    // Once started, the counter keeps rising even if the kyojin count changes again.
    if (0 < kyojinTimer)
    {
      kyojinTimer++;
    }
    else if (game.getKyojinNum() == 0)
    {
      kyojinTimer = 1;
    }
    // The counter starts at 1 when the arrow count hits zero and drops to 0 as soon as arrows
    // return, so only an unbroken empty run longer than 250 updates ends the stage.
    if (0 < noArrowTimer)
    {
      if (player.getArrowNum() == 0)
      {
        noArrowTimer++;
      }
      else
      {
        noArrowTimer = 0;
      }
    }
    else
    {
      if (player.getArrowNum() == 0)
      {
        noArrowTimer = 1;
      }
    }

    if (player.hasMyTarget())
    {
      setButtonsEnabled(true);
    }
    else
    {
      setButtonsEnabled(false);
    }

  }

  private final void setButtonsEnabled(boolean b)
  {
    arrowUpButton.setEnabled(b);
    arrowDownButton.setEnabled(b);
    shootButton.setEnabled(b);
    cancelButton.setEnabled(b);
  }

  @Override
  public int paintSupplyAndHints(Graphics g, int strY, int fontSize)
  {
    strY += fontSize;
    final int margin = 5;
    final int textY = strY + 3;
    final int baseDrawWidth = game.getBaseDrawWidth();

    String num = " x " + player.getArrowNum();
    g.setFont(new Font(fontSize));
    g.setColor(Color.DEFAULT);

    // The count is right-aligned 5 px from the edge. The icon is placed by the wider of the count
    // and " x 100", so it holds still while counts of up to three digits change.
    int strWidth = g.getStringWidth(num);
    g.drawString(num, baseDrawWidth - strWidth - margin, textY);
    strWidth = Math.max(g.getStringWidth(" x 100"), strWidth);
    arrowIndicator.setXY(baseDrawWidth - strWidth - 12, strY - 2);
    arrowIndicator.paint(g);
    if (game.isHintShown())
    {
      if (message != null)
      {
        g.setColor(Color.DEFAULT);
        g.setFont(new Font(18));
        strWidth = g.getStringWidth(message);
        g.drawString(message, baseDrawWidth - strWidth - 10, strY + 31);
      }
    }
    // Returns the baseline of the count line, not of the hint drawn below it.
    return textY;
  }

  @Override
  public void updateModeIconsPosition()
  {
    // Returns early if called before initStage has created the buttons.
    if (arrowUpButton == null)
    {
      return;
    }
    final int baseDrawWidth = game.getBaseDrawWidth();
    final int DIST = 2;
    // Buttons are lined up from the right edge, 2 apart, with a quarter of the up button's width
    // as the third argument.
    ButtonWidget
        .arrangeRight(baseDrawWidth, DIST, arrowUpButton.getWidth() / 4, arrowUpButton, arrowDownButton, shootButton,
            cancelButton);
  }

  @Override
  public void initStage(ObjectList scrollBlocks, ObjectList mapObjects1,
      StageContext context)
  {
    player = (Mine34) context.getMine();

    mapObjects1.add(new Barrier(-9100, 130));
    mapObjects1.add(new Barrier(-7800, 160));
    mapObjects1.add(new Barrier(-5400, 130));
    mapObjects1.add(new Barrier(-4400, 160));
    mapObjects1.add(new Barrier(-2700, 120));
    mapObjects1.add(new Barrier(-900, 140));
    mapObjects1.add(new Barrier(200, 120));

    scrollBlocks.add(new Platform(-9100, -96, 1800, 96));
    scrollBlocks.add(new Platform(-9400, -192, 1200, 96));
    scrollBlocks.add(new Platform(-9600, -288, 800, 96));
    scrollBlocks.add(new Platform(-5900, -96, 1800, 96));
    scrollBlocks.add(new Platform(-5600, -192, 900, 96));
    scrollBlocks.add(new Platform(-2600, -96, 800, 96));
    scrollBlocks.add(new Platform(-100, -96, 1900, 96));
    scrollBlocks.add(new Platform(100, -192, 1200, 96));
    scrollBlocks.add(new Platform(300, -288, 600, 96));

    context.addCharacter(new Stage34Enemy(-9900, -288, this));
    context.addCharacter(new Stage34Enemy(-9800, -384, this));

    context.addCharacter(new Stage34Enemy(-9600, 0, this));
    context.addCharacter(new Stage34Enemy(-8600, 0, this));
    context.addCharacter(new Stage34Enemy(-7200, 0, this));

    context.addCharacter(new Stage34Enemy(-5900, -288, this));
    context.addCharacter(new Stage34Enemy(-5000, 0, this));

    context.addCharacter(new Stage34Enemy(-2800, 0, this));
    context.addCharacter(new Stage34Enemy(-1900, 0, this));

    context.addCharacter(new Stage34Enemy(-800, 0, this));

    arrowUpButton = new IconButton(new ImageResource("arrow_up_icon.png"));
    // All four buttons start disabled; updateStage enables or disables them together each update.
    arrowUpButton.setEnabled(false);
    arrowUpButton.setFixed(true);
    arrowDownButton = new IconButton(new ImageResource("arrow_down_icon.png"));
    arrowDownButton.setEnabled(false);
    arrowDownButton.setFixed(true);
    shootButton = new IconButton(new ImageResource("arrow_shoot_icon.png"));
    shootButton.setEnabled(false);
    shootButton.setFixed(true);
    cancelButton = new IconButton(new ImageResource("arrow_cancel_icon.png"));
    cancelButton.setEnabled(false);
    cancelButton.setFixed(true);

    addModeIcon(arrowUpButton);
    addModeIcon(arrowDownButton);
    addModeIcon(shootButton);
    addModeIcon(cancelButton);
    // The indicator is a bullet used only for drawing. It starts at 10000, 10000 and points at
    // 5π/4 (225 degrees). It never dies out, paints even when out of view, and is sized 30 by 30.
    arrowIndicator = new ProjectileBullet(10000, 10000, 3.9269908169872414, 0, player);
    arrowIndicator.setNotDieOut(true);
    arrowIndicator.setPaintEvenIfOut(true);
    arrowIndicator.setSizeW(30);
    arrowIndicator.setSizeH(30);
  }

  public void addArrowsForTurn()
  {
    int arrowNum;
    // Difficulty 0 gives 10000 arrows, difficulty 2 gives 3, and any other value gives 8.
    if (difficulty == 0)
    {
      arrowNum = 10000;
    }
    else if (difficulty == 2)
    {
      arrowNum = 3;
    }
    else
    {
      arrowNum = 8;
    }
    player.addArrow(arrowNum);
  }
}
