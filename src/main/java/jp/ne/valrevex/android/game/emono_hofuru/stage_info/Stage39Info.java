/*
 * Sets up and runs a stage built around a wall with a small hit-point count and three control
 * modes cycled by one corner icon. Mode 0 shows the cannon and its up, down and shoot buttons,
 * mode 1 shows the bomber and its bombing button, and mode 2 places a mine with four attached
 * fragments on the wall. buildObjects creates the wall, cannon, bomber, backdrops, first player
 * and icons, then enters mode 0. tick advances the shared countdown timers, and damageWall,
 * startQuake and spawnPlayer are public hooks that lower the wall's hit points, start the quake
 * countdown or replace the player. The stage clears once the wall-broken timer or the quake timer
 * has run long enough.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import effect.DustParticle;
import structure.Wall2;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.Bomber;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.CarriedBomb;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.ChargingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.Fragment;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.Mine39;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.Player;
import jp.ne.valrevex.android.game.emono_hofuru.stage39.Trooper;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage39Info extends StageInfo {

	private IconButton cannonIcon;
	private IconButton bombIcon;
	private IconButton heidanIcon;
	private IconButton cannonUpIcon;
	private IconButton cannonDownIcon;
	private IconButton cannonShootIcon;
	private IconButton bombInitIcon;

	private Player player;
	private ChargingEnemy cannon;
	private Bomber bomber;
	private CarriedBomb carriedBomb;
	private Mine39 mine;
	private Wall2 wall;
	/**
	 * Troopers fired by the cannon; tick prunes dead ones and caps the live count at 12 through
	 * the shoot icon.
	 */
	private ObjectList enemies;
	/**
	 * Fragments attached to the current mine; it holds entries only while mode 2 is active.
	 */
	private ObjectList bullets;
	private int wallHp;
	private int maxWallHp;
	/**
	 * Zero means idle; damageWall sets it to 1 and tick counts it up to 80, so the hit-point bar
	 * shows for 79 ticks after each hit.
	 */
	private int hitFlashTimer;
	/**
	 * Counts from 1 to 300 after bombing starts, and the bomb button stays disabled until then.
	 */
	private int bombCooldown;
	/**
	 * Counts from 1 to 100 after bombing starts, then launches the carried bomb; setMode resets it
	 * to 0, which cancels a pending launch.
	 */
	private int missileTimer;
	private int quakeTimer;
	private int clearTimer;
	/**
	 * Grows by one on each spawnPlayer call, so later players get a rising third constructor
	 * argument.
	 */
	private int shotCount;
	private boolean cannonUpHeld;
	private boolean cannonDownHeld;
	private int scrollOffset;

	public Stage39Info() {
		this.stageTime = 2;
		this.drawDistance = 78;
		this.blockRange = new int[] { -4000, 200 };
		this.modeIds = new int[] { 6, 1 };
		this.clearCount = 6;
		this.minScale = 0.1;
		this.maxScale = 1.2;
		this.gravity = -800;
		this.hasStageDrop = true;
		this.hasAttackMode = true;
		this.hasHeidan = true;
		this.stageTitle = "stage" + (GameManager.getGame().getStage() + 1);
		int w = game.getBaseDrawWidth();
		// Pushes the zero point left for screens wider than 800; a base width of 960 gives
		// (960-800)*2 = 320, so getZero returns -1520.
		scrollOffset = (w - 800) * 2;
	}

	/**
	 * Shows only the icons and unit belonging to the mode, clears held cannon buttons and any
	 * pending or carried bomb, then builds or tears down the mine. Every icon and the bullets list
	 * must already exist, so buildObjects calls this last.
	 */
	private final void setMode(int mode) {
		cannonIcon.setShown(mode == 0);
		cannonUpIcon.setShown(mode == 0);
		cannonDownIcon.setShown(mode == 0);
		cannonShootIcon.setShown(mode == 0);
		cannon.setVisible(mode == 0);
		bombIcon.setShown(mode == 1);
		bombInitIcon.setShown(mode == 1);
		bomber.setVisible(mode == 1);
		heidanIcon.setShown(mode == 2);
		cannonUpHeld = false;
		cannonDownHeld = false;
		missileTimer = 0;
		if (carriedBomb != null) {
			carriedBomb.kill();
			carriedBomb = null;
		}
		if (mode == 2) {
			// The mine starts 30 px inside the wall's left edge, on its top surface.
			int px = wall.getX() - wall.getSizeW() / 2 + 30;
			int py = wall.getY() - wall.getSizeH() / 2;
			ActionGame field = (ActionGame) game.getMine();
			field.setBullet(mine = new Mine39(px, py));
			Fragment fragment;
			for (int i = 0; i < 4; i++) {
				// Fragments get indices 0 to 3, and only the last one is given a true flag.
				fragment = new Fragment(px, py, i, i == 3);
				fragment.attachTo(mine);
				field.setBullet(fragment);
				bullets.add(fragment);
			}
			// In mine mode the player can't be attacked, and getMineOrNull begins returning the
			// mine.
			player.setAttackable(false);
			hasAttackMode = false;
		} else {
			if (null != mine) {
				// Leaving mine mode: a mine that has moved and still has energy leaves one extra
				// scattered fragment, offset by 1 px, at its position. Fragments scatter if the
				// mine moved and are killed if it didn't.
				if (mine.isMoved()) {
					if (mine.getEnergy() != 0) {
						Fragment fragment = new Fragment(mine.getX(), mine.getY(), -1, false);
						fragment.setX(fragment.getX() + 1);
						fragment.scatter();
						game.addGameObject(fragment);
					}
				}
				// Walks backward over the list; clear() afterwards drops all entries.
				for (int i = bullets.size() - 1; i >= 0; i--) {
					Fragment fragment = (Fragment) bullets.get(i);
					if (mine.isMoved()) {
						fragment.scatter();
					} else {
						fragment.kill();
					}
				}
				bullets.clear();
				mine.kill();
				mine = null;
			}

			player.setAttackable(true);
			hasAttackMode = true;
		}

	}

	@Override
	public int getAttackCode(int x, int y) {
		// Returns code 1 once the wall is broken and 11 while it stands.
		if (wallHp == 0) {
			return 1;
		}
		return 11;
	}

	@Override
	public boolean tryChangeAttackMode(int mx, int my, int mapX, int mapY, boolean init, boolean isDrag, boolean isHold) {
		// Icons exist only after buildObjects, so earlier calls return false.
		if (null != cannonIcon) {
			if (wallHp == 0) {
				return false;
			}
			if (init) {
				// The three mode icons share one position and form a cycle: tapping the cannon
				// icon moves to mode 1, the bomb icon to mode 2, and the heidan icon back to mode
				// 0.
				if (cannonIcon.contains(mx, my)) {
					setMode(1);
					game.playSound("dosu");
					return true;
				}
				if (bombIcon.contains(mx, my)) {
					setMode(2);
					game.playSound("dosu");
					return true;
				}
				if (heidanIcon.contains(mx, my)) {
					setMode(0);
					game.playSound("dosu");
					return true;
				}
				if (cannonUpIcon.contains(mx, my)) {
					cannonUpHeld = true;
					return true;
				}
				if (cannonDownIcon.contains(mx, my)) {
					cannonDownHeld = true;
					return true;
				}
				// Each shot adds a trooper to enemies; tick disables this button at 12 live
				// troopers.
				if (cannonShootIcon.contains(mx, my)) {
					Trooper trooper = cannon.shoot(player);
					enemies.add(trooper);
					game.playSound("cannon");
					return true;
				}
				// Starts the 300-tick button cooldown and the 100-tick carried-bomb timer
				// together.
				if (bombInitIcon.contains(mx, my)) {
					bomber.startBombing();
					bombInitIcon.setEnabled(false);
					bombCooldown = 1;
					missileTimer = 1;
					return true;
				}
				// In mine mode, a tap on the map boosts the mine toward that point, and if an
				// enemy is found there, every fragment aims at it. An exception here falls through
				// to return false.
				try {
					if (null != mine) {
						Enemy2 enemy = game.findEnemyAt(mapX, mapY);
						boolean ok = mine.boost(mapX, mapY, enemy, game.getMap().getBlocks());
						if (ok) {
							game.playSound(enemy == null ? getNerauName() : getNerauKey());
							if (enemy != null) {
								int size = bullets.size();
								for (int i = size - 1; i >= 0; i--) {
									Fragment fragment = (Fragment) bullets.get(i);
									fragment.aimAt(enemy);
								}
							}
						}
						// Returns true whenever a mine exists, even when boost refuses the tap.
						return true;
					}
				} catch (Exception e) {
				}
			} else if (isHold) {
				// a hold taps the mode icon that is currently shown
				int x, y;
				// Simulates a tap 10 px inside the visible icon's corner, so the recursive call
				// takes the mode-cycling branch.
				if (cannonIcon.isShown()) {
					x = cannonIcon.getLeft() + 10;
					y = cannonIcon.getTop() + 10;
					return tryChangeAttackMode(x, y, 0, 0, true, false, false);
				} else if (bombIcon.isShown()) {
					x = bombIcon.getLeft() + 10;
					y = bombIcon.getTop() + 10;
					return tryChangeAttackMode(x, y, 0, 0, true, false, false);
				} else if (heidanIcon.isShown()) {
					x = heidanIcon.getLeft() + 10;
					y = heidanIcon.getTop() + 10;
					return tryChangeAttackMode(x, y, 0, 0, true, false, false);
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int dx, int py) {
		// clearTimer starts when the wall breaks and quakeTimer starts in startQuake, so the stage
		// clears 100 or 200 ticks after those events.
		return (100 < clearTimer) || (200 < quakeTimer);
	}

	@Override
	public int adjustValue(int bonusTime) {
		// Returns 0 once the wall is broken and 1 otherwise.
		return wallHp == 0 ? 0 : 1;
	}

	@Override
	public void releaseHeldButtons() {
		cannonUpHeld = false;
		cannonDownHeld = false;
	}

	@Override
	protected void tick(int bonusTime) {
		// On the first frame the player is moved 200 px left of the visible screen.
		if (frameCount == 1) {
			player.setX(game.getScreenLeftX() - 200);
		}
		if (hitFlashTimer > 0) {
			hitFlashTimer++;
			if (hitFlashTimer == 80) {
				hitFlashTimer = 0;
			}
		}
		if (bombCooldown > 0) {
			bombCooldown++;
			if (bombCooldown == 300) {
				bombCooldown = 0;
				bombInitIcon.setEnabled(true);
			}
		}
		if (missileTimer > 0) {
			missileTimer++;
			if (missileTimer == 100) {
				int wallX = wall.getX();
				int wallW = wall.getSizeW();
				int wallTop = wall.getY() - wall.getSizeH() / 2;
				double screenRight = game.getScreenRightX();
				// The bomb enters 50 px past the screen's right edge at wall-top height, heads for
				// a point 350 px right of the wall's left edge, and is given the current player.
				carriedBomb = new CarriedBomb(screenRight + 50, wallTop, wallX - wallW / 2 + 350, player);
				carriedBomb.setMainColor(game.getMainColor());
				game.addGameObject(carriedBomb);
				missileTimer = 0;
			}
		}
		if (quakeTimer > 0) {
			quakeTimer++;
		}
		if (clearTimer > 0) {
			clearTimer++;
		}
		if (cannonUpHeld) {
			cannon.turn(true);
		} else if (cannonDownHeld) {
			cannon.turn(false);
		}
		int size = enemies.size();
		Trooper trooper;
		// Iterates backward so removing a dead trooper does not skip the next one.
		for (int i = size - 1; i >= 0; i--) {
			trooper = (Trooper) enemies.get(i);
			if (trooper.isDead()) {
				enemies.remove(trooper);
			}
		}
		cannonShootIcon.setEnabled(enemies.size() < 12);
	}

	@Override
	public GameObject getPlayer() {
		return player;
	}

	@Override
	public GameObject getMineOrNull() {
		// The mine is exposed only in mode 2, where setMode clears hasAttackMode.
		return hasAttackMode ? null : mine;
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int x, int y) {
		if ((hitFlashTimer > 0) && (wallHp != 0)) {
			int scrW = game.getBaseDrawWidth();
			int scrH = game.getBaseDrawHeight();
			int barH = scrH / 2;
			// The inner bar scales up to 96 px inside the 100 px black frame; for example, 3 of 4
			// hit points gives 3*96/4 = 72 px.
			int barW = wallHp * 96 / maxWallHp;
			barW = MathUtil2.toInt(barW);
			g.setColor(Color.BLACK);
			g.fillRect(scrW - 150, barH + 70, 100, 14);
			g.setColor(Color.RED);
			g.fillRect(scrW - 148, barH + 72, barW, 10);
		}
		if (wallHp != 0) {
			player.paintEnergy(g);
		}
		// Returns the x argument plus the player's energy-bar height and a 2 px gap.
		return x + player.getEnergyBarHeight() + 2;
	}

	@Override
	public void updateModeIconsPosition() {
		if (cannonIcon != null) {
			int btnY;
			btnY = game.getBaseDrawHeight() - cannonIcon.getHeight() - 10;
			cannonIcon.setPosition(10, btnY);
			// Only one mode icon is shown at a time, so all three share the bottom-left slot.
			bombIcon.setPosition(cannonIcon.getLeft(), cannonIcon.getTop());
			heidanIcon.setPosition(cannonIcon.getLeft(), cannonIcon.getTop());
			int x = game.getBaseDrawWidth() - 10;
			ButtonWidget.layoutFromRight(x, 2, cannonUpIcon.getWidth() / 4, cannonUpIcon, cannonDownIcon, cannonShootIcon);

			// The bomb button sits in the same top-right corner as the cannon controls, which are
			// never shown in the same mode.
			bombInitIcon.setPosition(x - bombInitIcon.getWidth(), 2);
		}
	}

	@Override
	public double getZero() {
		return -1200 - scrollOffset;
	}

	@Override
	public double getZero2() {
		return -900;
	}

	@Override
	public void buildObjects(ObjectList objects, ObjectList walls2, StageContext context) {
		this.enemies = new ObjectList();
		this.bullets = new ObjectList();
		// The wall takes 4 hits, or 2 on difficulty 2.
		this.maxWallHp = 4;
		if (difficulty == 2) {
			this.maxWallHp = 2;
		}
		this.wallHp = maxWallHp;

		int groundH = 850;
		this.wall = new Wall2(-100, 0, 500, groundH);
		objects.add(wall);

		int wallX = 100;
		int wallTop = wall.getY() - wall.getSizeH() / 2;

		// The cannon and bomber share one spot on the wall top; setMode decides which one is
		// visible.
		this.cannon = new ChargingEnemy(wallX, wallTop);
		context.addGameObject(cannon);

		this.bomber = new Bomber(wallX, wallTop);
		context.addGameObject(bomber);

		int[] bgXs = { -2300, -2000, -1500 };
		scenery.Backdrop bg;
		for (int b = 0; b < bgXs.length; b++) {
			bg = new scenery.Backdrop(bgXs[b]);
			bg.setNotDieOut(true);
			bg.setScale(0.3);
			context.addBackground(bg);
		}
		// The first player gets 1 as its third argument; players from spawnPlayer start at 2.
		this.player = new Player(-3000, 0, 1, wall, this);
		context.addEnemy(player);

		cannonIcon = new IconButton(new ImageResource("cannon_icon.png"));
		bombIcon = new IconButton(new ImageResource("bomb_icon.png"));
		heidanIcon = new IconButton(new ImageResource("heidan_icon.png"));
		addObject(cannonIcon);
		addObject(bombIcon);
		addObject(heidanIcon);

		cannonUpIcon = new IconButton(new ImageResource("cannon_up_icon.png"));
		cannonDownIcon = new IconButton(new ImageResource("cannon_down_icon.png"));
		cannonShootIcon = new IconButton(new ImageResource("cannon_shoot_icon.png"));
		addObject(cannonUpIcon);
		addObject(cannonDownIcon);
		addObject(cannonShootIcon);

		bombInitIcon = new IconButton(new ImageResource("bomb_initiation_icon.png"));
		addObject(bombInitIcon);

		setMode(0);
	}

	/**
	 * Removes one hit point and starts the flash bar. At zero, it breaks the wall, ends the cannon
	 * and bomber (die when visible, kill when hidden), ends any carried bomb, adds four dust
	 * bursts, starts the clear countdown and stops the music.
	 */
	public boolean damageWall() {
		boolean gameOver = false;
		if (wallHp > 0) {
			wallHp--;
			hitFlashTimer = 1;
			if (wallHp == 0) {
				game.playSound("wall_broken");
				wall.kill();
				if (cannon.isVisible()) {
					cannon.die();
				} else {
					cannon.kill();
				}
				if (bomber.isVisible()) {
					bomber.die();
				} else {
					bomber.kill();
				}
				if (carriedBomb != null) {
					carriedBomb.die();
				}
				DustParticle p;
				p = new DustParticle(wall.getX(), wall.getY() - wall.getSizeH() / 2, 0, 100);
				game.addEffect(p);
				p = new DustParticle(wall.getX() - 80, wall.getY() - 180, 0, 100);
				game.addEffect(p);
				p = new DustParticle(wall.getX() - 40, wall.getY() - 50, 0, 100);
				game.addEffect(p);
				p = new DustParticle(wall.getX() + 30, wall.getY() + wall.getSizeH() / 4, 0, 100);
				game.addEffect(p);
				clearTimer = 1;
				GameManager.getAudio().stopBgm();
			}
		}
		// Returns true whenever hit points are zero, including calls after the wall is already
		// broken.
		if (wallHp == 0) {
			gameOver = true;
		}
		return gameOver;
	}

	public void startQuake() {
		// Starts the 200-tick countdown that isStageCleared checks, and adds one point.
		quakeTimer = 1;
		game.addScore(1);
	}

	public void spawnPlayer(int x) {
		// The new player appears 500 px left of x; shotCount++ + 2 gives 2 on the first call, then
		// 3, and so on.
		player = new Player(x - 500, 0, shotCount++ + 2, wall, this);
		game.addEnemy(player);
		// A live carried bomb is retargeted so it follows the new player instead of the old one.
		if (carriedBomb != null) {
			if (!carriedBomb.isDead()) {
				carriedBomb.setTarget(player);
			}
		}
		GameManager.getAudio().playBgm("stage39", true);
		game.playSound("roar");
	}

}
