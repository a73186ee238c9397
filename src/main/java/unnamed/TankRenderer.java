/*
 * Draws two forked arms on an actor, each aimed along a pair of the actor's points (7 toward 8,
 * and 3 toward 2), with a radial glow behind a tank. Each arm is a dark shaft from the grip plus
 * four spokes in the renderer's colour. The arm is drawn under a rotation about the grip that is
 * undone afterwards.
 */
package unnamed;

public final class TankRenderer extends ArrowRenderer {

	@Override
	public void drawArrow(Canvas2 canvas, Actor2 actor, boolean isTank, int offsetX, int offsetY) {
		double scale = actor.scale;
		// Tanks get twice the arm length. Only half of length is drawn, e.g. a tank at scale 1
		// gets an 18 px shaft and 18 px spokes.
		double armLengthFactor = isTank ? 36 : 18;
		double length = armLengthFactor * scale;
		int gripX = (int) actor.pointX(8);
		int gripY = (int) actor.pointY(8);
		int tailX = (int) actor.pointX(7);
		int tailY = (int) actor.pointY(7);
		double angle = Actor2.angleBetween(tailX, tailY, gripX, gripY);
		if (isTank) {
			int baseRed = this.red;
			int baseGreen = this.green;
			int baseBlue = this.blue;
			int halfBlue = baseBlue / 2;
			int highRed = baseRed * 3 / 2;
			int highGreen = baseGreen * 3 / 2;
			int highBlue = baseBlue * 3 / 2;
			// Exactly 240/240/250 becomes a pale yellow glow with a white rim. Otherwise blue is
			// halved unless it is strictly the largest channel. Example: 200/100/80 gives glow
			// 200/100/40 and rim 255/150/120 after the clamps below.
			if (baseRed == 240 && baseGreen == 240 && baseBlue == 250) {
				// whiteish
				baseBlue = 120;
				baseRed = 255;
				baseGreen = 255;
				highRed = 255;
				highBlue = 255;
				highGreen = 255;
			} else if (baseRed >= baseBlue || baseGreen >= baseBlue) {
				baseBlue = halfBlue;
			}
			if (255 < highRed) {
				highRed = 255;
			}
			if (255 < highGreen) {
				highGreen = 255;
			}
			if (255 < highBlue) {
				highBlue = 255;
			}
			// The gradient is transparent up to half the radius, opaque at 0.8 and the lighter rim
			// colour at the edge. The oval is 160 px across, centred on the draw position plus
			// offset. The shader is cleared so later drawing is plain.
			float radius = 80.0f;
			float[] stops = new float[] { 0.5f, 0.8f, 1.0f };
			Color2[] colors = new Color2[3];
			colors[0] = new Color2(baseRed, baseGreen, baseBlue, 0);
			colors[1] = new Color2(baseRed, baseGreen, baseBlue, 255);
			colors[2] = new Color2(highRed, highGreen, highBlue);
			canvas.setShader(
					new ProxyHolder((float) actor.posX, (float) actor.posY, radius, stops, colors));
			canvas.drawOval(actor.drawX + offsetX - 80, actor.drawY + offsetY - 80, 80 * 2, 80 * 2);
			canvas.setShader(null);
		}
		canvas.beginStroke();
		canvas.setStrokeWidth(4.0f);
		// save/rotate/draw/restore
		canvas.save();
		// After rotating by the aim angle, the shaft is drawn along +x from the grip and still
		// points along the arm.
		canvas.rotate(angle, gripX, gripY);
		canvas.setColor(new Color2(60, 40, 0));
		int halfLength = (int) (length / 2);
		int endX = gripX + halfLength;
		canvas.drawLine(gripX, gripY, endX, gripY);
		Color2 primaryColor = new Color2(this.red, this.green, this.blue);
		canvas.setColor(primaryColor);
		// Four spokes fan out from the shaft end, each at an angle the helper derives from the
		// index, each as long as the shaft.
		for (int i = 0; i < 4; i++) {
			double angle2 = Helpers.scaleDivideOffset(i, 1.3962634015954636, 3.0,
					-0.6981317007977318);
			double dx = Math.cos(angle2) * halfLength;
			double dy = Math.sin(angle2) * halfLength;
			canvas.drawLine(endX, gripY, endX + (int) dx, gripY + (int) dy);
		}
		canvas.restore();
		int secondaryGripX = (int) actor.pointX(2);
		int secondaryGripY = (int) actor.pointY(2);
		int secondaryTailX = (int) actor.pointX(3);
		int secondaryTailY = (int) actor.pointY(3);
		double angle3 = Actor2.angleBetween(secondaryTailX, secondaryTailY, secondaryGripX, secondaryGripY);
		// The second arm repeats the same construction from point 2, aimed from point 3, with its
		// own save/restore.
		canvas.save();
		canvas.rotate(angle3, secondaryGripX, secondaryGripY);
		canvas.setColor(new Color2(60, 40, 0));
		int endX2 = secondaryGripX + halfLength;
		canvas.drawLine(secondaryGripX, secondaryGripY, endX2, secondaryGripY);
		Color2 altColor = new Color2(this.red, this.green, this.blue);
		canvas.setColor(altColor);
		for (int i = 0; i < 4; i++) {
			double angle4 = Helpers.scaleDivideOffset(i, 1.3962634015954636, 3.0,
					-0.6981317007977318);
			double dx2 = Math.cos(angle4) * halfLength;
			double dy2 = Math.sin(angle4) * halfLength;
			canvas.drawLine(endX2, secondaryGripY, endX2 + (int) dx2, secondaryGripY + (int) dy2);
		}
		canvas.restore();
		canvas.endStroke();
	}
}
