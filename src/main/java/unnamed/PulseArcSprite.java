/*
 * Half-arc effect that flickers and fades for 30 frames, then marks itself finished.
 */
package unnamed;

/**
 * A flashing half-arc that fades out.
 */
public final class PulseArcSprite extends Sprite2 {

	public final boolean facingLeft;
	public PulseArcSprite(double drawX, double drawY, boolean facingLeft) {
		super(drawX, drawY);
		this.facingLeft = facingLeft;
	}

	@Override public final void onUpdate() {
		if (frameCount == 30) finished = true;
	}

	@Override public final void onDraw(Canvas2 pen) {
		// Every third frame is skipped, which makes it flash.
		if (frameCount % 3 == 0) return;
		// Opacity falls by 8 per frame; for example, frame 29 gives 23.
		final int opacity = 255 - frameCount * 8;
		if (opacity <= 0) return;
		// The start angle chooses which half of the ellipse is drawn, left or right.
		final int startAngle = facingLeft ? 270 : 90;

		Helpers.setColorArgb(255, 255, 0, opacity, pen);
		pen.strokeArc(drawX, drawY, 20, 50, startAngle, 180);
		Helpers.setColorArgb(220, 220, 0, opacity, pen);
		pen.fillArc(drawX, drawY, 20, 50, startAngle, 180);
	}
}
