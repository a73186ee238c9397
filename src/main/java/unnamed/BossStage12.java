/*
 * Runs a long scrolling battle in which a row of stage enemies act as bands that get refilled with
 * chasing shots, while timed volleys are fired around the camera target. spawnEnemies must run
 * first, because it builds the bands, links each one to its own shot list, hands the bands to the
 * player and creates the charge and guard icons. onTick consumes the charge request set by
 * tryCycleMode, refills bands every 400 frames, fires volleys on a shrinking schedule and sets
 * icon focus. drawInfo draws the blade count and the boost bar beside those icons.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Map;

public final class BossStage12 extends BattleStage2 {

	public boolean toggleRequested;
	public int nextSpawnTick;
	public ObjectList stageEnemies;
	public ObjectList activeShots;
	public ProxyHolder spriteGroups;
	public GasSpawner player;
	public ZigzagPlane specialShot;
	public FramedBox chargeIcon;
	public FramedBox guardIcon;

	public BossStage12() {
		this.battleType = 1;
		this.rangeBounds = new int[] { -20000, 200 };
		this.modeIndexes = new int[] { 4, 1, 2 };
		this.iconOffsetY = -4000;
		this.iconOffsetX = -900;
		this.scrollX = -600;
		this.minStep = 0.4;
		this.speedScale = 1.2;
		this.missCount = 5;
		this.hasTimer = true;
		this.canDash = true;
		this.clearTag = "Cleared";
		this.unitTag = "unit_enemy";
		this.title = "stage9";
		this.bannerText = gameContext.getStageName(9, false);
	}

	@Override
	public final void layoutModeIcons() {
		super.layoutModeIcons();
		if (guardIcon != null) {
			// Places the icons in a bottom-left row, 20 pixels from the left and from the bottom;
			// guardIcon is null before spawnEnemies, so earlier passes skip this.
			LayoutItem.layoutHorizontally(20, gameContext.getBaseDrawHeight() - 20 - guardIcon.getHeight(), 20, chargeIcon, guardIcon);
		}
	}

	@Override
	public final void spawnEnemies(ObjectList bullets, ObjectList enemiesList, StageScene9 scene) {
		activeShots = new ObjectList();
		nextSpawnTick = 1000;
		stageEnemies = new ObjectList();
		spriteGroups = new ProxyHolder(5);
		// Each enemy gets its own empty shot list in spriteGroups, keyed by the enemy, and onTick
		// reads these lists back to refill bands.
		addEnemy(50, 100, stageEnemies, spriteGroups);
		addEnemy(-1600, 120, stageEnemies, spriteGroups);
		addEnemy(-2300, 90, stageEnemies, spriteGroups);
		addEnemy(-3900, 40, stageEnemies, spriteGroups);
		addEnemy(-5400, 100, stageEnemies, spriteGroups);
		addEnemy(-6900, 40, stageEnemies, spriteGroups);
		addEnemy(-7400, 120, stageEnemies, spriteGroups);
		addEnemy(-8800, 100, stageEnemies, spriteGroups);
		addEnemy(-9800, 80, stageEnemies, spriteGroups);
		addEnemy(-10100, 40, stageEnemies, spriteGroups);
		addEnemy(-11200, 40, stageEnemies, spriteGroups);
		addEnemy(-11800, 100, stageEnemies, spriteGroups);
		addEnemy(-12600, 100, stageEnemies, spriteGroups);
		addEnemy(-13500, 80, stageEnemies, spriteGroups);
		addEnemy(-14100, 120, stageEnemies, spriteGroups);
		addEnemy(-14700, 60, stageEnemies, spriteGroups);
		addEnemy(-15500, 90, stageEnemies, spriteGroups);
		addEnemy(-16200, 40, stageEnemies, spriteGroups);
		addEnemy(-17300, 120, stageEnemies, spriteGroups);
		addEnemy(-17900, 120, stageEnemies, spriteGroups);
		addEnemy(-18400, 120, stageEnemies, spriteGroups);
		addEnemy(-19400, 50, stageEnemies, spriteGroups);
		player = (GasSpawner) scene.getMine();
		player.candidates = stageEnemies;
		chargeIcon = new FramedBox(new Image("gun_charge_icon.png"));
		chargeIcon.setEnabled(true);
		addEntity(chargeIcon);
		guardIcon = new FramedBox(new Image("gun_guard_icon.png"));
		guardIcon.setEnabled(true);
		addEntity(guardIcon);
	}

	public final void addEnemy(int x, int y, ObjectList list, ProxyHolder group) {
		Enemy3 enemy = new Enemy3(x, y, true);
		gameContext.addActor(enemy);
		list.add(enemy);
		ObjectList sub = new ObjectList();
		group.putEntry(enemy, sub);
	}

	@Override
	public final int computeScore(int x, int y) {
		return 50 < x ? 10 : 1;
	}

	@Override
	public final boolean tryCycleMode(int x, int y, int down, int up, boolean repeat, boolean endOnly) {
		// A repeat tap on the guard icon flips boosting, and one on the charge icon only sets a
		// flag for onTick; other taps go to the base class.
		if (guardIcon != null) {
			if (!endOnly) {
				if (repeat) {
					if (guardIcon.hitTest(x, y, true, false)) {
						player.setBoosting(!player.boosting);
						return true;
					}
					if (chargeIcon.hitTest(x, y, true, false)) {
						toggleRequested = true;
						return true;
					}
				}
				return super.tryCycleMode(x, y, down, up, repeat, endOnly);
			}
			// While the guard icon is focusable, an end-only call becomes a repeat tap 10 pixels
			// inside its corner, which re-enters this method and, on a hit, toggles boosting.
			if (guardIcon.focusable) {
				return tryCycleMode(guardIcon.getX() + 10, guardIcon.getY() + 10, 0, 0, true, false);
			}
		}
		return false;
	}

	@Override
	public final void onTick(int frame) {
		double screenTop;
		double screenBottom;
		double spread;
		double speed;
		double half;
		double dx;

		// The flag is cleared here, so one charge tap adds the maximum blade count once, on the
		// next tick.
		if (toggleRequested) {
			toggleRequested = false;
			player.addAmmo(player.getMaxBlades());
		}
		// Runs on frames 10, 410, 810 and so on. Dead shots are pruned first so the cap of 30
		// counts only living ones, but the cap is checked once, so a single pass can go past it.
		if (frame % 400 == 10) {
			for (int i = activeShots.size() - 1; i >= 0; --i) {
				if (((Enemy2) activeShots.get(i)).health == 0) {
					activeShots.removeAt(i);
				}
			}
			if (30 >= activeShots.size()) {
				ProxyHolder rng = Game.rng;
				screenTop = gameContext.getScreenTopY();
				screenBottom = gameContext.getScreenBottomY();
				double centerY = (screenBottom + screenTop) / 2.0;
				// At most one zigzag plane lives at a time, and this pass can make one only if the
				// last one is gone or has no health.
				boolean allowSpecial = specialShot == null || specialShot.health == 0;
				// Starts at size minus 2 and stops before index 0, so the first and last enemies
				// are never refilled.
				for (int i = stageEnemies.size() - 2; i > 0; --i) {
					Enemy3 band = (Enemy3) stageEnemies.get(i);
					if (band.isOffScreen() && 150 < band.width) {
						ObjectList group = (ObjectList) ((Map) spriteGroups.target).get(band);
						for (int j = group.size() - 1; j >= 0; --j) {
							if (((Enemy2) group.get(j)).health == 0) {
								group.removeAt(j);
							}
						}
						if (group.size() == 0) {
							int bx = band.drawX;
							int count;
							int roll = rng.nextRandomBelow(100);
							if (roll < 35) {
								count = 2;
							} else if (roll < 75) {
								count = 3;
							} else if (roll < 90) {
								count = 4;
							} else {
								count = 5;
							}
							int spacing = 600 / count;
							int jitter = (int) ((double) spacing / 3.0);
							// The column ends at the centre and steps down in y by spacing; e.g. 3
							// shots give spacing 200, jitter 66 and y values of centre minus 400,
							// centre minus 200 and centre, each shifted by the jitter.
							double startY = centerY - (count - 1) * spacing;
							for (int k = count - 1; k >= 0; --k) {
								double by = startY + k * spacing + rng.nextRandomSigned(jitter);
								if (allowSpecial && rng.nextRandomBelow(20) == 0) {
									specialShot = new ZigzagPlane(bx, by);
									gameContext.onEnemyAdded(specialShot);
									group.add(specialShot);
									activeShots.add(specialShot);
									allowSpecial = false;
								} else {
									ChaseEnemy2 chase = new ChaseEnemy2(bx, by);
									gameContext.onEnemyAdded(chase);
									group.add(chase);
									activeShots.add(chase);
								}
							}
						}
					}
				}
			}
		}
		// Volleys start at frame 1000 and each one schedules the next. Before frame 2500 the gap
		// is 500 plus a roll below 300, with 3 shots. Before 8000 it is 400 plus a roll below 200,
		// and after that 200 plus a roll below 100, with larger volleys.
		if (frameCount == nextSpawnTick) {
			ProxyHolder rng = Game.rng;
			int count;
			if (frameCount < 2500) {
				nextSpawnTick = frameCount + 500 + rng.nextRandomBelow(300);
				count = 3;
			} else if (frameCount < 8000) {
				count = 3 + rng.nextRandomBelow(2);
				nextSpawnTick = frameCount + 400 + rng.nextRandomBelow(200);
			} else {
				count = 3 + rng.nextRandomBelow(4);
				nextSpawnTick = frameCount + 200 + rng.nextRandomBelow(100);
			}
			Vec2 target = gameContext.getViewCamera();
			double baseX = player.posX;
			double baseY = player.posY;
			// Aims along the angle from the player to the camera target, turned by a signed roll
			// in degrees (the factor converts degrees to radians), at a radius of 250 plus a roll
			// below 100.
			spread = MathUtil.angleBetween(baseX, baseY, target.posX, target.posY);
			speed = spread + (rng.nextRandomSigned(20) * 0.017453292519943295);
			half = rng.nextRandomBelow(100) + 250;
			// The drop path centres the fan near the target, sets the radius to the target's
			// height below the screen top less 80, and sets the angle to -pi/2.
			if ((frameCount < 2000 && rng.nextRandomBelow(5) == 0) || (2000 <= frameCount && rng.nextRandomBelow(4) == 0)) {
				// Drop the volley straight down from the top of the screen
				half = target.posY - gameContext.getScreenTopY() - 80.0;
				baseX = target.posX + rng.nextRandomSigned(20);
				baseY = rng.nextRandomSigned(20) + target.posY;
				speed = -1.5707963267948966;
			}
			double gap = (40 + rng.nextRandomBelow(20)) * 0.017453292519943295;
			// Centres the fan on the aim; e.g. 3 shots with a 45 degree gap sit at aim minus 45,
			// aim, and aim plus 45.
			dx = speed - (count - 1.0) * gap / 2.0;
			for (int k = 0; k < count; ++k) {
				int sx = (int) Helpers.cosineAffine(dx, half, baseX);
				int sy = (int) TextUtil.interpolate(dx, half, baseY);
				// Volley shots go only to the scene, not to activeShots or any band list, so they
				// never count toward the cap.
				ChaseEnemy2 chase = new ChaseEnemy2(sx, sy, -6.0 - rng.nextRandomBelow(30) / 10.0, -1.0);
				chase.setSpeedScale(2.0);
				gameContext.onEnemyAdded(chase);
				dx += gap;
			}
		}
		// The end-only path in tryCycleMode depends on the guard icon focus set here.
		chargeIcon.setFocusable(player.canShoot2());
		guardIcon.setFocusable(player.canShoot());
	}

	@Override
	public final int drawInfo(Canvas2 c, int base) {
		// Nothing is drawn outside phase 2, and base is always returned unchanged.
		if (gameContext.getPhase() != 2) {
			return base;
		}
		super.drawInfo(c, base);
		Helpers.setTextStyle(c.paint, 24, Typeface.SERIF, 0);
		String text = TextUtil.formatSuffix(player.bladeCount, "x");
		// The blade count is right-aligned 4 pixels inside the charge icon and drawn 5 pixels
		// above it.
		int right = chargeIcon.getX() + chargeIcon.getWidth() - 4;
		int drawX = right - c.measureText(text);
		int drawY = chargeIcon.getY() - 5;
		c.drawShadowText(text, drawX, drawY, Color2.textColor, Color2.shadowColor, 2);
		// The bar is 20 pixels narrower than the guard icon, centred on its pixelX and 13 pixels
		// above it; e.g. a 100-wide icon gives an 80-wide bar.
		int w = guardIcon.getWidth() - 20;
		int bx = guardIcon.pixelX - w / 2;
		int by = guardIcon.getY() - 13;
		// boostEnergy is read against 80, e.g. 40 fills half the bar.
		int barW = (int) ((double) w * ((double) player.boostEnergy / 80.0));
		if (player.boosting) {
			// While boosting below 20%, that is boostEnergy under 16, the bar switches colour every
			// two frames.
			if (((double) player.boostEnergy / 80.0 < 0.2) && frameCount % 4 < 2) {
				c.setColor(Color2.warnColor);
			} else {
				c.setColor(Color2.alertColor);
			}
		} else {
			c.setColor(StageScene9.gaugeColor);
		}
		c.fillRect(bx, by, barW, 8);
		c.setColor(Color2.outlineColor);
		c.strokeRect(bx, by, w, 8);
		return base;
	}
}
