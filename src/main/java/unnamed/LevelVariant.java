/*
 * Sets up a MineStage by variant number and fills it with a boss and a wall layout. The
 * constructor picks icon offsets, banner, title and limits. spawnEnemies then runs the base
 * spawning and places a boss, stored in mainUnit and set as commander.target. Variants 1 and 3
 * draw random walls from Game.random, while 0 and 2 follow the digits of pi, so their layouts come
 * out the same each time.
 */
package unnamed;

public final class LevelVariant extends MineStage {

	public final int variant;

	/**
	 * Any value other than 1 to 4, including 0, takes the default kemono branch; only variant 4
	 * sets stageNo and heightLimit and assigns no bannerText.
	 */
	public LevelVariant(int variant) {
		this.variant = variant;
		switch (variant) {
			case 1:
				iconOffsetY = 300;
				iconOffsetX = -10;
				bannerText = gameContext.getStageName(3, false);
				title = "cart";
				return;
			case 2:
				missCount = 11;
				iconOffsetY = 300;
				iconOffsetX = -10;
				bannerText = gameContext.getStageName(3, false);
				title = "hammer";
				return;
			case 3:
				iconOffsetY = 300;
				iconOffsetX = -10;
				bannerText = gameContext.getStageName(3, false);
				title = "huge";
				return;
			case 4:
				stageNo = 2;
				iconOffsetY = 100;
				iconOffsetX = -280;
				heightLimit = -200;
				title = "despair";
				return;
			default:
				iconOffsetY = 300;
				iconOffsetX = -10;
				bannerText = gameContext.getStageName(3, false);
				title = "kemono";
				return;
		}
	}

	@Override
	public final void spawnEnemies(ObjectList walls, ObjectList wallRows, StageScene9 scene) {
		int lastKind = -1;
		switch (variant) {
			case 0: {
				super.spawnEnemies(walls, wallRows, scene);
				ThunderBoss2 minion = new ThunderBoss2(-300.0, -10.0, true);
				mainUnit = minion;
				scene.addActor(minion);
				commander.target = minion;
				// Bushes run from 200 past the left bound to the right bound, each gap taken from
				// the next digit of pi: digits 3, 1 and 4 give steps of 1500, 900 and 1800.
				double x = rangeBounds[0] + 200;
				Image tex = new Image("bush.png");
				// the digits of pi serve as a fixed spacing sequence
				double digits = Math.PI;
				while (x < rangeBounds[1]) {
					scene.addBackgroundEffect(new FlippableSprite(x, 0.0, tex, true));
					int digit = (int) digits;
					x += (double) ((digit + 2) * 300);
					// Removing the integer part brings the next digit forward; once the fraction
					// reaches zero, the sequence restarts from pi.
					digits = (digits - digit) * 10.0;
					if (digits == 0.0) {
						digits = Math.PI;
					}
				}
				return;
			}
			case 1: {
				super.spawnEnemies(walls, wallRows, scene);
				BossPlane plane = new BossPlane(-300.0, -10.0, true);
				plane.phasesEnabled = false;
				plane.isGameRunning = false;
				plane.setSpeedScale(1.0);
				plane.setShielded(true);
				mainUnit = plane;
				scene.addActor(plane);
				commander.target = plane;
				int[] rangeBounds = this.rangeBounds;
				// Segments are laid right to left from 300 inside the right bound until the cursor
				// passes 600 beyond the left bound.
				int right = rangeBounds[1] - 300;
				double left = rangeBounds[0] - 600;
				ProxyHolder random = Game.random;
				while (true) {
					double rightEdge = right;
					if (rightEdge < left) {
						return;
					}
					int kind = random.nextRandomInRange(0, 6);
					// A repeat redraws without moving the cursor, so no two neighbouring segments
					// share a kind.
					if (kind == lastKind) {
						continue;
					}
					int width = random.nextRandomInRange(3, 7) * 300;
					// Kinds 0 and 1 leave an empty gap of the drawn width; widths are multiples of
					// 300.
					if (2 <= kind) {
						walls.add(new SpawnPoint(right - width, rightEdge, kind));
					}
					right -= width;
					lastKind = kind;
				}
			}
			case 2: {
				super.spawnEnemies(walls, wallRows, scene);
				Flyer flyer = new Flyer(-300.0, 0.0, true);
				flyer.hidden = true;
				flyer.isGameRunning = false;
				flyer.setSpeedScale(1.0);
				flyer.phasesEnabled = false;
				flyer.flying = true;
				flyer.thunderTick = 30;
				mainUnit = flyer;
				scene.addActor(flyer);
				commander.target = flyer;
				// Each segment uses two digits of pi: the first, halved, gives the kind, and the
				// second, raised to at least 4, gives the width in steps of 300. Starting from pi,
				// digits 3 and 1 give kind 1 and width 1500, which adds SpawnPoint kind 3.
				int right = rangeBounds[1] + 100;
				// the digits of pi serve as a fixed wall sequence
				double digits = Math.PI;
				int width;
				for (; rangeBounds[0] < right; right -= width) {
					int digit = (int) digits;
					int kind = digit / 2;
					double next = (digits - digit) * 10.0;
					if (next == 0.0) {
						next = Math.PI;
					}
					int step = (int) next;
					width = (step < 4 ? step + 4 : step) * 300;
					digits = (next - step) * 10.0;
					if (digits == 0.0) {
						digits = Math.PI;
					}
					// Digits 0 and 1 halve to kind 0, which leaves a gap.
					if (kind != 0) {
						WallRow wall = new SpawnPoint(right - width, right, kind + 2);
						wall.setTint(0.7, 0.7, 1.0);
						walls.add(wall);
					}
				}
				return;
			}
			case 3: {
				super.spawnEnemies(walls, wallRows, scene);
				ThunderBoss3 thunder = new ThunderBoss3(-300.0, -10.0, true);
				thunder.phasesEnabled = false;
				thunder.isGameRunning = false;
				thunder.setSpeedScale(1.0);
				thunder.bouncing = true;
				mainUnit = thunder;
				scene.addActor(thunder);
				commander.target = thunder;
				int[] rangeBounds = this.rangeBounds;
				int right = rangeBounds[1] - 300;
				double left = rangeBounds[0] - 600;
				ProxyHolder random = Game.random;
				while (true) {
					double rightEdge = right;
					if (rightEdge < left) {
						return;
					}
					int kind = random.nextRandomInRange(0, 6);
					if (kind == lastKind) {
						continue;
					}
					int width = random.nextRandomInRange(3, 7) * 300;
					if (2 <= kind) {
						walls.add(new SpawnPoint(right - width, rightEdge, kind));
					}
					right -= width;
					lastKind = kind;
				}
			}
			default: {
				super.spawnEnemies(walls, wallRows, scene);
				// Variant 4, and any number outside 0 to 3, gets this fixed layout of eleven walls
				// spanning -10200 to 10200.
				walls.add(new WallRow(8100.0, 10200.0, 4));
				walls.add(new WallRow(5700.0, 8100.0, 2));
				walls.add(new WallRow(5400.0, 5700.0, 15));
				walls.add(new WallRow(4200.0, 5400.0, 6));
				walls.add(new WallRow(1200.0, 2700.0, 4));
				walls.add(new WallRow(0.0, 1200.0, 2));
				walls.add(new WallRow(-4200.0, -3000.0, 4));
				walls.add(new WallRow(-4800.0, -4200.0, 9));
				walls.add(new WallRow(-5700.0, -4800.0, 3));
				walls.add(new WallRow(-8700.0, -7500.0, 9));
				walls.add(new WallRow(-10200.0, -8700.0, 2));
				// The first version built its BossEnemy15 here, a BossEnemy13 variant that is absent.
				BossEnemy13 finalBoss = new BossEnemy13(-500.0, -10.0, true);
				finalBoss.phasesEnabled = false;
				mainUnit = finalBoss;
				// Unlike the other branches, this boss is added through gameContext rather than
				// the scene argument.
				gameContext.addActor(finalBoss);
				commander.target = finalBoss;
				return;
			}
		}
	}
}
