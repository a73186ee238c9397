/*
 * Sets up and runs a timed stage with one plane boss, a row of tiles and a stream of bombs that
 * move left. spawnEnemies builds the tiles and the plane and fixes speed. onTick then drops bombs
 * from the right edge on a schedule, warns the player when 20000 timer units remain, and starts
 * phaseTimer once the plane is destroyed or time runs out. The angle field is not a direction:
 * spawnBomb steps it through decimal digits, and each digit sets the gap before the next bomb.
 */
package unnamed;

public final class DespairBomber extends BattleStage2 {
	public BossStage4 player;
	public TurretSprite plane;
	public double angle;
	public double speed;
	public int phaseTimer;
	public int strikeInterval;
	public boolean warned;
	public int nextStrikeTime;
	public ObjectList bullets;

	public DespairBomber() {
		this.startTime = 90000;
		this.bannerText = gameContext.getStageName(11, false);
		this.battleType = 1;
		this.killCount = 1;
		this.iconOffsetX = -1000;
		this.scrollX = -600;
		this.rangeBounds = new int[] {-2000, 2000};
		this.iconOffsetY = -500;
		this.title = "despair";
		this.canDash = true;
		this.hasTimer = true;
		this.isScoring = true;
	}

	@Override
	public void spawnEnemies(ObjectList objects, ObjectList extraObjects, StageScene9 scene) {
		player = (BossStage4) scene.getMine();
		// Seed for the digit walk in spawnBomb, which replaces it on every call.
		angle = 314.1592653589793;
		strikeInterval = 5;
		speed = 3.5;
		if (difficulty == 0) {
			speed = 3.0;
		}
		bullets = new ObjectList();
		// Lays tiles every 120 units from -600 up to, but not including, rangeBounds[1] (2000), so
		// x runs -600, -480, ... 1920. Each tile is also kept in bullets, the same list bombs
		// receive as actors.
		for (int tileX = -600; tileX < rangeBounds[1]; tileX += 120) {
			int rand = Game.random.nextRandomInRange(1, 4);
			Block tile = new Block(tileX, 1, rand);
			tile.setTileScale(0.4);
			tile.layer = 0;
			tile.solid = true;
			tile.fixed = true;
			bullets.add(tile);
			scene.addTile(tile);
		}
		TurretSprite turret = new TurretSprite(-1000.0, 0.0, 0);
		turret.passThrough = true;
		turret.width = 150;
		turret.hitWidth = 150;
		turret.height = 90;
		turret.hitHeight = 90;
		turret.shiftY(-45.0);
		// Integer division: width 150 gives -75 + 19 = -56, and height 90 gives -45 + 26 = -19 for
		// difficulty.
		turret.range = -turret.width / 2 + 19;
		turret.difficulty = -turret.height / 2 + 26;
		turret.lifespan = 100;
		turret.sprite = new Image("airplane90.png");
		turret.hitSound = null;
		turret.burstSound = "bomb_burst";
		plane = turret;
		scene.addBoss(turret);
		setupModeIcons(3, 3);
	}

	/**
	 * Adds one bomb at x moving left at speed with a random phase, then advances angle so the next
	 * spacing uses a new digit.
	 */
	public void spawnBomb(double x) {
		double bombSpeed = speed;
		ObjectList group = bullets;
		PatternStage bomb = new PatternStage(x, 0.0, 2);
		bomb.frameSetA = new int[][][]{
				{
						{-4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6},
						{20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}
				},
				{
						{-1, -1, -2, 0, 0, 0, 0, 1, -1, 0, 0},
						{20, 12, 9, 3, 3, -9, -16, 3, 9, 12, 20}
				},
				{
						{6, 2, 6, 4, 0, 0, 0, -3, -6, -3, -4},
						{20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}
				},
				{
						{0, 0, -1, 1, 0, 0, 0, 0, -2, -1, -1},
						{20, 12, 9, 3, 3, -9, -16, 3, 9, 12, 20}
				},
				{
						{-4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6},
						{20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}
				}
		};
		bomb.frameSetB = new int[][][]{
				{
						{35, 22, 14, 0, 11, -11, -15, -1, 14, 23, 35},
						{5, 5, 2, 1, 0, 0, -1, -1, -3, -2, -8}
				},
				{
						{37, 23, 14, 0, 11, -11, -15, -1, 14, 23, 38},
						{0, 0, 1, 1, 0, 0, -1, -1, -1, 0, -1}
				},
				{
						{35, 23, 14, -1, 11, -11, -15, 0, 14, 22, 35},
						{-8, -2, -3, -1, 0, 0, -1, 1, 2, 5, 5}
				},
				{
						{38, 23, 14, -1, 11, -11, -15, 0, 14, 23, 37},
						{-1, 0, -1, -1, 0, 0, -1, 1, 1, 0, 0}
				},
				{
						{35, 22, 14, 0, 11, -11, -15, -1, 14, 23, 35},
						{5, 5, 2, 1, 0, 0, -1, -1, -3, -2, -8}
				}
		};
		bomb.frameSetC = new int[][][]{
				{},
				{{-1, -3, -9, -5, -3, -4, -4, -2, -4, -3, 0}, {20, 16, 8, 1, 3, -9, -13, 3, 9, 12, 20}},
				{{-1, -7, -15, -10, -8, -8, -6, -5, -11, -5, 0}, {20, 14, 8, 3, 4, -8, -12, 1, 9, 13, 20}},
				{{-1, -11, -6, -10, -13, -15, -13, -15, -18, -9, 0}, {20, 15, 13, 6, 6, -4, -7, 6, 13, 15, 20}},
				{{-1, -12, -9, -15, -20, -26, -22, -21, -19, -14, 0}, {18, 18, 11, 10, 12, 3, 0, 13, 20, 19, 20}},
				{{-2, -11, -10, -19, -23, -33, -34, -24, -15, -14, 0}, {19, 18, 17, 17, 18, 18, 19, 19, 21, 19, 20}}
		};

		bomb.actors = group;
		bomb.shiftY(-bomb.height / 2);
		bomb.tileSize = 60;
		bomb.vx = -bombSpeed;
		bomb.phase = Game.random.nextRandomBelow(100);
		Color2 tint = GameConstants.COLOR_RED_BROWN;
		bomb.fillColor = bomb.world.getColor("jinarashi", tint);
		bomb.lineColor = bomb.fillColor;
		gameContext.onEnemyAdded(bomb);
		// advance the interval seed to its next non-zero decimal digit
		double fraction;
		// Example: angle 314.159... gives fraction 0.159... and angle 1.59..., stopping at digit
		// 1; the next call gives 5.9..., then 9.2.... A zero digit loops again, as 0.05 goes to
		// 0.5 and then 5. If the fraction runs out entirely, angle restarts at Math.PI, whose
		// integer part is 3.
		do {
			double current = angle;
			fraction = current - (int) current;
			angle = fraction * 10.0;
			if (fraction == 0.0) {
				angle = Math.PI;
				return;
			}
		} while ((int) angle == 0);
	}

	@Override
	public int computeScore(int remainingLevel, int difficulty) {
		// Scores 11 only while both the plane and the player have health left, otherwise 1.
		if (plane.health > 0
				&& player.health > 0) {
			return 11;
		} else {
			return 1;
		}
	}

	@Override
	public boolean canSpawn(int stage, int loop) {
		// phaseTimer must pass 100 after the plane is destroyed, or 400 if time ran out with the
		// plane still holding health.
		return (plane.health == 0 ? 100 : 400) < phaseTimer;
	}

	@Override
	public void onTick(int i) {
		if (i == 1) {
			// Runs only on tick 1 to pre-fill the field from x 1200. Each step is speed × 5 × the
			// digit left by the previous spawnBomb, so with speed 3.5 bombs sit at 1200, 1217.5,
			// 1305 and so on until 2000.
			for (double bombX = 1200; bombX < rangeBounds[1]; bombX += speed * (strikeInterval * (int)angle)) {
				spawnBomb(bombX);
			}
		}

		// phaseTimer stays 0 until the end condition below sets it to 1; from then on it counts up
		// one per tick.
		if (0 < phaseTimer) {
			phaseTimer++;
			// At tick 220 of that phase, if the plane survived, the player is disabled, horizontal
			// motion stops and a small vertical speed is set.
			if (plane.health > 0 && phaseTimer == 220) {
				player.bossAttacking = true;
				player.disabled = true;
				player.vx = 0.0;
				player.vy = 0.1;
			}
		} else {
			// Once per stage, when at most 20000 timer units remain, a Bullet2 is attached half
			// the player's height below drawY unless one is already there, and the player is
			// recoloured.
			if (!warned && startTime - Game.scene.getTimer().elapsed <= 20000L) {
				warned = true;
				if (player.bossBarrage == null) {
					double x2 = player.posX;
					int y2 = player.drawY;
					double barrageY = y2 + player.height / 2;
					player.bossBarrage = new Bullet2(x2, barrageY, 128);
					player.bossBarrage.setParent(player);
					player.bossBarrage.followParent = true;
					player.stage.queueSound("fire");
				}
				player.fillColor = Color2.WARNING;
			}
			// The plane being destroyed ends the phase at once; otherwise running out of time puts
			// the plane in state 1 first.
			if (plane.health == 0) {
				phaseTimer = 1;
			} else if (startTime - Game.scene.getTimer().elapsed <= 0L) {
				plane.setState(1);
				phaseTimer = 1;
			}
		}

		// nextStrikeTime starts at 0, so a bomb drops from the right edge on the first tick seen.
		// Later gaps are 5 ticks times the new digit, e.g. digit 9 gives 45.
		if (nextStrikeTime <= i) {
			spawnBomb(rangeBounds[1]);
			nextStrikeTime = i + (strikeInterval * (int) angle);
		}
	}
}
