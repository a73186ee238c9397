/*
 * Draws the backdrop as a solid body with a gradient-shaded strip. The strip is hitWidth wide and
 * sits flush with the right edge, because n = renderX + width/2 - hitWidth. For example, renderX
 * 100, width 80 and hitWidth 20 give n = 120, so the strip covers 120 to 140.
 */
package unnamed;

public final class Backdrop extends BuildingActor {
    public int shadowOffset;

    public Backdrop(double x, double y, int kind) {
        super(x, y, kind);
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int n = this.renderX + this.width / 2 - this.hitWidth;
        float[] fractions = {0.0f, 0.2f, 0.5f, 0.8f, 1.0f};
        Color2 lightGray = new Color2(150, 150, 150);
        canvas.setGradient(new GradientShader(n, 0.0f,
                n + this.hitWidth, 0.0f,
                fractions, new Color2[]{
                Color2.DEFAULT,
                lightGray,
                new Color2(130, 130, 130),
                lightGray,
                Color2.DEFAULT}));
        // This rectangle starts at shadowOffset and is given the negated offset as its height.
        canvas.fillRect(n, this.shadowOffset,
                this.hitWidth, -this.shadowOffset);
        // Clears the gradient so the fills below use plain DEFAULT color.
        canvas.setGradient(null);
        canvas.setColor(Color2.DEFAULT);
        int leftX = this.renderX - this.width / 2;
        int topY = this.renderY - this.height / 2;
        canvas.fillRect(leftX,
                topY, n - leftX, this.height);
        // Above the strip only height - hitHeight is filled, which leaves a gap hitHeight tall at
        // the bottom of the strip column.
        canvas.fillRect(n, topY,
                this.hitWidth, this.height - this.hitHeight);
    }
}
