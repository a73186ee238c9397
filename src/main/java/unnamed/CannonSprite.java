/*
 * Draws a rotated gauge in the paint colour: a thick line gaugeWidth long from the origin, a
 * half-ellipse near its far end, and either an arrow tip with two bracing lines (showDial) or a
 * single crossbar. computeX and computeY derive a point from rotation and gaugeWidth around the
 * origin, the same values that place the far end.
 */
package unnamed;

public final class CannonSprite extends Actor2 {
    public final int gaugeWidth = 240;
    public final Color2 paint;
    public boolean showDial = true;
    public double originX;
    public double originY;
    public double rotation;

    public CannonSprite(Color2 paint) {
        super(0, 0, 0);
        this.paint = paint;
    }

    @Override
    public final void drawBody(Canvas2 gr) {
        int ax = (int) this.originX;
        int ay = (int) this.originY;
        int bx = (int) (this.originX + gaugeWidth);
        gr.setColor(paint);
        gr.pushTransform();
        // Everything up to popTransform is drawn rotated about the origin.
        gr.rotate(rotation, ax, ay);
        gr.beginStroke();
        gr.setLineWidth(28.0F);
        gr.drawLine(ax, ay, bx, ay);
        if (showDial) {
            gr.setLineWidth(10.0F);
            int[][] gaugeShape = {{20, 70, 20}, {-20, 0, 20}};
            gr.drawLine(bx, ay, bx + 20, ay);
            gr.pushTransform();
            // The triangle's coordinates are relative to the line's far end.
            gr.translate(bx, ay);
            gr.fillPolygon(gaugeShape);
            gr.popTransform();
        }
        gr.setLineWidth(28.0F);
        gr.drawArc(bx - 120, ay - 100, 100, 200, -90, 180);
        gr.setLineWidth(8.0F);
        if (showDial) {
            gr.drawLine(ax + 5, ay, bx - 70, ay - 100);
            gr.drawLine(ax + 5, ay, bx - 70, ay + 100);
        } else {
            gr.drawLine(bx - 70, ay - 100, bx - 70, ay + 100);
        }
        gr.endStroke();
        gr.popTransform();
    }

    public final int computeX() {
        return (int) Helpers.cosineAffine(rotation, gaugeWidth, originX);
    }

    public final int computeY() {
        return (int) TextUtil.sineAffine(rotation, gaugeWidth, originY);
    }
}
