/*
 * Grants fuel when weak-point hits land, then hands every hit to the Mine37 behaviour. Fuel is
 * counted only while mDamage is nonzero. An ownerless-energy kill of a BigEnemy's Enemy gives one
 * unit at once, and any other counted hit advances a counter that pays out on multiples of 40.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage55;

import effect.HudEffect;

import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.BigEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.Mine37;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine55 extends Mine37
{
  private int hitCount = 0;

  @Override
  public boolean canAvoid()
  {
    if (mState == 2) return false;
    if (mAvoidCount == 0) return false;
    return true;
  }

  @Override
  public void hitWeak(GameObject target, boolean isLeft)
  {
    boolean isGet = false;
    //燃料を入手できる条件
    if (mDamage != 0)
    {
      if (target instanceof Enemy)
      {
        if (((Enemy)target).getOwner() instanceof BigEnemy && target.getEnergy() == 0)
        {
          isGet = true;
        }
      }
      //40回ごとに入手
      if (!isGet)
      {
        hitCount++;
        // The counter rises even when the gauge is full, so a multiple of 40 reached then (say the
        // 80th hit) gives nothing and is not carried over.
        if (hitCount % 40 == 0 && mEnergy < mMaxEnergy)
        {
          isGet = true;
        }
      }
      if (isGet)
      {
        mEnergy++;
        // With a draw width of 480 and mMaxEnergy 10, the HUD effect is placed at x = 480 - 5 - 75
        // = 400, y = 28.
        mManager.addEffect(new HudEffect(mManager.getBaseDrawWidth() - 5 - mMaxEnergy * 15 / 2, 28, true));
        mManager.playSound("get_gas");
      }
    }
    super.hitWeak(target, isLeft);
  }
}
