package unnamed;

public final class ToggleBox extends IconToggle {
	public final Color2 activeStroke;
	public final Color2 activeFill;
	public final Color2 inactiveStroke;
	public final Color2 inactiveFill;

	public ToggleBox(String text) {
		super(text);
		this.activeStroke = GameConstants.COLOR_GRAY;
		this.activeColor = this.activeStroke;
		this.activeFill = new Color2(0, 0, 0, 150);
		this.inactiveStroke = Color2.INACTIVE;
		this.inactiveFill = new Color2(128, 128, 128, 150);
		this.applyTextStyle(GameConstants.DEFAULT_SPACING);
	}

	@Override
	public void drawContent(Canvas2 g) {
		// The text color is reset from toggledOn on every draw, overriding the constructor's value.
		if (this.toggledOn) {
			g.setColor(this.activeFill);
			this.activeColor = this.activeStroke;
		} else {
			g.setColor(this.inactiveFill);
			this.activeColor = this.inactiveStroke;
		}

		// The box extends by paddingX and paddingY on each side. Both fills use alpha 150 so content
		// behind shows through.
		g.fillRect(this.x - this.paddingX, this.y - this.paddingY, this.width + this.paddingX * 2, this.height + this.paddingY * 2);
		g.setColor(this.activeColor);
		g.setFont(this.textStyle);
		this.drawText(g);
	}
}
