/*
 * Runs a scrolling stage where the Mine64 player advances toward more negative x past a long fixed
 * list of enemies. Traps fire as the player crosses set x positions, and the player guards via an
 * icon or escape. initStage places every enemy at once from a table, queues trap x values in
 * descending order, and sets timeLimit to the enemy count plus the trap count. updateStage ends
 * the demo sub-phase, fires traps and enables the guard icon; onSubPhase(999) finishes the demo
 * and shows the icon. spawnedCount counts both enemies and traps, and isStageCleared compares it
 * with its nextX argument.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import effect.MarkerEffect;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage64.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage64.Mine64;
import jp.ne.valrevex.android.game.emono_hofuru.stage64.Trap;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage64Info extends StageInfo{

	private IconButton guardIcon;
	private int spawnedCount;
	private ObjectList trapXs;
	private int spawnOffsetY;
	private ObjectList enemies;
	private Mine64 mine;

	public Stage64Info() {
		super();
		this.clearCount = 7;
		this.stageType = 2;
		this.gasLineX = 200;
		this.gasLineY = -3000;
		gravity = -4000;
		this.minY = -450;
		this.modeIds = new int[] { 4, 1, 2 };
		this.blockRange = new int[] { -40000, 700 };
		this.hasRetreat = true;
		this.hasHeidan = true;
		this.hasAttackMode=true;
		this.hasSpearMode = true;
		this.unitKey = "unit_battery";
		this.stageTitle = "armor";
	}

	//攻撃モード取得
	@Override
	public int getAttackCode(int cx,int dy){
		// Like the marley stage but measured against spawnedCount. With spawnedCount 20, cx from
		// 10 to 19 gives 10, cx 20 gives 11, and below 10 gives 1.
		if(cx == spawnedCount){
			return 11;
		}
		if(MathUtil2.round(spawnedCount/2) <= cx){
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int inputX,int inputY,int wx,int wy,boolean keyUpdated,boolean attackClicked,boolean escClicked){
		// A tap on the guard icon, or escape while the icon is enabled, starts guarding and
		// consumes the input; onInputReleased ends the guard.
		if(guardIcon.contains(inputX,inputY) || (guardIcon.isEnabled() && escClicked)){
			mine.guard(true);
			return true;
		}
		if(!keyUpdated){
			return false;
		}
		// 入力位置に当たる敵のうち最も近いもの
		int size = enemies.size();
		// Picks the living enemy under the point with the smallest getDistance2. The strict
		// comparison keeps the first one found on ties, which is the higher index. setInput is
		// still called when nothing is hit, with a null target.
		double min = 0;
		GameObject target = null;
		for(int i = size - 1;i >= 0;i--){
			GameObject g = (GameObject)enemies.get(i);
			int e = g.getEnergy();
			if(e > 0){
				if(g.isHit(wx,wy)){
					double d = g.getDistance2(wx,wy);
					if(target == null || d < min){
						min = d;
						target = g;
					}
				}
			}
		}
		if(target != null){
			game.addEffect(new MarkerEffect(target.getX(), target.getY(), 10,target));
		}
		mine.setInput(wx, wy, target);
		return true;
	}

	private final void spawnEnemy(double x,double y){
		StageContext context = game;
		// y is shifted up by spawnOffsetY, and the flag is true only for rows with y == 0. For
		// example, {-1200, 30} becomes an enemy at (-1200, -270) with false.
		Enemy enemy = new Enemy(x, -spawnOffsetY + y,
				y == 0);
		context.addEnemy(enemy);
		spawnedCount++;
	}
	private final void spawnTrap(){
		// Traps also count toward spawnedCount, so each fired trap moves it toward timeLimit.
		Trap lateTrap = new Trap(-10);
		game.addEnemy(lateTrap);
		spawnedCount++;
	}

	@Override
	public boolean isStageCleared(int spawnX, int nextX) {
		// Cleared when the player's energy is zero, or when nextX equals spawnedCount and every
		// queued trap has fired.
		return (mine.getEnergy() == 0) || (nextX == spawnedCount && trapXs.size() == 0);
	}

	@Override
	public void onInputReleased(){
		if(mine != null && mine.isGuarding()){
			mine.guard(false);
		}
	}

	@Override
	protected void updateStage(int af){
		StageContext context = game;
		// While in sub-phase 0, the end of the player's demo moves the stage to sub-phase 999, the
		// code onSubPhase handles.
		if(context.getSubPhase() == 0){
			if(mine.isDemoEnded()){
				context.setSubPhase(999);
			}
		}
		if(trapXs.size() != 0){
			// Only the head of the queue is checked, so at most one trap fires per update. The
			// queue is descending, so crossing -3000 (x = -3001) fires the first trap.
			if(mine.getX() < (Integer)trapXs.get(0)){
				trapXs.remove(0);
				//罠発動
				spawnTrap();
			}
		}
		boolean guarding = (mine.getEnergy() > 0 && mine.canGuard() && !mine.isDamagePhase());
		guardIcon.setEnabled(guarding);
	}
	@Override
	public void updateModeIconsPosition(){
		if(guardIcon != null){
			guardIcon.setCenterPosition(10 + guardIcon.getWidth()/2,game.getBaseDrawHeight() - guardIcon.getHeight()/2 - 10);
		}
	}

	@Override
	public double getZero() {
		// Places the view 200 units off the player's real x, clamped so half the screen width
		// stays inside the block range. With a range ending at 700 and width 800, d is capped at
		// 300.
		double d = mine.getRealX() - 200;
		int size = game.getDrawWidth();
		int []range = getBlockRange2();
		double range2 = range[0];
		double range3 = range[1];
		if ((range3 - (size / 2)) < d) {
			d = (range3 - (size / 2));
		} else if (d < (range2 + (size / 2))) {
			d = (range2 + (size / 2));
		}
		return d;
	}

	@Override
	public double getZero2() {
		return minY;
	}

	@Override
	public void initStage(ObjectList lineObjects,ObjectList stoneImages, StageContext context){
		mine = (Mine64)context.getMine();
		mine.setSpeedY(30);
		enemies = context.getEnemies();
		// Must be set before the spawnEnemy calls below, which subtract it from each y.
		spawnOffsetY = 300;
		// Each row is {x, y offset} for one enemy, spawned in table order.
		int array[][]={{-500,0},{-1200,30},{-2100,60},{-2300,0},{-4100,0},{-4600,0},
				{-5100,0},{-5600,100},{-6200,30},{-6500,0},
				{-7800,120},{-8300,90},{-8800,60},{-9300,30},
				{-10300,30},{-10800,60},{-11300,90},{-11800,120},
				{-13000,0},{-13400,130},{-14000,0},
				{-14400,130},{-15500,0},{-15900,60},
				{-16300,0},{-16700,100},{-17100,130},
				{-17500,30},{-17900,0},{-18300,130},{-18700,0},
				{-19100,90},{-19300,130},{-19800,90},{-20000,130},
				{-20500,0},{-20500,40},{-20500,80},{-20500,120},
				{-21500,0},{-21500,40},{-21500,80},{-21500,120},
				{-22300,0},{-22700,60},{-23500,0},{-23900,120},{-24700,0},
				{-25000,60},{-25300,0},{-25600,100},{-25900,30},{-26200,130},
				{-26500,30},{-26800,100},{-27100,0},{-27400,60},{-27700,0},
				{-29000,0},{-29000,30},{-29000,60},{-29000,90},
				{-29600,0},{-29600,30},{-29600,60},{-29600,90},{-29600,120},
				{-30200,0},{-30200,30},{-30200,60},{-30200,90},{-30200,120},
				{-30800,0},{-30800,30},{-30800,60},{-30800,90},{-30800,120},
				{-31400,0},{-31400,30},{-31400,60},{-31400,90},{-31400,120},
				{-32000,0},{-32000,30},{-32000,60},{-32000,90},{-32000,120},
				};
		int size = array.length;
		for(int i = 0;i < size;i++){
			spawnEnemy(array[i][0],array[i][1]);
		}
		//罠
		trapXs = new ObjectList();
		int []ii = {-3000,
				-6000,
				-10000,-12000,-15000,-16000,-17000,
				-19000,-20000,-21500,-23000,-25500,-27500};

		for(int i = 0;i < ii.length;i++){
			trapXs.add(ii[i]);
		}
		// Traps are not spawned yet, so this equals the final spawnedCount once every enemy is
		// placed and every trap has fired.
		timeLimit = spawnedCount + trapXs.size();
		guardIcon = new IconButton(new ImageResource("meat_upper_guard_icon.png").resize(90,90));
		addObject(guardIcon);
	}

	@Override
	public void onSubPhase(int code) {
		if (code == 999) {
			mine.setDemoEnd();
			guardIcon.setVisible(true);
		}
	}
}
