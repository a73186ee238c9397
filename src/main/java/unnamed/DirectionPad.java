package unnamed;

/**
 * An on-screen direction pad: a square split into four arms around its centre. press(x, y) picks
 * the arm under the point (or none when the point is off the pad or in the dead centre); the
 * pressed arm is drawn in pressedColor, the rest in normalColor.
 */
public class DirectionPad extends LabelBox {
    public static final int NONE = -1;
    public static final int RIGHT = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int UP = 3;

    public Color2 normalColor = new Color2(150, 150, 150, 100);
    public Color2 pressedColor = new Color2(255, 255, 255, 100);
    /** The arm held now, NONE when released. */
    public int direction = NONE;

    public DirectionPad(int x, int y, FontStyle style, String text, boolean center) {
        super(x, y, style, text, center);
    }

    /**
     * Points within a fifth of the pad's size from the centre press no arm.
     */
    public boolean press(double px, double py) {
        if (!enabled || px < x || px > x + width || py < y || py > y + height) {
            direction = NONE;
            checked = false;
            return false;
        }
        double dx = px - (x + width / 2.0);
        double dy = py - (y + height / 2.0);
        double dead = Math.min(width, height) / 5.0;
        if (dx * dx + dy * dy < dead * dead) {
            direction = NONE;
        } else if (Math.abs(dx) >= Math.abs(dy)) {
            direction = dx > 0 ? RIGHT : LEFT;
        } else {
            direction = dy > 0 ? DOWN : UP;
        }
        checked = direction != NONE;
        return true;
    }

    public void release() {
        direction = NONE;
        checked = false;
    }

    public int getDirection() {
        return direction;
    }

    @Override
    public void drawContent(Canvas2 canvas) {
        int arm = Math.min(width, height) / 3;
        int cx = x + width / 2;
        int cy = y + height / 2;
        for (int d = RIGHT; d <= UP; d++) {
            canvas.setColor(d == direction ? pressedColor : normalColor);
            switch (d) {
                case RIGHT: canvas.fillRect(cx + arm / 2, cy - arm / 2, width / 2 - arm / 2, arm); break;
                case DOWN: canvas.fillRect(cx - arm / 2, cy + arm / 2, arm, height / 2 - arm / 2); break;
                case LEFT: canvas.fillRect(x, cy - arm / 2, width / 2 - arm / 2, arm); break;
                default: canvas.fillRect(cx - arm / 2, y, arm, height / 2 - arm / 2); break;
            }
        }
        canvas.setColor(normalColor);
        canvas.fillRect(cx - arm / 2, cy - arm / 2, arm, arm);
    }
}
