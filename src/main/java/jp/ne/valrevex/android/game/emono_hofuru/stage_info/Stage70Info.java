/*
 * Runs a tapping stage. Shots and clouds appear on a schedule that speeds up, and the player taps
 * them to send the guide toward the touched object. The stage is cleared when the mine object
 * reports that it is dead. setupStage must run first: it sets the timings for the difficulty,
 * creates the objects list, and fetches the mine and creates the guide that the other methods use.
 * updateStage removes dead entries from that list and spawns new ones through spawnShot or
 * spawnCloud. tryChangeAttackMode hit-tests the same list, so it only sees objects that are still
 * alive and registered there.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.stage70.Mine70;
import jp.ne.valrevex.android.game.emono_hofuru.stage70.Shot70;
import jp.ne.valrevex.android.game.emono_hofuru.stage70.Guide70;
import jp.ne.valrevex.android.game.emono_hofuru.stage70.Cloud70;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Point2D;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage70Info extends StageInfo
{
    private double cloudSpeed;
    private Mine70 mine;
    private Guide70 guide;
    /**
     * The frame after which new and tapped objects count as bad and clouds become possible; clouds
     * can start 1000 frames earlier.
     */
    private int switchFrame;
    private int nextSpawnFrame;
    private int spawnInterval;
    /**
     * Shots spawned before this frame are created with a zero side value.
     */
    private int stopFrame;
	/**
	 * Holds the shots and clouds for hit-testing, kept in step with what is added to the game.
	 */
	private ObjectList objects;

    public Stage70Info()
    {
        unitKey = "unit_point";
        stageType = 0;
        gasLineX = 0;
        gasLineY = 30;
        minY = -300;
        speed = 2.4;
        blockRange = new int[]{-2000, 2000};
        modeIds = new int[]{1, 3};
        hasAttackMode = true;
        clearCount = 2;
        clearKey = "Cleared";
        stageTitle = "umanage";
        message = game.getStageText(2);
    }

    @Override
    public double getZero()
    {
        return 0;
    }

    @Override
    public double getZero2()
    {
        return 0;
    }

    private void spawnShot(double pX,double pY,boolean pIsBad)
    {
        // A bad shot gets side value 0; any other shot gets -1, 0 or 1.
        int rand2 = pIsBad ? 0 : GameManager.getRandom().nextInt(3) - 1;
        Shot70 shot = new Shot70(pX,pY,rand2);
        // New shots go to the front of the list while clouds go to the end, so the backward scan
        // in tryChangeAttackMode tests the newest cloud first and the newest shot last.
        objects.insert(0, shot);
        if(switchFrame < frameCount)
        {
            shot.setBad();
        }
        game.addObject(shot);
    }

    private void spawnCloud()
    {
        RandomSource r = GameManager.getRandom();
        boolean isLeft = 0 == r.nextInt(2);
        // The cloud starts 50 units outside the screen edge and moves inward. It crosses at the
        // height of the mine's body point 5.
        double x = isLeft ? (game.getScreenLeftX() - 50) : game.getScreenRightX() + 50;
        Cloud70 c = new Cloud70(x, mine.getBodyPointY(5), isLeft ? 0 : Math.PI, isLeft);
        double sp = cloudSpeed;
        // After frame 4000 the cloud moves 2 faster, for example 5 + 2 = 7 on default settings.
        if (4000 < frameCount) sp += 2;
        c.setSpeedX(isLeft ? sp : -sp);
        c.setAlpha(0xFF);
        c.setSizeW(c.getSizeW() / 2);
        c.setSizeH(c.getSizeH() / 3);
        if(2000 < frameCount) c.setFast();
        objects.add(c);
        game.addObject(c);
    }

    @Override
    public int getAttackCode(int pAttackMode, int extNum)
    {
        if(30 <= pAttackMode) return 10;
        else return 1;
    }

    @Override
    public boolean tryChangeAttackMode(int pAttackMode, int extNum, int pTouchX, int pTouchY, boolean pSuccess, boolean pBubble, boolean pGas)
    {
        // Once the mine has no energy, every touch is ignored and still reports as handled.
        if(mine.getEnergy() == 0)
        {
            return true;
        }
        boolean bad = switchFrame < frameCount;

		// Only the first object hit, in backward order, gets the touch and the sound. An exception
		// raised while testing one entry skips that entry.
		for(int i = objects.size() - 1;0 <= i;i--)
		{
			try
			{
				GameObject o = (GameObject)objects.get(i);
				if(o instanceof Shot70)
				{
			        Shot70 shot = (Shot70)o;
			        if(shot.isHit(pTouchX, pTouchY))
			        {
			        	shot.onTouch();
			            Point2D p = shot.getPosition();
			            guide.setTarget(shot,p.getX(), p.getY(),bad);
			            game.playSound("pan");
			            return true;
			        }
				}
				else if(o instanceof Cloud70)
				{
	                Cloud70 c70 = (Cloud70)o;
	                if(c70.isHit(pTouchX, pTouchY))
	                {
	                    c70.onTouch();
	                    guide.setTarget(c70, c70.getX(), c70.getY(), bad);
                        game.playSound("pan");
	                    return true;
	                }
				}
			}
			catch(Exception e)
			{
			}
		}
		// Reports the touch as handled even when nothing was hit.
		return true;
    }

    @Override
    public boolean isStageCleared(int pAttackMode,int extNum)
    {
        return mine.isDead();
    }

    @Override
    protected void updateStage(int pTime)
    {
    	//不要になったオブジェクトをリストから削除
		for(int i = objects.size() - 1;0 <= i;i--)
		{
	    	GameObject o = (GameObject)objects.get(i);
			if(o.isDead())
			{
				objects.remove(i);
			}
		}

    	// Each spawn shortens the next interval by 4, down to at least 20. On default settings
    	// spawns fall at frames 150, 296, 438 and so on. On difficulty 2 the interval stays at 20,
    	// because 20 - 4 is raised back to 20.
    	if(frameCount == nextSpawnFrame)
    	{
    	    spawnInterval -= 4;
            if(spawnInterval < 20) spawnInterval = 20;
            nextSpawnFrame += spawnInterval;

    	    boolean bad = frameCount < stopFrame;
    	      // From switchFrame - 1000 on, each spawn has a 1 in 3 chance of being a cloud
    	      // instead of a shot.
    	      if(switchFrame - 1000 < frameCount)
    	    {
    	        RandomSource r = GameManager.getRandom();
    	        //1/3の確率で雲
                if(0 == r.nextInt(3))
                {
                    spawnCloud();
                    return;
                }
    	    }
            // Shots always start at (0, 60).
            spawnShot(0, 60, bad);
    	}
    }

    @Override
    public void setupStage(ObjectList pGround, ObjectList pWall, StageContext pContext)
    {
        // These are the default timings. Difficulty 0 slows spawning and delays switchFrame.
        // Difficulty 2 sets everything to 20, so clouds and bad shots are possible almost at once.
        stopFrame = 450;
        spawnInterval = 150;
        nextSpawnFrame = 150;
        switchFrame = 2500;
        cloudSpeed = 5;

        if (difficulty == 0)
        {
            spawnInterval = 190;
            nextSpawnFrame = 190;
            switchFrame = 4000;
            cloudSpeed = 4;
        }
        else if (difficulty == 2)
        {
            stopFrame = 20;
            spawnInterval = 20;
            nextSpawnFrame = 20;
            switchFrame = 20;
        }
      objects = new ObjectList();
      mine = (Mine70)pContext.getMine();
      pContext.addObject(mine);
      guide = new Guide70(-25, 0);
      // Centres the guide vertically on the mine.
      guide.setY(mine.getY() + mine.getSizeH() / 2 - guide.getSizeH() / 2);
      guide.setMainColor(pContext.getMainColor());
      pContext.addObject(guide);
    }
}
