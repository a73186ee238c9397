package unnamed;

/**
 * An Actor2 that draws its posed body rotated by spinAngle around its screen position, plus an
 * arrow whose color follows onColorChanged. While defeated, updateDefeated calls spin, which turns
 * the body 0.5 per call in the direction of vx. reset restores basePose, the pose the constructor
 * also applies.
 */
public class Sprite extends Actor2 implements Tintable, ColorListener {

	public final int[][] basePose = {{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18}, {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
	public final ArrowRenderer arrowRenderer;
	public double spinAngle;

	public Sprite(double x, double y) {
		super(x, y, 0);
		this.setPose(this.basePose);
		this.arrowRenderer = new ArrowRenderer();
		this.arrowRenderer.setColor(new Color2(240, 240, 245));
	}

	public final void drawFilled(Canvas2 canvas, boolean showShaft) {
		ArrowRenderer renderer = this.arrowRenderer;
		renderer.showTail = true;
		renderer.showShaft = showShaft;
		renderer.drawArrow(canvas, this, false, 0, 0);
	}

	@Override
	public final void onColorChanged(Color2 color) {
		this.arrowRenderer.setColor(color);
	}

	@Override
	public final void setSecondaryColor(Color2 color) {
		this.secondaryColor = color;
	}

	@Override
	public void draw(Canvas2 canvas) {
		// save and restore keep the spinAngle rotation limited to this body's drawing.
		canvas.save();
		canvas.rotate(this.spinAngle, this.screenX, this.screenY);
		canvas.setColor(this.color);
		this.drawBody(canvas, this.screenX, this.screenY, this.pose, this.flipped);
		canvas.restore();
	}

	// spin() is the death tick (the older world's deadMove; PatrolUnit's moves it): Actor2's death tick ends in updateDefeated.
	@Override public void updateDefeated() { spin(); }

	@Override
	public void reset() {
		this.setPose(this.basePose);
	}

	@Override
	public void spin() {
		// Example: with vx -2, each call subtracts 0.5; with vx 0 or above, each call adds 0.5.
		this.spinAngle += 0.5D * (double)(this.vx < 0.0D?-1:1);
	}
}
