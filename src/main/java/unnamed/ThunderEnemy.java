/*
 * Cycles through states that update advances by age and onActionChange sets up on entry with
 * velocity, pattern and cloud phase. In state 0 it tracks the player's drawY minus startY. State 1
 * rises and ends at age 60, and state 2 charges with a growing flicker until age 36. In state 3 it
 * locks the nearest live EnemyAi and dives at it. State 4 charges again until 36, and state 5
 * flies back to targetX at the player line before idling. lockNearestTarget, which picks the
 * target and sets the jump, runs on entering state 3, on landing and after each strike.
 */
package unnamed;

/**
 * Enemy that charges with thunder under its cloud and then homes in on the nearest {@link EnemyAi}.
 */
public final class ThunderEnemy extends Blade {
	public int[][] straightPattern;
	public int[][] zigzagPattern;
	public int[][] attackPattern;
	public int[][][] strikePatterns;
	public StageScene31 cloudSprite;
	public Image thunderImage;
	public double targetX;
	public EnemyAi target;
	public int lockFrames;

	public ThunderEnemy(double x, double y, ScrollingPlatform s) {
		super(x, y, s);
	}

	// Every scale except 1.2000000000000002 is enlarged by 1.4.
	@Override
	public final void drawScaled(Canvas2 g, int[] offsets, int[] frames, double scale) {
		super.drawScaled(g, offsets, frames, scale * (scale == 1.2000000000000002 ? 1.0 : 1.4));
	}
	
	@Override
	public final void onActionChange(int s) {
		final int[][] p = straightPattern;
		final StageScene31 cloudSprite = this.cloudSprite;
		if (s == 0) {
			setPattern(super.idlePattern);
			vx = 0;
			vy = 0;
		} else if (s == 1) {
			setPattern(p);
			vy = -2.0;
		} else if (s == 2) {
			vx = 0;
			vy = 0;
			cloudSprite.setPhase(1);
			Game.scene.playSound("thunder");
		} else if (s == 3) {
			cloudSprite.setPhase(0);
			lockNearestTarget();
		} else if (s == 4) {
			target = null;
			vx = 0;
			vy = 0;
			cloudSprite.setPhase(1);
			Game.scene.playSound("thunder");
		} else if (s == 5) {
			cloudSprite.setPhase(0);
			// Aims at targetX on the player line at speed 8; state 5 in update ends the flight
			// once that line is reached.
			final double angle = angleToPoint(targetX, this.player.drawY - startY);
			setVelocityPolar(angle, 8.0);
			setPattern(p);
		}
	}
	
	@Override
	public final boolean isIdle() {
		return state == 0;
	}
	
	@Override
	public final void update() {
		int y, state = this.state;
		final int[][] p = straightPattern;
		final int[][] zig = zigzagPattern;
		if (state == 1) {
			// Starting at vy -2 from entering state 1, this 0.1 gravity peaks after 20 frames,
			// leaving 40 frames of fall before age 60.
			vy += 0.1;
		} else if (state == 3 && subState == 0) {
			vy += 0.4;
		}
		final int offsetY = startY;
		final Actor2 player = this.player;
		if (state == 0) {
			y = player.drawY;
			setY(y - offsetY);
			return;
		}
		if (state == 1) {
			if (age == 60) {
				setState(2);
				return;
			}
		} else if (state == 2) {
			y = age;
			// On ages 1, 13 and 25 the scale steps up 0.2 per finished block of 12, giving 1.0,
			// 1.2 and 1.4; other frames show 0.8 with the straight pattern.
			if ((y % 12) == 1) {
				y /= 12;
				double scale = 1.0;
				scale += y * 0.2;
				setScale(scale);
				setPattern(zig);
			} else {
				setScale(0.8);
				setPattern(p);
			}
			if (age == 36) {
				setScale(1.4);
				setState(3);
				return;
			}
		} else if (state == 3) {
			// The landing line sits half a height above the cloud's baseY; reaching it snaps
			// there, stops, and locks a new target.
			y = cloudSprite.baseY - height / 2;
			if (y <= drawY) {
				setY(y);
				vy = vx = 0;
				setPattern(attackPattern);
				lockNearestTarget();
			} else if (target == null) {
				setPattern(zig);
			}
			if (target == null) {
				return;
			}
			if (subState == 0) {
				final double distance = distanceSqToActor(target);
				final EnemyAi locked = target;
				// A hit needs squared distance below 900, within 30 units; it deals 1 damage, sets
				// time rag 60, stops and switches to subState 1.
				if (locked.health != 0 && distance < 900.0) {
					locked.mainBody.takeDamage(1, this);
					Game.scene.setTimeRag(60);
					vy = vx = 0;
					setSubState(1);
					return;
				}
				// Home in on the target while falling, faster the longer it takes.
				if (0.0 < vy && lockFrames * 2 < age) {
					final double angle = angleTo(locked.mainBody);
					// Speed grows 0.1 per frame past lockFrames: at age 50 with lockFrames 20, the
					// speed is (50 - 20 + 1) * 0.1 = 3.1.
					setVelocityPolar(angle, (age - lockFrames + 1) * 0.1);
					return;
				}
				if (vx != 0.0) {
					facingRight = (0.0 < vx);
				}
			} else {
				runPattern(strikePatterns, age, 3, false);
				// After 12 strike frames it returns to subState 0 and picks a new target.
				if (age == 12) {
					setSubState(0);
					lockNearestTarget();
				}
			}
		} else if (state == 4) {
			y = age;
			if ((y % 12) == 1) {
				setScale(0.8);
				setPattern(p);
			} else {
				// Scale shrinks, mirroring state 2: age 2 gives (36 - 2) / 12 = 2, scale 1.4, and
				// age 30 gives 0, scale 1.0.
				y = (36 - y) / 12;
				setScale(1.0 + y * 0.2);
				setPattern(zig);
			}
			if (age == 36) {
				setScale(0.8);
				setState(5);
				return;
			}
		} else if (state == 5) {
			y = player.drawY - offsetY;
			// As soon as drawY is no greater than the player line, it snaps to targetX on that
			// line and goes idle.
			if (drawY <= y) {
				setPosition(targetX, y);
				setState(0);
			}
		}
	}
	
	/**
	 * Picks the live EnemyAi nearest to the point (targetX, player drawY - startY), not to this
	 * unit, among squared distances below 10,000,000. With none found, target stays null and
	 * velocity is left as it was. Otherwise it jumps 80 above the higher of its own and the
	 * target's posY. vx covers, over 40 frames, the gap to where the target will be after 20
	 * frames.
	 */
	public final void lockNearestTarget() {
		final StageScene9 stage = Game.scene;
		final ObjectList enemies = stage.getEnemies();
		target = null;
		double baseY = player.drawY;
		baseY = baseY - startY;
		int i = enemies.items.size() - 1;
		double minDist = 10000000.0;
		while (0 <= i) {
			final Actor2 actor = (Actor2) enemies.get(i);
			if (actor.health != 0 && actor instanceof EnemyAi) {
				final double distX = targetX - actor.drawX;
				final double distY = baseY - actor.drawY;
				final double distance = distY * distY + distX * distX;
				if (distance < minDist) {
					target = (EnemyAi)actor;
					minDist = distance;
				}
			}
			--i;
		}
		final Actor2 locked = target;
		if (locked == null) {
			return;
		}
		lockFrames = 20;
		double targetY = this.posY;
		if (locked.posY < targetY) {
			targetY = locked.posY;
		}
		targetY = targetY - 80.0;
		final double rise = targetY - (this.posY);
		// Example: target at posX 400 moving at vx 2, own posX 200: vx = (2 * 20 + 400 - 200) / 40
		// = 6.
		vx = ((locked.vx * 20.0 + locked.posX) - this.posX) / 40.0;
		// Example: both at posY 300: targetY = 220, rise = -80, vy = -6.4.
		vy = rise * 0.08;
		// Always leaves with an upward speed of at least 2.
		if (-2.0 < vy) {
			vy = -2.0;
		}
		// Lifting one unit puts drawY above the landing line, so update's landing check does not
		// fire again on the next frame.
		setY(drawY - 1);
		setPattern(zigzagPattern);
		setSubState(0);
	}
	
	@Override
	public final void draw(Canvas2 g) {
		final int state = this.state;
		if (state == 2) {
			// Flickers between two fading alpha levels.
			final int alpha = (age % 4 < 2 ? 220 : 110) - age;
			if (0 < alpha) {
				thunderImage.alpha = alpha;
				g.drawImage(thunderImage, this.renderX, this.renderY - 100);
			}
		}
		super.draw(g);
	}
}
