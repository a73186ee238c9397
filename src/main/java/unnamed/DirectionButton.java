package unnamed;

/**
 * A square button showing an arrow. direction counts clockwise from up: 0 up, 1 right, 2 down,
 * 3 left. A pressed button is drawn brighter.
 */
public class DirectionButton extends LabelBox {
    public static final int SIZE = 60;
    public static final Color2 FILL = new Color2(0, 0, 0, 120);
    public static final Color2 ARROW = new Color2(200, 200, 200);
    public static final Color2 ARROW_PRESSED = new Color2(255, 255, 255);
    public static final Color2 ARROW_DISABLED = new Color2(110, 110, 110);

    public final int direction;

    public DirectionButton(int direction) {
        super(-100, -100, null, "", false);
        this.direction = direction & 3;
        paddingX = 0;
        paddingY = 0;
        width = SIZE;
        height = SIZE;
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        canvas.setColor(FILL);
        canvas.fillRect(x, y, width, height);
        int cx = x + width / 2;
        int cy = y + height / 2;
        int r = Math.min(width, height) / 3;
        // The arrow pointing up, then turned a quarter turn per step of direction.
        int[] dx = {0, r, -r};
        int[] dy = {-r, r * 2 / 3, r * 2 / 3};
        int[][] points = new int[2][3];
        for (int i = 0; i < 3; i++) {
            int px = dx[i];
            int py = dy[i];
            for (int turn = 0; turn < direction; turn++) {
                int t = px;
                px = -py;
                py = t;
            }
            points[0][i] = cx + px;
            points[1][i] = cy + py;
        }
        canvas.setColor(!focusable ? ARROW_DISABLED : (checked ? ARROW_PRESSED : ARROW));
        canvas.fillPolygon(points);
    }
}
