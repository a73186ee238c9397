/*
 * A HUD button that first draws an optional image at its position, then its normal content.
 */
package unnamed;

public final class ImageSprite extends HudButton {
	public Image image;

	@Override
	public void draw(Canvas2 canvas) {
		if (image != null) {
			canvas.drawImage(image, x, y);
		}
		super.draw(canvas);
	}

	public ImageSprite(String text) {
		super(text);
	}
}
