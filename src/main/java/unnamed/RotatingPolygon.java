package unnamed;

public final class RotatingPolygon extends FramedBox {

    /**
     * Counts quarter turns. For example, 2 turns the arrow 180 degrees.
     */
    public final int rotationSteps;

    public int[][] outlinePoints;

    public RotatingPolygon(int rotationSteps) {

        super(null);
        this.rotationSteps = rotationSteps;

        width = 72;
        height = 72;

        // Row 0 holds the x coordinates, row 1 the y coordinates.
        outlinePoints = new int[][] {
                { 0, 50, 25, 25, -25, -25, -50 },
                { -50, 0, 0, 50, 50, 0, 0 }
        };
    }

    @Override
    public final void drawBase(Canvas2 canvas2d) {

        outlinePoints = new int[][] {
                { 0, 25, 12, 12, -12, -12, -25 },
                { -25, 0, 0, 25, 25, 0, 0 }
        };

        canvas2d.setColor(Color2.ARROW_COLOR);

        canvas2d.save();

        canvas2d.rotate(this.rotationSteps * Math.PI / 2.0, this.x + this.width / 2, this.y + this.height / 2);
        // Rotation and translation both use the box centre, so outlinePoints are offsets from the
        // centre, with row 0 as x and row 1 as y.
        canvas2d.translate(this.x + this.width / 2, this.y + this.height / 2);

        canvas2d.fillPolygon(this.outlinePoints);

        canvas2d.restore();

    }
}
