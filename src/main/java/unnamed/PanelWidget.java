/*
 * A panel actor that fills its box with borderColor, then outlines it as stacked 40-pixel bands,
 * each holding an inset rectangle ruled with horizontal lines every 8 pixels. drawBody resets
 * fillColor to a fixed color on each call before drawing with it, so the constructor's value is
 * replaced on the first draw.
 */
package unnamed;

public final class PanelWidget extends FlaggedEntity
{
    public final Color2 borderColor;
    public Color2 fillColor;

    @Override
    public final void drawBody(Canvas2 g)
    {
        int step = 8;
        int bandHeight = 40;
        fillColor = new Color2(130, 100, 20);
        g.save();
        g.setLineWidth(2.0F);
        g.setColor(borderColor);
        g.fillRect(renderX - width / 2, renderY - height / 2, width, height);
        g.setColor(fillColor);
        int top = 0;

        while (top < height)
        {
            int outerX = renderX;
            int outerW = width;
            int innerX = Easing.centeredOffset(outerW, 2, outerX, step);
            int rowY = Easing.centeredOffset(height, 2, renderY, top);
            int innerY = rowY + step;
            int innerW = outerW - step * 2;
            // With an 8-pixel inset on each side, the inner box is 40 - 16 = 24 tall, so lines
            // fall at 8 and 16.
            int innerH = bandHeight - step * 2;
            g.drawRect(innerX, innerY, innerW, innerH);
            int i = step;

            while (i < innerH)
            {
                g.drawLine(innerX, innerY + i, innerX + innerW, innerY + i);
                i += step;
            }

            g.drawRect(renderX - width / 2, rowY, width, bandHeight);
            // A height that is not a multiple of 40 lets the last band run past the box, e.g.
            // height 100 draws bands at 0, 40 and 80.
            top += bandHeight;
        }

        g.restore();
    }

    public PanelWidget(double x, double y, int h)
    {
        super(x, y - h / 2, 0);
        this.hitWidth = 60;
        width = 60;
        this.hitHeight = h;
        height = h;
        borderColor = new Color2(164, 112, 33);
        fillColor = new Color2(120, 90, 10);
    }
}
