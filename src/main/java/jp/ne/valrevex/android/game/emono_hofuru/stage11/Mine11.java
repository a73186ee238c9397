/*
 * Mine10 variant whose guard is switched by callers rather than automatically: guard(true) stops
 * movement and drops the target, and while guarding, damage passes through, automatic attacks stop
 * and an ice image is painted over the body.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage11;

import jp.ne.valrevex.android.game.emono_hofuru.stage10.Mine10;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Mine11 extends Mine10 {

  private boolean guarding;
  
  public Mine11() {
    mIsAutoGuard = false;
    mThunderImage.setSize(mThunderImage.getWidth() * 2, mThunderImage.getHeight() * 2);
  }
  
  public void guard(boolean isGuard) {
    // Guard cannot start in phase 5, but releasing it is still allowed there.
    if (isGuard && (mPhase == 5)) return;
    if (!guarding && isGuard) {
      mSpeedX = 0;
      mSpeedY = 0;
      mTarget = null;
      GameManager.getInstance().playSound("freeze");
    }
    guarding = isGuard;
    mIsThroughDamage = isGuard;
  }

  @Override
  protected boolean isAutoAttack() {
    return !isGuarding();
  }

  @Override
  public boolean isGuarding() {
    return guarding;
  }
  
  @Override
  protected void myPaint(Graphics g) {
    super.myPaint(g);
    if (guarding) {
      g.drawImage(mIceImage, mDrawX, mDrawY);
    }
  }
}
