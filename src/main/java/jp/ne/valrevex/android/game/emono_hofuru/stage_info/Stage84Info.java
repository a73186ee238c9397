/*
 * Runs a stage in which touches steer the mine left or right, shoot Target objects, or, through
 * the bomb button, launch a Bullet while the gas counter allows it. On frame 1, updateStage places
 * one, two or four enemies by difficulty. From frame 200 it spawns Targets just outside the left
 * or right edge at spawnY, on a schedule that tightens over time on difficulties 1 and 2. Bombs
 * are earned as a counter read from the stage context crosses steps set by gasStep, and
 * adjustDrawY prints the remaining count beside the button. The stage reports cleared once the
 * mine is dead.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage84.Bullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage84.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage84.Mine84;
import jp.ne.valrevex.android.game.emono_hofuru.stage84.Target;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

public class Stage84Info extends StageInfo {
	
	/**
	 * Counter value from the previous update, used to spot when the counter crosses a step.
	 */
	private int lastCounter;
	private int gasStep;
	/**
	 * Bombs in hand; starts at 1, or 5 on difficulty 0.
	 */
	private int gasCount;
	private Mine84 mine;
	private Bullet bullet;
	private IconButton bombButton;
	private int spawnInterval;
	private int shootInterval;
	private int nextSpawnTick;
	/**
	 * Row where Targets appear, computed on frame 1 from the draw height; it also bounds the touch
	 * area that is ignored.
	 */
	private int spawnY;
	
	public Stage84Info()
	{
		super();
		clearCount = 8;
		stageType = 1;
		gasLineX = 0;
		unitKey = "unit_train";
		modeIds = new int[]{6, 1, 3};
		hasAttackMode = true;
		hasCeiling = false;
		hasHeidan = true;
		stageTitle = "stage59";
	}

	@Override
	public int  getAttackCode(int dx, int dy)
	{
		// Example: a dx of 40 gives 11, 20 gives 10 and 10 gives 1.
		if(30 <= dx)
		{
			return 11;
		}
		if(15 <= dx)
		{
			return 10;
		}
		return 1;
	}
	
	@Override
	public double  getZero()
	{
		return 0;
	}
	
	@Override
	public double  getZero2()
	{
		return 0;
	}
	
	@Override
	public boolean tryChangeAttackMode(int dx, int dy, int x, int y
			, boolean modeButtonPressed, boolean modeLongButtonPressed, boolean isOnUI)
	{
		// The bomb button takes priority over targets and movement, and it needs the mine to have
		// energy left.
		if(bombButton.J(dx, dy) && mine.getEnergy() > 0)
		{
			gasCount --;
			// Replaces the previous bullet reference, which updateStage checks before allowing the
			// next bomb.
			bullet = new Bullet(0, mine.getY(), spawnY);
			mine.setBullet(bullet);
			game.b0("appear");
			return true;
		}
		if(game.d3(x, y) instanceof Target)
		{
			mine.shoot(x, y);
		}
		else
		{
			// touches near the top of the screen do not move the train
			if(y <= spawnY + 100)
			{
				// Touches within 100 below the spawn row are consumed without steering.
				return true;
			}
			// A touch exactly at the mine's x leaves its direction unchanged.
			if(x < mine.getX())
			{
				mine.setMove(false);
			}
			else if(mine.getX() < x)
			{
				mine.setMove(true);
			}
		}
		return true;
	}
	
	@Override
	public boolean isStageCleared(int dx, int dy)
	{
		return mine.isDead();
	}

	@Override
	public int adjustDrawY(Graphics g, int drawY)
	{
		// Before init there is no button, so the label is skipped; drawY is always returned
		// unchanged.
		if(bombButton == null)
		{
			return drawY;
		}
		// For example, it reads "x 3" when three bombs are left.
		String gasCountStr = "x " + gasCount;
		g.Q(new Font(20));
		g.t(gasCountStr, bombButton.g() +  bombButton.f() - g.V(gasCountStr) - 3
				, bombButton.h() +  bombButton.d() +16, Color.LTGRAY, Color.BLACK);
		return drawY;
	}
	
	@Override
	protected void updateStage(int teki) {
		if(frameCount == 1)
		{
			// Example: a draw height of 800 gives half 400, so spawnY is -170 and the enemies
			// stand at y -80.
			int height = game.getDrawHeight()/2;
			spawnY = -height + 230;
			int y = -height + 320;
			int[] x ;
			if(difficulty == 0)
			{
				x = new int[]{0};
			}
			else if(difficulty == 2)
			{
				x = new int[]{333, 666, -666, -333};
			}
			else
			{
				x = new int[]{500, -500};
			}
			for(int i = x.length -1; 0 <= i; i --)
			{
				Enemy e = new Enemy(x[i],y);
				game.L0(e);
			}
		}
		// Fires only on exact equality, with the next tick pushed at least spawnInterval frames
		// ahead.
		if(frameCount == nextSpawnTick)
		{
			RandomSource random = GameManager.h();
			nextSpawnTick = frameCount + spawnInterval + random.a(shootInterval);
			int width = game.getDrawWidth();
			// The x sits 100 past half the draw width on a randomly chosen side; a width of 800
			// gives +500 or -500.
			Target target = new Target((random.a(2) == 0? 1: -1) * (width/2 + 100), spawnY);
			game.L0(target);
		}
		// Difficulty 0 never changes the intervals, which stay at 140.
		if(difficulty == 1)
		{
			if(1000 <= frameCount)
			{
				if(0 == frameCount % 400)
				{
					// Shrinks by one at each step but never drops below 20; shootInterval has a
					// floor of 30.
					spawnInterval --;
					if(spawnInterval < 20)
					{
						spawnInterval = 20;
					}
				}
				
				if(0 == frameCount % 600)
				{
					shootInterval --;
					if(shootInterval < 30)
					{
						shootInterval = 30;
					}
				}
			}
		}
		else if(difficulty == 2)
		{
			if(500 <= frameCount)
			{
				if(0 == frameCount % 300)
				{
					spawnInterval --;
					if(spawnInterval < 20)
					{
						spawnInterval = 20;
					}
				}
				
				if(0 == frameCount % 400)
				{
					shootInterval --;
					if(shootInterval < 30)
					{
						shootInterval = 30;
					}
				}
			}
		}
		// a bomb is gained each time the counter passes another step
		int gasU = MathUtil2.a(lastCounter / 10);
		StageContext gamei = game;
		int counter = gamei.M2(gamei.getStage());
		int gasC = MathUtil2.a(counter/10);
		// Compares this update's value with the previous one, so a bomb can only be awarded on the
		// update where the value changes.
		if(gasU != gasC )
		{
			if(0 == gasC % MathUtil2.a(gasStep/10))
			{
				gasCount ++;
				game.b0("get_gas");
			}
		}
		// Stored every update so the next comparison is always against the previous frame.
		lastCounter = counter;
		
		// True only while bombs remain and no bullet is alive.
		bombButton.u(0 < gasCount &&(bullet == null || bullet.isDead()));
	}

	@Override
	public void updateModeIconsPosition()
	{
		if(bombButton != null)
		{
			bombButton.A(game.getBaseDrawWidth() - bombButton.f() - 5, 5);
		}
	}
	
	@Override
	public void init(ObjectList bgBlocks, ObjectList upperBlocks, StageContext c)
	{
		mine = (Mine84)c.getMine();
		speed = 0.4;
		gasLineY = 400;
		spawnInterval = 140;
		shootInterval = 140;
		mine.setY(400);
		// The first Target spawns on frame 200; later ones follow the interval fields set above.
		nextSpawnTick = 200;
		gasCount = 1;
		gasStep = 30;
		if(difficulty == 0)
		{
			gasCount = 5;
			// Difficulty 0 starts with more bombs and a smaller step between awards.
			gasStep = 20;
		}
		bombButton = new IconButton(new ImageResource("bomb_icon.png").j(72, 72));
		bombButton.x(true);
		addObject(bombButton);
		
	}
	

}
