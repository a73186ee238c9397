/*
 * Runs a timed defence stage. setup builds a Cannon from a ChargingEnemy's parts and gives it to
 * the player, taps aim the cannon at an enemy or a direction, and update spawns FortSpear units at
 * random intervals once startSeconds have passed. The timer is capped at startTime (300000 ms),
 * and the stage clears when that time is reached or the Cannon dies. The score gains one point per
 * elapsed second. Difficulty sets the start delay and spawn interval: easy shortens the interval
 * again at two and three minutes, while the other modes track live spawns to pace the clock.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import gate.Guard;
import gate.Turret;

import fort.FortSpear;
import fort.Cannon;
import fort.ChargingEnemy;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.GameTimer;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

public class Stage53Info extends StageInfo
{
  private boolean started;
  private ObjectList units;
  private Cannon mainBullet;
  private int nextSpawn;
  private int spawnStep;
  private int spawnMax;

  private int startSeconds;

  private boolean twoMinuteEvent;
  private boolean threeMinuteEvent;
  private boolean easyMode;
  public Stage53Info()
  {
  	stageTime = 3;
  	modeIds = new int[]{1,3,6};
  	unitKey = "unit_point";
    maxScale = 1.5;
    hasStageDrop = true;
    hasCeiling = false;
    hasAttackMode = true;
    hasHeidan = true;
    clearCount = 3;
    startTime = 300000L;
    clearKey = "Cleared";
  	stageTitle = "umanage";
  	message = game.getMessage(0);
  }
  
  @Override
  public int getAttackCode(int point, int ceiling)
  {
    // Points above 120 give code 10; 120 and below give 1.
    int x2 = 120;//攻撃範囲切り替え
    if(x2 < point)
    {
      return 10;
    }
    return 1;//全体攻撃
  }
	@Override
	public boolean tryChangeAttackMode(int sx, int sy, int dx, int dy, boolean drag, boolean press, boolean release)
	{
		// A tap on an enemy locks the cannon onto it; otherwise the cannon faces right when dx is
		// positive and left when it is not. The tap is always consumed.
		Enemy2 e = game.findEnemy(dx, dy);
		if(e == null)
		{
			mainBullet.setDirection(dx > 0);
		}
		else
		{
			mainBullet.setTarget(e);
		}
		return true;
	}

	@Override
	public boolean isStageCleared(int point, int ceiling)
	{
		return mainBullet.isDead() || startTime <= game.getTimer().getTime();
	}

	@Override
	public int adjustValue(int value)
	{
		//経過秒数を加える
    return value + MathUtil2.toInt(game.getTimer().getTime() / 1000L);
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int xx, int y) {
		
		g.setFont(new Font(24));
		g.setColor(Color.TEXT);
    int w = game.getBaseDrawWidth();
    int MARGIN = 10;
    int SHIFT = 104;
		String s = MathUtil2.toInt(game.getTimer().getTime() / 1000L) + " +";
    // Right-aligns the seconds text at y 60, leaving a 10-pixel margin, a 104-pixel shift and room
    // for the stage name.
    int dx = w - MARGIN - SHIFT - g.getStringWidth(s);
  	dx -= g.getStringWidth("" + game.getStageName(game.getStage()));
		g.drawString(s, dx, 60);
    if (game.isMessageVisible() && message != null)
    {
      g.setColor(Color.TEXT);
      g.setFont(new Font(18));
      g.drawString(message, w - g.getStringWidth(message) - MARGIN, y);
      y += 28;
    }

		return y;

	}
	@Override
	protected void update(int frameCount)
	{
		GameTimer timer = game.getTimer();
  	//制限時間を超えないようにする
  	if(startTime < timer.getTime())
		{
  		timer.setTime(startTime);
		}
  	long time = timer.getTime();
  	// Spawning begins after startSeconds, with the first spawn due at the current count.
  	if(started == false && (startSeconds * 1000) < time)
  	{
  		started = true;
    	nextSpawn = count;
  	}
  	if(twoMinuteEvent == false && 120000 < time)
  	{
    	twoMinuteEvent = true;
    	// On easy only, the 50..120 interval becomes 30..90 after two minutes and 20..70 after
    	// three.
    	if(easyMode)
    	{
        spawnStep -= 20;
        spawnMax -= 30;
    	}
  	}
  	if(threeMinuteEvent == false && 180000 < time)
  	{
    	threeMinuteEvent = true;
    	if(easyMode)
    	{
        spawnStep -= 10;
        spawnMax -= 20;
    	}
  	}
  	if(started)
  	{
    	// Outside easy and before three minutes, dead tracked units are pruned. With exactly one
    	// live unit (two after two minutes), count is wound back by one, which delays the next
    	// spawn.
    	if(easyMode == false && threeMinuteEvent == false && units.size() != 0)
    	{
      	int live = 0;
      	for(int i = units.size() - 1; i >= 0; i--)
      	{
      		Enemy2 f = (Enemy2)units.get(i);
      		if(f.getEnergy() == 0)
      		{
      			units.remove(i);
      		}
      		else
      		{
      			live++;
      		}
      	}
      	if(twoMinuteEvent && live == 2 || twoMinuteEvent == false && live == 1)
      	{
      		count--;//すこし時間を遅らせる
      	}

    	}
  		if(nextSpawn <= count)
  		{
        RandomSource rand = GameManager.getRandom();
  			int npc;
        if(easyMode)
        {
        	if(threeMinuteEvent)
        	{
        		npc = rand.nextInt(8);
        	}
        	else
        	{
        		npc = rand.nextInt(5);
        	}
        }
        else
        {
        	npc = rand.nextInt(3);
        }
  			// Values above 3 become 3, so on easy the higher draws all give type 3; other modes
  			// draw only from nextInt(3).
  			if(npc > 3)
  			{
  				npc = 3;
  			}
        FortSpear f = new FortSpear(npc, mainBullet, easyMode);
        if(easyMode == false)
        {
        	// Only non-easy spawns are tracked for the live count.
        	units.add(f);
        }
        game.addCharacter(f);

			  nextSpawn += rand.nextRange(spawnStep, spawnMax);
			  if(easyMode == false)
			  {
			  	// Moves count ahead by two, bringing the following spawn closer.
			  	count += 2;//すこし時間を進める
			  }
  		}
  	}
	}

  @Override
	public void setup(ObjectList stageObjects, ObjectList pobjects, StageContext context)
	{
    ActionGame player = (ActionGame)context.getMine();
    // Defaults are a 15 s start and 150..300 spawn gaps. Easy uses 10 s and 50..120; hard uses
    // 100..200.
    startSeconds = 15;
    spawnStep = 150;
    spawnMax = 300;
    if(difficulty == 0)
    {
    	easyMode = true;
      startSeconds = 10;
      spawnStep = 50;
      spawnMax = 120;
    }
    else if(difficulty == 2)
    {
      spawnStep = 100;
      spawnMax = 200;
    }

    units = new ObjectList();
    ChargingEnemy e = new ChargingEnemy(0, 0);
    context.addStageObject(e);
    // The cannon is built from the ChargingEnemy's base, mount and barrel, so that enemy must be
    // created first.
    mainBullet = new Cannon(0, 45, e.getBase(), e.getMount(), e.getBarrel());
    player.setBullet(mainBullet);
    //門番
    {
    	// Turret at x 140 with phase -1, and a Guard at x 164 tied to that turret.
    	Turret enemy1 = new Turret(120 + 20, 90);
    	enemy1.setPhase(-1);
    	enemy1.setScale(1.1);
      context.addStageObject(enemy1);
  	  Actor guard = new Guard(120 + 44, 80, enemy1);
  	  guard.setScale(0.9);
  	  context.addStageObject(guard);
    }
	}
  
}
