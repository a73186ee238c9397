/*
 * Drives a figure that walks to a set x, swings an ax while an Enemy2 target is watched, and can
 * switch to a bow to shoot arrows at an aimed point. Behavior is a phase machine. Phase 1 walks
 * right to axStopX, phase 0 holds the ax and raises it on each attack, and phase 2 lies fallen
 * with a bobbing head. Phase 4 walks left to 100 short of axStopX, and phase 3 aims the bow.
 * chargeAx seeds a random swing count and restarts phase 1. When the count reaches zero, the ax is
 * thrown as a ChargedAxBullet and the figure drops into phase 2, which only a phase setter leaves.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage62;

import bullet.ProjectileBullet;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.BossListener;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine62 extends Actor implements BossListener
{
  public Mine62() {
    super(0.0, 0.0, 0);

    mIsDirRight = true;
    // The figure is drawn at 1.4 scale and starts its first walk right through chargeAx.
    setScale(1.4);
    game = (StageContext) GameManager.getGame();
    axColor = new Color(180, 100, 50);
    axImage = new ImageResource("ax.png");

    chargeAx();
  }

  public void setBowMode() {
    // Phase 4 walks left, and arriving there switches to phase 3, where the bow is drawn and an
    // arrow is readied.
    setPhase(4);
  }

  public void setAxMode() {
    // Restarts the walk right without reseeding axCooldown, unlike chargeAx.
    setPhase(1);
  }

  public void setAxModeX(int axx) {
    // Sets where the phase 1 walk ends; the bow walk stops 100 to the left of it.
    axStopX = axx;
  }

  public void setTarget(Enemy2 enemy) {
    this.enemy = enemy;
  }

  @Override
  public void setMainColor(Color c) {
    mDeadColor = c;
    mBodyColor = c;
  }

  public boolean isAxChargeAvailable() {
    // Phase 2 is the fallen state that follows an exhausted swing count.
    return mPhase == 2;
  }

  public void chargeAx() {
    // The swing count is random from 16 to 55 inclusive, since nextInt(40) yields 0 to 39.
    axCooldown = 16 + GameManager.getRandom().nextInt(40);
    setPhase(1);
  }

  public boolean attack(double aimX, double aimY) {
    // charge check
    int phase = mPhase;
    if (isAxChargeAvailable()) {
      game.playSound("beep");
      return false;
    }
    // Only phase 0 (ax) or phase 3 (bow) accepts an attack, and only in subphase 0, not mid-swing
    // or just after a shot.
    if (((phase != 0) && (phase != 3)) || (mSubPhase != 0)) {
      return false;
    }
    if (phase == 3) {
      // The shot angle runs from the right hand to the aim point. The held arrow leaves at speed
      // 18 with damage 1, and the reference is dropped so myMove stops pinning it to the hand.
      axAngle = getRad( //
          getRightHandX(), getRightHandY(), //
          aimX, aimY);
      if (axBullet != null) {
        axBullet.setShootRad(axAngle);
        axBullet.setSpeedByRadian(axAngle, 18);
        axBullet.setThroughAttack(false);
        axBullet.setDamage(1);
        axBullet = null;

        game.playSound("arrow");
      }
    }
    // Starts the swing in phase 0 or the release pose in phase 3. It returns true even when no
    // arrow was held.
    setSubPhase(1);
    return true;
  }

  public boolean isDeadEnough() {
    // True once dying and mCount exceeds mDeadCount minus 20; for example, with mDeadCount 100
    // this holds from count 81.
    return mIsDeading && (mDeadCount - 20 < mCount);
  }

  @Override
  protected void mySetPhase(int phase) {
    if (phase == 0) {
      axHeld = true;

      // Entering phase 0 re-grips the ax and shows the last raise frame.
      int mn = raiseBody.length - 1;
      copyBody(raiseBody[mn]);
    }
    else if (phase == 1) {
      // Entering the walk discards any readied arrow, faces right and moves at speed 12.
      if (axBullet != null) {
        axBullet.kill();
        axBullet = null;
      }
      mIsDirRight = true;
      mSpeedX = 12;
      phaseTimer = 0;
    }
    else if (phase == 2) {
      copyBody(fallBody);
    }
    else if (phase == 3) {
      axAngle = Math.PI;
      // Bow mode resets the aim to pointing left (π) and registers a 60 by 60 arrow at the right
      // hand. attack later gives the arrow its speed.
      axBullet = new ProjectileBullet(getRightHandX(), getRightHandY(), Math.PI, 0.0, this);
      axBullet.setSizeW(60);
      axBullet.setSizeH(60);
      setBullet(axBullet);
    }
    else if (phase == 4) {
      mIsDirRight = false;
      mSpeedX = -12;
    }
  }

  @Override
  protected void mySetSubPhase(int subPhase) {
    int phase = mPhase;
    if (phase == 0) {
      if (subPhase == 0) {
        // lower
        phaseTimer = 0;
        int mn = raiseBody.length - 1;
        copyBody(raiseBody[mn]);
      }
      else if (subPhase == 1) {
        // raise
        phaseTimer = 1;

        // A swing counts toward throwing the ax only while the target has more than 1 energy.
        if (1 < enemy.getEnergy()) {
          axCooldown--;
        }
      }
    }
    else if (phase == 3) {
      if (subPhase == 0) {
        // Going back to subphase 0 in bow mode readies the next arrow at the last shot angle.
        axBullet = new ProjectileBullet(getRightHandX(), getRightHandY(), Math.PI, 0.0, this);
        axBullet.setSizeW(60);
        axBullet.setSizeH(60);
        axBullet.setShootRad(axAngle);
        setBullet(axBullet);
      }
    }
  }

  @Override
  protected void myPaint(Graphics g) {
    super.myPaint(g);
    if (mEnergy > 0) {
      paintWeapon(g);
    }
  }

  /**
   * Draws the ax in phase 0 while it is held. In phase 3 it draws a bow whose string is pulled
   * back to x -50 in subphase 0 and is straight otherwise.
   */
  private final void paintWeapon(Graphics g) {
    int phase = mPhase;
    if (phase == 0) {
      if (axHeld) {
        // ax
        double ex = getRightHandX();
        double sx = getBodyPointX(0+3);
        double ey = getRightHandY();
        double sy = getBodyPointY(0+3);
        double rad = MathUtil.getAngle(sx, sy, ex, ey);

        g.pushMatrix();
        g.rotate(rad, ex, ey);
        int x = MathUtil2.round(ex);
        // The image's left edge sits on the hand, centered vertically, so the rotation pivots at
        // the grip.
        int y = MathUtil2.round(ey) - axImage.getHeight() / 2;
        g.drawImage(axImage, x, y);
        g.popMatrix();
      }
    }
    else if (phase == 3) {
      // bow
      int ex = MathUtil2.round(getRightHandX());
      int ey = MathUtil2.round(getRightHandY());
      // Bow outline in local coordinates: three segments join the four points, and points 0 and 3
      // anchor the string.
      int[][] arm =
          { { -5, 0, 0, -5 },
              { -30, -22, 22, 30 } };
      double sx = getLeftElbowX();
      double sy = getLeftElbowY();
      double rad = MathUtil.getAngle(sx, sy, ex, ey);

      g.saveState();
      g.setLineWidth(5);
      g.pushMatrix();
      g.translate(ex, ey);
      g.rotate(rad, 0, 0);
      g.setColor(axColor);
      for (int i = arm[0].length - 1; 0 < i; i--) {
        g.drawLine( //
            arm[0][i], arm[1][i], //
            arm[0][i - 1], arm[1][i - 1]);
      }
      g.setColor(Color.BLACK);
      g.setLineWidth(3);
      if (mSubPhase == 0) {
        g.drawLine( //
            arm[0][0] - 2, arm[1][0], //
            -50, 0);
        g.drawLine( //
            arm[0][3] - 2, arm[1][3], //
            -50, 0);
      }
      else {
        g.drawLine( //
            arm[0][0] - 2, arm[1][0], //
            arm[0][3] - 2, arm[1][3]);
      }
      g.popMatrix();
      g.restoreState();
    }
  }

  @Override
  protected void myMove() {
    int phase = mPhase;
    if (phase == 0) {
      int subPhase = mSubPhase;
      if (subPhase == 1) {
        // raise mode
        if (enemy.getEnergy() == 0) {
          copyBody(lowerBody);
        }
        else {
          // Raise frames advance every 3 counts, starting from phaseTimer 1. While the target has
          // no energy, the lowered pose is held instead.
          animateBody(raiseBody, phaseTimer - 1, 3);
        }
        phaseTimer++;

        // With 3 raise frames this checks phaseTimer 3. If no swings remain, the ax is left at the
        // hand as a ChargedAxBullet and is no longer drawn.
        if ((raiseBody.length - 2) * 3 == phaseTimer) {
          if (axCooldown == 0) {
            axHeld = false;
            // leave ax
            ChargedAxBullet mybul = new ChargedAxBullet(getRightHandX(), getRightHandY(), axImage);
            game.addObject(mybul);
            return;
          }
        }
        // The swing plays until phaseTimer 6. After that, with swings left, the figure lowers only
        // if the target still has energy; otherwise it stays raised.
        if ((raiseBody.length - 1) * 3 > phaseTimer) {
          return;
        }
        if (axCooldown != 0) {
          if (0 < enemy.getEnergy()) {
            // lower mode
            setSubPhase(0);
          }
          return;
        }
      }
      else {
        return;
      }
    }
    else if (phase == 1) {
      // charge ax
      animateBody(swingBody, mCount, 8);
      // The walk stops at axStopX. With swings left it enters phase 0; otherwise it falls through
      // to the phase 2 check below.
      if (axStopX <= mX) {
        setX(axStopX);
        mSpeedX = 0;
        if (axCooldown != 0) {
          setPhase(0);
          return;
        }
      }
      else {
        return;
      }
    }
    else if (phase == 2) {
      // bob the head up and down
      int frame = mCount % 4;
      if (frame == 0) {
        mBody[1][6]--;
        return;
      }
      if (frame == 2) {
        mBody[1][6]++;
      }
      return;
    }
    else if (phase == 3) {// attack bow
      if (mSubPhase == 1) {
        // The release pose lasts until mCount is 5, then subphase 0 readies another arrow.
        if (mCount == 5) {
          setSubPhase(0);
        }
      }
      if (axBullet != null) {
        // The held arrow stays at the midpoint between the right hand and the right elbow.
        axBullet.setXY( //
            (getRightHandX() + getRightElbowX()) / 2, //
            (getRightHandY() + getRightElbowY()) / 2);//
      }

      copyBody(aimBody);
      if (mSubPhase == 1) {
        // The release pose puts point 8 3 to the right of point 7 and 9 higher.
        mBody[0][8] = mBody[0][7] + 3;
        mBody[1][8] = mBody[1][8] - 9;
      }
      // Point 3 collapses onto point 5. Points 2, 7 and 8 then rotate about point 5 at their
      // original distance. Point 2 points along axAngle, and points 7 and 8 take their own angle
      // plus axAngle plus π. Facing right mirrors each angle as π minus it.
      mBody[0][3] = mBody[0][5];
      mBody[1][3] = mBody[1][5];
      double angle = axAngle;
      double aim = angle //
          + MathUtil.getAngle(mBody[0][5], mBody[1][5], mBody[0][7], mBody[1][7]) //
          + Math.PI;
      double rad2 = angle //
          + MathUtil.getAngle(mBody[0][5], mBody[1][5], mBody[0][8], mBody[1][8]) //
          + Math.PI;
      if (mIsDirRight) {
        aim = Math.PI - aim;
        rad2 = Math.PI - rad2;
        angle = Math.PI - angle;
      }

      double len = MathUtil.getDistance(mBody[0][5], mBody[1][5], mBody[0][2], mBody[1][2]);
      mBody[0][2] = mBody[0][5] + MathUtil2.round(MathUtil.cos(angle) * len);
      mBody[1][2] = mBody[1][5] + MathUtil2.round(len * MathUtil.sin(angle));
      len = MathUtil.getDistance(mBody[0][5], mBody[1][5], mBody[0][7], mBody[1][7]);
      mBody[0][7] = mBody[0][5] + MathUtil2.round(MathUtil.cos(aim) * len);
      mBody[1][7] = mBody[1][5] + MathUtil2.round(len * MathUtil.sin(aim));
      len = MathUtil.getDistance(mBody[0][5], mBody[1][5], mBody[0][8], mBody[1][8]);
      mBody[0][8] = mBody[0][5] + MathUtil2.round(MathUtil.cos(rad2) * len);
      mBody[1][8] = mBody[1][5] + MathUtil2.round(len * MathUtil.sin(rad2));
      return;
    }
    else if (phase == 4) {
      animateBody(swingBody, mCount, 8);
      // The walk left stops 100 short of axStopX and switches to aiming the bow.
      if (mX <= axStopX - 100) {
        setX(axStopX - 100);
        mSpeedX = 0;
        setPhase(3);
        return;
      }
      return;
    }
    else {
      return;
    }

    // Reached from phase 0 after a full raise or from phase 1 at the stop point; with no swings
    // left, the figure falls.
    if (axCooldown == 0) {
      setPhase(2);
    }
  }

  @Override
  protected void burst(Graphics g) {
    myPaint(g);
  }

  @Override
  protected void paintFace(Graphics g, int[] x, int[] y, double scale) {
    int phase = mPhase;
    if (phase == 2) {
      // The fallen face is a 310-degree arc of radius 5 times scale around point 6, starting at 60
      // degrees.
      int color = 60;
      int r = MathUtil2.round(5 * scale);
      int fx = x[6] - r;
      int fy = y[6] - r;
      g.fillArc(fx, fy, r * 2, r * 2, color, 310);
    }
    else {
      super.paintFace(g, x, y, scale);
    }
  }

  @Override
  protected void deadAction() {
    copyBody(fallBody);
  }

  private Enemy2 enemy;
  private StageContext game;
  /**
   * Cleared when the ax is thrown and set again on entering phase 0; it gates drawing of the ax.
   */
  private boolean axHeld;
  private int axCooldown;
  private int axStopX;
  /**
   * Counts frames since the current raise began; phase 1 and the lowering subphase reset it.
   */
  private int phaseTimer;
  private Color axColor;
  private ImageResource axImage;
  private double axAngle;
  private ProjectileBullet axBullet;

  /**
   * A pose is two rows of 11 body points, x then y. The walk cycle's last frame repeats its first.
   */
  private int swingBody[][][] =
        {
          { { -8, -6, -14, -10, 0, -1, -2, 9, 17, 2, 12 },
              { 20, 11, -7, 2, 3, -8, -12, -6, 2, 12, 20 } },
          { { 0, -1, 1, 1, 0, -1, -1, -1, -2, -1, -1 },
              { 20, 11, 9, 1, 1, -10, -14, 0, 9, 13, 20 } },
          { { 12, 2, 17, 9, 0, -1, -2, -10, -14, -6, -8 },
              { 20, 12, 2, -6, 3, -8, -12, 2, -7, 11, 20 } },
          { { -1, -1, -2, -1, 0, -1, -1, 1, 1, -1, 0 },
              { 20, 13, 9, 0, 1, -10, -14, 1, 9, 11, 20 } },
          { { -8, -6, -14, -10, 0, -1, -2, 9, 17, 2, 12 },
              { 20, 11, -7, 2, 3, -8, -12, -6, 2, 12, 20 } } };

  private int raiseBody[][][] =
        {
          { { -7, -10, -28, -9, -2, -9, -11, -20, -28, -2, 12 },
              { 20, 12, -7, -5, 8, -5, -5, -4, -7, 15, 20 } },
          { { -7, -8, 0, -2, -2, -3, -4, -2, 0, 0, 12 },
              { 20, 12, -23, -17, 6, -6, -8, -17, -23, 14, 20 } },
          { { -7, -6, 24, 11, 0, 3, 6, 9, 22, 1, 12 },
              { 20, 12, -12, -20, 4, -8, -10, -20, -12, 13, 20 } } };
  private int lowerBody[][] =
        { { -7, -10, -25, -9, -2, -11, -12, -20, -25, -2, 12 },
            { 20, 12, 10, -1, 8, -1, 0, 6, 10, 15, 20 } };
  private int fallBody[][] =
        { { -7, -8, 25, 19, 1, 4, 8, 14, 20, 2, 12 },
            { 20, 8, -27, -18, 4, -9, -12, -23, -28, 12, 20 } };
  private int aimBody[][] =
        { { -5, -3, -17, -1, 0, -1, -1, 12, 4, 1, 5 },
            { 20, 11, -7, -7, 4, -7, -11, -5, -7, 11, 20 } };
}
