/*
 * Sets up a boss stage. initStage registers an inactive ArmorBoss with the game and with the
 * Mine42 mine, then scatters small bubbles across blockRange. A touch goes to the mine together
 * with the object under it; an Enemy2 is replaced by its weak point. The stage clears when either
 * the mine or the boss has no energy left. While the boss attacks, a red arc shows its attack
 * progress. Command 999 readies the boss.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import decoration.Bubble;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.ArmorBoss;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage42.Mine42;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage42Info extends StageInfo {
	private Mine42 stageMine;
	private ArmorBoss boss;
	private ImageResource hitIcon;
	private ImageResource pointIcon;

	@Override
	public void initStage(ObjectList baseBlocks, ObjectList items, StageContext stageContext) {
		stageMine = (Mine42)game.getMine();
		// Starts inactive at (-500, -10) until onSpecialCommand calls setReady.
		boss = new ArmorBoss(-500, -10, true);
		boss.setActive(false);
		game.addEnemy(boss);
		stageMine.setBoss(boss);
		Bubble b;
		int x = blockRange[0];
		int d;
		double a = Math.PI;
		// 円周率の各桁を間隔にして泡を配置
		while (true) {
			// The integer part is the next digit, and the fraction times ten moves on to the
			// following one. From -20000 the first bubbles land at -19730 (digit 3) and -19640
			// (digit 1); a digit 0 puts a bubble on the previous x.
			d = MathUtil2.toInt(a);
			a = (a - d) * 10;
			if (a == 0) {
				a = Math.PI;
			}
			x += d * 90;
			// Placement stops once x passes blockRange[1] - 100, i.e. 19900.
			if ((blockRange[1] - 100) < x) {
				break;
			}
			b = new Bubble(x);
			b.setNotDieOut(true);
			b.setScale(0.2);
			stageContext.addStageObject(b);
		}
		hitIcon = new ImageResource("hit_icon.png");
		pointIcon = new ImageResource("point.png");
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		// Only x == 0 gives code 1; any other value gives 10.
		if (x == 0) {
			return 1;
		}
		return 10;
	}
	
	@Override
	public int adjustValue(int y) {
		if (y == 0) {
			return 0;
		}
		return 1;
	}
	
	@Override
	public boolean tryChangeAttackMode(int x, int y, int xAbs, int yAbs, boolean pressed, boolean wasPressed, boolean longPress) {
        // When nothing is under the touch, the mine gets null. Every touch is reported as handled.
        GameObject target = game.getObjectAt(xAbs, yAbs);
        GameObject tg = target;
        if (target instanceof Enemy2) {
        	Enemy2 enemy = (Enemy2)target;
        	tg = enemy.getWeakPoint();
        }
        stageMine.setInput(xAbs, yAbs, tg);
		return true;
	}

	@Override
	public boolean isStageCleared(int x, int y) {
		return (stageMine.getEnergy() == 0 || boss.getEnergy() == 0);
	}
	
	@Override
	public int paintSupplyAndHints(Graphics g, int angle, int count) {
        if (boss.isAttacking()) {
        	// The arc starts at 90 degrees and sweeps 360 * attackRate degrees, e.g. rate 0.25
        	// gives a 90-degree arc.
        	double a = 360 * boss.getAttackRate();
        	int arcStart = MathUtil2.toInt(a);
        	g.setColor(new Color(255, 0, 0, 150));
        	int w = game.getBaseDrawWidth();
        	g.fillArc(w - 150, 200, 120, 120, 90, arcStart);
        	// Every 4 frames the hint alternates between the point icon alone at y 245 and the hit
        	// icon with the point icon at 255.
        	if (frameCount % 8 < 4) {
        		g.drawImage(pointIcon, w - 100, 245);
        	} else {
        		g.drawImage(hitIcon, w - 120, 230);
        		g.drawImage(pointIcon, w - 100, 255);
        	}
        }
        return angle;
	}
	
	@Override
	public GameObject getBoss() {
		return boss;
	}

	@Override
	public void onSpecialCommand(int command) {
		// Command 999 lets the inactive boss start fighting.
		if (command == 999) {
			boss.setReady();
		}
	}
	
	public Stage42Info() {
		stageId = 2;
		stageType = 2;
		gasLineX = 100;
		gasLineY = -10;
		gravity = -1000;
		minY = -400;
		scoreBonus = -200;
		coinBonus = -400;
		enemyLimit = 20;
		blockRange = new int[] { -20000, 20000 };
		modeIds = new int[] { 1, 4, 5 };
		clearCount = 6;
		maxScale = 1.8;
		clearKey = "Cleared";
		hasRetreat = true;
		stageTitle = "armor";
	}

}
