/*
 * Runs a timed color-matching stage: a hero and three followers are placed on the ground, and
 * updateFrame schedules attacks, scrolling bushes and background projectiles. Each scheduled
 * attack picks a color, marks one free follower as attacking and sets pendingAttackTime. The
 * player answers with one of four key buttons before that frame; otherwise updateFrame spawns the
 * shot itself. Both paths go through spawnShot, and a color 2 shot becomes pendingShot so that the
 * next frame makes every follower react with staggered delays. When the last follower reaches zero
 * energy, endingTimer starts and the stage counts as cleared about 100 frames later.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.Bush;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import bullet.Bullet;
import bullet.Projectile;

public class Stage87Info extends StageInfo {
	/** 攻撃付属のボタン */
	private IconButton zKeyButton;
	/**
	 * The four buttons map to colors 0 to 3 in Z, X, C, V order; they stay null until setupStage
	 * runs.
	 */
	private IconButton xKeyButton;
	private IconButton cKeyButton;
	private IconButton vKeyButton;
	private double groundY;
    private Bullet hero;
	private Font keyFont;
	private ObjectList bushes;
    private int nextBushTime;
    private int nextBulletTime;
    private ObjectList bullets;
	/**
	 * Color of a shot to spawn on the next frame, or -1 for none; set by fireBullet.
	 */
	private int pendingAttack;
	/**
	 * Last color 2 shot from spawnShot, held until updateFrame has made the followers react to it
	 * once.
	 */
	private Projectile pendingShot;
	/**
	 * Colors of the last two scheduled attacks, -1 before the first; used to keep color 2 from
	 * repeating.
	 */
	private int currentAttack;
	private int previousAttack;
	private int nextAttackTime;
	private int attackInterval;
	private int attackDelay;
	/**
	 * Frame at which an unanswered attack fires on its own, or 0 when no attack is pending.
	 */
	private int pendingAttackTime;
	/**
	 * 0 until the last follower is gone, then counts up each frame; above 100 the stage is
	 * cleared.
	 */
	private int endingTimer;

	public Stage87Info(){
		clearCount=1;
		stageType=0;
		gasLineX=0;
		gasLineY=0;
		
		modeIds= new int[] {6,1,3};
		drawDistance=100;
		speed=0.6;
		unitKey="unit_time";
		stageTitle="stage23";
		clearKey="Cleared";
		hasStageDrop=true;
		hasAttackMode=true;
	}
	@Override
	public int getAttackCode(int phase,int phaseNumber){
		if (40<=phase) {
			return 10;
		}
		return 1;
	}
	
	@Override
	public boolean tryChangeAttackMode(int x1,int y1,int x2,int y2,boolean keyEscape,boolean keyEnter,boolean keySpace){
		// The buttons exist only after setupStage; until then input is not consumed.
		if (zKeyButton==null) {
			return false;
		}
		// From here every path returns true, so taps are consumed even when nothing fires, e.g.
		// with no followers left or all of them attacking.
		if (bullets.size()==0) {
			return true;
		}
		Bullet bullet=null;
		try {
			bullet	=findFreeBullet();
			if (bullet==null) {
				return true;
			}
		} catch (Exception e) {
			return true;
		}
		if (zKeyButton.contains(x1, y1)) {
			fireBullet(0, bullet);
			return true;
		}
		if (xKeyButton.contains(x1, y1)) {
			fireBullet(1, bullet);
			return true;
		}
		if (cKeyButton.contains(x1, y1)) {
			fireBullet(2, bullet);
			return true;
		}
		if (vKeyButton.contains(x1, y1)) {
			fireBullet(3, bullet);
			return true;
		}
		return true;
	}
	@Override
	public boolean isStageCleared(int phase, int phaseNumber){
		return 100<endingTimer;
	}
	@Override
	public int adjustDrawY(Graphics g, int y){
		//モードアイコンclickの説明用
		if (FeatureFlags.isKeyboardAvailable()) {
			g.setFont(keyFont);
			drawKeyLabel(g, "Z key", zKeyButton, keyFont.getSize());
			drawKeyLabel(g, "X key", xKeyButton, keyFont.getSize());
			drawKeyLabel(g, "C key", cKeyButton, keyFont.getSize());
			drawKeyLabel(g, "V key", vKeyButton, keyFont.getSize());
		}
		return y;
	}
	private final void drawKeyLabel(Graphics g,String str,IconButton b,int dy){
		// Right-aligns the text 6 pixels inside the button's right edge, with its baseline dy (the
		// font size) below the button's bottom.
		g.drawOutlinedString(str, b.getX()+b.getWidth()-6-g.stringWidth(str), b.getY()+b.getHeight()+dy, Color.TEXT,Color.TEXT_OUTLINE);
	}
	
	@Override
	protected void updateFrame(int frameCount) {
		if (frameCount==1) {
			game.playSound("horse");
		}
		if (0<endingTimer) {
			endingTimer++;
		}
		// The attack was not answered in time, so the shot is spawned with the attack's own color.
		if (0<pendingAttackTime && pendingAttackTime<frameCount) {
			pendingAttackTime=0;
			Bullet bullet=findFreeBullet();
			if (bullet!=null) {
				bullet.endAttack();
			}
			spawnShot(currentAttack);
			game.playSound("beep");
		}

		if (pendingAttack!=-1) {
			spawnShot(pendingAttack);
			pendingAttack=-1;
		}
		
		// Background projectiles start after frame 1000 and then repeat every 30 to 300 frames;
		// they are effects, not enemies, moving right at speed 6 to 10 with scale 1.2 to 1.6.
		if (nextBulletTime<frameCount) {
			RandomSource rs=GameManager.getRandom();
			nextBulletTime=frameCount+rs.nextRange(30,300);
			double x=game.getScreenLeftX()-100;
			double y=-rs.nextRange(150,240);
			int col=rs.nextInt(2);
			double size=rs.nextRange(60, 80)/100.0;
			double dx=6+rs.nextInt(5);
			Projectile bullet=new Projectile(x, y, col, 0, null);
			bullet.setScale(size*2.0);
			bullet.setSpeedXY(dx,0);
			bullet.setPhase(2);
			game.addEffect(bullet);
		}
		// Walks backwards so that a removal does not skip the next entry; removing the last
		// follower reports the stage end only once, since the list stays empty afterwards.
		for (int i=bullets.size()-1;i>=0;i--) {
			Bullet bullet= (Bullet) bullets.get(i);
			if (bullet.getEnergy()==0) {
				bullets.remove(i);
				if (0==bullets.size()) {
					hero.leave(-20.0);
					endingTimer=1;
					GameManager.getInstance().onStageEnd();
				}
			}
		}
		// isUp tells whether targetY lies above the shot's center. The step shrinks with play
		// time: at frame 9000 it is 20-sqrt(9)=17, giving follower delays of 17, 34 and 51, and it
		// never drops below 3.
		if (pendingShot!=null && 0<pendingShot.getEnergy() && !pendingShot.isOut()) {
			boolean isUp=targetY < pendingShot.getY()+pendingShot.getSizeH()/2;
			hero.react(isUp,0);
			int next=20-MathUtil2.sqrt(frameCount/1000);
			if (next<3) {
				next=3;
			}
			int delay=next;
			for (int i=0;i<bullets.size();i++) {
				Bullet bullet=(Bullet) bullets.get(i);
				bullet.react(isUp,delay*(i+1));
			}
			pendingShot=null;
		}
		// A new attack is scheduled only when none is pending and a follower remains; otherwise
		// the check repeats on each frame.
		if (nextAttackTime<frameCount) {
			if (0==pendingAttackTime && 0<bullets.size()) {
				RandomSource rs=GameManager.getRandom();
				nextAttackTime=frameCount+attackInterval+rs.nextInt(40);
				int col;
				// Color 2 is rerolled while either of the last two attacks was 2, so at most one
				// attack in any three consecutive attacks is color 2.
				do {
					col=rs.nextInt(4);
					if (col==2) {
						//前が2で最初も2の場合は2にしない
						if (previousAttack==2 || currentAttack==2) {
							continue;
						}
					}
					break;
				} while (true);
				hero.changeColor(col);
				previousAttack=currentAttack;
				currentAttack=col;
				Bullet bullet=findFreeBullet();
				if (bullet!=null) {
					bullet.startAttack(attackDelay,col);
				}
				pendingAttackTime=frameCount+attackDelay;
				//だんだん早くなる
				if (difficulty==0) {
					attackInterval=attackInterval-1;
				} else {
					attackInterval=attackInterval-2;
				}
				if (attackInterval<30) {
					attackInterval=30;
				}
				// On difficulty 0 the delay stays fixed for the first 3000 frames.
				if (difficulty==0 && frameCount<=3000) {
				} else {
					attackDelay=attackDelay-1;
					if (attackDelay<20) {
						attackDelay=20;
					}
				}
			}
		}
		// Bushes spawn every 30 to 200 frames just left of the draw area and move 10 pixels right
		// per frame until they are out of view.
		if (nextBushTime<frameCount) {
			RandomSource rs=GameManager.getRandom();
			nextBushTime=frameCount+rs.nextRange(30,200);
			int stageLeft=-game.getDrawWidth()/2;
			int y=-80-rs.nextInt(60);
			Bush bush=new Bush(stageLeft-50,y,true,new ImageResource("bush.png"));
			bush.setScale(rs.nextRange(80,120)/100.0);
			bushes.add(bush);
			game.addScenery(bush);
		}
		for (int i=bushes.size()-1;i>=0;i--) {
			Bush bush=(Bush) bushes.get(i);
			int x=bush.getX();
			x+=10;
			bush.setX(x);
			if (bush.isOut()) {
				bush.kill();
				bushes.remove(i);
			}
		}
		
		boolean enable=0<pendingAttackTime && 0<bullets.size();
		zKeyButton.setEnabled(enable);
		xKeyButton.setEnabled(enable);
		cKeyButton.setEnabled(enable);
		vKeyButton.setEnabled(enable);
	}
	@Override
	public void updateModeIconsPosition(){
		//iconのlocationをbaseDrawWidthに変更する
		int width = game.getBaseDrawWidth();
		if (zKeyButton!=null) {
			ButtonWidget.layoutIcons(width-10,10,20,zKeyButton,xKeyButton,cKeyButton,vKeyButton);
		}
	}
	@Override
	public double getZero(){
		return 0;
	}
	@Override
	public double getZero2(){
		return 0;
	}

	@Override
	public void setupStage(ObjectList blocks,ObjectList tokens, StageContext context){
		RandomSource rs=GameManager.getRandom();
		// Difficulty 2 starts with shorter gaps between attacks and less time to answer.
		attackInterval=200;
		attackDelay=100;
		if (difficulty==2) {
			attackInterval=140;
			attackDelay=90;
		}
		nextAttackTime=30+rs.nextInt(attackInterval);
		nextBushTime=rs.nextInt(240);
		nextBulletTime=1000;
		pendingAttack=-1;
		currentAttack=-1;
		previousAttack=-1;
		bushes=new ObjectList();
		keyFont=new Font(14);
		groundY=200;
		targetY=groundY-200;
		bullets=new ObjectList();
		ActionGame manager=(ActionGame)context.getMine();
        //hero
        hero=new Bullet(-450,groundY,targetY);
        manager.setBullet(hero);

        //three bullets
        for (int i=0;i<3;i++) {
            // The followers stand at x -150, 150 and 450, to the right of the hero at -450.
            Bullet b=new Bullet(i*300-150,groundY,targetY);
            bullets.add(b);
            manager.setBullet(b);
        }
		
		//key icons
		zKeyButton=new IconButton(new ImageResource("smoke_red_icon.png"));
		zKeyButton.setFlat(true);
		addObject(zKeyButton);
		xKeyButton=new IconButton(new ImageResource("smoke_black_icon.png"));
		xKeyButton.setFlat(true);
		addObject(xKeyButton);
		cKeyButton=new IconButton(new ImageResource("smoke_green_icon.png"));
		cKeyButton.setFlat(true);
		addObject(cKeyButton);
		vKeyButton=new IconButton(new ImageResource("smoke_purple_icon.png"));
		vKeyButton.setFlat(true);
		addObject(vKeyButton);
	}

	/**
	 * Returns the first follower in list order that is not attacking, or null.
	 */
	private Bullet findFreeBullet() {
		for (int i=0;i<bullets.size();i++) {
			Bullet b=(Bullet) bullets.get(i);
			if (!b.isAttacking()) {
				return b;
			}
		}
		return null;
	}
	
	private void fireBullet(int color,Bullet bullet) {
		// Clearing pendingAttackTime stops updateFrame from firing the timed shot.
		pendingAttackTime=0;
		// A successful color change scores a point, and only color 2 then queues a shot; a failed
		// change queues the attack's own color.
		if (bullet.changeColor(color)) {
			game.addScore(1);
			if (color == 2) {
	            pendingAttack=2;
			}
		} else {
			pendingAttack=currentAttack;
		}
		// While the current attack is color 2, the followers are scheduled to color 2 whatever key
		// was pressed.
		int c=color;
		if (currentAttack==2) {
			c=2;
		}
		// Skips index 0 and staggers the rest by 20 frames each: index 2 changes after 40 frames,
		// index 1 after 20.
		for (int j=bullets.size()-1;1<=j;j--) {
			Bullet b=(Bullet) bullets.get(j);
			b.scheduleColor(c,20*j);
		}
		
	}
	/**
	 * Height shared by the color 2 placement in spawnShot and by the reaction test; set to
	 * groundY-200, which is 0.
	 */
	private double targetY;
	/** 攻撃を開始する
	 * 
	 * @param color 色
	 */
	private void spawnShot(int color) {
	    // 少しずつ速くする
	    RandomSource rs=GameManager.getRandom();
		// Speed grows with play time: frame 2500 gives 10 plus up to 0.29.
		double vx=frameCount/500.0+5+rs.nextInt(30)/100.0;
		GameObject b=null;
		// The first follower is passed to each shot; with no followers, no shot is made.
		try {
	        b=(GameObject) bullets.get(0);
		} catch (Exception e) {
		    return;
        }
		if (b==null) {
		    return;
		}
		GameObject shot;
		if (color==2) {
            // Color 2 starts attackDelay*vx further left, at ground level or at targetY when the
            // hero is rising or within 10 of targetY.
            double x=game.getScreenLeftX() -100 -attackDelay*vx;
            pendingShot=new Projectile(x,0,color,vx,b);
		    double y=groundY;
		    if (hero.getSpeedY()<0 || hero.getY()-10<=targetY ) {
		        y=targetY;
            }
	        pendingShot.setY(y-pendingShot.getSizeH()/2);
		    shot=pendingShot;
		} else {
		    // Other colors start at the left edge one time in three, 100 to 249 pixels up;
		    // otherwise at a random x, just below the screen bottom.
		    double x=game.getScreenLeftX() -50;
	        if (rs.nextInt(3)!=0) {
	            x=rs.nextPlusMinus(game.getDrawWidth()/2);
            }
	        shot=new Projectile(x,0,color,vx,b);
	        shot.setY(
	                (x==game.getScreenLeftX()-50)?
	                        -100-rs.nextInt(150):
	                        game.getScreenBottomY()+shot.getSizeH());
		}
		game.addEnemy(shot);
	}

}
