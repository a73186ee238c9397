/*
 * Runs a state machine over the inherited state and age fields. State 0 idles at home, states 1
 * and 2 make a hop with gravity, state 3 chases the target, state 4 takes the target's sprite and
 * lowers the stage value, and state 5 flies back home. onStateChange sets position, polygon and
 * velocity on each transition, and tick advances whichever state is current. drawBody adds the
 * sprite and label while idle, and the taken marker early in state 4. tickCounter grows every
 * tick, so over time the chase gets faster and the wait gets shorter.
 */
package unnamed;

public final class BossAi extends Actor2 {
	public Chaser rangeSensor;
	public Image label, marker, sprite;
	public Target target;

	public int[][] idlePattern, attackPattern;
	public int[][][] animationFrames, hitFrames;

	public int frameTimer, tickCounter;
	/** The food this guest dreams of (StageController variant 0: 0 melon, 1 pineapple, 2 apple, 3 pie). */
	public int foodType;
	public double homeX, homeY;

	@Override
	public final void tick() {
		double baseY = homeY, startX = homeX, startY = homeY;
		switch (state) {
			case 0:
				break;
			case 1: {
				// The wait before chasing loses one tick per 800 ticks of tickCounter and never
				// drops below 10. At tickCounter 8000 it is 30 - 10 = 20, and from 16000 on it
				// stays at 10.
				int cooldown = 30 - tickCounter / 800, warningWindow = 10;
				if (cooldown < warningWindow) cooldown = warningWindow;
				// Gravity of 0.4 per tick pulls the boss down after the upward kick from
				// onStateChange. Once drawY reaches baseY it is pinned there with no vertical
				// speed.
				if (drawY < baseY) vy += 0.4;
				else {
					vy = 0.0;
					moveToY(baseY);
				}
				if (cooldown <= age) changeState(3);
				break;
			}
			case 2:
				if (drawY < baseY) vy += 0.4;
				else {
					vy = 0.0;
					moveToY(baseY);
				}
				// Unlike state 1, this hop returns to idle at age 40 and does not start a chase.
				if (age == 40) changeState(0);
				break;
			case 3: {
				// The animation period drops from 20 by one per 800 ticks and never goes below 3.
				// For example, it is 15 at tickCounter 4000.
				int animSpeed = 20 - tickCounter / 800;
				if (animSpeed < 3) animSpeed = 3;
				final int[][][] finalAnimCycle = animationFrames;
				boolean waitThenLoop = true;
				animate(finalAnimCycle, age, animSpeed, waitThenLoop);
				setVelocity(angleTo(target), speed);
				flipped = (0.0 < vx);
				// A dead or off-screen target sends the boss home. On contact, the boss strips the
				// target's sprite, sets the target's kind to -1, and keeps the sprite as marker
				// for drawing in state 4.
				if (target.isDead() || isOffScreen()) changeState(5);
				else if (overlaps(target)) {
					final Target oldTarget = target;
					final Image attachment = oldTarget.sprite;
					oldTarget.sprite = null;
					oldTarget.kind = -1;
					marker = attachment;
					changeState(4);
				}
				break;
			}
			case 4: {
				int[][][] logicCycle = hitFrames;
				int repeat = 10;
				boolean waitThenLoop = false;
				animate(logicCycle, age, repeat, waitThenLoop);
				int elapsed = age;
				// At age 10 of the hit sequence the stage value drops by one and "damaged" plays.
				// At age 30 the boss heads home.
				if (elapsed == 10) {
					final StageScene9 stageWorld = Game.currentScene;
					stageWorld.addStageValue(-1);
					stageWorld.playSound("damaged");
				} else if (elapsed == 30) changeState(5);
				break;
			}
			case 5: {
				int animSpeed = 20 - tickCounter / 800;
				if (animSpeed < 3) animSpeed = 3;
				final int[][][] attackCycle = animationFrames;
				boolean waitThenLoop = true;
				animate(attackCycle, age, animSpeed, waitThenLoop);
				// Home counts as reached when the squared distance is under 1.5 × speed². With
				// speed 4 that means under 24, which is about 4.9 pixels.
				double currentRange = distanceSquaredTo(startX, startY), maxRange = speed;
				if (currentRange < 1.5 * maxRange * maxRange) changeState(0);
			}
		}
		tickCounter++;
	}
	@Override
	public final void drawBody(Canvas2 canvas) {
		Image bodySprite = sprite;
		super.drawBody(canvas);
		switch (state) {
			case 0:
				// The sprite is placed 10 px right of screenX, with its bottom at a point derived
				// from height and screenY. The label is centred on the sprite 26 px below its top.
				int x = screenX + 10,
					y = Helpers.subtractDivideAdd(height, 2, screenY, 10) - bodySprite.getHeight();
				canvas.drawImage(bodySprite, x, y);
				int centerX = x + bodySprite.getWidth() / 2,
					labelY = y + 26;
				canvas.drawImageCentered(label, centerX, labelY);
				break;
			case 4:
				// For the first 10 ticks of the hit state, the marker is drawn at the midpoint of
				// polygon points 8 and 2.
				if (age <= 10) {
					double markerX = (getPointX(8) + getPointX(2)) / 2.0,
						markerY = (getPointY(8) + getPointY(2)) / 2.0;
					canvas.drawImageCentered(marker, (int) markerX, (int) markerY);
				}
		}
	}
	@Override
	public final void onStateChange(int pose) {
		double startX = homeX, startY = homeY;
		boolean signFlag = false;
		switch (pose) {
			case 0:
				flipped = signFlag;
				setPosition(startX, startY);
				vy = vx = 0.0;
				setPolygon(idlePattern);
				break;
			case 1:
			case 2:
				// The boss faces the range sensor and is flipped when the sensor lies to its left.
				flipped = rangeSensor.drawX < drawX;
				setPolygon(attackPattern);
				// Lifting the boss one pixel first puts drawY above baseY, so tick applies gravity
				// instead of pinning it to the ground at once.
				moveToY(drawY - 1);
				vy = -4.0;
				break;
			case 3:
				// Chase speed grows by 1 per 1600 ticks, so it is 6.0 at tickCounter 3200. State 5
				// reuses this same speed for the trip home.
				speed = 4.0 + tickCounter / 1600.0;
				break;
			case 4:
				vx = vy = 0.0;
				setPolygon(hitFrames[0]);
				break;
			case 5:
				setVelocity(angleToPoint(startX, startY), speed);
				flipped = 0.0 < vx;
		}
	}
	public BossAi(double x, double y, int world) {
		super(x, y, world);
	}
}
