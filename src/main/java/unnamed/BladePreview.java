package unnamed;

/**
 * The blade of the colour preview in the settings: a straight blade held at the figure's front
 * hand, pointing forward and up along the forearm, in the chosen blade colour with a dark edge.
 */
public final class BladePreview {
  /** Blade length and half width in unscaled units. */
  public static final int LENGTH = 34;
  
  public static final int HALF_WIDTH = 2;
  
  public Color2 color = new Color2(240, 240, 250);
  
  public final void setColor(Color2 color) {
    this.color = color;
  }
  
  /**
   * Draws the blade from the figure's hand in the direction elbow to hand, turned 45 degrees
   * upwards, as a tapering polygon, then its edge line.
   */
  public final void draw(Canvas2 canvas, BladeFigure figure) {
    if (figure.pose == null)
      return; 
    int hand = figure.getHandJoint();
    int hx = figure.getJointX(hand);
    int hy = figure.getJointY(hand);
    double dx = hx - figure.getJointX(3);
    double dy = hy - figure.getJointY(3);
    double angle = Math.atan2(dy, dx);
    // Turn toward the top of the screen, whichever way the arm points.
    angle += (Math.cos(angle) < 0.0D) ? Math.PI / 4.0D : -Math.PI / 4.0D;
    double s = figure.scale;
    double cos = Math.cos(angle);
    double sin = Math.sin(angle);
    int tipX = (int)(hx + cos * LENGTH * s);
    int tipY = (int)(hy + sin * LENGTH * s);
    int wx = (int)(-sin * HALF_WIDTH * s);
    int wy = (int)(cos * HALF_WIDTH * s);
    int[][] polygon = { { hx + wx, tipX, hx - wx }, { hy + wy, tipY, hy - wy } };
    canvas.setColor(this.color);
    canvas.fillPolygon(polygon);
    canvas.setColor(Color2.DARK_GRAY);
    canvas.setStrokeWidth(1.0F);
    canvas.drawLine(hx, hy, tipX, tipY);
  }
}
