/*
 * Runs a scripted stage as a seven-phase state machine driven by onTick: phase 0 waits for the
 * player to start, 1 slides the walls and then spawns turret enemies and falling particles, 2
 * waits, 3 glides the camera back to the player and raises a fortress, 4 waits for the player, 5
 * places artillery and 6 zooms in while the player avoids fire. frameCount is reset to 0 on every
 * phase change, so each phase counts its own frames. spawnEnemies must run before the other
 * methods, because it creates the player reference, the boss, the terrain trail and the three
 * buttons they use. tryCycleMode turns taps into player actions. getTimeScale and getSpeed report
 * the camera position the phases maintain, and canSpawn and computeScore both watch the stored
 * artillery piece expire.
 */
package unnamed;

public final class HeidanStage2 extends BattleStage2 {

	/**
	 * Direction the wall rows slide during the first 300 frames of phase 1, chosen once when phase
	 * 0 ends.
	 */
	public boolean movingRight;
	/**
	 * Current step of the onTick state machine, 0 to 6. tryCycleMode ignores taps in phase 5, and
	 * getTimeScale, getSpeed and canSpawn change behaviour in phase 6.
	 */
	public int phase;
	/**
	 * Frame thresholds, compared with frameCount, after which phase 1 spawns the next particle and
	 * the next turret; each is pushed forward by a fixed or random delay once passed.
	 */
	public int nextParticleTick;
	public int nextEnemyTick;
	/**
	 * Camera position reported by getTimeScale and getSpeed; snapshotted in phase 1, glided toward
	 * the player in phase 3 and reset to the player in phase 5.
	 */
	public double cameraX;
	public double cameraY;
	/**
	 * Draw scale captured on entering phase 6, then raised each tick toward 1.1.
	 */
	public double savedScale;
	/**
	 * Stage object list, kept so phase 1 can find and slide the WallRow entries.
	 */
	public ObjectList objects;
	/**
	 * Falling markers spawned in phase 1, kept so phase 4 can stop them all.
	 */
	public ObjectList particles;
	public Turret4 boss;
	/**
	 * Trail used as the player's rope and as the boss's shipState; phases 0, 1 and 3 pin its start
	 * to the screen top at x -1000.
	 */
	public TrailEffect terrain;
	/**
	 * Created in phase 3 and lit in phase 5, where its size and position set where the artillery
	 * goes.
	 */
	public TitleScene fortress;
	/**
	 * First artillery piece placed in phase 5, the one built with the tutorial flag; its expiry
	 * gates canSpawn and computeScore.
	 */
	public ArtilleryStage attacker;
	public FramedBox goUpButton;
	public FramedBox goDownButton;
	public FramedBox avoidButton;
	/**
	 * Set in spawnEnemies from the stage's own actor, cast to Gunner; most methods read it without
	 * a null check.
	 */
	public Gunner player;
	
	public HeidanStage2()
	{
		this.killCount = 3;
		this.battleType = 1;
		this.iconOffsetY = -200;
		this.iconOffsetX = 0;
		this.scrollY = -200;
		this.scrollX = -2000;
		this.minStep = 0.7;
		this.speedScale = 1.2;
		this.unitTag = "unit_heidan";
		this.rangeBounds = new int[] {-14000, 1000};
		this.modeIndexes = new int[] {6, 1, 3};
		this.isScoring = true;
		this.supplyTimer = true;
		this.bashTag = null;
		this.nerauTag = null;
		this.missCount = 11;
		this.title = "stage59";
		this.bannerText = gameContext.getStageName(17, false);
	}
	
	@Override
	public final void layoutModeIcons()
	{
		// Layout can be called before spawnEnemies creates the buttons; the up button being null
		// stands in for all three.
		if (goUpButton == null)
		{return;}
		BaseGameView view = gameContext;
		int offx = 10;
		int spacing = 20;
		// Up and down sit in a row ending 10 units from the right edge, 20 apart; the avoid button
		// sits 10 units in from the bottom-left corner.
		LayoutItem.layoutHorizontallyRight(view.getBaseDrawWidth() - offx, offx, spacing, goUpButton, goDownButton);
		int y = view.getBaseDrawHeight() - avoidButton.getHeight() - offx;
		avoidButton.setPosition(offx, y);
	}
	
	@Override
	public final void spawnEnemies(ObjectList enemies, ObjectList objects, StageScene9 stage) {
		Actor2 mine = stage.getMine();
		this.player = (Gunner)mine;
		this.objects = objects;
		this.particles = new ObjectList();
		
		// Two coordinate rows of 20 entries each, drawn offscreen and outside bounds with a brown
		// brush.
		TrailEffect terrain = new TrailEffect(0, 0, 0);
		terrain.ignoreBounds = true;
		terrain.drawOffscreen = true;
		terrain.steps = 5;
		terrain.coords = new int[][] {new int[20], new int[20]};
		terrain.brush = new Color2(120, 70, 40);
		this.terrain = terrain;
		stage.addBackgroundEffect(terrain);
		this.boss = new Turret4(-600, -300, 0);
		Turret4 b = this.boss;
		b.positions = new int[][] {
			new int[] {-4, -3, -7, -4, 0, 0, 0, 9, 18, 3, 3},
			new int[] {20, 10, 8, -2, 4, -8, -15, -8, -8, 10, 20}
		};
		b.pathPoints = new int[][][] {
			new int[][] {
				new int[] {-10, -7, -16, -8, 0, 0, 4, 9, 18, 3, 0},
				new int[] {19, 9, -1, -7, 4, -8, -13, -8, -8, 10, 19}
			},
			new int[][] {
				new int[] {-17, -12, -18, -8, -4, 0, 6, 7, 7, -4, -8},
				new int[] {16, 9, -12, -11, 4, -8, -10, -2, 5, 11, 21}
			},
			new int[][] {
				new int[] {-2, -1, -5, -4, 0, 0, -2, 5, 6, 1, 0},
				new int[] {20, 11, 8, 0, 4, -8, -8, 0, 6, 13, 21}
			}
		};
		b.fallbackPoints = new int[][] {
			new int[] {-17, -7, -5, -2, 0, 0, -2, 4, 0, -3, -15},
			new int[] {20, 18, 18, 16, 19, 2, 4, 15, 20, 19, 19}
		};
		b.offsetY = -600;
		b.offsetX = -300;
		b.shipState = terrain;
		b.ignoreBounds = true;
		b.circular = true;
		// baseHeight keeps the unscaled height, because width, height and both hit sizes are
		// tripled next.
		b.baseHeight = b.height;
		b.width *= 3;
		b.height *= 3;
		b.hitWidth *= 3;
		b.hitHeight *= 3;
		StageScene9 scene = Game.scene;
		b.scene = scene;
		int mode = scene.getDifficulty();
		b.mode = mode;
		b.range = 20;
		b.angleSpeed = 0.02;
		// Difficulty 0 narrows range and turn speed to 15 and 0.015, and 2 widens them to 25 and
		// 0.025; any other value keeps 20 and 0.02.
		if (mode == 0)
		{b.range = 15; b.angleSpeed = 0.015;}
		else if (mode == 2)
		{b.range = 25; b.angleSpeed = 0.025;}
		b.target = scene.getMine();
		b.setState(0);
		stage.onEnemyAdded(b);
		// The player's rope and swing hook point at the same trail and boss created above.
		player.rope = terrain;
		player.swingHook = b;
		
		// Five wall rows whose first two arguments chain leftward, each starting where the
		// previous one ends, from -200 to -4400.
		objects.add(new WallRow(-800, -200, 3));
		objects.add(new WallRow(-1400, -800, 4));
		objects.add(new WallRow(-2000, -1400, 7));
		objects.add(new WallRow(-3200, -2000, 5));
		objects.add(new WallRow(-4400, -3200, 4));
		
		// The buttons are registered here and enabled later: up and down at frame 300 of phase 1,
		// avoid when phase 5 ends.
		FramedBox goUpButton = new FramedBox(new Image("go_up_icon.png"));
		this.goUpButton = goUpButton;
		this.addEntity(goUpButton);
		FramedBox goDownButton = new FramedBox(new Image("go_down_icon.png"));
		this.goDownButton = goDownButton;
		this.addEntity(goDownButton);
		FramedBox avoidButton = new FramedBox(new Image("avoid_icon.png"));
		this.avoidButton = avoidButton;
		this.addEntity(avoidButton);
	}
	
	@Override
	public final double getTimeScale()
	{
		// In phase 6 the X follows the player directly instead of the stored camera X.
		if (phase == 6)
		{
			return player.drawX;
		}
		return cameraX;
	}
	@Override
	public final double getSpeed()
	{
		if (phase == 6)
		{
			// the camera only rises towards the player, 5 units per call
			double targetY = player.drawY - 100;
			// Example: cameraY 300 with the player at 330 gives a target of 230, so cameraY
			// becomes 295. A gap under 5 snaps to the target, and a player lower than the camera
			// leaves cameraY unchanged.
			if (targetY < cameraY)
			{
				cameraY -= 5;
				if (cameraY < targetY)
				{cameraY = targetY;}
			}
		}
		return cameraY;
	}

	@Override
	public final int computeScore(int timeVal, int diff) {
		Gunner g = this.player;
		// Ignores both arguments; yields 11 only while the player is alive and the stored
		// artillery piece has expired, otherwise 0.
		if (g.health > 0 && this.attacker != null)
		{
			ArtilleryStage a = this.attacker;
			if (a.isExpired())
			{return 11;}
		}
		return 0;
	}
	@Override
	public final boolean tryCycleMode(int screenX, int screenY, int gameX, int gameY, boolean multitouch, boolean fast)
	{
		Gunner player = this.player;
		// Taps are swallowed, doing nothing, while the player is dead or during phase 5.
		if (player.health == 0 || this.phase == 5)
		{return true;}
		boolean upDown = this.goUpButton.hitTest(screenX, screenY, true, false);
		if (upDown)
		{
			player.bash(true);
			return true;
		}
		upDown = this.goDownButton.hitTest(screenX, screenY, true, false);
		if (upDown)
		{
			player.bash(false);
			return true;
		}
		// The fast flag alone triggers avoiding, without the avoid button being hit.
		boolean t = fast || this.avoidButton.hitTest(screenX, screenY, true, false);
		if (t)
		{
			player.fleeing = true;
			player.disabled = true;
			player.vx = 0;
			return true;
		}
		ObjectList enemies = gameContext.getEnemies();
		// Enemies are scanned from last to first, so the most recently added live enemy under the
		// point gets the hook; those with health 0 are skipped.
		for (int i = enemies.items.size() - 1; i >= 0; --i)
		{
			Actor2 e = (Actor2)enemies.get(i);
			if (e.health != 0 && e.containsPoint(gameX, gameY))
			{
				player.fireHook(gameX, gameY, e, null);
				return true;
			}
		}
		return false;
	}
	@Override
	public final boolean canSpawn(int groupIndex, int codeVal)
	{
		// Spawning is allowed only in phase 6, once the tutorial artillery has expired.
		if (this.phase == 6)
		{
			Actor2 atk = this.attacker;
			if (atk != null && atk.isExpired())
			{return true;}
		}
		return false;
	}
	@Override
	public final void onTick(int tick)
	{
		int ph = phase;
		StageScene9 world = this.gameContext;
		// Phase 0 keeps the trail pinned to the screen top until the player enters state 1. It
		// then picks the wall direction by comparing the trail's lead X with its end X.
		if (ph == 0)
		{
			double topY = world.getScreenTopY();
			this.terrain.startY = topY;
			this.terrain.startX = -1000;
			Gunner player = this.player;
			if (player.state == 1)
			{
				TrailEffect terrain = this.terrain;
				double endX = terrain.getLeadX();
				this.movingRight = endX < terrain.endX;
				this.phase = 1;
				this.frameCount = 0;
			}
		}
		else
		{
			int step0 = this.difficulty;
			if (ph == 1)
			{
				int code = this.frameCount;
				// While frameCount is under 300, every WallRow moves 3 units per tick, right or
				// left.
				if (code < 300)
				{
					ObjectList objects = this.objects;
					for (int i = objects.items.size() - 1; i >= 0; i--)
					{
						Actor2 a = (Actor2)objects.get(i);
						if (a instanceof WallRow)
						{
							int sign = this.movingRight ? 1 : -1;
							sign *= 3;
							int n = a.drawX + sign;
							a.setDrawX(n);
						}
					}
				}
				else if (code == 300)
				{
					// Both thresholds start at 300, so with frameCount rising by one the first
					// turret and particle appear on frame 301.
					this.nextEnemyTick = code;
					this.nextParticleTick = code;
					this.goUpButton.setEnabled(true);
					this.goDownButton.setEnabled(true);
				}
				else if (code == 2500)
				{
					// Phase 1 ends at frame 2500; frameCount is reset before the spawn check
					// below, so nothing spawns on this tick.
					this.phase = 2;
					this.frameCount = 0;
				}
				int frame = this.frameCount;
				if (300 < frame)
				{
					ProxyHolder rand = Game.random;
					int nextEnemy = this.nextEnemyTick;
					if (nextEnemy < frame)
					{
						int delay;
						// Difficulty 0 spaces turrets a fixed 100 frames apart; 2 draws delays
						// from 30 to 60, and any other value from 30 to 90.
						if (step0 == 0)
						{
							delay = 100;
							nextEnemy += delay;
							this.nextEnemyTick = nextEnemy;
						}
						else
						{
							if (step0 == 2)
							{delay = rand.nextRandomInRange(30, 60);}
							else
							{delay = rand.nextRandomInRange(30, 90);}
							nextEnemy += delay;
							this.nextEnemyTick = nextEnemy;
						}
						// Turrets enter 5 units inside either the left or the right screen edge,
						// chosen with equal odds.
						int randVal = rand.nextRandomBelow(2);
						double randX;
						if (randVal == 0)
						{
							double baseX = world.getScreenLeftX();
							randX = baseX + 5;
						}
						else
						{
							double baseX = world.getScreenRightX();
							randX = baseX - 5;
						}
						int height = world.getDrawHeight();
						Vec2 cam = world.getViewCamera();
						double camY = cam.posY;
						int half = height / 2;
						// Y is random within the visible height minus a 40-unit margin at top and
						// bottom. Example: height 480 and camera Y 0 give a topY of -200, plus a
						// roll below 400.
						double topY = camY - (double)half + 40;
						int rangeVal = height - 80;
						int randVal2 = rand.nextRandomBelow(rangeVal);
						topY += randVal2;
						TurretActor t = new TurretActor(randX, topY, 0);
						int[][][] tptr = new int[][][] {
							new int[][] {
								new int[] {-3, -6, 20, -1, 3, -1, -3, -1, 20, 8, 2},
								new int[] {15, 5, -3, -7, 3, -7, -10, -7, -3, 10, 21}
							},
							new int[][] {
								new int[] {-16, -7, 17, 0, 4, 0, -2, 0, 17, -4, -10},
								new int[] {13, 9, -2, -5, 5, -5, -9, -5, -2, 12, 19}
							},
							new int[][] {
								new int[] {-15, -6, 16, 2, 5, 2, 0, 2, 16, 0, 13},
								new int[] {15, 7, -3, -6, 6, -6, -10, -6, -3, 12, 17}
							}
						};
						t.pose = new int[][] {
							new int[] {-15, -9, -12, -5, 0, 4, 8, 13, 23, 1, 7},
							new int[] {15, 7, -18, -9, 4, -7, -11, -4, -3, 13, 20}
						};
						t.circular = true;
						t.width *= 3;
						t.height *= 3;
						t.lifespan = 90;
						t.range = 20;
						t.alpha = 120;
						StageScene9 scene = Game.scene;
						t.scene = scene;
						int bm = scene.getDifficulty();
						t.burstMode = bm;
						Actor2 mine = scene.getMine();
						t.playerBody = mine;
						int tx = t.drawX;
						int px = mine.drawX;
						t.facingRight = tx < px;
						ProxyHolder rand2 = Game.random;
						double angle = t.angleTo(mine);
						int spreadRange = 20;
						// Aim is the angle to the player plus a signed spread of up to 20 degrees,
						// converted to radians. Speed is 5 plus a tenth of a roll below 20, so 5.0
						// to 6.9.
						int spreadDegrees = rand2.nextRandomSigned(spreadRange);
						double offset = spreadDegrees * 0.017453292519943295;
						angle += offset;
						int r = rand2.nextRandomBelow(spreadRange);
						double speed = 5 + r / 10.0;
						t.setVelocityPolar(angle, speed);
						int index = rand2.nextRandomBelow(tptr.length);
						t.body = tptr[index];
						t.setPose(t.body);
						// Easy mode reloads after a fixed 70; other modes roll 30 to 89.
						boolean easy = bm == 0;
						if (easy)
						{
							int reload = 70;
							t.reloadTimer = reload;
						}
						else
						{
							int limit = 60; int base = 30;
							int reload = rand2.nextRandomBelow(limit);
							reload += base;
							t.reloadTimer = reload;
						}
						double aimAngle = t.angleTo(mine);
						t.aimAngle = aimAngle;
						world.onEnemyAdded(t);
					}
					// Every 60 to 200 frames a square of side 3 or 4 is added, each RGB channel
					// 180 to 254. It goes at a random x 5 units inside the screen width and 5
					// below the top, with vy 0.1.
					int nextS = this.nextParticleTick;
					if (nextS < this.frameCount)
					{
						int interval = rand.nextRandomInRange(60, 200);
						nextS += interval;
						this.nextParticleTick = nextS;
						int width = world.getDrawWidth();
						Vec2 camera = world.getViewCamera();
						double cx = camera.posX;
						int hw = width / 2;
						double particleX = cx - hw + 5;
						int rangeWidth = world.getDrawWidth() - 10;
						int randAdd = rand.nextRandomBelow(rangeWidth);
						particleX += randAdd;
						double topY2 = world.getScreenTopY();
						double py = topY2 + 5;
						int baseSize = 3;
						int rnd = rand.nextRandomBelow(2);
						int steps = rnd + baseSize;
						MarkerEntity m = new MarkerEntity(particleX, py, 0);
						ProxyHolder rand4 = Game.random;
						m.height = steps;
						m.width = steps;
						int redRoll = rand4.nextRandomBelow(75);
						int red = redRoll + 180;
						int green = rand4.nextRandomBelow(75) + 180;
						int blue = rand4.nextRandomBelow(75) + 180;
						m.fillColor = new Color2(red, green, blue);
						m.vy = 0.1;
						world.addBackgroundEffect(m);
						this.particles.add(m);
					}
				}
				Actor2 player = this.player;
				// When the player reaches subState 1 of state 1, the camera position is
				// snapshotted and boss mode turned on; phase 3 later glides from this point.
				if (player.state == 1)
				{
					int ss = player.subState;
					if (ss == 1)
					{
						Vec2 camera = world.getViewCamera();
						double centerX = camera.posX;
						this.cameraX = centerX;
						double ay = this.player.riseEndY;
						this.cameraY = ay;
						this.isBossPhase = true;
					}
				}
				double topY3 = world.getScreenTopY();
				this.terrain.startY = topY3;
				this.terrain.startX = -1000;
			}
			else
			{
				double b;
				double a, a2, y, d, d1, dx, dy, d2;
				// Phase 2 waits 200 frames, then disables the up and down buttons.
				if (ph == 2)
				{
					int code = this.frameCount;
					if (code == 200)
					{
						this.goUpButton.setEnabled(false);
						this.goDownButton.setEnabled(false);
						this.phase = 3;
						this.frameCount = 0;
					}
				}
				else if (ph == 3)
				{
					a = this.cameraX;
					Actor2 mine = this.player;
					a2 = mine.drawX;
					b = a - a2;
					d = this.cameraY;
					y = mine.drawY;
					d1 = d - y;
					dx = b * b;
					dy = d1 * d1;
					d2 = dx + dy;
					// The glide ends once the camera is within 2 units of the player, checked
					// against the squared distance 4, so no square root is needed.
					double dist = 2;
					double magSq = dist * dist;
					if (d2 < magSq)
					{
						double topY5 = world.getScreenTopY();
						TitleScene f = new TitleScene(-1800, 0, 0);
						f.ignoreBounds = true;
						f.width = 2000;
						f.height = 500;
						f.setY(topY5 - 250);
						f.sideValue = new Color2(177, 107, 90);
						f.mainValue = new Color2(147, 77, 60);
						this.fortress = f;
						Gunner mine2 = this.player;
						// The player's shotCount gets the fortress's left edge and homeX its right
						// edge. If drawX is -1800 with width 2000, that is -2800 and -800.
						int drawY = f.drawX;
						int wf = f.width;
						wf /= 2;
						wf = drawY - wf;
						mine2.shotCount = wf;
						Gunner player = this.player;
						int wf2 = f.width;
						wf2 /= 2;
						wf2 += f.drawX;
						player.homeX = wf2;
						world.addTopEffect(f);
						this.player.setSubState(2);
						this.isBossPhase = false;
						this.phase = 4;
						this.frameCount = 0;
					}
					else
					{
						// Otherwise the camera steps toward the player, at speed 2 per tick along
						// the angle between them, through the two affine helpers.
						double angle2 = MathUtil.angleBetween(a, d, a2, y);
						double c = angle2;
						double spd = 2;
						a2 = Helpers.cosineAffine(c, spd, this.cameraX);
						this.cameraX = a2;
						a2 = TextUtil.sineAffine(c, spd, this.cameraY);
						this.cameraY = a2;
					}
					double topY6 = world.getScreenTopY();
					this.terrain.startY = topY6;
					this.terrain.startX = -1000;
				}
				else if (ph == 4)
				{
					int ss = this.player.subState;
					// Phase 4 waits for the player's subState 3, then freezes every particle.
					if (ss == 3)
					{
						ObjectList x = this.particles;
						for (int i = x.items.size() - 1; i >= 0; i--)
						{
							MarkerEntity m = (MarkerEntity)x.get(i);
							double zero = 0;
							m.vy = zero;
						}
						this.phase = 5;
						this.frameCount = 0;
					}
				}
				else if (ph == 5)
				{
					int code = this.frameCount;
					// Twenty frames into phase 5 the fortress is lit and artillery is placed at
					// its middle height.
					if (code == 20)
					{
						TitleScene f = this.fortress;
						boolean tutorial = true;
						f.lit = true;
						int drawY = f.drawY;
						int wf = f.height;
						wf /= 2;
						double by = drawY + wf;
						drawY = f.drawX;
						int width = f.width;
						// Base X is a quarter width left of the fortress's drawX, 500 for width
						// 2000. Pieces go at base+180 (tutorial, stored as attacker), +220 and
						// +270, each also given the base X.
						int quarterWidth = width / 4;
						drawY -= quarterWidth;
						wf = drawY + 180;
						a2 = drawY;
						ArtilleryStage artillery = new ArtilleryStage(wf, by, a2, tutorial);
						this.attacker = artillery;
						world.onEnemyAdded(artillery);
						world.onEnemyAdded(new ArtilleryStage(drawY + 220, by, a2, false));
						world.onEnemyAdded(new ArtilleryStage(drawY + 270, by, a2, false));
						if (step0 != 0)
						{
							ProxyHolder rand = Game.random;
							// At any difficulty other than 0, eight extra pieces land at random X
							// from base-300 to base+140.
							for (int i = 7; i >= 0; i--)
							{
								int wf2 = drawY + -300;
								wf = drawY + 140;
								double rx = rand.nextRandomInRange(wf2, wf);
								ArtilleryStage piece = new ArtilleryStage(rx, by, a2, false);
								world.onEnemyAdded(piece);
							}
						}
					}
					Gunner mine = this.player;
					// Once the player reaches state 2, the avoid button is enabled, the camera
					// jumps to the player and the current draw scale is saved for the phase 6
					// zoom.
					if (mine.state == 2)
					{
						this.avoidButton.setEnabled(true);
						a2 = mine.drawX;
						this.cameraX = a2;
						a2 = mine.drawY;
						this.cameraY = a2;
						this.isBossPhase = true;
						double drawScale = world.getDrawScale();
						this.savedScale = drawScale;
						this.phase = 6;
						this.frameCount = 0;
					}
				}
				else if (ph == 6)
				{
					// progressRatio rises 0.01 per tick from the saved scale and stops at 1.1, so
					// 1.05 takes five ticks; a saved scale of 1.1 or more passes through
					// unchanged.
					double zoom = this.savedScale;
					double zoomTarget = 1.1;
					this.progressRatio = zoom;
					if (zoom < zoomTarget)
					{
						zoom += 0.01;
						double clamped = zoom < zoomTarget ? zoom : zoomTarget;
						this.progressRatio = clamped;
						this.savedScale = clamped;
					}
				}
			}
		}
	}
}
