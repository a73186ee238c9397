/*
 * Runs a stage spanning x from 200 to -20000, lined with 22 Barrier hook trees that are handed to
 * the Mine58 player, plus two icons: one refills blades and one toggles avoid mode. Birds come
 * from two sources. Groups of birds are placed at trees whose isOut() is true and whose width
 * exceeds 150, once that tree's earlier birds are dead; they are tracked per tree in hookEnemyMap
 * and overall in enemies. Timed fans of fast birds are also placed around the player. Icon taps
 * arrive through tryChangeAttackMode and take effect in updateStage, which also refreshes the icon
 * states that paintSupplyAndHints draws beside. initStage must run before the other methods.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.Bird;
import jp.ne.valrevex.android.game.emono_hofuru.stage43.BossBird;
import jp.ne.valrevex.android.game.emono_hofuru.stage58.Mine58;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.GroupMap;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage58Info extends StageInfo {
	private ObjectList hookTrees;
	private GroupMap hookEnemyMap;
	private int nextSpawnTime;
	private BossBird boss;
	private ObjectList enemies;
	private Mine58 mine;
	private IconButton chargeIcon;
	private IconButton guardIcon;
	// チャージアイコンがタップされたら次の更新で刃を補充する
	private boolean pendingBladeRefill;

	/**
	 * Dead enemies are pruned first, and no tree is filled while more than 30 remain alive.
	 */
	private final void spawnEnemies() {
		for (int i = enemies.size() - 1; i >= 0; i--) {
			if (((Enemy2) enemies.get(i)).getEnergy() == 0) {
				enemies.remove(i);
			}
		}
		if (30 < enemies.size()) {
			return;
		}
		RandomSource random = GameManager.getRandom();
		double y = (game.getScreenTopY() + game.getScreenBottomY()) / 2d;
		// At most one BossBird is placed per call, and none while an earlier boss still has
		// energy.
		boolean bossReady = this.boss == null || this.boss.getEnergy() == 0;
		// Index 0 and the last index are skipped, so the trees at x 50 and -19400 never receive
		// birds.
		for (int i = hookTrees.size() - 2; 0 < i; i--) {
			Barrier hookTree = (Barrier) hookTrees.get(i);
			if (hookTree.isOut()) {
				if (hookTree.getSizeW() > 150) {
					ObjectList targets = (ObjectList) hookEnemyMap.get(hookTree);
					for (int index = targets.size() - 1; index >= 0; index--) {
						if (((Enemy2) targets.get(index)).getEnergy() == 0) {
							targets.remove(index);
						}
					}
					if (targets.size() == 0) {
						int x = hookTree.getX();
						int num = 0;
						int rand = random.nextInt(100);
						// The odds for the bird count are 35% for two, 40% for three, 15% for four
						// and 10% for five.
						if (rand < 35) {
							num = 2;
						} else if (rand < 75) {
							num = 3;
						} else if (rand < 90) {
							num = 4;
						} else {
							num = 5;
						}
						// Birds stack at intervals of step, ending at the screen's middle y. For
						// num 3, step is 200 and v is 66, giving y-400, y-200 and y, each shifted
						// by nextSignedInt(66).
						int step = 600 / num;
						int v = MathUtil2.round(step / 3);
						double y2 = y - step * (num - 1);
						for (int j = num - 1; j >= 0; j--) {
							double value = y2 + step * j + random.nextSignedInt(v);
							if (bossReady && random.nextInt(20) == 0) {
								boss = new BossBird(x, value);
								game.addCharacter(boss);
								targets.add(boss);
								enemies.add(boss);
								bossReady = false;
							} else {
								Bird flyEnemy = new Bird(x, value);
								game.addCharacter(flyEnemy);
								targets.add(flyEnemy);
								enemies.add(flyEnemy);
							}
						}
					}
				}
			}
		}
	}

	private final void addHookTree(int fromX, int fromY, ObjectList trees, GroupMap targetMap) {
		Barrier hookTree;
		hookTree = new Barrier(fromX, fromY, true);
		game.addStructure(hookTree);
		trees.add(hookTree);
		// Each tree gets its own empty target list here, which spawnEnemies reads without a null
		// check.
		targetMap.put(hookTree, new ObjectList());
	}

	@Override
	public int getAttackCode(int frameCount, int fireFrame) {
		if (50 < frameCount) {
			return 10;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int fromX, int fromY, int toX, int toY, boolean isLast, boolean down, boolean release) {
		// Before initStage the icons do not exist, so input is reported as unhandled.
		if (guardIcon == null) {
			return false;
		}
		if (release) {
			if (guardIcon.isPressed()) {
				// A release over the pressed guard icon is replayed as a final tap at 10 px inside
				// the icon's corner. It reaches the toggle below only if contains() accepts that
				// point.
				return tryChangeAttackMode(guardIcon.getX() + 10, guardIcon.getY() + 10, 0, 0, true, false, false);
			}
			return false;
		}
		if (isLast) {
			if (guardIcon.contains(fromX, fromY)) {
				mine.setAvoid(!mine.isAvoiding());
				return true;
			}
			if (chargeIcon.contains(fromX, fromY)) {
				// The refill is deferred to the next updateStage instead of running during input
				// handling.
				pendingBladeRefill = true;
				return true;
			}
		}
		return super.tryChangeAttackMode(fromX, fromY, toX, toY, isLast, down, release);
	}

	@Override
    protected void updateStage(int count) {
		if (pendingBladeRefill) {
			pendingBladeRefill = false;
			// The refill adds the full stock maximum.
			mine.addBlade(mine.getBladeStockMax());
		}
		// Tree groups are checked at count 10, 410, 810 and so on.
		if (count % 400 == 10) {
			spawnEnemies();
		}
		if (frameCount == nextSpawnTime) {
			RandomSource random = GameManager.getRandom();
			int limit = 8000;
		    int lowerLimit = 2000;
			int num = 3;
			// The first timed fan comes at frame 1000. Before frame 2500 it is three birds every
			// 500-799 frames, before 8000 three or four every 400-599, and after that three to six
			// every 200-299.
			if (frameCount < 2500) {
				nextSpawnTime = frameCount + 500 + random.nextInt(300);
			} else if (frameCount < limit) {
				num += random.nextInt(2);
				nextSpawnTime = frameCount + 400 + random.nextInt(200);
			} else {
				num += random.nextInt(4);
				nextSpawnTime = frameCount + 200 + random.nextInt(100);
			}
			Camera camera = game.getViewCamera();
			double startX = mine.getRealX();
		    double y = mine.getRealY();
		    // The fan aims from the player toward the camera and is then turned by
		    // nextSignedInt(20) degrees, using the pi/180 factor. The radius is 250-349.
		    double angle = MathUtil.getRad(startX, y, camera.getX(), camera.getY());
			angle += random.nextSignedInt(20) * 0.017453292519943295;
			int rr = random.nextInt(100);
			double radius = 250 + rr;
			// About one time in five before frame 2000, and one in four after, the fan is centred
			// on the camera instead at angle -pi/2. The middle bird then lands near camera y -
			// radius, which is the screen top + 80.
			boolean isDown = frameCount < lowerLimit && random.nextInt(5) == 0;
			isDown |= lowerLimit <= frameCount && random.nextInt(4) == 0;
			if (isDown) {
				radius = camera.getY() - game.getScreenTopY() - 80.0;
				startX = camera.getX() + random.nextSignedInt(20);
				y = camera.getY() + random.nextSignedInt(20);
				angle = -Math.PI / 2;
			}
		    double r = 40 + random.nextInt(20);
			r *= 0.017453292519943295;
			// Birds are spread r (40-59 degrees) apart and centred on angle. For num 3 and r 50,
			// they sit at angle-50, angle and angle+50.
			double currentAngle = angle - (num - 1) * r / 2;
			for (int i = 0; i < num; i++) {
				int x = MathUtil2.round(startX + radius * MathUtil.cos(currentAngle));
				int enemyY = MathUtil2.round(y + radius * MathUtil.sin(currentAngle));
				// Horizontal speed ranges from -6.0 to -8.9, and vertical speed is -1.
				double xpeed = -6 - random.nextInt(30) / 10d;
				double ypeed = -1;
				Bird e = new Bird(x, enemyY, xpeed, ypeed);
				e.setScale(2);
				game.addCharacter(e);
				currentAngle += r;
			}
		}
		// The enabled flags follow mine on every update.
		chargeIcon.setEnabled(mine.canCharge());
		guardIcon.setEnabled(mine.canAvoid());
    }

	@Override
	public int paintSupplyAndHints(Graphics g, int baseX, int baseY) {
		// Nothing extra is drawn outside phase 2, and baseX is returned unchanged on both paths.
		if (game.getPhase() != 2) {
			return baseX;
		}
		super.paintSupplyAndHints(g, baseX, baseY);
		g.setFont(new Font(24));
		String text = "x" + mine.getBladeStockNum();
		int tx = chargeIcon.getX() + chargeIcon.getWidth() - 4;
		// The count is right-aligned 4 px inside the charge icon's right edge, 5 px above the
		// icon.
		g.drawEdgedString(text, tx - g.getStringWidth(text), chargeIcon.getY() - 5, Color.TEXT, Color.TEXT_EDGE);
		// The gauge is 20 px narrower than the guard icon, centred on it and 8 px tall. Its fill
		// width is barW * rate, so barW 60 and rate 0.5 fill 30 px.
		int barW = guardIcon.getWidth() - 20;
		int bx = guardIcon.getCenterX() - barW / 2;
		int by = guardIcon.getY() - 13;
		double rate = mine.getAvoidCountRate();
		int w = MathUtil2.round(barW * rate);
		if (mine.isAvoiding()) {
			// While avoiding with rate below 0.2, the fill alternates two frames of warning colour
			// with two frames of active colour.
			g.setColor(rate < 0.2d && (frameCount % 4) < 2 ? Color.WARNING : Color.ACTIVE);
		} else {
			g.setColor(StageContext.GAUGE_COLOR);
		}
		g.fillRect(bx, by, w, 8);
		g.setColor(Color.FRAME);
		g.drawRect(bx, by, barW, 8);
		return baseX;
	}

	@Override
	public void updateModeIconsPosition() {
		super.updateModeIconsPosition();
		if (guardIcon != null) {
			int s = 20;
			// The icons go in a row whose bottom sits 20 above the base draw height, with 20 also
			// passed as the other spacing arguments.
			ButtonWidget.layoutHorizontal(s, game.getBaseDrawHeight() - s - guardIcon.getHeight(), s, chargeIcon, guardIcon);
		}
	}

	@Override
	public void initStage(ObjectList list, ObjectList items, StageContext game) {
		enemies = new ObjectList();
		nextSpawnTime = 1000;
		hookTrees = new ObjectList();
		hookEnemyMap = new GroupMap();
		// Tree order matters, because spawnEnemies skips the first and last entries. The same list
		// is shared with mine through setHookTrees.
		addHookTree(50, 100, hookTrees, hookEnemyMap);
		addHookTree(-1600, 120, hookTrees, hookEnemyMap);
		addHookTree(-2300, 90, hookTrees, hookEnemyMap);
		addHookTree(-3900, 40, hookTrees, hookEnemyMap);

		addHookTree(-5400, 100, hookTrees, hookEnemyMap);
		addHookTree(-6900, 40, hookTrees, hookEnemyMap);
		addHookTree(-7400, 120, hookTrees, hookEnemyMap);
		addHookTree(-8800, 100, hookTrees, hookEnemyMap);
		addHookTree(-9800, 80, hookTrees, hookEnemyMap);
		
		addHookTree(-10100, 40, hookTrees, hookEnemyMap);
		addHookTree(-11200, 40, hookTrees, hookEnemyMap);
		addHookTree(-11800, 100, hookTrees, hookEnemyMap);
		addHookTree(-12600, 100, hookTrees, hookEnemyMap);
		addHookTree(-13500, 80, hookTrees, hookEnemyMap);

		addHookTree(-14100, 120, hookTrees, hookEnemyMap);
		addHookTree(-14700, 60, hookTrees, hookEnemyMap);
		addHookTree(-15500, 90, hookTrees, hookEnemyMap);
		addHookTree(-16200, 40, hookTrees, hookEnemyMap);

		addHookTree(-17300, 120, hookTrees, hookEnemyMap);
		addHookTree(-17900, 120, hookTrees, hookEnemyMap);
		addHookTree(-18400, 120, hookTrees, hookEnemyMap);
		addHookTree(-19400, 50, hookTrees, hookEnemyMap);

		mine = (Mine58) game.getMine();
		mine.setHookTrees(hookTrees);
		chargeIcon = new IconButton(new ImageResource("gun_charge_icon.png"));
		chargeIcon.setVisible((true));
		addObject(chargeIcon);
		guardIcon = new IconButton(new ImageResource("gun_guard_icon.png"));
		guardIcon.setVisible((true));
		addObject(guardIcon);
	}

	public Stage58Info() {
		stageType = 1;
		// The range covers every hook tree, from 50 down to -19400.
		blockRange = new int[] { -20000, 200 };
		modeIds = new int[] { 4, 1, 2 };
		gasLineX = -4000;
		gasLineY = -900;
		gravity = -600;
		minScale = 0.4d;
		maxScale = 1.2d;
		clearCount = 5;
		hasSpeedBoost = true;
		hasFlyEnemies = true;
		clearKey = "Cleared";
		unitKey = "unit_enemy";
		stageTitle = "stage9";
		message = game.getMessage(9);
	}
}
