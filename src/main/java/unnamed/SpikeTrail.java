/*
 * An actor that draws a trail that grows with age, one segment every 3 ticks, up to segmentCount +
 * 1 segments. Even-numbered segments get a line and a small rectangle. While the trail is still
 * growing, one more line is drawn from the next segment.
 */
package unnamed;

public final class SpikeTrail extends Actor2 {
    public int baseY;

    public int segmentCount;

    public Color2 fillPaint;

    public Color2 strokePaint;

    public SpikeTrail(double x, double y, int direction) {
        super(x, y, direction);
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        Color2 colorA = fillPaint;
        // Both colors come from fillPaint; strokePaint is used only for the rectangles.
        Color2 colorB = fillPaint;
        int y = baseY;

        canvas.beginStroke();
        canvas.setStrokeWidth(10);

        // The division is integer, so the casts change nothing. For example, age 7 gives t = 3.
        int t = 1 + (int)((double)(age / 3));
        int m = segmentCount + 1;

        // The loop runs min(t, m) times and odd indexes draw nothing.
        for (int i = 0; i < t && i < m; i++) {
            if (i % 2 == 0) {
                int x = drawX - i * 12;
                // For example, i = 0 gives offset 1 and i = 2 gives offset 7.
                int offset = 4 + (i - 1) * 3;

                canvas.setColor(colorA);
                canvas.drawLine(x, y, x - 8, 0);
                canvas.setColor(strokePaint);
                // Each rectangle is 18 by 8 and sits (i + 1) * 10 above baseY.
                canvas.fillRect(x - offset - 5, y - (i + 1) * 10, 18, 8);
            }
        }

        if (t < m) {
            int x = 5;
            // Since t < m, maxDistance is negative and the line points against the angle. For
            // example, t = 3 and m = 6 give -60.
            int maxDistance = (t - m) * 20;

            canvas.setColor(colorB);

            double defaultAngle = MathUtil.angle(-8.0, 0.0, 0.0, y);

            // Even t starts the line at baseY; odd t starts it at y 0 and uses the un-negated
            // angle.
            if (t % 2 == 0) {
                int baseX = drawX - t * 12;
                canvas.drawLine(baseX + x, y, baseX + x + (int) (maxDistance * Math.cos(-defaultAngle)), y + (int) (maxDistance * Math.sin(-defaultAngle)));
            } else {
                int baseX = drawX - t * 12;
                canvas.drawLine(baseX + x, 0, baseX + x + (int) (maxDistance * Math.cos(defaultAngle)), (int) (maxDistance * Math.sin(defaultAngle)));
            }
        }

        canvas.endStroke();
    }
}
