/*
 * A battle stage whose constructor sets fixed inherited configuration and whose spawnEnemies
 * builds three linked enemies (a MainUnit, a BoardUnit and a JawBoss) plus six wall markers. Each
 * marker is paired with a hidden bullet. tryCycleMode turns input into attacks: a hit on the
 * attack button fires a fan of missiles at the nearest living enemy, and any other input fires the
 * player's hook at the enemy or wall under the pointer. The other overrides read the shared fields
 * player, tower, board and mainUnit, so spawnEnemies must run before them.
 */
package unnamed;

public final class BattleScene extends BattleStage2 {

	public Player player;
	public JawBoss tower;
	public BoardUnit board;
	public MainUnit mainUnit;
	public ObjectList objects;
	public LabelBox attackButton;

	public boolean spawnTower;
	public boolean started;

	/**
	 * Only sets inherited fields. Several values are sums or products, for example iconSpacing
	 * 120, lastDamage 50, widthLimit -700 and heightLimit -500.
	 */
	public BattleScene() {
		title = "kemono";
		supplyTimer = true;
		hasWarning = true;
		showMineIcon = false;
		isScoring = true;
		hasTimer = true;
		hasShield = true;
		hasMine = true;
		isPaused = true;
		bannerText = gameContext.getStageName(0, false);
		rangeBounds = new int[] { -4200, 4200 };
		modeIndexes = new int[] { 6, 1 };
		iconSpacing = 100 + 20;
		lastDamage = 40 + 10;
		widthLimit = -50 *14;
		heightLimit = -100 *5;
		scrollX = -800;
		iconOffsetX = -800;
		iconOffsetY = 100;
		missCount = 11;
		stageNo = 2;
		battleType = 1;
	}

	@Override
	public final void onStageChange(int stage) {
		// Stage 999 ends the fight: clearing started stops onTick, board and mainUnit get their
		// start health and state 1 back, and true is saved under the stage title.
		if (stage == 999) {
			started = false;
			tower.finishPhase();
			board.health = board.startHealth;
			board.setState(1);
			mainUnit.health = mainUnit.startHealth;
			mainUnit.setState(1);
			Game.settings.saveBoolean(title, true);
		}
	}

	@Override
	public final Actor2 createPlayer() {
		// Returns the MainUnit as the stage's player actor, which stays null until spawnEnemies
		// has run.
		return mainUnit;
	}

	@Override
	public final void onTick(int tick) {
		if (started) {
			// The spawnTower flag makes the tick-50 onLeave calls happen once, while the speed
			// scale is set again on every tick where started is true.
			if (!spawnTower && tick == 50) {
				tower.onLeave();
				board.onLeave();
				mainUnit.onLeave();
				spawnTower = true;
			}
			player.speedScale = 0.1;
		}
	}

	@Override
	public final boolean tryCycleMode(int x, int y, int px, int py, boolean felt, boolean action) {
		// Input the superclass handles returns true at once. Otherwise the method returns true
		// only when a beep, a volley or a hook was produced.
		if (!super.tryCycleMode(x, y, px, py, felt, action)) {
			if (attackButton.hitTest(x, y, true, false)) {
				attackButton.setFocusable(false);
				Actor2 target = null;
				// 100000000 is a starting value that any real distance beats. The strict
				// comparisons below mean a tie keeps the earlier candidate in the order tower,
				// board, mainUnit.
				double best = 100000000L;
				if (tower.health > 0) {
					double dist = player.distanceTo(tower.mainBody);
					if (dist < best) {
						best = dist;
						target = tower;
					}
				}
				if (board.health > 0) {
					double dist = player.distanceTo(board.mainBody);
					if (dist < best) {
						best = dist;
						target = board;
					}
				}
				if (mainUnit.health > 0) {
					double dist = player.distanceTo(mainUnit.mainBody);
					if (dist < best) {
						best = dist;
						target = mainUnit;
					}
				}
				// The candidate is picked by the actor's health but checked here by its body's
				// health, so a living actor with a zero-health body only beeps.
				if (target != null && target.mainBody.health == 0) {
					gameContext.playSound("beep");
					return true;
				}
				else if (target != null) {
					// Fan of missiles converging on the nearest living target
					ObjectList indices = new ObjectList();
					// Builds the nine values 8 down to 0 that index the missiles in the fan.
					for (int i = 8; i >= 0; i--) {
						indices.add(Integer.valueOf(i));
					}
					ObjectList order = MathUtil.reverse(indices);
					// With nine entries the base is -π/2 + 4·π/12 = -π/6. Subtracting k·π/12 for k
					// = 0..8 gives angles from -π/6 to -5π/6, a 120° fan centred on -π/2.
					double baseAngle = -(Math.PI / 2) + (order.items.size() - 1) * 0.5 * (Math.PI / 12);
					ShieldUnit body = target.mainBody;
					double cx = body.drawX;
					double cy = body.drawY;
					ProxyHolder random = Game.random;
					for (int i = order.items.size() - 1; i >= 0; i--) {
						double angle = baseAngle - (Integer)order.get(i) * (Math.PI / 12);
						// A small random offset scaled by 1/10000 is added to each angle, and the
						// radius of 300 gets a random amount added to it.
						angle += random.nextRandomSigned(100) / 10000.0;
						double radius = 300 + random.nextRandomBelow(100);
						double ca = Math.cos(angle);
						double sa = Math.sin(angle);
						double tx = cx + radius * ca;
						double ty = cy + radius * sa;
						Player eater = this.player;
						// The missile starts 500 units further out along the same direction and
						// gets (tx, ty) as its destination, so it moves inward toward the target
						// body.
						MissileUnit missile = new MissileUnit(tx + ca * 500, ty + sa * 500);
						missile.idleShape = new int[][] {
							{ 6, -5, -22, -13, 0 + 3, -3, -6, 0 + 6, 10 + 2, 10 - 2, 15 + 3 },
							{ 10 + 3, 10 - 3, -13, -9, 0 + 6, -5, -9, -2, 2 + 2, 10 + 1, 15 + 2 }
						};
						missile.animFrames = new int[][][] {
							{ { 0 + 1, -2, -11 - 3, -8, 0 + 4, 5, 1 + 2, 13 + 3, 11, 4, 2 }, { 15, 11 + 1, 4, -3, 5, -5 - 2, -4 - 1, -10 - 2, -2 - 1, 11, 17 + 3 } },
							{ { -2, -1, 4, 11, 3, 5, 0 + 2, -9, -2 - 2, 0, -4 - 3 }, { 11, 2 + 1, -2, -3, 0 + 7, -5 - 2, -11, -4 - 2, -20 - 2, 11, 18 + 4 } }
						};
						missile.destX = tx;
						missile.destY = ty;
						// Scaling the age by the loop index staggers the missiles.
						missile.age = i * 3;
						missile.target = body;
						missile.ignoreBounds = true;
						missile.disabled = true;
						missile.detached = true;
						missile.setPose(missile.idleShape);
						eater.addShot(missile);
					}
					return true;
				}
			}
			else {
				// Hook branch for input that does not hit the attack button.
				int weaponType = this.player.weaponType;
				StageScene9 game = this.gameContext;
				Actor2 nearest = game.findNearestEnemy(px, py);
				// Weapon type 3 with no enemy nearby searches the stored objects from last to
				// first and takes the first WallRow containing the point.
				if (weaponType == 3 && nearest == null) {
					for (int i = objects.items.size() - 1; i >= 0; i--) {
						Actor2 item = (Actor2)objects.get(i);
						if (item instanceof WallRow && item.containsPoint(px, py)) {
							nearest = item;
							break;
						}
					}
				}
				// Only enemies, shield units and walls can be hooked. An Enemy2 is swapped for its
				// main body before firing.
				if (nearest instanceof Enemy2 || nearest instanceof ShieldUnit || nearest instanceof WallRow) {
					if (nearest instanceof Enemy2) {
						nearest = ((Enemy2)nearest).mainBody;
					}
					if (player.fireHook(px, py, nearest, null)) {
						// With weapon type 3 and a target, no sound is played. Weapon type 1 plays
						// "pikin", and other types choose bashTag or nerauTag depending on whether
						// nearest is null.
						if (nearest == null || weaponType != 3) {
							if (weaponType == 1) {
								game.playSound("pikin");
							}
							else {
								game.playSound(nearest == null ? bashTag : nerauTag);
							}
						}
						return true;
					}
				}
			}
		}
		else {
			return true;
		}
		return false;
	}

	@Override
	public final boolean canSpawn(int px, int py) {
		// Spawning ignores the coordinates and is allowed once mainUnit has expired.
		return mainUnit.isExpired();
	}

	@Override
	public final void spawnEnemies(final ObjectList enemies, final ObjectList items, StageScene9 game) {
		// The items list is kept so the hook branch can hit-test walls.
		objects = items;
		player = (Player)game.getMine();
		player.mode = 1;
		player.maxGuns = 8;
		player.resetCounters();
		mainUnit = new MainUnit();
		game.onEnemyAdded(mainUnit);
		board = new BoardUnit(-1100.0, -600.0, 1);
		board.shotPathsA = new int[][] {
			{ 10, 0, -15, -3, 0 + 10, -9, -12, -5 - 5, -10 - 8, 5, 16 },
			{ 20, 0 + 15, 20, 15 + 2, 0 + 9, 9, 8, 15 + 1, 10 + 10, 15, 20 }
		};
		board.shotPathsB = new int[][] {
			{ 10, -1, -15, -3, 0 + 10, -9, -12 - 1, 5 - 12, -10 - 8, 5, 16 },
			{ 20, 16 + 1, 20, 15 + 1, 0 + 9 + 3, 9 + 3, 8 + 3, 15 + 0, 10 + 10, 15 + 2, 20 }
		};
		board.entryFrames = new int[][][] {
			{ { 7 + 10, 2, -20 - 7, -18, 0 + 5, -5 - 2, -11 - 1, 1, 5, 15, 20 + 5 }, { 10 + 8, 10 + 10, 10 + 10, 11 - 1, 0 + 9 + 3, 9 + 9, 8 + 5, 13 + 3, 10 + 12, 10 + 11, 10 + 8 } },
			{ { 15 + 7, 10 + 1, -20 + 5, -9, 0 + 6, -5 - 1, -11, -10 - 4, -21, 9, 15 + 4 }, { 10 + 9, 10 + 10, 10 + 11, 10 + 0, 10, 10 + 10, 10 + 6, 6 + 1, 0 + 3, 10 + 11, 15 + 7 } },
			{ { 20 + 5, 10 + 5, 0 + 5, 1, 0 + 5, -5 - 2, -11 - 1, -18, -20 - 7, 2, 7 + 10 }, { 10 + 8, 10 + 11, 15 + 7, 10 + 6, 0 + 9 + 3, 9 + 9, 8 + 5, 10, 10 + 10, 10 + 10, 10 + 8 } },
			{ { 10 + 9, 9, -21, -10 - 4, 0 + 6, -5 - 1, -11, -9, -20 + 5, 10 + 1, 15 + 7 }, { 22, 21, 3, 7, 10, 20, 16, 10, 21, 20, 19 } },
			{ { 10 + 7, 2, -20 - 7, -18, 0 + 5, -5 - 2, -11 - 1, 1, 5, 15, 20 + 5 }, { 10 + 8, 10 + 10, 10 + 10, 11 - 1, 0 + 9 + 3, 9 + 9, 8 + 5, 13 + 3, 10 + 12, 10 + 11, 10 + 8 } }
		};
		board.attackFrames = new int[][][] {
			{ },
			{ { -6, 0 + 1, -20 - 4, -10 - 2, 0 + 1, -1, -2 - 2, 10 + 2, 20 + 2, 10, 15 - 5 }, { -15 - 5, -10, 6, 8 + 1, 0 + 1, 10, 10 + 4, 10, 10 + 1, -10 + 2, -15 - 6 } }
		};
		board.exitFrames = new int[][][] {
			{ },
			{ { 30 - 2, 20, -20 - 6, -20 + 3, 10, -5 + 3, -10 + 3, 10 - 4, -5 + 0, 20 + 1, 30 }, { 15 + 1, 20 - 2, 20 - 1, 20 - 2, 10 + 9, 10 + 9, 15 + 1, 20 + 2, 20 + 2, 20 - 1, 20 - 2 } }
		};
		// The board starts at 1 health but has a start health of 30, which onStageChange restores.
		// Its body gets 30 directly.
		board.health = 1;
		board.startHealth = 30;
		board.isActive = true;
		board.flipped = false;
		board.radius = 44.0;
		board.layer = 7;
		board.aimOffset = 80.0;
		board.aimPitch = board.drawY - 40 - 20;
		board.mainBody.enabled = true;
		board.mainBody.health = 30;
		board.mainBody.visible = true;
		board.label = board.world.getStageName(16, false);
		board.playerShip = (Player)board.world.getMine();
		board.labelColor = board.nameColor = board.world.getCharacterColor("board", GameConstants.COLOR_CREAM);
		// These assignments share arrays rather than copying them. Frame 0 of the attack set is
		// entry frame 4, and frame 0 of the exit set is attack frame 1.
		board.attackFrames[0] = board.entryFrames[4];
		board.exitFrames[0] = board.attackFrames[1];
		board.setPose(board.shotPathsA);
		board.linkedTarget = mainUnit;
		game.onEnemyAdded(board);
		tower = new JawBoss(-1500.0, false);
		tower.active = true;
		tower.handless = true;
		tower.flipped = false;
		tower.phase = 1;
		tower.startHealth = 60;
		tower.mainBody.health = 60;
		tower.mainBody.enabled = true;
		tower.setPose(tower.idleFrames);
		tower.linkedBomb = board;
		game.onEnemyAdded(tower);
		started = true;
		// The markers are added before acquireTarget so the tower's search over items includes
		// them.
		addMarker(enemies, items, -5000, -2600 - 1200, 10);
		addMarker(enemies, items, -2700 - 800, -1400 - 600, 12);
		addMarker(enemies, items, -1500 - 300, 0 - 600, 7);
		addMarker(enemies, items, 0 + 300 + 0, 600 + 500, 8);
		addMarker(enemies, items, 1000 + 300, 2500, 7);
		addMarker(enemies, items, 2000 + 700 + 100, 4000 + 600 + 300, 11);
		tower.acquireTarget(items, false);
		setupModeIcons(4, 0);
		// The attack button uses a 90×90 texture.
		attackButton = new LabelBox(Geometry.loadTexture("corp_attack_icon.png", 60 + 30, 60 + 30));
		attackButton.setEnabled(true);
		addEntity(attackButton);
	}

	@Override
	public final void layoutModeIcons() {
		super.layoutModeIcons();
		// attackButton is null until spawnEnemies, so until then only the base layout applies.
		if (attackButton != null) {
			int width = gameContext.getBaseDrawWidth() - 20;
			LabelBox first = modeIcons[0];
			LabelBox second = attackButton;
			final int gap = 20;
			final int bottom = 20;
			// The first mode icon and the attack button are placed right-aligned 20 px inside the
			// draw width, with a 20 px gap and 20 px from the bottom. The remaining icons are then
			// stacked on icon 0's position.
			LayoutItem.layoutHorizontallyRight(width, bottom, gap, new LayoutItem[] { first, second });
			for (int i = 1; i < modeIcons.length; i++) {
				if (modeIcons[i] != null) {
					modeIcons[i].setPosition(modeIcons[0].getX(), modeIcons[0].getY());
				}
			}
		}
	}

	@Override
	public final int adjustHud(Canvas2 surface, int modeIndex) {
		mainUnit.renderOverlay(surface);
		board.renderOverlay(surface);
		tower.renderOverlay(surface);
		// Draws the three enemy overlays and returns the mode index unchanged.
		return modeIndex;
	}

	@Override
	public final int adjustValue(int ammo) {
		// Checks run in priority order: an expired mainUnit gives 3, even if the board or tower
		// are also down.
		if (mainUnit.isExpired()) {
			return 3;
		}
		else if (board.isDead()) {
			return 2;
		}
		else if (tower.isExpired()) {
			return 1;
		}
		return 0;
	}

	@Override
	public final String getLabel(int state, int programIndex) {
		// Only state 0 gets text, picked by the player's current target. Any other state or target
		// gives null.
		if (state == 0) {
			if (player.target == tower) {
				return Game.strings.get("tweet_text68");
			}
			else if (player.target == board) {
				return Game.strings.get("tweet_text69poor_board");
			}
			else if (player.target == mainUnit) {
				return Game.strings.get("tweet_text49");
			}
		}
		return null;
	}

	@Override
	public final int computeScore(int killed, int time) {
		// Scores 11 only with at least three kills and nonzero player health; time is not used.
		if (killed >= 3 && player.health != 0) {
			return 11;
		}
		return 0;
	}

	/**
	 * Callers pass the enemy list as projectiles. For the first call (-5000, -3800) the bullet's
	 * third argument is y - x = 1200, and the bullet sits at the marker's top edge.
	 */
	public static void addMarker(final ObjectList projectiles, final ObjectList items, int x, int y, int tex) {
		WallRow marker = new WallRow(x, y, tex);
		marker.setTint(0.7, 0.7, 1.0);
		items.add(marker);
		Actor2 bullet = new Bullet6(x, marker.drawY - marker.height / 2, y - x, false);
		bullet.visible = false;
		projectiles.add(bullet);
	}
}
