/*
 * Runs a stage boss that breathes a flame bullet and takes hits on a weak point. Its starting
 * energy depends on difficulty. On defeat it freezes the stage, pulls its attacker closer, plays a
 * falling animation and then signals stage clear. setXY and setDirRight keep the flame on the face
 * and facing the same way.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage61;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossBase;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine61 extends BossBase
{

  public Mine61() {
    super(0.0, 0.0, 8.0);
    mWeakPoint.setMaxW(30);
    mWeakPoint.setMaxH(30);
    mMaxDamageCount = 30;
    mIsDirRight = true;
    mLeftHandBox.setThroughAttack(true);
    mRightHandBox.setThroughAttack(true);
    mLeftFootBox.setThroughAttack(true);
    mRightFootBox.setThroughAttack(true);
    frameDelay = 20;
    mDeadCount = 100;
    mWeakPoint.setOffsetY(30);
    game = (StageContext) GameManager.getGame();
    mDeadColor = mBodyColor = game.getColor("big", GameConst.DEFAULT_COLOR);

    mDeadBody = deadBodyFrames;
    copyBody(standBody);

    setBurstSound(null);
    fireBullet = new BreathFlame(this);
    setBullet(fireBullet);
    int difficulty = game.getDifficulty();
    // Energy is 5 for difficulty 1 or any other value, 20 for easy (0) and 1 for hard (2). The
    // weak point starts with the same value.
    mMaxEnergy = 5;
    if (difficulty == 0)
    {
      // easy
      mMaxEnergy = 20;
    }
    else if (difficulty == 2)
    {
      // hard
      mMaxEnergy = 1;
    }
    mEnergy = mMaxEnergy;
    mWeakPoint.setEnergy(mEnergy);
  }

  public boolean isFireBreathing() {
    // Reports breathing only while the flag is set, energy is nonzero and no damage reaction is
    // playing, so a hit hides the breath before the flag is cleared.
    return fireBreathing && (mEnergy != 0) && !isDamaging();
  }

  @Override
  public void setDirRight(boolean isRight) {
    super.setDirRight(isRight);
    fireBullet.setDirRight(isRight);
  }

  public void setFireBreathing(boolean isbreath) {
    fireBreathing = isbreath;
    // The flag and the flame's active state are switched together, so callers should go through
    // this setter.
    fireBullet.setActive(isbreath);
  }

  @Override
  public void damaged(int d, GameObject ene) {
    super.damaged(d, ene);
    // Any hit ends a running breath and stops the "roast" sound.
    if (fireBreathing) {
      setFireBreathing(false);
      game.stopSound("roast");
    }
    // Only the hit that leaves energy at zero stores its source as target, which deadAction then
    // reads.
    if (mEnergy == 0) {
      target = ene;
    }
  }

  @Override
  protected void myMove() {
  }

  @Override
  protected void deadAction() {

    // remove all bullets except enemies
    int ii = mBullets.size();
    for (int i = ii - 1; i >= 0; i--) {
      GameObject bul = (GameObject) mBullets.get(i);
      // Bullets that are Enemy instances survive the defeat, and every other bullet is killed,
      // walking the list from the end.
      if( !(bul instanceof Enemy)) {
        bul.kill();
      }
    }

    // 向き
    setDirRight(true);
    // 体
    copyBody(mDeadBody[0]);
    setWeakPointPos();
    int spX = mWeakPoint.getX();
    int spY = mWeakPoint.getY();
    int tarX = target.getX();
    int tarY = target.getY();
    // Places the target one third of the way from the weak point toward it. For example, weak
    // point x 100 and target x 400 give 100 + 300/3 = 200.
    int x = spX + (tarX - spX) / 3;
    int y = spY + (tarY - spY) / 3;
    target.setXY(x, y);
    // wait
    game.getTimer().stop();
    GameManager.getApplet().stopBgm();
    game.setTimeRag(2000);
    game.setFpsSlow(true);
  }

  @Override
  protected void deadMove() {
    animateBody(mDeadBody, mCount, frameDelay);
    setWeakPointPos();
    // With frameDelay 20 and five dead frames, this fires at mCount 80, when the last frame is
    // reached.
    if (mCount == frameDelay * (mDeadBody.length - 1)) {
      game.playSound("doon");
      game.setStageClear(true, 1);
    }
  }

  @Override
  protected void paintFace(Graphics g, int[] xArray, int[] yArray,
      double scale) {
    if ((mEnergy != 0) && !isDamaging()) {
      super.paintFace(g, xArray, yArray, scale);
    }
    else {
      // 死んでいる・被弾中
      int color = mIsDirRight ? 50 : 180;
      int r = MathUtil2.round(5 * scale);
      int x = xArray[6] - r;
      int y = yArray[6] - r;
      g.fillArc(x, y, r * 2, r * 2, color, 310);
    }
  }

  @Override
  protected void setWeakPointPos() {
    super.setWeakPointPos();
    mWeakPoint.setY(mWeakPoint.getY() + 20);
  }

  @Override
  public void paintEnergy(Graphics g) {
    paintEnergyImpl(g, Color.RED);
  }

  @Override
  protected void myPaint(Graphics g) {

    // During a damage reaction, nothing is drawn for 5 of every 10 counts, which makes the boss
    // blink.
    if (isDamaging() && (mCount % 10 < 5)) {
      // 点滅
      return;
    }
    // ベース
    super.myPaint(g);
  }
  
  @Override
  public void setXY(double x, double y) {
    super.setXY(x, y);
    // Each move puts the flame at x 0 and 20 below the face y, sized 4 times the current scale.
    fireBullet.setXY(0, getFaceY() + 20);
    fireBullet.setSize(MathUtil2.round(4 * mScale));
  }

  private int frameDelay;
  private StageContext game;
  private boolean fireBreathing;
  private GameObject target;
  private BreathFlame fireBullet;
  /**
   * A pose is two rows of 11 body points: x offsets, then y offsets.
   */
  private int[][] standBody =
        { { -3, -2, -5, -4, 0, 0, -1, 4, 5, 2, 3 },
            { 20, 11, 10, 1, 4, -8, -15, 1, 10, 11, 20 } };

  private int[][][] deadBodyFrames = { { { -2, -1, -2, -1, 0, -3, 0, 2, 3, 1,
      2 },
      { 20, 12, 10, 0, 4, -10, -15, 0, 10, 11, 20 } },
      { { -2, -3, -2, -1, -3, -3, 0, 2, 3, -2, 2 },
          { 20, 12, 10, 0, 4, -10, -15, 0, 10, 12, 20 } },
      { { -2, -6, -2, -2, -5, -2, 2, 2, 3, -4, 2 },
          { 20, 14, 10, 1, 7, -10, -14, 0, 10, 14, 20 } },
      { { -2, -8, -2, -2, -4, -2, 3, 1, 2, -6, 2 },
          { 20, 17, 15, 5, 11, -7, -11, 4, 14, 16, 20 } },
      { { -2, -10, -2, -2, -4, -2, 3, 1, 2, -6, 2 },
          { 20, 20, 18, 9, 11, -3, -7, 9, 19, 20, 20 } } };
}
