package unnamed;

/**
 * A jointed stick figure drawn from a pose, used as the colour preview of the settings (MenuScreen
 * settings page 1). A pose holds the x offsets (pose[0]) and y offsets (pose[1]) of 11 joints from
 * the figure's position, in unscaled units: 0 and 10 the feet, 1 and 9 the knees, 2 and 8 the
 * hands, 3 and 7 the elbows, 4 the waist, 5 the neck and 6 the head.
 */
public class CharacterFigure {
  /** Limbs as pairs of joint indices: legs, trunk, arms. */
  public static final int[][] BONES = { { 0, 1 }, { 1, 4 }, { 4, 9 }, { 9, 10 }, { 4, 5 }, { 5, 3 }, { 3, 2 }, { 5, 7 }, { 7, 8 } };
  
  /** Head radius in unscaled units. */
  public static final int HEAD_RADIUS = 6;
  
  public double x;
  
  public double y;
  
  public final int type;
  
  public double scale = 1.0D;
  
  public int[][] pose;
  
  public Color2 bodyColor = Color2.BLACK;
  
  /**
   * Enemies are drawn with an open head: a ring in the body colour instead of a filled disc.
   */
  public boolean enemyStyle;
  
  public CharacterFigure(double x, double y, int type) {
    this.x = x;
    this.y = y;
    this.type = type;
  }
  
  public final void setPosition(double x, double y) {
    this.x = x;
    this.y = y;
  }
  
  public final void setScale(double scale) {
    this.scale = scale;
  }
  
  public final void setPose(int[][] pose) {
    this.pose = pose;
  }
  
  /**
   * Screen x of joint i at the current position and scale.
   */
  public final int getJointX(int i) {
    return (int)(this.x + this.pose[0][i] * this.scale);
  }
  
  /**
   * Screen y of joint i at the current position and scale.
   */
  public final int getJointY(int i) {
    return (int)(this.y + this.pose[1][i] * this.scale);
  }
  
  /**
   * Draws the limbs as lines 3 units wide and the head on joint 6. Nothing is drawn without a pose.
   */
  public void draw(Canvas2 canvas) {
    if (this.pose == null)
      return; 
    double s = this.scale;
    canvas.setColor(this.bodyColor);
    canvas.setStrokeWidth((float)(3.0D * s));
    for (int i = 0; i < BONES.length; i++) {
      int a = BONES[i][0];
      int b = BONES[i][1];
      canvas.drawLine(getJointX(a), getJointY(a), getJointX(b), getJointY(b));
    } 
    int r = (int)(HEAD_RADIUS * s);
    int hx = getJointX(6);
    int hy = getJointY(6);
    if (this.enemyStyle) {
      canvas.drawArc(hx - r, hy - r, r * 2, r * 2, 0, 360);
    } else {
      canvas.fillOval(hx - r, hy - r, r * 2, r * 2);
    } 
    canvas.setStrokeWidth(1.0F);
  }
}
