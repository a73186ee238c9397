/*
 * Runs a stage as a chain of bosses. spawnEnemies places eleven spawn segments and the first boss,
 * then onTick cycles through fighting (phase 0), waiting for the dead boss to expire (phase 1) and
 * bringing in the next boss (phase 2) until lastSegment reaches comboCount. Each boss starts at
 * health 1 with a reduced start health, and each later boss sets a save-data flag once isInState
 * reports true. comboCount also caps adjustValue and feeds canSpawn and computeScore. Touch input
 * that the superclass declines fires the player's hook at the nearest enemy.
 */
package unnamed;

public final class StageScene3 extends BattleStage2 {
	/**
	 * Spawn segments in the order they were added; the house boss gets this list itself and the
	 * jaw boss gets a copy.
	 */
	public ObjectList path;
	public SpiralBurst pendingPickup;
	public PhasedEnemy currentUnit;
	public double startX;
	public double startY;
	/**
	 * 0 fighting, 1 waiting for the dead unit to expire, 2 bringing in the next unit, 3 after the
	 * last; no branch here runs in phase 3.
	 */
	public int phase;
	public Player playerMine;
	/**
	 * Number of bosses beaten so far, used as the index that picks the next boss and its tag.
	 */
	public int lastSegment;

	public StageScene3() {
		this.stageNo = 2;
		this.battleType = 1;
		this.lastDamage = 20;
		this.scrollX = -1000;
		this.iconOffsetY = 100;
		this.heightLimit = -200;
		this.widthLimit = -200;
		this.modeIndexes = new int[]{0, 1, 2, 5};
		this.bannerText = gameContext.getStageName(0, false);
		this.isPaused = true;
		this.hasMine = true;
		this.isScoring = true;
		this.hasTimer = true;
		this.showMineIcon = false;
	}

	@Override
	public final Actor2 createPlayer() {
		return currentUnit;
	}

	/**
	 * True while the player has no hook time left, or once all comboCount bosses are beaten and
	 * getKyojinNum returns 0.
	 */
	@Override
	public final boolean canSpawn(int drawX, int drawY) {
		StageScene9 stage = this.gameContext;
		Player player = (Player) stage.getMine();
		if (player.hookRemain == 0.0) {
			return true;
		} else if (lastSegment == comboCount && stage.getKyojinNum() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Caps value at comboCount; e.g. with 8, 11 becomes 8.
	 */
	@Override
	public final int adjustValue(int value) {
		int limit = comboCount;
		if (value < limit) {
			return value;
		}
		return limit;
	}

	@Override
	public final void spawnEnemies(ObjectList enemies, ObjectList enemies2, StageScene9 stage) {
		this.playerMine = (Player) stage.getMine();
		// 8 is the number of bosses that ends the chain.
		this.comboCount = 8;

		this.startX = -400.0;
		this.startY = -1500.0;

		this.path = new ObjectList();
		this.addSegment(new SpawnPoint(8100.0, 10200.0, 4), enemies);
		this.addSegment(new SpawnPoint(5700.0, 8100.0, 2), enemies);
		this.addSegment(new SpawnPoint(5400.0, 5700.0, 15), enemies);
		this.addSegment(new SpawnPoint(4200.0, 5400.0, 6), enemies);
		this.addSegment(new SpawnPoint(1200.0, 2700.0, 4), enemies);
		this.addSegment(new SpawnPoint(0.0, 1200.0, 2), enemies);
		this.addSegment(new SpawnPoint(-4200.0, -3000.0, 4), enemies);
		this.addSegment(new SpawnPoint(-4800.0, -4200.0, 9), enemies);
		this.addSegment(new SpawnPoint(-5700.0, -4800.0, 3), enemies);
		this.addSegment(new SpawnPoint(-8700.0, -7500.0, 9), enemies);
		this.addSegment(new SpawnPoint(-10200.0, -8700.0, 2), enemies);

		BossEnemy13 boss = new BossEnemy13(-400.0, -10.0, true);
		boss.phasesEnabled = true;
		this.currentUnit = boss;
		// The first boss gets a third of its start health, e.g. 900 becomes 300, and its health is
		// then set to 1.
		boss.setStartHealth(boss.startHealth / 3);
		currentUnit.health = 1;
		stage.onEnemyAdded(currentUnit);
		this.setupModeIcons(5, 0);
	}

	public final void addSegment(SpawnPoint segment, ObjectList enemies) {
		this.path.add(segment);
		enemies.add(segment);
	}

	/**
	 * Scores 0 for value 0, 11 for exactly comboCount and 1 otherwise.
	 */
	@Override
	public final int computeScore(int value, int phase) {
		if (value == 0) {
			return 0;
		} else if (value == comboCount) {
			return 11;
		}
		return 1;
	}

	public final void spawnSupplier(int kind) {
		ProxyHolder rng = Game.random;
		// The supplier enters at a randomly chosen end of rangeBounds, at height -1200.
		int xLimit = rng.nextRandomBelow(2) == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
		Supplier supplier = new Supplier(xLimit, -1200, kind);
		StageScene9 stage = this.gameContext;
		stage.onEnemyAdded(supplier);
		startSupply(supplier);
		stage.playSound("supplier");
	}

	@Override
	public final void onTick(int tickCount) {
		StageScene9 stage = this.gameContext;
		if (phase == 0) {
			if (currentUnit.health == 0) {
				// When the boss dies, the frame rate is set to 45 and the music stops before the
				// wait for the body to expire.
				stage.setFpsMode(45, true);
				stage.getBgmPlayer().stop(true);
				phase = 1;
				frameCount = 0;
			}
		} else if (phase == 1) {
			if (currentUnit.isExpired()) {
				lastSegment += 1;
				if (lastSegment < 0) {
					lastSegment = 0;
				}
				// Reaching comboCount moves to phase 3; otherwise a SpiralBurst marks where the
				// next boss appears, shifted +500 in x for the second boss.
				if (lastSegment == comboCount) {
					phase = 3;
					frameCount = 0;
				} else {
					currentUnit = null;
					int offset = 0;
					if (lastSegment == 1) {
						offset = 500;
					}
					pendingPickup = new SpiralBurst(startX + offset, startY);
					stage.addEffect(pendingPickup);
					phase = 2;
					frameCount = 0;
				}
			} else if (lastSegment == comboCount - 1) {
				stage.getTimer().enabled = false;
			}
		} else if (phase == 2) {
			if (currentUnit == null) {
				// The next boss waits until the burst finishes, and lastSegment from 1 to 7
				// selects which one is built.
				if (pendingPickup == null || pendingPickup.finished) {
					switch (lastSegment) {
						case 1:
							HouseSprite house = new HouseSprite(startX + 500.0, startY, true);
							house.startDive(false);
							house.detached = true;
							house.moveStep = 0.4;
							house.enemies = path;
							house.setSubState(1);
							currentUnit = house;
							break;
						case 2:
							currentUnit = new RoastBoss(startX, startY, true);
							break;
						case 3:
							ThunderBoss2 thunder = new ThunderBoss2(startX, startY, true);
							thunder.phasesEnabled = false;
							thunder.applyPose(thunder.idleFrames);
							thunder.setBaseSize(thunder.sizeFactor);
							thunder.detached = true;
							thunder.moveStep = 0.4;
							thunder.setSubState(1);
							currentUnit = thunder;
							break;
						case 4:
							JawBoss jaw = new JawBoss(startX, true);
							jaw.setY(startY);
							jaw.phasesEnabled = false;
							jaw.applyPose(jaw.retreatFrames);
							jaw.moveStep = 0.8;
							ObjectList sprites = new ObjectList();
							for (int i = 0; i < this.path.items.size(); i++) {
								sprites.add((Actor2) (this.path.get(i)));
							}
							jaw.acquireTarget(sprites, false);
							jaw.setSubState(2);
							currentUnit = jaw;
							break;
						case 5:
							BossPlane plane = new BossPlane(startX, startY, true);
							plane.setShielded(false);
							currentUnit = plane;
							break;
						case 6:
							Flyer flyer = new Flyer(startX, 0.0, true);
							flyer.setY(startY);
							flyer.phasesEnabled = false;
							flyer.applyPose(flyer.hammerRest);
							flyer.setBaseSize(flyer.sizeFactor);
							flyer.moveStep = 0.8;
							flyer.setSubState(1);
							currentUnit = flyer;
							break;
						case 7:
							WalkingEnemy stormBoss = new WalkingEnemy(startX, startY, true);
							stormBoss.phasesEnabled = false;
							stormBoss.applyPose(stormBoss.stunFrames);
							stormBoss.setBaseSize(stormBoss.sizeFactor);
							stormBoss.setSubState(1);
							currentUnit = stormBoss;
							break;
					}
					// Its shield body stays disabled until isInState reports true below.
					currentUnit.mainBody.disabled = true;
					// Bosses 1, 2, 3, 4 and 6 get a quarter of their start health and 5 and 7 get
					// half; e.g. 400 becomes 100 or 200.
					if (lastSegment != 1 && lastSegment != 2 && lastSegment != 3) {
						if (lastSegment != 4 && lastSegment != 6) {
							currentUnit.setStartHealth(currentUnit.startHealth / 2);
						} else {
							currentUnit.setStartHealth(currentUnit.startHealth / 4);
						}
					} else {
						currentUnit.setStartHealth(currentUnit.startHealth / 4);
					}
					currentUnit.health = 1;
					stage.onEnemyAdded(currentUnit);
				}
			} else if (currentUnit.isInState()) {
				currentUnit.mainBody.disabled = false;
				String soundTag = null;
				String[] tags = {
					"despair",
					"armor",
					"stage59",
					"kemono",
					"jaw",
					"cart",
					"hammer",
					"jinarashi"
				};
				// tags is indexed by lastSegment, so the second boss sets "armor"; "despair" is
				// set through onStageChange instead.
				if (lastSegment < tags.length) {
					soundTag = tags[lastSegment];
				}
				if (soundTag != null) {
					Game.saveData.setFlag(soundTag, true);
				}
				phase = 0;
				frameCount = 0;
			}
		}

		// Suppliers arrive only during a fight. Kind 1 comes at tick 2500 and every 4000 ticks
		// after (6500, 10500) unless difficulty is 0 or the player is airborne. Kind 2 comes at
		// every multiple of 4000 during bosses 1 and 6 unless difficulty is 2.
		if (phase == 0) {
			int supplyTime = 2500;
			int supplyInterval = 4000;
			if (supplyTime <= tickCount
					&& (tickCount - supplyTime) % supplyInterval == 0
					&& difficulty != 0
					&& !((Player) stage.getMine()).airborne) {
				this.spawnSupplier(1);
			}

			if ((lastSegment == 1 || lastSegment == 6)
					&& tickCount % supplyInterval == 0
					&& difficulty != 2) {
				this.spawnSupplier(2);
			}
		}
	}

	@Override
	public final void onStageChange(int stage) {
		// Only stage 999 acts here; currentUnit must still be the BossEnemy13 or the cast throws.
		if (stage == 999) {
			BossEnemy13 boss = (BossEnemy13) currentUnit;
			boss.finishPhase();
			Game.saveData.setFlag("despair", true);
		}
	}

	@Override
	public final boolean tryCycleMode(int modeIndex, int targetSlot, int drawX, int drawY, boolean touch, boolean longPress) {
		if (!super.tryCycleMode(modeIndex, targetSlot, drawX, drawY, touch, longPress)) {
			if (touch) {
				StageScene9 stage = this.gameContext;
				Actor2 target = stage.findNearestEnemy(drawX, drawY);
				// An Enemy2 is targeted through its shield body.
				if (target instanceof Enemy2 || target instanceof ShieldUnit) {
					if (target instanceof Enemy2) {
						Enemy2 enemy = (Enemy2) target;
						target = enemy.mainBody;
					}
					// Returns true only when the hook actually fires; the sound played depends on
					// weaponType and on whether there is a target.
					if (playerMine.fireHook(drawX, drawY, target, stage.getMap().items)) {
						int weaponType = playerMine.weaponType;
						if (target != null && weaponType == 1) {
							stage.playSound("pikin");
						} else if (target != null && weaponType == 2) {
							// weapon type 2 plays no sound on a hit
						} else {
							if (target == null) {
								stage.playSound(bashTag);
							} else {
								stage.playSound(nerauTag);
							}
						}
						return true;
					}
				}
			}
			return false;
		} else {
			return true;
		}
	}
}
