/*
 * Sprite actor that, while dropping is set, adds 0.1 to vy on each update. Once targetRow is at or
 * above drawY it snaps to targetRow and stops.
 */
package unnamed;

public final class DelayedDrop extends Actor2 {
  @Override
  public final void update() {
    if (this.dropping) {
      this.vy += 0.1D;
      int i = this.targetRow;
      // Comparing with <= means that overshooting the target row still ends the drop at that exact
      // row.
      if (i <= this.drawY) {
        setY(i);
        this.dropping = false;
        this.vy = 0.0D;
      } 
    } 
  }
  
  @Override
  public final void render(Canvas2 paramCanvas2) {
    drawSprite(paramCanvas2);
  }
  
  public DelayedDrop(double paramDouble1, double paramDouble2, int paramInt) {
    super(paramDouble1, paramDouble2, paramInt);
  }
  
  public boolean dropping;
  
  public int targetRow;
  
  public int pendingRow;
}
