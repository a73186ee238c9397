package unnamed;

/**
 * A zig-zag stair outline. Unless fixed, it splits into two halves that spin apart and fall.
 */
public final class StairPlatform extends Actor2 {
    /**
     * Outline points relative to the draw origin ({@code drawX}, {@code drawY}).
     *
     * <p>Data Layout:
     * <ul>
     * <li>
     * {@code stepOffsets[0][index]}: horizontal offset (X) of the point at the given index.
     * </li>
     * <li>
     * {@code stepOffsets[1][index]}: vertical offset (Y) of the point at the given index.
     * </li>
     * </ul>
     */
    public final int[][] stepOffsets;

    /**
     * Whether the platform stays in one piece instead of breaking apart.
     */
    public final boolean isFixed;

    /**
     * Vertical position of the falling halves.
     */
    public double travelY;

    /**
     * Horizontal position of the falling halves.
     */
    public double travelX;

    /**
     * Current vertical speed of the falling halves.
     */
    public double fallSpeed;

    /**
     * parameters and labelOrValue are the x bounds, variables and criteria the y bounds. The
     * origin is their midpoint.
     */
    public StairPlatform(final int parameters, final int variables, final int labelOrValue, final int criteria, final boolean attributes) {
        super((parameters + labelOrValue) / 2, (variables + criteria) / 2, 0);

        this.ignoreBounds = true;
        this.width = (labelOrValue - parameters);
        this.height = (variables - criteria);

        this.isFixed = attributes;

        double dividedBy10PX = width / 10;
        double dividedBy10PY = height / 10;

        this.stepOffsets = new int[2][21];
        for (int subIteration = 0; subIteration <= 20; subIteration++) {
            // Twenty-one points make ten steps, each width/10 wide and height/10 tall. Example:
            // width 100, height 50 gives x 50, 40, 40, 30 … -50 and y -25, -25, -20, -20 … 25.
            stepOffsets[0][subIteration] = (labelOrValue - drawX) - ((int) ((subIteration / 2) * dividedBy10PX)) - ((int) ((subIteration % 2) * dividedBy10PX));
            stepOffsets[1][subIteration] = (int) ((subIteration / 2) * dividedBy10PY) + (criteria - this.drawY);
        }

        this.travelX = drawX;
        this.travelY = drawY;
        // The halves first move travelY by -25, then change it by 1 per tick, so they reverse
        // after 25 ticks.
        if (!attributes) {
            this.fallSpeed = -25;
        }
    }

    @Override
    public final void update() {
        // Removed once its x minus width passes the screen's right edge.
        if (Game.scene.getScreenRightX() < this.drawX - this.width) {
            this.explode();
            return;
        }

        if (!isFixed) {
            this.travelX += 10;
            this.travelY += this.fallSpeed;
            this.fallSpeed++;
            if (this.travelY > this.height * 2) {
                explode();
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        if (isFixed) {
            drawSteps(canvas);
            return;
        }

        // The rotation grows 0.1 per age tick, and the two halves turn in opposite directions.
        double dAngle = 0.1 * this.age;

        // Right half
        canvas.save();
        canvas.translate(this.travelX - this.renderX, this.travelY - this.renderY);
        canvas.rotate(dAngle, this.renderX + width / 4, this.renderY);
        // The clip keeps the right half of the outline. The left half below uses the mirrored x
        // shift, so the halves drift apart.
        canvas.clipRect(this.renderX, this.renderY - this.height, this.width / 2, this.height * 2);
        drawSteps(canvas);
        canvas.fill();
        canvas.restore();

        // Left half, mirrored
        canvas.save();
        canvas.translate(-(this.travelX - this.renderX), this.travelY - this.renderY);
        canvas.rotate(-dAngle, this.renderX - width / 4, this.renderY);
        canvas.clipRect(this.renderX - this.width / 2, this.renderY - this.height, this.width / 2, this.height * 2);
        drawSteps(canvas);
        canvas.fill();
        canvas.restore();
    }

    /**
     * Strokes the zig-zag outline through the points in {@link #stepOffsets}.
     *
     * @param canvas The graphics context to draw into.
     */
    public final void drawSteps(Canvas2 canvas) {
        Helpers.applyColorWidth(canvas, Color2.BORDER, 50f);
        // Joins consecutive points from last to first: 20 lines for 21 points.
        int subIndex = stepOffsets[0].length - 1;
        while (1 <= subIndex) {
            canvas.drawLine(renderX + stepOffsets[0][subIndex], renderY + stepOffsets[1][subIndex], renderX + stepOffsets[0][subIndex - 1], renderY + stepOffsets[1][subIndex - 1]);
            subIndex--;
        }
        canvas.stroke();
    }
}
