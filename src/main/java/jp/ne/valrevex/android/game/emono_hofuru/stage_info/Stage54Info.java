/*
 * Lays out a long leftward run. setup places fixed waves of divers, flyers, riders and dashers
 * between x -2800 and -17600, a Core boss at -23000, five Block2 objects, and a row of Block1
 * blocks from -10200 past -25000 that the boss receives. update adds one more trio of divers the
 * first time the player goes left of x -8500. getAttackCode maps the point value to a code by
 * thresholds.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block1;
import block.Block2;

import corps.Core;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage54Info extends StageInfo
{
  /**
   * The Block1 row handed to the boss.
   */
  private ObjectList enemies;
  private Core finalBoss;
  /**
   * Set once the extra divers have spawned, so they appear only once.
   */
  private boolean started;
  public Stage54Info()
  {
  	stageType = 1;
  	gasLineY = -340;
  	gravity = -800;
  	// The lower bound of -25000 ends the Block1 row built in setup.
  	blockRange = new int[]{-25000, 200};
  	clearCount = 1;
  	hasBoss = true;
    hasSpeedBoost = true;
  	stageTitle = "armor";
  	message = game.getMessage(0);
  }
  
  @Override
  public int getAttackCode(int point, int ceiling)
  {
  	// 0 gives 0, 48 and up give 11, 44 to 47 give 10 (45 gives 10), and everything else, negatives
  	// included, gives 1.
  	if(point == 0)
  	{
      return 0;
  	}
    int x = 48;
    if(x <= point)
    {
      return 11;
    }
    int x2 = 44;
    if(x2 <= point)
    {
      return 10;
    }
    return 1;//全体攻撃
  }

	@Override
	protected void update(int frameCount)
	{
		if(started == true)
		{
			return;
		}
		else
		{
			// Triggers once the player is left of x -8500. The trio spawns at half the draw width
			// plus -8400, -8500 and -8600, at y -800, with -11 as the third argument instead of
			// setup's 8.0.
			if(game.getMine().getX() < -8500)
			{
				int cx = game.getDrawWidth() / 2;
				game.addCharacter(new DivingEnemy(cx - 8400, -800, -11, 2.0, true));
				game.addCharacter(new DivingEnemy(cx - 8500, -800, -11, 2.0, true));
				game.addCharacter(new DivingEnemy(cx - 8600, -800, -11, 2.0, true));
				started = true;
			}
		}
	}
  @Override
	public void setup(ObjectList stageObjects, ObjectList pobjects, StageContext context)
	{
  	{
  		//入口
  		int diver = -2800;
  		// Entrance: two divers at -2800 and -2900, then three from -4800 to -4900.
  		context.addCharacter(new DivingEnemy(diver, 0, 8.0, 1.0, true));
  		context.addCharacter(new DivingEnemy(diver - 100, 0, 8.0, 1.0, true));
  		diver = -4800;
  		context.addCharacter(new DivingEnemy(diver, 0, 8.0, 1.0, true));
  		context.addCharacter(new DivingEnemy(diver - 50, 0, 8.0, 1.0, true));
  		context.addCharacter(new DivingEnemy(diver - 100, 0, 8.0, 1.0, true));

  		// Three flyers 100 apart from -6500, at y -300.
  		FlyingEnemy2 flyer = new FlyingEnemy2(-6500, -300, 1.0, true);
  		context.addCharacter(flyer);
  		flyer = new FlyingEnemy2(-6600, -300, 1.0, true);
  		context.addCharacter(flyer);
  		flyer = new FlyingEnemy2(-6700, -300, 1.0, true);
  		context.addCharacter(flyer);

  		//ライダーの通路
  		Rider r = new Rider(-8100, 0, 7.0, 1.0, true);
  		context.addCharacter(r);
  		r = new Rider(-8150, 0, 7.0, 0.8, true);
  		context.addCharacter(r);
  		r = new Rider(-8200, 0, 7.0, 0.6, true);
  		context.addCharacter(r);
  		diver = -8500;
      DivingEnemy de = new DivingEnemy(diver, -1900, 8.0, 1.0, true);
      context.addCharacter(de);
  		de = new DivingEnemy(diver - 100, -1950, 8.0, 1.0, true);
      context.addCharacter(de);
  		de = new DivingEnemy(diver - 200, -2000, 8.0, 1.0, true);
      context.addCharacter(de);

      {
	  		// Twelve divers 100 apart from -11500, with scales swinging from 1.2 down to 0.8 and
	  		// back up. They are followed by twelve riders stepping 50 left and 50 in y from
	  		// (-12000, -1900), with scales cycling 1.0, 0.8, 0.6, 0.8.
	  		diver = -11500;
        de = new DivingEnemy(diver, 0, 8.0, 1.2, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 100, 0, 8.0, 1.1, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 200, 0, 8.0, 1.0, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 300, 0, 8.0, 0.9, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 400, 0, 8.0, 0.8, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 500, 0, 8.0, 0.9, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 600, 0, 8.0, 1.0, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 700, 0, 8.0, 1.1, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 800, 0, 8.0, 1.2, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 900, 0, 8.0, 1.1, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 1000, 0, 8.0, 1.0, true);
        context.addCharacter(de);
	  		de = new DivingEnemy(diver - 1100, 0, 8.0, 0.9, true);
        context.addCharacter(de);
	  		r = new Rider(-12000, -1900, 7.0, 1.0, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12050, -1950, 7.0, 0.8, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12100, -2000, 7.0, 0.6, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12150, -2050, 7.0, 0.8, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12200, -2100, 7.0, 1.0, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12250, -2150, 7.0, 0.8, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12300, -2200, 7.0, 0.6, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12350, -2250, 7.0, 0.8, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12400, -2300, 7.0, 1.0, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12450, -2350, 7.0, 0.8, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12500, -2400, 7.0, 0.6, true);
	  		context.addCharacter(r);
	  		r = new Rider(-12550, -2450, 7.0, 0.8, true);
	  		context.addCharacter(r);

      }

      {
      	// Three scale-5.0 divers 200 apart from -14000, then three dashers at -17200, -17400 and
      	// -17600.
      	diver = -14000;
        DivingEnemy e = new DivingEnemy(diver, 0, 7.0, 5.0, true);
        context.addCharacter(e);
	  		e = new DivingEnemy(diver - 200, 0, 7.0, 5.0, true);
        context.addCharacter(e);
	  		e = new DivingEnemy(diver - 400, 0, 7.0, 5.0, true);
        context.addCharacter(e);

	  		DashEnemy e2 = new DashEnemy(diver - 3200, 0, 7.0, 3.0, true, true);
	  		context.addCharacter(e2);
	  		e2 = new DashEnemy(diver - 3400, 0, 7.0, 3.0, true, true);
	  		context.addCharacter(e2);
	  		e2 = new DashEnemy(diver - 3600, 0, 7.0, 3.0, true, true);
	  		context.addCharacter(e2);
      }
  		// The boss at -23000 sits within the Block1 row that it is given below.
  		finalBoss = new Core(-23000, -10, false);
  		context.addCharacter(finalBoss);
  	}

		//ブロックを召喚
  	{
  		// These five Block2 objects go straight into stageObjects, unlike the Block1 row, which
  		// goes through game.addStageObject.
  		Block2 b2 = new Block2(-900, 600, 3);
	  	stageObjects.add(b2);

  		b2 = new Block2(-1500, -900, 1);
	  	stageObjects.add(b2);

  		b2 = new Block2(-4500, -3900, 2);
	  	stageObjects.add(b2);

  		b2 = new Block2(-7200, -6000, 4);
	  	stageObjects.add(b2);

  		b2 = new Block2(-10200, -9300, 5);
	  	stageObjects.add(b2);
  	}
    
    enemies = new ObjectList();
    {
      double w = Math.PI;
	    // Block sizes come from successive values of w, starting at pi, and are clamped to 1..3.
	    // Each block sits size*300 further left, starting from -10200 and stopping once lastX is
	    // at or below blockRange[0], so the last block can overshoot by up to 900.
	    int lastX = -10200;
	    while(blockRange[0] < lastX)
	    {
		    int n = MathUtil2.toInt(w);
		  	w = (w - n) * 10.0;
		  	if(w == 0.0)
		  	{
		  		w = Math.PI;
		  	}
		    //サイズは1～3に制限
		    int size;
		  	if(n < 1)
		  	{
		  		size = 1;
		  	}
        else if(3 < n)
        {
        	size = 3;
        }
        else
        {
        	size = n;
        }
		    int diff = size * 300;
		    lastX -= diff;
		    // n / 3 is integer division, so n of 0-2 gives 2, 3-5 gives 3, 6-8 gives 4 and 9 gives
		    // 5.
		    int score = MathUtil2.toInt(n / 3) + 2;
		  	Block1 b1 = new Block1(lastX, size, score);
	  		b1.setScore(0);
	  		b1.setFixed(true);
	  		b1.setSolid(true);
	  		enemies.add(b1);
	  		game.addStageObject(b1);
	    }
    }
    // The boss is created above, so it exists before it takes the finished row.
    finalBoss.setBlocks(enemies);
    
    setupModeIcons(3, 3);
	}

}
