/*
 * Runs a stage where control switches between a Player and a second unit held in altUnit, on a
 * course that moves toward negative x and repeats by shifting positions. spawnEnemies builds the
 * walls, the first enemy course and the two buttons. tryCycleMode turns taps on those buttons into
 * transforms or into commands for the unit. onTick drives the transform animation, the course wrap
 * and the timed return to player form, and adjustHud draws the energy or charge gauge. The methods
 * share isPlayerForm, transformTimer, charge and playerCharacter; altUnit and the buttons exist
 * only after spawnEnemies, and playerCharacter only after the first onTick. Variant 0 uses
 * BossEnemy7 with spawnStageEntities, and other variants use StageBoss with spawnAltStageEntities.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

/**
 * Implements UnitStateListener so spawnEnemies can store this stage as the unit's attachListener.
 */
public final class ArmorStage4 extends BattleStage2 implements UnitStateListener
{
	/**
	 * The constructor treats 1 specially and every other value like 0, while the other methods
	 * treat 0 specially and every other value like 1.
	 */
	public final int variant;
	/**
	 * Set from gameContext.getMine() on the first onTick and null until then; drawBackground and
	 * adjustHud check for null, but getLabel and tryCycleMode dereference it directly.
	 */
	public Player playerCharacter;
	/**
	 * True while the Player is the controlled actor; it flips only when a transform finishes at
	 * transformTimer 33, not when one starts.
	 */
	public boolean isPlayerForm;
	/**
	 * A BossEnemy7 in variant 0 and a StageBoss otherwise, cast back to StageBoss in the default
	 * branches; created in spawnEnemies.
	 */
	public BossEnemy7 altUnit;
	/**
	 * Remaining alt-form time from 0 to maxCharge: refilled on entering alt form, raised by
	 * onCollide and lowered by one per tick in alt form when difficulty is not 0.
	 */
	public int charge;
	/**
	 * 0 when idle; set to 1 to start a transform, counted up in onTick and reset at 33; any
	 * nonzero value makes tryCycleMode ignore taps.
	 */
	public int transformTimer;
	/**
	 * Stage value seen at the last course spawn; the extra boss-type enemy is added only once the
	 * value has grown by 10 or more. Starts at 0.
	 */
	public int lastSpawnedStage;
	/**
	 * The two buttons share one spot on screen and exist only after spawnEnemies.
	 */
	public FramedBox toBigButton;
	public FramedBox toSmallButton;
	/**
	 * Furthest x reached toward the negative end since the last wrap, reset when the course wraps.
	 */
	public double scrollOffset;
	/**
	 * Stage name kept so onTick can restore bannerText after alt form clears it.
	 */
	public final String imageName;
	/**
	 * Fixed at 1000, so onCollide fills it from empty in 10 hits, or in 20 at difficulty 2.
	 */
	public final int maxCharge;

	public ArmorStage4(final int variant)
	{
		super();
		this.iconSpacing = 0;
		// The course spans x from -33000 to 10000, and the view starts at -800.
		this.rangeBounds = new int[] { -33000, 10000 };
		this.scrollX = -800;
		this.modeIndexes = new int[] { 1, 2, 6 };

		this.variant = variant;

		this.maxCharge = 1000;
		// Only variant 1 gets the armor title and stage name 5; every other value, 0 included,
		// gets stage26 with stage name 0.
		switch (this.variant)
		{
		default:
			this.title = "stage26";
			this.battleType = 3;
			this.imageName = this.bannerText = this.gameContext.getStageName(0, false);
			this.clearTag = "Cleared";
			// Play starts in player form with dashing on; canDash feeds canSpawn.
			this.isPlayerForm = this.canDash = this.isGameOver = true;
			break;
		case 1:
			this.title = "armor";
			this.battleType = 3;
			this.imageName = this.bannerText = this.gameContext.getStageName(5, false);
			this.clearTag = "Cleared";
			this.isPlayerForm = this.canDash = this.isGameOver = true;
			break;
		}
	}

	@Override
	public final void drawBackground(final Canvas2 canvas)
	{
		// Both branches draw the same thing: the gas gauge in player form once the player is
		// known, or the tweet area at width 62 in alt form.
		switch (this.variant)
		{
		case 0:
			if (this.isPlayerForm)
			{
				if (this.playerCharacter != null)
					this.gameContext.drawGasGauge(canvas, this.gameContext.getBaseDrawWidth(), 62);
			}
			else
				this.gameContext.drawTweetArea(canvas, 62);
			break;
		default:
			if (this.isPlayerForm)
			{
				if (this.playerCharacter != null)
					this.gameContext.drawGasGauge(canvas, this.gameContext.getBaseDrawWidth(), 62);
			}
			else
				this.gameContext.drawTweetArea(canvas, 62);
			break;
		}
	}

	@Override
	public final void layoutModeIcons()
	{
		switch (this.variant)
		{
		case 0:
			super.layoutModeIcons();
			// The buttons are null until spawnEnemies creates them, so a layout pass before that
			// only places the mode icons.
			if (this.toBigButton != null)
			{
				// The big button goes 30 to the right of the first mode icon's width and 10 above
				// the bottom edge; the small button is then put at exactly the same position.
				this.toBigButton.setPosition(this.modeIcons[0].getWidth() + 30, this.gameContext.getBaseDrawHeight() - this.toBigButton.getHeight() - 10);
				this.toSmallButton.setPosition(this.toBigButton.getX(), this.toBigButton.getY());
			}
			break;
		default:
			super.layoutModeIcons();
			if (this.toBigButton != null)
			{
				this.toBigButton.setPosition(this.modeIcons[0].getWidth() + 30, this.gameContext.getBaseDrawHeight() - this.toBigButton.getHeight() - 10);
				this.toSmallButton.setPosition(this.toBigButton.getX(), this.toBigButton.getY());
			}
			break;
		}
	}

	@Override
	public final void spawnEnemies(final ObjectList enemies, final ObjectList effects, final StageScene9 gameContext)
	{
		switch (this.variant)
		{
		case 0:
			// The unit is created first, shown with its shield and given this stage as its
			// listener.
			this.altUnit = new BossEnemy7();
			this.altUnit.addShieldToScreen();
			this.altUnit.attachListener = this;
			// Fixed floor rows bracket the course: one from -2200 to 5000 around the start, one
			// from -31000 to -22000 past the wrap point at -27000.
			enemies.add(new WallRow(-2200, 5000, 3));
			enemies.add(new WallRow(-31000, -22000, 3));
			final ProxyHolder rnd = Game.random;
			int hh = -2200;
			while (-22000 < hh)
			{
				// A draw of 1, or else a one-in-four chance, gives texture 0, which leaves that
				// stretch as a gap with no wall row.
				int tex = rnd.nextRandomInRange(1, 8);
				if (tex == 1 || rnd.nextRandomBelow(4) == 0)
					tex = 0;
				// The stretch length is 300 times a random factor; near the end it is cut so it
				// stops exactly at -22000.
				int span = 300 * rnd.nextRandomInRange(3, 8);
				if (hh - span < -22000)
				{
					span = hh + 22000;
				}
				final int hh2 = hh - span;
				// A stretch is laid only if its left edge stays at least 900 from -22000;
				// otherwise the loop ends and the rest is left open. Example: hh -3000 with span
				// 1500 gives hh2 -4500, and 17500 >= 900, so a row from -4500 to -3000 is added
				// when tex > 0. With hh -21500 and span 900, span is cut to 500, hh2 is -22000 and
				// the loop stops.
				if (hh2 + 22000 >= 900)
				{
					if (tex > 0)
						enemies.add(new WallRow(hh2, hh, tex));
					hh = hh2;
				}
				else
					break;
			}

			// Lays out the first enemy course for variant 0.
			this.spawnStageEntities();

			{
				// The big button starts enabled and the small one disabled, to match the starting
				// player form.
				this.setupModeIcons(2, 0);
				this.toBigButton = new FramedBox(new Image(R.drawable.to_big_icon));
				this.toBigButton.setEnabled(true);
				this.toSmallButton = new FramedBox(new Image(R.drawable.to_small_icon));
				this.toSmallButton.setEnabled(false);
				this.addEntity(this.toBigButton);
				this.addEntity(this.toSmallButton);
			}
			break;
		default:
			// The StageBoss is stored in the BossEnemy7-typed field, so this branch and later code
			// cast it back to set its listener and make calls.
			this.altUnit = new StageBoss();
			this.altUnit.addShieldToScreen();
			((StageBoss)this.altUnit).attachListener = this;

			final Player pc = (Player)gameContext.getMine();
			// The player's tint comes from the character colour looked up by this key, with the
			// green constant passed as the second argument; its colour is then changed to a pale
			// near-white.
			pc.applyTint(gameContext.getCharacterColor("yoroi", GameConstants.COLOR_GREEN));
			pc.onColorChanged(new Color2(240, 240, 255));

			// From here to the end of the loop, the wall layout is the same as in variant 0.
			enemies.add(new WallRow(-2200, 5000, 3));
			enemies.add(new WallRow(-31000, -22000, 3));
			final ProxyHolder rnd2 = Game.random;
			int hh2 = -2200;
			while (-22000 < hh2)
			{
				int tex = rnd2.nextRandomInRange(1, 8);
				if (tex == 1 || rnd2.nextRandomBelow(4) == 0)
					tex = 0;
				int span = 300 * rnd2.nextRandomInRange(3, 8);
				if (hh2 - span < -22000)
				{
					span = hh2 + 22000;
				}
				final int hh3 = hh2 - span;
				if (hh3 + 22000 >= 900)
				{
					if (tex > 0)
						enemies.add(new WallRow(hh3, hh2, tex));
					hh2 = hh3;
				}
				else
					break;
			}

			this.spawnAltStageEntities();

			{
				this.setupModeIcons(5, 0);
				// In this branch the button images are loaded by file name instead of by resource
				// id.
				this.toBigButton = new FramedBox(new Image("to_big_icon.png"));
				this.toBigButton.setEnabled(true);
				this.toSmallButton = new FramedBox(new Image("to_small_icon.png"));
				this.toSmallButton.setEnabled(false);
				this.addEntity(this.toBigButton);
				this.addEntity(this.toSmallButton);
			}
			break;
		}
	}

	/**
	 * Lays one enemy course from about -2000 to -27000 through placeObject, then adds an end
	 * runner, two gas items and possibly a boss. It runs from spawnEnemies and again after each
	 * wrap in onTick, once the old enemies have been shifted by 27000.
	 */
	public void spawnStageEntities()
	{
		final StageScene9 world = this.gameContext;
		final ObjectList enemies = world.getMap().items;
		final ProxyHolder rnd = Game.random;
		// The start is 0 to 599 to the left of -2000, and each step moves left by 900 to 1499, so
		// neighbouring spawns are at least 900 apart.
		int hs = -2000 - rnd.nextRandomBelow(600);
		while (-27000 < hs)
		{
			// w picks the type: 0 to 2 a runner, 3 to 5 a boat, 6 and 7 a character, 8 and 9 a
			// single fish, 10 a school of three fish.
			final int w = rnd.nextRandomBelow(11);
			// A random percentage divided by 100, giving a scale of about 0.9 to 1.2.
			final double scale = rnd.nextRandomInRange(90, 120) / 100.0;
			Enemy2 en = null;
			boolean flag = false;
			if (w <= 2)
			{
				en = new RunningEnemy(hs, -600, scale, rnd.nextRandomBelow(2) == 0);
				flag = true;
			}
			else if (w <= 5)
			{
				// Horizontal speed is 8 in a randomly chosen direction.
				en = new PatrolBoat(hs, -600, (rnd.nextRandomBelow(2) == 0 ? 1 : -1) * 8, scale, true);
				flag = true;
			}
			else if (w <= 7)
			{
				en = new EnemyCharacter(hs, -600, scale, false);
				flag = true;
			}
			else if (w <= 9)
			{
				en = new PatrolFish(hs, -600, (rnd.nextRandomBelow(2) == 0 ? 1 : -1) * 8, scale, true);
				flag = true;
			}
			else if (w == 10)
			{
				// The school is placed inside the loop and flag stays false, so the shared
				// placement below is skipped. Example: scale 1.0 gives fish at hs, hs-120 and
				// hs-240 with scales 1.0, 0.8 and 0.6.
				for (int i = 0; i < 3; i++)
				{
					en = new PatrolFish(hs - i * 120, -600, 8, scale - i * 0.2, true);
					this.placeObject(en, enemies);
				}
			}
			else
				flag = true;

			if (flag)
				this.placeObject(en, enemies);

			hs -= rnd.nextRandomBelow(600) + 900;
		}

		// A fixed runner at -28000, beyond the random range and past the wrap point.
		final RunningEnemy br = new RunningEnemy(-28000, -1800, true);
		this.placeObject(br, enemies);

		// Gas items go straight to the world without ground snapping: one near -13500 and one
		// between -27000 and -26601, at heights from -700 to -899.
		world.onEnemyAdded(new GasItem(-13500 - rnd.nextRandomBelow(400), -700 - rnd.nextRandomBelow(200)));
		world.onEnemyAdded(new GasItem(-27000 + rnd.nextRandomBelow(400), -700 - rnd.nextRandomBelow(200)));

		// Example: with lastSpawnedStage 0 and a stage value of 12, a boss is added and 12 is
		// stored. A later value of 15 adds none but still stores 15, so the next boss needs 25.
		final int nextStg = world.getStageValue(world.getStage());
		if (this.lastSpawnedStage + 10 <= nextStg)
		{
			world.onEnemyAdded(new BossEnemy13(rnd.nextRandomInRange(-27000, -5000), -1500, false));
		}

		this.lastSpawnedStage = nextStg;
	}

	/**
	 * Same layout as spawnStageEntities, but placed through placeAltObject and with WalkingEnemy
	 * as the boss.
	 */
	public void spawnAltStageEntities()
	{
		final StageScene9 world = this.gameContext;
		final ObjectList enemies = world.getMap().items;
		final ProxyHolder rnd = Game.random;
		int hs = -2000 - rnd.nextRandomBelow(600);
		while (-27000 < hs)
		{
			final int w = rnd.nextRandomBelow(11);
			final double scale = rnd.nextRandomInRange(90, 120) / 100.0;
			Enemy2 en = null;
			boolean flag = false;
			if (w <= 2)
			{
				en = new RunningEnemy(hs, -600, scale, rnd.nextRandomBelow(2) == 0);
				flag = true;
			}
			else if (w <= 5)
			{
				en = new PatrolBoat(hs, -600, (rnd.nextRandomBelow(2) == 0 ? 1 : -1) * 8, scale, true);
				flag = true;
			}
			else if (w <= 7)
			{
				en = new EnemyCharacter(hs, -600, scale, false);
				flag = true;
			}
			else if (w <= 9)
			{
				en = new PatrolFish(hs, -600, (rnd.nextRandomBelow(2) == 0 ? 1 : -1) * 8, scale, true);
				flag = true;
			}
			else if (w == 10)
			{
				for (int i = 0; i < 3; i++)
				{
					en = new PatrolFish(hs - i * 120, -600, 8, scale - i * 0.2, true);
					this.placeAltObject(en, enemies);
				}
			}
			else
				flag = true;

			if (flag)
				this.placeAltObject(en, enemies);

			hs -= rnd.nextRandomBelow(600) + 900;
		}

		final RunningEnemy br = new RunningEnemy(-28000, -1800, true);
		this.placeAltObject(br, enemies);

		world.onEnemyAdded(new GasItem(-13500 - rnd.nextRandomBelow(400), -700 - rnd.nextRandomBelow(200)));
		world.onEnemyAdded(new GasItem(-27000 + rnd.nextRandomBelow(400), -700 - rnd.nextRandomBelow(200)));

		// This shares lastSpawnedStage with spawnStageEntities, though a given variant only calls
		// one of the two.
		final int nextStg = world.getStageValue(world.getStage());
		if (this.lastSpawnedStage + 10 <= nextStg)
		{
			world.onEnemyAdded(new WalkingEnemy(rnd.nextRandomInRange(-27000, -5000), -1500, false));
		}

		this.lastSpawnedStage = nextStg;
	}

	/**
	 * Runs the enemy's collision against the given items. On a hit, it puts the enemy on the top
	 * edge of the hit item at its x from before the check and writes back its earlier velocity, so
	 * only the vertical position comes from the hit. On -1 this method changes nothing, and in
	 * both cases the enemy is registered through onEnemyAdded.
	 */
	public void placeObject(final Enemy2 enemy, final ObjectList enemies)
	{
		final int rx = enemy.drawX;
		final double vx2 = enemy.vx;
		final double vy2 = enemy.vy;
		final int hitIndex = enemy.handleCollision(enemies);
		if (hitIndex != -1)
		{
			final FlaggedEntity hitItem = (FlaggedEntity)enemies.get(hitIndex);

			// Top edge of the hit item, taking drawY as its vertical centre.
			final int ty = hitItem.drawY - hitItem.height / 2;

			enemy.setPosition(rx, TextUtil.alignOffset(enemy.height, 2, ty, 2));
			enemy.vx = vx2;
			enemy.vy = vy2;
		}

		this.gameContext.onEnemyAdded(enemy);
	}

	/**
	 * Follows the same steps as placeObject; used by spawnAltStageEntities.
	 */
	public void placeAltObject(final Enemy2 enemy, final ObjectList enemies)
	{
		final int rx = enemy.drawX;
		final double vx2 = enemy.vx;
		final double vy2 = enemy.vy;
		final int hitIndex = enemy.handleCollision(enemies);
		if (hitIndex != -1)
		{
			final FlaggedEntity hitItem = (FlaggedEntity)enemies.get(hitIndex);

			final int ty = hitItem.drawY - hitItem.height / 2;

			enemy.setPosition(rx, TextUtil.alignOffset(enemy.height, 2, ty, 2));
			enemy.vx = vx2;
			enemy.vy = vy2;
		}

		this.gameContext.onEnemyAdded(enemy);
	}

	@Override
	public final int computeScore(final int rank, final int rate)
	{
		// rate is ignored. A rank below 15 scores 0, 15 to 29 scores 1, and 30 or more scores 10;
		// for example, rank 20 gives 1.
		switch (this.variant)
		{
		case 0:
			if (rank < 15)
				return 0;
			else if (30 <= rank)
				return 10;
			else return 1;
		default:
			if (rank < 15)
				return 0;
			else if (30 <= rank)
				return 10;
			else return 1;
		}
	}

	@Override
	public final void onCollide(final Actor2 opponent, final boolean hit)
	{
		// Each call adds charge whatever the opponent or hit flag: 50 at difficulty 2, 100
		// otherwise, capped at maxCharge. Example: 950 plus 100 is capped to 1000.
		switch (this.variant)
		{
		case 0:
			this.charge += this.difficulty == 2 ? 50 : 100;
			if (this.maxCharge < this.charge)
				this.charge = this.maxCharge;
			break;
		default:
			this.charge += this.difficulty == 2 ? 50 : 100;
			if (this.maxCharge < this.charge)
				this.charge = this.maxCharge;
			break;
		}
	}

	@Override
	public final String getLabel(final int layerId, final int realScore)
	{
		// Text is returned only when the player's carrier or the unit's target is the boss type
		// (BossEnemy13 for variant 0, WalkingEnemy otherwise). Layer 0 gets one fixed text, and
		// layer 1 a score line with $n replaced by realScore plus a second line. Any other case
		// gives null.
		String ret = null;
		switch (this.variant)
		{
		case 0:
			if (this.playerCharacter.carrier instanceof BossEnemy13 || this.altUnit.target instanceof BossEnemy13)
			{
				if (layerId == 0)
					ret = Game.texts.get("tweet_text8");
				else if (layerId == 1)
					ret = Game.texts.get("tweet_text21").replace("$n", "" + realScore) + "\n" + Game.texts.get("tweet_text_megata");
			}
			break;
		default:
			if (this.playerCharacter.carrier instanceof WalkingEnemy || ((StageBoss)this.altUnit).target instanceof WalkingEnemy)
			{
				if (layerId == 0)
					ret = Game.texts.get("tweet_text_lose");
				else if (layerId == 1)
					ret = Game.texts.get("tweet_text21").replace("$n", "" + realScore) + "\n" + Game.texts.get("tweet_text_shingeki");
			}
			break;
		}

		return ret;
	}

	@Override
	public final boolean tryCycleMode(final int x, final int y, final int mx, final int my, final boolean datachange, final boolean up)
	{
		boolean aevent = true;
		switch (this.variant)
		{
		case 0:
			// While a transform is animating, the tap is taken and true is returned.
			if (this.transformTimer > 0)
			{

			}
			else
			{

				// The base class handles mode icons first; only taps it does not take reach the
				// buttons.
				if (!super.tryCycleMode(x, y, mx, my, datachange, up))
				{

					if (this.toBigButton.hitTest(x, y, true, false))
					{
						aevent = true;
						// With either unit at zero health, the tap is taken but no transform
						// starts.
						if (this.playerCharacter.health == 0 || this.altUnit.health == 0)
						{
							return aevent;
						}
						// The button loses focus until onTick sets it again. Timer 1 starts the
						// 32-tick animation, the unit is attached to the player, and world
						// movement stops until the animation ends.
						this.toBigButton.setFocusable(false);
						this.transformTimer = 1;
						this.altUnit.attachTo(this.playerCharacter);
						this.altUnit.addShieldToScreen();
						this.gameContext.setMoveStopped(true);
						this.gameContext.setSceneMode(1);
						this.gameContext.queueSound("thunder");
					}
					else if (this.toSmallButton.hitTest(x, y, true, false))
					{
						aevent = true;
						if (this.playerCharacter.health == 0 || this.altUnit.health == 0)
						{
							return aevent;
						}
						// Going back: the player rides on the unit; scene mode is not changed on
						// this path.
						this.toSmallButton.setFocusable(false);
						this.transformTimer = 1;
						this.playerCharacter.rideOn(this.altUnit);
						this.gameContext.setMoveStopped(true);
						this.gameContext.queueSound("hofuru");
					}

					// A press that starts a transform in this call still sees the old form here,
					// since isPlayerForm flips only when the animation ends. In alt form, the tap
					// becomes a command toward the nearest enemy, resolved to its mainBody when it
					// is an Enemy2.
					if (!this.isPlayerForm)
					{
						Actor2 target = this.gameContext.findNearestEnemy(mx, my);
						if (target instanceof Enemy2)
							target = ((Enemy2)target).mainBody;

						this.altUnit.onCommand(mx, my, target);
						aevent = true;
					}
					else
						aevent = false;
				}
			}
			break;
		default:
			if (this.transformTimer > 0)
			{

			}
			else
			{

				if (!super.tryCycleMode(x, y, mx, my, datachange, up))
				{

					if (this.toBigButton.hitTest(x, y, true, false))
					{
						aevent = true;
						if (this.playerCharacter.health == 0 || ((StageBoss)this.altUnit).health == 0)
						{
							return aevent;
						}
						this.toBigButton.setFocusable(false);
						this.transformTimer = 1;
						((StageBoss)this.altUnit).attachTo(this.playerCharacter);
						((StageBoss)this.altUnit).addShieldToScreen();
						this.gameContext.setMoveStopped(true);
						this.gameContext.setSceneMode(1);
						this.gameContext.queueSound("thunder");
					}
					else if (this.toSmallButton.hitTest(x, y, true, false))
					{
						aevent = true;
						if (this.playerCharacter.health == 0 || ((StageBoss)this.altUnit).health == 0)
						{
							return aevent;
						}
						this.toSmallButton.setFocusable(false);
						this.transformTimer = 1;
						this.playerCharacter.rideOn((StageBoss)this.altUnit);
						this.gameContext.setMoveStopped(true);
						this.gameContext.queueSound("hofuru");
					}

					if (!this.isPlayerForm)
					{
						Actor2 target = this.gameContext.findNearestEnemy(mx, my);
						if (target instanceof Enemy2)
							target = ((Enemy2)target).mainBody;

						((StageBoss)this.altUnit).onCommand(mx, my, target);
						aevent = true;
					}
					else
						aevent = false;
				}
			}
			break;
		}

		return aevent;
	}

	@Override
	public final boolean canSpawn(final int scrX, final int scrY)
	{
		// Because && binds before ||, the Player case is true once no hooks remain, or when
		// dashing is off and getKyojinNum() is 0. For any other controlled actor, it is true once
		// that actor has expired.
		switch (this.variant)
		{
		case 0:
			final Actor2 mine = this.gameContext.getMine();

			if (mine instanceof Player)
				return ((Player)mine).hookRemain == 0 || !this.canDash && this.gameContext.getKyojinNum() == 0;
			else
				return mine.isExpired();
		default:
			final Actor2 mine2 = this.gameContext.getMine();

			if (mine2 instanceof Player)
				return ((Player)mine2).hookRemain == 0 || !this.canDash && this.gameContext.getKyojinNum() == 0;
			else
				return mine2.isExpired();
		}
	}

	@Override
	public final int adjustHud(final Canvas2 canvas, int width)
	{
		// Draws the gauge above the buttons and returns the HUD width, which it also stores in
		// iconSpacing except before the player is known.
		switch (this.variant)
		{
		case 0:
			// The gauge is 80% of the button width, centred on the button's x field and 13 above
			// its y.
			final int w = (int)(this.toBigButton.getWidth() * 0.8);

			final int mx = this.toBigButton.x - w / 2;
			final int my = this.toBigButton.getY() - 13;

			if (this.isPlayerForm)
			{
				// Before the first tick, only the width 62 is reported, the same width
				// drawBackground uses.
				if (this.playerCharacter == null)
					width = 62;
				else
				{
					// Energy is read on a 0 to 100 scale. Example: a button width of 100 gives w
					// 80, and energy 50 gives a filled length of 40.
					final double e = this.playerCharacter.energy / 100d;
					final int ee = (int)(w * e);

					if (e < 1)
					{
						canvas.setColor(StageScene9.gaugeColor);
					}
					else
					{
						// At full energy the colour pulses: green is 128 +
						// 127*|sin(frameCount*pi/120)|, which is 128 at frame 0 and 255 at frame
						// 60, repeating every 120 frames.
						canvas.setColor(new Color2(255, 128 + (int)(127 * MathUtil.abs(Math.sin(this.frameCount * Math.PI / 120))), 0));
					}

					// At difficulty 0 no bar is drawn, but the width is still returned.
					if (this.difficulty != 0)
					{
						canvas.fillRect(mx, my, ee, 8);

						canvas.setColor(Color2.BLACK);
						canvas.strokeRect(mx, my, w, 8);
					}
					width = this.iconSpacing = 74;
				}
			}
			else
			{
				// The charge fraction is clamped to 1. At or below 0.2 (charge 200 of 1000), the
				// bar blinks, switching colour every 3 frames.
				double e = this.charge / (double)this.maxCharge;
				if (1 < e)
					e = 1;
				final int ee = (int)(w * e);

				if (0.2 < e)
				{
					canvas.setColor(StageScene9.gaugeColor);
				}
				else
				{
					if (this.frameCount % 6 < 3)
					{
						canvas.setColor(Color2.DIM);
					}
					else
					{
						canvas.setColor(Color2.BRIGHT);
					}
				}

				if (this.difficulty != 0)
				{
					canvas.fillRect(mx, my, ee, 8);

					canvas.setColor(Color2.BLACK);
					canvas.strokeRect(mx, my, w, 8);
				}
				width = this.iconSpacing = 110;
			}
			break;
		default:
			final int w2 = (int)(this.toBigButton.getWidth() * 0.8);

			final int mx2 = this.toBigButton.x - w2 / 2;
			final int my2 = this.toBigButton.getY() - 13;

			if (this.isPlayerForm)
			{
				if (this.playerCharacter == null)
					width = 62;
				else
				{
					final double e = this.playerCharacter.energy / 100d;
					final int ee = (int)(w2 * e);

					if (e < 1)
					{
						canvas.setColor(StageScene9.gaugeColor);
					}
					else
					{
						canvas.setColor(new Color2(255, 128 + (int)(127 * MathUtil.abs(Math.sin(this.frameCount * Math.PI / 120))), 0));
					}

					if (this.difficulty != 0)
					{
						canvas.fillRect(mx2, my2, ee, 8);

						canvas.setColor(Color2.BLACK);
						canvas.strokeRect(mx2, my2, w2, 8);
					}
					width = this.iconSpacing = 74;
				}
			}
			else
			{
				double e = this.charge / (double)this.maxCharge;
				if (1 < e)
					e = 1;
				final int ee = (int)(w2 * e);

				if (0.2 < e)
				{
					canvas.setColor(StageScene9.gaugeColor);
				}
				else
				{
					if (this.frameCount % 6 < 3)
					{
						canvas.setColor(Color2.DIM);
					}
					else
					{
						canvas.setColor(Color2.BRIGHT);
					}
				}

				if (this.difficulty != 0)
				{
					canvas.fillRect(mx2, my2, ee, 8);

					canvas.setColor(Color2.BLACK);
					canvas.strokeRect(mx2, my2, w2, 8);
				}
				width = this.iconSpacing = 110;
			}
			break;
		}

		return width;
	}

	@Override
	public final void onTick(final int delta)
	{
		switch (this.variant)
		{
		case 0:
			// On the first tick, the player is taken from the world and its tint is copied to the
			// unit.
			if (this.playerCharacter == null)
			{
				this.playerCharacter = (Player)this.gameContext.getMine();
				this.altUnit.color = this.altUnit.tintColor = this.playerCharacter.tintColor;
			}

			// The timer counts up by one per tick, and the transform completes when it reaches 33,
			// 32 ticks after being set to 1.
			if (this.transformTimer > 0)
			{
				this.transformTimer++;
				if (this.transformTimer == 33)
				{
					this.transformTimer = 0;
					// Finishing into alt form: the unit becomes the controlled actor with a full
					// charge, and the mode icons are hidden. The button enable states are swapped
					// here only at difficulty 0.
					if (this.isPlayerForm)
					{
						this.gameContext.setMine(this.altUnit);
						this.charge = this.maxCharge;
						this.isPlayerForm = false;

						this.setModeIconsVisible(this.isPlayerForm);

						if (this.difficulty == 0)
						{
							this.toBigButton.setEnabled(false);
							this.toSmallButton.setFocusable(true);
							this.toSmallButton.setEnabled(true);
						}
					}
					else
					{
						// Finishing into player form: energy is set to 0, so at nonzero difficulty
						// the big button cannot take focus until energy is back at 100.
						this.gameContext.setMine(this.playerCharacter);
						this.playerCharacter.energy = 0;
						this.isPlayerForm = true;

						this.setModeIconsVisible(this.isPlayerForm);

						if (this.difficulty == 0)
						{
							this.toSmallButton.setEnabled(false);
							this.toBigButton.setFocusable(true);
							this.toBigButton.setEnabled(true);
						}
					}

					this.gameContext.setMoveStopped(false);
				}
				else
				{
					// Every third tick (3, 6 and so on up to 30), the controlled actor is swapped
					// so the two flicker; the completion step then sets the final one explicitly.
					if (this.transformTimer % 3 == 0)
					{
						if (this.gameContext.getMine() instanceof Player)
						{
							this.gameContext.setMine(this.altUnit);
						}
						else
							this.gameContext.setMine(this.playerCharacter);
					}

					// Speed eases by 0.02 per tick, toward 0.4 while heading into alt form and
					// toward 1 while heading back; going from 1 to 0.4 takes 30 ticks, which fits
					// inside the animation.
					if (this.isPlayerForm)
					{
						if (0.4 < this.speedScale)
						{
							this.speedScale -= 0.02;
							if (this.speedScale < 0.4)
								this.speedScale = 0.4;
						}
					}
					else
					{
						if (this.speedScale < 1)
						{
							this.speedScale += 0.02;
							if (1 < this.speedScale)
								this.speedScale = 1;
						}
					}

					// Returning here skips the banner, scrolling and charge handling while the
					// animation runs.
					return;
				}
			}

			if (this.isPlayerForm)
			{
				this.bannerText = this.imageName;
			}
			else
			{
				this.bannerText = null;
			}

			final Actor2 mine = this.gameContext.getMine();

			double hh = mine.posX;

			final ObjectList enemies = this.gameContext.getEnemies();
			// Past the end of the course: drop enemies left behind, shift everything forward and lay out a new course
			if (hh < -27000)
			{
				// sc is half a draw width right of scrollOffset; enemies lying further right than
				// sc plus their width are exploded together with their main body.
				final double sc = this.scrollOffset + this.gameContext.getDrawWidth() / 2;

				for (int i = enemies.items.size() - 1; i >= 0; i--)
				{
					final Actor2 enemy = (Actor2)enemies.get(i);
					if (enemy instanceof Enemy2)
					{
						if (sc + enemy.width < enemy.posX)
						{
							((Enemy2)enemy).mainBody.explode();
							enemy.explode();
						}
					}
				}

				// Subtracting -27000 moves x forward by 27000. Example: posX -27050 becomes -50,
				// and the loop below moves an enemy at -26000 to 1000.
				hh -= -27000;
				if (this.isPlayerForm)
					this.playerCharacter.scrollTo(hh);
				else
					this.altUnit.moveTo(hh);
				// scrollOffset restarts at the new position plus the actor's current horizontal
				// speed.
				this.scrollOffset = hh + mine.vx;

				for (int i = enemies.items.size() - 1; i >= 0; i--)
				{
					final Actor2 enemy = (Actor2)enemies.get(i);
					enemy.setPosX(enemy.posX + 27000);
				}
				// The new course is laid over the shifted coordinates.
				this.spawnStageEntities();
			}

			// Outside a wrap, scrollOffset only moves toward negative x, tracking the furthest
			// point reached.
			if (hh <= this.scrollOffset)
				this.scrollOffset = hh;

			if (this.isPlayerForm)
			{
				final Player pc = this.playerCharacter;
				final boolean isMax = pc.energy == 100;
				boolean aevent = isMax || this.difficulty == 0;
				// The big button can take focus when energy is 100 (or at any energy at difficulty
				// 0), hooks remain and the player is not hooked.
				this.toBigButton.setFocusable(aevent && pc.hookRemain != 0 && !pc.isHooked());
			}
			else
			{
				// At nonzero difficulty, charge falls by one per tick, so a full 1000 lasts 1000
				// ticks plus whatever onCollide adds. Reaching 0 with both units alive starts the
				// same return as a small-button press. If either unit has no health at that tick,
				// charge keeps falling below zero and does not reach zero again.
				if (this.difficulty != 0 && --this.charge == 0 && this.playerCharacter.health != 0 && this.altUnit.health != 0)
				{
					this.transformTimer = 1;
					this.playerCharacter.rideOn(this.altUnit);
					this.gameContext.setMoveStopped(true);
					this.gameContext.queueSound("hofuru");
				}
				// If the unit has no health, the small button loses focus, which matches the
				// health check in tryCycleMode.
				if (this.altUnit.health == 0)
				{
					this.toSmallButton.setFocusable(false);
				}
			}
			break;
		default:
			// The default branch repeats the variant 0 steps, using StageBoss casts and
			// spawnAltStageEntities after a wrap.
			if (this.playerCharacter == null)
			{
				this.playerCharacter = (Player)this.gameContext.getMine();
				this.altUnit.color = this.altUnit.tintColor = this.playerCharacter.tintColor;
			}

			if (this.transformTimer > 0)
			{
				this.transformTimer++;
				if (this.transformTimer == 33)
				{
					this.transformTimer = 0;
					if (this.isPlayerForm)
					{
						this.gameContext.setMine((StageBoss)this.altUnit);
						this.charge = this.maxCharge;
						this.isPlayerForm = false;

						this.setModeIconsVisible(this.isPlayerForm);

						if (this.difficulty == 0)
						{
							this.toBigButton.setEnabled(false);
							this.toSmallButton.setFocusable(true);
							this.toSmallButton.setEnabled(true);
						}
					}
					else
					{
						this.gameContext.setMine(this.playerCharacter);
						this.playerCharacter.energy = 0;
						this.isPlayerForm = true;

						this.setModeIconsVisible(this.isPlayerForm);

						if (this.difficulty == 0)
						{
							this.toSmallButton.setEnabled(false);
							this.toBigButton.setFocusable(true);
							this.toBigButton.setEnabled(true);
						}
					}

					this.gameContext.setMoveStopped(false);
				}
				else
				{
					if (this.transformTimer % 3 == 0)
					{
						if (this.gameContext.getMine() instanceof Player)
						{
							this.gameContext.setMine((StageBoss)this.altUnit);
						}
						else
							this.gameContext.setMine(this.playerCharacter);
					}

					if (this.isPlayerForm)
					{
						if (0.4 < this.speedScale)
						{
							this.speedScale -= 0.02;
							if (this.speedScale < 0.4)
								this.speedScale = 0.4;
						}
					}
					else
					{
						if (this.speedScale < 1)
						{
							this.speedScale += 0.02;
							if (1 < this.speedScale)
								this.speedScale = 1;
						}
					}

					return;
				}
			}

			if (this.isPlayerForm)
			{
				this.bannerText = this.imageName;
			}
			else
			{
				this.bannerText = null;
			}

			final Actor2 mine2 = this.gameContext.getMine();

			double hh2 = mine2.posX;

			final ObjectList enemies2 = this.gameContext.getEnemies();
			// Past the end of the course: drop enemies left behind, shift everything forward and lay out a new course
			if (hh2 < -27000)
			{
				final double sc = this.scrollOffset + this.gameContext.getDrawWidth() / 2;

				for (int i = enemies2.items.size() - 1; i >= 0; i--)
				{
					final Actor2 enemy = (Actor2)enemies2.get(i);
					if (enemy instanceof Enemy2)
					{
						if (sc + enemy.width < enemy.posX)
						{
							((Enemy2)enemy).mainBody.explode();
							enemy.explode();
						}
					}
				}

				hh2 -= -27000;
				if (this.isPlayerForm)
					this.playerCharacter.scrollTo(hh2);
				else
					((StageBoss)this.altUnit).moveTo(hh2);
				this.scrollOffset = hh2 + mine2.vx;

				for (int i = enemies2.items.size() - 1; i >= 0; i--)
				{
					final Actor2 enemy = (Actor2)enemies2.get(i);
					enemy.setPosX(enemy.posX + 27000);
				}
				// Here the course refill uses the alternate layout, whose boss is a WalkingEnemy.
				this.spawnAltStageEntities();
			}

			if (hh2 <= this.scrollOffset)
				this.scrollOffset = hh2;

			if (this.isPlayerForm)
			{
				final Player pc = this.playerCharacter;
				final boolean isMax = pc.energy == 100;
				boolean aevent = isMax || this.difficulty == 0;
				this.toBigButton.setFocusable(aevent && pc.hookRemain != 0 && !pc.isHooked());
			}
			else
			{
				if (this.difficulty != 0 && --this.charge == 0 && this.playerCharacter.health != 0 && ((StageBoss)this.altUnit).health != 0)
				{
					this.transformTimer = 1;
					this.playerCharacter.rideOn((StageBoss)this.altUnit);
					this.gameContext.setMoveStopped(true);
					this.gameContext.queueSound("hofuru");
				}
				if (((StageBoss)this.altUnit).health == 0)
				{
					this.toSmallButton.setFocusable(false);
				}
			}
			break;
		}
	}

}
