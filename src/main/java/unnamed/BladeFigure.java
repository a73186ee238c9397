package unnamed;

/**
 * The figure of the colour preview that holds the blade (BladePreview draws the blade at its front
 * hand, joint 2).
 */
public final class BladeFigure extends CharacterFigure {
  public BladeFigure(double x, double y, int type) {
    super(x, y, type);
  }
  
  /** Joint the blade is held at. */
  public final int getHandJoint() {
    return 2;
  }
}
