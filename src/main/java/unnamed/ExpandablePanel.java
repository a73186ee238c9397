/*
 * Thunder level variant driven by the expanded flag: while expanded it reports lock-on, refuses to
 * fire and draws the portrait over the base.
 */
package unnamed;

public final class ExpandablePanel extends ThunderLevel {
	public boolean expanded;

	public ExpandablePanel() {
		canAttack = false;
		// The bolt image is doubled in both dimensions.
		boltImage.resize(boltImage.getWidth() * 2, boltImage.getHeight() * 2);
	}

	@Override
	public boolean isLockedOn() {
		return expanded;
	}

	@Override
	public boolean canFire() {
		return !expanded;
	}

	@Override
	public void drawBase(Canvas2 canvas) {
		super.drawBase(canvas);
		if (expanded) {
			canvas.drawImage(portraitImage, renderX, renderY);
		}
	}
}
