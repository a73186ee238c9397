/*
 * Runs a long stage in phases. First comes a scripted intro that spawns a wave of Enemy71 units
 * and three obstacles. Then a battle in which clearing the wave makes the obstacles speed off.
 * Once the obstacles are gone, the guide is placed and the player can drop branches on it.
 * introPhase, introStep and introCounter drive the intro in updateStage; battleState drives the
 * fight after it. tryChangeAttackMode, isStageCleared, getZero and getZero2 all read these fields,
 * so they behave differently while the intro runs. onSubPhase(999) can fast-forward the intro by
 * calling updateStage directly. The branch button couples to the throwTimer and recallProgress
 * counters, which adjustDrawY draws as a gauge.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import stage71.Cannon71;
import stage71.Enemy71;
import stage71.Flyer71;
import stage71.Guide71;
import stage71.Guide71Arm;
import stage71.Obstacle71;
import stage71.Walker71;

public class Stage71Info extends StageInfo
{
    /**
     * Enemy71 units spawned in the intro. Battle state 0 removes each one whose energy reaches
     * zero, and an empty list moves the fight to state 1.
     */
    private ObjectList enemies;
    private ObjectList obstacles;
    /**
     * The wall list received by setupStage, passed to every Cannon71.
     */
    private ObjectList secondaryObjects;
    private Guide71 guide;
    private Mine mine;
    /**
     * Set when every obstacle still listed has escaped. It clears the stage and makes
     * getAttackCode return 1.
     */
    private boolean allDefeated;
    private IconButton branchButton;
    /**
     * Intro step 0 to 3. introCounter counts ticks within the current step and is reset at each
     * step change.
     */
    private int introStep;
    private int introCounter;
    private boolean introPhase;
    private int lastObstacleX;
    /**
     * Ticks left in the current branch throw. After the throw ends, recallProgress counts back up
     * to recallDuration.
     */
    private int throwTimer;
    private int throwDuration;
    private int recallProgress;
    private int recallDuration;
    /**
     * 0 while intro enemies remain, 1 while obstacles remain, 2 once the guide has been placed.
     */
    private int battleState;
    private GoArrow71 goArrow;
    private int waveCount;
    private Guide71Arm guideArm;
    private boolean subPhaseStarted;

    public Stage71Info()
    {
        stageType = 1;
        initialModeIndex = 0;
        modeIds = new int[]{6, 0, 1, 2};
        gasLineX = -3700;
        gasLineY = 0;
        gravity = -1800;
        minY = -200;
        spawnMargin = 20;
        drawDistance = 120;
        blockRange = new int[]{-50000, 200};
        customCamera = true;
        introEnabled = true;
        subPhaseEnabled = true;
        scrollEnabled = true;
        longStage = true;
        hasHeidan = true;
        clearCount = 4;
        stageTitle = "kemono";
        message = game.getStageText(0);
    }

    @Override
    public void setupStage(ObjectList pGround, ObjectList pWall, StageContext pContext)
    {
        introPhase = true;
        hasAttackMode = true;
        buildObjects(pGround, pWall, -3600);
        secondaryObjects = pWall;
        mine = (Mine)pContext.getMine();
        mine.setLimitXy(false);
        // Wave size is 16 on difficulty 0, 40 on difficulty 2, and 24 otherwise.
        waveCount = 24;
        throwDuration = 450;
        recallDuration = 600;
        if(difficulty == 2) waveCount = 40;
        else if(difficulty == 0) waveCount = 16;
        // The gauge starts full. The button still stays disabled until battle state 2 enables it.
        recallProgress = recallDuration;

        enemies = new ObjectList();
        guideArm = new Guide71Arm(-4400, 0);
        pContext.addObject(guideArm);
        guide = new Guide71(0, 1000, true);
        pContext.addEnemy(guide);

        setupModeIcons(3, 0);
        //branchボタン
        branchButton = new IconButton(new ImageResource("branch_icon.png"));
        branchButton.setVisible(true);
        branchButton.setEnabled(false);
        addObject(branchButton);
    }

    @Override
    public int getAttackCode(int pAttackMode, int extNum)
    {
        if(allDefeated) return 1;

        // Code 11 once the guide is dead, otherwise 0 while the fight is open.
        if(guide != null && guide.isDead()) return 11;
        return 0;
    }

    @Override
    public String getMessage(int pAttackMode, int extNum)
    {
        if(1 == pAttackMode)
        {
            return GameManager.getResources().getString("tweet_text71bad");
        }
        return super.getMessage(pAttackMode, extNum);
    }

	@Override
	public boolean tryChangeAttackMode(int pAttackMode, int extNum, int pTouchX, int pTouchY, boolean pSuccess, boolean pBubble, boolean pGas)
	{
        // Touches are swallowed for the whole intro.
        if(introPhase) return true;

        if(super.tryChangeAttackMode(pAttackMode, extNum, pTouchX, pTouchY, pSuccess, pBubble, pGas))
        {
            return true;
        }

		//branchボタンが押された
		if(branchButton.contains(pAttackMode,extNum))
		{
            // Starts a throw lasting throwDuration ticks and empties the gauge. The button comes
            // back only when updateStage refills recallProgress.
            branchButton.setEnabled(false);
		    recallProgress = 0;
		    throwTimer = throwDuration;
		    guide.setThrowing(true);
            game.playSound("throw_ahead");
            return true;
		}

		GameObject target = game.getObjectAt(pTouchX, pTouchY);
		// An Enemy2 is aimed at through its weak point. A touch on anything else that is not an
		// Enemy, including empty space, returns false without a boost.
		if(target instanceof Enemy2) target = ((Enemy2)target).getWeakPoint();
		else if(!(target instanceof Enemy)) return false;
		if(mine.boost(pTouchX, pTouchY, target, game.getMap().getBlocks()))
		{
			int n = mine.getAttackMode();
	     	// After a successful boost, mode 1 plays one fixed sound. Other modes play an aim
	     	// sound, except mode 3 with a target, which stays silent.
	     	if((target == null) || (n != 3))
			{
				if(n == 1)
				{
				    game.playSound("pikin");
				}
				else
				{
				    game.playSound((target == null) ? getNerauName() : getNerauKey());
				}
			}
		}
		return true;
	}

    @Override
    public boolean isStageCleared(int pAttackMode,int extNum)
    {
        if(introPhase) return false;

        // After the intro, the stage clears when all remaining obstacles have escaped or when the
        // guide is dead.
        if(allDefeated) return true;
       
	    return guide.isDead();
    }

	@Override
    public int adjustDrawY(Graphics g,int pDiff)
    {
        // Draws nothing before setupStage has created the button.
        if(branchButton == null) return 0;

        //guideのエネルギーを表示
	    g.save();
	    g.translate(0, 214);
	    guide.paintEnergy(g);
	    g.restore();

        // The gauge is 80% of the button width, centred 5 below it and 8 tall. For a 100-wide
        // button at recallProgress 300 of 600, it fills 40 of an 80-wide frame.
        int w = MathUtil2.round(branchButton.getWidth() * 0.8);
        int x = branchButton.getCenterX() - (w / 2);
        int y = branchButton.getY() + branchButton.getHeight() + 5;
        int w2 = MathUtil2.round(((double)recallProgress / recallDuration) * w);
        g.setColor(StageContext.GAUGE_COLOR);
        g.fillRect(x, y, w2, 8);
        g.setColor(Color.BORDER);
        g.drawRect(x, y, w, 8);

        if(goArrow != null) goArrow.paint(g);

        return drawDistance;
    }

	@Override
	protected void updateStage(int pTime)
	{
        if(introPhase)
        {
            // The counter is bumped before the checks, so step 0 lasts 200 ticks and step 1 lasts
            // 100.
            introCounter++;
            if(introStep == 0)
            {
                if(introCounter == 200)
                {
                    introCounter = 0;
                    introStep = 1;
                }
            }
            else if(introStep == 1)
            {
                if(introCounter == 100)
                {
                    introCounter = 0;
                    introStep = 2;
                }
            }
            else if(introStep == 2)
            {
                //敵出現!!
                int unit = waveCount < 24 ? 24 : 30;
                // After spawning, the step waits until the counter passes unit * 24. That is 576
                // ticks when waveCount is below 24 and 720 otherwise.
                int limit = unit * 24;
                // Spawns one enemy every 8 ticks, with count running 1..waveCount. With 24, counts
                // 1-12 give Walker71, 13-18 give Cannon71 and 19-24 give Flyer71.
                if(introCounter <= waveCount * 8)
                {
                    if(introCounter % 8 == 0)
                    {
                        int count = introCounter / 8;
                        count = MathUtil2.round(count);
                        int range = game.getDrawWidth();
                        double x = game.getScreenLeftX();
                        double mineX = game.getMine().getX();
                        RandomSource r = GameManager.getRandom();
                        // x lies within the drawn width minus 600; a spot within 300 of the mine
                        // is pushed 600 to the right. y lies between -1200 and -1599.
                        x += r.nextInt(range - 600);
                        if(mineX - 300 < x && x < mineX + 300) x += 600;
                        double y = -1200 - r.nextInt(400);
                        Enemy71 e;
                        if(waveCount * 3 / 4 < count)
                        {
                            e = new Flyer71(x, y);
                        }
                        else if(waveCount / 2 < count)
                        {
                            e = new Cannon71(x, y, secondaryObjects);
                        }
                        else
                        {
                            e = new Walker71(x, y);
                        }
                        enemies.add(e);
                        game.addEnemy(e);
                        // The three obstacles appear on the same tick as the last enemy.
                        if(introCounter == waveCount * 8) 
                        {
                            //敵が出揃ったら障害物を出す
                            obstacles = new ObjectList();
                            Obstacle71 o = new Obstacle71(-18000, 0);
                            obstacles.add(o);
                            game.addEnemy(o);
                            Obstacle71 o2 = new Obstacle71(-18160, 1);
                            obstacles.add(o2);
                            game.addEnemy(o2);
                            Obstacle71 o3 = new Obstacle71(-18300, 2);
                            obstacles.add(o3);
                            game.addEnemy(o3);
                        }
                    }
                }
                else
                {
                    if(limit < introCounter) 
                    {
                        introCounter = 0;
                        introStep = 3;
    
                        // Leaving step 2 turns off attack modes and stores the rounded camera
                        // position in scoreBonus and coinBonus before requesting subphase 101.
                        hasAttackMode = false;
                        Camera c = game.getViewCamera();
                        scoreBonus = MathUtil2.round(c.getX());
                        coinBonus = MathUtil2.round(c.getY());
                        game.setSubPhase(101);
                    }
                }
            }
            else if(introStep == 3)
            {
                // Thirty ticks into step 3 the intro ends. The obstacles start moving at speed -1
                // and subphase 999 is requested.
                if(introCounter == 30)
                {
                    introPhase = false;
                    //障害物を動かし始める
                    for(int i = obstacles.size() - 1;0 <= i;i--)
                    {
                        Obstacle71 o = (Obstacle71)obstacles.get(i);
                        o.setSpeedX(-1);
                    }
                    game.setSubPhase(999);
                }
            }
            // Battle logic below runs only after the intro.
            return;
        }

        if(battleState == 0)
        {
            //すべての敵をやっつけたかどうか
            for(int i = enemies.size() - 1;0 <= i;i--)
            {
                Enemy71 e = (Enemy71)enemies.get(i);
                // Removes enemies from the end so indices stay valid. When none remain, the
                // obstacles speed up to -5, the arrow appears and state 1 begins.
                if(e.getEnergy() == 0)
                {
                    enemies.remove(i);
                }
            }
            if(enemies.size() == 0)
            {
                for(int i = obstacles.size() - 1;0 <= i;i--)
                {
                    Obstacle71 o = (Obstacle71)obstacles.get(i);
                    o.setSpeedX(-5);
                }
                goArrow = new GoArrow71(100, game.getBaseDrawHeight() / 2);
                battleState = 1;
            }
        }
        else if(battleState == 1)
        {
            //obstacleを壊したかの判定
            int num = 0;
            for(int i = obstacles.size() - 1;0 <= i;i--)
            {
                Obstacle71 o = (Obstacle71)obstacles.get(i);
                if(o.getEnergy() == 0)
                {
                    // Remembers the x of the last destroyed obstacle for placing the guide, and
                    // counts the survivors that have escaped.
                    lastObstacleX = o.getX();
                    obstacles.remove(i);
                }
                else if(o.hasEscaped())
                {
                    num++;
                }
            }
            if(obstacles.size() == 0)
            {
                //guideをセット
                if(lastObstacleX < blockRange[0] + 200) lastObstacleX = blockRange[0] + 200;
                guide.setXY(lastObstacleX , -2000);
                guide.setReady();
                branchButton.setEnabled(true);
                battleState = 2;
            }
            else if(obstacles.size() == num)
            {
                // Reached when every survivor has escaped, even if some obstacles were destroyed
                // first.
                allDefeated = true;
            }
        }

        if(goArrow != null)
        {
            goArrow.move(null);
            // The arrow is dropped once its count passes 160.
            if(160 < goArrow.getCount()) goArrow = null;
        }

        //枝を降らせる
        if(0 < throwTimer)
        {
            throwTimer--;
            if(throwTimer == 0) guide.setThrowing(false);
            // Drops a branch every 8 ticks, including the tick the timer reaches 0, so a 450-tick
            // throw drops 57 branches. Each falls from y -3800 at the guide's x plus
            // nextSigned(900).
            if(throwTimer % 8 == 0)
            {
                RandomSource r = GameManager.getRandom();
                double x = r.nextSigned(900);
                double y = -3800;
                x += guide.getX();
                game.addWeapon(new Branch71(x, y));
            }
        }
        else
        {
            // Recharging starts the tick after a throw ends. After recallDuration ticks it enables
            // the button again.
            if(recallProgress < recallDuration)
            {
                recallProgress++;
                if(recallProgress == recallDuration)
                {
                    branchButton.setEnabled(true);
                }
            }
        }
	}

    @Override
    public GameObject getMainTarget() 
    {
        return guide;
    }

	@Override
    public void updateModeIconsPosition()
	{
		// Icon 0 and the branch button are laid out from the right edge. Every other mode icon is
		// then placed at icon 0's position.
		if(modeIcons[0] == null) return;
   	    ButtonWidget.layoutRight(game.getBaseDrawWidth() - 10, 10, 10, modeIcons[0], branchButton);
		for(int i = modeIcons.length - 1;0 < i;i--)
		{
			if(modeIcons[i] == null) continue;
			modeIcons[i].setPosition(modeIcons[0].getX(), modeIcons[0].getY());
		}
    }

	@Override
	public double getZero() 
	{
	    // Returns the mine's x minus 500 during the intro and 0 afterwards.
	    if(introPhase) return game.getMine().getX() - 500;
	    return 0;
	}

	@Override
	public double getZero2() 
	{
	    if(introPhase)
	    {
	        if(introStep == 0) return -300;
	        // During step 1's first 30 ticks the value slides 20 per tick from -300 toward -900;
	        // at counter 29 it is -880.
	        if(introStep == 1 && introCounter < 30) return -300 - (introCounter * 20);
	        return -900;
	    }
	    return 0;
	}

    @Override
    public void onSubPhase(int pSubPhase)
    {
        if(pSubPhase == 999)
        {
            // Runs only once.
            if(subPhaseStarted) return;
            subPhaseStarted = true;
            // This local list is the game's own enemy list, not the enemies field. Everything
            // added through addEnemy, such as the guide, is moved here too.
            ObjectList enemies = game.getEnemies();
            // Calls updateStage directly until step 3 clears introPhase. Each pass moves the
            // camera and each listed object once, with every Enemy71 kept invincible.
            while(introPhase)
            {
                updateStage(0);
                game.setCameraPosition(true);
                for(int i = enemies.size() - 1;0 <= i;i--)
                {
                	GameObject o = (GameObject)enemies.get(i);
                	if(o instanceof Enemy71)
                	{
                		Enemy71 e71 = (Enemy71)o;
                		e71.setInvincible(true);
                	}
                	((GameObject)enemies.get(i)).move(null);
                }
            }
            //enemyをnoInvincibleに戻す
            for(int i = enemies.size() - 1;0 <= i;i--)
            {
            	GameObject o = (GameObject)enemies.get(i);
            	// Afterwards each Enemy71 loses invincibility and is released.
            	if(o instanceof Enemy71)
            	{
            		Enemy71 e71 = (Enemy71)o;
	                e71.setInvincible(false);
	                e71.release();
            	}
            }
            //guideArmをkill
            guideArm.kill();
            // Restores the mine limit that setupStage switched off.
            mine.setLimitXy(true);
            GameManager.getSoundPlayer().playBgm(stageTitle,true);
        }
    }

    public boolean hasRemainingEnemies()
    {
        // The list only shrinks in battle state 0, so this reflects the enemies still alive at the
        // last check in that state.
        return enemies.size() > 0;
    }
}
