/*
 * An entity that draws a thick half arc opening to the right, in a light gray darkened to 55
 * percent. It is 150 wide, and the caller gives its height.
 */
package unnamed;

import android.graphics.Color;

public final class ShadedArc extends FlaggedEntity {
    public Color2 shadeColor;

    public ShadedArc(double x, double y, int height) {
        super(x, y, 0);
        this.width = 150;
        this.height = height;
        Color2 baseColor = GameConstants.COLOR_LIGHT_GRAY;
        // This first assignment is replaced just below by the darkened copy built from the same
        // base colour.
        this.shadeColor = baseColor;
        // darken the base colour to 55%
        this.shadeColor = new Color2(
                (int) (((double) Color.red(baseColor.rgb)) * 0.55d),
                (int) (((double) Color.green(baseColor.rgb)) * 0.55d),
                (int) (((double) Color.blue(baseColor.rgb)) * 0.55d));
    }

    @Override
    public final void draw(Canvas2 canvas3) {
        canvas3.setStrokeStyle();
        // The stroke width is half the entity width, so 75 for the default width of 150.
        canvas3.setStrokeWidth((float) (this.width / 2));
        canvas3.setColor(this.shadeColor);
        int left = screenX;
        int arcWidth = this.width;
        // The oval runs from a quarter width left of screenX and is two widths wide, centred
        // vertically on screenY. For example, screenX 100 and width 150 give left 63 (100 - 37)
        // and an oval width of 300. The angles 90 and 180 sweep from the bottom through the left
        // side to the top.
        canvas3.drawArc(left - (arcWidth / 4), screenY - (this.height / 2), arcWidth * 2, this.height, 90, 180);
        canvas3.resetStyle();
    }
}
