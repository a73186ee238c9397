/*
 * Runs a side-scrolling stage built around a lead Bullet `main` and nine follower Bullets that all
 * start moving left. While `intro` is set, updateFrame only waits for `main` to reach x 100 and
 * then asks for sub-phase 999. changePhase(999) halts the bullets, shows the three buttons, starts
 * the BGM and records the left edge of the screen as the spawn line. After that, the up and down
 * buttons steer `main` and the jump button makes every follower jump. Meanwhile updateFrame
 * replaces dead followers, fires enemy volleys on a schedule that tightens over time, and spawns
 * one Flyer.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import stage81.Bullet;
import stage81.Flyer;
import stage81.ShotEnemy;
import stage81.WarningShot;

public class Stage81Info extends StageInfo
{
  /**
   * Stays 0 until `main` runs out of energy, then goes up by one each frame; isStageCleared
   * reports a clear once it passes 100.
   */
  private int waitTimer;
  
  /**
   * Set in setup and cleared only by changePhase(999); while it is set, updateFrame does nothing
   * but check `main`'s x.
   */
  private boolean intro;
  
  /**
   * Left screen edge captured when the intro ends; every enemy shot and warning is placed relative
   * to it.
   */
  private double spawnX;
  
  private int shotLevel;
  
  private double baseY;
  
  private ObjectList bullets;
  
  /**
   * Lead bullet: each follower is built with it as the last argument, and dead followers are
   * replaced only while it still has energy.
   */
  private Bullet main;
  
  private IconButton upButton;
  
  private IconButton downButton;
  
  private IconButton jumpButton;
  
  private ActionGame mine;
  
  /**
   * Frame count at or after which the next volley fires; setup sets it to 1, so the first volley
   * comes on the first frame after the intro.
   */
  private int nextShotTime;
  
  private int flyerTimer;
  
  /**
   * Latches after the first Flyer so that only one is ever spawned.
   */
  private boolean flyerSpawned;
  
  private Font buttonErrorMessageFont;

  public Stage81Info()
  {
    super();
    this.type = 0;
    this.timeLimit = 3;
    this.unitType = "unit_ship";
    this.hasBoost = true;
    this.gasLineX = 1000;
    this.gasLineY = 190;
    this.minY = -400;
    this.speed = 0.6D;
    this.spanY = (FeatureFlags.hasKeyboard() ? 140 : 120);
    this.blocks = new int[2];
    this.blocks[0] = -2000;
    this.blocks[1] = 2000;
    this.modeIds = new int[2];
    this.modeIds[0] = 6;
    this.modeIds[1] = 3;
    this.hasMargin = true;

    this.isSwim = true;
    this.isButtonControl = true;

    this.isAttackMode = true;
    this.isSkillUsing = true;
    this.stageTitle = "jinarashi";
    this.clearMessage = "Cleared";
    this.buttonErrorMessageFont = new Font(14);
  }

  // ボタンの右下にキー名を描画する
  private void paintKeyLabel(Graphics g, String label, IconButton button, int offsetY)
  {
    // Right-aligns the label 6 px inside the button's right edge, with its baseline offsetY pixels
    // below the button's bottom.
    g.drawOutlinedString(label,
        button.getX() + button.getWidth() - 6 - g.stringWidth(label),
        button.getY() + button.getHeight() + offsetY,
        Color.FOREGROUND, Color.OUTLINE);
  }

  @Override
  public int getAttackCode(int pDragX, int pDragY)
  {
    // A drag at x 200 or more reports attack code 10; anything to its left reports 1.
    if (pDragX >= 200)
    {
      return 10;
    }
    return 1;
  }

  /**
   * Returns true when one of the three buttons took the tap and false otherwise; the buttons are
   * tested in order, so the first one containing the point wins.
   */
  @Override
  public boolean tryChangeAttackMode(int pDragX, int pDragY, int pX, int pY,
      boolean pTouchOut, boolean pParcialOutside, boolean pOutside)
  {
    // アップ
    if (upButton.contains(pDragX, pDragY))
    {
      main.swimUp();
    }
    // ダウン
    else if (downButton.contains(pDragX, pDragY))
    {
      main.swimDown();
    }
    // ジャンプ
    else if (jumpButton.contains(pDragX, pDragY))
    {
      // Jump goes only to the followers in `bullets`; `main` is not in that list.
      for (int i = bullets.size() - 1; i >= 0; i--)
      {
        Bullet bullet = (Bullet)bullets.get(i);
        bullet.jump();
      }
    }
    else
    {
      return false;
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
    // waitTimer is set to 1 on the frame `main` reaches zero energy, so it passes 100 after 100
    // more frames.
    return waitTimer > 100;
  }

  
  @Override
  public double getZero()
  {
    return 0D;
  }


  @Override
  public double getZero2()
  {
    return -40;
  }
  
  @Override
  public int adjustDrawY(Graphics g, int drawY)
  {
    // ゲージ表示
    g.save();
    // The translate sits inside save/restore, so only the energy gauge is shifted (100 px, or 120
    // with a keyboard) and later drawing is not.
    int dy = 100;
    if (FeatureFlags.hasKeyboard()) dy = 120;
    g.translate(0, dy);
    main.paintEnergy(g);
    g.restore();
    // Key labels appear only on keyboard devices and only once the buttons have been made visible
    // by changePhase(999).
    if (FeatureFlags.hasKeyboard() && upButton.isVisible())
    {
      // キー名表示
      g.setFont(buttonErrorMessageFont);
      paintKeyLabel(g, "Z key", upButton, buttonErrorMessageFont.getSize());
      paintKeyLabel(g, "X key", downButton, buttonErrorMessageFont.getSize());
      paintKeyLabel(g, "C key", jumpButton, buttonErrorMessageFont.getSize());
    }
    return drawY;
  }

  @Override
  protected void updateFrame(int pFrameCount)
  {
    if (intro)
    {
      // プレイヤー停止
      if (main.getX() <= 100)
      {
        // changePhase(999) is what clears `intro`; until then every frame returns here before any
        // timer, shot or Flyer logic runs.
        GameSession.setSubPhase(999);
      }
      return;
    }
    // 終了判定
    if (waitTimer == 0)
    {
      // The timer starts once, on the first frame `main` has no energy, and then keeps counting
      // regardless of energy.
      if (main.getEnergy() == 0)
      {
        waitTimer = 1;
      }
    }
    else
    {
      waitTimer++;
    }

    // 弾の死亡判定
    for (int i = bullets.size() - 1; i >= 0; i--)
    {
      Bullet bullet = (Bullet)bullets.get(i);
      if (bullet.getEnergy() == 0)
      {
        bullets.remove(i);
        // 先頭の弾が残っている場合のみ再生成する
        if (main.getEnergy() > 0)
        {
          // The replacement enters 1500 px right of the screen and takes the dead bullet's x as
          // its formation slot, so the line keeps its spacing.
          Bullet newBullet = new Bullet(GameSession.getScreenRightX() + 1500, gasLineY, shotLevel, main);
          newBullet.setFormationX(bullet.getX());
          bullets.add(newBullet);
          mine.setBullet(newBullet);
        }
      }
    }

    // 敵
    if (nextShotTime <= frameCount)
    {
      RandomSource rand = GameManager.getRandom();
      int span = 80;
      int probability = 3;
      if (difficulty == 0)
      {
        span = 120;
        probability = 4;
      }
      else if (difficulty == 2)
      {
        span = 50;
      }
      // This local shotLevel is separate from the field of the same name. frameCount / span is an
      // integer, so the level only rises once every span frames (80 normally, 120 on easy, 50 on
      // hard).
      double shotLevel = 10D + MathUtil2.growth(frameCount / span) / 10D;

      // r == 0 gives a warning-only volley: 1 chance in 3, or 1 in 4 on easy.
      int r = rand.nextInt(probability);
      
      if (r == 0)
      {
        // 警告のみ
        GameSession.addShot(new WarningShot(spawnX - 50, 10, shotLevel, false));
      }
      else
      {
        // 弾を複数生成
        int ty = 10;
        // nextInt(5) yields 0 to 4 and the loop runs down to 0, so a volley has 1 to 5 shots,
        // stacked 10 px apart in y and each pushed up to 199 px further left.
        for (r = rand.nextInt(5); r >= 0; r--)
        {
          int dx = rand.nextInt(200);
          GameSession.addShot(new ShotEnemy(spawnX - 50 - dx, ty, shotLevel));
          ty += 10;
        }
        // 序盤以外は中央にも警告
        if (3000 < frameCount)
        {
          GameSession.addShot(new WarningShot(spawnX - 50, baseY, shotLevel, true));
        }
      }
      // 出現間隔を狭める
      int range = 200;
      if (difficulty == 0)
      {
        range = 300;
      }
      else if (difficulty == 2)
      {
        range = 120;
      }
      // The gap shrinks as frameCount / range grows but is floored at 10 frames.
      int shotSpan = 90 - MathUtil2.growth(frameCount / range);
      if (shotSpan < 10) shotSpan = 10;
      nextShotTime = frameCount + shotSpan;
    }

    // フライヤー
    if (flyerSpawned)
    {
      // do nothing
    }
    else if (flyerTimer <= GameSession.getCount(80))
    {
      flyerSpawned = true;
      GameObject o = new Flyer(GameSession.getScreenRightX(), 0, main);
      o.setX(o.getX() + o.getSizeW());
      GameSession.addFlyingObject(o);
    }
    
  }

  @Override
  public void updateModeIconsPosition()
  {
    // The buttons exist only after setup, so layout requests made before it are ignored.
    if (upButton == null)
    {
      return;
    }
    ButtonWidget.arrangeRight(GameSession.getBaseDrawWidth(),
        20, 20,
        upButton, downButton, jumpButton);
  }
  

  @Override
  public void setup(ObjectList blocks, ObjectList enemyList, StageContext pContext)
  {
    intro = true;
    nextShotTime = 1;
    flyerTimer = 200;
    mine = (ActionGame)GameManager.getGame().getMine();

    // 敵配置
    shotLevel = 20;
    baseY = this.gasLineY;
    bullets = new ObjectList();
    // `main` is built with a null leader and 3 energy.
    main = new Bullet(gasLineX, gasLineY, shotLevel, null);
    main.setEnergy(3);
    main.setMaxEnergy(3);
    main.setSpeedX(-7);
    mine.setBullet(main);
    
    for (int i = 0; i < 9; i++)
    {
      // Followers are spaced 70 px apart, starting 110 px behind `main`: for gasLineX 1000 they
      // sit at 1110 to 1670.
      Bullet bullet = new Bullet(gasLineX + 40 + (i + 1) * 70, gasLineY, shotLevel, main);
      bullet.setSpeedX(-7);
      bullets.add(bullet);
      mine.setBullet(bullet);
    }

    // 操作ボタン作成
    IconButton startButton = new IconButton(new ImageResource("swim_up_icon.png"));
    addObject(startButton);
    this.upButton = startButton;

    startButton = new IconButton(new ImageResource("swim_down_icon.png"));
    addObject(startButton);
    this.downButton = startButton;

    startButton = new IconButton(new ImageResource("swim_jump_icon.png"));
    addObject(startButton);
    this.jumpButton = startButton;
  }

  @Override
  public void changePhase(int pSubPhase)
  {
    // Only sub-phase 999, the one requested at the end of the intro, is handled here.
    if (pSubPhase == 999)
    {
      main.setX(100);
      main.setSpeedX(0);
      for (int i = bullets.size() - 1; i >= 0; i--)
      {
        Bullet bullet = (Bullet)bullets.get(i);
        bullet.standBy();
        bullet.setSpeedX(0);
      }

      upButton.setVisible(true);
      downButton.setVisible(true);
      jumpButton.setVisible(true);

      GameManager.getSound().playBgm(stageTitle, true);
      spawnX = GameSession.getScreenLeftX();
      intro = false;
    }
  }

}
