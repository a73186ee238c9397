/*
 * An actor drawn as a spinning tank. Once its health reaches zero it scores a stage point, is
 * flung up and to the left, falls under gravity and splashes when it passes groundY.
 */
package unnamed;

public final class Tank extends Actor2 {
	public double bulletSpeed;
	public double groundY;

	@Override
	public final boolean canCollide(Actor2 other) {
		// Collision is refused against any BossEnemy10 that has a parent; all other actors fall
		// back to the base check.
		return (!(other instanceof BossEnemy10) || ((BossEnemy10)other).parent == null) && super.canCollide(other);
	}

	@Override
	public final void update() {
		// Bounds checks resume only at age 100.
		if (age == 100) {
			this.ignoreBounds = false;
		}
	}

	@Override
	public final void drawBody(Canvas2 canvas) {
		int halfWidth;
		int halfHeight;
		int right;
		int left;
		int top;
		int bottom;
		int[][] polygons;
		int[] array;
		halfWidth = this.width / 2;
		halfHeight = this.height / 2;
		// Each polygon is a pair of arrays, x values then y values, built around the origin and
		// shifted by renderX and renderY below; this first one is the upper body, narrower along
		// its top edge.
		polygons = new int[2][];
		array = new int[4];
		array[0] = -halfWidth + 3;
		array[1] = halfWidth - 3;
		array[2] = (right = halfWidth - 1);
		array[3] = (left = -halfWidth + 1);
		polygons[0] = array;
		top = halfHeight - 30;
		bottom = halfHeight - 10;
		polygons[1] = new int[] { top, top, bottom, bottom };
		for (int j1 = polygons[0].length - 1; j1 >= 0; j1--) {
			polygons[0][j1] += this.renderX;
			polygons[1][j1] += this.renderY;
		}
		canvas.setColor(new Color2(160, 160, 160));
		canvas.fillPolygon(polygons);
		canvas.setColor(new Color2(140, 140, 140));
		canvas.drawPolygon(polygons);
		// The lower band reuses left, right and bottom so that it joins the upper body exactly.
		polygons = new int[][] { { left, right, halfWidth, -halfWidth }, { bottom, bottom, halfHeight, halfHeight } };
		for (int j1 = polygons[0].length - 1; j1 >= 0; j1--) {
			polygons[0][j1] += this.renderX;
			polygons[1][j1] += this.renderY;
		}
		canvas.setColor(new Color2(140, 120, 120));
		canvas.fillPolygon(polygons);
		Helpers.setColorRgb(120, 120, 120, canvas);
		canvas.fillRect(this.renderX + 22, this.renderY - 50, 8, 50);
		canvas.fillRect(this.renderX + 12, this.renderY - 40, 30, 5);
		canvas.fillRect(this.renderX - 26, this.renderY - 50, 8, 50);
		canvas.fillRect(this.renderX - 36, this.renderY - 40, 30, 5);
		Helpers.setColorRgb(145, 49, 0, canvas);
		canvas.fillRect(this.renderX + 8, this.renderY - 30, 8, 30);
		canvas.fillRect(this.renderX - 8, this.renderY - 30, 8, 30);
		canvas.setColor(Color2.DEFAULT);
		canvas.fillRect(this.renderX + 18, this.renderY - 15, 20, 5);
		Helpers.setColorRgb(150, 150, 150, canvas);
		canvas.fillArc(this.renderX - 16, this.renderY - 20, 40, 40, 0, 180);
	}

	@Override
	public final void renderDefault(Canvas2 canvas) {
		canvas.save();
		// The angle grows with age, so the whole body turns steadily as it is drawn.
		canvas.rotate(-this.age * 0.2, this.renderX, this.renderY);
		this.drawBody(canvas);
		canvas.restore();
	}

	@Override
	public final void takeDamage(int amount, Actor2 source) {
		super.takeDamage(amount, source);
		if (this.health == 0) {
			Game.scene
				.addStageValue(1);
			double lift;
			// Lift is 16 plus a tenth of the random draw, so a draw of 25 launches with vy -18.5.
			lift = 16.0 + Game.random.nextRandomBelow(30) / 10.0;
			this.vx = -7.0;
			this.vy = -lift;
		}
	}

	@Override
	public final void onDeathTick() {
		// Gravity adds 0.6 to vy on each death tick, so a launch at -16 starts falling after about
		// 27 ticks.
		this.vy += 0.6000000000000001;
		this.advance();
		if (this.groundY < this.drawY) {
			Game.scene.playSound("zabun");
			FadingSpark effect;
			// The splash is sized from the tank and drifts at bulletSpeed; for example, height 40
			// and width 60 give 60 and 240.
			effect = new FadingSpark(this.drawX, this.drawY, this.height * 3 / 2, this.width * 4);
			effect.velocityX = this.bulletSpeed;
			effect.baseColor = new Color2(121, 112, 224);
			Game.scene.addEffect(effect);
			this.explode();
		}
	}

	public Tank(double x, double y, int dir) {
		super(x, y, dir);
	}
}
