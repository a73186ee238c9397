/*
 * Draws the inherited body clipped to a 280×180 rectangle at (20, -510) and restores the canvas
 * afterwards. On death it fixes its angle after the inherited handling.
 */
package unnamed;

public final class PauseMenuScreen extends ShieldUnit {
	@Override
	public final void renderDefault(Canvas2 canvas) {
		canvas.save();
		// The clip is cleared and the canvas restored so that later drawing is not clipped.
		canvas.setClip(20, -510, 280, 180);
		super.renderDefault(canvas);
		canvas.clearClip();
		canvas.restore();
	}
	@Override
	public final void onDeath() {
		super.onDeath();
		// -45 degrees in radians
		angle = -0.7853981633974483;
	}
	public PauseMenuScreen(int id, Actor2 owner) {
		super(id, owner);
	}
}
