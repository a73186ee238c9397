/*
 * Runs a scrolling stage where the player pushes left. spawnEnemies fills the shared state: the
 * player, the enemy list, the tackle charges, the volley schedule and the first trees. onTick then
 * keeps placing trees to the left and fires enemy volleys from the screen edges on a jittered
 * schedule. It also spawns an armor group with a boss once the tracked position drops below
 * -55000. getTimeScale ratchets that position leftward from the player's x, and tryCycleMode turns
 * touches into tackles or enemy-targeted commands. phaseTimer starts counting when the boss or
 * player falls, and it gates canSpawn.
 */
package unnamed;

import android.graphics.Typeface;

public final class ArmorStage3 extends BattleStage2 {
	public PlayerUnit2 boss;
	public double baseSpeed;
	public int waveBase;
	/**
	 * Frame at which onTick fires the next volley; it is matched with ==, so it must always lie
	 * ahead of frameCount.
	 */
	public int nextVolleyTick;
	/**
	 * Left-only position kept by getTimeScale; it starts at iconOffsetY and triggers the boss
	 * group once below -55000.
	 */
	public double clampedY;
	public int shotsLeft;
	public ObjectList enemies;
	/**
	 * X of the leftmost tree placed so far; fillObstacles resumes from here.
	 */
	public int nextSpawnX;
	/**
	 * Stays 0 until the boss or the player reaches 0 health, then rises by one each tick.
	 */
	public int phaseTimer;
	public ForestBossActor player;
	/**
	 * Null until spawnEnemies runs; layout and input return early while it is null.
	 */
	public LabelBox tackleIcon;

	public ArmorStage3() {
		this.battleType = 2;
		this.killCount = 1;
		this.iconOffsetY = 0;
		this.iconOffsetX = -180;
		this.scrollX = -4000;
		this.scrollY = -550;
		this.iconSpacing = 100;
		this.modeIndexes = new int[]{6, 4, 1, 3};
		this.rangeBounds = new int[]{-1000000, 800};
		this.startTime = 80000;
		this.canDash = true;
		this.supplyTimer = true;
		this.isSpeedBoost = true;
		this.isBossPhase = true;
		this.title = "armor";
	}

	@Override
	public final void layoutModeIcons() {
		if (this.tackleIcon == null) {
			return;
		}

		int screen = gameContext.getBaseDrawWidth();
		int margin = 10;
		int gap = 20;
		LayoutItem.layoutHorizontallyRight(screen - margin, margin, gap, this.tackleIcon);
	}

	@Override
	public final void spawnEnemies(ObjectList mobList, ObjectList obstacleList, StageScene9 world) {
		this.player = (ForestBossActor) world.getMine();
		this.enemies = world.getEnemies();
		this.shotsLeft = 10;
		this.waveBase = 1;

		// Difficulty 0 gives 1000 charges and larger volleys (waveBase 4), difficulty 2 cuts
		// charges to 6, and any other value keeps 10 charges and waveBase 1.
		if (this.difficulty == 0) {
			this.shotsLeft = 1000;
			this.waveBase = 4;
		}
		else if (this.difficulty == 2) {
			this.shotsLeft = 6;
		}

		this.baseSpeed = 5;
		this.nextVolleyTick = 10;
		this.clampedY = this.iconOffsetY;
		this.nextSpawnX = 200;
		// Must follow the nextSpawnX assignment, because fillObstacles starts placing from that x.
		this.fillObstacles();

		this.tackleIcon = new LabelBox(new Image("tackle_icon.png"));
		this.tackleIcon.setEnabled(true);
		this.addEntity(this.tackleIcon);
	}

	public final PlayerUnit2 spawnArmor(double x, boolean boss) {
		PlayerUnit2 creature = new PlayerUnit2(x, 0, 25, 10000);
		creature.showGuides = true;
		creature.setScale(1);
		creature.body.setY(-creature.body.height / 2);
		creature.isBoss = boss;
		this.gameContext.onEnemyAdded(creature);
		return creature;
	}

	public final void fillObstacles() {
		ProxyHolder random = Game.random;
		int x = this.nextSpawnX;
		StageScene9 arena = gameContext;
		double bound = arena.getScreenLeftX() - 500;

		// Each pass steps x left by 200 to 499, then places groups trees, each 40 to 89 further
		// left; e.g. from x=200 with the screen's left edge at 0, passes continue until x drops
		// below -500.
		while (!(x < bound)) {
			int groups = random.nextRandomInRange(0, 6);
			x -= 200 + random.nextRandomBelow(300);

			if (groups != 0) {
				for (int k = groups - 1; k >= 0; k--) {
					TreeObject creature = new TreeObject(-1, x);
					creature.ignoreBounds = true;
					creature.resize(0.2);
					arena.addActor(creature);
					x -= 40 + random.nextRandomBelow(50);
				}
			}
			// Saved after every pass, so onTick can tell when the strip of trees needs extending.
			this.nextSpawnX = x;
		}
	}

	@Override
	public final double getTimeScale() {
		double max = this.player.posX;
		StageScene9 arena = gameContext;
		int slideOffset = arena.getDrawWidth() / 2;
		int leftBound = rangeBounds[0];
		int rightBound = rangeBounds[1];
		double bound = rightBound - slideOffset;

		// First clamp keeps the player x within rangeBounds inset by half the draw width, e.g.
		// rightBound 800 with width 800 caps it at 400.
		if (!(bound < max)) {
			bound = leftBound + slideOffset;
			if (max < bound) {
				max = bound;
			}
		}
		else {
			max = bound;
		}

		// Second clamp makes the value only move left: stored 0 with player -100 gives -300, then
		// player -500 gives -500, then player back at -200 keeps -500.
		bound = this.clampedY;
		if (!(bound < max)) {
			bound = -300;
			if (bound < max) {
				max = bound;
			}
		}
		else {
			max = bound;
		}

		this.clampedY = max;
		return max;
	}

	@Override
	public final double getSpeed() {
		return this.scrollY;
	}

	@Override
	public final int computeScore(int kills, int retries) {
		// A beaten boss outranks kill count: 11, else 10 for 100 or more kills, else 1.
		if (boss != null && boss.health == 0) {
			return 11;
		}

		if (100 <= kills) {
			return 10;
		}
		return 1;
	}

	@Override
	public final boolean tryCycleMode(int anchorX, int anchorY, int targetX, int targetY, boolean touching,
									  boolean release) {
		if (this.tackleIcon == null) {
			return false;
		}

		if (touching) {
			// An icon tap enters state 2 and spends one charge only if the player is not already
			// in state 2; other icon taps fall through and return true without spending.
			if (this.tackleIcon.hitTest(anchorX, anchorY, true, false)) {
				ForestBossActor player = this.player;
				if (player.state != 2) {
					player.setState(2);
					this.shotsLeft--;
					return true;
				}
			}
			else if (anchorY >= 150) {

				// Touches with anchorY at 150 or more that miss the icon become commands; the
				// anchor point decides the band, and the target point is used for the enemy
				// search.
				Actor2 creature = null;

				// topmost enemy under the touch point
				for (int k = this.enemies.items.size() - 1; k >= 0; k--) {
					Actor2 candidate = (Actor2) this.enemies.get(k);
					if (candidate.containsPoint(targetX, targetY)) {
						creature = candidate;
						break;
					}
				}

				// creature stays null when no enemy contains the target point.
				this.player.onCommand(targetX, targetY, creature);
				return true;
			}
		}
		else if (release) {
			if (this.tackleIcon.focusable) {
				// A release on a focusable icon is replayed as a touch 10 px inside its corner, so
				// the tap branch can run.
				return this.tryCycleMode(this.tackleIcon.getX() + 10, this.tackleIcon.getY() + 10, 0, 0, true, false);
			}
		}

		return true;
	}

	@Override
	public final boolean canSpawn(int typeId, int subPhase) {
		// Opens once elapsed reaches startTime (80000), or on the single tick when phaseTimer
		// equals exactly 100.
		return this.startTime - gameContext.getTimer().elapsed <= 0 || this.phaseTimer == 100;
	}

	@Override
	public final void onTick(int tick) {
		StageScene9 arena = gameContext;
		double leftX = arena.getScreenLeftX();

		double thresh = leftX - 500;
		// Extends the trees whenever the leftmost one is still right of 500 px past the screen's
		// left edge.
		if (thresh < this.nextSpawnX) {
			this.fillObstacles();
		}

		int frame = this.frameCount;
		if (frame == nextVolleyTick) {
			ProxyHolder random = Game.random;
			// Volley size grows with time: at frame 1400 with waveBase 1, 1 + 2 plus a random
			// value below 4 gives 3 to 6 enemies.
			int count = this.waveBase + frame / 700;
			count += random.nextRandomBelow(frame / 600 + 2);
			double spawnLeftX = arena.getScreenLeftX();
			double rightX = arena.getScreenRightX();

			// Integer division, so speed only rises once per 1000 frames, e.g. 6 at frame 1400.
			double speed = this.baseSpeed + frame / 1000;

			// Starts 100 px off-screen and grows by 200 to 319 per enemy, so enemies in a volley
			// queue further out.
			int lateralSpacing = 100;

			for (int k = count - 1; k >= 0; k--) {

				int fromEdge = random.nextRandomBelow(5);
				// Roughly one enemy in five enters past the right edge; the rest come from the
				// left.
				double spawnX = fromEdge == 0 ? rightX + lateralSpacing : spawnLeftX - lateralSpacing;

				// Size factor is 1 plus a random hundredths value from the -20 to 90 range, about
				// 0.8 to 1.9.
				double growth = 1 + (random.nextRandomInRange(-20, 90) / 100D);

				TurretShip enemy = new TurretShip(spawnX, 0, growth, 1);

				// The frame tables are allocated anew for each enemy, so no enemy shares arrays
				// with another.
				enemy.moveFrames = new int[][][][]{
						new int[][][]{new int[][]{
								new int[]{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
								new int[]{20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}
						}, new int[][]{
								new int[]{1, -5, 6, 1, -1, 2, 0, -2, -8, -3, 0},
								new int[]{20, 10, 9, 0, 1, -11, -16, 0, 8, 9, 20}
						}, new int[][]{
								new int[]{8, 0, -11, -4, -1, 2, 0, 3, 12, -6, -4},
								new int[]{18, 9, 4, 0, 1, -9, -15, 0, 3, 8, 20}
						}, new int[][]{
								new int[]{2, -4, -6, 0, -1, 1, -1, -2, 2, -2, 1},
								new int[]{18, 9, 8, 1, -1, -11, -16, 0, 8, 9, 20}
						}, new int[][]{
								new int[]{8, -2, 12, 6, -1, 2, 0, -5, -13, -7, -11},
								new int[]{20, 12, 4, 2, 1, -9, -15, 1, 4, 11, 20}
						}},
						new int[][][]{new int[][]{
								new int[]{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1},
								new int[]{20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}
						}, new int[][]{
								new int[]{-17, -8, -19, -10, 0, 1, 3, 10, 22, 0, 12},
								new int[]{12, 5, -9, -6, 3, -9, -14, -7, -8, 13, 20}
						}, new int[][]{
								new int[]{1, -2, -13, -6, 0, 5, 9, 15, 27, -1, 0},
								new int[]{20, 11, -23, -12, 1, -10, -14, -6, -10, 13, 20}
						}, new int[][]{
								new int[]{12, 0, -19, -10, 0, 1, 3, 10, 22, -8, -17},
								new int[]{20, 13, -9, -6, 3, -9, -14, -7, -8, 5, 12}
						}, new int[][]{
								new int[]{0, -1, -13, -6, 0, 5, 9, 15, 27, -2, 1},
								new int[]{20, 13, -23, -12, 1, -10, -14, -6, -10, 11, 20}
						}},
						new int[][][]{new int[][]{
								new int[]{11, 2, -19, -8, -1, -1, 1, -10, -18, -9, -14},
								new int[]{20, 12, -8, -7, 4, -9, -13, -13, -17, 8, 17}
						}, new int[][]{
								new int[]{-2, -3, -18, -8, -1, -2, 1, -10, -19, -2, 0},
								new int[]{20, 12, -9, -8, 2, -10, -14, -11, -14, 12, 20}
						}, new int[][]{
								new int[]{-14, -9, -18, -10, -1, -1, 1, -8, -19, 2, 11},
								new int[]{17, 8, -17, -13, 4, -9, -13, -7, -8, 12, 20}
						}, new int[][]{
								new int[]{0, -2, -19, -10, -1, -2, 1, -8, -18, -3, -2},
								new int[]{20, 12, -14, -11, 2, -10, -14, -8, -9, 12, 20}
						}, new int[][]{
								new int[]{11, 2, -19, -8, -1, -1, 1, -10, -18, -9, -14},
								new int[]{20, 12, -8, -7, 4, -9, -13, -13, -17, 8, 17}
						}}
				};

				enemy.shootFrames = new int[][][]{
						new int[][]{
								new int[]{-3, -6, -13, -8, 1, 0, 1, -2, -10, 0, 3},
								new int[]{20, 10, -6, 1, 4, -7, -11, -17, -11, 11, 20}
						}, new int[][]{
								new int[]{0, -8, -16, -4, 1, -4, 0, -9, -16, -6, 3},
								new int[]{16, 9, -2, 0, 4, -8, -10, -8, -15, 12, 20}
						}, new int[][]{
								new int[]{-15, -8, -14, -5, 0, -2, -4, -7, -16, -4, -15},
								new int[]{8, -3, -4, -7, 6, -10, -14, -20, -12, -4, 4}
						}
				};

				enemy.shotFrames = new int[][][]{
						new int[][]{
								new int[]{-18, -7, -18, -7, 0, 2, 7, -6, -16, -8, -14},
								new int[]{10, 7, -5, -4, 9, -6, -7, -9, -11, 11, 18}
						}, new int[][]{
								new int[]{2, -7, 23, 17, -7, 1, 10, 8, 20, -2, 8},
								new int[]{18, 11, -10, -13, 3, -8, -8, -1, 4, 12, 16}
						}, new int[][]{
								new int[]{-11, -3, -20, -11, 7, -2, -5, -13, -23, -1, -9},
								new int[]{13, 8, 4, 1, 4, -6, -6, -6, -3, 11, 18}
						}
				};

				enemy.setY(-enemy.height / 2);
				enemy.mainBody.setSpeedScale(2.5);
				enemy.mainBody.target = null;
				enemy.frontGun.disabled = true;
				enemy.lowerGun.disabled = true;
				enemy.upperGun.disabled = true;
				enemy.flags = random.nextRandomBelow(3);

				ForestBossActor player = (ForestBossActor) enemy.world.getMine();
				enemy.hostBoss = player;
				enemy.field = player.shieldRing;

				// Sign that points the enemy's horizontal velocity toward the player.
				double bossX = spawnX < player.posX ? 1 : -1;

				enemy.vx = Easing.divideOffsetScale(random.nextRandomBelow(30), 10, speed, bossX);
				int span = (int) MathUtil.abs(enemy.vx);
				// Step delay shrinks as speed rises: |vx| 10 gives 11, and |vx| 15 or more is held
				// at 6.
				int delay = 13 - (span - 8);
				if (delay < 6) {
					delay = 6;
				}
				enemy.stepCounter = delay;

				arena.onEnemyAdded(enemy);

				lateralSpacing += 200 + random.nextRandomBelow(120);
			}

			// Next volley comes 80 frames later minus a jitter that grows with time up to 60; at
			// frame 1400, interval 2 gives frame 1478 or 1479.
			int k = 80;

			int interval = frame / 700;
			if (60 < interval) {
				interval = 60;
			}

			k += frame;
			k -= interval;
			k += random.nextRandomBelow(interval);
			this.nextVolleyTick = k;
		}

		// Runs only once, because boss is set in the same step.
		if (this.boss == null && this.clampedY < -55000) {
			this.spawnArmor(leftX - 100, false);
			this.spawnArmor(leftX - 400, false);
			this.spawnArmor(leftX - 600, false);
			this.spawnArmor(leftX - 900, false);
			this.boss = this.spawnArmor(leftX - 1200, true);
		}

		if (this.phaseTimer == 0) {

			// The first death starts phaseTimer, disables the stage timer and stops the music;
			// later ticks only count up.
			if (this.boss != null && this.boss.health == 0 || this.player.health == 0) {
				this.phaseTimer++;
				this.gameContext.getTimer().enabled = false;
				Game.bgmPlayer.stop(true);
			}
		}
		else {
			int elapsed = this.phaseTimer;
			this.phaseTimer = elapsed + 1;
		}

		boolean canTackle = true;

		LayoutItem icon;
		// The icon can be focused only while charges remain, the player is alive and not already
		// in state 2.
		if (this.shotsLeft == 0 || this.player.health == 0) {
			canTackle = false;
		}
		else if (this.player.state == 2) {
			canTackle = false;
		}
		icon = this.tackleIcon;
		icon.setFocusable(canTackle);
	}

	@Override
	public final int drawInfo(Canvas2 canvas, int unused) {

		int frame = this.frameCount;

		StageScene9 arena = gameContext;

		// blinking "go" arrow during the first frames
		if (frame < 150) {
			// Hidden for 3 of every 50 frames, which makes the arrow blink.
			if (frame % 50 < 47) {
				int[][] glyph = new int[][]{
						new int[]{-110, -70, -70, 50, 50, -70, -70},
						new int[]{0, -30, -15, -15, 15, 15, 30}
				};
				int centerX = arena.getBaseDrawWidth() / 2;
				int centerY = arena.getBaseDrawHeight() / 2;

				int arrowY = centerY - 60;
				// Moves the glyph's offsets to the screen center, 60 px up.
				for (int i = 0; i < glyph[0].length; i++) {
					glyph[0][i] += centerX;
					glyph[1][i] += arrowY;
				}

				canvas.setColor(Color2.arrowFill);
				canvas.fillPolygon(glyph);
				Easing.setTextStyle(canvas.paint, 40, Typeface.SERIF, 1);
				String text = Game.textTable.get("go");
				centerX -= 10;
				centerY -= 110;
				canvas.drawText(text, centerX, centerY);
			}
		}

		if (arena.getPhase() == 2) {
			Easing.setTextStyle(canvas.paint, 22, Typeface.SERIF, 1);
			if (this.tackleIcon.enabled) {
				// Charge count is right-aligned to the icon's right edge and vertically centered
				// on it.
				String output = "x " + this.shotsLeft;
				int width = canvas.measureText(output);
				int x = this.tackleIcon.getX() + this.tackleIcon.getWidth() - width;
				int y = Geometry.centerVertically(this.tackleIcon, this.tackleIcon.getY(), 22);
				canvas.drawShadowText(output, x, y, Color2.textFill, Color2.textShadow, 2);
			}
		}
		// The argument is returned unchanged.
		return unused;
	}
}
