/*
 * Builds and runs a scrolling boss stage in which the player switches between four attack modes.
 * spawnEnemies must run first: it fills the world with enemies, obstacles and the boss, lays out
 * wall rows, and creates the icon boxes. Every other method reads those boxes, player or enemies,
 * apart from layoutModeIcons, which returns early until the boxes exist. tryCycleMode turns
 * touches into mode changes, ammo refills or targeted commands. onTick keeps each icon's focus and
 * highlight in step with the player's state each tick. comboCount counts every spawned actor and
 * is what computeScore and canSpawn compare against.
 */
package unnamed;

import android.graphics.Typeface;

public final class HammerStage extends BattleStage2
{
	public HammerBoss player;

	public HammerBossLevel bossLevel;

	public FramedBox hammerIcon;

	public FramedBox bowgunIcon;

	public FramedBox togeIcon;

	public FramedBox ootogeIcon;

	/**
	 * World enemy list, captured in spawnEnemies and scanned for touch targets in tryCycleMode.
	 */
	public ObjectList enemies;
    public FramedBox chargeArrowIcon;

	public HammerStage()
	{
		this.missCount = 11;
		this.battleType = 2;
		this.iconOffsetY = 200;
		this.iconOffsetX = 0;
		this.scrollX = -4000;
		this.scrollY = -600;
		this.modeIndexes = new int[] { 6, 4, 5, 1, 2 };
		this.rangeBounds = new int[] { -40000, 700 };
		this.isPaused = true;
		this.supplyTimer = true;
		this.isBossPhase = true;
		this.hasLabels = true;
		this.unitTag = "unit_enemy";
		this.title = "hammer";
	}

	@Override
	public final void layoutModeIcons()
	{
		if (this.hammerIcon == null) return;
		// Lays out the four mode icons in a row, right-aligned against the draw width minus 10;
		// the charge arrow is left out of the row.
		LayoutItem.layoutHorizontallyRight(this.gameContext
						.getBaseDrawWidth() - 10, 10, 20, this.hammerIcon,
				this.bowgunIcon, this.togeIcon, this.ootogeIcon);
		// Puts the charge arrow 10 units in from the left edge and 10 up from the bottom.
		this.chargeArrowIcon.setPosition(10, this.gameContext.getBaseDrawHeight() - 10 - this.chargeArrowIcon.getHeight());
	}

	public final void addObstacle(double x, double y)
	{
		DelayedDrop2 obstacle = new DelayedDrop2(x, y);
		this.gameContext.onEnemyAdded(obstacle);
		// Every spawned obstacle, enemy and the boss increments comboCount, so it ends up as the
		// total the stage compares against.
		++this.comboCount;
	}

	public final void addEnemy(double x, double y, double speed)
	{
		// On difficulty 0, enemies placed above 3 are lowered by 2, so y 7 becomes 5 while y 2.4
		// stays as is.
		if ((this.difficulty == 0) && (3.0D < y)) {
			y -= 2.0D;
		}
		MineLayerEnemy enemy = new MineLayerEnemy(x, y, speed);
		this.gameContext.onEnemyAdded(enemy);
		++this.comboCount;
	}

	@Override
	public final void spawnEnemies(ObjectList gates, ObjectList walls, StageScene9 world)
	{
		// Assumes the world's own unit is a HammerBoss; the cast fails otherwise.
		this.player = ((HammerBoss) world.getMine());
		this.enemies = world.getEnemies();

		addEnemy(-1900, 2, 1);
		addEnemy(-2300, 2, 1.1000000000000001D);
		addEnemy(-3100, 2, 0.90000000000000002D);
		addEnemy(-3300, 2, 1);
		addEnemy(-4300, 2, 1.4D);
		addEnemy(-4900, 2.3999999999999999D, 1.1000000000000001D);
		addEnemy(-5100, 2.3999999999999999D, 1.3D);

		addObstacle(-6500, -1100);
		addObstacle(-7500, -900);
		addObstacle(-7700, -700);

		addObstacle(-8700, -800);
		addEnemy(-8800, 2.2000000000000002D, 1.1000000000000001D);
		addEnemy(-9100, 2.1000000000000001D, 1);
		addEnemy(-10200, 2.7999999999999998D, 1);
		addEnemy(-10300, 2.6000000000000001D, 1.2D);
		addEnemy(-10400, 2.3999999999999999D, 1.1000000000000001D);
		addEnemy(-10500, 2.2000000000000002D, 0.80000000000000004D);
		addEnemy(-10600, 2, 1);
		addObstacle(-11100, -1200);
		addObstacle(-11100, -1100);
		addObstacle(-11100, -800);

		addEnemy(-12200, 2, 0.80000000000000004D);
		addEnemy(-12500, 2, 1.2D);
		addEnemy(-12900, 2, 0.90000000000000002D);
		addEnemy(-13100, 2, 1);
		addEnemy(-13400, 2, 1.1000000000000001D);
		addEnemy(-13600, 2, 1);
		addEnemy(-13900, 2, 1.4D);
		addEnemy(-14300, 2, 1.3D);
		addEnemy(-14600, 2, 0.90000000000000002D);

		addEnemy(-15800, 2, 1.4D);
		addObstacle(-15900, -1200);
		addObstacle(-15900, -1100);
		addEnemy(-16500, 2, 1.1000000000000001D);

		addObstacle(-16600, -1100);
		addObstacle(-16600, -900);
		addEnemy(-17000, 2.3999999999999999D, 0.90000000000000002D);
		addObstacle(-17100, -1100);
		addObstacle(-17100, -1200);

		addEnemy(-17500, 1.8D, 1.5D);
		addEnemy(-17700, 1.8D, 1.5D);
		addEnemy(-17900, 1.8D, 1.5D);
		addObstacle(-17800, -1200);
		addObstacle(-17800, -1000);

		addEnemy(-19000, 2.7999999999999998D, 1.3D);
		addEnemy(-19100, 2.6000000000000001D, 1.2D);
		addEnemy(-19200, 2.3999999999999999D, 1.3D);
		addEnemy(-19300, 2.2000000000000002D, 1);
		addEnemy(-19400, 2, 0.90000000000000002D);

		addEnemy(-21000, 7, 0.80000000000000004D);
		addEnemy(-21800, 7, 0.80000000000000004D);
		addEnemy(-22000, 7, 0.80000000000000004D);
		addEnemy(-23000, 7, 0.80000000000000004D);
		addEnemy(-23300, 7, 0.80000000000000004D);
		addEnemy(-23600, 7, 0.80000000000000004D);

		addObstacle(-23700, -1200);
		addObstacle(-23700, -1000);
		addObstacle(-24900, -1200);
		addObstacle(-25000, -1100);
		addObstacle(-25100, -1000);
		addObstacle(-25200, -1100);
		addObstacle(-25300, -1200);

		addEnemy(-26000, 7.7999999999999998D, 0.80000000000000004D);
		addEnemy(-26100, 7.5999999999999996D, 0.80000000000000004D);
		addEnemy(-26200, 7.4D, 0.80000000000000004D);
		addEnemy(-26300, 7.2000000000000002D, 0.80000000000000004D);
		addEnemy(-26400, 7, 0.80000000000000004D);
		addObstacle(-27000, -700);
		addObstacle(-27000, -1100);
		addObstacle(-27000, -1200);

		addEnemy(-27700, 8, 1);
		addEnemy(-28200, 8, 1.2D);
		addEnemy(-29000, 8, 0.90000000000000002D);
		addEnemy(-29400, 8, 1.4D);
		addEnemy(-29700, 8, 1.3D);

		addObstacle(-30500, -900);
		addObstacle(-30500, -1100);
		addObstacle(-31100, -700);
		addObstacle(-31100, -1200);

		this.bossLevel = new HammerBossLevel();
		world.onEnemyAdded(this.bossLevel);
		++this.comboCount;
		// Wall rows are laid out from the successive decimal digits of pi.
		double digits = Math.PI;
		int step;
		// Each pass takes two digits: the whole part picks the row count (digit / 2) and the next
		// digit picks the width ((digit < 4 ? digit + 4 : digit) * 300, so 1200 to 2700). From
		// 3.14159 the first passes give 0..-1500 with 3 rows, -1500..-3000 with 4 rows and
		// -3000..-5700 with 4 rows. The loop stops once mask passes rangeBounds[0].
		for (int mask = 0; this.rangeBounds[0] < mask; mask -= step)
		{
			int whole = (int) digits;
			int rows = whole / 2;
			double fraction = (digits - whole) * 10.0D;
			// Reseeding with pi whenever the digits run out at zero keeps the sequence going
			// instead of yielding zero forever.
			if (fraction == 0.0D) {
				fraction = Math.PI;
			}
			int digit = (int) fraction;
			step = (digit < 4 ? digit + 4 : digit) * 300;
			digits = (fraction - digit) * 10.0D;
			if (digits == 0.0D) {
				digits = Math.PI;
			}
			// A whole digit of 0 or 1 gives zero rows, so that span is skipped but mask still
			// moves left.
			if (rows != 0)
			{
				WallRow block = new WallRow(mask - step, mask,
						rows + 2);
				block.setTint(0.69999999999999996D, 0.69999999999999996D, 1);
				walls.add(block);
			}
		}
		this.hammerIcon = new FramedBox(new Image("hammer_icon.png"));
		this.hammerIcon.borderWidth = 5;
		this.hammerIcon.borderColor = Color2.FRAME;
		this.hammerIcon.active = false;
		this.bowgunIcon = new FramedBox(new Image("bowgun_icon.png"));
		this.bowgunIcon.borderWidth = 5;
		this.bowgunIcon.borderColor = Color2.FRAME;
		this.bowgunIcon.active = false;
		this.togeIcon = new FramedBox(new Image("toge_icon.png"));
		this.togeIcon.borderWidth = 5;
		this.togeIcon.borderColor = Color2.FRAME;
		this.togeIcon.active = false;
		this.ootogeIcon = new FramedBox(new Image("ootoge_icon.png"));
		this.ootogeIcon.borderWidth = 5;
		this.ootogeIcon.borderColor = Color2.FRAME;
		this.ootogeIcon.active = false;

		this.chargeArrowIcon = new FramedBox(new Image("charge_arrow_icon.png"));

        this.addEntity(this.hammerIcon);
		this.addEntity(this.bowgunIcon);
		this.addEntity(this.togeIcon);
		this.addEntity(this.ootogeIcon);
		this.addEntity(this.chargeArrowIcon);
	}

	@Override
	public final void onStageChange(int stageChangeType)
	{
		// Only change type 999 restores the player's scale, vertical position, health and state
		// and enables the four mode icons; other types are ignored.
		if (stageChangeType == 999)
		{
			HammerBoss player = this.player;

			player.setScale(player.maxRaise);
			player.setY(-player.height / 2);
			player.health = player.startHealth;
			player.setState(1);

			this.hammerIcon.setEnabled(true);
			this.bowgunIcon.setEnabled(true);
			this.togeIcon.setEnabled(true);
			this.ootogeIcon.setEnabled(true);
		}
	}

	@Override
	public final Actor2 createSubUnit()
	{
		return this.bossLevel;
	}

	@Override
	public final double getTimeScale()
	{
		// Returns a camera x: the player's x minus 300, clamped so that half the draw width stays
		// inside rangeBounds. With a width of 800 the limits are 300 and -39600, so a player at
		// 1000 gives 300.
		double x = this.player.posX - 300.0D;
		int drawWidth = this.gameContext.getDrawWidth();
		int[] bounds = this.rangeBounds;
		int left = bounds[0];
		int right = bounds[1];
		int halfWidth = drawWidth / 2;
		double maxX = right - halfWidth;
		if (maxX < x) {
			return maxX;
		}
		double minX = left + halfWidth;
		if (x < minX) {
			return minX;
		}
		return x;
	}

	@Override
	public final double getSpeed()
	{
		return this.scrollY;
	}

	@Override
	public final boolean canSpawn(int x, int y) {
		// True once the player is dead or when y equals the total spawned count.
		return (this.player.health == 0) || (y == this.comboCount);
	}

	@Override
	public final int computeScore(int enemyCount, int multiplier)
	{
		// Returns 11 only when enemyCount equals every actor spawned by spawnEnemies, otherwise 1.
		if (enemyCount == this.comboCount)
			return 11;
		return 1;
	}

	@Override
	public final String getLabel(int tier, int actor)
	{
		// Gives a two-line label joined by a newline only for tier 1 when the boss was the
		// player's killer; otherwise null.
		if ((tier == 1) && (this.player.killerSource == this.bossLevel))
		{
			Strings s = Game.strings;
			String msg = s.get("tweet_text66") + "\n" + s.get("tweet_text_shingeki");

			return msg;
		}
		return null;
	}

	@Override
	public final boolean tryCycleMode(int touchX, int touchY, int worldX, int worldY,
							   boolean pressed, boolean released)
	{
		// A press on the charge arrow, or a release while it is checked, refills ammo to the
		// maximum, showing the dial and playing a sound only when ammo was below full.
		if (this.chargeArrowIcon.hitTest(touchX, touchY, true, false) || (this.chargeArrowIcon.checked && released)) {
			HammerBoss player = this.player;
			if (player.ammo < player.maxAmmo)
			{
				player.ammo = player.maxAmmo;
				player.cannonArm.showDial = true;
				player.gameScreen.playSound("set");
			}
		} else if (hammerIcon.hitTest(touchX, touchY, true, false)) {
			if (this.player.setAttackMode(1)) {
				this.chargeArrowIcon.setEnabled(false);
				this.gameContext.playSound("dosu");
				return true;
			}

		} else if (bowgunIcon.hitTest(touchX, touchY, true, false)) {
			// Only the bowgun mode enables the charge arrow; onTick reapplies this every tick from
			// the player's attack mode.
			if (this.player.setAttackMode(2)) {
				this.chargeArrowIcon.setEnabled(true);
				this.gameContext.playSound("dosu");
				return true;
			}

		} else if (togeIcon.hitTest(touchX, touchY, true, false)) {
			if (this.player.setAttackMode(3)) {
				this.chargeArrowIcon.setEnabled(false);
				this.gameContext.playSound("dosu");
				return true;
			}
		} else if (ootogeIcon.hitTest(touchX, touchY, true, false)) {
			if (this.player.setAttackMode(4)) {
				this.chargeArrowIcon.setEnabled(false);
				this.gameContext.playSound("dosu");
				return true;
			}
		} else if ((pressed) && (0 < this.player.health) && (this.player.state == 1))
		{
			Actor2 enemy = null;
			double minDistSq = 0.0D;

			// Scans live enemies from the end of the list and keeps the one hit nearest the touch;
			// the strict < means that on a tie the first one found, the highest index, wins.
			// ShieldUnit uses its own hit test instead of containsPoint.
			for (int i = this.enemies.items.size() - 1; 0 <= i; i--) {
				Actor2 candidate = (Actor2) this.enemies
						.get(i);

				if (0 < candidate.health) {
					boolean hit = (candidate instanceof ShieldUnit) ? ((ShieldUnit) candidate)
							.hitTest(worldX, worldY)
							: candidate.containsPoint(worldX, worldY);
					if (hit) {
						double distSq = candidate.distanceSqTo(worldX, worldY);
						if ((enemy == null) || (distSq < minDistSq)) {
							enemy = candidate;
							minDistSq = distSq;
						}
					}
				}
			}
			if (enemy != null) {
				ExplosionEffect blastEffect = new ExplosionEffect(enemy.drawX,
						enemy.drawY, 10.0D, enemy);
				// Inserts at index 0 of the particle list, ahead of the existing particles.
				this.gameContext.particles.insert(0, blastEffect);
			}
			// Called even when no enemy was hit, with a null target.
			this.player.onCommand(worldX, worldY, enemy);
		}

		// Every path returns true, including a failed mode switch.
		return true;
	}

	@Override
	public final void onTick(int tickCount)
	{
		boolean enabled = (0 < this.player.health) && (this.player.state == 1);
		this.hammerIcon.setFocusable(enabled);
		this.bowgunIcon.setFocusable(enabled);
		this.togeIcon.setFocusable(enabled);
		this.ootogeIcon.setFocusable(enabled);
		this.chargeArrowIcon.setFocusable(enabled);

		int mode = this.player.attackMode;

		// roundCorners marks the icon of the current attack mode.
		this.hammerIcon.roundCorners = (mode == 1);
		this.bowgunIcon.roundCorners = (mode == 2);
		this.togeIcon.roundCorners = (mode == 3);
		this.ootogeIcon.roundCorners = (mode == 4);

		this.chargeArrowIcon.setEnabled(mode == 2 ? true : false);
	}

	@Override
	public final int drawInfo(Canvas2 canvas, int iconY)
	{
        // Draws the ammo count right-aligned inside the charge arrow icon, 8 units in from its
        // right and bottom edges, only while that icon is enabled; iconY is returned unchanged.
        if (chargeArrowIcon.enabled) {
            Helpers.applyFont(canvas.paint, 24, Typeface.SERIF, 0);
            String ammoText = TextUtil
                    .formatInt(this.player.ammo, "x");
            int x = this.chargeArrowIcon.getX()
                    + this.chargeArrowIcon.getWidth() - 8
                    - canvas.measureText(ammoText);
            int stringY = this.chargeArrowIcon.getY()
                    + this.chargeArrowIcon.getHeight() - 8;
            canvas.drawText(ammoText, x, stringY, Color2.SHADOW,
                    Color2.TEXT, 2);
        }
		return iconY;
	}
}
