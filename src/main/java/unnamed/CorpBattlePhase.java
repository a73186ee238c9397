/*
 * Runs a stage phase in which the player commands a squad of four gunner units through five mode
 * icons while a stage sprite sits on a row of blocks. spawnEnemies builds the blocks, the units
 * and the icons and sets `active`. onStageChange(999) clears `active` and starts the units. After
 * that, onTick fills the spear charge, keeps the player on screen and watches for the end of the
 * phase. Taps and keys both go through tryCycleMode, which sends one phase number to every living
 * unit through commandUnits. adjustHud draws key hints and the charge gauge under the spear icon.
 */
package unnamed;

import android.view.KeyEvent;

public final class CorpBattlePhase extends BattleStage2 {
	/**
	 * Set true when the attack or spear mode is chosen and false for the other modes or when the
	 * stage dies; isFinished returns this value.
	 */
	public boolean facingLeft;
	/**
	 * charge rises by one per tick up to chargeMax, and the spear mode can be chosen only when the
	 * two are equal.
	 */
	public int charge, chargeMax;
	public boolean finished;
	/**
	 * Stays 0 until the stage's health reaches 0, then starts at 1 and counts up once per tick.
	 */
	public int endTimer;
	/**
	 * True from spawnEnemies until onStageChange(999); while true, onTick only pins the player's
	 * vertical speed.
	 */
	public boolean active;
	public Player player;
	public HouseSprite stage;
	/**
	 * Holds the four gunner units in creation order, including dead ones, so every loop over it
	 * checks health.
	 */
	public ObjectList units;
	public ObjectList hazards;
	public OutlinedButton freeIcon;
	public OutlinedButton dodgeIcon;
	public OutlinedButton followIcon;
	public OutlinedButton attackIcon;
	public OutlinedButton spearIcon;
	public final FontStyle hudLayout;

	public CorpBattlePhase() {
		hudLayout = new FontStyle(14);
		stageNo = 2;
		battleType = 1;
		iconOffsetY = -100;
		iconOffsetX = -640;
		scrollX = -800;
		scrollY = -400;
		heightLimit = -500;
		widthLimit = -700;
		lastDamage = 20;
		// spawnEnemies lays blocks from the upper bound downward until the running x is no longer
		// above the lower bound.
		rangeBounds = new int[]{-10000, 10000};
		modeIndexes = new int[]{6, 5, 1};
		isPaused = true;
		hasMine = true;
		hasShield = true;
		hasTimer = true;
		isScoring = true;
		showMineIcon = false;
		missCount = 1;
		title = "armor";
	}

	public static void drawKeyHint(Canvas2 canvas, String text, OutlinedButton button, int offsetY) {
		// Right-aligns the text 6 pixels inside the button's right edge and places it offsetY
		// below the button's bottom.
		int x = button.getX() + button.getWidth() - 6 - canvas.stringWidth(text);
		int y = button.getY() + button.getHeight() + offsetY;
		canvas.drawStringOutlined(text,
			x,
			y,
			Color2.TEXT,
			Color2.OUTLINE,
			2);
	}

	@Override
	public final void onStart() {
		// Only units with nonzero health and nonzero stageDifficulty start shooting; the others
		// keep their current flag.
		for (int index = this.units.items.size() - 1; index >= 0; --index) {
			TurretUnit2 unit = (TurretUnit2) this.units.get(index);
			if (unit.health != 0 && unit.stageDifficulty != 0) {
				unit.shooting = true;
			}
		}
	}

	@Override
	public final void layoutModeIcons() {
		if (this.freeIcon != null) {
			int iconWidth = this.freeIcon.getWidth();
			// The gap is a quarter of the free icon's width under integer division, so a 60-pixel
			// icon gives 60 / 2 = 30, then 30 / 2 = 15.
			LayoutItem.layoutHorizontallyRight(
				Game.screen.getBaseDrawWidth() - 20,
				5,
				iconWidth / 2 * 1 / 2,
				this.freeIcon,
				this.dodgeIcon,
				this.followIcon,
				this.attackIcon,
				this.spearIcon);
		}

	}

	@Override
	public final void spawnEnemies(ObjectList enemies, ObjectList others, StageScene9 scene) {
		this.active = true;
		this.player = (Player) scene.getMine();
		this.player.setMode(1);
		this.chargeMax = 1000;
		// Sets the ticks needed to fill the spear gauge: 50 at difficulty 0, 2400 at difficulty 2,
		// otherwise 1000.
		if (this.difficulty == 0) {
			this.chargeMax = 50;
		} else if (this.difficulty == 2) {
			this.chargeMax = 2400;
		}

		this.stage = new HouseSprite(-1200.0, -10.0, true);
		Image image = this.stage.thunderSprite;
		image.resize((int) ((double) image.getWidth() * 2.0),
			(int) ((double) image.getHeight() * 2.0));
		scene.onEnemyAdded(this.stage);
		this.hazards = new ObjectList();
		int blockX = this.rangeBounds[1];
		// Block sizes are taken from successive decimal digits of pi
		double digits = Math.PI;

		// Tracing from 10000: digit 3 gives size 3, x 9100 and height argument 2; digit 1 gives
		// size 1, x 8800 and 1; digit 4 is clamped to size 3, x 7900 and 2.
		while (this.rangeBounds[0] < blockX) {
			int digit = (int) digits;
			digits = (digits - (double) digit) * 10.0D;
			// Starts the digit sequence over if the remainder ever becomes exactly zero.
			if (digits == 0.0D) {
				digits = Math.PI;
			}

			byte size;
			// Clamps the digit into 1..3, so 0 becomes a one-step block and 4 to 9 become
			// three-step blocks.
			if (digit < 1) {
				size = 1;
			} else if (3 < digit) {
				size = 3;
			} else {
				size = (byte) digit;
			}

			blockX -= 300 * size;
			// Integer division maps digits 0-2 to 0, 3-5 to 1 and 6-9 to 2, so the last
			// constructor argument is 1, 2 or 3.
			int third = digit / 3;
			Block block = new Block(blockX, size, (int) (1.0D + (double) third));
			block.team = 0;
			block.anchored = true;
			block.solid = true;
			this.hazards.add(block);
			this.gameContext.addObject(block);
		}

		this.stage.enemies = this.hazards;
		this.units = new ObjectList();
		Color2[] colors = new Color2[]{
			new Color2(180, 40, 40),
			new Color2(60, 80, 120),
			new Color2(210, 180, 0),
			new Color2(80, 80, 80)};
		// On difficulty 0 the third unit gets a dark red body and, further down, a larger scale
		// and hasLockedOn.
		if (this.difficulty == 0) {
			colors[2] = new Color2(160, 0, 0);
		}

		ProxyHolder random = Game.rng;
		for (int index = 0; index < 4; ++index) {
			// Units stand 70 apart, starting 70 past iconOffsetY, with a random offset of up to 80
			// subtracted from the other coordinate.
			GunnerEnemy unit = new GunnerEnemy(this.iconOffsetY + 70 * (index + 1), this.iconOffsetX - 100 - random.nextRandomBelow(80), index);
			unit.bodyColor = colors[index];
			unit.team = 0;
			this.units.add(unit);
			this.player.addBullet(unit);
			if (index == 1) {
				unit.setScale(1.1D);
			} else if (index == 2) {
				if (this.difficulty == 0) {
					unit.setScale(1.05D);
					unit.hasLockedOn = true;
				}
			} else if (index == 3) {
				unit.setScale(0.8D);
			}
		}

		this.stage.targets = this.units;
		this.freeIcon = new OutlinedButton(new Image("corp_free_icon.png"));
		this.dodgeIcon = new OutlinedButton(new Image("corp_dodge_icon.png"));
		this.followIcon = new OutlinedButton(new Image("corp_follow_icon.png"));
		this.attackIcon = new OutlinedButton(new Image("corp_attack_icon.png"));
		this.spearIcon = new OutlinedButton(new Image("spear_icon.png"));
		this.freeIcon.setToggleable(true);
		this.dodgeIcon.setToggleable(true);
		this.followIcon.setToggleable(true);
		this.attackIcon.setToggleable(true);
		this.spearIcon.setToggleable(true);
		// Every icon is attached to the same holder, and only the free icon starts toggled on.
		ProxyHolder group = new ProxyHolder(2);
		group.attachTo(this.freeIcon);
		group.attachTo(this.dodgeIcon);
		group.attachTo(this.followIcon);
		group.attachTo(this.attackIcon);
		group.attachTo(this.spearIcon);
		this.freeIcon.toggledOn = true;
		this.addEntity(this.freeIcon);
		this.addEntity(this.dodgeIcon);
		this.addEntity(this.followIcon);
		this.addEntity(this.attackIcon);
		this.addEntity(this.spearIcon);
	}

	@Override
	public final void onStageChange(int subPhase) {
		// Only sub-phase 999 ends the setup: the stage finishes its phase, every unit, dead or
		// alive, is set to phase 0, and the title track plays on loop.
		if (subPhase == 999) {
			this.active = false;
			this.stage.finishPhase();

			for (int index = this.units.items.size() - 1; index >= 0; --index) {
				GunnerEnemy unit = (GunnerEnemy) this.units.get(index);
				unit.setPhase(0);
			}
			Game.bgm.play(title, true);
		}

	}

	/**
	 * Dead units are skipped, so a later mode change never wakes a unit whose health is 0.
	 */
	public final void commandUnits(int phase) {
		for (int index = this.units.items.size() - 1; index >= 0; --index) {
			TurretUnit2 unit = (TurretUnit2) this.units.get(index);
			if (unit.health != 0) {
				unit.setPhase(phase);
			}
		}

	}

	@Override
	public final int adjustValue(int mode) {
		// Mode 0 gives 0; otherwise the result is 1 plus the living units, plus one more in mode 2
		// when all units are alive. With four living units, mode 1 gives 5 and mode 2 gives 6.
		int bonus = 0;
		if (mode == 0) {
			return 0;
		}
		if (mode == 2) {
			bonus = 1;
		}
		int count = 1;
		for (int index = this.units.items.size() - 1; index >= 0; --index) {
			GunnerEnemy unit = (GunnerEnemy) this.units.get(index);
			if (unit.health != 0) {
				++count;
			}
		}
		return count == this.units.items.size() + 1 && bonus != 0 ? count + 1 : count;
	}

	@Override
	public final Actor2 createPlayer() {
		return this.stage;
	}

	@Override
	public final int computeScore(int kind, int value) {
		// Kind 0 gives 1; for any other kind the result is 10 if at least one unit is dead and 11
		// if all are alive.
		if (kind == 0) {
			return 1;
		} else {
			for (int index = this.units.items.size() - 1; index >= 0; --index) {
				GunnerEnemy unit = (GunnerEnemy) this.units.get(index);
				if (unit.health == 0) {
					return 10;
				}
			}
			return 11;
		}
	}

	@Override
	public final boolean tryCycleMode(int x, int y, int deltaX, int deltaY, boolean pressed,
										 boolean released)
	{
		// An icon reacts only while it is not already toggled on. The first hit in order free,
		// dodge, follow, attack, spear wins and sends phase 0, 4, 1, 2 or 5.
		if (!this.freeIcon.toggledOn && this.freeIcon.hitTest(x, y, true, false)) {
			this.commandUnits(0);
			this.facingLeft = false;
			this.gameContext.queueSound("dosu");
			return true;
		} else if (!this.dodgeIcon.toggledOn && this.dodgeIcon.hitTest(x, y, true, false)) {
			this.commandUnits(4);
			this.facingLeft = false;
			this.gameContext.queueSound("dosu");

			return true;
		} else if (!this.followIcon.toggledOn && this.followIcon.hitTest(x, y, true, false)) {
			this.commandUnits(1);
			this.facingLeft = false;
			this.gameContext.queueSound("dosu");
			return true;
		} else if (!this.attackIcon.toggledOn && this.attackIcon.hitTest(x, y, true, false)) {
			this.commandUnits(2);
			this.facingLeft = true;
			this.gameContext.queueSound("dosu");
			return true;
		} else if (this.charge == this.chargeMax
			&& !this.spearIcon.toggledOn
			&& this.spearIcon.hitTest(x, y, true, false)) {
			this.commandUnits(5);
			this.facingLeft = true;
			this.charge = 0;
			this.gameContext.queueSound("dosu");
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final boolean isFinished() {
		return this.facingLeft;
	}

	@Override
	public final boolean canSpawn(int x, int y) {
		return this.stage.isDead();
	}

	@Override
	public final boolean onTap(int keyCode) {
		// Keys work only in sub-phase 999. The tap lands one pixel inside the icon's top-left
		// corner and the pressed look is cleared. It returns true even when tryCycleMode refuses,
		// for example when the spear is not charged.
		if (this.gameContext.getSubPhase() == 999) {
			OutlinedButton icon;
			// Android key codes for Z, X, C, V and B
			if (keyCode == KeyEvent.KEYCODE_Z) {
				icon = this.freeIcon;
			} else if (keyCode == KeyEvent.KEYCODE_X) {
				icon = this.dodgeIcon;
			} else if (keyCode == KeyEvent.KEYCODE_C) {
				icon = this.followIcon;
			} else if (keyCode == KeyEvent.KEYCODE_V) {
				icon = this.attackIcon;
			} else {
				if (keyCode != KeyEvent.KEYCODE_B) {
					return false;
				}

				icon = this.spearIcon;
			}

			this.tryCycleMode(icon.getX() + 1, icon.getY() + 1, 0, 0, false, false);
			icon.setPressed(false);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int adjustHud(Canvas2 canvas, int top) {
		boolean keyboard = DeviceUtil.hasKeyboard();
		FontStyle layout = this.hudLayout;
		if (keyboard) {
			canvas.setTypeface(layout);
			FontSpec style = layout.style;
			drawKeyHint(canvas, "Z key", this.freeIcon, style.textSize);
			drawKeyHint(canvas, "X key", this.dodgeIcon, style.textSize);
			drawKeyHint(canvas, "C key", this.followIcon, style.textSize);
			drawKeyHint(canvas, "V key", this.attackIcon, style.textSize);
			drawKeyHint(canvas, "B key", this.spearIcon, style.textSize);
		}

		// The gauge is 80% of the spear icon's width and centred on its pixelX. It sits 5 below
		// the icon, or below the key hint when a keyboard is present.
		int gaugeWidth = (int) ((double) this.spearIcon.getWidth() * 0.8D);
		int gaugeX = this.spearIcon.pixelX - gaugeWidth / 2;
		int iconTop = this.spearIcon.getY();
		int bottom = this.spearIcon.getHeight() + iconTop + (DeviceUtil.hasKeyboard() ? layout.style.textSize : 0);
		int gaugeY = bottom + 5;
		// With a 60-pixel icon the gauge is 48 wide, so 500 of 1000 charge fills 24 pixels.
		double ratio = (double) this.charge / (double) this.chargeMax;
		int filled = (int) ((double) gaugeWidth * ratio);
		if (ratio < 1.0D) {
			canvas.setColor(StageScene9.gaugeColor);
		} else {
			// A full gauge pulses between orange and yellow
			canvas.setColor(new Color2(255, (int) (MathUtil.abs(Math.sin(this.frameCount * Math.PI / 120.0D)) * 127.0D) + 128, 0));
		}

		canvas.fillRect(gaugeX, gaugeY, filled, 8);
		canvas.setColor(Color2.FRAME);
		canvas.drawRect(gaugeX, gaugeY, gaugeWidth, 8);
		// Adding 13 covers the 5-pixel gap and the 8-pixel gauge; the result is stored in
		// iconSpacing and returned.
		bottom += 13;
		iconSpacing = bottom;

		return bottom;
	}

	@Override
	public final void onTick(int frame) {
		// Before sub-phase 999 no charge, timers or end checks run.
		if (this.active) {
			this.player.vy = 0.1D;
			return;
		}

		if (this.charge < this.chargeMax) {
			++this.charge;
		}

		if (this.endTimer > 0) {
			++this.endTimer;
		}

		if (this.player.isFallenOut()) {
			this.player.respawn();
		}

		double screenTop = this.gameContext.getScreenTopY();
		Actor2 body = this.player;
		int drawY = body.drawY;
		int halfHeight = body.height / 2;
		// When the player's top edge rises above the screen top, the player is moved down so that
		// edge sits on the screen top, and the vertical speed is reset.
		if ((double) (drawY - halfHeight) < screenTop) {
			body.setY(screenTop + (double) halfHeight);
			this.player.vy = 0.1D;
		}

		// Fall back to dodging once no living unit is attacking any more
		checkAttack:
		{
			if (this.attackIcon.toggledOn || this.spearIcon.toggledOn) {
				for (int index = this.units.items.size() - 1; index >= 0; --index) {
					TurretUnit2 unit = (TurretUnit2) this.units.get(index);
					if (unit.health != 0) {
						int state = unit.state;
						// States 2 and 5 are the phase numbers that the attack and spear commands
						// send; one such living unit keeps the current mode.
						if (state == 2 || state == 5) {
							break checkAttack;
						}
					}
				}
				this.onTap(52);
			}
		}

		if (!this.finished) {
			// This runs only once: when the stage's health reaches 0 it starts endTimer, stops the
			// music, cuts horizontal speed to a fifth and sends the units to phase 1.
			if (this.stage.health == 0) {
				this.finished = true;
				this.endTimer = 1;
				Game.bgmPlayer.stop(true);
				this.player.vx /= 5.0D;
				this.commandUnits(1);
				this.facingLeft = false;
			}
		}

		// The loop skips dead units and stops at the first living one. If the stage and player are
		// both alive, the icons stay shown; otherwise, or when no unit is alive, all five icons
		// are hidden.
		if (this.attackIcon.enabled || this.spearIcon.enabled) {
			for (int index = this.units.items.size() - 1; index >= 0; --index) {
				if (((GunnerEnemy) this.units.get(index)).health == 0) {
					continue;
				}
				if (this.stage.health != 0 && this.player.health != 0) {
					return;
				}
				break;
			}

			this.freeIcon.setVisible(false);
			this.dodgeIcon.setVisible(false);
			this.followIcon.setVisible(false);
			this.attackIcon.setVisible(false);
			this.spearIcon.setVisible(false);
		}
	}
}
