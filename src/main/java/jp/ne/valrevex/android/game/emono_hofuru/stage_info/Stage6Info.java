/*
 * Builds one stage from a fixed layout and then keeps feeding it enemies. setupStage runs once: it
 * adds ground blocks, two walls at the ends of blockRange, and fifteen starting enemies.
 * updateStage is then driven by the tick count pTime. Every 400 ticks it adds a wave of enemies
 * made by createEnemy, and every 1600 ticks it adds a supplier. createEnemy picks one of three
 * enemy types at random and places it high above the ground.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;
import terrain.Wall2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Supplier;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

public class Stage6Info extends StageInfo
{
    private final int kyojinLimit = 50;

    /**
     * Rolls 0..11 to pick the type. Rolls 0-4 (5 in 12) give a DivingEnemy, 5-8 (4 in 12) give a
     * FlyingEnemy2, and 9-11 (3 in 12) give a FlyingEnemy. The y value falls between -3700 and
     * -4499.
     */
    private final Enemy2 createEnemy(int pX,int frameCount)
    {
        RandomSource r = GameManager.getRandom();

        int y = -3700 - r.nextInt(800);

        int n = r.nextInt(12);
        if(n < 5)
        {
            int frn = r.nextInt(2) == 0 ? -1 : 1;
            // The speed has a random sign and grows by one every 2000 frames: frameCount 4000
            // gives 8 + 2 = 10, so the speed is -10 or 10.
            return new DivingEnemy(pX, y, frn * (8 + frameCount / 2000));
        }
        if(n < 9)
        {
            return new FlyingEnemy2(pX,y);
        }
        return new FlyingEnemy(pX, y, r.nextInt(2) == 0);
    }

    public Stage6Info()
    {
        stageType = 1;
        gravity = -1800;
        blockRange = new int[]{-10100, 10100};
        stageTitle = "stage" + (GameManager.getPlayData().getStage() + 1);
        clearKey = "Cleared";
        message = game.getStageText(0);
        hasFlyEnemies = true;
        hasHeidan = true;
        clearCount = 1;
    }

    @Override
    public void setupStage(ObjectList pGround, ObjectList pWall, StageContext pContext)
    {
        //ブロックを追加
        pGround.add(new Block2(7900, 10000, 8));
        pGround.add(new Block2(6100, 7900, 5));
        pGround.add(new Block2(2000, 3500, 3));
        pGround.add(new Block2(800, 2000, 6));
        pGround.add(new Block2(-3000, -900, 4));
        pGround.add(new Block2(-6100, -4600, 5));
        pGround.add(new Block2(-8200, -6100, 4));
        pGround.add(new Block2(-10000, -8200, 7));
        pGround.add(new Wall2(blockRange[0] - 100, 0, 200, 2400));
        pGround.add(new Wall2(blockRange[1] - 100, 0, 200, 2400));

        // Integer division runs before rounding: 20200 / 16 = 1262. The fifteen enemies therefore
        // sit at -8838, -7576 and so on up to 8830, all between the walls.
        int w = MathUtil2.round((blockRange[1] - blockRange[0]) / 16);
        for(int i = 0; i < 15; i++)
        {
            pContext.addEnemy(createEnemy(blockRange[0] + ((1 + i) * w), 0));
        }
    }

    @Override
    public int getAttackCode(int pAttackMode,int extNum)
    {
        // Modes below 15 give code 0, modes 15 to 29 give code 1, and modes of 30 or more give
        // code 10.
        if(pAttackMode < 15) return 0;
        else if(30 <= pAttackMode) return 10;
        return 1;
    }

	@Override
	protected void updateStage(int pTime)
	{
		if(1000 < pTime)
		{
		    //敵を追加
		    if(pTime % 400 == 0)
		    {
			    RandomSource r = GameManager.getRandom();

		        int frn = r.nextInt(5) + 1;
		        // Caps each wave so the getKyojinNum count stays at 49 or below. With 47 present
		        // and a roll of 5, only 2 are added. At 49 or more, frn is zero or less and no
		        // wave spawns.
		        if(49 - game.getKyojinNum() < frn)
		        {
		            frn = 49 - game.getKyojinNum();
		        }
                if(0 < frn)
                {
                    // (20200 - 2000) / 200 gives 91 slots, 200 apart, with 1000 left free at each
                    // end. The whole wave also shares one shift of 0..159, so x runs from -9100 to
                    // 9059.
                    int w = MathUtil2.round((blockRange[1]- blockRange[0] - 2000) / 200);
                    int w2 = r.nextInt(160);
                    for(int i = 0; i < frn; i++)
                    {
                        game.addEnemy(createEnemy(blockRange[0] + 1000 + w2 + (r.nextInt(w) * 200),pTime));
                    }
                    game.playSound("appear");
                }
		    }

		    //supplierを追加
		    if((pTime - 200) % 1600 == 0)
		    {
                RandomSource r = GameManager.getRandom();
		        // Fires at pTime 1800, 3400, 5000 and so on; pTime 200 is already ruled out by the
		        // 1000 check. The supplier starts at one end of blockRange, chosen at random.
		        int x = 0 == r.nextInt(2) ? blockRange[0] : blockRange[1];
                Supplier s = new Supplier(x, -2000, 0);
                // The pickup hook and the sound run only if the game accepts the supplier.
                if(game.addEnemy(s))
                {
                    onItemPickup(s);
                    game.playSound("supplier");
                }
		    }
		}
	}
}
