/*
 * Sets up a cart stage in which the mine object travels toward negative x along a course laid out
 * by init, from about x 0 to past -30000. Init places background blocks, a fixed list of enemies
 * by position, a track and a pair of stop/go widgets. Before the mine reaches stopX, touches
 * either toggle its brake mode or pass it the nearest live enemy under the finger. updateStage
 * leaves phase 0 when the mine reaches stopX or its energy hits zero; after that, phase counts up
 * once per update, and the stage reports cleared after 30 more updates.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.AimTarget;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage82.Crusher;
import jp.ne.valrevex.android.game.emono_hofuru.stage83.CartTrack;
import jp.ne.valrevex.android.game.emono_hofuru.stage83.Mine83;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Widget;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.Decoration;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import scenery.Block;

public class Stage83Info extends StageInfo {
	
	/**
	 * Created in init at stopX + 3000, the same x that every type-0 enemy receives.
	 */
	private CartTrack track;
	
	/**
	 * X at or below which the mine counts as arrived; it must be set before any spawnEnemy call,
	 * because type-0 spawns read it.
	 */
	private int stopX;
	private Mine83 mine;
	
	private ObjectList enemies;
	private boolean reachedStop;
	/**
	 * 0 while travelling; any non-zero value counts up each update until isStageCleared sees more
	 * than 30.
	 */
	private int phase;
	private Widget stopButton;
	private Widget goButton;
	
	public Stage83Info()
	{
		super();
		stageType = 2;
		modeIds = new int[]{4, 1, 2};
		// Range of x used by the stage; its upper value 200 is also handed to each type-0 enemy.
		blockRange = new int[]{-30000,  200};
		gravity = -1000;
		minY = -700;
		gasLineY = -500;
		clearCount =1;
		hasBoss = true;
		message = game.G2(16);
		stageTitle = "cart";
	}
	
	/**
	 * Builds type 0 as a Boss2 and type 1 as a Crusher; any other type builds nothing but still
	 * raises timeLimit.
	 */
	private void spawnEnemy(int type, double x, double y, double vx, double vy)
	{
		// the vertical speed depends on the difficulty
		int dif = this.difficulty;
		// Example: a vy of 4 becomes 1.5 on difficulty 0, becomes 5 on difficulty 2 and stays 4
		// otherwise.
		if(dif == 0)
		{
			vy -= 2.5;
		}
		else if(dif == 2)
		{
			vy ++;
		}
		Actor e;
		if(type == 0)
		{
			Boss2 be = new Boss2(x, y, vy, vx);
			e = be;
			// The body and its weak point each start with 1000 energy.
			e.setEnergy(1000);
			be.getWeakPoint().setEnergy(1000);
			// With stopX at -27000 this passes -24000 and 200.
			be.A(stopX + 3000, blockRange[1]);
			game.L0(e);
		}
		else if(type == 1)
		{
			Crusher ce = new Crusher(x, y);
			e = ce;
			// Scaled by 1.5 while its max width and height are doubled.
			e.setScale(1.5);
			e.setMaxW(e.getMaxW() * 2);
			e.setMaxH(e.getMaxH() * 2);
			ce.o(true);
			game.L0(e);
		}
		// Counted once per call, so init's 59 spawns plus its own increment add 60 to timeLimit.
		timeLimit ++;
	}
	
	@Override
	public int  getAttackCode(int x, int y)
	{
		// Coordinates are ignored; the code depends only on whether the stop point has been
		// reached.
		if(reachedStop)
		{
			return 11;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int dx, int dy, int x, int y
			, boolean modeButtonPressed, boolean modeLongButtonPressed, boolean isOnUI)
	{
		// Once the stop is reached or the mine's energy is zero, touches are swallowed without
		// effect.
		if(!reachedStop && mine.getEnergy() != 0)
		{
			if(stopButton.J(dx, dy) || goButton.J(dx, dy) || isOnUI)
			{
				mine.toggleBrakeMode();
				boolean isBrake = mine.isBrakeMode();
				// The two widgets always receive opposite flags, so each brake state gives one
				// pairing.
				stopButton.x(isBrake);
				goButton.x(!isBrake);
				game.b0("set");
				return true;
			}
			// pick the nearest living enemy under the touched point
			GameObject target = null;
			double distMin = 0;
			// Walks the list from the end; because the comparison below is strict, ties keep the
			// enemy found first, which is the one with the higher index.
			for(int i = enemies.i()-1; i >= 0 ; i --)
			{
				GameObject go = (GameObject)enemies.e(i);
				if(go instanceof AimTarget)
				{
					continue;
				}
				if(go instanceof Decoration)
				{
					continue;
				}
				if(go.getEnergy() <= 0)
				{
					continue;
				}
				boolean hit;
				if(go instanceof Enemy)
				{
					// Enemy subclasses use their own hit test, called with a true flag; other
					// objects fall back to isHit.
					hit = ((Enemy)go).r(x, y , true);
				}
				else
				{
					hit = go.isHit(x, y);
				}
				if(hit)
				{
					double dis2 = go.getDistance2(x, y);
					if(target == null || dis2 < distMin)
					{
						target = go;
						distMin = dis2;
					}
				}
			}
			
			// Target stays null when nothing was hit, and the call is still made with that null.
			mine.setInput(x, y, target );
			return true;
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int dx, int dy)
	{
		// Phase becomes 1 on leaving phase 0, so this turns true on the 30th update after that.
		return 30 < phase;
	}

	@Override
	protected void updateStage(int teki) {
		if(phase == 0)
		{
			if(mine.getX() <= stopX)
			{
				// Checked against stopX = -27000, so the mine is expected to move toward
				// decreasing x.
				reachedStop = true;
				mine.getWeakPoint().setThroughAttack(true);
				// Only a positive speed is negated, so after this the x speed is zero or negative.
				if(0 < mine.getSpeedX())
				{
					mine.setSpeedX(- mine.getSpeedX());
				}
				phase = 1;
				GameManager.a().m();
				game.getTimer().h();
				game.b0("clap");
			}
			else if(mine.getEnergy() == 0)
			{
				// Running out of energy also starts the countdown to clear, but reachedStop stays
				// false.
				phase = 1;
			}
		}
		else
		{
			phase ++;
		}
	}

	@Override
	public void updateModeIconsPosition()
	{
		// Guards calls made before init has created the widgets.
		if(stopButton == null)
		{
			return;
		}
		int baseDrawHeight = game.getBaseDrawHeight();
		// Example: a base draw height of 480 and a d() of 64 give a y of 406, with x fixed at 5.
		stopButton.A(5, baseDrawHeight - 10 - stopButton.d());
		goButton.A(stopButton.g(), stopButton.h());
	}
	
	@Override
	public void init(ObjectList bgBlocks, ObjectList upperBlocks, StageContext c)
	{
		mine = (Mine83)c.getMine();
		enemies = c.getEnemies();
		// Assigned before the spawns below, which use stopX + 3000.
		stopX = -27000;
		bgBlocks.b(new Block(-1000, -100, 3));
		bgBlocks.b(new Block(-3400, -1000, 5));
		bgBlocks.b(new Block(-6400, -4000, 4));
		bgBlocks.b(new Block(-9400, -6400, 2));
		bgBlocks.b(new Block(-12600, -10800, 5));
		bgBlocks.b(new Block(-13800, -12600, 3));
		bgBlocks.b(new Block(-15300, -13800, 2));
		bgBlocks.b(new Block(-19600, -16600, 3));
		bgBlocks.b(new Block(-22000, -19600, 5));
		bgBlocks.b(new Block(-22900, -22000, 2));
		bgBlocks.b(new Block(-30900, -27900, 3));

		spawnEnemy(0,  -1600, 0, 1, 4);
		spawnEnemy(0,  -1800, 0, 0.8, 4);
		spawnEnemy(0,  -2000, 0, 1, 4);
		spawnEnemy(0,  -3600, 0, 0.8, 4);
		spawnEnemy(0,  -3900, 0, 1.1, 4);
		spawnEnemy(0,  -4400, 0, 1, 4);
		spawnEnemy(1,  -5900, -1300, 0, 0);
		spawnEnemy(1,  -6100, -1200, 0, 0);
		spawnEnemy(1,  -7200, -1300, 0, 0);
		spawnEnemy(1,  -7400, -1100, 0, 0);
		spawnEnemy(1,  -7700, -1200, 0, 0);
		spawnEnemy(0,  -9100, -300, 1, 4);
		spawnEnemy(0,  -9400, 0, 0.8, 4);
		spawnEnemy(0,  -9600, 0, 1, 4);
		spawnEnemy(0,  -9800, 0, 1.1, 4);
		spawnEnemy(1,  -9800, -1300, 0, 0);
		spawnEnemy(1,  -9900, -1200, 0, 0);
		spawnEnemy(1,  -10100, -1100, 0, 0);
		spawnEnemy(1,  -10200, -1050, 0, 0);
		spawnEnemy(1,  -10300, -1200, 0, 0);
		spawnEnemy(0,  -11500, -450, 1.1, 5);
		spawnEnemy(0,  -11700, 0, 0.9, 5);
		spawnEnemy(0,  -12000, 0, 1, 5);
		spawnEnemy(0,  -13000, 0, 1.1, 5);
		spawnEnemy(1,  -13400, -1200, 0, 0);
		spawnEnemy(0,  -13800, -350, 0.9, 5);
		spawnEnemy(1,  -14000, -1100, 0, 0);
		spawnEnemy(1,  -14000, -900, 0, 0);
		spawnEnemy(0,  -14200, 0, 1, 5.3);
		spawnEnemy(1,  -14400, -1300, 0, 0);
		spawnEnemy(1,  -14400, -1100, 0, 0);
		spawnEnemy(0,  -16000, 0, 0.8, 5.5);
		spawnEnemy(0,  -16300, 0, 1.1, 5.5);
		spawnEnemy(0,  -16650, 0, 0.9, 5.5);
		spawnEnemy(0,  -16900, 0, 1.3, 5.5);
		spawnEnemy(0,  -17200, 0, 1, 5.5);
		spawnEnemy(1, -19100, -1200, 0, 0);
		spawnEnemy(1, -19200, -1300, 0, 0);
		spawnEnemy(1, -19300, -1100, 0, 0);
		spawnEnemy(1, -19400, -1100, 0, 0);
		spawnEnemy(1, -19600, -1300, 0, 0);
		spawnEnemy(1, -20000, -1200, 0, 0);
		spawnEnemy(1, -20200, -1100, 0, 0);
		spawnEnemy(0,  -20300, -480, 1.1, 5.5);
		spawnEnemy(0,  -20500, 0, 1, 5.5);
		spawnEnemy(0,  -20700, 0, 1.3, 5.5);
		spawnEnemy(0,  -20900, -480, 1.1, 5.5);
		spawnEnemy(1, -22000, -1200, 0, 0);
		spawnEnemy(1, -22100, -1000, 0, 0);
		spawnEnemy(0, -22200, 0, 1, 5.5);
		spawnEnemy(1, -22400, -1300, 0, 0);
		spawnEnemy(1, -22500, -1200, 0, 0);
		spawnEnemy(0, -22600, 0, 1.2, 5.5);
		spawnEnemy(1, -22800, -900, 0, 0);
		spawnEnemy(1, -22900, -1000, 0, 0);
		spawnEnemy(0, -23000, 0, 1, 5.5);
		spawnEnemy(1, -23200, -1100, 0, 0);
		spawnEnemy(1, -23300, -1200, 0, 0);
		spawnEnemy(0, -23400, 0, 0.9, 5.5);
		
		track = new CartTrack(stopX + 3000, -700);
		c.L0(track);
		
		timeLimit ++;
		stopButton = new Widget(new ImageResource("cart_stop_icon.png"));
		goButton = new Widget(new ImageResource("cart_go_icon.png"));
		// This pairing matches what tryChangeAttackMode sets when brake mode is off.
		stopButton.x(false);
		goButton.x(true);
		addObject(stopButton);
		addObject(goButton);
	}

}
