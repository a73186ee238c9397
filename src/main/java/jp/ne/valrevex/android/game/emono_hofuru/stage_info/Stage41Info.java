/*
 * Sets up a one-on-one fight. initStage creates a hero and a ChargingEnemy partner that share one
 * bullet list and target each other, adds a pillar, and creates four icon buttons. Each frame,
 * updateStage watches both fighters' energy, spawns Supplier enemies by difficulty, drops dead
 * bullets and suppliers, and enables or disables the buttons. tryChangeAttackMode turns a touch
 * into a hero move, or kills a touched supplier to resupply the hero. Once either fighter reaches
 * zero energy, elapsedFrames starts counting; from then on input is refused, and it decides
 * (together with defeatEffect) when isStageCleared reports the end.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import effect.HudEffect;

import stage41.Bullet;
import stage41.ChargingEnemy;
import stage41.FortSpear;
import stage41.Hero;
import stage41.Pillar;
import stage41.Supplier;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;

public class Stage41Info extends StageInfo {
	/**
	 * Number of suppliers spawned so far; the difficulty 1 and 2 rules test it so each spawn
	 * condition fires only at a set count.
	 */
	private int spawnCount;
	/**
	 * Stays 0 while the fight runs; updateStage sets it to 1 when a fighter first hits zero energy
	 * and adds one on every later frame.
	 */
	private int elapsedFrames;// >0 終了演出
	private ChargingEnemy partner;
	private Hero hero;
	/**
	 * Created only when the hero's energy reaches zero; isStageCleared then waits for it to finish
	 * instead of counting frames.
	 */
	private FortSpear defeatEffect;
	/**
	 * Shared by the hero, the partner and the pillar; updateStage removes dead entries from it
	 * each frame.
	 */
	private ObjectList bullets;
	/**
	 * Suppliers from spawnEnemy, kept here so difficulty 0 can see whether one is still alive and
	 * touches can hit them.
	 */
	private ObjectList enemies;
	private IconButton chasePunchButton, lowerPunchButton, upperGuardButton, lowerGuardButton;
	
	@Override
	public double getZero() {
		return 0;
	}
	
	@Override
	public double getZero2() {
		return -100;
	}

	@Override
	public void initStage(ObjectList baseBlocks, ObjectList items, StageContext stageContext) {
		bullets = new ObjectList();
		enemies = new ObjectList();
		// The hero becomes the mine's bullet and the partner a stage enemy; each is then given the
		// other as its opponent.
		hero = new Hero(24, -70, bullets);
		partner = new ChargingEnemy(-24, -70, bullets);
		((ActionGame) stageContext.getMine()).setBullet(hero);
		stageContext.addEnemy(partner);
		hero.setOpponent(partner);
		partner.setOpponent(hero);
		Pillar pillar = new Pillar(-100, -180, bullets);
		stageContext.addStageObject(pillar);
		chasePunchButton = new IconButton(new ImageResource("chase_punch_icon.png"));
		lowerPunchButton = new IconButton(new ImageResource("meat_lower_punch_icon.png"));
		upperGuardButton = new IconButton(new ImageResource("meat_upper_guard_icon.png"));
		lowerGuardButton = new IconButton(new ImageResource("meat_lower_guard_icon.png"));
		addObject(chasePunchButton);
		addObject(lowerPunchButton);
		addObject(upperGuardButton);
		addObject(lowerGuardButton);
	}

	@Override
	protected void updateStage(int frame) {
		// Only the first frame with a zero-energy fighter stops the music and, if the hero lost,
		// adds the defeat effect. Later frames just advance the counter.
		if (elapsedFrames == 0) {
			if (hero.getEnergy() == 0 || partner.getEnergy() == 0) {
				elapsedFrames = 1;
				GameManager.getSoundManager().stopBgm();
				if (hero.getEnergy() == 0) {
					// Placed at x -300, half the hero's height below the screen's bottom y.
					defeatEffect = new FortSpear(-300, game.getScreenBottomY() + hero.getSizeH() / 2, hero, partner);
					game.addStageObject(defeatEffect);
				}
			}
		} else {
			elapsedFrames++;
		}
		// Difficulty 1: the first spawn comes when the partner is at 10 or less while the hero
		// still has 15 or more; the second comes exactly at frameCount 3000, after one spawn.
		// Difficulty 2: one spawn at partner 15 or less and hero 18 or more, and the partner turns
		// enraged at frame 1600. Difficulty 0: checks at frames 600, 800, 1000 and so on, spawning
		// only when no supplier is alive.
		switch (difficulty) {
		case 1:
			if ((spawnCount == 0 && partner.getEnergy() <= 10 && 15 <= hero.getEnergy()) ||
					spawnCount == 1 && frameCount == 3000) {
				spawnEnemy();
			}
			break;
		case 2:
			if ((spawnCount == 0 && partner.getEnergy() <= 15 && 18 <= hero.getEnergy())) {
				spawnEnemy();
			}
			if (frameCount == 1600) {
				partner.setEnraged(true);
			}
			break;
		case 0:
			if (500 <= frameCount && frameCount % 200 == 0) {
				if (enemies.size() == 0) {
					spawnEnemy();
				}
			}
		}
		// Iterating from the end keeps removal from shifting the entries still to be checked.
		for (int i = bullets.size() - 1; 0 <= i; i--) {
			Bullet b = (Bullet)bullets.get(i);
			if (b.isDead()) {
				bullets.remove(b);
			}
		}
		for (int i = enemies.size() - 1; 0 <= i; i--) {
			Supplier e = (Supplier)enemies.get(i);
			if (e.isDead()) {
				enemies.remove(e);
			}
		}
		// All buttons go dark once the partner is out of energy; the guard pair also needs
		// hero.canGuard().
		boolean enabled = hero.canAttack() && partner.getEnergy() != 0;
		boolean guardEnabled = (enabled && hero.canGuard());
		chasePunchButton.setEnabled(enabled);
		lowerPunchButton.setEnabled(enabled);
		upperGuardButton.setEnabled(guardEnabled);
		lowerGuardButton.setEnabled(guardEnabled);
	}

	private final void spawnEnemy() {
		spawnCount++;
		// Enters at x 0 on the top edge of the screen, tracked both in enemies and by the game.
		Supplier supplier = new Supplier(0, game.getScreenTopY());
		enemies.add(supplier);
		game.addStageObject(supplier);
		game.playSound("supplier");
	}
	
	@Override
	public void updateModeIconsPosition() {
		// Buttons exist only after initStage, so an earlier layout call is ignored.
		if (chasePunchButton == null) {
			return;
		}
		int w = game.getBaseDrawWidth();
		// The punch pair is stacked at x 10 and the guard pair at the right edge with a 10 margin.
		// Both start 20 above the bottom with a keyboard, 30 without.
		int offsetY = FeatureFlags.hasKeyboard() ? 20 : 30;
		int y = game.getBaseDrawHeight() - offsetY;
		ButtonWidget.layoutColumn(10, y, 20, chasePunchButton, lowerPunchButton);
		ButtonWidget.layoutColumn(w - upperGuardButton.getWidth() - 10, y, 20, upperGuardButton, lowerGuardButton);
	}

	@Override
	public int adjustDrawY(Graphics g, int y) {
		// Only in phase 2 with a nonzero sub-phase: draws the hero's energy, the partner's energy
		// 70 lower, and the guard gauge, then returns y moved down 22.
		if (game.getPhase() == 2 && game.getSubPhase() != 0) {
			hero.paintEnergy(g);
			g.save();
			g.translate(0, 70);
			partner.paintEnergy(g);
			g.restore();
			// ガードカウンター
			int gw = upperGuardButton.getWidth() - 20;
			int gx = upperGuardButton.getCenterX() - gw / 2;
			int gy = upperGuardButton.getY() - 13;
			boolean blink = false;
			// A rate of 0 shows a full-width bar in the warning color, hidden on frames where
			// frameCount % 4 is 0 or 1. Otherwise the width is gw * rate, e.g. gw 60 and rate 0.5
			// give 30. The outline is always drawn.
			double cr = hero.getGuardCountRate();
			int barW;
			if (cr == 0) {
				blink = (frameCount % 4) < 2;
				barW = gw;
				if (!blink) {
					g.setColor(Color.WARNING);
				}
			} else {
				g.setColor(StageContext.GAUGE_COLOR);
				barW = MathUtil2.toInt(gw * cr);
			}
			if (!blink) {
				g.fillRect(gx, gy, barW, 8);
			}
			g.setColor(Color.FRAME);
			g.drawRect(gx, gy, gw, 8);
			if (FeatureFlags.hasKeyboard()) {
				g.setFont(new Font(16));
				drawKeyHint(g, chasePunchButton, "A");
				drawKeyHint(g, lowerPunchButton, "Z");
				drawKeyHint(g, upperGuardButton, "K");
				drawKeyHint(g, lowerGuardButton, "M");
			}
			return y + 22;
		}
		return y;
	}

	@Override
	public void releaseControls() {
		// Called possibly before initStage; without a hero there are no guards to release.
		if (hero == null) {
			return;
		}
		hero.setUpperGuard(false);
		hero.setLowerGuard(false);
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		// Returns 10 once x reaches half the partner's max energy, else 1; e.g. max 30 puts the
		// threshold at 15.
		if (MathUtil2.toInt(partner.getMaxEnergy() / 2) <= x) {
			return 10;
		}
		return 1;
	}
	
	@Override
	public boolean tryChangeAttackMode(int x, int y, int xAbs, int yAbs, boolean pressed, boolean wasPressed, boolean longPress) {
		// Once the ending has started, every touch is refused.
		if (elapsedFrames > 0) {
			return false;
		}
		if (chasePunchButton.contains(x, y)) {
			hero.chasePunch();
		} else if (lowerPunchButton.contains(x, y)) {
			hero.lowerPunch();
		} else if (upperGuardButton.contains(x, y)) {
			hero.setUpperGuard(true);
		} else if (lowerGuardButton.contains(x, y)) {
			hero.setLowerGuard(true);
		} else {
			// A touch outside the buttons kills each living supplier under the absolute point,
			// resupplies the hero and shows a HUD effect there. It still returns false.
			for (int i = enemies.size() - 1; 0 <= i; i--) {
				Supplier enemy = (Supplier)enemies.get(i);
				if (enemy.getEnergy() != 0 && enemy.isHit(xAbs, yAbs)) {
					hero.setSupplied(true);
					game.addEffect(new HudEffect(enemy.getX(), enemy.getY(), false, 3));
					enemy.kill();
				}
			}
			return false;
		}
		return true;
	}
	
	private final void drawKeyHint(Graphics g, IconButton button, String keyCode) {
		// The localized "keyboard_key" text with $c replaced by the key letter, centered 2 px
		// below the button.
		String hint = GameManager.getTextResource().getString("keyboard_key").replace("$c", keyCode);
		g.drawCenteredString(hint, button.getCenterX(), button.getY() + button.getHeight() + 2, Color.TEXT, Color.OUTLINE);
	}

	@Override
	public boolean isStageCleared(int x, int y) {
		// A hero loss ends when the defeat effect finishes; a partner loss ends after more than
		// 140 ending frames.
		if (hero.getEnergy() == 0) {
			return defeatEffect.isFinished();
		}
		return (140 < elapsedFrames);
	}

	@Override
	public void onSpecialCommand(int command) {
		// Command 999 ends the intro demo: the music starts, the buttons appear and both fighters
		// leave demo mode.
		if (command == 999) {
			GameManager.getSoundManager().playBgm(stageTitle, true);
			chasePunchButton.setVisible(true);
			lowerPunchButton.setVisible(true);
			upperGuardButton.setVisible(true);
			lowerGuardButton.setVisible(true);
			hero.setDemoEnd();
			partner.setDemoEnd();
		}
	}
	
	public Stage41Info() {
		stageTime = 0;
		unitKey = "unit_plate";
		stageType = 0;
		hasStageDrop = true;
		gasLineX = -50;
		gasLineY = -100;
		minY = -300;
		drawDistance = 130;
		speed = 1.8;
		blockRange = new int[] { -2000, 2000 };
		modeIds = new int[] { 6, 3 };
		hasRetreat = true;
		hasWire = true;
		hasAttackMode = true;
		clearCount = 3;
		clearKey = "Cleared";
		stageTitle = "stage24";
		message = game.getMessage(3);
	}

}
