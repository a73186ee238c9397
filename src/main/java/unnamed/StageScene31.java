/*
 * Runs a defense stage built on a stack of platforms. spawnEnemies stacks six ScrollingPlatform
 * segments and puts two Blade parts, a ThunderEnemy and a HomingShot2 ship on the top one. It also
 * adds background scenery and eight walking EnemyAi. The walkers reach the parts through acquire
 * and releaseAll, which share heldParts. Each onTick prunes dead segments and parts, runs the
 * jaw's cooldown, shows corpIcon once the timer passes startTime, and spawns walkers at the screen
 * edges on a schedule that tightens with frameCount. tryCycleMode turns taps into the jaw attack,
 * the final phase or a ship target, and drawInfo draws the charge bar under bigIcon.
 */
package unnamed;

public final class StageScene31 extends BattleStage2 implements ProjectileFactory
{
	/**
	 * Set when corpIcon is first shown in onTick, so the reveal and its "supplier" sound happen
	 * only once.
	 */
	public boolean supplierSpawned;
	/**
	 * Set by a tap on corpIcon. From then on onTick stops regular spawning and builds the
	 * HomingEnemy effects, and canSpawn switches to its final-phase rule.
	 */
	public boolean finalPhase;
	/**
	 * World x the walkers walk toward (their homePoint); the segment stack is built at this x.
	 */
	public int baseX;
	/**
	 * Starts as the bottom segment's centre y (180) and is moved down by half a segment height in
	 * spawnEnemies. spawnEnemy stands each walker on it.
	 */
	public int baseY;
	/**
	 * Idle-jaw ticks counted by updateCharge. It is capped at maxCharge and reset to 0 when the
	 * cooldown runs out.
	 */
	public int chargeCount;
	/**
	 * frameCount at which onTick next spawns walkers; the first spawn comes at frame 80.
	 */
	public int nextSpawnAt;
	/**
	 * Frames left of the jaw attack started from bigIcon. onTick counts it down, and while it is
	 * nonzero drawInfo shows it instead of the charge.
	 */
	public int cooldown;
	/**
	 * Charge needed before bigIcon appears: 8, or 3 on difficulty 0 and 12 on difficulty 2.
	 */
	public int maxCharge;
	/**
	 * Cooldown length in frames: 800, or 1000 on difficulty 0. drawInfo also divides by it to size
	 * the bar.
	 */
	public int chargeTime;
	/**
	 * Live segments, bottom first. onTick drops those at health 0, and spawnEnemy picks walker
	 * targets from the ones left.
	 */
	public ObjectList segments;
	/**
	 * Tap target that starts the jaw attack; hidden until updateCharge reaches maxCharge.
	 */
	public LabelBox bigIcon;
	/**
	 * Tap target that starts the final phase; hidden until onTick finds the stage timer past
	 * startTime.
	 */
	public LabelBox corpIcon;
	/**
	 * The mine, which holds the parts as entities.
	 */
	public FixedBody scene;
	/**
	 * Parts offered to walkers, in build order: front blade, blade, jaw, ship. Entries at health 0
	 * are dropped each tick.
	 */
	public ObjectList entities2;
	/**
	 * HomingEnemy effects made on the first final-phase tick. Because the list is never empty
	 * afterwards, that setup runs once and setPhase is locked.
	 */
	public ObjectList pendingEffects;
	public Blade blade;
	public ThunderEnemy jaw;
	public HomingShot2 playerShip;
	/** Parts handed to walking enemies (EnemyAi) by acquire, until releaseAll. */
	public final ObjectList heldParts = new ObjectList();
	
	/**
	 * killCount 1 selects the countdown time mode that StageScene9 uses for score and share texts,
	 * counting from startTime 1000 * 90. isBossPhase makes StageScene9.setCameraPosition take the
	 * camera point from getTimeScale and getSpeed.
	 */
	public StageScene31()
	{
		this.killCount = 1;
		this.startTime = 1000 * 90;
		this.canFire = true;
		this.hasDash = false;
		this.rangeBounds = new int[]{ -2000, 2000 };
		this.modeIndexes = new int[]{6, 1, 3};
		this.isBossPhase = true;
		this.supplyTimer = true;
		
		// getStage() is zero-based, so index 30, which initStage maps to this class, gives the
		// title "stage31".
		this.title = "stage" + (Game.world.getStage() + 1);
	}
	
	@Override
	public final void layoutModeIcons()
	{
		// bigIcon is created in spawnEnemies, so a layout request before that does nothing.
		if(this.bigIcon == null)
		{
			return;
		}
		
		// corpIcon and bigIcon are laid out right-aligned, ending 10 pixels from the base draw
		// width, with a gap of a quarter of bigIcon's width between them.
		int spacing = this.bigIcon.getWidth() / 4;
		int right = this.gameContext.getBaseDrawWidth() - 10;
		LayoutItem.layoutHorizontallyRight(right, 2, spacing, this.corpIcon, this.bigIcon);
	}
	
	@Override
	public final void spawnEnemies(ObjectList objects, ObjectList others, StageScene9 world)
	{
		// StageScene9.initStage makes the mine a FixedBody whenever the stage sets canFire, as the
		// constructor does. The cast relies on that, and every part below is added to this body.
		this.scene = (FixedBody) world.getMine();
		this.nextSpawnAt = 80;
		this.pendingEffects = new ObjectList();
		this.maxCharge = 8;
		this.chargeTime = 800;
		if(this.difficulty == 0)
		{
			this.maxCharge = 3;
			this.chargeTime = 1000;
		}
		else if(this.difficulty == 2)
		{
			this.maxCharge = 12;
		}
		// 足場セグメントの生成
		this.segments = new ObjectList();
		// baseX and baseY are fixed before the loop because the segments, the walkers' homePoint
		// and their floor all derive from them.
		this.baseX = -100;
		this.baseY = 180;
		int segmentY = this.baseY;
		ScrollingPlatform lastSegment = null;
		
		// Six segments are stacked upward, each one height (40) above the last, so the centres run
		// 180, 140, 100, 60, 20, -20. Each segment's leader is the one below it, and only the top
		// one shows progress.
		for(int index = 0; index < 6; index++)
		{
			ScrollingPlatform platform = new ScrollingPlatform(this.baseX, segmentY, 0);
			if(index == 5)
			{
				platform.showProgress = true;
			}
			else
			{
				platform.showProgress = false;
			}
			
			platform.leader = lastSegment;
			platform.health = 10;
			platform.startHealth = 10;
			platform.width = 120;
			platform.height = 40;
			platform.scrollSpeed = 0.1;
			world.addObject(platform);
			this.segments.add(platform);
			segmentY -= platform.height;
			lastSegment = platform;
		}
		
		// Half the bottom segment's height moves baseY from 180 to 200, the level spawnEnemy
		// stands walkers on.
		this.baseY += ((ScrollingPlatform) this.segments.get(0)).height / 2;
		this.entities2 = new ObjectList();
		// All four parts sit on the upper edge of the top segment, at x offsets +35 (front blade),
		// 0 (blade), -35 (jaw) and +30 (ship). Their order in entities2 is the order
		// findNearestTarget offers them.
		double frontX = lastSegment.drawX + 35;
		double frontY = lastSegment.drawY - lastSegment.height / 2;
		Blade frontBlade = new Blade(frontX, frontY, lastSegment);
		this.scene.addEntity(frontBlade);
		this.entities2.add(frontBlade);
		double bladeX = lastSegment.drawX;
		double bladeY = lastSegment.drawY - lastSegment.height / 2;
		// Only this second blade is kept in a field; tryCycleMode and onTick switch its motion
		// together with the jaw attack.
		this.blade = new Blade(bladeX, bladeY, lastSegment, 0.7);
		this.scene.addEntity(this.blade);
		this.entities2.add(this.blade);
		double jawX = lastSegment.drawX - 35;
		double jawY = lastSegment.drawY - lastSegment.height / 2;
		ThunderEnemy thunder = new ThunderEnemy(jawX, jawY, (ScrollingPlatform) this.segments.get(this.segments.items.size() - 1));
		thunder.straightPattern = new int[][]{{-3, 5, -3, -6, 0, 0, 0, 7, -6, 6, 0}, {12, 0, -12, -2, 4, -8, -10, -5, -15, 12, 18}};
		thunder.zigzagPattern = new int[][]{{-3, -11, -18, -9, 0, -2, -2, 9, 15, 8, 4}, {11, 1, -7, -15, 7, -8, -10, -15, -7, 1, 11}};
		thunder.strikePatterns = new int[][][]{{{-3, -9, -9, -12, 0, -1, -3, 9, 1, 5, 4}, {18, 7, 10, 3, 13, 4, 0, 0, 8, 8, 17}},
				{{-3, -9, -9, -10, 0, 1, 3, 10, 1, 5, 4}, {18, 7, 10, 1, 13, 3, 0, 0, 8, 8, 17}}};
		thunder.attackPattern = new int[][]{{-4, -9, -8, -15, 0, 0, -4, 11, 8, 5, 5}, {20, 13, 20, 8, 17, 4, 3, 6, 20, 12, 20}};
		// The jaw gets this scene as its cloudSprite, and its colour comes from the saved "jaw"
		// character colour.
		thunder.cloudSprite = this;
		thunder.targetX = jawX;
		thunder.mainColor = thunder.subColor = Game.world.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
		Image thunderImage = new Image("thunder.png");
		thunder.thunderImage = thunderImage;
		thunderImage.alpha = 220;
		thunderImage.setAnchor(thunderImage.getWidth() / 2, thunderImage.getHeight() / 2);
		this.jaw = thunder;
		this.scene.addEntity(thunder);
		this.entities2.add(this.jaw);
		// The ship starts 30 right of the top segment, with its bottom 10 above the segment's
		// upper edge. targetOffsetY records the vertical distance from the segment's centre to the
		// ship.
		int shipX = lastSegment.drawX + 30;
		int shipBottom = lastSegment.drawY - lastSegment.height - 10;
		double shipStartX = shipX;
		HomingShot2 ship = new HomingShot2(shipStartX, 0.0);
		ship.moveMotion = new int[][]{{-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11}, {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}};
		ship.hitMotion = new int[][]{{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
		ship.idleMotion = new int[][]{{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18}, {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
		ship.owner = lastSegment;
		ship.setScale(0.8);
		ship.setPosition(shipStartX, shipBottom - ship.height / 2);
		ship.startX = shipX;
		ship.speed = 10.0;
		ship.targetOffsetY = lastSegment.drawY - ship.drawY;
		StageScene9 game = Game.world;
		ship.game = game;
		// The ship is faster on difficulty 0, 15 instead of 10; this reads the world's difficulty.
		if(game.getDifficulty() == 0)
		{
			ship.speed = 15.0;
		}
		
		ship.disabled = true;
		ship.subColor = Color2.HIGHLIGHT;
		ship.voiceName = "sakebi";
		ship.setMotion(ship.defaultMotion);
		ship.mainColor = game.getMainColor();
		ship.setBladeColor(game.getBladeColor());
		this.playerShip = ship;
		this.scene.addEntity(ship);
		this.entities2.add(this.playerShip);
		
		// 背景の奥の壁の生成
		BackWall wall = new BackWall(260.0, 80.0, 0);
		Image wallImage = new Image("far_wall.png");
		wall.image = wallImage;
		wallImage.alpha = 180;
		wall.height = wallImage.getHeight();
		this.gameContext.addObject(wall);
		// kemonoBottom is the wall's top edge: its centre y 80 less half the image height. The
		// figure is then centred half its own height above that edge.
		int kemonoBottom = 80 - wall.height / 2;
		
		Kemono kemono = new Kemono(260.0, 0.0, 0);
		int[][] standMotion = kemono.standMotion = new int[][]{{-5, -4, -8, -6, 0, 0, -1, 6, 9, 3, 4},
				{20, 13, 14, -2, 9, -11, -15, -2, 14, 13, 20}};
		kemono.actionMotions = new int[][][]{{{-5, -4, 1, -6, 0, -2, -3, 6, 2, 3, 4}, {20, 13, 17, 3, 9, -8, -11, -2, 17, 13, 20}},
				{{-5, -4, 2, -5, 0, 2, 0, 4, 2, 3, 4}, {20, 13, 3, -5, 9, -13, -15, -7, 3, 13, 20}},
				{{-5, -4, -11, -8, 0, 1, 2, 15, 18, 3, 4}, {20, 13, -31, -19, 9, -13, -17, -19, -32, 13, 20}}};
		kemono.setScale(1.0);
		kemono.stageScene = this;
		kemono.setY(kemonoBottom - kemono.height / 2);
		kemono.mainColor = Color2.withAlpha(kemono.world.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN), 180);
		kemono.actionInterval = 300;
		kemono.setMotion(standMotion);
		kemono.difficulty = kemono.world.getDifficulty();
		this.gameContext.addObject(kemono);
		// Eight starting walkers around baseX -100. Two stand on the left, at -440 and -350, and
		// six on the right, from 100 to 330; spawnEnemy points each one toward baseX.
		this.spawnEnemy(this.baseX - 340);
		this.spawnEnemy(this.baseX - 250);
		this.spawnEnemy(this.baseX + 200);
		this.spawnEnemy(this.baseX + 260);
		this.spawnEnemy(this.baseX + 330);
		this.spawnEnemy(this.baseX + 360);
		this.spawnEnemy(this.baseX + 390);
		this.spawnEnemy(this.baseX + 430);
		// Both icons start hidden; updateCharge shows bigIcon and onTick shows corpIcon.
		this.bigIcon = new LabelBox(new Image("to_big_s_icon.png"));
		this.bigIcon.setEnabled(true);
		this.bigIcon.setVisible(false);
		this.corpIcon = new LabelBox(new Image("corp_attack_icon.png"));
		this.corpIcon.setEnabled(true);
		this.corpIcon.setVisible(false);
		this.addEntity(this.bigIcon);
		this.addEntity(this.corpIcon);
	}
	
	/**
	 * Adds one walker at x, standing on baseY. Speed grows with time: 0.5 plus frameCount / 6000,
	 * plus nextRandomBelow(5) tenths, so at frame 3000 the base is 1.0.
	 */
	public final void spawnEnemy(int x)
	{
		double baseSpeed = (double) this.frameCount / 6000.0 + 0.5;
		double speed = Game.random.nextRandomBelow(5) / 10.0 + baseSpeed;
		int y = this.baseY;
		int anchorX = this.baseX;
		EnemyAi enemy = new EnemyAi(x, 0.0, 0.8, 0);
		enemy.idleFrames = new int[][][]{{{-4, -1, -7, -3, 4, 0, -3, 0, -2, 4, 8}, {20, 11, 5, -2, 3, -8, -12, 0, 7, 11, 20}},
				{{-1, -1, -6, -3, 1, 0, -2, 1, -1, 0, 1}, {20, 11, 3, -4, 2, -11, -14, -2, 7, 12, 20}},
				{{8, 4, -2, 0, 4, 0, -3, -3, -7, -1, -4}, {20, 11, 5, -2, 3, -8, -12, 0, 7, 11, 20}},
				{{1, 0, -1, 1, 1, 0, -2, -3, -6, -1, -1}, {20, 11, 3, -4, 2, -11, -14, -2, 7, 12, 20}},
				{{-4, -1, -7, -3, 4, 0, -3, 0, -2, 4, 8}, {20, 11, 5, -2, 3, -8, -12, 0, 7, 11, 20}}};
		enemy.walkFrames = new int[][][]{{{-6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6}, {22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13}},
				{{-6, -8, -6, -11, -1, 0, 0, 10, 6, 10, 6}, {26, 13, -16, -7, 8, -4, -9, 2, -10, 8, 23}},
				{{-6, -10, -6, -10, 1, 0, 0, 11, 6, 8, 6}, {23, 8, -10, 2, 8, -4, -9, -7, -16, 13, 26}},
				{{-6, -9, -6, -9, 2, 0, 0, 8, 6, 6, 6}, {13, 1, -15, -3, 0, -8, -15, -16, -32, 8, 22}},
				{{-6, -10, -6, -10, 1, 0, 0, 11, 6, 8, 6}, {23, 8, -10, 2, 8, -4, -9, -7, -16, 13, 26}},
				{{-6, -8, -6, -11, -1, 0, 0, 10, 6, 10, 6}, {26, 13, -16, -7, 8, -4, -9, 2, -10, 8, 23}},
				{{-6, -6, -6, -8, -2, 0, 0, 9, 6, 9, 6}, {22, 8, -32, -16, 0, -8, -15, -3, -15, 1, 13}}};
		enemy.attackFrames = new int[][][]{{{-6, -7, -9, -9, 2, 0, 0, 16, 18, 6, 4}, {13, 3, -15, -3, 0, -8, -15, -13, -27, 8, 22}},
				{{-6, -7, -9, -9, 2, 0, 0, -2, -13, 6, 4}, {13, 3, -15, -3, 0, -8, -15, -21, -23, 8, 22}}};
		enemy.hurtFrames = new int[][][]{{{-6, -7, -9, -9, 2, 0, 0, -2, -13, 6, 4}, {13, 3, -15, -3, 0, -8, -15, -21, -23, 8, 22}},
				{{-6, -7, -9, -9, 2, 0, 0, 16, 18, 6, 4}, {13, 3, -15, -3, 0, -8, -15, -13, -27, 8, 22}}};
		enemy.deathFrames = new int[][][]{{{-6, -7, -9, -9, 2, 0, 0, -2, -13, 6, 4}, {13, 3, -15, -3, 0, -8, -15, -21, -23, 8, 22}},
				{{-6, -7, -9, -9, 2, 0, 0, -10, -2, 6, 4}, {13, 3, -15, -3, 0, -8, -15, -9, -13, 8, 22}}};
		enemy.rollFrames = new int[][]{{-3, -7, -12, -6, 1, 0, 3, 10, 7, 6, 3}, {21, 9, -12, -2, 7, -4, -8, -14, -26, 11, 24}};
		enemy.setY(y - enemy.height / 2);
		enemy.floorY = enemy.drawY;
		enemy.homePoint = anchorX;
		enemy.projectileFactory = this;
		// playerTarget is always the current top segment. With more than two segments left,
		// currentTarget is drawn from index 1 up, so the bottom segment is never the first pick.
		enemy.playerTarget = (ScrollingPlatform) this.segments.get(this.segments.items.size() - 1);
		if(this.segments.items.size() <= 2)
		{
			enemy.currentTarget = (ScrollingPlatform) this.segments.get(this.segments.items.size() - 1);
		}
		else
		{
			enemy.currentTarget = (ScrollingPlatform) this.segments.get(Game.random.nextRandomBelow(this.segments.items.size() - 1) + 1);
		}
		
		enemy.wakeRange = Game.random.nextRandomInRange(20, 60);
		enemy.speed = speed;
		int direction;
		// A walker at or right of baseX walks left (-1), one left of it walks right, so every
		// walker heads for the stack.
		if(x >= anchorX)
		{
			direction = -1;
		}
		else
		{
			direction = 1;
		}
		
		enemy.vx = direction * speed;
		enemy.age = Game.random.nextRandomBelow(100);
		// Faster walkers get shorter animation frames: speed 1.0 gives 38. The floor of 5 applies
		// only above speed 17.5.
		enemy.frameLength = (int) (40.0 - speed * 2.0);
		if(enemy.frameLength < 5)
		{
			enemy.frameLength = 5;
		}
		
		ShieldUnit attacker = enemy.mainBody;
		attacker.width *= 2;
		attacker.height *= 2;
		// Bounds are recomputed after the box is doubled: the hit box follows the new size.
		attacker.hitWidth = attacker.width;
		attacker.hitHeight = attacker.height;
		this.gameContext.addEnemy(enemy);
	}
	
	/**
	 * Each call while the jaw is idle adds one charge, capped at maxCharge. Every call at the cap
	 * shows bigIcon again unless the jaw's health is 0; with maxCharge 3 the icon appears on the
	 * third idle call.
	 */
	public final void updateCharge()
	{
		if(this.jaw.isIdle())
		{
			int count = this.chargeCount + 1;
			this.chargeCount = count;
			int max = this.maxCharge;
			if(max < count)
			{
				this.chargeCount = max;
			}
			
			if(this.chargeCount == max)
			{
				LabelBox button = this.bigIcon;
				boolean visible = true;
				if (jaw.health == 0) visible = false;
				button.setVisible(visible);
			}
		}
	}
	
	/**
	 * Returns the first entry of entities2 that is not a Blade, or is a Blade reporting isIdle, in
	 * build order, so an idle front blade comes before the jaw. When a single entry remains and
	 * the ship already has a target, null is returned.
	 */
	public final ActorHost findNearestTarget()
	{
		if(this.entities2.items.size() == 0)
		{
			return null;
		}
		if(this.entities2.items.size() == 1)
		{
			if(this.playerShip.target != null)
			{
				return null;
			}
		}
		
		for(int i = 0; i < this.entities2.items.size(); i++)
		{
			ActorHost actor = (ActorHost) this.entities2.get(i);
			if(actor instanceof Blade)
			{
				if(((Blade) actor).isIdle())
				{
					return actor;
				}
			}
			else
			{
				return actor;
			}
		}
		
		return null;
	}
	
	/**
	 * ProjectileFactory for the walking enemies: the part they go for is the one findNearestTarget
	 * offers (front blade, blade, jaw, ship). The enemy strikes it and carries it off.
	 */
	@Override
	public final Actor2 acquire()
	{
		// Only non-null parts are recorded, so releaseAll never meets null. Every carrier shares
		// one heldParts list.
		ActorHost part = this.findNearestTarget();
		if(part != null)
		{
			this.heldParts.add(part);
		}
		return part;
	}

	/**
	 * A carrier was defeated: parts handed out that still live go back to their places (a blade to
	 * riding its platform, the ship flies home).
	 */
	@Override
	public final void releaseAll()
	{
		// One release sends every held part back, not just the defeated carrier's: the HomingShot2
		// ship to state 1, anything else to state 0. Parts at health 0 are skipped, and the list
		// is emptied.
		for(int i = this.heldParts.items.size() - 1; i >= 0; i--)
		{
			ActorHost part = (ActorHost) this.heldParts.get(i);
			if(part.health != 0)
			{
				part.setState(part instanceof HomingShot2 ? 1 : 0);
			}
		}
		this.heldParts.clear();
	}

	/**
	 * Stores phase in the static Enemy2.gameMode, which onTick reads (0 lets spawning run) and
	 * tryCycleMode reads (1 blocks ship targeting). The ship's isDone is true for any nonzero
	 * phase. Once the final phase has built its effects, further calls are ignored.
	 */
	public final void setPhase(int phase)
	{
		if(this.finalPhase && this.pendingEffects.items.size() != 0)
		{
			return;
		}
		
		Enemy2.gameMode = phase;
		this.playerShip.isDone = phase != 0;
	}
	
	/**
	 * Fixed camera x of 0: StageScene9.setCameraPosition reads it as the camera x because
	 * isBossPhase is set.
	 */
	@Override
	public final double getTimeScale()
	{
		return 0.0;
	}
	
	/**
	 * Fixed camera y of 0, read the same way as getTimeScale.
	 */
	@Override
	public final double getSpeed()
	{
		return 0.0;
	}
	
	/**
	 * Rank 11 while the ship lives, else 1. StageScene9.getResultText uses the perfect text for 11
	 * and the plain stage text for 1.
	 */
	@Override
	public final int computeScore(int x, int y)
	{
		if(!this.playerShip.isDead())
		{
			return 11;
		}
		
		return 1;
	}
	
	/**
	 * Hit tests use screen x and y; ship targeting uses worldX and worldY. Every path returns
	 * true, so a tap on this stage is always consumed.
	 */
	@Override
	public final boolean tryCycleMode(int x, int y, int worldX, int worldY, boolean primary, boolean secondary)
	{
		// bigIcon puts the jaw in state 1, starts the chargeTime cooldown and gives the blade its
		// active motion.
		if(this.bigIcon.hitTest((double) x, (double) y, true, false))
		{
			this.bigIcon.setVisible(false);
			this.jaw.setState(1);
			this.cooldown = this.chargeTime;
			this.blade.setMotion(this.blade.activeMotion);
			return true;
		}
		else if(this.corpIcon.hitTest((double) x, (double) y, true, false))
		{
			this.bigIcon.setVisible(false);
			this.corpIcon.setVisible(false);
			// setPhase(2) runs before finalPhase is set, so its final-phase guard cannot block
			// this call.
			this.setPhase(2);
			this.finalPhase = true;
			return true;
		}
		else
		{
			// Any other tap sends a living ship without a target after the Enemy2 under the tapped
			// point, unless gameMode is 1.
			if(this.playerShip.health != 0)
			{
				if(this.playerShip.target != null)
				{ // 追尾先があるとき
					return true;
				}
				else if(Enemy2.gameMode != 1)
				{
					// findNearestKyojin goes to StageScene9.findKyojinAt, which can return null
					// when nothing is under the point.
					Actor2 nearest = this.gameContext.findNearestKyojin(worldX, worldY);
					if(nearest != null)
					{
						HomingShot2 ship = this.playerShip;
						if(ship.target == null && ship.health != 0)
						{
							ship.target = nearest;
							ship.setMotion(ship.moveMotion);
							ship.game.playSound("nerau");
						}
					}
				}
			}
			return true;
		}
	}
	
	/**
	 * Before the final phase, true only once the ship is dead. In the final phase, true when the
	 * ship is dead or no EnemyAi is alive, and false while both the ship and any EnemyAi live.
	 */
	@Override
	public final boolean canSpawn(int x, int y)
	{
		if(this.finalPhase)
		{
			if(!this.playerShip.isDead())
			{
				ObjectList enemies = this.gameContext.getEnemies();
				for(int index = enemies.items.size() - 1; index >= 0; index--)
				{
					Actor2 enemy = (Actor2) enemies.get(index);
					if(enemy instanceof EnemyAi && !enemy.isDead())
					{
						return false;
					}
				}
			}
			
			return true;
		}
		else
		{
			Actor3 ship = this.playerShip;
			return ship.isDead();
		}
	}
	
	@Override
	public final void onTick(int tick)
	{
		int minDelay = 30;
		// The first final-phase tick turns each living EnemyAi into a HomingEnemy effect. With
		// none alive, one effect with no enemy is made, so the list is never left empty and this
		// block never runs again.
		if(this.finalPhase && this.pendingEffects.items.size() == 0)
		{
			ObjectList enemies = this.gameContext.getEnemies();
			for(int index = enemies.items.size() - 1; index >= 0; index--)
			{
				Actor2 enemy = (Actor2) enemies.get(index);
				if(enemy instanceof EnemyAi && enemy.health != 0)
				{
					HomingEnemy effect = new HomingEnemy((Enemy2) enemy);
					this.scene.addEntity(effect);
					this.pendingEffects.add(effect);
				}
			}
			
			double screenRightX = this.gameContext.getScreenRightX();
			if(this.pendingEffects.items.size() == 0)
			{
				HomingEnemy effect = new HomingEnemy(null);
				// The lone effect is given target (screenRightX, 0, -150), the same values the
				// spread below gives at offset 0 with no jitter.
				effect.setTargetPosition(screenRightX, 0.0, -150.0);
				this.scene.addEntity(effect);
				this.pendingEffects.add(effect);
			}
			else
			{
				ProxyHolder random = Game.random;
				// Each effect gets a random offset within ±200 and a height of -110 minus 40 ·
				// cos(π · offset / 400), plus up to ±30 jitter. Offset 0 gives -150; offset ±200
				// gives cos(π/2) = 0, so -110.
				for(int index = this.pendingEffects.items.size() - 1; index >= 0; index--)
				{
					HomingEnemy effect = (HomingEnemy) this.pendingEffects.get(index);
					double offset = random.nextRandomSigned(200);
					ProxyHolder mathRandom = MathUtil.random;
					double height = -110.0 - Math.cos(Math.PI * offset / 400.0) * 40.0;
					effect.setTargetPosition(screenRightX, offset, random.nextRandomSigned(30) + height);
				}
			}
			
			((StageBackdrop) this.gameContext.getMap()).darkBg = false;
			// The backdrop's darkBg is cleared and the BGM stopped in the same tick the final
			// phase is set up.
			Game.bgmPlayer.stop(true);
		}
		
		// Both lists are walked backwards so removeAt does not shift entries not yet visited.
		for(int index = this.segments.items.size() - 1; index >= 0; index--)
		{
			if(((ScrollingPlatform) this.segments.get(index)).health == 0)
			{
				this.segments.removeAt(index);
			}
		}
		
		for(int index = this.entities2.items.size() - 1; index >= 0; index--)
		{
			if(((ActorHost) this.entities2.get(index)).health == 0)
			{
				this.entities2.removeAt(index);
			}
		}
		
		// When the cooldown reaches 0, the charge restarts from 0, the jaw goes to state 4 and the
		// blade back to its default motion.
		if(this.cooldown > 0)
		{
			this.cooldown--;
			if(this.cooldown == 0)
			{
				this.chargeCount = 0;
				this.jaw.setState(4);
				this.blade.setMotion(this.blade.defaultMotion);
			}
		}
		
		// Checked every tick, so bigIcon stays hidden once the jaw has died, even if updateCharge
		// shows it.
		if(this.jaw.health == 0)
		{
			this.bigIcon.setVisible(false);
		}
		
		// Fires once, when the elapsed timer reaches startTime (1000 * 90).
		if(!this.supplierSpawned && this.startTime - this.gameContext.getTimer().elapsed <= 0L)
		{
			this.supplierSpawned = true;
			this.corpIcon.setVisible(true);
			this.gameContext.playSound("supplier");
		}
		
		// Regular spawning runs only outside the final phase while gameMode is 0. Spawn points lie
		// 50 beyond each screen edge. After frame 2000 one walker comes from each side; before
		// that one comes from the right, or from the left when nextRandomBelow(4) returns 0.
		if(!this.finalPhase && Enemy2.gameMode == 0 && this.nextSpawnAt <= this.frameCount)
		{
			ProxyHolder random = Game.random;
			int leftX = (int) (this.gameContext.getScreenLeftX() - 50.0);
			int rightX = (int) (this.gameContext.getScreenRightX() + 50.0);
			if(2000 < this.frameCount)
			{
				this.spawnEnemy(leftX);
				this.spawnEnemy(rightX);
			}
			else
			{
				this.spawnEnemy(random.nextRandomBelow(4) != 0 ? rightX : leftX);
			}
			
			// The next spawn is minDelay..maxDelay frames away: 40..120 up to frame 5000, then
			// 30..100.
			int frame = this.frameCount;
			int maxDelay;
			if(5000 < frame)
			{
				maxDelay = 100;
			}
			else
			{
				minDelay = 40;
				maxDelay = 120;
			}
			
			this.nextSpawnAt = random.nextRandomInRange(minDelay, maxDelay) + frame;
		}
	}
	
	/**
	 * Draws a bar 8 high under bigIcon, 90% of its width. Outside a cooldown the bar fills with
	 * chargeCount / maxCharge; during one it shrinks with cooldown / chargeTime. For an icon 100
	 * wide, the bar is 90; charge 4 of 8 fills 45, and cooldown 200 of 800 fills 22 after integer
	 * division. offset is returned unchanged.
	 */
	@Override
	public final int drawInfo(Canvas2 canvas, int offset)
	{
		int fullWidth = this.bigIcon.getWidth() * 9 / 10;
		int fillWidth;
		if(this.cooldown == 0)
		{
			fillWidth = this.chargeCount * fullWidth / this.maxCharge;
		}
		else
		{
			fillWidth = this.cooldown * fullWidth / this.chargeTime;
		}
		
		int left = this.bigIcon.pixelX - fullWidth / 2;
		int top = this.bigIcon.getHeight() / 2 + this.bigIcon.pixelY + 6;
		// During a cooldown the fill is HIGHLIGHT. In its last quarter it blinks: HIGHLIGHT when
		// frameCount % 6 is 3..5, NORMAL when it is 0..2.
		if(this.cooldown != 0 && (this.cooldown >= this.chargeTime / 4 || this.frameCount % 6 >= 3))
		{
			canvas.setColor(Color2.HIGHLIGHT);
		}
		else
		{
			canvas.setColor(Color2.NORMAL);
		}
		
		canvas.fillRect(left, top, fillWidth, 8);
		canvas.setColor(Color2.FRAME);
		canvas.drawRect(left, top, fullWidth, 8);
		return offset;
	}
}
