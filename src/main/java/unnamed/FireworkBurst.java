/*
 * Animates one firework in two states. In state 0 it rises until its draw y passes a random
 * height; tick() then stops vertical motion, switches to state 1, resets age and plays a sound. In
 * state 1 it draws a burst that grows and fades, and it explodes at age 110. The glow colour is
 * picked once in the constructor and is used only by the burst drawing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;

// Firework that rises, bursts at a random height and fades out.
public final class FireworkBurst extends Actor2 {

    public final int glowR;
    public final int glowG;
    public final int glowB;
    public int triggerY;

    public FireworkBurst(int spawnX, int speed) {
        super(spawnX, speed, 0);
        width = 200;
        height = 200;
        vx = -10.0;
        vy = -5.0;
        // The last branch catches 0 and any value outside 1..5, so it yields the orange colour.
        int colorIndex = Game.random.nextRandomBelow(6);
        if (colorIndex == 1) {
            glowR = 150;
            glowG = 255;
            glowB = 150;
        } else if (colorIndex == 2) {

            glowR = 255;
            glowG = 220;
            glowB = 40;

        } else if (colorIndex == 3) {
            glowR = 255;
            glowG = 100;
            glowB = 200;
        } else if (colorIndex == 4) {
            glowR = 100;
            glowG = 200;
            glowB = 255;
        } else if (colorIndex == 5) {
            glowR = 200;
            glowG = 150;
            glowB = 255;
        } else {
            glowR = 255;
            glowG = 140;
            glowB = 0;
        }
        // Bursting requires drawY to drop below −500 minus nextRandomBelow(80), so a larger roll
        // means a smaller drawY must be reached first.
        triggerY = -500 - Game.random.nextRandomBelow(80);
    }

    @Override
    public final void tick() {
        // Once the player's health is 0, horizontal drift stops in either state.
        if (Game.world.getMine().health == 0) {
            vx = 0.0;
        }
        if (state == 0) {
            if (drawY < triggerY) {
                vy = 0.0;
                state = 1;
                // Resetting age restarts the clock that the 110-tick lifetime, the burst radii and
                // the fade all read.
                age = 0;
                Game.world.queueSound("fireworks");
            }
        } else if (age == 110) {
            explode();
        }
    }

    @Override
    public final void drawBody(Canvas2 g) {
        if (state == 0) {
            int drawWidth = 2;
            // The rocket flickers, drawn with half-width 4 for two ticks out of every four and
            // with 2 otherwise.
            if (age % 4 < 2) {
                drawWidth = 4;
            }
            g.setColor(Color2.baseColor);
            g.fillRect(drawX - drawWidth, drawY - 10, drawWidth * 2, 20);
            int[][] outline
                    = {{-drawWidth, drawWidth, 0}, {0, 0, 20}};

            // The triangle's offsets are shifted to the draw position in place.
            for (int index = 0; index < outline[0].length; ++index) {
                outline[0][index] += drawX;
                outline[1][index] += drawY;
            }

            g.drawPolygon(outline[0], outline[1]);
            Easing.setColorRgb(255, 120, 0, g);
            g.fillRect(drawX - drawWidth / 2, drawY - 5, drawWidth, 10);

        } else {
            int alpha;
            int fadeStart = 20;
            if (fadeStart < age) {
                // Alpha stays full for the first 20 ticks and then drops by 3 per tick; e.g. age
                // 60 gives 135, and from age 105 it is clamped to 0.
                alpha = 255 - 3 * (age - fadeStart);
                if (alpha < 0) {
                    alpha = 0;
                }
            } else {
                alpha = 255;
            }

            double speedForCalc = (double) age;
            // The radii grow linearly with age; at age 40 they give inner 20, outer 60, dots at 68
            // and a glow half-side of 48.
            int innerRadius = (int) (0.5 * (double) age);
            int outerRadius = (int) (speedForCalc * 1.5);
            int dotRadius = (int) (speedForCalc * 1.7);
            int glowRadius = (int) (speedForCalc * 1.2);

            Object colorObj = Color2.defaultColor;
            Color2 innerColor = new Color2(255, 255, 255, alpha / 2);
            Color2 outerColor = new Color2(glowR, glowG, glowB, alpha / 4);
            g.paint.setColor(Color.rgb(0, 0, 0));
            RadialGradient shader = new RadialGradient(
                    drawX,
                    drawY,
                    innerRadius + 1,
                    innerColor.copy().argb,
                    outerColor.copy().argb,
                    Shader.TileMode.CLAMP
            );

            g.paint.setShader(shader);
            // The first pass paints a soft glow square at half alpha in the centre and quarter
            // alpha at the edge.
            g.fillRect(drawX - glowRadius, drawY - glowRadius, glowRadius * 2, glowRadius * 2);

            innerColor = new Color2(255, 255, 255, alpha);
            outerColor = new Color2(glowR, glowG, glowB, alpha);
            g.paint.setColor(Color.rgb(0, 0, 0));
            shader = new RadialGradient(
                    drawX,
                    drawY,
                    100.0F,
                    innerColor.argb,
                    outerColor.argb,
                    Shader.TileMode.CLAMP
            );


            g.paint.setShader(shader);
            g.save();
            g.setStrokeWidth(4.0F);

            // Twelve rotations of π/6 make a full turn, so the rays are 30° apart. restoreToCount
            // undoes the rotation, and the shader is then cleared.
            for (int ray = 0; ray < 12; ++ray) {
                g.rotate(Math.PI / 6.0, drawX, drawY);
                g.drawLine(drawX + innerRadius, drawY, drawX + outerRadius, drawY);
                g.fillRect(drawX + dotRadius - 3, drawY - 3, 6, 6);
            }
            g.restoreToCount();
            g.endDraw();
            g.setShader(null);
        }
    }
}
