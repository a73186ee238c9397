/*
 * Runs a stage built around a tower holding a cannon and a throwing figure, with three control
 * modes switched through on-screen icons. spawnEnemies builds the tower, cannon, boat, scenery,
 * the SalmonStage that shots target and every icon, then calls setMode(0). That order matters
 * because setMode dereferences all of them. tryCycleMode turns touches into mode changes, cannon
 * shots, a timed bomb run or orders for a spawned squad. onTick advances the shared timers,
 * rotates the cannon while a turn icon is held and prunes finished cannonballs.
 */
package unnamed;

public final class CannonLevel
	extends BattleStage2
{
	/**
	 * Cap on live cannonballs; onTick makes the shoot icon unfocusable once cannonballs holds this
	 * many, and focusable again as finished balls are pruned.
	 */
	public static final int MAX_BOMBS = 12;
	
	/**
	 * 2 on difficulty 2, otherwise 4; drawInfo divides by it to size its HUD bar.
	 */
	public int modeCount;
	
	/**
	 * Set to modeCount in spawnEnemies; setMode's parameter shadows this field, so switching modes
	 * leaves it unchanged while tryCycleMode, adjustValue, computeScore and drawInfo read it.
	 */
	public int mode;
	/**
	 * Set by touches on the turn icons and read every tick to rotate the cannon; setMode and onEnd
	 * clear them.
	 */
	public boolean cannonUpHeld, cannonDownHeld;
	
	/**
	 * Each timer is idle at 0 and counts up once per onTick while positive: flashTimer resets at
	 * 80, bombTimer at 300, burstTimer spawns the carrier at 100, while secondaryTimer and
	 * tertiaryTimer keep growing and feed canSpawn.
	 */
	public int flashTimer, bombTimer, burstTimer, secondaryTimer, tertiaryTimer, spawnDelay;
	
	public SalmonStage spawner;
	public Cannon cannon;
	public Track boat;
	/**
	 * The carrier spawned by the bomb run, kept so setMode can remove it on a mode change.
	 */
	public SwingScene activeBurst;
	
	/**
	 * Squad leader, non-null only after setMode(2); setMode and tryCycleMode test it for null.
	 */
	public ShieldedRunner launcher;
	
	public CenteredRectShape tower;
	/**
	 * cannonballs holds fired Bombs for the MAX_BOMBS cap; sparks holds the ShooterEnemy units
	 * that follow the launcher.
	 */
	public ObjectList cannonballs, sparks;
	
	public LabelBox cannonIcon, bombIcon, heidanIcon;
	public LabelBox cannonUpIcon, cannonDownIcon, shootIcon, bombInitIcon;
	
	public CannonLevel()
	{
		killCount = 2;
		iconSpacing = 78;
		rangeBounds = new int[] { -4000, 200 };
		modeIndexes = new int[] { 6, 1 };
		missCount = 6;
		minStep = 0.1;
		speedScale = 1.2;
		scrollX = -800;
		canFire = true;
		isBossPhase = true;
		supplyTimer = true;
		title = "huge";
		// Twice the amount by which the base draw width exceeds 800; getTimeScale subtracts it, so
		// a width of 1000 gives 400 and a time scale of -1600.
		horizonOffset = (gameContext.getBaseDrawWidth() - 800) * 2;
	}
	
	@Override
	public final void layoutModeIcons()
	{
		if (cannonIcon != null) {
			int marginX = 10;
			LabelBox menuA = cannonIcon;
			int x = marginX;
			// Bottom-left corner with a 10-pixel margin.
			int y = gameContext.getBaseDrawHeight() - cannonIcon.getHeight() - 10;
			menuA.moveTo(x, y);
	
			// The three mode icons share one spot, and setMode shows only one of them at a time.
			bombIcon.moveTo(cannonIcon.getX(), cannonIcon.getY());
			heidanIcon.moveTo(cannonIcon.getX(), cannonIcon.getY());
	
			int rightMargin = 10;
			int stackX = gameContext.getBaseDrawWidth() - rightMargin;
			int stackY = 2;
			// The gap between the right-aligned turn and shoot icons is a quarter of the up icon's
			// width.
			int spacing = cannonUpIcon.getWidth() / 4;
			LabelBox[] stack = { cannonUpIcon, cannonDownIcon, shootIcon };
			LayoutItem.alignRight(stackX, stackY, spacing, stack);
			
			LabelBox menuB = bombInitIcon;
			int by = 2;
			// Right edge at the same top as the stack it overlaps; setMode shows it only in mode
			// 1, when the stack is hidden.
			menuB.moveTo(stackX - bombInitIcon.getWidth(), by);
		}
	}

	@Override
	public final void spawnEnemies(ObjectList groundEnemies, ObjectList publicEnemies, StageScene9 gameContext)
	{
		cannonballs = new ObjectList();
		sparks = new ObjectList();
		
		modeCount = difficulty == 2 ? 2 : 4;
		mode = modeCount;
		
		{
			tower = new CenteredRectShape(-100.0, 0.0, 500, 850);
			groundEnemies.add(tower);
		}
		
		{
			// Drawn Y minus half the height serves as the tower's top; the cannon and the boat are
			// both placed relative to it.
			int centerY = tower.drawY - tower.height / 2;
			double top = centerY;
			
			cannon = new Cannon(100.0, 0.0, 0);
			cannon.width = 100;
			cannon.height = 100;
			// Raised by half of its 100 height above the tower top.
			cannon.setY(top - 50.0);
			cannon.owner = (Actor3) Game.world.getMine();
			cannon.anchored = true;
			cannon.autoAim = true;
			// Math.PI is the resting aim, which setMode restores whenever mode 0 turns auto aim
			// back on.
			cannon.angle = Math.PI;
			cannon.barrelColor = new Color2(80, 75, 69);
			gameContext.addActor(cannon);
	
			boat = new Track(100.0, 0.0, 0);
			boat.idlePose = new int[][] {
				{ -12, -6, 0, 0, 0, 0, 0, -6, -12, 6, 12 },
				{ 20, 12, -8, -9, 4, -8, -15, -2, 4, 12, 20 }
			};
			boat.throwPose = new int[][] {
				{ -12, -6, 0, 0, 0, 0, 0, 7, 9, 6, 12 },
				{ 20, 12, -10, -10, 4, -10, -15, -23, -32, 12, 20 }
			};
			boat.setScale(2.0);
			boat.anchored = true;
			boat.setY(top - boat.height / 2);
			boat.setPose(boat.idlePose);
			gameContext.addActor(boat);
			
			for (int i = 0; i < 3; i++) {
				// Three trees at fixed Y positions, added as background effects rather than
				// actors.
				int y = new int[]{ -2300, -2000, -1500 }[i];
				
				TreeObject tree = new TreeObject(-1, y);
				tree.anchored = true;
				tree.resize(0.3);
				gameContext.addBackgroundEffect(tree);
			}
			
			{
				StageScene9 world = gameContext;
				int startX = -3000;
				// Given the tower and this level; createPlayer returns it, and both cannon bombs
				// and the bomb run target it.
				spawner = new SalmonStage(startX, 1, tower, this);
				world.addEnemy(spawner);
			}
		}
		
		cannonIcon = new LabelBox(new Image("cannon_icon.png"));
		bombIcon = new LabelBox(new Image("bomb_icon.png"));
		heidanIcon = new LabelBox(new Image("heidan_icon.png"));
		addEntity(cannonIcon);
		addEntity(bombIcon);
		addEntity(heidanIcon);

		cannonUpIcon = new LabelBox(new Image("cannon_up_icon.png"));
		cannonDownIcon = new LabelBox(new Image("cannon_down_icon.png"));
		shootIcon = new LabelBox(new Image("cannon_shoot_icon.png"));
		addEntity(cannonUpIcon);
		addEntity(cannonDownIcon);
		addEntity(shootIcon);
		bombInitIcon = new LabelBox(new Image("bomb_initiation_icon.png"));
		addEntity(bombInitIcon);
		
		// Must come last, because setMode dereferences every icon, the cannon, the boat and the
		// spawner created above.
		setMode(0);
	}
	
	// 0: cannon, 1: bomb thrower, 2: controllable squad
	public final void setMode(int mode)
	{
		cannonIcon.setVisible(mode == 0);
		cannonUpIcon.setVisible(mode == 0);
		cannonDownIcon.setVisible(mode == 0);
		shootIcon.setVisible(mode == 0);
		cannon.autoAim = mode == 0;
		if (cannon.autoAim) { cannon.angle = Math.PI; }
		bombIcon.setVisible(mode == 1);
		bombInitIcon.setVisible(mode == 1);
		boat.armed = mode == 1;
		// Disarming also returns the boat to state 0.
		if (!boat.armed) { boat.setState(0); }
		heidanIcon.setVisible(mode == 2);
		
		cannonUpHeld = false;
		cannonDownHeld = false;
		burstTimer = 0;
		// A mode change cancels a pending bomb run and removes a carrier already on stage;
		// bombTimer keeps running, so the bomb icon stays unfocusable until its countdown ends.
		if (activeBurst != null) { activeBurst.remove(); activeBurst = null; }
		
		StageScene9 world = gameContext;
		if (mode == 2) {
			CenteredRectShape towerShape = tower;
			// startX holds the tower-top Y and startY the tower's drawX; endX is derived by
			// spanOffset from the tower width and drawX with 30, and becomes the leader's X while
			// startX becomes its Y.
			int startX = towerShape.drawY - towerShape.height / 2, startY = towerShape.drawX;
			int endX = Easing.spanOffset(towerShape.width, 2, startY, 30);
			
			double cx, cy;
			Actor3 me = (Actor3) world.getMine();
			cx = endX;
			cy = startX;
			ShieldedRunner leader = new ShieldedRunner();
			leader.restFrames = new int[][]{{ 10, 5, 18, 8, -5, -2, 3, 9, 17, 9, 18 }, { -21, -6, 2, 0, -7, 8, 11, 6, -1, -10, -24 }};
			leader.shieldFrames = new int[][]{{ -12, -6, -17, -10, 0, 0, 0, 10, 17, 6, 12 }, { 20, 12, -19, -14, 4, -8, -15, -14, -19, 12, 20 }};
			leader.setScale(1.7);
			// Raised by half its height from the tower top.
			leader.setPosition(cx, cy - leader.height / 2);
			leader.soundName = null;
			leader.speed = 4.0;
			StageScene9 leaderWorld = leader.world;
			leader.mainColor = leaderWorld.getMainColor();
			leader.onColorChanged(leaderWorld.getBladeColor());
			leader.applyTint(leader.mainColor);
			leader.reset();
			launcher = leader;
			// The leader and four ShooterEnemy units become units of the getMine() actor; each
			// follower gets its index 0 to 3 and the leader as player.
			me.addUnit(launcher);
			
			for (int i = 0; i < 4; i++) {
				ShooterEnemy saw = new ShooterEnemy(cx, cy, i);
				saw.player = launcher;
				me.addUnit(saw);
				sparks.add(saw);
			}
			// The spawner's body hit box is 130 while the squad is active and returns to 30 in the
			// other modes.
			spawner.mainBody.hitWidth = spawner.mainBody.hitHeight = 130;
			
			// Clearing isBossPhase makes createSubUnit return the launcher.
			isBossPhase = false;
			return;
		} else {
			ShieldedRunner leader = launcher;
			if (leader != null) {
				if (leader.touched) {
					// A touched leader with nonzero health leaves a ShooterEnemy with index -1, in
					// state 4, at its position; touched followers switch to state 4 rather than
					// being removed.
					if (leader.health != 0) {
						ShooterEnemy leftBehind = new ShooterEnemy(leader.posX, leader.posY, -1);
						leftBehind.setX(leftBehind.posX + 1);
						leftBehind.setState(4);
						world.addActor(leftBehind);
					}
				}
				// Backwards over sparks; the list is then cleared and the leader removed, so a
				// later setMode(2) starts fresh.
				for (int i = sparks.items.size() - 1; 0 <= i; i--) {
					ShooterEnemy saw = (ShooterEnemy) sparks.get(i);
					if (leader.touched) {
						saw.setState(4);
					} else {
						saw.remove();
					}
				}
				sparks.clear();
				leader.remove();
				launcher = null;
			}
			spawner.mainBody.hitWidth = spawner.mainBody.hitHeight = 30;
			
			isBossPhase = true;
		}
	}

	@Override
	public final double getTimeScale()
	{
		return -1200 - horizonOffset;
	}

	@Override
	public final double getSpeed()
	{
		return -900.0;
	}

	@Override
	public final int adjustValue(int cr)
	{
		// The parameter is ignored; only the mode field decides.
		return mode == 0 ? 0 : 1;
	}

	@Override
	public final int computeScore(int n, int total)
	{
		// The parameters are ignored, as in adjustValue.
		return mode == 0 ? 1 : 11;
	}

	@Override
	public final boolean tryCycleMode(int gx, int gy, int bx, int by, boolean touch, boolean dragInProgress)
	{
		// Nothing is handled before spawnEnemies creates the icons, or while the mode field is 0.
		if (cannonIcon == null || mode == 0) { return false; }
		boolean result = false, V = true, E = false;
		// Icons are tested in a fixed order and the first hit wins; each mode icon advances the
		// cycle: cannon to 1, bomb to 2, heidan back to 0.
		if (touch) {
			if (cannonIcon.hitTest(gx, gy, V, E)) {
				setMode(1);
				gameContext.playSound("dosu");
				result = true;
			} else if (bombIcon.hitTest(gx, gy, V, E)) {
				setMode(2);
				gameContext.playSound("dosu");
				result = true;
			} else if (heidanIcon.hitTest(gx, gy, V, E)) {
				setMode(0);
				gameContext.playSound("dosu");
				result = true;
			} else if (cannonUpIcon.hitTest(gx, gy, V, E)) {
				cannonUpHeld = true;
				result = true;
			} else if (cannonDownIcon.hitTest(gx, gy, V, E)) {
				cannonDownHeld = true;
				result = true;
			} else if (shootIcon.hitTest(gx, gy, V, E)) {
				{
					ObjectList cannonballs = this.cannonballs; 
					Cannon gun = cannon;
					SalmonStage target = spawner;
					
					// The bomb starts at the muzzle point, half the gun's width out along its
					// angle from its position.
					double x = Easing.offsetX(gun.angle, gun.width / 2, gun.posX);
					double py = TextUtil.offsetY(gun.angle, gun.width / 2, gun.posY);
					Bomb bomb = new Bomb(x, py, gun.angle, 25.0, 0, 1, gun.owner);
					bomb.burstTarget = target;
					bomb.detached = true;
					bomb.explosive = true;
					bomb.height = 60;
					bomb.width = 60;
					bomb.hitHeight = 50;
					bomb.hitWidth = 50;
					bomb.damage = 5;
					// First row of 64x64 tiles from burst.png, each scaled six times to 384
					// pixels; lifespan is twice the frame count.
					bomb.frames = ResourceCache.getInstance().loadTilesByName("burst.png", 64, 64)[0];
					for (int i = bomb.frames.length - 1; 0 <= i; i--) {
						Image a = bomb.frames[i];
						a.resize(a.getWidth() * 6, a.getHeight() * 6);
					}
					bomb.lifespan = 2 * bomb.frames.length;
					gun.owner.addUnit(bomb);

					Game.world.addEffect(new Effect2(x, py, 5.0, false));
					// Tracked so onTick can enforce MAX_BOMBS.
					cannonballs.add(bomb);
				}
				gameContext.playSound("cannon");
				result = true;
			} else if (bombInitIcon.hitTest(gx, gy, V, E)) {
				// Both countdowns start at 1: the carrier appears when burstTimer reaches 100, 99
				// ticks later, and the icon becomes focusable again when bombTimer reaches 300.
				boat.setState(1);
				bombInitIcon.setFocusable(false);
				bombTimer = burstTimer = 1;
				result = true;
			} else {
				// Other touches order the squad when a launcher exists; the touch counts as
				// handled even if fireHook refuses, and any exception reports it as unhandled.
				try {
					ShieldedRunner leader = launcher;
					if (leader != null) {
						Actor2 target = gameContext.findEntityAt(bx, by);
						if (leader.fireHook(bx, by, target, gameContext.getMap().items)) {
							// bashTag plays when no entity lies under the touch, nerauTag when one
							// does.
							gameContext.playSound(target == null ? bashTag : nerauTag);
							if (target != null) {
								for (int i = sparks.items.size() - 1; 0 <= i; i--) {
									ShooterEnemy saw = (ShooterEnemy) sparks.get(i);
									saw.target = target;
									// A follower re-enters state 2 on the new target unless it is
									// already in state 2 with a locked target whose health is
									// nonzero.
									if (saw.state != 2) {
										saw.setState(2);
									} else {
										Actor2 locked = saw.lockedTarget;
										if (locked != null) {
											if (locked.health == 0) {
												saw.setState(2);
											}
										} else {
											saw.setState(2);
										}
									}
								}
							}
						}
						result = true;
					}
				} catch (Exception e) {
					result = false;
				}
			}
		} else if (dragInProgress) {
			// Without a touch, an ongoing drag replays a tap 10 pixels inside the first checked
			// mode icon, advancing the mode as a tap would.
			if (cannonIcon.checked) {
				result = tryCycleMode(cannonIcon.getX() + 10, cannonIcon.getY() + 10, 0, 0, V, E);
			} else if (bombIcon.checked) {
				result = tryCycleMode(bombIcon.getX() + 10, bombIcon.getY() + 10, 0, 0, V, E);
			} else if (heidanIcon.checked) {
				result = tryCycleMode(heidanIcon.getX() + 10, heidanIcon.getY() + 10, 0, 0, V, E);
			}
		}
		return result;
	}

	@Override
	public final Actor2 createPlayer()
	{
		// Returns the SalmonStage built in spawnEnemies, null before that call.
		return spawner;
	}

	@Override
	public final Actor2 createSubUnit()
	{
		return (isBossPhase) ? null : launcher;
	}

	@Override
	public final boolean canSpawn(int worldTimerX10, int frameCount)
	{
		// True once tertiaryTimer passes 100 or secondaryTimer passes 200.
		return (100 < tertiaryTimer) || (200 < secondaryTimer);
	}

	@Override
	public final void onEnd()
	{
		// Ending input clears the held flags so the cannon stops turning.
		cannonUpHeld = false;
		cannonDownHeld = false;
	}

	@Override
	public final void onTick(int frameCount)
	{
		// Reads the field frameCount, not the parameter; on the first frame the spawner moves 200
		// pixels left of the screen's left edge.
		if (this.frameCount == 1) {
			double startX = gameContext.getScreenLeftX() - 200.0;
			spawner.setX(startX);
		}
		
		if (0 < flashTimer) {
			flashTimer++;
			// flashTimer runs from 1 to 79 and then resets, and the drawInfo bar shows during that
			// span.
			if (80 == flashTimer) { flashTimer = 0; }
		}

		if (0 < bombTimer) {
			// Makes the bomb icon focusable again 299 ticks after the bomb run started.
			if (++bombTimer == 5 * 60) { bombTimer = 0; bombInitIcon.setFocusable(true); }
		}

		if (0 < burstTimer) {
			burstTimer++;
			if (100 == burstTimer) {
				CenteredRectShape towerShape = tower;
				// startY is the tower's drawX, startX its width and endY its top, as computed in
				// spawnEnemies.
				int startY = towerShape.drawX, startX = towerShape.width, endY = towerShape.drawY - towerShape.height / 2;
				
				double x, y;
				// The carrier starts 50 pixels past the right screen edge, with vx -10 and a
				// lifespan of 80.
				x = gameContext.getScreenRightX() + 50.0;
				y = Easing.spanOffset(startX, 2, startY, 350);
				SalmonStage stage = spawner;
				SwingScene carrier = new SwingScene(x, 0.0, 0);
				carrier.approachFrames = new int[][][]{
					new int[][]{{ -3, -6, -14, -7, 0, -3, -4, 6, 6, 1, 9 }, { 20, 11, 5, 1, 4, -8, -11, -8, -18, 12, 6 }},
					new int[][]{{ 9, 1, 2, 1, -1, -5, -6, 5, 5, -12, -2 }, { 20, 11, 9, 0, 1, -9, -12, -9, -19, 9, 6 }},
					new int[][]{{ 9, 1, 12, 7, 0, -3, -4, 6, 6, -6, -3 }, { 6, 12, -3, -8, 4, -8, -11, -8, -18, 11, 20 }},
					new int[][]{{ -2, -12, 2, 1, -1, -5, -6, 12, 5, 1, 9 }, { 6, 9, 9, 0, 1, -9, -12, -9, -19, 11, 20 }},
					new int[][]{{ -3, -6, -14, -7, 0, -3, -4, 6, 6, 1, 9 }, { 20, 11, 5, 1, 4, -8, -11, -8, -18, 12, 6 }},
				};
				carrier.swingFrames = new int[][][]{
					new int[][]{{ -10, -7, -16, -7, 0, 3, 1, 13, 18, 2, 10 }, { 20, 11, 5, 1, 7, -1, -5, -2, -11, 15, 20 }},
					new int[][]{{ -10, -11, -8, -3, -6, -10, -11, -2, -8, 2, 10 }, { 20, 10, 10, 2, 7, -1, -4, -6, -15, 15, 20 }},
					new int[][]{{ -10, -14, 6, 4, -5, -10, -13, -19, -27, 1, 11 }, { 20, 14, 8, -2, 7, -1, -1, 1, 6, 13, 7 }},
				};
				carrier.idleFrames = new int[][]{
					{ 9, -3, -18, -10, 7, 5, -3, 3, -8, -5, -3 },
					{ 16, 11, -11, -14, 3, -10, -11, -3, 0, 8, 16 },
				};
				// triggerTime comes from spanOffset over the tower width and drawX with 350.
				carrier.triggerTime = y;
				carrier.setScale(4.0);
				// Placed half its height plus one above the tower top.
				carrier.setY((double) endY - carrier.height / 2 - 1.0);
				carrier.anchored = true;
				carrier.vx = -10.0;
				carrier.lifespan = 80;
				double rbx, rby;
				rbx = carrier.jointX(8); rby = carrier.jointY(8);
				Actor2 mine = Game.world.getMine();
				// The burst starts at joint 8 of the carrier and becomes its ballSprite; it
				// targets the spawner with 10000 health, a 1000 hit width and frames scaled 15
				// times, from 64 to 960 pixels.
				FrameAnimatedActor burst = new FrameAnimatedActor(rbx, rby, 0.0, 0.0, 0, 500, mine);
				burst.health = 10000;
				burst.target = stage;
				burst.height = 120;
				burst.width = 120;
				burst.hitWidth = 1000;
				burst.soundName = "bomb_burst";
				burst.baseImage = new Image("bomb_icon.png");
				burst.baseImage.resize(10*14, 10*14);
				ResourceCache cache = ResourceCache.getInstance();
				burst.frames = cache.loadTilesByName("burst.png", 64, 64)[0];
				for (int i = burst.frames.length - 1; 0 <= i; i--) {
					Image a = burst.frames[i];
					a.resize(a.getWidth() * 15, a.getHeight() * 15);
				}
				burst.lifespan = 3 * burst.frames.length;
				carrier.ballSprite = burst;
				
				activeBurst = carrier;
				carrier.tint = (carrier.mainColor = gameContext.getMainColor());
				gameContext.addActor(activeBurst);
			
				// Stops the timer so each bomb run spawns only one carrier.
				burstTimer = 0;
			}
		}
		
		if (0 < secondaryTimer) {
			secondaryTimer++;
		}
		
		if (0 < tertiaryTimer) {
			tertiaryTimer++;
		}
		
		// Up takes precedence when both are held.
		if (cannonUpHeld) {
			cannon.rotate(true);
		} else if (cannonDownHeld) {
			cannon.rotate(false);
		}

		// Backwards, so removing finished balls skips no entries.
		for (int i = cannonballs.items.size() - 1; 0 <= i; i--) {
			Bomb ball = (Bomb) cannonballs.get(i);
			if (ball.isRemoved()) {
				cannonballs.remove(ball);
			}
		}
		shootIcon.setFocusable(cannonballs.items.size() < MAX_BOMBS);
	}

	@Override
	public final int drawInfo(Canvas2 canvas, int useBackdrop)
	{
		// Shown only while flashTimer runs and the mode field is nonzero.
		if (0 < flashTimer && mode != 0) {
			StageScene9 q = gameContext;
			int bw = q.getBaseDrawWidth(), bh = q.getBaseDrawHeight() / 2 + 70;
			int bx = bw - 100 - 50, by = bh, bwidth = 100, bheight = 14;
			canvas.setColor(Color2.SHADOW);
			canvas.fillRect(bx, by, bwidth, bheight);
			canvas.setColor(Color2.ACCENT);
			// Fill is mode/modeCount of 96, the bar's inner width after 2-pixel insets: 4 of 4
			// fills 96, 2 of 4 fills 48.
			int fillWidth = mode * 96 / modeCount;
			canvas.fillRect(bx + 2, by + 2, fillWidth, bheight - 4);
		}
		if (mode != 0) { spawner.drawHud(canvas); }
		return useBackdrop + 22;
	}
	
	/**
	 * Assigned once, in the constructor, from the base draw width at that time.
	 */
	public final int horizonOffset;
}
