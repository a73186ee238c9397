/*
 * Mine10 variant that fires a wire at a target object: setWireBullet deals 1 damage, builds a Wire
 * at the target's position with the angle from this object to it, and registers it as a bullet.
 * Each myMove tick then moves the wire's start to the right hand until the wire reports finished,
 * when record flags are updated and the wire is dropped. While a wire exists, a line is painted
 * from the hand to its end and the stance uses wireBody.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage14;

import jp.ne.valrevex.android.game.emono_hofuru.stage10.Mine10;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine14 extends Mine10 {
  
  private final Color wireBox = new Color(150, 40, 0);
  private final int [][] wireBody = {
      {3, -2,-9,2,0, 0, 0, 4,5, -1, -3},
      {20, 10,-4,1,4, -8, -15,0, 8, 10, 20}
  };

  private Wire wire;
  

  public Mine14() {
    mThunderImage.setSize(mThunderImage.getWidth() * 2, mThunderImage.getHeight() * 2);
  }
  
  @Override
  protected void deadAction() {
    super.deadAction();
    if (wire != null) {
      wire.release();
    }
  }

  @Override
  protected void myPaint(Graphics g) {
    super.myPaint(g);
    if (wire != null) {
      g.setColor(wireBox);
      g.drawLine(MathUtil2.toInt(getRightHandX()), MathUtil2.toInt(getRightHandY()),
          wire.getEndX(), wire.getEndY(), 6.0);
    }
  }

  @Override
  protected void setStandBody() {
    copyBody(wire == null ? mKamaeBody : wireBody);
  }

  public void setWireBullet(GameObject target) {
    // No wire is fired at zero energy, and any previous wire is released before it is replaced.
    if (mEnergy == 0) return;
    if (wire != null) {
      wire.release();
    }
    target.damaged(1, this);
    wire = new Wire(target.getX(), target.getY(),
        getRad(mX, mY, target.getX(), target.getY()));
    setBullet(wire);
    GameManager.getInstance().playSound("pikin");
    GameManager.getRecord().resetFlag("limited");

    GameManager.getRecord().resetFlag("stage10");
    GameManager.getRecord().setFlag("limited", true);
  }
  
  @Override
  protected void myMove() {
    super.myMove();
    if (wire != null) {
      if (wire.isFinished()) {
        GameManager.getRecord().resetFlag("limited");
        // stage10 is set only if this object still has energy when the wire finishes.
        if (mEnergy != 0) {
          GameManager.getRecord().setFlag("stage10", true);
        }
        wire = null;
      } else {
        wire.setXY(getRightHandX(), getRightHandY());
      }
    }
  }
  
}
