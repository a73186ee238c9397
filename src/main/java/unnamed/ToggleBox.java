package unnamed;

public final class ToggleBox extends IconToggle {
	public final Color2 activeStroke;
	public final Color2 activeFill;
	public final Color2 inactiveStroke;
	public final Color2 inactiveFill;

	public ToggleBox(String text) {
		super(text);
		this.activeStroke = GameConstants.COLOR_GRAY;
		this.textColor = this.activeStroke;
		this.activeFill = new Color2(0, 0, 0, 150);
		this.inactiveStroke = Color2.INACTIVE;
		this.inactiveFill = new Color2(128, 128, 128, 150);
		this.setSpacing(GameConstants.DEFAULT_SPACING);
	}

	@Override
	public void draw(Canvas2 g) {
		// The text color is reset from checked2 on every draw, overriding the constructor's value.
		if (this.checked2) {
			g.setColor(this.activeFill);
			this.textColor = this.activeStroke;
		} else {
			g.setColor(this.inactiveFill);
			this.textColor = this.inactiveStroke;
		}

		// The box extends by padX and padY on each side. Both fills use alpha 150 so content
		// behind shows through.
		g.fillRect(this.boxLeft - this.padX, this.boxTop - this.padY, this.boxWidth + this.padX * 2, this.boxHeight + this.padY * 2);
		g.setColor(this.textColor);
		g.setFont(this.font);
		this.drawLabel(g);
	}
}
