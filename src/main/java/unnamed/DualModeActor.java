/*
 * Runs a ship that carries a partner actor, with mode choosing the partner's type: a
 * GaugeAnimation in mode 0, or an AnimatedSprite3 whose target is a PlayerShip2 in any other mode.
 * In state 2, tick walks subStates 0, 1 and 2. The ship waits, drives toward mine, stops when
 * close, toggles the partner's disabled flag, then returns to state 1. After every tick the
 * partner is pinned to pose point 2 and advanced. draw paints the partner over the ship, reset
 * kills it, and any hit disables it.
 */
package unnamed;

public final class DualModeActor extends ShipBase {
	public Actor2 partner;
	public int[][] stopFrames;
	public int[][] retreatFrames;
	public int[][][] chaseFrameSets;
	public final int mode;

	public DualModeActor(double x, double y, int partnerKind) {
		super(x, y);
		// Java requires super() first, so overridden methods called from it still see mode 0.
		mode = partnerKind;
	}

	@Override
	public final void tick() {
		switch (mode) {
			default: {
				// The cast fails with ClassCastException unless partner really is an
				// AnimatedSprite3 whenever mode is nonzero.
				AnimatedSprite3 representative = (AnimatedSprite3) partner;
				super.tick();
				if (state == 2) {
					if (subState == 0) {
						setFrames(retreatFrames);
						double fromX = pointX(3);
						double fromY = pointY(3);
						double toX = pointX(2);
						double toY = pointY(2);
						double angle = MathUtil.angleBetween(fromX, fromY, toX, toY);
						double length = MathUtil.hypot(fromX, fromY, toX, toY);
						// Only for ages 0 to 13 is pose point 2 recomputed from swing, length and
						// point 3. After that the arm keeps its last position until the chase
						// begins.
						if (age < 14) {
							double swing = Helpers.scaleDivideOffset(age, Math.PI * 2.0, 14.0, angle);
							pose[0][2] = toLocalX((int) Helpers.cosineAffine(swing, length, fromX));
							pose[1][2] = toLocalY((int) TextUtil.sineAffine(swing, length, fromY));
						}
						if (50 < age) {
							// The sign is +1 when mine lies to the right, so vx always points
							// toward mine.
							vx = (drawX < mine.drawX ? 1 : -1) * speed;
							setSubState(1);
						}
					} else if (subState == 1) {
						animate(chaseFrameSets, age, 7, true);
						int xDist = drawX - mine.drawX;
						// This is a hand-written absolute value; this mode stops within 200
						// pixels, while mode 0 stops within 400.
						if ((xDist < 0 ? -xDist : xDist) < 200) {
							vx = 0.0d;
							setFrames(stopFrames);
							setSubState(2);
						}
					} else if (subState == 2) {
						// The partner's ship target is enabled at age 2 and disabled again at age
						// 30. After age 80 the actor leaves for state 1.
						if (age == 2) {
							((PlayerShip2) representative.target).disabled = false;
						} else if (age == 30) {
							((PlayerShip2) representative.target).disabled = true;
						}
						if (80 < age) {
							setState(1);
						}
					}
				}
				representative.setPosition(pointX(2), pointY(2));
				representative.offsetX = MathUtil.distance(pointX(3), pointY(3), representative.drawX, representative.drawY);
				representative.advance(null);
				break;
			}
			case 0: {
				GaugeAnimation representative = (GaugeAnimation) partner;
				super.tick();
				if (state == 2) {
					if (subState == 0) {
						// Mode 0 skips the arm swing and simply waits 60 ticks before chasing.
						if (60 < age) {
							vx = (drawX < mine.drawX ? 1 : -1) * speed;
							setSubState(1);
						}
					} else if (subState == 1) {
						animate(chaseFrameSets, age, 7, true);
						int	xDist = drawX - mine.drawX;
						if ((xDist < 0 ? -xDist : xDist) < 400) {
							vx = 0.0d;
							setFrames(stopFrames);
							setSubState(2);
						}
					} else if (subState == 2) {
						if (age == 2) {
							representative.setDisabled(false);
						} else if (age == 30) {
							representative.setDisabled(true);
						}
						if (80 < age) {
							setState(1);
						}
					}
				}
				representative.setPosition(pointX(2), pointY(2));
				// In state 0 the rotation depends only on facingLeft; in every other state it is
				// recomputed each tick from point 3 and the partner's position.
				if (state == 0) {
					representative.rotation = Helpers.scaleDivideOffset(facingLeft ? 1 : -1, Math.PI, 10.0d, -Math.PI / 2);
				} else {
					representative.rotation = MathUtil.distance(pointX(3), pointY(3), representative.drawX, representative.drawY);
				}
				representative.advance(null);
				break;
			}
		}
	}

	@Override
	public final void enterState(int state) {
		switch (mode) {
			default: {
				super.enterState(state);
				// Entering state 1 disables the partner's ship only in nonzero mode, while both
				// modes switch to retreatFrames on entering state 2.
				if (state == 1) {
					((PlayerShip2) ((AnimatedSprite3) partner).target).disabled = true;
				} else if (state == 2) {
					setFrames(retreatFrames);
				}
				break;
			}
			case 0: {
				super.enterState(state);
				if (state == 2) {
					setFrames(retreatFrames);
				}
				break;
			}
		}
	}

	@Override
	public final void draw(Canvas2 canvas) {
		switch (mode) {
			default: {
				super.draw(canvas);
				((AnimatedSprite3) partner).render(canvas);
				break;
			}
			case 0: {
				super.draw(canvas);
				((GaugeAnimation) partner).render(canvas);
				break;
			}
		}
	}

	@Override
	public final void reset() {
		// reset does not call super.reset; it only kills the partner.
		switch (mode) {
			default: {
				AnimatedSprite3 spriteBasedRepresentative = (AnimatedSprite3) partner;
				spriteBasedRepresentative.die();
				break;
			}
			case 0: {
				GaugeAnimation gaugeAnimationRepresentative = (GaugeAnimation) partner;
				gaugeAnimationRepresentative.die();
				break;
			}
		}
	}

	@Override
	public final void takeDamage(int source, Actor2 proximity) {
		// Any hit, lethal or not, disables the partner.
		switch (mode) {
			default: {
				super.takeDamage(source, proximity);
				((PlayerShip2) ((AnimatedSprite3) partner).target).disabled = true;
				break;
			}
			case 0: {
				super.takeDamage(source, proximity);
				((GaugeAnimation) partner).setDisabled(true);
				break;
			}
		}

	}
}
