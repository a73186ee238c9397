/*
 * A label box drawn inside a rounded frame, with a dark inner fill when it is not focusable,
 * checked while active, or highlighted. It starts disabled and with no padding.
 */
package unnamed;

public class FramedBox extends LabelBox {
    
    public boolean active;
    public boolean highlighted;

    public FramedBox(Image label) {
        super(label, 0, 0, true);
        paddingX = paddingY = 0;
        active = true;
        setEnabled(false);
    }

    public void drawBase(Canvas2 canvas) {
        super.drawContent(canvas);
    }

    @Override
    public final void drawContent(Canvas2 canvas) {
        if (!focusable || (checked && active) || highlighted) {
            Helpers.setColorArgb(0, 0, 0, 160, canvas);
            // The fill is inset by 4 on each side, inside the rounded outline drawn next.
            canvas.fillRect(x + 4, y + 4, width - 8, height - 8);
        }
        canvas.drawRoundRect(x, y, width, height, 4);
        drawBase(canvas);
    }
}
