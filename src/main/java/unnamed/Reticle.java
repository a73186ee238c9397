/*
 * Draws a target marker: two concentric stroked rings, four short ticks across the outer ring, and
 * a blinking label with an arrow polygon above it, all in the TARGET colour.
 */
package unnamed;

import android.graphics.Typeface;

public final class Reticle extends Actor2 {
    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.setColor(Color2.TARGET);
        // Blinking label and arrow above the target
        if (this.age % 50 < 40) {
            Helpers.setTextStyle(canvas.paint, 30, Typeface.SERIF, 1);
            canvas.drawText(
                    Game.text.get("target"), this.renderX, this.renderY - this.height - 60);
            int[][] shapes = {
                    {20, 20, 30, 0, -30, -20, -20},
                    {-24, 0, 0, 24, 0, 0, -24}
            };
            // save and restore keep the translate to the arrow's anchor from shifting the rings
            // drawn after it.
            canvas.save();
            canvas.translate(this.renderX, this.renderY - this.height);
            canvas.drawPolygon(shapes);
            canvas.restore();
        }
        canvas.beginPath();
        canvas.setStrokeWidth(12.0f);

        int circleRadius = this.width / 2;
        canvas.strokeOval(
                this.renderX - circleRadius,
                this.renderY - circleRadius,
                circleRadius * 2,
                circleRadius * 2
        );

        // The inner ring's radius is 20 less than the outer one's, so a width of 100 gives rings
        // of radius 50 and 30.
        int innerCircleRadius = this.width / 2 - 20;
        canvas.strokeOval(
                this.renderX - innerCircleRadius,
                this.renderY - innerCircleRadius,
                innerCircleRadius * 2,
                innerCircleRadius * 2
        );

        // Each tick runs 8 either side of the outer ring, at top, bottom, left and right: with
        // radius 50 the top tick spans y from renderY - 58 to renderY - 42.
        canvas.drawLine(
                this.renderX,
                this.renderY - circleRadius - 8,
                this.renderX,
                this.renderY - circleRadius + 8
        );
        canvas.drawLine(
                this.renderX,
                this.renderY + circleRadius - 8,
                this.renderX,
                this.renderY + circleRadius + 8
        );
        canvas.drawLine(
                this.renderX - circleRadius - 8,
                this.renderY,
                this.renderX - circleRadius + 8,
                this.renderY
        );
        canvas.drawLine(
                this.renderX + circleRadius - 8,
                this.renderY,
                this.renderX + circleRadius + 8,
                this.renderY
        );
        canvas.stroke();
    }

    public Reticle(final double parameters, final double variables, final int labelOrValue) {
        super(parameters, variables, labelOrValue);
    }
}
