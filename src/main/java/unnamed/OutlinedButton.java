package unnamed;

public final class OutlinedButton extends IconToggle {
	
	public boolean outlined;
	
	public OutlinedButton(Image selectIcon) {
		super(selectIcon, 0, 0, false);
		onImage = Color2.toggleOn;
		offImage = Color2.toggleOff;
	}
	
	@Override
	public final void drawContent(Canvas2 renderer) {
		if (outlined) {
			drawBackground(renderer);
		}
		// The interior is shaded, 4 px inside the frame, unless the button is focusable, unchecked
		// and toggled on (toggledOn) all at once.
		if (!focusable || checked || !toggledOn) {
			Helpers.setColorArgb(0, 0, 0, 100, renderer);
			renderer.fillRect(x + 4, y + 4, width - 8, height - 8);
		}
		renderer.drawFrame(x, y, width, height, 4);
		super.drawContent(renderer);
	}
}
