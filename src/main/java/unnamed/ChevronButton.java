/*
 * Draws an arrow glyph, a triangle plus a thin bar, centred in a 40x50 box, and turns it half a
 * turn about the centre when pointsRight is set. It uses the highlight colour only while
 * focusable, and only while the inherited checked flag is set or during the opening blink.
 */
package unnamed;

public final class ChevronButton extends LabelBox {
    public final boolean pointsRight;
    /**
     * Frames drawn since the owner last reset it to 0. For the first BLINK_FRAMES frames the
     * glyph alternates between the highlight and the normal colour every 15 frames.
     */
    public int blinkCount;
    public static final int BLINK_FRAMES = 120;

    /**
     * The checked argument only sets pointsRight; it does not touch the inherited checked flag
     * that drawContent reads.
     */
    public ChevronButton(String text, boolean checked) {
        super(-100, -100, null, text, true);
        this.pointsRight = checked;
        paddingX = 0;
        paddingY = 0;
        width = 40;
        height = 50;
    }

    public ChevronButton(boolean checked) {
        this("", checked);
    }

    @Override
    public void drawContent(Canvas2 g) {
        // sy holds the horizontal centre, and this local y shadows the field with the vertical
        // centre; for example x = 100 gives sy = 120.
        int sy = (x + width / 2),
        y = (this.y + height / 2);
        boolean blinkOn = false;
        // Frames 0-14, 30-44, 60-74 and 90-104 are lit. The counter stops at 120, so after that
        // the colour depends only on checked.
        if (blinkCount < BLINK_FRAMES) {
            blinkOn = (blinkCount / 15) % 2 == 0;
            blinkCount++;
        }
        if(pointsRight) {
            // save and restore run under the same pointsRight test, so they stay paired.
            g.save();
            g.rotate(Math.PI, sy, y);
        }
        if((checked || blinkOn) && focusable){
            g.setColor(Color2.HIGHLIGHT);
        }
        else {
            g.setColor(Color2.NORMAL);
        }
        // The triangle's tip is at (-11, 0) from the centre and its base is at x = 7, from y -15
        // to 15. The bar after it spans x + 9 to x + 11.
        int[][] p = new int[][]{
            new int[]{7, -11, 7}, new int[]{-15, 0, 15}
        };
        for(int i = 0; i < p[0].length; i++) {
            p[0][i] += sy;
            p[1][i] += y;
        }
        g.fillPolygon(p);
        sy += 9;
        g.fillRect(sy, y - 15, 2, 30);
        if(pointsRight){
            g.restore();
        }
    }
}
