/*
 * A battle stage whose state 0 plays an entrance. In subState 0 it steps through frames at 50
 * ticks per entry, drawing a blinking arrow and label. It then flips, starts moving and switches
 * to enterPatterns. Every 100 ticks it pulses the world, until drawX reaches baseSpeed2 and state
 * 1 begins.
 */
package unnamed;

import android.graphics.Typeface;

public final class GameScene2 extends BattleStage {
	public int[][][] frames;

	public GameScene2(double windowWidth, double windowHeight) {
		super(windowWidth, windowHeight);
	}

	@Override
	public final void tick() {
		// Read before super.tick, so this tick uses the table as it was beforehand.
		final int[][][] f = frames;
		super.tick();

		if (state != 0) return;
		int c = subState;

		if (c == 0) {
			updatePattern(f, age, 50, false);
			// With 3 entries, subState 1 starts once age exceeds 150.
			if (f.length * 50 < age) {
				flipped = true;
				vx = 0.4;
				setFrames(enterPatterns[0]);
				setSubState(1);
			}
		} else if (c == 1) {
			if (vx != 0) {
				updatePattern(enterPatterns, age, 50, true);
				// Pulses at ages 50, 150, 250 and so on.
				int r = age % 100;
				if (r == 50) world.pulse();
				if (baseSpeed2 <= drawX) changeState(1);
			}
		}
	}

	@Override
	public final void drawAll(Canvas2 canvas) {
		super.drawAll(canvas);
		if (state != 0) return;
		if (subState != 0) return;
		// Visible for 40 of every 80 ticks.
		if (age % 80 < 40) {
			Helpers.applyColorWidth(canvas, Color2.accent, 5);
			// Arrow shaft runs from 70 to 30 left of centre; the head lines go to 60 left, 10 up
			// and 10 down.
			int left = renderX + width / 2 - 70;
			int top = renderY - 50;
			int right = renderX + width / 2 - 30;
			canvas.drawLine(left, top, right, top);
			right = renderX + width / 2 - 60;
			canvas.drawLine(left, top, right, top - 10);
			canvas.drawLine(left, top, right, top + 10);
			canvas.fill();
			new FontSpec(Typeface.SERIF, 1, 20).applyTo(canvas.paint);
			canvas.drawText(label, renderX + width / 2 + 10, top);
		}
	}
	
	@Override
	public final void setState(int index) {
		super.setState(index);
		if (index == 1) flipped = true;
	}
	
	@Override
	public final void addGauge(int amount) {
		// On difficulty 0, 5 becomes 10.
		super.addGauge(difficulty == 0 ? amount * 2 : amount);
	}
	
	@Override
	public final double getAimX(int type) {
		// Type 3 aims 50 units right of drawX, at drawY.
		return type == 3 ? drawX + 50 : getXFor(6);
	}

    @Override
    public final double getAimY(int type) {
		return type == 3 ? drawY : getYFor(6);
	}
}
