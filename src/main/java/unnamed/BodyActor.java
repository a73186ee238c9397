/*
 * Draws a body made of two filled polygons and a circle, all scaled around the render point. The
 * polygons are rotated by angle minus pi around that point. The circle is drawn after that
 * rotation is undone, so it never rotates.
 */
package unnamed;

public final class BodyActor extends Actor2 {

    public double angle;
    public double startX;
    public double startY;
    public Mascot controller;
    public StageScene9 texture;
    public Actor3 effect;
    public Color2 headPart;
    public Color2 upperPart;
    public Color2 lowerPart;
    public double scale;

    @Override
    public final void drawBody(Canvas2 canvas) {
        // The outer save pairs with the final restore and holds the scale. The inner save pairs
        // with the restore before the head, so the rotation affects only the polygons.
        canvas.save();
        // Translating to the render point, scaling, then translating back scales around that point
        // instead of around the canvas origin.
        canvas.translate(this.renderX, this.renderY);
        canvas.scale(this.scale); // set scale of this actor
        canvas.translate(-this.renderX, -this.renderY);
        canvas.save();

        double angle = this.angle;
        // An angle of exactly pi gives zero rotation, so the vertex tables describe the pose at
        // angle = pi.
        canvas.rotate((angle - Math.PI), this.renderX, this.renderY);

        int[][] shape = {{-60, -15, -15, 42, 42, -33, -33, -60}, {-9, -9, -15, -15, 10, 10, 4, 4}};
        // Vertex offsets are relative to the render point. For example, (-60, -9) becomes (renderX
        // - 60, renderY - 9).
        for (int i = shape[0].length - 1; i >= 0; --i) {
            shape[0][i] += this.renderX;
            shape[1][i] += this.renderY;
        }
        Color2 upperPart = this.upperPart;
        canvas.setColor(upperPart);
        canvas.fillPolygon(shape);

        int[][] _shape = {{23, 40, 20, -2}, {-30, -24, 10, 10}};
        for (int i = _shape[0].length - 1; i >= 0; --i) {
            _shape[0][i] += this.renderX;
            _shape[1][i] += this.renderY;
        }
        Color2 lowerPart = this.lowerPart;
        canvas.setColor(lowerPart);
        canvas.fillPolygon(_shape);

        canvas.restore();

        Color2 headPart = this.headPart;
        canvas.setColor(headPart);
        // The 40-by-40 bounding box starts at (-10, -5), so the circle's center sits 10 right of
        // and 15 below the render point.
        canvas.fillOval((this.renderX - 10), (this.renderY - 5), 40, 40);
        canvas.restore();
    }

    public BodyActor(double x, double y, int level) {
        super(x, y, level);
    }
}
