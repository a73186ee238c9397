/*
 * Runs a stage in which the player aims and fires arrows with four on-screen buttons. spawnEnemies
 * places bands, gates and patrol enemies and creates the buttons and a HUD arrow icon.
 * tryCycleMode sets the up and down flags, fires or cancels the held arrow, and onTick turns held
 * flags into aim changes. onTick also counts idle ticks and ticks with no arrows left, and these
 * counters feed canSpawn and computeScore. onEnd clears the aim flags.
 */
package unnamed;

import android.graphics.Typeface;

public final class StageSix extends BattleStage2
{
	public BladeSprite bowArrow;
	public BladeFighter player;
	public boolean downPressed;
	public FramedBox shootArrowButton;
	public FramedBox cancelArrowButton;
	public FramedBox downArrowButton;
	public FramedBox upArrowButton;
	public boolean upPressed;
	public int idleFrames;
	public int noArrowFrames;

	public StageSix()
	{
		this.battleType = 1;
		this.rangeBounds = new int[] { -10000, 1000 };
		this.scrollX = -400;
		this.scrollY = -300;
		this.hasTimer = true;
		this.supplyTimer = true; this.modeIndexes = new int[] { 6, 1, 2 };
		this.bashTag = null;
		this.nerauTag = null;
		this.missCount = 4;
		this.title = "stage6";
		// Reads gameContext inside the constructor, so the base class must have set it by then.
		this.bannerText = this.gameContext.getStageName(10, false);
	}

	@Override
	public final void layoutModeIcons()
	{
		if ( this.upArrowButton == null ) return;
		LayoutItem.layoutHorizontallyRight(this.gameContext.getBaseDrawWidth(),
				2,
				this.upArrowButton.getWidth() / 4,
				this.upArrowButton,
				this.downArrowButton, this.shootArrowButton, this.cancelArrowButton);
	}

	@Override
	public final void spawnEnemies(ObjectList gates, ObjectList bands, StageScene9 world)
	{
		this.player = (BladeFighter)world.getMine();

		bands.add(new Enemy3(-9100, 130, false));
		bands.add(new Enemy3(-7800, 160, false));

		bands.add(new Enemy3(-5400, 130, false));
		bands.add(new Enemy3(-4400, 160, false));

		bands.add(new Enemy3(-2700, 120, false));
		bands.add(new Enemy3(-900, 140, false));

		bands.add(new Enemy3(200, 120, false));

		gates.add(new Gate(-9100, -96, 1800));

		gates.add(new Gate(-9400, -192, 1200));
		gates.add(new Gate(-9600, -288, 800));

		gates.add(new Gate(-5900, -96, 1800));

		gates.add(new Gate(-5600, -192, 900));

		gates.add(new Gate(-2600, -96, 800));

		gates.add(new Gate(-100, -96, 1900));
		gates.add(new Gate(100, -192, 1200));
		gates.add(new Gate(300, -288, 600));

		// Each patrol enemy gets this stage as a reference.
		world.onEnemyAdded(new PatrolEnemy2(-9900, -288, this));
		world.onEnemyAdded(new PatrolEnemy2(-9800, -384, this));

		world.onEnemyAdded(new PatrolEnemy2(-9600, 0, this));

		world.onEnemyAdded(new PatrolEnemy2(-8600, 0, this));

		world.onEnemyAdded(new PatrolEnemy2(-7200, 0, this));

		world.onEnemyAdded(new PatrolEnemy2(-5900, -288, this));

		world.onEnemyAdded(new PatrolEnemy2(-5000, 0, this));

		world.onEnemyAdded(new PatrolEnemy2(-2800, 0, this));

		world.onEnemyAdded(new PatrolEnemy2(-1900, 0, this));
		world.onEnemyAdded(new PatrolEnemy2(-800, 0, this));

		this.upArrowButton = new FramedBox(new Image("arrow_up_icon.png"));
		this.upArrowButton.setFocusable(false);
		this.upArrowButton.setEnabled(true);

		this.downArrowButton = new FramedBox(new Image("arrow_down_icon.png"));
		this.downArrowButton.setFocusable(false);
		this.downArrowButton.setEnabled(true);

		this.shootArrowButton = new FramedBox(new Image("arrow_shoot_icon.png"));
		this.shootArrowButton.setFocusable(false);
		this.shootArrowButton.setEnabled(true);

		this.cancelArrowButton = new FramedBox(new Image("arrow_cancel_icon.png"));
		this.cancelArrowButton.setFocusable(false);
		this.cancelArrowButton.setEnabled(true);

		this.addEntity(this.upArrowButton);
		this.addEntity(this.downArrowButton);
		this.addEntity(this.shootArrowButton);
		this.addEntity(this.cancelArrowButton);

		// HUD icon for the arrow count, started far off-screen and repositioned on every drawInfo
		// call.
		this.bowArrow = new BladeSprite(10000.0D, 10000.0D, 3.9269908169872414D, this.player);
		this.bowArrow.ignoreBounds = true;
		this.bowArrow.drawOffscreen = true;
		this.bowArrow.width = 30;
		this.bowArrow.height = 30;
	}

	@Override
	public final int computeScore(int enemyCount, int multiplier)
	{
		// Running out of arrows for over 250 ticks takes priority over every other result.
		// Otherwise, with multiplier 10, enemyCount 10 gives 11, 6 gives 10, and 5 gives 1 because
		// 10 / 2 = 5 is not below 5.
		if ( 250 < this.noArrowFrames ) {
			return 2;
		} else if ( multiplier == enemyCount ) {
			return 11;
		} else if ( multiplier / 2 < enemyCount ) {
			return 10;
		} else {
			return 1;
		}
	}

	@Override
	public final String getLabel(int tier, int score)
	{
		Strings s = Game.strings;
		// Tiers match computeScore's results: 10 good, 2 no arrows, 11 perfect, anything else the
		// default text.
		if ( tier == 10 ) {
			return TextUtil.format("", score, s.get("tweet_text34good"), "$n");
		} else if ( tier == 2 ) {
			return s.get("tweet_text34_arrow_empty");
		} else if ( tier == 11 ) {
			return TextUtil.format("", score, s.get("tweet_text34perfect"), "$n");
		} else {
			return TextUtil.format("", score, s.get("tweet_text2"), "$n");
		}
	}

	@Override
	public final boolean tryCycleMode(int touchX, int touchY, int touchId, int pointerType,
			boolean pressed, boolean released)
	{
		// The up button's outer test passes different flags than its inner one, while the down
		// button repeats the same test twice.
		if (this.upArrowButton.hitTest(touchX, touchY, false, true)) {
			if (this.upArrowButton.hitTest(touchX, touchY, true, false)) {
				this.upPressed = true;
				return true;
			}
		} else if (this.downArrowButton.hitTest(touchX, touchY, true, false)) {
			if (this.downArrowButton.hitTest(touchX, touchY, true, false)) {
				this.downPressed = true;
				return true;
			}
		} else if (this.shootArrowButton.hitTest(touchX, touchY, true, false)) {
			BladeFighter player = this.player;
			BladeSprite arrow = player.slashEffect;
			// Firing needs an arrow in slashEffect; without one the touch is still consumed.
			if (arrow != null) {
				double speed;
				// Difficulty 0 fires at speed 20, difficulty 2 at 11 and any other at 14, and only
				// the nonzero difficulties set swingSpeed to 0.2.
				if (player.stageDifficulty == 0) {
					speed = 20;
				} else {
					speed = player.stageDifficulty == 2 ? 11 : 14;
					arrow.swingSpeed = 0.2D;
				}

				arrow.setVelocityPolar(player.bladeAngle, speed);
				Actor2 target = player.heldBlade;
				arrow.attachedTarget = target;
				// An arrow launched without a held target is marked disabled.
				arrow.disabled = (target == null);

				player.slashEffect = null;
				player.heldBlade = null;
				player.bladeCooldown = 1;

				player.stage.playSound("arrow");
				// Each shot costs one durability, which drives the no-arrow counter in onTick.
				--player.bladeDurability;

				return true;
			}
		} else if (this.cancelArrowButton.hitTest(touchX, touchY, true, false)) {
			BladeFighter player = this.player;
			BladeSprite arrow = player.slashEffect;
			player.slashEffect = null;
			if (arrow != null) {
				arrow.explode();
			}
			player.heldBlade = null;
	        this.gameContext.playSound("blade_empty");
	        return true;
		} else {
			// Returns false only when the touch misses all four buttons.
			return false;
		}
		return true;
	}

	@Override
	public final boolean canSpawn(int x, int y)
	{
		// True while the player swings, after 140 idle ticks, or after 250 ticks with no arrows
		// left.
		return this.player.isSwinging() || 140 < this.idleFrames || 250 < this.noArrowFrames;
	}

	@Override
	public final void onEnd()
	{
		// The press flags are set in tryCycleMode and cleared only here, so aiming keeps moving on
		// every tick until onEnd.
		this.upPressed = false;
		this.downPressed = false;
	}

	@Override
	public final void onTick(int tickCount)
	{
		if ((this.upPressed) || (this.downPressed))
		{
			BladeFighter player = this.player;
			double aimAngle = player.bladeAngle;
			// Aim angle is clamped just short of straight up/down on either facing.
			if (player.facingRight)
			{
				// Aim moves 0.01 per tick, and up lowers the angle when facing right but raises it
				// when facing left. Facing right at 1.555, pressing down gives 1.565, which clamps
				// to 1.5607963267948965.
				aimAngle = aimAngle + 0.01D * (this.upPressed ? -1 : 1);
				if (aimAngle <= -1.5607963267948965D) {
					aimAngle = -1.5607963267948965D;
				} else if (1.5607963267948965D <= aimAngle) {
					aimAngle = 1.5607963267948965D;
				}
			}
			else
			{
				aimAngle = aimAngle + 0.01D * (this.upPressed ? 1 : -1);
				if (aimAngle <= 1.5607963267948965D) {
					aimAngle = 1.5607963267948965D;
				} else if (4.7223889803846895D <= aimAngle) {
					aimAngle = 4.7223889803846895D;
				}
			}
			player.bladeAngle = aimAngle;

			BladeSprite arrow = player.slashEffect;
			if (arrow != null) {
				// Keeps the held arrow pointing along the new aim.
				arrow.angle = aimAngle;
			}
		}
		if (0 < this.idleFrames)
		{
			// Once started, this counter runs every tick, even if the count later becomes nonzero.
			this.idleFrames += 1;
		}
		else if (this.gameContext.getKyojinNum() == 0) {
			this.idleFrames = 1;
		}

		boolean empty = this.player.bladeDurability == 0;
		// Counts consecutive ticks with zero durability and goes back to 0 as soon as any
		// durability returns.
		if (0 < this.noArrowFrames)
		{
			if (empty) {
				this.noArrowFrames += 1;
			} else {
				this.noArrowFrames = 0;
			}
		}
		else if (empty) {
			this.noArrowFrames = 1;
		}
		// The arrow buttons take focus only while a blade is held.
		if (this.player.heldBlade == null) {
			this.upArrowButton.setFocusable(false);
			this.downArrowButton.setFocusable(false);
			this.shootArrowButton.setFocusable(false);
			this.cancelArrowButton.setFocusable(false);
		} else {
			this.upArrowButton.setFocusable(true);
			this.downArrowButton.setFocusable(true);
			this.shootArrowButton.setFocusable(true);
			this.cancelArrowButton.setFocusable(true);
		}
	}

	@Override
	public final int drawInfo(Canvas2 canvas, int iconY)
	{
		int textY = iconY + 27;
		StageScene9 mainLayer = this.gameContext;
		int drawWidth = mainLayer.getBaseDrawWidth();
		BladeFighter player = this.player;

		String countText = " x " + player.bladeDurability;
		Helpers.applyFont(canvas.paint, 24, Typeface.SERIF, 0);
		canvas.setColor(Color2.TEXT);
		int countWidth = canvas.measureText(countText);
		canvas.drawString(countText, drawWidth - countWidth - 5, textY);

		// The icon slot is at least as wide as " x 100", so the icon stays put until the count
		// text grows wider than that.
		String minText = " x 100";
		int slotWidth = canvas.measureText(minText);
		if (slotWidth < countWidth) {
			slotWidth = countWidth;
		}
		this.bowArrow.setPosition(drawWidth - slotWidth - 12, iconY + 22);

		this.bowArrow.render(canvas);
		// The banner is centered under the count, only when hasNmAccess() is true and a banner
		// name exists.
		if ((mainLayer.hasNmAccess()) && (this.bannerText != null))
		{
			canvas.setColor(Color2.TEXT);
			Helpers.applyFont(canvas.paint, 18, Typeface.SERIF, 0);
			canvas.drawString(this.bannerText, TextUtil.centerX(canvas, this.bannerText, drawWidth, 10), iconY + 55);
		}
		// Returns iconY + 27, the count's text baseline, rather than iconY.
		return textY;
	}
}
