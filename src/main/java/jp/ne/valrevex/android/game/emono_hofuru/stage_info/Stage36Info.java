/*
 * Runs a timed survival stage in which swinging units spawn into a fixed set of seven slots while
 * the player aims a hook at one of four thrones. setupStage builds the hook, the thrones and their
 * hook targets and resets the spawn state, so it must run before updateStage or spawnUnit. On each
 * frame, updateStage spawns a wave when the frame reaches the scheduled time, drops dead units and
 * re-sorts the rest by y to refill the draw list. A press on a throne aims the hook at the target
 * with the same index, and the stage counts as cleared once startTime has run out on the session
 * timer.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import hook.HookShooter;
import hook.HookTarget;
import hook.Swinger;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Bush;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage36Info
		extends StageInfo {

	/**
	 * Built in setupStage and handed to the player object as its bullet; tryChangeAttackMode
	 * retargets it.
	 */
	private HookShooter hook;
	/**
	 * Filled in the same loop as hookTargets, so index i in one list matches index i in the other.
	 */
	private ObjectList thrones;
	private ObjectList hookTargets;
	private ObjectList units;
	/**
	 * One entry per row of posArray in spawnUnit; a slot is free again when null or no longer
	 * active.
	 */
	private Swinger[] slots;
	private int nextSpawnTime;
	/**
	 * The last two picked values, starting at -1 so the first random pick is unrestricted.
	 */
	private int lastSlot;
	private int prevSlot;
	private int spawnInterval;

	public Stage36Info() {
		stageTime = 1;
		unitKey = "unit_point";
		startTime = 70000;
		stageType = 0;
		hasStageDrop = true;
		gasLineX = 0;
		minY = -300;
		speed = 1.4;
		blockRange = new int[] { -2000, 2000 };
		modeIds = new int[] { 1, 3 };
		hasAttackMode = true;
		hasHeidan = true;
		clearCount = 3;

		clearKey = "Cleared";
		stageTitle = "stage23";
	}

	@Override
	protected void updateStage(int frame) {
		// Exact match, so a wave is spawned only on the one frame that equals the scheduled value.
		if (frame == nextSpawnTime){
			// Wave size grows with time: with spawnInterval 1000, frame 2500 gives 2 + 1 = 3
			// units, and the cap is 4.
			int spawnCount = MathUtil2.toInt(frame / spawnInterval) + 1;
			if (4 < spawnCount){
				spawnCount = 4;
			}//if
			for (int i = spawnCount - 1; i >= 0; --i){
				// Stops early once all seven slots are taken, so a wave can be smaller than
				// spawnCount.
				if (spawnUnit() == false){
					break;
				}//if
			}
			// Gap to the next wave in frames: 170–220 up to frame 800, then 130–180, then 80–140
			// after frame 1600.
			int min = 170;
			int max = min + 50;
			if (1600 < frame){
				min = 80;
				max = min + 60;
			}else if (800 < frame){
				min = 130;
				max = min + 50;
			}//if
			if (difficulty == 0){
				// Difficulty 0 stretches the gaps, for example 170–220 becomes 238–308.
				min = MathUtil2.toInt(min * 1.4);
				max = MathUtil2.toInt(max * 1.4);
			}//if
			nextSpawnTime = frame + GameManager.getRandom().nextRange(min, max);
		}//if
		GameSession.clearDrawList();
		// Walks backwards so removing an entry does not skip the one after it.
		for (int i = units.size() - 1; i >= 0; --i){
			Swinger u = (Swinger)units.get(i);
			if (u.isDead()){
				units.remove(u);
			}//if
		}//for

		// sort units by y
		int size = units.size();
		boolean needSort = true;
		// Bubble sort into ascending y; after each pass the largest y has settled at the end, so
		// the scanned range shrinks by one.
		while (needSort){
			needSort = false;
			for (int i = 0; i <= size - 2; ++i){
				Swinger u = (Swinger)(units.get(i));
				Swinger u2 = (Swinger)(units.get(i + 1));
				if (u2.getY() < u.getY()){
					units.insert(i, units.removeAt(i + 1));
					needSort = true;
				}//if
			}//for i
			--size;
		}// while

		// Added from the largest y down to the smallest.
		for (int i = units.size() - 1; i >= 0; --i){
			Swinger u = (Swinger)units.get(i);
			GameSession.addToDrawList(u);
		}//for
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return 0;
	}

	@Override
	public void setupStage(ObjectList attacks, ObjectList enemies,
            StageContext sm) {
		hook = new HookShooter(0, -50, this);
		hook.setMainColor(sm.getMainColor());
		ActionGame ag = (ActionGame)sm.getMine();
		ag.setBullet(hook);

		thrones = new ObjectList();
		hookTargets = new ObjectList();
		units = new ObjectList();
		slots = new Swinger[7];
		nextSpawnTime = 1;
		prevSlot = -1;
		lastSlot = -1;
		spawnInterval = 1000;
		if (difficulty == 0){
			spawnInterval = 3000;
		}//if
		int[] array = { 0, 1, 2, 3 };
		array = MathUtil.shuffle(array);
		for (int i = 0; i < 4; ++i){
			// Places the thrones at x = -180, -60, 60 and 180, with each hook target 30 units
			// below its throne's y.
			double x = i * 120 - 180;
			Bush b = new Bush(x, -80, false, new ImageResource("throne.png"));
			b.setHitSizeBase(true);
			b.setSizeW(80);
			sm.addFieldObject(b);
			thrones.add(b);
			// Each target gets one of the shuffled ids 0–3, the same range spawnUnit picks for its
			// units.
			HookTarget ht = new HookTarget(x, -50, array[i], hook);
			sm.addCharacter(ht);
			hookTargets.add(ht);
		}//for
	}

	
	/**
	 * Fills the first free slot with a new Swinger placed at that slot's fixed position and
	 * returns false when every slot is busy.
	 */
	private final boolean spawnUnit(){
		// first free slot
		int index = -1;
		for (int i = 0; i < slots.length; ++i){
			if (slots[i] == null || slots[i].isActive() == false){
				index = i;
				break;
			}//if
		}//for
		if (index == -1){
			return false;
		}//if
		int[][] posArray = {
				{ 0,   90 },
				{ -50, 40 },
				{ 50,  40 },
				{ -150,30 },
				{ 150, 30 },
				{ -100,80 },
				{ 100, 80 }
		};
		int elem = 0;
		// Difficulty 0 cycles the values 0, 1, 2, 3 in turn; other difficulties redraw until the
		// value differs from both of the last two picks.
		if (difficulty == 0){
			++lastSlot;
			elem = lastSlot % 4;
		}else{
			RandomSource ms = GameManager.getRandom();
			do{
				elem = ms.nextInt(4);
			}while (elem == lastSlot || elem == prevSlot);//do
		}//if
		int velX = 200;
		int base = 80;
		int range = 100;
		double slowPower = 1600;
		if (difficulty == 0){
			velX = 300;
			slowPower = 3000;
			base = 100;
			range = 600;
		}else if (difficulty == 2){
			slowPower = 1600;
		}else{
			slowPower = 1600;
			base = 100;
			range = 200;
		}//if
		// Speed falls over time down to a floor; difficulty 1 at frameCount 4000 gives 200 -
		// 4000/200 = 180, floored at 100.
		int vel = velX - MathUtil2.toInt(frameCount / range);
		if (vel < base){
			vel = base;
		}//if
		
		int[] posValue = posArray[index];
		// The third argument grows with time, for example 3 + 1600/1600 = 4.0 on difficulty 1 or
		// 2.
		Swinger s = new Swinger(posValue[0], posValue[1], 3 + frameCount / slowPower, elem, vel);
		units.add(s);
		slots[index] = s;
		prevSlot = lastSlot;
		lastSlot = elem;
		return true;
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		// Difficulty 0 gives attack code 10 from x = 20 on, the others only from x = 30.
		if ( ((difficulty == 0) && (20 <= x)) || (30 <= x)){
			return 10;
		}//if
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int index, int keyState, int dummy, int y2,	boolean isPressed, boolean isDragged, boolean isReleased) {
		if (isPressed){
			// A hit on throne i aims the hook at hook target i and consumes the press; releases
			// and drags are ignored.
			for (int i = thrones.size() - 1; 0 <= i; --i){
				Bush b = (Bush)thrones.get(i);
				if (b.isHit(dummy, y2)){
					HookTarget ht = (HookTarget)hookTargets.get(i);
					hook.setTarget(ht);
					return true;
				}//if
			}//for i
		}//if
		return false;
	}

	@Override
	public boolean isStageCleared(int x, int y) {
		long time = startTime - GameSession.getTimer().getElapsedTime();
		if (time <= 0){
			return true;
		}//if
		return false;
	}
	
	public Swinger findUnit(int id){
		// Searches from the newest unit back; any exception during the scan is swallowed and gives
		// null, as does a missing id.
		try{
			int size = units.size();
			for (int i = size - 1; 0 <= i; --i){
				Swinger u = (Swinger)units.get(i);
				if (u.getId() == id){
					return u;
				}//if
			}//for i
		}catch (Exception e){
		}//try
		return null;
	}
}
