/*
 * A sprite that bobs around a point 120 units from the target's joint 6 and draws a line to that
 * joint. State 1 also slides it right, up to 200 past startX, with a faster and wider bob. When
 * the target dies it switches to state 2: it gets vx 14, gains 0.1 vy per tick and is removed once
 * posY passes 0.
 */
package unnamed;

public final class Hunter extends Sprite {
	public Enemy2 target;
	public int[][] alternateFrames;
	public double startX;

	public Hunter(double x, double y) {
		super(x, y);
	}

	@Override
	public final void tick() {
		Enemy2 target = this.target;
		int state = this.state;
		if(state == 0) {
			double baseY = target.jointY(6) + 120.0D;
			double angle = this.age * 0.2D;
			ProxyHolder random = MathUtil.random;
			this.setExactY(TextUtil.addSine(angle, 10.0D, baseY));
		} else if(state == 1) {
			if(this.posX < this.startX + 200.0D) {
				this.setExactX(this.posX + 10.0D);
			}

			double baseY = target.jointY(6) + 120.0D;
			double angle = this.age * 0.9D;
			ProxyHolder random = MathUtil.random;
			this.setExactY(TextUtil.addSine(angle, 20.0D, baseY));
		} else if(state == 2) {
			this.vy += 0.1D;
			if(this.posY > 0) {
				this.remove();
			}
		}

		if(this.state != 2 && target.health == 0) {
			this.state = 2;
			this.vx = 14.0D;
		}
	}

	@Override
	public final void drawHealth(Canvas2 canvas) {
		Enemy2 target = this.target;
		// The line is drawn only while the sprite is not falling and the target is alive.
		if(this.state != 2 && target.health != 0) {
			canvas.setColor(new Color2(150, 40, 0));
			canvas.beginLine();
			canvas.setLineWidth(5.0F);
			canvas.drawLine((int)target.jointX(6), (int)target.jointY(6) + 120, this.screenX, this.screenY);
			canvas.endLine();
		}

		super.drawHealth(canvas);
	}
}
