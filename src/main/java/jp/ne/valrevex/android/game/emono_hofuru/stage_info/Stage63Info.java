/*
 * Runs a stage where four fixed targets stand in a fan and projectiles are launched toward them
 * along lines from an origin at (-550, 400). initStage builds the targets from a coordinate table
 * shifted by the drawing width. It keeps them in targetList (all) and liveTargets (those still
 * alive), and adds three passive bonuses. updateStage prunes dead targets and launches projectiles
 * on a frame schedule until spawnedCount reaches timeLimit. It also prunes dead or finished
 * projectiles and stops the timer once every projectile has been launched and none is live.
 * updateModeIconsPosition recomputes target positions from the same table using the current width.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import item.Bonus;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;

import stage63.Projectile;
import stage63.Target;

public class Stage63Info extends StageInfo{

	/**
	 *並んでいるマーレイ
	 */
	private ObjectList targetList;
	/**
	 *並んでいるマーレイ(生きている)
	 */
	private ObjectList liveTargets;
	/**
	 *飛んでくるマーレイ
	 */
	private ObjectList projectiles;

	private double[] scales;
	private double originX;
	private double originY;

	private int spawnedCount;

	/**
	 * The argument named x becomes the bonus's y, and speed becomes its scale. The score is zeroed
	 * and the bonus made passive before it joins the enemy list.
	 */
	private final void addBonus(StageContext context, int size, int payout, int width, int x, double speed) {
		Bonus bonus = new Bonus(size, payout, width);
		bonus.setScore(0);
		bonus.setY(x);
		bonus.setScale(speed);
		bonus.setPassive(true);
		context.addEnemy(bonus);
	}

	public Stage63Info() {
		super();
		this.clearCount = 7;
		this.modeIds = new int[] { 1, 2 };
		this.hasStageDrop = true;
		this.hasCeiling = false;
		this.hasHeidan = true;
		this.stageTitle = "marley";
	}

	/**
	 * 攻撃モード取得
	 */
	@Override
	public int getAttackCode(int cx, int dy) {
		// Returns 11 on equality, and 10 when cx is at least half of dy. For example, cx = 3 and
		// dy = 7 give 7 / 2 = 3 by integer division, so 10; otherwise 1.
		if (cx == dy) {
			return 11;
		}
		if (MathUtil2.round(dy / 2) <= cx) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int inputX, int inputY, int wx, int wy,
			boolean keyUpdated, boolean attackClicked,
			boolean escClicked) {
			// Scans from the end and stops at the first hit, so only one overlapping target, the
			// one with the highest list index, reacts. The input is always consumed.
			int c = targetList.size();
			for(int i = c - 1;i >= 0;i--){
				Target target = (Target) targetList.get(i);
				if(target.isHit(inputX,inputY)){
					target.react();
					break;
				}
			}
		return true;
	}

	@Override
	public boolean isStageCleared(int spawnX, int nextX) {
		// Cleared when every target is gone or the projectile list is empty.
		return (liveTargets.size() == 0) || (projectiles.size() == 0);
	}

	@Override
	public void initStage(ObjectList lineObjects,ObjectList stoneImages, StageContext context) {
		timeLimit = 200;
		originX = -550;
		originY = 400;
		scales = new double[] { 1, 0.8, 0.6, 0.4 };
		targetList = new ObjectList();
		liveTargets = new ObjectList();
		int offsetX = context.getDrawWidth() - 800;
		// Row 0 holds x and row 1 holds y for four targets. Each x is shifted by the width beyond
		// 800, and target i gets scales[i]: (700, 420) at full size down to (450, 184) at 0.4.
		int[][] xy = {{700,730,600,450},{420,300,215,184}};
		int size = xy[0].length;
		// Iterates backwards, so targetList index 0 holds table column 3; updateModeIconsPosition
		// relies on this order.
		for(int i = size - 1;i >= 0;i--) {
			xy[0][i] += offsetX;
			double angle = MathUtil.getAngle(xy[0][i],xy[1][i],originX,originY);
			Target target = new Target(xy[0][i],
					xy[1][i], scales[i], angle);
			context.addEnemy(target);
			targetList.add(target);
			liveTargets.add(target);
		}

		projectiles = new ObjectList();

		addBonus(context, 30, 2, 2, 320, 0.4);
		addBonus(context, 60, 3, 4, 200, 0.35);
		addBonus(context, 160, 2, 2, 250, 0.3);
	}

	@Override
	protected void updateStage(int count) {
		for(int i = liveTargets.size() - 1;i >= 0;i--){
			Target target = (Target)liveTargets.get(i);
			boolean live = target.isAlive();
			if(!live){
				liveTargets.remove(i);
			}
		}
		int step = 18;
		int step2 = 28;
		if(difficulty == 2){
			step = 15;
			step2 = 25;
		}
		if (spawnedCount < timeLimit) {
			if (liveTargets.size() != 0) {
				// Launches on frames divisible by either step. With 18 and 28 that gives frames
				// 18, 28, 36, 54, 56 and so on; difficulty 2 uses 15 and 25.
				if (frameCount % step == 0 || frameCount % step2 == 0) {
					RandomSource ra = GameManager.getRandom();
					double startX = 20;
					// startX is one of 20, 70, 120, 170 or 220.
					startX += ra.nextInt(5) * 50;
					int index = ra.nextInt(liveTargets.size());
					Target t = (Target) liveTargets.get(index);
					// 原点と標的を結ぶ直線上の開始位置
					double div = (t.getY() - originY) / (t.getX() - originX);
					double b = originY - div * originX;
					double sy = div * startX + b;
					// Falls by 0.05 per position in liveTargets, from 0.8 at index 0 to 0.65 at
					// index 3.
					double raa = 0.8 - index * 0.05;
					double v = 2.0;
					if (difficulty == 2) {
						v = 2.2;
					}
					Projectile lead = new Projectile(startX, -100, sy, t, v,
							raa);
					projectiles.add(lead);
					game.addEnemy(lead);
					spawnedCount++;
				}
			}
		}
		int size = projectiles.size();
		boolean hasLive = false;
		for (int i = size - 1; i >= 0; i--) {
			Projectile t = (Projectile) projectiles.get(i);
			// Removes dead or finished projectiles. Only a remaining one with nonzero energy
			// counts as live.
			if (t.isDead()|| t.isFinished()) {
				projectiles.remove(i);
			} else {
				if (t.getEnergy() != 0) {
					hasLive = true;
				}

			}
		}
		if (spawnedCount == timeLimit && !hasLive) {
			// クリア
			game.getTimer().stop();
		}
	}

	@Override
	public void updateModeIconsPosition(){
		if(targetList == null){
			return;
		}
		int offsetX = game.getDrawWidth() - 800;
		int xy[][] = {{700,730,600,450},{420,300,215,184}};
		int size = targetList.size();

		for(int i = size - 1;i >= 0;i--){
			// range maps the reversed list order back to the table column used in initStage.
			int range = size - i - 1;
			double x = xy[0][range] + offsetX;
			double y = xy[1][range];
			double angle = MathUtil.getAngle(x,y,originX,originY);
			Target target = (Target)targetList.get(i);
			target.setPosition(x, y, angle);
		}
		size = projectiles.size();
		for (int i = size - 1; i >= 0; i--) {
			Projectile t = (Projectile) projectiles.get(i);
			t.adjustPosition();
		}
	}
}
