/*
 * Runs a timed boss stage in which the player turns with scroll and toggles a ring with an
 * on-screen fire icon, while roasts drop from the top of the screen and balls fly in from the left
 * edge. spawnEnemies sets the first attack times and creates the icon. onTick then spawns roasts
 * and balls by tick counters, turns enraged once half the time is gone (except on difficulty 0),
 * and keeps the icon off while the player is busy or dead. The stage may end when time runs out or
 * the player is finished.
 */
package unnamed;

public final class FireRoaster extends BattleStage2 {
	public BossStage5 player;
	public RoastLevel roastShot;
	public OutlinedButton fireIcon;
	public int nextAttackTime;
	public int nextRoastTime;
	public boolean enraged;
	public boolean roastPlayed;

	public FireRoaster() {
		this.startTime = 100000;
		this.bannerText = gameContext.getStageName(6, false);
		this.battleType = 0;
		this.killCount = 1;
		this.modeIndexes = new int[] {6, 1, 4, 3};
		this.iconOffsetX = 180;
		this.scrollY = -300;
		this.rangeBounds = new int[] {-2000, 2000};
		this.progressRatio = 1.4;
		this.iconOffsetY = 0;
		this.title = "limited";
		this.unitTag = "unit_plate";
		this.supplyTimer = true;
		this.isBossPhase = true;
	}

	@Override
	public void clearEntities() {
		// The roast sound is stopped before the superclass clears entities, so it does not outlive
		// them.
		gameContext.stopSound("roast");
		super.clearEntities();
	}

	@Override
	public void layoutModeIcons() {
		// fireIcon exists only after spawnEnemies, so a layout request before that does nothing.
		if (fireIcon == null) {
			return;
		}
		LayoutItem.layoutHorizontallyRight(
				gameContext.getBaseDrawWidth() - 20,
				2,
				20,
				fireIcon);
	}

	@Override
	public void spawnEnemies(ObjectList objects, ObjectList extraObjects, StageScene9 scene) {
		player = (BossStage5) scene.getMine();
		nextAttackTime = 500;
		// Difficulty 2 starts enraged, with the first ball at tick 100 instead of 500 and the
		// first extra roast at tick 20.
		if (difficulty == 2) {
			nextAttackTime = 100;
			nextRoastTime = 20;
			enraged = true;
		}
		fireIcon = new OutlinedButton(new Image("fire_icon.png"));
		addEntity(fireIcon);
	}

	public void spawnRoast() {
		StageScene9 stage = gameContext;
		// The cast binds to the difference before halving: a right edge of 800 and posX 200 give
		// 600 / 2 + 60 = 360, and the offset from nextRandomBelow(50) is then added.
		int pos = (int) (stage.getScreenRightX() - player.posX) / 2 + 60;
		int offset = Game.random.nextRandomBelow(50);
		RoastLevel roast = new RoastLevel(pos + offset, stage.getScreenTopY(), 0);
		roast.lifespan = 40;
		roast.paint = new Color2(20, 20, 20);
		ResourceCache.getInstance();
		Image[] img = ResourceCache.loadTilesByName("roast.png", 80, 40)[0];
		roast.sprites = img;
		roast.width = img[0].getWidth();
		roast.height = img[0].getHeight();
		roast.hitWidth = roast.width - 10;
		roast.hitHeight = roast.height - 10;
		roast.animCycle = 1;
		roast.hitSound = null;
		roast.burstSound = null;
		roast.damage = 0;
		roast.scene = Game.scene;
		roast.health = 110;
		roast.stageOneTime = 70;
		roast.stageTwoTime = 30;
		roast.acceleration = 0.1;
		// The roast aims at a point on the player fetched from the scene: 30 right of posX and 10
		// past partY(6).
		BossStage5 mine = (BossStage5) roast.scene.getMine();
		roast.world = mine;
		roast.targetX = (int) (mine.posX + 30);
		roast.targetY = (int) (mine.partY(6) + 10);
		// Only the newest roast is tracked; onTick watches it to decide when to drop the next one.
		roastShot = roast;
		stage.onEnemyAdded(roast);
	}

	@Override
	public double getSpeed() {
		return 0.0;
	}

	@Override
	public double getTimeScale() {
		return 10.0;
	}

	@Override
	public int computeScore(int remainingLevel, int difficulty) {
		// A remaining level of 0 scores 0, 25 or more scores 11, and any other value scores 10.
		if (remainingLevel == 0) {
			return 0;
		}
		if (25 <= remainingLevel) {
			return 11;
		}
		return 10;
	}

	@Override
	public boolean tryCycleMode(int x, int y, int scroll, int detail, boolean isPressed, boolean isTapped) {
		// Always reports the input as handled; with the player dead, nothing else happens.
		if (player.health == 0) {
			return true;
		}
		// Tapping the enabled icon flips toggledOn and the player's ring together; the fire sound
		// plays only when switching on.
		if (this.fireIcon.enabled && this.fireIcon.hitTest(x, y, false, true)) {
			boolean targeting = this.fireIcon.toggledOn;
			boolean isChecked = !targeting;
			this.fireIcon.toggledOn = isChecked;
			player.setRingActive(isChecked);
			if (!targeting) {
				gameContext.queueSound("fire");
			}
		} else {
			// Otherwise a positive scroll turns the player right and a negative one turns it left,
			// only if it is not already facing that way; zero scroll does nothing. The sound needs
			// an active ring, a live player and no busy state.
			if (scroll > 0 && !player.facingRight) {
				player.setDirRight(true);
				if (player.ringActive && player.health != 0 && !player.isBusy()) {
					gameContext.queueSound("fire");
				}
			} else if (scroll < 0 && player.facingRight) {
				player.setDirRight(false);
				if (player.ringActive && player.health != 0 && !player.isBusy()) {
					gameContext.queueSound("fire");
				}
			}
		}
		return true;
	}

	@Override
	public boolean canSpawn(int stage, int loop) {
		return startTime - gameContext.getTimer().elapsed <= 0 || player.isFinished();
	}

	@Override
	public void onTick(int i) {
		// Outside difficulty 0, the stage enrages once less than half the time remains (e.g. under
		// 50000 of 100000) and schedules a roast for the next tick.
		if (!enraged && difficulty != 0) {
			if (startTime - gameContext.getTimer().elapsed < startTime / 2L) {
				enraged = true;
				nextRoastTime = i + 1;
			}
		}
		// The first roast comes at tick 60. After that a new one replaces the tracked roast when
		// it has no health or its posY passes 100, and while enraged an extra one drops every 120
		// plus nextRandomBelow(60) ticks.
		if (i == 60) {
			spawnRoast();
		} else {
			if (roastShot != null
					&& (roastShot.health == 0 || 100 < roastShot.posY)) {
				spawnRoast();
			}
			if (enraged && nextRoastTime <= i) {
				spawnRoast();
				nextRoastTime = i + 60*2 + Game.random.nextRandomBelow(60);
			}
		}

		if (nextAttackTime <= i) {
			// A ball is skipped while the player is busy, but the next time is still rescheduled
			// below, so the attack is not retried every tick.
			if (!player.isBusy()) {
				double bx = gameContext.getScreenLeftX();
				// Balls enter 40 left of the screen edge at a random height between -20 and the
				// bottom plus 30.
				double appearY = Game.random.nextRandomInRange(-20,
						(int) (gameContext.getScreenBottomY() + 30));
				FloatingBall ball = new FloatingBall(bx - 40.0, appearY);
				ball.trajectoryPoints = new int[][][] {
						{
								{-7, -6, -19, -11, -2, -8, -11, -11, -18,
										3, 12},
								{20, 12, 12, 7, 6, 4, 2, 13, 17, 13, 20}
						},
						{
								{-7, -8, -17, -12, -2, -2, -5, 2, -10, 0,
										12},
								{20, 12, 13, 7, 6, 0, -3, 6, 17, 15, 20}
						},
						{
								{-10, -8, -17, -12, 1, 2, 3, 13, 23, 3,
										12},
								{20, 12, 13, 7, 7, -1, -4, -6, -4, 15, 20}
						}
				};
				ball.target = ball.anchorBody = player;
				ball.setScale(0.4);
				ball.flying = true;
				ball.passThrough = true;
				ball.lineColor = Color2.OUTLINE;
				ball.damage = 1;
				ball.layer = 0;
				ball.setPose(ball.fallFrames);
				// Speed is 6 plus a tenth of nextRandomBelow(30), e.g. 17 gives 7.7, aimed at the
				// player's shield ring.
				double n = Game.random.nextRandomBelow(30) / 10.0 + 6;
				ball.setVelocityPolar(ball.angleTo(player.shieldRing), n);
				this.gameContext.onEnemyAdded(ball);
				gameContext.queueSound("nerau");
			}
			// Enraged gaps are 2 plus nextRandomBelow(200) ticks; difficulty 0 waits a fixed 200,
			// and the others wait 100 plus nextRandomBelow(150).
			if (enraged) {
				nextAttackTime = i + 2 + Game.random.nextRandomBelow(200);
			} else if (difficulty == 0) {
				nextAttackTime = i + 200;
			} else {
				nextAttackTime = i + 100 + Game.random.nextRandomBelow(150);
			}
		}

		// roastPlayed makes the roast sound stop only once after the player dies.
		if (!roastPlayed && player.health == 0) {
			roastPlayed = true;
			gameContext.stopSound("roast");
		}

		// The icon is forced off and disabled while the player is busy or dead, and it is
		// re-enabled, still off, when that ends.
		if (player.isBusy() || player.health == 0) {
			fireIcon.toggledOn = false;
		}
		fireIcon.setEnabled(!(player.isBusy() || player.health == 0));
	}
}
