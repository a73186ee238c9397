/*
 * Adds difficulty-dependent fuel pickups to the Mine43 behaviour. The constructor reads the
 * difficulty from the GameManager singleton and picks how many zero-energy hits earn fuel. hitWeak
 * then adds fuel, a HUD effect and a sound before always delegating to the parent.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage58;

import effect.HudEffect;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.BossBird;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.Mine43;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;

public class Mine58 extends Mine43
{
  private int hitTick = 0;
  /**
   * Stays 20 for any difficulty other than 0 and 2.
   */
  private int gasInterval = 20;

  public Mine58()
  {
    super();
    switch(((StageContext)GameManager.getInstance()).getDifficulty())
    {
      case 0:
        gasInterval = 50;
        break;

      case 2:
        gasInterval = 10;
        break;
    }
  }

  @Override
  public int getBladeStockMax()
  {
    // Blade stock limit is 100 on difficulty 0, 5 on difficulty 2 and 16 otherwise; this reads
    // mDifficulty, not the StageContext value used in the constructor.
    return mDifficulty == 0 ? 100 : mDifficulty == 2 ? 5 : 16;
  }

  @Override
  public void hitWeak(GameObject target, boolean isLeft)
  {
    //HPが0の場合は燃料入手
    boolean isGet = false;
    // Only hits that leave the target at zero energy count; an Enemy owned by a BossBird pays at
    // once, others count toward gasInterval.
    if (target.getEnergy() == 0)
    {
      if (target instanceof Enemy)
      {
        if (((Enemy)target).getOwner() instanceof BossBird)
        {
          isGet = true;
        }
      }
      if (!isGet)
      {
        hitTick++;
        // With gasInterval 10, the 10th, 20th, 30th counted hit gives fuel, unless the gauge is
        // already full.
        if (hitTick % gasInterval == 0 && mEnergy < mMaxEnergy)
        {
          isGet = true;
        }
      }
    }
    if (isGet)
    {
      mEnergy++;
      mManager.addEffect(new HudEffect(mManager.getBaseDrawWidth() - 5 - mMaxEnergy * 15 / 2, 28, true));
      mManager.playSound("get_gas");
    }
    super.hitWeak(target, isLeft);
  }

}
