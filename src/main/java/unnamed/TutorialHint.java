/*
 * Tutorial hint that shows a target image, an optional bouncing tap image and a caption, then
 * fades out. onUpdate switches it to a dismissing state after a delay and restarts frameCount. The
 * fade then runs from that restarted count, and onDraw uses the same flag to stop the bounce.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A tutorial hint: an image with a caption that fades out after a while.
 */
public final class TutorialHint extends Sprite2 {

	public final int type;  // 0: fly hint, 1: attack hint, 2: finish hint
	public boolean dismissing;
	/**
	 * Types 0 and 1 load both images; type 2 loads only the target, so tapImage stays null.
	 */
	public Image targetImage, tapImage;
	public String hintText;
	public final GameScene scene;

	public TutorialHint(double drawX, double drawY, final int type) {
		super(drawX, drawY);
		this.type = type;
		Strings strings = Game.strings;

		switch (type) {
			case 0:
			case 1:
				targetImage = new Image("tutorial_target.png");
				tapImage = new Image("tutorial_tap.png");
				if (type == 0) {
					hintText = strings.get("guide_fly");
				} else if (type == 1) {
					hintText = strings.get("guide_attack");
				}
				break;
			case 2:
				targetImage = new Image("tutorial_good.png");
				hintText = strings.get("guide_finish");
				break;
		}
		scene = Game.scene;
	}

	@Override public final void onUpdate() {
		if (dismissing) {
			// Opacity starts at 240 and drops 5 per frame, reaching 0 at frame 48, when the hint
			// finishes.
			int opacity = 240 - frameCount * 5;
			if (opacity <= 0) opacity = 0;
			targetImage.alpha = opacity;
			if (tapImage != null) tapImage.alpha = opacity;
			if (opacity == 0) this.finished = true;
		} else if ((200 < frameCount || tapImage == null && 120 < frameCount)
				&& !dismissing) {
			dismissing = true;
			// Restarting the count makes the fade begin at full opacity.
			this.frameCount = 0;
		}
	}

	@Override public final void onDraw(Canvas2 pen) {
		// Bounce the finger
		int cursorYOffset = (!dismissing && frameCount % 40 >= 20 ? 10 : 0);
		// Convert to screen coordinates when a camera is set.
		double x = drawX;
		if (scene.viewCamera != null)
			x = (x - scene.viewCamera.posX + scene.getDrawWidth() / 2) * scene.drawScale;
		final int imgX = (int) x;
		double y = drawY;
		if (scene.viewCamera != null)
			y = (y - scene.viewCamera.posY + scene.getDrawHeight() / 2) * scene.drawScale;
		final int imgY = (int) y;
		pen.drawImage(targetImage, imgX, imgY);
		if (tapImage != null) pen.drawImage(
				tapImage, imgX + targetImage.getWidth() / 2, imgY + cursorYOffset);
		Helpers.setTextStyle(pen.paint, 22, Typeface.SERIF, 0);
		// The caption is drawn 46 pixels below the image top, highlighted only for the attack
		// hint.
		pen.drawText(hintText, imgX, imgY + 46, Color2.SHADOW,
				type == 1 ? Color2.HIGHLIGHT : Color2.TEXT, 3);
	}
}
