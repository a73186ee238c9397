/*
 * Runs a boss stage that pits the IceBoss from gameContext.getMine against a BossEnemy12 over a
 * strip of WallRow targets, with a punch button and a spear-volley button. spawnEnemies builds the
 * boss, the strip and both buttons. tryCycleMode routes each tap to the punch, the volley or a
 * move command. onTick counts down the shared cooldown and sets which buttons can take focus, and
 * drawInfo paints the punch gauge and the boss attack timer. onTick and drawInfo use these fields
 * without null checks, so spawnEnemies has to run first.
 */
package unnamed;

public final class ArmorStage2 extends BattleStage2 {

	public LabelBox armorIcon, spearIcon;
	/**
	 * Ticks left before the spear button can take focus; spawnEnemies and each volley set it, and
	 * onTick lowers it.
	 */
	public int cooldown;
	public ObjectList spawnList;
	public IceBoss player;
	public BossEnemy12 boss;
	public Image hitIcon, pointIcon;

	public ArmorStage2() {
		stageNo = 2;
		battleType = 2;
		iconOffsetY = 100;
		iconOffsetX = -10;
		scrollX = -1000;
		scrollY = -400;
		heightLimit = -200;
		widthLimit = -400;
		lastDamage = 20;
		iconSpacing = 88;
		rangeBounds = new int[] {-20000, 20000};
		modeIndexes = new int[] {6, 1, 4, 5};
		speedScale = 1.8;
		clearTag = "Cleared";
		isPaused = true;
		title = "armor";
	}
	
	@Override
	public final void layoutModeIcons() {
		super.layoutModeIcons();
		// The null check covers calls made before spawnEnemies creates the buttons.
		if (armorIcon != null)
			LayoutItem.layoutHorizontallyRight(gameContext.getBaseDrawWidth() - 10, 5, 10, armorIcon, spearIcon);
	}
	
	@Override
	public final void spawnEnemies(final ObjectList enemies, final ObjectList maps, final StageScene9 context) {
		player = (IceBoss) gameContext.getMine();
		final BossEnemy12 boss = new BossEnemy12(-500, -10, true);
		boss.prepareFrames = new int[][][] {new int[][] {new int[] {1, -10, -29, -18, 0, -10, -14, -22, -29, 7, 18}, new int[] {15, 13, 12, 11, 7, 1, 2, 10, 10, 12, 20}}, new int[][] {new int[] {1, -4, -29, -21, 1, -10, -14, -18, -29, -2, 2}, new int[] {20, 14, 12, 11, 7, 2, 3, 12, 14, 14, 20}}, new int[][] {new int[] {18, 7, -29, -18, 0, -10, -14, -22, -29, -10, 1}, new int[] {20, 12, 12, 11, 7, 1, 2, 10, 10, 13, 15}}, new int[][] {new int[] {2, -2, -29, -21, 1, -10, -14, -18, -29, -4, 1}, new int[] {20, 14, 12, 11, 7, 2, 3, 12, 14, 14, 20}}, new int[][] {new int[] {1, -10, -29, -18, 0, -10, -14, -22, -29, 7, 18}, new int[] {15, 13, 12, 11, 7, 1, 2, 10, 10, 12, 20}}};
		boss.attackFrames = new int[][][] {new int[][] {new int[] {-9, -3, -5, -11, 0, -1, 2, 12, 24, 4, 12}, new int[] {20, 14, -12, -2, 4, -7, -9, -7, -5, 11, 20}}, new int[][] {new int[] {-9, -3, 11, 2, 0, -1, -8, -8, -19, 4, 12}, new int[] {20, 14, -24, -17, 4, -7, -10, 0, 4, 11, 20}}};
		boss.hitFrames = new int[][] {new int[] {-9, -3, 10, 7, 0, -1, -4, 13, 9, 4, 12}, new int[] {20, 14, -5, 3, 4, -7, -11, -2, -12, 11, 20}};
		boss.grabFrames = new int[][][] {new int[][] {new int[] {-2, -12, -25, -19, -3, -11, -14, -20, -26, 1, 12}, new int[] {20, 16, 20, 15, 11, 5, 6, 15, 20, 17, 20}}, new int[][] {new int[] {-5, -6, -23, -13, 2, -8, -12, -14, -23, 1, 12}, new int[] {20, 12, 20, 15, 5, 1, 6, 15, 20, 17, 20}}};
		boss.swingFrames = new int[][][] {new int[][] {new int[] {-9, -5, 10, -8, 2, 0, -1, -3, 11, 1, 7}, new int[] {20, 9, -21, -14, 0, -8, -12, -21, -21, 12, 20}}, new int[][] {new int[] {-9, -11, -23, -23, -5, -11, -14, -24, -20, -2, 7}, new int[] {20, 10, -20, -4, 2, -5, -3, -7, -21, 13, 20}}, new int[][] {new int[] {-9, -14, -32, -27, -8, -17, -19, -29, -35, -2, 7}, new int[] {20, 11, 15, 9, 3, -2, 0, 8, 14, 13, 20}}};
		boss.appearFrames = new int[][] {new int[] {-6, -11, -22, -13, 0, -10, -14, -15, -26, -1, 11}, new int[] {20, 12, 16, 15, 7, 1, 3, 12, 14, 15, 20}};
		boss.active = false;
		boss.startHealth = 90;
		boss.mainBody.health = 90;
		boss.icePlayer = (IceBoss) boss.player;
		this.boss = boss;
		boss.phasesEnabled = false;
		gameContext.onEnemyAdded(boss);
		player.setTarget(boss);
		
		spawnList = new ObjectList();
		// A nonzero difficulty locks the spear button for its first 1200 ticks; difficulty 0
		// leaves cooldown as it was.
		if (difficulty != 0)
		cooldown = 1200;
		// Tile the range from right to left; each target's width and value follow the next digit of pi.
		double digits = Math.PI;
		for (int x = rangeBounds[1]; rangeBounds[0] < x;) {
			final int digit = (int)digits;
			// Keeps the fraction and shifts it up one decimal place: 3.14159 yields digit 3 and
			// leaves 1.4159 for the next target. An exact zero restarts from pi.
			digits = (digits - digit) * 10;
			if (digits == 0)
				digits = Math.PI;
			// Width is the digit clamped to 1..4, times 300, and the value is 1 + digit/3
			// truncated. Digit 3 gives 19100..20000 with value 2, then 1 gives 18800..19100 with
			// value 1, then 4 gives 17600..18800 with value 2. The last target may reach past
			// -20000.
			final int left = x - ((digit < 1 ? 1 : (5-1 < digit ? 5-1 : digit))) * 300;
			final WallRow target = new WallRow(left, x, (int)(1+digit / 3d));
			x = left;
			spawnList.add(target);
			gameContext.addBackgroundEffect(target);
		}

		hitIcon = new Image("hit_icon.png");
		pointIcon = new Image("point.png");
		addEntity(armorIcon = new LabelBox(new Image("ice_punch_icon.png")));
		addEntity(spearIcon = new LabelBox(new Image("spear_icon.png")));
	}
	
	@Override
	public final void onStageChange(final int stage) {

		// Stage 999 ends the boss phase and enables both buttons.
		if (stage == 999) {
			boss.finishPhase();
			this.armorIcon.setEnabled(true);
			spearIcon.setEnabled(true);
		}
	}
	
	@Override
	public final int adjustValue(int moveValue) {
		// Any nonzero value, such as -3 or 7, becomes 1.
		if (moveValue == 0) {
			moveValue = 0;
		} else {
			moveValue = 1;
		}
		return moveValue;
	}
	
	@Override
	public final void clearEntities() {

		if (armorIcon != null)
			armorIcon.setEnabled(false);
		super.clearEntities();
	}
	
	@Override
	public final Actor2 createPlayer() {

		// Returns the boss field that spawnEnemies sets, not a new actor.
		return boss;
	}

	@Override
	public final int computeScore(final int miss, final int hit) {

		// The hit count is ignored.
		if (miss != 0)
			return 10;
		else {
			return 1;
		}
	}

	@Override
	public final boolean tryCycleMode(final int touchX, final int touchY, final int mx, final int my, final boolean ctrlKey, final boolean mouseReleased) {

		if (armorIcon == null)
			return false;
		if (armorIcon.hitTest(touchX, touchY, true, false)) {
			player.punchActive = true;
			player.iceBurstTimer = 1;
			player.leftPunchImage.alpha = 255;
			player.rightPunchImage.alpha = 255;
			player.gameScreen.queueSound("pikin");
			return true;
		} else if (!spearIcon.hitTest(touchX, touchY, true, false)) {
			Actor2 target6 = null;
			if (boss.state != 7 && boss.state != 8)
				target6 = gameContext.findNearestEnemy(mx, my);
			if (target6 instanceof Creature)
				target6 = ((Creature) target6).mainBody;

			player.onCommand(mx, my, target6);
			return true;
		} else {
			final ProxyHolder random = Game.random;
			// Spear button: 11 spears, each starting 50 beyond a random screen side and 100 above
			// the top.
			for (int i = 0; i < 11; i++) {
				final double x = random.nextRandomBelow(2) == 0
						? gameContext.getScreenRightX() + 50
						: gameContext.getScreenLeftX() - 50;
				final double y = gameContext.getScreenTopY() - 100;
				int spearX = 0, spearY = 0;
				BossEnemy12 boss = this.boss;
				TurretEnemy spear = new TurretEnemy(spearX, spearY);
				spear.fireShapes = new int[][][] {new int[][] {new int[] {4, -6, -3, 8, 0, -8, -9, 0, -14, 7, 21}, new int[] {15, 12, -3, -5, 4, 3, 3, 13, 15, 10, 15}}, new int[][] {new int[] {4, -6, -32, -21, 0, -10, -11, 7, 17, 8, 21}, new int[] {13, 10, 10, 7, 4, 4, 4, 2, 6, 10, 14}}};
				// Slot 0 is filled with the first fire shape below.
				spear.idleShapes = new int[][][] {new int[0][],
						new int[][] {new int[] {5, -4, 6, -6, 1, -2, -3, 9, 18, 9, 21}, new int[] {16, 9, -22, -18, 2, -7, -11, -15, -18, 9, 8}},
						new int[][] {new int[] {-16, -7, 11, 4, 1, -4, -4, -9, -15, -4, 9}, new int[] {14, 6, 2, -4, 2, -7, -10, -2, 3, 1, 11}},
						new int[][] {new int[] {1, -7, 11, 4, 1, -4, -6, -5, -10, 6, 16}, new int[] {11, 6, 2, -4, 2, -7, -9, 1, 12, 7, 17}}};
				spear.target = boss;
				spear.bulletManager = (Actor3) Game.stage.getMine();
				spear.setBaseSize(0.8);
				spear.disabled = true;
				spear.ignoreBounds = true;
				spear.idleShapes[0] = spear.fireShapes[0];
				// This must follow the slot-0 assignment, since any of the four slots can be drawn
				// and slot 0 starts empty.
				spear.setShape(spear.idleShapes[random.nextRandomBelow(4)]);
				spear.turnFrame = 5;
				spear.fireFrame = 40 + random.nextRandomBelow(40);
				double aimX = boss.drawX, aimY = this.boss.drawY - 300;
				spear.targetX = x;
				spear.targetY = y;
				aimX += random.nextRandomSigned(300);
				aimY -= random.nextRandomBelow(200);
				spear.setPosition(x, y);
				// Velocity is a fifth of the gap to the aim point, which is the boss position
				// raised 300 plus random spread; a spear starting at x 1050 and aiming at 600 gets
				// vx -90.
				spear.vx = (aimX - x) / 5.0;
				spear.vy = (aimY - y) / 5.0;

				player.addTurret(spear);
			}
			cooldown = 2000;
			if (difficulty == 0)
				cooldown = 50;
			else if (difficulty == 2)
				cooldown = 4000;
			return true;
		}
	}

	@Override
	public final boolean canSpawn(final int x, final int y) {
		return player.health == 0 || boss.health == 0;
	}

	@Override
	public final void onTick(final int frameCount) {
		if (cooldown > 0)
			--cooldown;

		// In boss state 7, a cooldown under 700 is cleared at once, except on difficulty 2, which
		// unlocks the spear early.
		if (boss.state == 7 && cooldown < 700) {
			if (this.difficulty != 2) {
				cooldown = 0;
			}
		}
		
		// The punch needs exactly full charge (100) and player state 1.
		this.armorIcon.setFocusable(player.punchCharge == 100 && player.state == 1);
		this.spearIcon.setFocusable(cooldown == 0);
	}

	@Override
	public final int drawInfo(final Canvas2 g, final int i) {
		if (armorIcon.enabled) {
			// The gauge is 20 narrower than the button and centred on pixelX; with w 80 and
			// punchCharge 50, 40 pixels are filled.
			final int w = armorIcon.getWidth() - 20;
			final int x = this.armorIcon.pixelX - w / 2;
			int y = this.armorIcon.getY();
			y = Geometry.alignY(this.armorIcon, y, 5);
			double d = player.punchCharge / 100d;
			int fillWidth = (int)(d * w);
			// Under 30% charge, an active punch flashes every two frames, and a partial charge
			// uses the gauge colour. A full charge pulses from orange to yellow, with green
			// running 128..255 as |sin| repeats every 120 frames.
			if (player.punchActive && d < 0.3) {
				final boolean blinkOn = frameCount % 4 < 2;
				g.setColor(!blinkOn ? Color2.FLASH_DARK : Color2.FLASH_LIGHT);
			} else if (d < 1)
				g.setColor(StageScene9.gaugeColor);
			else {
				d = Math.sin(frameCount * Math.PI / 120);
				final int green = (int) (MathUtil.abs(d) * 127) + 128;
				g.setColor(new Color2(255, green, 0));
			}
			g.fillRect(x, y, fillWidth, 8);
			g.setColor(Color2.OUTLINE);
			g.strokeRect(x, y, w, 8);
		}
		if (boss.isAttacking()) {

			// The sweep is the share of repeats left: 3 of 4 draws 270 degrees from the 90-degree
			// start.
			int angle = (int) ((double) boss.repeatsLeft / boss.burstCount * 360);
			Easing.setColorArgb(255, 0, 0, 150, g);
			int x = gameContext.getBaseDrawWidth();
			g.drawArc(x - 150, 300, 120, 120, 90, angle);
			final boolean blinkOn = frameCount % 8 < 4;
			if (blinkOn)
				g.drawImage(pointIcon, x - 100, 300 + 45);
			else {
				g.drawImage(hitIcon, x - 120, 300 + 30);
				g.drawImage(pointIcon, x - 100, 300 + 55);
			}
		}
		return i;
	}
}
