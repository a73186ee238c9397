/*
 * Runs an endlessly looping leftward stage in which the player switches between the default Mine
 * and a MineYoroi85 armor through two icons that share one spot. startThunderMode or
 * startHofuruMode sets transitionFrames to 1. updateStage then plays a 33-frame animation that
 * flips the active object and eases drawScale, and commits the new kyojinMode at the end. While
 * the armor is active, kyojinCharge falls by one each frame at nonzero difficulty and is refilled
 * by hitWeak; at zero the stage forces a return to the Mine. Whenever the player passes x -27000,
 * the player and enemies shift 27000 units right and spawnEnemies repopulates the course.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;
import cloud.CloudEnemy;

import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Gunner;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.android.game.emono_hofuru.stage85.MineYoroi85;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * stage85 用の StageInfo
 *
 */
public class Stage85Info extends StageInfo implements Boss
{
  /**
   * The default player object. It is fetched on the first updateStage call, not in initStage, so
   * it is null until then; adjustDrawY and drawStage check for that.
   */
  private Mine mine;
  private MineYoroi85 yoroiMine;
  private IconButton toBigIcon;
  private IconButton toSmallIcon;
  /**
   * Leftmost x the player has reached. It only decreases, except when the loop shift resets it.
   */
  private double scrollOffset;
  private String armorLabel;
  private int lastStageCount;
  /**
   * True while the default Mine is active and false while the armor is. It flips only at the end
   * of a transition.
   */
  private boolean kyojinMode;
  /**
   * Frames of armor time left. It is set to kyojinChargeMax on entering armor mode, drops by one
   * per frame at nonzero difficulty and rises through hitWeak, never above the maximum.
   */
  private int kyojinCharge;
  private int kyojinChargeMax;

  /**
   * Nonzero only during a switch: 1 after a start call, incremented each frame up to 33, then
   * reset to 0.
   */
  private int transitionFrames;														//モード遷移アニメーション用

  public Stage85Info()
  {
    stageType = 3;
    drawDistance = 0;
    blockRange = new int[] { -33000, 10000 };
    modeIds = new int[] { 1, 2, 6 };
    gravity = -800;
    stageTitle = "armor";
    clearKey = "Cleared";
    armorLabel = game.getMessageText(5);
    message = armorLabel;
    hasBoss = true;
    hasFlyEnemies = true;
    kyojinMode = true;
    kyojinChargeMax = 1000;
  }

  @Override
  public int getAttackCode(int comboNum, int comboFrame)
  {
    // Below 15 combos gives code 0, 15 to 29 gives 1, and 30 or more gives 10.
    if (comboNum < 15) return 0;
    else if (30 <= comboNum) return 10;
    else return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int modeLeft, int modeTop, int modeWidth, int modeHeight, boolean b, boolean middleScrolling, boolean isAltX)
  {
    if (transitionFrames > 0) return true;
    if (super.tryChangeAttackMode(modeLeft, modeTop, modeWidth, modeHeight, b, middleScrolling, isAltX)) return true;
    if (toBigIcon.contains(modeLeft, modeTop))
    {
      // A switch is refused, though the touch is still consumed, when either body has no energy.
      // Otherwise the pressed icon stays disabled until the transition re-enables one.
      if ((mine.getEnergy() == 0)||(yoroiMine.getEnergy() == 0)) return true;
      toBigIcon.setEnabled(false);
      startThunderMode();
    }
    else if (toSmallIcon.contains(modeLeft, modeTop))
    {
      if ((mine.getEnergy() == 0)||(yoroiMine.getEnergy() == 0)) return true;
      toSmallIcon.setEnabled(false);
      startHofuruMode();
    }

    // In Mine mode the touch falls through to default handling, even after an icon press. In armor
    // mode the touched object, or an enemy's weak point, becomes the armor's target.
    if (kyojinMode) return false;
    GameObject targetObject = game.getObjectAt(modeWidth, modeHeight);

    //敵の場合は、WeakPointを取得する
    if (targetObject instanceof Enemy2) targetObject = ((Enemy2)targetObject).getWeakPoint();
    yoroiMine.setInput(modeWidth, modeHeight, targetObject);
    return true;
  }

  /**
   * ステージをクリアしたか
   * @return ステージをクリアしてたらtrue
   */
  @Override
  public boolean isStageCleared(int firstEnemyNum, int second)
  {
    GameObject mine = game.getMine();
    // When the active object is a Mine, the stage counts as cleared once its gas reaches 0. While
    // the armor is active, its isDeadOnlyMe decides instead.
    if (mine instanceof Mine)
    {
      Mine tMine = (Mine)mine;
      return (tMine.getGas() == 0)|| (false == hasFlyEnemies && (game.getKyojinNum() == 0));
    }
    return mine.isDeadOnlyMe();
  }

  /**
   * パワーゲージを描画する
   * @param g
   * @param drawWidth
   * @return y
   */
  @Override
  public int adjustDrawY(Graphics g, int drawWidth)
  {
    //パワーゲージ表示
    int dWidth = MathUtil2.toInt(toBigIcon.getWidth() * 0.8);
    // The gauge is 80% of the big icon's width, centred on it and 13 pixels above it. For example,
    // a 100-wide icon centred at 300 gives a bar from 260 to 340.
    int leftX = toBigIcon.getCenterX() - dWidth/2;
    int height = 8;
    int y = toBigIcon.getY() - 13;
    if (kyojinMode)
    {
      if (mine == null) return 62;
      double power = mine.getKyojinPower();
      power /= mine.getMaxKyojinPower();
      int dWidth2 = MathUtil2.toInt(dWidth * (double)power);
      Color color;
      if (power < 1.0) color = StageContext.GAUGE_COLOR;
      else
      {
        int red = 255;
        // A full gauge pulses: abs(sin) repeats every 120 frames, so green swings between 128 and
        // 255 while red stays at 255.
        int green = MathUtil2.toInt(MathUtil.abs(MathUtil.sin(frameCount * Math.PI / 120)) * 127.0) + 128;
        int blue = 0;
        color = new Color(red, green, blue);
      }
      g.setColor(color);
      // The fill and frame are drawn only at nonzero difficulty.
      if (difficulty != 0)
      {
        g.fillRect(leftX, y, dWidth2, height);
        g.setColor(Color.FRAME);  //frameをつける
        g.drawRect(leftX, y, dWidth, height);
      }
      drawDistance = 74;
    }
    else
    {
      // In armor mode the bar shows remaining charge; 250 of 1000 gives a quarter-width fill. At
      // 20% or less it blinks three frames on and three off.
      double power = (double)kyojinCharge / (double)kyojinChargeMax;
      if (1.0 < power) power = 1.0;
      int dWidth2 = MathUtil2.toInt(dWidth * (double)power);
      Color color;
      if (power > 0.2) color = StageContext.GAUGE_COLOR;
      else
      {
        if (frameCount %6 < 3) color = Color.BLINK_ON;
        else color = Color.BLINK_OFF;
      }
      g.setColor(color);
      if (difficulty != 0)
      {
        g.fillRect(leftX, y, dWidth2, height);
        g.setColor(Color.FRAME);  //frameをつける
        g.drawRect(leftX, y, dWidth, height);
      }
      drawDistance = 110;
    }
    // The result is 74 in Mine mode or 110 in armor mode, and the field keeps it for later calls.
    return drawDistance;
  }

  @Override
  protected void updateStage(int frameCount)
  {
    if (mine == null)
    {
      // The Mine is captured once the game supplies it, and its main colour is copied to the
      // armor.
      mine = (Mine)game.getMine();
      yoroiMine.setMainColor(mine.getMainColor());
    }
    if (transitionFrames > 0)
    {
      // Frames 3, 6, ..., 30 each swap the displayed object. That is ten swaps, so the flicker
      // ends on the starting object before frame 33 installs the new one.
      transitionFrames++;  //3frame毎に切り替え
      if (transitionFrames == 33)
      {
        //アニメーション終了
        transitionFrames = 0;
        // kyojinMode still holds the old mode here. True means the armor takes over with a full
        // charge and scrolling stops. False means the Mine returns with its kyojin power reset to
        // 0. Icon visibility swaps only at difficulty 0.
        if (kyojinMode)
        {
          game.setMine(yoroiMine);
          kyojinCharge = kyojinChargeMax;
          kyojinMode = false;
          setAllScrolling(false);
          if (0 == difficulty)
          {
            toBigIcon.setVisible(false);
            toSmallIcon.setEnabled(true);
            toSmallIcon.setVisible(true);
          }
        }
        else
        {
          game.setMine(mine);
          mine.setKyojinPower(0);
          kyojinMode = true;
          setAllScrolling(true);
          if (0 == difficulty) {
            toSmallIcon.setVisible(false);
            toBigIcon.setEnabled(true);
            toBigIcon.setVisible(true);
          }
        }
        game.setMoveStopped(false);
      }
      else
      {
        if (transitionFrames % 3 == 0)
        {
          if (game.getMine() instanceof Mine)
          {
            game.setMine(yoroiMine);
          }
          else
          {
            game.setMine(mine);
          }
        }
        //滑らかにサイズ変更
        if (kyojinMode)
        {
          // Entering armor mode shrinks drawScale by 0.02 a frame down to 0.4, which takes 30
          // frames from 1.0. Returning grows it back to 1.0 at the same rate.
          double xx = 0.4;
          if ( xx < drawScale )
          {
            drawScale -= 0.02;
            if ( drawScale < xx) drawScale = xx;
          }
        }
        else
        {
          if ( drawScale < 1.00 )
          {
            drawScale += 0.02;
            if ( 1.0 < drawScale) drawScale = 1.0;
          }
        }
        // Scrolling, looping and gauge updates all wait until the animation ends.
        return;
      }
    }
    message = kyojinMode?armorLabel:null;
    
    //無限ループ
    GameObject currentMine = game.getMine();
    double myX = currentMine.getRealX();
    ObjectList enemies = game.getEnemies();
    // Past x -27000 the course repeats. Enemies beyond the right screen edge plus their width are
    // killed along with their weak points. The player then moves 27000 right (-27050 becomes -50),
    // and every remaining enemy moves by the same amount.
    if ( myX < -27000 )
    {
      double rightEdge = scrollOffset + game.getDrawWidth() / 2;
      //画面の右外にいる敵を削除
      for (int i = enemies.size() - 1; i >= 0; i--)
      {
        GameObject object = (GameObject)enemies.get(i);
        if ( object instanceof Enemy2)
        {
          if ( rightEdge + object.getSizeW() < object.getRealX())
          {
            GameObject weak = ((Enemy2)object).getWeakPoint();
            weak.kill();
            object.kill();
          }
        }
      }
      
      //位置を戻す
      myX -= -27000;

      //移動
      if (kyojinMode)  mine.warpToX(myX);
      else yoroiMine.warpToX(myX);
      
      //オフセット
      double mineSPeedX = currentMine.getSpeedX();
      scrollOffset = myX + mineSPeedX;

      //敵を大幅移動
      for (int i = enemies.size() - 1; i >= 0; i--)
      {
        GameObject object = (GameObject)enemies.get(i);
        object.setX(object.getRealX() + 27000);
      }
      spawnEnemies();
    }

    // The scroll offset follows the player leftward only.
    if (myX <= scrollOffset) {
      scrollOffset = myX;
    }

    //パワーゲージを更新
    if (kyojinMode)
    {
      // At nonzero difficulty the big icon also needs a full kyojin gauge. At difficulty 0 it
      // needs only gas and no boosting.
      boolean b = ((mine.getKyojinPower() != mine.getMaxKyojinPower()) && (difficulty != 0));
      toBigIcon.setEnabled(b ? false : mine.hasGas() && (mine.isBoosting() == false));
    }
    else
    {
      // Short-circuiting means the charge drops only at nonzero difficulty. When it reaches
      // exactly 0 with both bodies alive, the Mine returns automatically.
      if ((0 != difficulty)&&(--kyojinCharge == 0)&&(mine.getEnergy() != 0)&&(yoroiMine.getEnergy() != 0))
      {
        //戻す
        startHofuruMode();
      }
      if (yoroiMine.getEnergy() == 0)
      {
        toSmallIcon.setEnabled(false);
      }
    }
  }

  /**
   * ステータスを描画
   *
   * @param g Graphics
   */
  @Override
  public void drawStage(Graphics g)
  {
    // Both modes draw at height 62, but the Mine's status bar waits until the Mine has been
    // fetched.
    if (kyojinMode)
    {
      if (mine != null) game.drawStatusBar(g, game.getBaseDrawWidth(), 62);
    }
    else game.drawStatus(g, 62);
  }

  @Override
  public void updateModeIconsPosition() {
    super.updateModeIconsPosition();
    if (toBigIcon != null)
    {
      //小モードと大モードアイコンの位置
      int x = modeIcons[0].getWidth() + 30;
      // The shared icon spot is 30 pixels right of the first mode icon's width and 10 pixels above
      // the bottom.
      int y = game.getBaseDrawHeight() - toBigIcon.getHeight() - 10;
      toBigIcon.setXY(x, y);
      //位置は同じ
      toSmallIcon.setXY(toBigIcon.getX(), toBigIcon.getY());
    }
  }

  /**
   * 敵を配置する
   */
  private void spawnEnemies() {
    // placeEnemy searches the map's block list for ground, while spawned enemies go into the game
    // itself.
    ObjectList enemies = game.getMap().getBlocks();
    RandomSource random = GameManager.getRandom();
    int y = -600;
    // Placement starts between x -2000 and -2599 and steps left by 900 to 1499 until -27000, so
    // the count varies.
    for (int x = -2000 - random.nextInt(600); x > -27000; x -= 900 + random.nextInt(600)) {
      // Types 0 to 2 (3 of 11) give a FlyingEnemy, 3 to 5 a DivingEnemy, 6 and 7 a FlyingEnemy2, 8
      // and 9 a Rider, and 10 a file of three Riders.
      int type = random.nextInt(11);
      double scale = random.between(90, 120) / 100.0;
      if (type <= 2) {
        placeEnemy(new FlyingEnemy(x, y, random.nextInt(2) == 0, scale), enemies);
      } else if (type <= 5) {
        int dx = (random.nextInt(2) == 0 ? 1 : -1) * 8;
        placeEnemy(new DivingEnemy(x, y, dx, scale, true), enemies);
      } else if (type <= 7) {
        placeEnemy(new FlyingEnemy2(x, y, scale), enemies);
      } else if (type <= 9) {
        int dx = (random.nextInt(2) == 0 ? 1 : -1) * 8;
        placeEnemy(new Rider(x, y, dx, scale, true), enemies);
      } else if (type == 10) {
        //Riderを3体連続で出現させる
        for (int num = 0; num < 3; num++)
        {
          // Each follower is 120 units further left and 0.2 smaller; a scale of 1.0 gives 1.0, 0.8
          // and 0.6.
          double scale2 = scale - 0.2 * num;
          Rider gunner = new Rider(x - 120 * num, y, 8.0, scale2, true);
          placeEnemy(gunner, enemies);
        }
      }
    }
    //最後に敵を置く
    placeEnemy(new FlyingEnemy(-28000, -1800, true), enemies);
    //雲を置く
    CloudEnemy cloud = new CloudEnemy(-13500 - random.nextInt(400), -700 - random.nextInt(200));
    game.addObject(cloud);

    cloud = new CloudEnemy(-27000 + random.nextInt(400), -700 - random.nextInt(200));
    game.addObject(cloud);

    //カウントが10進むごとにガンナーを置く
    int stageCount = game.getStageCount(game.getStage());
    // A Gunner appears when the stage count has grown by 10 or more since the previous call. The
    // baseline is updated on every call.
    if (stageCount >= lastStageCount + 10) {
      Gunner gunner = new Gunner(random.between(-27000,-5000), -1500, false);
      game.addObject(gunner);
    }
    lastStageCount = stageCount;
  }

  /**
   * If the enemy overlaps a block, it is set on the block's smaller-y side with a 2-unit gap. A
   * block at y 0 with height 300 and an enemy of height 100 give y -202. The x and speeds saved
   * beforehand are restored, so only y changes.
   */
  private void placeEnemy(Enemy2 enemy, ObjectList enemies) {
    int storedX = enemy.getX();
    double storedSpeedX = enemy.getSpeedX();
    double storedSpeedY = enemy.getSpeedY();

    int footIndex = enemy.isAttackBlocks(enemies);
    if (footIndex != -1) {
      GameObject block = (Block) enemies.get(footIndex);
      int y = block.getY() - block.getSizeH() / 2 - enemy.getSizeH() / 2 - 2;
      enemy.setXY(storedX, y);
      enemy.setSpeedXY(storedSpeedX, storedSpeedY);
    }

    game.addObject(enemy);
  }


  /**
   * ステージ固有の初期化
   *
   * @param map マップリスト
   * @param stageContext ステージのコンテキスト
   */
  @Override
  public void initStage(ObjectList map, ObjectList foreground, StageContext stageContext) {
    yoroiMine = new MineYoroi85();
    yoroiMine.setReady();

    yoroiMine.setWeakHitter(this);

    // This local shadows the field, which stays null until updateStage runs.
    Mine mine = (Mine)stageContext.getMine();
    mine.setMainColor(stageContext.getConfigColor("yoroi", GameConst.YOROI_COLOR));
    mine.setBladeColor(new Color(240, 240, 255));

    // Level-3 ground covers x -2200 to 5000 and -31000 to -22000, with random blocks in between.
    Block2 block = new Block2(-2200, 5000, 3);
    map.add(block);
    int right = -22000;
    block = new Block2(-31000, right, 3);
    map.add(block);
    RandomSource random = GameManager.getRandom();
    for (int x = -2200; x > right; ) {
      int level = random.between(1, 8);
      // Level 1, or a 1-in-4 chance, gives level 0, which leaves a gap.
      if ( level == 1 || random.nextInt(4) == 0)  level = 0;

      // Widths run from 900 to 2400 in steps of 300. A width that would cross -22000 is cut to end
      // there.
      int blockSize = random.between(3, 8) * 300;
      if ( x - blockSize < right) blockSize = 22000 + x;//右端にきっちりはめる
      int newX = x - blockSize;

      //-22000までの残り幅が900未満なら終了
      int blankWidth = 22000 + newX;
      // A block that would leave under 900 units before -22000 ends the loop unplaced. For
      // example, x -20000 with width 1500 leaves 500.
      if (blankWidth < 900)
      {
        break;
      }

      //レベルがあれば、Block2をセット
      if ( level > 0)
      {
        block = new Block2(newX, x, level);
        map.add(block);
      }
      x = newX;
    }

    //敵をセット
    spawnEnemies();

    addLeftBlocks(5, 0);


    toBigIcon = new IconButton(new ImageResource("to_big_icon.png"));
    toBigIcon.setVisible(true);
    toSmallIcon = new IconButton(new ImageResource("to_small_icon.png"));
    toSmallIcon.setVisible(false);
    addIcon(toBigIcon);
    addIcon(toSmallIcon);

  }

  private final void startThunderMode() {
    transitionFrames = 1;
    // The Mine's state is copied into the armor. Movement freezes until updateStage finishes the
    // switch.
    yoroiMine.copyState(mine);
    yoroiMine.startThunder(true);
    game.setMoveStopped(true);
    game.setScreenEffect(true, 1);
    game.playSound("thunder");
  }

  private final void startHofuruMode() {
    transitionFrames = 1;
    mine.copyState(yoroiMine);
    game.setMoveStopped(true);
    game.playSound("hofuru");
  }

  @Override
  public void hitWeak(GameObject object, boolean damage) {
    // Each weak-point hit adds 100, or 50 at difficulty 2, capped at the maximum; 980 plus 100
    // stays at 1000.
    int coin = (difficulty == 2) ? 50 : 100;
    kyojinCharge += coin;
    if (kyojinChargeMax < kyojinCharge)
    {
      kyojinCharge = kyojinChargeMax;
    }
  }
}
