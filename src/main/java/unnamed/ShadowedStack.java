/*
 * Draws an actor made of stacked images placed at the quarter points of its box. A red line trails
 * behind it along its horizontal motion, fading out toward the tail. When it is killed by anything
 * other than a BladeAttacker, it breaks into spinning StackPiece actors, one per image, at the
 * same positions. It counts as off screen only when it is more than 600 units right of the
 * screen's right edge.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class ShadowedStack extends Actor2 {
    public Image[] stackImages;
    public double  shadowOffset;

    @Override
    public final boolean isOffScreen() {
        return this.drawX > Game.stage.getScreenRightX() + 600.0;
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        double trail = this.vx * 30.0;
        int startX = this.renderX;
        int startY = this.renderY;
        int endX = startX - (int)trail;
        canvas.beginStroke();
        // The stroke is nine tenths of the height, so a height of 50 gives 45.
        canvas.setStrokeWidth(this.height * 9 / 10);
        float lineY = (float)startY;
        Color2 startColor = new Color2(255, 0, 0, 150);
        int endArgb = (new Color2(255, 0, 0, 0)).argb;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        int startArgb = startColor.argb;
        // The gradient runs from 150-alpha red at the actor to fully transparent at the tail end,
        // and CLAMP keeps the end colours beyond the line.
        LinearGradient gradient = new LinearGradient((float)startX, lineY, (float)endX, lineY, startArgb, endArgb, tileMode);
        canvas.paint.setColor(Color.rgb(0, 0, 0));
        canvas.paint.setShader(gradient);
        canvas.drawLine(startX, startY, endX, startY);
        canvas.setShader(null);
        canvas.endStroke();
        // Corner offsets, in quarters of the size, for each stacked image.
        int[][] corners = new int[][] {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
        int count = this.stackImages.length;

        // Images are drawn from last to first, so image 0 ends up on top. For width 40, image 1
        // sits 10 right of centre. Each image is rotated a quarter turn about its own corner
        // point.
        for(int index = count - 1; index >= 0; --index) {
            int baseX = this.renderX;
            int[] corner = corners[index];
            int signX = corner[0];
            double offset = (double)(signX * this.width / 4);
            startX = baseX + (int)offset;
            int baseY = this.renderY;
            offset = (double)(corner[1] * this.height / 4);
            startY = baseY + (int)offset;
            canvas.save();
            canvas.rotate(1.5707963267948966, (double)startX, (double)startY);
            canvas.drawImage(this.stackImages[index], startX, startY);
            canvas.restore();
        }

    }

    public ShadowedStack(double x, double y, int kind) {
        super(x, y, kind);
    }

    @Override
    public final void takeDamage(int damage, Actor2 attacker) {
        Image[] images = this.stackImages;
        // Blade attacks do no damage and leave no pieces.
        if (!(attacker instanceof BladeAttacker)) {
            super.takeDamage(damage, attacker);
            if (this.health == 0) {
                int[][] corners = new int[][] {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};

                for(int index = images.length - 1; index >= 0; --index) {
                    int baseX = this.renderX;
                    int[] corner = corners[index];
                    int signX = corner[0];
                    int pieceX = AdsLogUtils.mulDivAdd(signX, this.width, 4, baseX);
                    int baseY = this.renderY;
                    int signY = corner[1];
                    int pieceY = AdsLogUtils.mulDivAdd(signY, this.height, 4, baseY);
                    // Spin is plus or minus 4 by vertical side, pushed 2 further from zero on the
                    // left side, so the four corners get -6, -4, 4 and 6.
                    double spin = (double)(signY * 4);
                    if (signX == -1) {
                        spin += (double)((0.0 < spin ? 1 : -1) * 2);
                    }

                    Game.stage.addActor(new StackPiece(pieceX, pieceY, spin, images[index]));
                }

            }
        }
    }
}
