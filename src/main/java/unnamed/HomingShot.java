/*
 * A sprite fired in a straight line at speed 6 toward a point fixed at construction. The angle is
 * set once, so it does not steer.
 */
package unnamed;

public final class HomingShot extends Sprite {
      public final double tx, ty;
 
      public HomingShot(double startX, double y, double tx, double ty) {
         super(startX, y);
        
         final int[][] rawData = new int[][]{{23,15,3,-6,5,
        	-11,-13,0,6,13,25},{-7,-4,-5,-2,-1,1,0,-2,-4,-2,-4}};
         setBaseSize(0.6D);
         this.tx = tx;
         this.ty = ty;
         this.hitMode = true;
         this.range = 6.0D;
         double a = this.angleToPoint(tx, ty);
         setVelocityPolar(a, this.range);
     
         setPoints(rawData);
         this.baseColor = Game.world.getMainColor();
      }

      @Override
      public final void updateState() {
    	// Squared distances avoid a square root: it dies within 6 px of the point, that is at 36
    	// or less.
    	double gap = this.distanceSqTo(tx, ty);
		if (gap <= this.range * this.range) {
			this.destroy();
    	}
      }

      @Override
      public final void drawBody(Canvas2 canvas) {
         super.drawBody(canvas);
         this.drawFilled(canvas, true);
      }
}
