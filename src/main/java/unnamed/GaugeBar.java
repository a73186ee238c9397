/*
 * A shot whose size grows with distance travelled: width = baseSize + (distance − startDistance) ×
 * baseSizeFactor, and the hit box is 3/4 of that. So baseSize 20, factor 0.5 and 40 travelled give
 * width 40 and hit 30.
 */
package unnamed;

public final class GaugeBar extends ShotBase {
      public int baseSize;
      public double baseSizeFactor, startDistance;

	@Override
	public final void onDeath() {
		super.onDeath();
		if (!isOffScreen()) {
			if (width > 0) {
				// The effect scale is width / baseSize in integer division, so 30 / 20 gives 1.
				// baseSize must be non-zero when width is positive.
				Game.world.addParticle(
		        		  new Effect2(posX, posY,
		           (double) (width / baseSize), 0));
			}
		}
	}

      public GaugeBar(double direction, double initialVelocity, double x, double y, int z, int color, Actor2 p) {
         super(direction, initialVelocity, x, y, z, color, p);
      }
      
      @Override
      public final void updateState() {
    	   height = width = baseSize + (int) ((distance - startDistance) * baseSizeFactor);
    	   hitHeight = hitWidth = width * 3 / 4;
      }

      @Override
      public final void drawBody(Canvas2 canvas) {
         canvas.setColor(Color2.secondary);
         canvas.fillOval(screenX - width / 2, screenY - height / 2, width, height);
      }
}
