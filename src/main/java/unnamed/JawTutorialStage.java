/*
 * Runs a tutorial battle against a JawBoss. spawnEnemies builds the stage: it prepares the
 * player's mine, adds an ice-icon FallingSprite that the boss targets, six wall rows and an attack
 * button. onTick plays an intro that eases progressRatio, heightLimit and widthLimit toward fixed
 * values and then moves the boss to state 1. onStageChange(999) ends the intro and records the
 * stage as cleared. Taps go either to the attack button, which drops six AimingEnemy strikes
 * around the boss, or to the mine's hook. The other overrides read boss, mine, fallingSprite and
 * attackButton, so spawnEnemies must run before them.
 */
package unnamed;

public final class JawTutorialStage extends BattleStage2 {
	public boolean introRunning;
	public int introStep;
	public JawBoss boss;
	public FallingSprite fallingSprite;
	public Player mine;
	public ObjectList walls;
	public FramedBox attackButton;

	/**
	 * Fixed stage settings. modeIndexes holds three entries, and spawnEnemies later asks
	 * setupModeIcons for three icons.
	 */
	public JawTutorialStage() {
		this.lastDamage = 11;
		this.battleType = 1;
		this.iconOffsetY = -700;
		this.iconOffsetX = -800;
		this.scrollX = -800;
		this.lastDamage = 20;
		this.iconSpacing = 120;
		this.modeIndexes = new int[]{6, 1, 5};
		this.rangeBounds = new int[]{-5200, 5200};
		this.bannerText = gameContext.getStageName(0, false);
		this.isPaused = true;
		this.hasMine = true;
		this.hasTimer = true;
		this.isScoring = true;
		this.showMineIcon = false;
		this.hasWarning = true;
		this.supplyTimer = true;
		this.title = "jaw";
	}

	/**
	 * Each wall has two parts: a visible, blue-tinted WallRow in wallList and a hidden Bullet6
	 * collider of the same span in collisionList.
	 */
	public static void addWall(final ObjectList collisionList, final ObjectList wallList, final int left, final int right, final int height) {
		WallRow wall = new WallRow(left, right, height);
		wall.setTint(0.7D, 0.7D, 1.0D);
		wallList.add(wall);
		// The collider starts at left, sits at posY minus half the wall height and is right - left
		// wide. For -5000..-3800 it is 1200 wide.
		Actor2 collider = new Bullet6(left, wall.posY - wall.height / 2, right - left, false);
		collider.visible = false;
		collisionList.add(collider);
	}

	@Override
	public final void layoutModeIcons() {
		super.layoutModeIcons();
		if(this.attackButton != null) {
			// The row is right-aligned 20 px in from the draw width. Only the first mode icon and
			// the attack button take part in it.
			final int right = this.gameContext.getBaseDrawWidth() - 20;
			FramedBox[] icons = this.modeIcons;
			LayoutItem.layoutHorizontallyRight(right, 20, 20, icons[0], this.attackButton);

			// The other mode icons share the position of the first one
			for(int index = 1; index < icons.length; ++index) {
				if(icons[index] != null) {
					icons[index].setPosition(icons[0].getX(), icons[0].getY());
				}
			}
		}

	}

	@Override
	public final void spawnEnemies(ObjectList collisionList, ObjectList wallList, StageScene9 gameScene) {
		this.walls = wallList;
		Player mine = (Player)gameScene.getMine();
		this.mine = mine;
		mine.maxGuns = 8;
		mine.resetCounters();
		// The sprite has health 1 on both itself and its main body, so computeScore and getLabel
		// change as soon as one hit takes it to 0.
		FallingSprite sprite = new FallingSprite(0.0D, 0.0D, 1);
		int[][] pose = new int[][]{{-5, -6, -7, -5, 6, 0, -2, 5, 2, -3, 12},{20, 12, -5, 10, 15, 0, -5, 5, 14, 20, 20}};
		sprite.setY(0.0D - sprite.height / 2);
		sprite.team = 1;
		sprite.health = 1;
		Actor2 body = sprite.mainBody;
		body.health = 1;
		StageScene9 spriteScene = sprite.world;
		// The body is removed from the sprite's world and then announced again through
		// onEnemyAdded.
		spriteScene.removeEnemy(body);
		spriteScene.onEnemyAdded(sprite.mainBody);
		// All three guns are released and the sprite is marked finished. onStageChange clears that
		// flag when the intro ends.
		sprite.upperGun.release();
		sprite.lowerGun.release();
		sprite.frontGun.release();
		sprite.finished = true;
		sprite.setPose(pose);
		// The pose has two rows of 11 values. The sprite's position is taken from point 2 of that
		// pose.
		sprite.posX = sprite.pointX(2);
		sprite.posY = sprite.pointY(2);
		sprite.image = new Image("ice_icon.png");
		sprite.fillColor = sprite.outlineColor = spriteScene.getMainColor();
		this.fallingSprite = sprite;
		gameScene.addActor(sprite);
		JawBoss jawBoss = new JawBoss(400.0D, true);
		this.boss = jawBoss;
		// (tutorialMode = true: no such member; JawBoss(x, true) starts frozen until finishPhase.)
		jawBoss.lastTarget = this.fallingSprite;
		gameScene.addEnemy(jawBoss);
		// These are the starting values the intro in onTick eases from: 3.0 toward 0.83, -50
		// toward 96 and -200 toward -346.
		this.introRunning = true;
		this.progressRatio = 3.0D;
		this.heightLimit = -50;
		this.widthLimit = -200;
		// Six walls with gaps between them, spread across -5000..4900.
		addWall(collisionList, wallList, -5000, -3800, 10);
		addWall(collisionList, wallList, -3500, -2000, 12);
		addWall(collisionList, wallList, -1800, -600, 10);
		addWall(collisionList, wallList, 300, 1100, 8);
		addWall(collisionList, wallList, 1300, 2500, 7);
		addWall(collisionList, wallList, 2800, 4900, 11);
		this.boss.acquireTarget(wallList, true);
		this.setupModeIcons(3, 0);
		// The attack button is created after the mode icons, and layoutModeIcons only adds it to
		// the row once this field is set.
		this.attackButton = new FramedBox(TextUtil.loadScaledImage("corp_attack_icon.png", 90, 90));
		this.attackButton.setVisible(true);
		this.addEntity(this.attackButton);
	}

	@Override
	public final void onStageChange(int subPhase) {
		if(subPhase == 999) {
			this.introRunning = false;
			this.mine.reset();
			this.boss.finishPhase();
			this.fallingSprite.finished = false;
			Vec2 camera = this.gameContext.getViewCamera();
			Actor2 mine = this.mine;
			camera.posX = mine.posX;
			camera.posY = mine.posY;
			Game.records.setCleared(this.title, true);
			this.progressRatio = 0.0D;
		}

	}

	@Override
	public final int adjustValue(int value) {
		return this.boss.isDefeated() ? 1 : 0;
	}

	@Override
	public final Actor2 createPlayer() {
		return this.boss;
	}

	@Override
	public final int computeScore(int value, int extra) {
		return this.fallingSprite.health == 0?1:(value != 0 && this.mine.health != 0?11:0);
	}

	@Override
	public final String getLabel(int value, int extra) {
		return this.fallingSprite.health == 0?Game.tweetMessages.get("tweet_text68bad"):(value == 0?Game.tweetMessages.get("tweet_text_poor") + "\n" + Game.tweetMessages.get("tweet_text_jaw"):null);
	}

	@Override
	public final boolean tryCycleMode(final int screenX, final int screenY, final int worldX, final int worldY, final boolean pressed, final boolean released) {
		if(!super.tryCycleMode(screenX, screenY, worldX, worldY, pressed, released)) {
			boolean tapped = this.attackButton.contains(screenX, screenY, true, false);
			StageScene9 gameScene = this.gameContext;
			if(tapped) {
				// The button is disabled on every tap, even when the boss body is already dead and
				// only a beep plays.
				this.attackButton.setEnabled(false);
				final Actor2 target = this.boss.mainBody;
				if(target.health == 0) {
					gameScene.playSound("beep");
					return true;
				}
				double screenTop = gameScene.getScreenTopY();
				double attackX;
				// Three strikes go to the left of the boss and three to the right. With
				// target.posX 1000, the left x values are 230, 420 and 610, and the right ones are
				// 1300, 1440 and 1580, all starting at the top of the screen.
				for(int index = 0; index < 3; ++index) {
					attackX = (target.posX - 200 - (3 - index) * 190);
					this.mine.addChild(new AimingEnemy(attackX, screenTop, index, 0, target));
				}

				for(int index = 0; index < 3; ++index) {
					attackX = (index * 140 + (target.posX + 300));
					this.mine.addChild(new AimingEnemy(attackX, screenTop, index, 1, target));
				}

				gameScene.playSound("bash");
				return true;
			}
			double touchX = worldX;
			double touchY = worldY;
			// Without the button, the hook target defaults to the enemy nearest the touch.
			Actor2 touched = gameScene.findNearestEnemy(touchX, touchY);
			final int mode = this.mine.weaponType;
			// In weapon mode 3, a WallRow containing the touch point takes priority. The scan runs
			// from the most recently added wall.
			if(mode == 3) {
				for(int index = this.walls.items.size() - 1; index >= 0; --index) {
					Actor2 wall = (Actor2)this.walls.get(index);
					if(wall instanceof WallRow && wall.containsPoint(touchX, touchY)) {
						touched = wall;
						break;
					}
				}
			}

			boolean isEnemy = touched instanceof Enemy2;
			// Only an Enemy2, a ShieldUnit or a WallRow can be hooked. A null touch also fails
			// these checks.
			if(!isEnemy && !(touched instanceof ShieldUnit) && !(touched instanceof WallRow)) {
				return false;
			}
			if(isEnemy) {
				// An Enemy2 is hooked by its main body.
				touched = ((Enemy2)touched).mainBody;
			}

			// A sound plays only when the hook fires outside mode 3. Mode 1 uses "pikin".
			if(this.mine.fireHook(worldX, worldY, touched, null) && (touched == null || mode != 3)) {
				if(mode == 1) {
					gameScene.playSound("pikin");
					return true;
				}
				gameScene.playSound(touched == null?this.bashTag:this.nerauTag);
			}
		}
		return true;
	}

	@Override
	public final boolean canSpawn(final int x, final int y) {
		return this.mine.hookRemain == 0.0D || this.boss.isDefeated() || this.fallingSprite.isDead();
	}

	@Override
	public final void onTick(final int tick) {
		// The intro runs in two steps. Step 0 eases the view; step 1 holds progressRatio at 0
		// while the sub-phase is 101.
		if(this.introRunning) {
			int step = this.introStep;
			if(step == 0) {
				// Zoom out and pan the camera before the boss starts moving
				if(100 < tick) {
					double progressRatio = this.progressRatio;
					boolean done = false;
					boolean settled;
					// Each tick moves progressRatio down 0.03, heightLimit up 2 and widthLimit
					// down 2 until each reaches its bound. From 3.0, -50 and -200, each needs
					// about 73 ticks. done becomes true only on a tick where none of them moved.
					if(0.83D < progressRatio) {
						this.progressRatio = progressRatio - 0.03D;
						settled = false;
					} else {
						settled = true;
					}
					if(this.heightLimit < 96) {
						this.heightLimit += 2;
						settled = false;
					}
					if(-346 < this.widthLimit) {
						this.widthLimit -= 2;
					} else {
						done = settled;
					}
					if(done) {
						JawBoss boss = this.boss;
						// The boss is started only if it is still in state 0, substate 0. The
						// intro advances to step 1 either way.
						if(boss.state == 0 && boss.subState == 0) {
							boss.setState(1);
						}
						this.introStep = 1;
						return;
					}
				}
			} else if(step == 1 && this.gameContext.getSubPhase() == 101) {
				this.progressRatio = 0.0D;
			}
		}
	}
}
