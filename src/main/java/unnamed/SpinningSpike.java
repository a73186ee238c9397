/*
 * Flash sprite with a 40-frame lifetime that draws, around its draw position, a diamond that
 * widens and flattens plus a circle that shrinks. The drawing is scaled and rotated about that
 * point when scale or angle differ from their defaults.
 */
package unnamed;

public final class SpinningSpike extends Sprite2 {

  public double angle;
  
  public double scale;
  
  public final Color2 icon;

  public SpinningSpike(double x, double y) {
    super(x, y);
    
    this.lifetime = 40;
    
    this.scale = 1.0D;
    
    this.icon = Color2.DEFAULT;
  }


  @Override
  public final void onUpdate() {
    this.angle += 0.0D;
  }

  
  @Override
  public final void onDraw(Canvas2 canvas) {
    canvas.save();
    
    if (this.scale != 1.0D) {
      canvas.translate(this.drawX, this.drawY);
      canvas.scale(this.scale);
      canvas.translate(-this.drawX, -this.drawY);
    } 
    
    if (this.angle != 0.0D) {
      canvas.rotate(this.angle, this.drawX, this.drawY);
    }
    
    canvas.setColor(this.icon);
    
    // the flash shrinks vertically and grows horizontally over time
    int half = this.lifetime / 2, spanX = half + half * this.frameCount, spanY = this.lifetime / 5 - ((this.frameCount / 2));
    
    // With lifetime 40, frame 0 gives spanX 20 and spanY 8, and frame 4 gives 100 and 6. From
    // frame 16 spanY is 0, so the diamond is gone, and the circle's half-size 20 - frameCount
    // vanishes at frame 20.
    if (spanY > 0) {
      int[][] points = { { -spanX, 0, spanX, 0 }, { 0, -spanY, 0, spanY } };
      
      for (int i = 0; i < points[0].length; i++) {
        points[0][i] = points[0][i] + this.drawX;
        points[1][i] = points[1][i] + this.drawY;
      } 
      
      canvas.fillPolygon(points);
    } 
    
    half = half - this.frameCount;
    
    if (half > 0) {
      int left = this.drawX - half;
      int top = this.drawY - half;
      
      canvas.drawOval(left, top, half * 2, half * 2);
    } 
    
    canvas.restore();
  }
}
