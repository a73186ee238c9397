/*
 * Runs a squad stage in which four Bullet units, created in setup and handed to both the player
 * and a Core, fight that Core while it moves along a long row of fixed blocks; the stage is
 * cleared once the Core is dead. The player switches the living units' phase through five toggle
 * icons or the Z, X, C, V and B keys. A gauge that refills by one per update gates the spear mode.
 * setup must run first, because it creates the lists, icons and Core that the other methods read.
 * After that, update only pins the player until onPhaseChange receives 999 and the fight starts.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block1;

import attacker.Attacker;

import corps.Bullet;
import corps.Core;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.ButtonIcon;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Widget;
import jp.ne.valrevex.util.andr_applet.WidgetGroup;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage52Info extends StageInfo
{
  private Mine player;//マイン
  private Core core;
  /**
   * The four squad units, shared with the player and the Core. A unit with energy 0 counts as dead
   * and most loops below skip it, while onPhaseChange resets every unit.
   */
  private ObjectList bullets;//プレイヤーの攻撃用：配下となる
  private ObjectList enemies;
  private ButtonIcon freeIcon;
  private ButtonIcon dodgeIcon;
  private ButtonIcon followIcon;
  private ButtonIcon attackIcon;
  private ButtonIcon spearIcon;
  /**
   * Refills by one per update up to gaugeMax (50 on easy, 2400 on hard, 1000 otherwise). Only a
   * full gauge lets the spear icon be chosen, and choosing it empties the gauge.
   */
  private int gauge;
  private int gaugeMax;
  /**
   * True after attack or spear mode is chosen, false after the other modes; isNotUsed returns it.
   */
  private boolean attacking;
  private int deathTimer;
  private final Font font = new Font(14);
  /**
   * True from setup until phase 999 arrives; while it is set, update only resets the player's
   * vertical speed and returns.
   */
  private boolean started;
  /**
   * Makes the Core-death handling in update run only once.
   */
  private boolean playerDying;
  /**
   * Right-aligns the label 6 pixels inside the button's right edge, and places it yOffset pixels
   * below the button's bottom.
   */
  private final void drawKeyLabel(Graphics g, String label, ButtonIcon button, int yOffset) {
    g.drawOutlinedString(label, button.getX() + button.getWidth() - 6 - g.getStringWidth(label), button.getY() + button.getHeight() + yOffset, Color.LABEL, Color.TEXT);
  }
  /**
   * Dead units (energy 0) keep their phase; every living unit takes the new one.
   */
  private final void setBulletPhase(int phase)
  {
		for(int i = bullets.size() - 1 ; i >= 0; i--)
		{
			Attacker bullet = (Attacker)bullets.get(i);
			//死んでいるやつは無視
			if(bullet.getEnergy() == 0)
			{
			}
			else
			{
				bullet.setPhase(phase);
			}
		}
  }
  /**
   * Fixed stage settings. blockRange's upper bound of 10000 is where setup starts laying blocks
   * leftward.
   */
  public Stage52Info()
  {
  	stageId = 2;
  	stageType = 1;
  	gasLineX = -100;
  	gasLineY = -640;
  	gravity = -800;
  	minY = -400;
  	scoreBonus = -500;
  	coinBonus = -700;
  	enemyLimit = 20;
  	blockRange = new int[]{-10000, 10000};
  	modeIds = new int[]{6,5,1};
  	hasRetreat = true;
  	hasWire = true;
  	hasCoinDrop = true;
  	hasSpeedBoost = true;
  	isFinished = true;
  	hasScroll = false;
  	clearCount = 1;
  	stageTitle = "armor";

  }
	@Override
	public int getAttackCode(int style, int attack)
	{
		// Style 0 always gives 1. Otherwise the result is 10 as soon as one unit is dead and 11
		// when all are alive, so an empty list also gives 11.
		if(style == 0)
		{
			return 1;
		}
    else
    {
    	for(int i = bullets.size() - 1 ; i >= 0; i--)
    	{
    		Bullet b = (Bullet)bullets.get(i);
    		if(b.getEnergy() == 0)
    		{
    			return 10;
    		}
    	}
    	return 11;

    }
	}
	@Override
	public boolean tryChangeAttackMode(int sx, int sy, int dx, int dy, boolean drag, boolean press, boolean release)
	{
		// Only the first icon that contains the point and is not already selected takes effect.
		// Touching the current mode falls through to false with no sound. The phases are free 0,
		// dodge 4, follow 1, attack 2 and spear 5.
		if( !freeIcon.isSelected() && freeIcon.contains(sx, sy))
		{
      setBulletPhase(0);
			attacking = false;
		}
		else if( !dodgeIcon.isSelected() && dodgeIcon.contains(sx, sy))
		{
      setBulletPhase(4);
			attacking = false;
		}
		else if( !followIcon.isSelected() && followIcon.contains(sx, sy))
		{
      setBulletPhase(1);
			attacking = false;
		}
		else if( !attackIcon.isSelected() && attackIcon.contains(sx, sy))
		{
      setBulletPhase(2);
			attacking = true;
		}
		else if( gauge == gaugeMax && !spearIcon.isSelected() && spearIcon.contains(sx, sy))
		{
      setBulletPhase(5);
			attacking = true;
      gauge = 0;
		}
		else
		{
			return false;
		}
		// The sound plays only when a mode actually changed.
		game.playSound("dosu");
		return true;
	}

	@Override
	public boolean isNotUsed()
	{
		return attacking;
	}
	@Override
	public GameObject getTarget2()
	{
		return core;
	}
	@Override
	public void setAvoidDamage(boolean f)
	{
  	for( int i = bullets.size() - 1 ; i >= 0; i--)
  	{
  		Attacker b = (Attacker)bullets.get(i);
  		//死んでいるやつは無視
  		if(b.getEnergy() == 0)
  		{
  		}
  		else
  		{
  			b.setAvoidDamageCount(f);
  		}
  	}
	}
	@Override
	public boolean isStageCleared(int point, int ceiling)
	{
		return core.isDead();
	}

	@Override
	public int adjustValue(int value)
	{
		// Value 0 short-circuits to 0. Any other value gives 1 plus the number of living units.
		if(value == 0)
		{
			return 0;
		}
		boolean showComment = (value == 2);
  	int num = 1;
  	for( int i = bullets.size() - 1 ; i >= 0; i--)
  	{
  		Bullet b = (Bullet)bullets.get(i);
  		//死んでいるやつは無視
  		if(b.getEnergy() == 0)
  		{
  		}
  		else
  		{
  		  num++;
  		}
  	}
  	// One more is added when value is 2 and no unit has died. With four units, value 2 gives 6 if
  	// all live and 4 if one has died; value 1 with all alive gives 5.
  	if(num == bullets.size() + 1)
  	{
  		if(showComment)
  			num++;
  	}
  	return num;
  }

  @Override
  public int adjustDrawY(Graphics g, int y)
  {
    // Key hints appear only with a keyboard, each one font height below its icon.
    if (FeatureFlags.hasKeyboard())
    {
      g.setFont(font);
      drawKeyLabel(g, "Z key", freeIcon, font.getHeight());
      drawKeyLabel(g, "X key", dodgeIcon, font.getHeight());
      drawKeyLabel(g, "C key", followIcon, font.getHeight());
      drawKeyLabel(g, "V key", attackIcon, font.getHeight());
      drawKeyLabel(g, "B key", spearIcon, font.getHeight());
    }
    //槍アイコンの下にゲージ
    int r = MathUtil2.toInt(spearIcon.getWidth() * 0.8);//横幅
    int width = spearIcon.getCenterX() - r / 2;
    int height = 8;
    // Starts below the spear icon, below the key label line when one is drawn, plus a 5-pixel gap.
    int yy = spearIcon.getY() + spearIcon.getHeight() + (FeatureFlags.hasKeyboard() ? font.getHeight() : 0);
    yy += 5;
    //中身
    double degree = (double)gauge / gaugeMax;
    int barWidth = MathUtil2.toInt(r * degree);
    if(degree < 1.0)
    {
      g.setColor(StageContext.GAUGE_COLOR);
    }
    else
    {
      // A full gauge pulses. Red runs from 128 to 255 with |sin(pi*count/120)|, so count 0 gives
      // (255,128,0) and count 60 gives (255,255,0); the cycle repeats every 120 counts.
      double radian = Math.PI * count / 120.0;
      int red = MathUtil2.toInt(MathUtil.abs(Math.sin(radian)) * 127.0) + 128;
      g.setColor(new Color(255, red, 0));
    }
    g.fillRect(width + 0, yy + 0, barWidth, height);
    //外枠
    g.setColor(Color.FRAME);
    // The frame always spans the full r, so the unfilled part stays visible.
    g.drawRect(width + 0, yy + 0, r, height);
    y = yy + height;
    // Callers get the bar's bottom edge, which is also kept in drawDistance.
    drawDistance = y;
    return y;
  }
	@Override
	protected void update(int frameCount)
	{
		// Before phase 999 nothing below runs: no gauge fill, no mode checks, no death handling.
		if(started)
		{
			player.setSpeedY(0.1);
			return;
		}
    if(gauge < gaugeMax)
    {
      gauge ++;
    }
  	// deathTimer stays 0 until the Core dies, then counts updates from 1.
  	if(deathTimer > 0)
  	{
  		deathTimer++;
  	}
  	if(player.isDeadMyself())
  	{
  		player.clearBullets();
  	}
    // Keeps the player's top edge at or below the screen top and resets its vertical speed when
    // clamped.
    double topY = game.getScreenTopY();
    if(player.getY() - player.getSizeH() / 2 < topY)
    {
      //ある程度以上は押し上げられないようにする
      player.setY(topY + player.getSizeH() / 2);
      player.setSpeedY(0.1);
    }
		// Once no living unit is left in attack (2) or spear (5) phase, a simulated X press
		// switches the squad to dodge. It goes through pressKey, so it only acts during subphase
		// 999.
		if(attackIcon.isSelected() || spearIcon.isSelected())
		{
    	boolean attacked = true;
			//攻撃中のやつが残っているか調べる
    	for(int i = bullets.size() - 1 ; i >= 0; i--)
    	{
    		Attacker b = (Attacker)bullets.get(i);
    		//死んでいるやつは無視
    		if(b.getEnergy() == 0)
    		{
    		}
    		else
    		{
					if(b.getPhase() == 2 || b.getPhase() == 5)
					{
						attacked = false;
	    			break;
					}
    		}
    	}
    	if(attacked)
    	{
    		pressKey(88, false, false, false);//Xキー
    	}
		}
    // Runs once when the Core dies: it stops the music, cuts the player's horizontal speed to a
    // fifth and pulls the living units back to follow.
    if(playerDying == false && core.getEnergy() == 0)
    {
  		playerDying = true;
    	deathTimer = 1;
      GameManager.getSoundPlayer().stop();
      //歩くスピードを落とす
      player.setSpeedX(player.getSpeedX() / 5.0);
      //退却させる
  		setBulletPhase(1);
			attacking = false;
    }
		// The icons are disabled when the loop finds no living unit, or when it reaches a living
		// unit while the Core or the player has energy 0. Only a living unit with both the Core
		// and the player alive keeps them enabled.
		if(attackIcon.isEnabled() || spearIcon.isEnabled())
    {
    	boolean attacked = true;
			//生きているやつが残っているか調べる
    	for(int i = bullets.size() - 1 ; i >= 0; i--)
    	{
    		Bullet b = (Bullet)bullets.get(i);
    		if(b.getEnergy() != 0)//死んでいるやつは無視
    		{
    			//ゲームオーバー？
    			if(core.getEnergy() == 0 || player.getEnergy() == 0)
    			{
    	  		break;
    			}
    			attacked = false;
    			break;
    		}
    	}
    	if(attacked)
    	{
        freeIcon.setEnabled(false);
        dodgeIcon.setEnabled(false);
        followIcon.setEnabled(false);
        attackIcon.setEnabled(false);
        spearIcon.setEnabled(false);
    	}
    }
	}

  @Override
  public void updateModeIconsPosition()
  {
    // Before setup has created the icons there is nothing to place.
    if (freeIcon == null)
    {
      return;
    }
    // The icons are arranged from 20 pixels left of the base draw width at y 5, with a quarter of
    // an icon's width as arrange's third argument.
    final int IMUTABUKURO_MARGIN = 20;
    int w = freeIcon.getWidth() / 2;
    int dx = GameManager.getApplet().getBaseDrawWidth() - IMUTABUKURO_MARGIN;
    int dy = 5;
    ButtonWidget.arrange(dx, dy, w / 2, freeIcon, dodgeIcon, followIcon, attackIcon, spearIcon);

  }

	@Override
	public void setup(ObjectList stageObjects, ObjectList pobjects, StageContext context)
	{
		// Keeps update in its waiting branch until onPhaseChange(999).
		started = true;
    //プレイヤー
    player = (Mine)context.getMine();
    player.setState(1);

    gaugeMax = 1000;
    if(difficulty == 0)
    {
    	gaugeMax = 50;
    }
    else if(difficulty == 2)
    {
    	gaugeMax = 2400;
    }
    // The Core starts at x -1200. It later receives both the block row and the unit list, so both
    // lists are filled below before being handed over.
    core = new Core(-1200, -10, true);
    core.setSpeedRate(2.0);
    context.addCharacter(core);

    //ブロックを並べる
    enemies = new ObjectList();
    {
      // Block sizes come from successive values of w, starting at pi. Each pass takes n from w,
      // moves the remainder up one decimal place, and restarts at pi if the remainder reaches
      // exactly 0.
      double w = Math.PI;
	    int lastX = blockRange[1];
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
		  	// n is clamped to 1..3. Each block sits size*300 left of the previous one, starting
		  	// from 10000 and stopping once lastX is no longer above -10000, so the last block may
		  	// reach up to 900 beyond that bound.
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
		    // n / 3 is integer division, so n of 0-2 gives 1, 3-5 gives 2, 6-8 gives 3 and 9 gives
		    // 4.
		    int score = MathUtil2.toInt(n / 3) + 1;
		  	Block1 b1 = new Block1(lastX, size, score);
	  		b1.setScore(0);
	  		b1.setFixed(true);
	  		b1.setSolid(true);
	  		enemies.add(b1);
	  		game.addStageObject(b1);
	    }
    }
    core.setBlocks(enemies);
    
    //アタッカー
    bullets = new ObjectList();
    // Each colour's index matches the unit index i passed to its Bullet.
    Color[] colors = new Color[]{
    		new Color(180,40,40)//赤
    		,new Color(60,80,120)//青
    		,new Color(210,180,0)//黄
    		,new Color(80,80,80)};//黒

    if(difficulty == 0)
    {
    	colors[2] = new Color(160,0,0);//暗めの赤
    }
    RandomSource rand = GameManager.getRandom();
    for(int i = 0; i < 4; i++)
    {
    		// Units line up 70 apart from gasLineX (x -30, 40, 110, 180), above gasLineY, each
    		// with its own random height offset.
    		Bullet b = new Bullet(gasLineX + (i + 1) * 70, gasLineY - 100 - rand.nextInt(80), i);
    		b.setMainColor(colors[i]);
    		b.setScore(0);
    		bullets.add(b);
    		player.setBullet(b);
    		if(i == 1)
    		{
    			b.setScale(1.1);
    		}
    		else if(i == 2)
    		{
        	// Only on easy does unit 2 get the darker red, a 1.05 scale and the strong flag.
        	if(difficulty == 0)
        	{
      			b.setScale(1.05);
      			b.setStrong(true);
        	}
    		}
    		else if(i == 3)
    		{
    			b.setScale(0.8);
    		}
    }
    core.setAttackers(bullets);
    
    freeIcon = new ButtonIcon(new ImageResource("corp_free_icon.png"));
    dodgeIcon = new ButtonIcon(new ImageResource("corp_dodge_icon.png"));
    followIcon = new ButtonIcon(new ImageResource("corp_follow_icon.png"));
    attackIcon = new ButtonIcon(new ImageResource("corp_attack_icon.png"));
    spearIcon = new ButtonIcon(new ImageResource("spear_icon.png"));
    freeIcon.setToggle(true);
    dodgeIcon.setToggle(true);
    followIcon.setToggle(true);
    attackIcon.setToggle(true);
    spearIcon.setToggle(true);
    // The five icons share one WidgetGroup, and free mode starts selected.
    WidgetGroup gr = new WidgetGroup();
    gr.add(freeIcon);
    gr.add(dodgeIcon);
    gr.add(followIcon);
    gr.add(attackIcon);
    gr.add(spearIcon);
    freeIcon.setSelected(true);
    addWidget(freeIcon);    
    addWidget(dodgeIcon);    
    addWidget(followIcon);    
    addWidget(attackIcon);    
    addWidget(spearIcon);    

  }


	@Override
	public void onPhaseChange(int nextPhase)
	{
  	// Phase 999 starts the fight. update stops waiting, the Core is readied, every unit (dead or
  	// not) returns to phase 0, and the stage music loops.
  	if(nextPhase == 999)
  	{
  		started = false;
  		core.setReady();

  		//全員フェーズ0にする
    	for(int i = bullets.size() - 1 ; i >= 0; i--)
    	{
    		Bullet b = (Bullet)bullets.get(i);
    		b.setPhase(0);
    	}
      GameManager.getSoundPlayer().play(stageTitle, true);
  	}

	}
	/**
	 * Keyboard shortcuts that mirror the icon taps. Any other key, or any subphase other than 999,
	 * returns false.
	 */
	public boolean pressKey(int keyCode, boolean press, boolean release, boolean drag)
	{
  	//サブフェーズ999の間だけ受け付ける
    int phase = game.getSubPhase();
    if (phase != 999)
    {
      return false;
    }
    Widget icon = null;
    // The codes are the ASCII values of the letters.
    if(keyCode == 90)//Z
    {
    	icon = freeIcon;
    }
    else if(keyCode == 88)//X
    {
    	icon = dodgeIcon;
    }
    else if(keyCode == 67)//C
    {
    	icon = followIcon;
    }
    else if(keyCode == 86)//V
    {
    	icon = attackIcon;
    }
    else if(keyCode == 66)//B
    {
    	icon = spearIcon;
    }
    else
    {
    	return false;
    }
  	// Passes the icon's top-left corner plus one pixel so that contains() matches. The method
  	// returns true even if the mode was already selected and nothing changed.
  	tryChangeAttackMode(icon.getX() + 1, icon.getY() + 1, 0, 0, false, false ,false);
  	icon.setPressed(false);
    return true;
	}
}
