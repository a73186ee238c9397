/*
 * An abstract sprite base that draws a white line behind its body, fading to transparent and
 * pointing against its velocity. The constructor sets two 11-point shapes, a lifespan of 200 and
 * the stage's main colour. reset switches to the hit shape.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public abstract class GradientTailSprite extends Sprite {

    public final int[][] normalShape;
    public final int[][] hitShape;
    public final boolean trailEnabled;
    public double trailIntensity;
    public double trailLength;

    public GradientTailSprite(final double x, final double y) {
        super(x, y);
        this.normalShape = new int[][]{{26, 14, 16, 5, 6, -5, -7, 3, 12, 18, 29}, {-1, 1, -3, -1, 1, 1, -2, -2, -5, 3, 2}};
        this.hitShape = new int[][]{{-15, -8, -17, -12, 0, 0, 0, 10, 17, 10, 18}, {16, 7, -21, -12, 4, -8, -15, -12, -20, 7, 16}};
        super.ignoreBounds = true;
        this.trailEnabled = true;
        super.lifespan = 200;
        this.trailIntensity = 1.0;
        this.trailLength = 3.0;
        this.setShape(this.normalShape);
        super.fillColor = super.lineColor = Game.stage.getMainColor();
        super.name = "bosu";
    }

    public boolean isStill() {
        return this.vx == 0 && this.vy == 0;
    }


    @Override
    public void drawBody(Canvas2 c) {
        super.drawBody(c);
        if (trailEnabled) {
            // With the default length 3 and intensity 1, the line is 9 pixels long and 3 / 50 + 5
            // = 5.06 pixels wide.
            double length = trailLength * 3 * trailIntensity;
            if (length != 0) {
                double angle = 0;
                // get coordinates
                int drawX = (int) ((edgeX(4) + edgeX(1)) / 2);
                int drawY = ((int) ((edgeY(4) + edgeY(1)) / 2)) - 3;

                // the trail points away from the direction of movement
                if (!isStill()) angle = Math.atan2(-vy, -vx);

                int endX = drawX + (int) (length * Math.cos(angle));
                int endY = drawY + (int) (length * Math.sin(angle));

                // pushState and popState wrap the stroke width and shader changes, and the shader
                // is cleared before popping so the gradient does not leak into later draws.
                c.pushState();
                c.setStrokeWidth((float) (trailLength / 50 * trailIntensity + 5));

                final LinearGradient gradient = new LinearGradient(drawX, drawY, endX, endY,
                        Color2.WHITE.argb,
                        new Color2(255, 255, 255, 0).argb,
                        Shader.TileMode.CLAMP);
                c.paint.setColor(Color.rgb(0, 0, 0));
                c.paint.setShader(gradient);
                c.drawLine(drawX, drawY, endX, endY);
                c.setShader(null);
                c.popState();
            }
        }
    }

    @Override
    public void reset() {
        this.trailAlpha = 0.0;
        this.setShape(this.hitShape);
    }

}
