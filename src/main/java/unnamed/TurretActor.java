/*
 * Drives an armed enemy that aims a rotating barrel and fires on a reload timer. After a fatal hit
 * it flies off trailing a beam and fades out. tick handles firing and the barrel pose, update
 * moves it and keeps the tracer on point 6, and the draw methods pick colors by health and age.
 */
package unnamed;

import android.graphics.Color;

public final class TurretActor extends Actor2 {
	public StageScene9 scene;
	public int[][] body;
	public boolean fired;
	public int reloadTimer;
	public int fadeAlpha;
	public int burstMode;
	public int[][] barrel;
	public double aimAngle;
	public GradientBeam tracer;
	public Actor2 playerBody;

	public TurretActor(double x, double y, int type) {
		super(x, y, type);
	}

	@Override
	public final boolean canCollide(Actor2 other) {
		if (other instanceof Player) {
			return false;
		}
		return super.canCollide(other);
	}

	@Override
	public final boolean isFinished() {
		return isExpired();
	}

	@Override
	public final void drawSprite(Canvas2 canvas) {
		// A dead turret uses bodyColor; a live one uses fadeColor, made translucent while
		// fadeAlpha is below 255.
		int alpha = fadeAlpha;
		if (health == 0) {
			canvas.setColor(bodyColor);
			return;
		}
		if (255 <= alpha) {
			canvas.setColor(fadeColor);
			return;
		}
		canvas.setColor(new Color2(Color.red(fadeColor.argb), Color.green(fadeColor.argb), Color.blue(fadeColor.argb), alpha));
	}

	@Override
	public final void onHit(int damage, Actor2 other) {
		StageScene9 scene = this.scene;
		super.onHit(damage, other);
		// On the killing hit it takes the body pose and flies at speed 10 along the hitter's
		// velocity.
		if (health == 0) {
			setPose(body);
			double angle = Actor2.angleBetween(0.0, 0.0, other.vx, other.getVy());
			setVelocityPolar(angle, 10.0);
			scene.addEffect(tracer = new GradientBeam(pointX(6), pointY(6), 3.0, angle));
			scene.addStageValue(1);
		}
	}

	@Override
	public final void tick() {
		StageScene9 scene = this.scene;
		double atAngle = aimAngle;
		int timer = reloadTimer;
		// Fires once age passes reloadTimer. fired is set only when the player lies ahead of the
		// direction of travel, which blocks later shots, but this shot still goes out.
		if (timer < age && !fired) {
			int playerX = playerBody.drawX;
			int x = drawX;
			if (playerX < x && vx < 0.0 || x < playerX && 0.0 < vx) {
				fired = true;
			}
			ProxyHolder random = Game.random;
			// Mode 0 reloads in a fixed 100 ticks; other modes wait 30 plus a random amount below
			// 60.
			if (burstMode == 0) {
				timer += 100;
				reloadTimer = timer;
			} else {
				reloadTimer = random.nextRandomBelow(60) + 30 + timer;
			}
			double muzzleX = pointX(2);
			double muzzleY = pointY(2);
			// spread in degrees, converted to radians
			double spread = Game.random.nextRandomBelow(50) / 10.0 * 0.017453292519943295;
			// The spread is never negative, so shots scatter to one side of the aim; a draw of 37
			// gives 3.7 degrees, about 0.065 radians.
			BurstEffect shot = new BurstEffect(muzzleX, muzzleY, spread + atAngle, team, this);
			shot.animate = false;
			spawn(shot);
			scene.addEffect(new Effect2(muzzleX, muzzleY));
			scene.playSound("gun");
		}

		if (mirrored) {
			atAngle = Math.PI - atAngle;
		}
		// The nozzle offset (19, -8) is taken relative to the barrel pivot at index 5, so the y
		// offset becomes -8 minus pivotY.
		int[][] rebound = {{19}, {-8}};
		int[][] barrel = this.barrel;
		int pivotX = barrel[0][5];
		int pivotY = barrel[1][5];
		rebound[1][0] -= pivotY;

		// rotate the nozzle tip around the barrel pivot
		double sin = Math.sin(atAngle);
		double cos = Math.cos(atAngle);
		int[][] points = this.pose;
		int[] barrelX = points[0];
		double offsetX = rebound[0][0];
		double offsetY = rebound[1][0];
		// Pose points 2 and 3 both get the rotated tip; at angle 0 with pivotY 0 it lands at
		// (pivotX + 19, -8).
		barrelX[2] = barrelX[3] = pivotX + (int) (offsetX * cos - offsetY * sin);
		int[] barrelY = points[1];
		barrelY[2] = barrelY[3] = pivotY + (int) (offsetY * cos + offsetX * sin);
	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		double vx = this.vx;
		double vy = this.vy;
		Player.drawAim(canvas, this, vy * vy + vx * vx);
		super.drawBody(canvas);
		int x = (int) pointX(2);
		int y = (int) pointY(2);
		double t = MathUtil.direction(pointX(2), pointY(2), pointX(5), pointY(5)) + Math.PI;
		canvas.save();
		canvas.rotate(t, x, y);
		canvas.setStrokeMode();
		canvas.setColor(new Color2(60, 60, 60));
		canvas.setStrokeWidth(5.0F);
		canvas.drawLine(x, y, x - 5, (mirrored ? 1 : -1) * 2 + y);
		canvas.setStrokeWidth(2.0F);
		int endX = x + 24;
		canvas.drawLine(x, y, endX, y);
		int upperY = y - 2;
		canvas.drawLine(x, upperY, endX, upperY);
		canvas.setFillMode();
		canvas.restore();
	}

	@Override
	public final void drawShape(Canvas2 canvas, int frame) {
		// Alpha drops by 3 per tick of age, so nothing is drawn from age 85 on.
		int alpha = 255 - age * 3;
		if (alpha <= 0) {
			return;
		}
		canvas.setColor(new Color2(Color.red(bodyColor.argb), Color.green(bodyColor.argb), Color.blue(bodyColor.argb), alpha));
		drawBodyAt(canvas, drawX, drawY, scale, mirrored);
	}

	@Override
	public final void update() {
		advance();
		GradientBeam beam = tracer;
		if (beam != null) {
			beam.moveTo(pointX(6), pointY(6));
			// Clearing the finished beam stops further moves.
			if (tracer.finished) {
				tracer = null;
			}
		}
	}
}
