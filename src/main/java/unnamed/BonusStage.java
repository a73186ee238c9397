/*
 * Runs a bonus battle in which four tinted turrets fight beside a boss, and four buttons, Z, X, C
 * and V, switch every living turret to a phase. spawnEnemies must run first, because it builds the
 * turret list, the boss and the buttons that layout, input, scoring and the tick all read. A tap
 * goes through tryCycleMode, which applies the phase and records whether V was picked, and
 * isFinished reports that flag. onTick falls back from V to X and later removes focus from the
 * buttons.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class BonusStage extends BattleStage2 {

	public final FontStyle infoBox = new FontStyle(14);
	public boolean leftMode;
	public Player player;
	public BossEnemy13 boss;
	public ObjectList enemies;
	public OutlinedButton zButton;
	public OutlinedButton xButton;
	public OutlinedButton cButton;
	public OutlinedButton vButton;

	public BonusStage() {
		this.stageNo = 2;
		this.battleType = 1;
		this.scrollY = -400;
		this.scrollX = -1500;
		this.iconOffsetY = -100;
		this.iconOffsetX = -640;
		this.heightLimit = -500;
		this.widthLimit = -700;
		this.lastDamage = 20;
		this.missCount = 4;
		this.rangeBounds = new int[] { -5000, 5000 };
		this.modeIndexes = new int[] { 6, 5, 1 };
		this.hasMine = true;
		this.hasShield = true;
		this.hasTimer = true;
		this.isPaused = true;
		this.showMineIcon = false;
		this.clearTag = "Cleared";
		this.title = "despair";
	}

	/**
	 * Right-aligns text 6 pixels inside the button's right edge and offset pixels below its
	 * bottom; e.g. x 100, width 50 and text 30 wide put the text at x 114.
	 */
	public static void drawKeyLabel(Canvas2 c, String text, OutlinedButton button, int offset) {
		int right = button.getX() + button.getWidth() - 6;
		int drawX = right - c.measureText(text);
		int drawY = button.getY() + button.getHeight() + offset;
		c.drawShadowText(text, drawX, drawY, Color2.textColor, Color2.shadowColor, 2);
	}

	@Override
	public final void onStart() {
		// Only turrets that still have health and a nonzero stageDifficulty are grounded.
		for (int i = enemies.size() - 1; i >= 0; --i) {
			TurretUnit2 turret = (TurretUnit2) enemies.get(i);
			if (turret.health != 0 && turret.stageDifficulty != 0) {
				turret.grounded = true;
			}
		}
	}

	@Override
	public final void layoutModeIcons() {
		// The buttons exist only after spawnEnemies, so an earlier layout pass does nothing.
		if (zButton == null) {
			return;
		}
		int halfWidth = zButton.getWidth() / 2;
		int x = Game.view.getBaseDrawWidth() - 20;
		LayoutItem.layoutHorizontallyRight(x, 2, halfWidth / 2, zButton, xButton, cButton, vButton);
	}

	@Override
	public final void spawnWaves(ObjectList bullets, ObjectList enemiesList, int scrollX, boolean offScreen) {
		// Each row is one wave: centre x, width, then triples of direction flag, bullet y and
		// bullet speed, where a flag of -1 means down.
		int[][] data = { { 4000, 1000, 1, -1500, 1000, 1, -2300, 900, -1, -3100, 900, 1, -3800, 1100 }, { 1000, 900, -1, -600, 900, -1, -1100, 1000, -1, -2400, 900, 1, -3200, 900, -1, -4000, 1100 }, { -3200, 800, -1, -1300, 900, 1, -2100, 900, -1, -2900, 1000, 1, -3700, 900 } };
		for (int i = 0; i < 3; ++i) {
			int[] wave = data[i];
			int x = wave[0];
			int w = wave[1];
			int maxX = rangeBounds[1];
			int halfW = w / 2;
			// A wave starting beyond the upper range bound is skipped, and one ending below the
			// lower bound stops the loop for all later rows; row 0 (x 4000, half width 500) spans
			// 3500 to 4500 and is kept.
			if (maxX < x - halfW) {
				continue;
			}
			if (x + halfW < rangeBounds[0]) {
				break;
			}
			enemiesList.add(new Enemy3(x, w, false));
			for (int j = 2; j < data[i].length; j += 3) {
				boolean down = data[i][j] == -1;
				int by = data[i][j + 1];
				int spd = data[i][j + 2];
				// Bullets above y -3000 are dropped, so row 0 spawns only its -1500 and -2300
				// bullets.
				if (by < -3000) {
					continue;
				}
				// Down bullets go 30 pixels inside the left edge and others inside the right; row
				// 0's first bullet lands at 4000 + 470 = 4470.
				int dir = down ? -1 : 1;
				bullets.add(new Bullet6(x + dir * (halfW - 30), by, spd, down));
			}
		}
	}

	@Override
	public final void spawnEnemies(ObjectList bullets, ObjectList enemiesList, StageScene9 scene) {
		spawnWaves(bullets, enemiesList, -3000, true);
		this.player = (Player) scene.getMine();
		this.boss = new BossEnemy13(-1200.0, -10.0, true);
		Image img = this.boss.thunderSprite;
		img.setSize((int) (img.getWidth() * 2.0), (int) (img.getHeight() * 2.0));
		this.boss.notifyPhases = true;
		scene.onEnemyAdded(this.boss);
		enemies = new ObjectList();
		Color2[] palette = { new Color2(100, 100, 100), new Color2(30, 140, 35), new Color2(60, 110, 150), new Color2(255, 170, 190) };
		for (int i = 0; i < 4; ++i) {
			// With the constructor's offsets, the four turrets get -300, -230, -160 and -90 as
			// their first coordinate and -1140 as their second.
			TurretUnit2 turret = new TurretUnit2(iconOffsetY - 200 + i * 70, iconOffsetX - 500, i);
			turret.tint = palette[i];
			turret.tileCount = 0;
			enemies.add(turret);
			player.addBullet(turret);
			switch (i) {
			case 0:
				turret.shooting = true;
				turret.hoverOffset = 350;
				break;
			case 1:
				turret.maxSpeed = 26.0;
				turret.fastSpeed = 16.0;
				turret.minSpeed = 20.0;
				break;
			case 2:
				turret.shooting = true;
				break;
			case 3:
				turret.hoverOffset = 100;
				break;
			}
		}
		((TurretUnit2) enemies.get(2)).guardUnit = (TurretUnit2) enemies.get(3);
		zButton = new OutlinedButton(new Image(R.raw.bonus_z_button));
		xButton = new OutlinedButton(new Image(R.raw.bonus_x_button));
		cButton = new OutlinedButton(new Image(R.raw.bonus_c_button));
		vButton = new OutlinedButton(new Image(R.raw.bonus_v_button));
		zButton.setEnabled(true);
		xButton.setEnabled(true);
		cButton.setEnabled(true);
		vButton.setEnabled(true);
		ProxyHolder group = new ProxyHolder(2);
		group.attachTo(zButton);
		group.attachTo(xButton);
		group.attachTo(cButton);
		group.attachTo(vButton);
		// tryCycleMode ignores a button that is toggled on, so tapping Z does nothing while it
		// stays on.
		zButton.toggledOn = true;
		addEntity(zButton);
		addEntity(xButton);
		addEntity(cButton);
		addEntity(vButton);
	}

	@Override
	public final void onStageChange(int code) {
		if (code == 999) {
			boss.finishPhase();
			Game.settings.saveBoolean(title, true);
		}
	}

	public final void applyToActive(int phase) {
		for (int i = enemies.size() - 1; i >= 0; --i) {
			TurretUnit2 turret = (TurretUnit2) enemies.get(i);
			if (turret.health != 0) {
				turret.setPhase(phase);
			}
		}
	}

	@Override
	public final int adjustValue(int score) {
		if (score == 0) {
			return 0;
		}
		for (int j = enemies.size() - 1; j >= 0; --j) {
			if (((TurretUnit2) enemies.get(j)).health != 0) {
				score++;
			}
		}
		return score;
	}

	@Override
	public final Actor2 createPlayer() {
		return boss;
	}

	@Override
	public final int computeScore(int base, int p2) {
		if (base == 0) {
			return 1;
		}
		for (int i = enemies.size() - 1; i >= 0; --i) {
			if (((TurretUnit2) enemies.get(i)).health == 0) {
				return 10;
			}
		}
		return 11;
	}

	@Override
	public final boolean tryCycleMode(int x, int y, int down, int up, boolean repeat, boolean endOnly) {
		// At most one button acts per call, checked in the order Z, X, C, V; they apply phases 0,
		// 3, 1 and 2, and only V sets leftMode.
		boolean handled = false;
		if (!zButton.toggledOn && zButton.hitTest(x, y, true, false)) {
			handled = true;
			applyToActive(0);
			leftMode = false;
			gameContext.queueSound("dosu");
		}
		else if (!xButton.toggledOn && xButton.hitTest(x, y, true, false)) {
			handled = true;
			applyToActive(3);
			leftMode = false;
			gameContext.queueSound("dosu");
		}
		else if (!cButton.toggledOn && cButton.hitTest(x, y, true, false)) {
			handled = true;
			applyToActive(1);
			leftMode = false;
			gameContext.queueSound("dosu");
		}
		else if (!vButton.toggledOn && vButton.hitTest(x, y, true, false)) {
			handled = true;
			applyToActive(2);
			leftMode = true;
			gameContext.queueSound("dosu");
		}
		return handled;
	}

	@Override
	public final boolean isFinished() {
		return leftMode;
	}

	@Override
	public final int adjustHud(Canvas2 c, int offset) {
		// Labels appear only when DeviceUtil reports enabled, and offset comes back unchanged
		// either way.
		if (!DeviceUtil.isEnabled()) {
			return offset;
		}
		c.applyTypeface(infoBox);
		int lineGap = infoBox.style.textSize;
		drawKeyLabel(c, "Z key", zButton, lineGap);
		drawKeyLabel(c, "X key", xButton, lineGap);
		drawKeyLabel(c, "C key", cButton, lineGap);
		drawKeyLabel(c, "V key", vButton, lineGap);
		return offset;
	}

	@Override
	public final void onTick(int frame) {
		if (player.isFallenOut()) {
			player.respawn();
		}
		if (vButton.toggledOn) {
			// Fall back to the X mode once no active turret is in state 2
			int i = enemies.size() - 1;
			for (; i >= 0; --i) {
				TurretUnit2 turret = (TurretUnit2) enemies.get(i);
				if (turret.health != 0 && turret.state == 2) {
					break;
				}
			}
			// i is below zero only when no turret matched; a tap one pixel inside X's corner then
			// goes through tryCycleMode, which on a hit applies phase 3 and clears leftMode.
			if (i < 0) {
				tryCycleMode(xButton.getX() + 1, xButton.getY() + 1, 0, 0, false, false);
				xButton.setChecked(false);
			}
		}
		if (vButton.focusable) {
			// Returns early, keeping the buttons focusable, only while some turret has health and
			// the boss and the player both do too; otherwise all four buttons lose focus.
			for (int i = enemies.size() - 1; i >= 0; --i) {
				if (((TurretUnit2) enemies.get(i)).health == 0) {
					continue;
				}
				if (boss.health == 0 || player.health == 0) {
					break;
				}
				return;
			}
			zButton.setFocusable(false);
			xButton.setFocusable(false);
			cButton.setFocusable(false);
			vButton.setFocusable(false);
		}
	}
}
