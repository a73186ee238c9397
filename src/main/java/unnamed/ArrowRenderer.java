/*
 * Draws two strokes for an actor: a shaft that extends past anchor 8 along the line from anchor 7,
 * and a tail that extends past anchor 2 along the line from anchor 3. In focused mode both strokes
 * double in length, the default width grows from 4 to 16, and a shaded 160-square glow is painted
 * first. The stroke color comes from the red, green and blue fields, which setColor can load from
 * a Color2.
 */
package unnamed;

import android.graphics.Color;

public class ArrowRenderer {
    /**
     * Zero means use the default width, 16 when focused and 4 otherwise.
     */
    public int lineWidth;
    public int red = 220;
    public int green = 220;
    public int blue = 230;
    public boolean showTail = true;
    public boolean showShaft = true;

    public final void draw(Canvas2 canvas, Actor2 actor) {
        drawArrow(canvas, actor, false, 0, 0);
    }

    public void drawArrow(Canvas2 canvas, Actor2 actor, boolean focused, int offsetX, int offsetY) {
        // Length scales with the actor; for example, scale 1.5 gives 27 unfocused or 54 focused.
        double length = (focused ? 36 : 18) * actor.scale;
        int headX = (int) actor.anchorX(8);
        int headY = (int) actor.anchorY(8);
        double angle = Actor2.angleBetween((int) actor.anchorX(7), (int) actor.anchorY(7), headX, headY);
        // The end point is the head pushed length further along the same angle, and the int casts
        // truncate.
        int endX = (int) (Math.cos(angle) * length) + headX;
        int endY = (int) (Math.sin(angle) * length) + headY;

        if (focused) {
            int midRed = red;
            int midGreen = green;
            int midBlue = blue;
            // Inner blue starts at half the base blue, and the outer channels are 1.5 times the
            // base, capped at 255. With the defaults 220, 220, 230 the outer color becomes 255,
            // 255, 255, and because blue is the largest channel, inner becomes 230.
            int inner = midBlue / 2;
            int outerRed = midRed * 3 / 2;
            int outerGreen = midGreen * 3 / 2;
            int outerBlue = midBlue * 3 / 2;

            // the 240/240/250 tint gets a fixed glow
            if (midRed == 240 && midGreen == 240 && midBlue == 250) {
                midRed = 255;
                midGreen = 255;
                midBlue = 255;
                outerRed = 255;
                outerGreen = 255;
                outerBlue = 255;
                inner = 120;
            } else if (midRed < midBlue && midGreen < midBlue) {
                inner = midBlue;
            }

            if (255 < outerRed) {
                outerRed = 255;
            }
            if (255 < outerGreen) {
                outerGreen = 255;
            }
            if (255 < outerBlue) {
                outerBlue = 255;
            }

            // The shader is centered on drawX and drawY and takes 80 and stops at 0.5, 0.8 and
            // 1.0; its first color has alpha 0.
            canvas.setShader(new ProxyHolder(
                    actor.drawX,
                    actor.drawY,
                    80.0f,
                    new float[]{0.5f, 0.8f, 1.0f},
                    new Color2[]{
                            new Color2(midRed, midGreen, inner, 0),
                            new Color2(midRed, midGreen, inner, 255),
                            new Color2(outerRed, outerGreen, outerBlue)
                    }
            ));

            canvas.fillRect(actor.drawX + offsetX - 80, actor.drawY + offsetY - 80, 160, 160);
            // Cleared so that the lines drawn next use the flat color.
            canvas.setShader(null);
        }

        canvas.setColor(new Color2(red, green, blue));
        canvas.save();
        if (lineWidth == 0) {
            canvas.setLineWidth(focused ? 16.0f : 4.0f);
        } else {
            canvas.setLineWidth(lineWidth);
        }

        if (showShaft) {
            canvas.drawLine(headX, headY, endX, endY);
        }

        if (showTail) {
            int tailX = (int) actor.anchorX(2);
            int tailY = (int) actor.anchorY(2);
            double tailAngle = Actor2.angleBetween((int) actor.anchorX(3), (int) actor.anchorY(3), tailX, tailY);
            int tailEndX = (int) (Math.cos(tailAngle) * length) + tailX;
            int tailEndY = (int) (Math.sin(tailAngle) * length) + tailY;
            canvas.drawLine(tailX, tailY, tailEndX, tailEndY);
        }

        canvas.restore();
    }

    public final void setColor(Color2 color) {
        red = Color.red(color.argb);
        green = Color.green(color.argb);
        blue = Color.blue(color.argb);
    }
}
