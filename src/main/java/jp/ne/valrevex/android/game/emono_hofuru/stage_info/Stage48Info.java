/*
 * Runs a timed defense stage in which waves of shots converge on the mine's throw position, while
 * the player hands over barrels or starts throws by tapping. init places the player, the barrel
 * and two high-energy blocking enemies, then launches an opening wave from the horse. onUpdate
 * schedules further waves on a shrinking interval, raises the pitching level as the gas count
 * passes growing thresholds, and starts an end countdown once the mine or the player has no
 * energy. Wave timing, speed and level are fields shared by these methods, and the shots list
 * holds only the opening wave so that it can be re-aimed at frame 90.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage48.Barrel;
import jp.ne.valrevex.android.game.emono_hofuru.stage48.Mine48;
import jp.ne.valrevex.android.game.emono_hofuru.stage48.Player;
import jp.ne.valrevex.android.game.emono_hofuru.stage48.Shot;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Strings;

public class Stage48Info extends StageInfo
{
  private Player player;
  private Barrel barrel;
  private Mine48 mine;
  private ObjectList shots; // 飛翔体のリスト
  private ObjectList enemies; // 射線を遮る敵のリスト
  /**
   * Base number of frames between waves: it starts at 140, drops by 4 per wave and never goes
   * below 80.
   */
  private int waveInterval;
  private int nextWaveTime;
  /**
   * Stays zero until a loss is seen, then counts frames; the stage ends once it passes 100.
   */
  private int endTimer;
  /**
   * Gas count seen on the previous frame, so the level check runs only when the count changes.
   */
  private int lastGasLevel;
  private int pitchingLevel;
  private int levelUpTimer; // レベルアップ表示のタイマー
  private int throwX;
  private int throwY;
  /**
   * Shot speed multiplier: 1.2, or 1.8 on difficulty 2, and each wave adds 0.03.
   */
  private double speedScale;
  private double[] hitRanges; // x=530 で敵に遮られる y の範囲

  public Stage48Info()
  {
    stageType = 2;
    stageTime = 1;
    clearCount = 7;
    gasLineX = -310;
    gasLineY = -120;
    drawDistance = 24;
    hasAttackMode = true;
    modeIds = new int[] {6, 2, 1};
    blockRange = new int[] {-1000, 3000};
    unitKey = "unit_heidan";
    startTime = 1000 * 120;
    hasFlyEnemies = true;
    hasHeidan = true;
    stageTitle = "umanage";
    message = game.getHint(8);
  }

  @Override
  public void init(ObjectList players, ObjectList guests, StageContext stage)
  {
    mine = (Mine48)stage.getMine();
    // 自機
    player = new Player(-420, 20);
    stage.addObject(player);
    // 樽
    barrel = new Barrel(-420, -150);
    stage.addObject(barrel);
    player.setBarrel(barrel);
    shots = new ObjectList();
    enemies = new ObjectList();
    // 投げ位置
    throwX = mine.getThrowX();
    throwY = mine.getThrowY();
    waveInterval = 140;
    speedScale = 1.2;
    if (difficulty == 2)
    {
      speedScale = 1.8;
    }
    // The positions of these two blockers define hitRanges at the first regular wave, so later
    // waves avoid spawning behind them.
    addEnemy(400, -220);
    addEnemy(300, -360);
    // The opening horse wave also sets the first nextWaveTime and applies the first interval and
    // speed step.
    spawnAttack(true);
  }

  @Override
  public boolean isStageCleared(int stageTime, int status)
  {
    // Ends either about 100 frames after a loss, or when the 120-second startTime minus the game
    // timer reaches zero.
    return (100 < endTimer) || ((startTime - game.getTimer().getTime()) <= 0);
  }
  
  @Override
  public boolean tryChangeAttackMode(int stageTime, int status, int gX, int gY, boolean press,
    boolean drag, boolean flicK)
  {
    // Taps are ignored for the first 90 frames, which is when the opening wave gets its velocity.
    if (frameCount < 90)
    {
      return false;
    }
    if ((mine.getEnergy() == 0) || (player.getEnergy() == 0))
    {
      return false;
    }
    if (mine.canThrow())
    {
      // A tap on the barrel hands it to the mine, unless the mine already holds one.
      if ((barrel != null) && barrel.isHit(gX, gY))
      {
        if (mine.hasBarrel())
        {
          return false;
        }
        mine.setBarrel(barrel);
        // Only on difficulty 0 does a hidden replacement barrel take its place. On other
        // difficulties barrel becomes null, so every later tap goes to the throw branch.
        if (difficulty == 0)
        {
          barrel = new Barrel(-420, -150);
          barrel.setVisible(false);
          player.setBarrel(barrel);
          player.setStance(false);
          game.addObject(barrel);
        }
        else
        {
          barrel = null;
          player.setBarrel(null);
        }
        game.playSound("pikin");
      }
      else
      {
        // The player takes the throwing stance only when the mine throws without a barrel.
        if (mine.hasBarrel() == false)
        {
          player.setStance(true);
        }
        mine.startThrowing(gX, gY);
        game.playSound("throw_up");
      }
      return true;
    }
    return false;
  }
  
  @Override
  protected void onUpdate(int stageTime)
  {
    // Opening-wave shots spawn with no speed. At frame 90 each one gets the leader's heading
    // toward the throw point, so the group flies in parallel; the leader is index 0 because it is
    // added first.
    if (stageTime == 90)
    {
      Shot shot = (Shot)shots.get(0);
      double a = shot.getRad(throwX, throwY);
      double dx = speedScale * MathUtil.cos(a);
      double dy = speedScale * MathUtil.sin(a);
      // 速度調整
      for (int i = shots.size() - 1; 0 <= i; i--)
      {
        ((Shot)shots.get(i)).setSpeedXY(dx, dy);
      }
    }
    // レベルアップ表示の操作
    if (0 < levelUpTimer)
    {
      // The timer runs from 1 to 119 and then resets, driving the rising text in
      // paintSupplyAndHints.
      levelUpTimer++;
      if (levelUpTimer == 120)
      {
        levelUpTimer = 0;
      }
    }

    // 攻撃
    if (frameCount == nextWaveTime)
    {
      spawnAttack(false);
      // After frame 1400 each scheduled wave is doubled; the second call moves nextWaveTime
      // forward again and shrinks the interval a second time.
      if (1400 < frameCount)
      {
        spawnAttack(false);
      }
    }
    // レベルアップ判定
    int gas = game.getCount(47);
    if (lastGasLevel != gas)
    // ガスが取れた
    {
      // At most one level is gained per change of the count, even when the new count passes
      // several thresholds.
      if (getLevelThreshold(pitchingLevel) <= gas)
      {
        pitchingLevel++;
        mine.setPitchingLevel(pitchingLevel);
        player.setLevel(pitchingLevel);
        levelUpTimer = 1;
        game.playSound("get_gas");
      }
      lastGasLevel = gas;
    }
    // ゲームオーバー／クリア判定へ
    boolean lose = ((mine.getEnergy() == 0) || (player.getEnergy() == 0));
    // Once endTimer has started it keeps counting, whatever the energy does later.
    if (0 == endTimer)
    {
      if (lose)
      {
        endTimer = 1;
      }
    }
    else
    {
      endTimer++;
    }
  }
  
  @Override
  public int paintSupplyAndHints(Graphics g, int startY, int dummy)
  {
    Strings t = GameManager.getStrings();
    int dx = game.getBaseDrawWidth();
    // Gas still needed for the next level; for example, at level 0 on difficulty 1 with 5 gas
    // collected it is 20 - 5 = 15.
    int needs = getLevelThreshold(pitchingLevel) - game.getCount(47);
    // レベルと次のレベルまでの必要ガス量の表示
    String levelString = "" + (pitchingLevel + 1);
    String s = t.getText("pitching_level") + levelString;
    String value = s + " " + t.getText("to_next_level").replace("$n", needs + "");
    final int FONT_SIZE = 20;
    g.setFont(new Font(FONT_SIZE));
    g.setColor(Color.TEXT);
    // Right-aligned 5 pixels from the base draw width, at y 24.
    g.drawString(value, dx - 5 - g.stringWidth(value), 24);
    if (0 < levelUpTimer)
    {
      if (game.isJapanese())
      {
        s += "！";
      }
      else
      {
        s += "!";
      }
      final int LARGE_SIZE = 24;
      g.setFont(new Font(LARGE_SIZE));
      // The text rises from y 240 by half a pixel per frame, about 60 pixels over the timer's
      // life.
      g.drawOutlinedString(s, 40, 240 - (levelUpTimer / 2), Color.EMPHASIS, Color.OUTLINE);
    }
    if (game.isHintVisible())
    {
      if (null != message)
      {
        g.setColor(Color.TEXT);
        final int SMALL_SIZE = 18;
        g.setFont(new Font(SMALL_SIZE));
        startY += 28;
        g.drawString(message, dx - g.stringWidth(message) - 10, startY);
      }
    }
    // Returns startY moved 28 pixels down when a hint was drawn, so the caller can stack further
    // lines below it.
    return startY;
  }

  @Override
  public int getAttackCode(int stageTime, int status)
  {
    // Attack code is 1 before frame 400, 10 before 800, and 11 after that.
    if (stageTime < 400)
    {
      return 1;
    }
    if (stageTime < 800)
    {
      return 10;
    }
    return 11;
  }
  
  @Override
  public String getMessage(int stageTime, int status)
  {
    if (player.getEnergy() == 0)
    {
      return GameManager.getStrings().getText("tweet_text48bad");
    }
    return super.getMessage(stageTime, status);
  }
  
  @Override
  public double getZero2()
  {
    return -200;
  }

  private final void spawnAttack(boolean isHorse)
  {
    RandomSource r = GameManager.getRandom();
    if (isHorse)
    {
      // 馬から来る
      Shot shot = new Shot(350, -100, 0, throwX + 50);
      shot.setLeader();
      GameManager.getGame().playSound("horse");
      shots.add(shot);
      game.addObject(shot);
      for (int i = 0; i < 7; i++)
      {
        // Followers trail to the right in a zigzag: x moves 30 per index plus r.nextInt(30), and y
        // sits 14 above or below -100 by parity, plus r.nextInt(20).
        int x = 450 + i * 30 + r.nextInt(30);
        int y = ((i % 2 == 0) ? 14 : -14) - 100 + r.nextInt(20);
        shot = new Shot(x, y, 0, throwX);
        shots.add(shot);
        game.addObject(shot);
      }
    }
    else
    {
      // Computed once, from the enemies' positions at the first regular wave, and reused for every
      // later wave.
      if (hitRanges == null)
      {
        hitRanges = new double[enemies.size() * 2];
        for (int i = 0; i < enemies.size(); i++)
        {
          Block2 e = (Block2)enemies.get(i);
          double x0 = e.getX();
          double x = x0 - e.getSizeW() / 2;
          double y = e.getY() + e.getSizeH() / 2 + 40;
          // For each enemy, the lines from the throw point through its left edge at heights y -
          // 100 and y are extended to the column 530; spawn heights strictly between the two
          // results count as blocked.
          hitRanges[i * 2] = solveLineY(x, y - 100, 530);
          hitRanges[i * 2 + 1] = solveLineY(x, y, 530); 
        }
      }
      // Despite the names, w is the screen's bottom y and x is a vertical coordinate: spawn
      // heights are drawn between -400 and w on the column 530.
      int w = MathUtil2.toInt(game.getScreenBottomY());
      double x;
      boolean hit;
      // 敵に遮られない位置が出るまで選び直す
      do
      {
        x = r.nextRange(-400, w);
        hit = false;
        for (int i = 0; i < hitRanges.length; i += 2)
        {
          if ((hitRanges[i] < x) && (x < hitRanges[i + 1]))
          {
            hit = true;
            break;
          }
        }
      }
      while (hit);
      double a = MathUtil.getAngle(530, x, throwX, throwY);
      double dx = speedScale * MathUtil.cos(a);
      double dy = speedScale * MathUtil.sin(a);
      // Followers in the regular wave, in addition to the lead shot.
      int count = r.nextRange(7, 12);
      Shot shot = new Shot(530, x, 0, throwX);
      shot.setSpeedXY(dx, dy);
      game.addObject(shot);
      // Half-angle of the formation in degrees: fixed at 4, or random from 4 to 7 on difficulty 2.
      double s = (difficulty == 2) ? (double)r.nextRange(4, 7) : 4;
      for (int i = 0; i < count; i++)
      {
        // Followers pair up at growing distances behind the lead: i = 0 and 1 sit 50 to 59 back, i
        // = 2 and 3 sit 100 to 109 back, and so on.
        double d = r.nextInt(10) + MathUtil2.toInt((i / 2) + 1) * 50;
        // a + PI points opposite to the travel direction; even followers go s degrees to one side
        // and odd ones to the other, and the constant converts degrees to radians.
        double a2 = a + Math.PI + (i % 2 == 0 ? 1 : -1) * s * 0.017453292519943295;
        shot = new Shot(530 + d * MathUtil.cos(a2), x + d * MathUtil.sin(a2), 0, throwX);
        shot.setSpeedXY(dx, dy);
        game.addObject(shot);
      }
    }
    // For example, with an interval of 140 the next wave comes 140 to 174 frames later, and the
    // following interval is 136.
    nextWaveTime = frameCount + waveInterval + r.nextInt(MathUtil2.toInt(waveInterval / 4)); 
    waveInterval -= 4;
    if (waveInterval < 80)
    {
      waveInterval = 80;
    }
    speedScale += 0.03;
  }
  
  /**
   * For example, with the throw point at (0, 0) and (x0, y0) = (100, 50), m is 0.5 and the result
   * at x = 530 is 265.
   */
  private final double solveLineY(double x0, double y0, double x)
  {
    // (x0, y0) と (throwX, throwY) を通る直線の x における y を求める
    double m = (y0 - throwY) / (x0 - throwX);
    return m * x + (y0 - x0 * m);
  }

  /**
   * The threshold is per times the sum 1..level+1: with per 20, level 0 needs 20, level 1 needs 60
   * and level 2 needs 120 in total.
   */
  private final int getLevelThreshold(int level)
  {
    int per;
    if (difficulty == 2)
    {
      per = 30;
    }
    else if (difficulty == 0)
    {
      per = 10;
    }
    else
    {
      per = 20;
    }
    int total = 0;
    for (int i = 1; i <= level + 1; i++)
    {
      total += per * i;
    }
    return total;
  }

  private final void addEnemy(int startX, int y)
  {
    // The block gets a span from startX to 900 past it, high energy and a small scale, and is kept
    // in enemies for the hitRanges computation.
    int endX = 900 + startX;
    Block2 enemy = new Block2(startX, endX, 4);
    enemy.setY(y);
    enemy.setEnergy(10000);
    enemy.setScale(0.4);
    enemies.add(enemy);
    game.addBlock(enemy);
  }

  
}
