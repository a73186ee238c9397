/*
 * Runs a sword stage in which a hero's sword is swung by tapping it, and a one-shot dash icon
 * places a Slash bullet. buildObjects sets up the hero, sword, projectile and five minions. tick
 * removes dead minions, starts the 80-tick clear countdown once none are left, and spawns charging
 * enemies on a random schedule that grows denser over time. The charging enemies are not stored in
 * enemies, so only the minions count toward clearing and toward the front-enemy lookups.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage40.ChargingEnemy;
import stage40.FortSpear;
import stage40.Hero;
import stage40.Minion;
import stage40.Projectile;
import stage40.Slash;
import structure.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

public class Stage40Info extends StageInfo {

	private FortSpear sword;
	private IconButton dashIcon;
	private ObjectList enemies;
	private int introTimer;
	private int swingCount;
	private int nextSpawnTick;
	private int startX;

	public Stage40Info() {
		this.unitKey = "unit";
		this.stageType = 0;
		this.hasStageDrop = true;
		this.gasLineX = -50;
		this.gasLineY = -100;
		this.minY = -300;
		speed = 0.5;
		this.blockRange = new int[] { -2000, 2000 };
		this.modeIds = new int[] { 6, 3 };
		this.hasAttackMode = true;
		this.clearCount = 1;
		this.clearKey = "Cleared";
		this.stageTitle = "umanage";
	}

	private final void spawnEnemies(int count) {
		// Enemies line up 60 px apart starting 100 px past the screen's right edge, each with a
		// signed random x jitter. Their y sinks as frames pass: at frame 800, yBase is -3 - 2 =
		// -5, before a random tenth-step offset is subtracted.
		int baseX = MathUtil2.toInt(game.getScreenRightX()) + 100;
		RandomSource random = GameManager.getRandom();
		double yBase = -3 - frameCount / 400.0;
		for (int i = 0; i < count; i++) {
			int x = baseX + i * 60 + random.nextIntSigned(10);
			double y = yBase - random.nextInt(30) / (double) 10;
			game.addEnemy(new ChargingEnemy(x, y, this));
		}
	}

	@Override
	public int getAttackCode(int x, int y) {
		if (50 <= x) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int mx, int my, int mapX, int mapY, boolean init, boolean isDrag, boolean isHold) {
		// A tap on the sword swings it when allowed. Other taps are checked against the dash icon,
		// which disables itself after use, and nothing in this class re-enables it.
		if (sword.isHit(mapX, mapY)) {
			if (sword.canSwing()) {
				sword.swing();
			}
		} else {
			if (dashIcon.contains(mx, my)) {
				ActionGame mine = (ActionGame) game.getMine();
				mine.setBullet(new Slash());
				game.playSound("appear");
				dashIcon.setEnabled(false);
			}
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int dx, int py) {
		// introTimer starts at 1 and rises by one per tick, so this equals 80 exactly 79 ticks
		// after the last minion dies.
		return introTimer == 80;
	}

	@Override
	protected void tick(int bonusTime) {
		if (0 < introTimer) {
			introTimer++;
		}
		Minion minion;
		int size = enemies.size();
		for (int i = size - 1; i >= 0; i--) {
			minion = (Minion) enemies.get(i);
			if (minion.isDead()) {
				enemies.remove(minion);
			}
		}
		// the countdown starts once every minion is gone
		if ((0 == introTimer) && (0 == enemies.size())) {
			introTimer = 1;
		}

		// nextSpawnTick starts at 1, so the first wave comes on frame 1.
		if (frameCount == nextSpawnTick) {
			RandomSource random = GameManager.getRandom();
			int count;
			int base;
			int span;
			// Before frame 900, one enemy comes every 100 to 199 frames; later bands send two or
			// three enemies with shorter gaps.
			if (frameCount < 900) {
				count = 1;
				base = 100;
				span = 100;
			} else if (frameCount < 1400) {
				count = 2;
				base = 90;
				span = 90;
			} else if (frameCount < 1900) {
				count = 3;
				base = 80;
				span = 80;
			} else {
				// From frame 1900 on, the count widens with time: at frame 2400, tier 3 gives
				// range 5, so 1 to 5 enemies arrive. Gaps are 50 to 99 frames, or 10 to 59 after
				// frame 8000.
				int tier = frameCount / 800;
				int range = MathUtil2.toInt(tier) + 2;
				count = 1 + random.nextInt(range);
				base = (frameCount > 8000) ? (10 + random.nextInt(20)) : (50 + random.nextInt(20));
				span = 30;
			}
			spawnEnemies(count);
			nextSpawnTick = frameCount + base + random.nextInt(span);
		}
	}

	@Override
	public void updateModeIconsPosition() {
		if (dashIcon != null) {
			int right = GameManager.getGame().getBaseDrawWidth();
			dashIcon.setPosition(right - dashIcon.getWidth() - 10, 10);
		}
	}

	@Override
	public double getZero() {
		return 0;
	}

	@Override
	public double getZero2() {
		return -400;
	}

	@Override
	public void buildObjects(ObjectList map, ObjectList mapMini, StageContext context) {
		ActionGame field = (ActionGame) context.getMine();
		enemies = new ObjectList();

		nextSpawnTick = 1;

		Hero hero = new Hero();
		context.addGameObject(hero);
		context.addGameObject(new Block2(-1200, -300, 3));
		int x = hero.getX() - hero.getSizeW() / 2;
		int range;
		// Difficulty 0 gives the projectile a range of 600, difficulty 2 gives 100, and any other
		// value gives 200.
		if (difficulty == 0) {
			range = 600;
		} else if (difficulty == 2) {
			range = 100;
		} else {
			range = 200;
		}

		Projectile p = new Projectile(hero.getShotX(), hero.getShotY(), range, x, hero.getBaseY(), this);
		// The sword sits 40 px right of the hero's left edge; the projectile keeps the edge
		// itself.
		x += 40;
		sword = new FortSpear(x, hero.getBaseY(), p);
		field.setBullet(p);
		context.addForeground(sword);

		Minion minion;
		for (int i = 0; i < 5; i++) {
			// Five minions start at x -600, -620, -640, -660 and -680.
			minion = new Minion(-600 - i * 20);
			enemies.add(minion);
			context.addEnemy(minion);
		}
		// Remembers the first minion's start x as the fallback for frontEnemyX.
		startX = ((Minion) enemies.get(0)).getX();

		dashIcon = new IconButton(new ImageResource("chase_dash_icon.png"));
		dashIcon.setShown(true);
		addObject(dashIcon);
	}

	/**
	 * Every swing adds one point, and every 7th swing powers up the sword.
	 */
	public void tickSwing() {
		swingCount++;
		if (swingCount % 7 == 0) {
			sword.powerUp();
		}
		game.addScore(1);
	}

	/**
	 * Returns the running minion with the largest x, using -10000 as a sentinel; returns null when
	 * the list is empty or no minion is running.
	 */
	public Minion findFrontEnemy() {
		if (enemies.size() == 0) {
			return null;
		}
		int maxX = -10000;
		Minion front = null;
		Minion minion;
		for (int i = enemies.size() - 1; i >= 0; i--) {
			minion = (Minion) enemies.get(i);
			if (minion.isRunning()) {
				if (maxX < minion.getX()) {
					maxX = minion.getX();
					front = minion;
				}
			}
		}
		if (maxX == -10000) {
			return null;
		}
		return front;
	}

	/**
	 * Returns the largest running minion x, 0 when the list is empty, or startX when minions
	 * remain but none is running.
	 */
	public int frontEnemyX() {
		if (enemies.size() == 0) {
			return 0;
		}
		int maxX = -10000;
		Minion minion;
		for (int i = enemies.size() - 1; i >= 0; i--) {
			minion = (Minion) enemies.get(i);
			if (minion.isRunning()) {
				if (maxX < minion.getX()) {
					maxX = minion.getX();
				}
			}
		}
		if (maxX == -10000) {
			return startX;
		}
		return maxX;
	}

}
