/*
 * Runs a creature tied to a Hook body, spawned moving left at the given speed with a lifespan of
 * 80. In state 200, tick jitters a speech bubble. In state 201 it homes on its body at speed 10
 * until close, then goes to state 1. It also drops a wave every 10 ticks while the body moves.
 * onTargetSet hits the target, or a ShieldUnit's owner, once per state, scoring 1 point unless the
 * target is a TutorialScene2. reset stops the creature and sends the body off in state 3.
 */
package unnamed;

import android.graphics.Typeface;

public final class TitleScene2 extends Creature {
	public static final Color2 LABEL_COLOR = Color2.RED;
	public final StageScene9 game;
	public boolean mirrored;
	public boolean showTitle;
	public boolean dismissed;
	public boolean paused;
	public int offsetX, offsetY;
	public final int[][] spikeOffsets = {{-14, -7, -20, -9, 2, -2, -1, -2, -2, -4, -11}, {12, 6, -7, -5, 6, -4, -6, -4, -4, 9, 15}};

	public TitleScene2(final double x, final double y, double speed) {
		super(x, y, null, false, false);
		spawnAt(0);
		detached = true;
		ignoreBounds = true;
		lifespan = 80;
		body.detached = true;
		body.disabled = true;
		body.twin = true;
		setX(x);
		// The overridden setVelocity below also puts the body in state 1 and gives it the same
		// velocity.
		setVelocity(-speed, 0.0d);
		if (body != null) {
			body.recoilSpeed = 0.0d;
		}
		fillColor = Color2.RED;
		game = Game.scene;
		// Every nonzero difficulty shortens approachDistance by 2.
		if (game.getDifficulty() != 0) {
			approachDistance -= 2.0d;
		}
	}

	@Override
	public final void tick() {
		super.tick();
		if (state == 3) {
			facingLeft = 0.0d < vx;
		} else if (state == 200) {
			// New jitter offsets are drawn every other tick.
			if ((age % 2) == 0) {
				offsetX = Game.random.nextRandomSigned(12);
				offsetY = Game.random.nextRandomSigned(12);
			}
		} else if (state == 201) {
			// 100 is 10 squared, so the creature snaps to state 1 within 10 units of the body.
			if (distanceSqToActor(body) <= 100.0d) {
				setState(1);
			} else {
				setVelocityPolar(angleTo(body), 10.0d);
			}
		}
		if (!paused && body.vx != 0.0d) {
			if ((age % 10) == 0) {
				WaveSprite wave = new WaveSprite(body.drawX + 40 + Game.random.nextRandomBelow(20), Helpers.edgeOffset(body.height, 2, body.drawY, 10));
				game.addEffect(wave);
			}
		}
		if (mirrored) {
			// Mirroring pins pose points 7 and 8 onto point 5 every tick.
			pose[0][8] = pose[0][5];
			pose[1][8] = pose[1][5];
			pose[0][7] = pose[0][5];
			pose[1][7] = pose[1][5];
		}
		if (showTitle) {
			if (state == 1) {
				// Points 2 and 3 follow point 5's drift from its rest position in the first pose
				// frame, at fixed offsets.
				pose[0][2] = pose[0][5] - poseFrames[0][0][5] - 20;
				pose[0][3] = pose[0][5] - poseFrames[0][0][5] - 15;
				pose[1][2] = pose[1][5] - poseFrames[0][1][5] - 36;
				pose[1][3] = pose[1][5] - poseFrames[0][1][5] - 25;
			}
		}
	}

	@Override
	public final void draw(Canvas2 canvas) {
		super.draw(canvas);
		if (showTitle) {
			renderer.drawArrow(canvas, this, false, 0, 0);
		}
		if (showTitle && state == 200) {
			// speech bubble: a small triangle tip under a rounded box with the text
			int[][] bubble = new int[2][];
			int[] tipX = new int[3];
			int centerX = renderX + offsetX;
			int baseY = renderY - height / 2 + offsetY;
			Typeface typeface = Typeface.SERIF;
			Helpers.applyFont(canvas.paint, 48, typeface, 1);
			int textWidth = canvas.stringWidth("&#*%$#~+>!");
			// The bubble is the text width plus 15 pixels of padding on each side.
			int halfWidth = (textWidth + 30) / 2;
			int halfHeight = canvas.fontHeight() / 2;
			tipX[0] = centerX;
			tipX[1] = centerX - 10;
			tipX[2] = centerX + 10;
			bubble[0] = tipX;
			int tipTop = baseY - 20;
			// The tip points down, with its apex at baseY and its base 20 pixels above.
			bubble[1] = new int[]{baseY, tipTop, tipTop};
			canvas.setColor(Color2.WHITE);
			canvas.fillPolygon(bubble);
			int boxHeight = halfHeight * 2;
			canvas.fillRoundRect(centerX - halfWidth, tipTop - boxHeight, halfWidth * 2, boxHeight, 30, 30);
			int textX = centerX - textWidth / 2;
			canvas.setColor(LABEL_COLOR);
			canvas.drawString("&#*%$#~+>!", textX, tipTop - halfHeight + 18);
		}
	}

	@Override
	public final void setVelocity(double x, double y) {
		if (body != null) {
			body.setState(1);
			// body.vx is never exactly zero; a zero x becomes -1e-7, so the wave check in tick
			// still counts the body as moving.
			body.vx = x == 0.0d ? -1.0E-7d : x;
			body.vy =  y;
		}
		vx = x;
		vy = y;
	}

	@Override
	public final void setState(int kind) {
		// The facing and stop steps here must run before super.setState.
		if (state == 3 && kind == 1) {
			facingLeft = false;
		} else if (state == 201 && kind == 1) {
			facingLeft = false;
			setVelocity(0.0d, 0.0d);
		}
		super.setState(kind);
		// Every state change clears dismissed, which re-arms the hit in onTargetSet.
		dismissed = false;
		disabled = true;
		strokeColor = Color2.BLACK;
		if (kind == 200) {
			vx = 0.0d;
			vy = 0.0d;
			setFrames(poseFrames[0]);
		} else if (kind == 201) {
			setFrames(landFrames[0]);
		}
	}

	@Override
	public final void onTargetSet(Actor2 target) {
		// Nothing happens when the target is already dead or this creature is dismissed.
		if (!targetIsIdle()) {
			if (target instanceof ShieldUnit) {
				((ShieldUnit)target).owner.takeDamage(1, this);
			} else {
				target.takeDamage(1, this);
			}
			// Hitting the boss unit (TutorialScene2) marks this dismissed, so targetIsIdle reports true and no score
			// is added.
			if (target instanceof TutorialScene2) {
				dismissed = true;
			} else {
				game.addStageValue(1);
				game.playSound("bash");
			}
		} else {
			return;
		}
	}

	@Override
	public final boolean targetIsIdle() {
		return target.health == 0 || dismissed;
	}

	@Override
	public final void reset() {
		vx = 0.0d;
		vy = 0.0d;
		setFrames(poseFrames[0]);
		// The body goes off rightward at 10 in state 3 while the creature itself stands still.
		Hook rope = body;
		rope.setState(3);
		rope.vx = 10.0d;
	}

	@Override
	public final void accelerate() {
		// The sound plays once, on the first tick of age.
		if (age == 1) {
			game.playSound("horse");
		}
		super.accelerate();
	}
}
