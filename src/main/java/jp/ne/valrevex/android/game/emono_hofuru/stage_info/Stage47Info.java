/*
 * Runs a timed survival stage in which the player holds out until the stage timer passes
 * startTime. Each update adds more ground to the left as the screen scrolls that way and launches
 * waves of small enemies from above either side of the screen. It also keeps a single big enemy
 * alive at a time and counts down the smoke ability's cooldown. Touches either fire the smoke
 * ability or attack, picking a target from the enemies under the touch point.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage47.BigEnemy47;
import jp.ne.valrevex.android.game.emono_hofuru.stage47.Block47;
import jp.ne.valrevex.android.game.emono_hofuru.stage47.Mine47;
import jp.ne.valrevex.android.game.emono_hofuru.stage47.SmallEnemy47;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage47Info extends StageInfo {

	private Mine47 mine;
	private IconButton smokeButton;
	/**
	 * Frames left before the smoke button is enabled again.
	 */
	private int smokeCooldown;
	/**
	 * While the big enemy is alive, this holds only a random delay; when it dies, the current
	 * frame is added, making it an absolute frame.
	 */
	private int nextBigTime;
	private int nextBashTime;
	/**
	 * X position of the leftmost block generated so far; blocks are only added to the left of it.
	 */
	private int blockSpawnX;
	private BigEnemy47 bigEnemy;
	private ObjectList enemies;
	private ObjectList selectedTargets;
	
	public Stage47Info() {
		stageType = 2;
		stageTime = 1;
		gasLineX = -100;
		gasLineY = 0;
		gravity = -3000;
		minY = -400;
		drawDistance = 90;
		modeIds = new int[]{6,4,1,3};
		blockRange = new int[]{-1000*1000,800};
		unitKey = "unit_point";
		clearKey = "Cleared";
		startTime = 70000;
		hasFlyEnemies = true;
		hasHeidan = true;
		stageTitle = "stage24";
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		if(600 <= x) {
			return 10;
		}
		return 1;
	}
	
	@Override
	public boolean tryChangeAttackMode(int screenX,
									   int screenY,
									   int x,
									   int y,
									   boolean isMousePressed,
									   boolean isDragging,
									   boolean isReleased)
	{
		if(smokeButton == null) return false;
		// Only presses are handled, but the method returns true for drags and releases too, so
		// they are consumed.
		if(isMousePressed) {
			if(smokeButton.isPressed(screenX, screenY)) {
				mine.setBigSmoke();
				smokeButton.setEnabled(false);
				// Sets the cooldown: 400 frames normally, 1 on difficulty 0 and 500 on difficulty
				// 2.
				smokeCooldown = 400;
				switch(difficulty) {
				case 0:
					smokeCooldown = 1;
					break;
				case 2:
					smokeCooldown = 500;
					break;
				}
				return true;
			}

			//攻撃した先に敵が居ればそれ、無ければ末尾
			selectedTargets.clear();
			// Enemies are scanned from the end, so the hits end up in reverse list order. Both
			// picks below therefore favour the hit enemy earliest in the list. A big or small
			// enemy is chosen first, otherwise any other hit object.
			for(int i = enemies.size() - 1;i >= 0;i--) {
				GameObject obj = (GameObject)enemies.get(i);
				if(obj.isHit(x, y)) {
					selectedTargets.add(obj);
				}
			}
			GameObject target = null;
			for(int i = selectedTargets.size() - 1;i >= 0;i--) {
				GameObject obj = (GameObject)selectedTargets.get(i);
				if(obj instanceof BigEnemy47 || obj instanceof SmallEnemy47) {
					target = obj;
					break;
				}
			}
			if (target == null) {
				if(selectedTargets.size() != 0) {
					target = (GameObject)selectedTargets.get(selectedTargets.size() - 1);
				}
			}
			mine.setInput(x, y, target);
			return true;
		}
		return true;
	}
	
	@Override
	public boolean isStageCleared(int frameCount, int enemyDefeatCount) {
		long remain = (startTime - super.game.getTimer().getTime());
		return (remain <= 0);
	}
	
	@Override
	protected void updateStage(int tick) {
		double screenLeftX = super.game.getScreenLeftX();
		// More ground is generated once the screen's left edge, less 600, passes the last spawned
		// block.
		if (screenLeftX - 600 < blockSpawnX) {
			spawnBlocks();
		}
		RandomSource random;
		if(nextBashTime < frameCount) {
			random = GameManager.getRandom();
			int interval = 800;
			switch(difficulty) {
			case 2:
				interval = 600;
				break;
			}
			// The next wave comes 800 frames later (600 on difficulty 2), plus up to 199 random
			// frames.
			nextBashTime = frameCount + interval + random.nextInt(200);
			int count = random.nextIntInRange(1, 4);
			for(int i = 0;i < count;i++) {
				double bx;
				if (random.nextInt(2) == 0) {
					bx = super.game.getScreenLeftX() - 200.0;
				}else {
					bx = super.game.getScreenRightX() + 200.0;
				}
				// Each small enemy starts 200 units beyond a random side of the screen and between
				// 1400 and 1699 units down in y.
				double by = -1200 - 200 - random.nextInt(300);
				game.addEnemyObject(new SmallEnemy47(bx, by));
				game.playSound("bash");
			}
		}
		if(bigEnemy == null) {
			if(nextBigTime < frameCount) {
				random = GameManager.getRandom();
				nextBigTime = random.nextIntInRange(100, 300);
				double bx = screenLeftX - 30.0 - random.nextInt(200);
				bigEnemy = new BigEnemy47(bx);
				game.addEnemyObject(bigEnemy);
			}
		}else {
			if(bigEnemy.getEnergy() == 0) {
				// For example, a delay of 200 with a death at frame 1000 means the next big enemy
				// appears after frame 1200.
				nextBigTime += frameCount;
				bigEnemy = null;
			}
		}
		if (smokeCooldown > 0) {
			smokeCooldown--;
			if(smokeCooldown == 0) {
				smokeButton.setEnabled(true);
			}
		}
		if(mine.getEnergy() == 0) {
			smokeButton.setEnabled(false);
		}
	}

	@Override
	public void updateModeIconsPosition() {
		if (smokeButton == null) return;
		ButtonWidget.layoutFromRight(super.game.getBaseDrawWidth() - 10, 10, 10, smokeButton);
	}
	
	@Override
	public void initStage(ObjectList actor,
				   ObjectList background,
				   StageContext stageContext) {
		mine = (Mine47) game.getMine();
		enemies = stageContext.getEnemies();
		selectedTargets = new ObjectList();
		// The first wave is due after frame 300, or 200 on difficulty 0 and 140 on difficulty 2.
		nextBashTime = 300;
		switch(difficulty) {
		case 0:
			nextBashTime = 200;
			break;
		case 2:
			nextBashTime = 140;
			break;
		}
		nextBigTime = 500;
		blockSpawnX = -500;
		// The ground is filled right away so that the left side of the first screen has blocks
		// under it.
		spawnBlocks();
		smokeButton = new IconButton(new ImageResource("big_smoke_icon.png"));
		smokeButton.setVisible(true);
		addObject(smokeButton);
	}
	
	/**
	 * 画面左端の先までブロックを左へ並べる
	 */
	private final void spawnBlocks() {
		int x = blockSpawnX;
		double leftLimit = super.game.getScreenLeftX() - 600;
		RandomSource random = GameManager.getRandom();
		while(x >= leftLimit) {
			int bw = random.nextIntInRange(1, 4);
			// Each step moves x left by 300 times a random width. When the random type is below 2,
			// no block is placed, leaving a gap of that width. The loop stops once x is left of
			// the screen's left edge minus 600.
			x -= 300 * bw;
			int bt = random.nextIntInRange(0, 10);
			if(2 <= bt) {
				game.addFieldObject(new Block47(x, bw, bt));
			}
			blockSpawnX = x;
		}
	}
}
