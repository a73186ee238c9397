/*
 * A triangular rope shape hanging from the entity's position. The constructor finds a tip point
 * from an angle and length, stores the triangle relative to the position, and keeps the slope of
 * the line from the position to the tip. createAnchor and hitTest both use that line: the first
 * picks a random point on it, and the second tests whether a point lies just past it. setX keeps
 * the tip moving with the body.
 */
package unnamed;

import android.graphics.Color;

public final class Swing extends FlaggedEntity {
   public int centerX;
   public final int topY;
   public final int maxWidth;
   public final int tipWidth;
   public Color2 ropeColor;
   public final Color2 shadowColor;
   public final double slope;
   public boolean flashing;
   public final int[][] ropeSegments;
   
   @Override
   public void setX(double x) {
      // Must run before super.setX changes posX; moving from 100 to 130 shifts centerX by the same
      // 30.
      this.centerX = (int)(x - this.posX + (double)this.centerX);
      super.setX(x);
   }
   
   public Point3 createAnchor() {
      ProxyHolder random = Game.random;
      int topY = this.topY;
      int minY = topY + 200;
      int offset = random.nextRandomBelow(this.height / 2);
      double centerX = (double)this.centerX;
      double anchorY = (double)(offset + minY);
      double slope = this.slope;
      // Solves the line y = slope·x + (topY - centerX·slope) for x, at a random height starting
      // 200 past topY.
      return new Point3((int)((anchorY - ((double)topY - centerX * slope)) / slope), anchorY, 0.0);
   }
   
   public Swing(double posX, double posY, double angle, double length) {
      this(posX, posY, angle, length, 1.0);
   }
   
   public Swing(double posX, double posY, double angle, double length, double scale) {
      super(posX, posY, 0);
      ProxyHolder random = MathUtil.random;
      this.centerX = (int)Easing.cosineAffine(angle, length, posX);
      int[][] segments = new int[2][];
      int[] ys = new int[3];
      this.topY = (int)Geometry.sineAffine(angle, length, posY);
      int[] xs = new int[3];
      double sin = Math.sin(angle);
      double cos = Math.cos(angle);
      this.maxWidth = (int)(50.0 * scale);
      // The two base corners are (-halfX, halfY) and (halfX, halfY), relative to the position.
      int halfX = -((int)((double)this.maxWidth * sin));
      int halfY = (int)((double)this.maxWidth * cos);
      int centerX = this.centerX;
      xs[0] = (int)(centerX - posX);
      xs[1] = -halfX;
      xs[2] = halfX;
      ys[0] = (int)(this.topY - posY);
      ys[1] = halfY;
      ys[2] = halfY;
      segments[0] = xs;
      segments[1] = ys;
      this.ropeSegments = segments;
      // left is -|halfX| and right is |halfX|. For example, with halfX 30 and tipX 80, left is
      // -30, right is 30, and width is 80 - (-30) = 110.
      int left = (halfX > 0 ? -1 : 1) * halfX;
      int right = (halfX <= 0 ? -1 : 1) * halfX;
      int tipX = (int)(centerX - posX);
      int tipY = (int)(this.topY - posY);
      if (left < tipX && tipX < right) {
         this.width = right - left;
      } else if (tipX < left) {
         this.width = right - tipX;
      } else {
         this.width = tipX - left;
      }

      // Positive when the tip lies above the position.
      this.height = -tipY;
      this.tipWidth = (int)(80.0 * scale);
      Color2 baseColor = GameConstants.COLOR_LIGHT_GRAY;
      this.ropeColor = baseColor;
      // ropeColor ends up as light gray at 85% per channel, and the shadow is that color shifted
      // by -20 on each channel.
      this.shadowColor = Color2.shift(this.ropeColor = new Color2((int)((double)Color.red(baseColor.argb) * 0.85), (int)((double)Color.green(baseColor.argb) * 0.85), (int)((double)Color.blue(baseColor.argb) * 0.85)), -20, -20, -20);
      this.slope = (this.topY - this.posY) / (this.centerX - this.posX);
   }
   
   @Override
   public void drawBody(Canvas2 canvas) {
      // While flashing, a thick half arc in the shadow color is drawn first, so it sits under the
      // rope.
      if (this.flashing) {
         canvas.beginStroke();
         canvas.setStrokeWidth(this.tipWidth);
         canvas.setColor(this.shadowColor);
         canvas.drawArc(this.renderX, this.renderY - this.maxWidth, this.tipWidth, this.tipWidth * 8, -90, 180);
         canvas.endStroke();
      }
      
      canvas.save();
      canvas.translate(this.renderX, this.renderY);
      canvas.setColor(this.ropeColor);
      canvas.fillPolygon(this.ropeSegments);
      canvas.restore();
   }
   
   public boolean hitTest(double x, double y, int size) {
      int minX;
      if (this.centerX < this.drawX) {
         minX = this.centerX;
      } else {
         minX = this.drawX;
      }
      
      double left = (double)minX;
      int maxX;
      if (this.centerX < this.drawX) {
         maxX = this.drawX;
      } else {
         maxX = this.centerX;
      }
      
      double right = (double)maxX;
      // Integer division: a size of 5 gives a half size of 2.
      double halfSize = size / 2;
      // x must lie within halfSize of the span between drawX and centerX, and y strictly between
      // the line and halfSize past it.
      if (!(x < left - halfSize) && !(right + halfSize < x)) {
         double intercept = (double)this.topY - (double)this.centerX * this.slope;
         double lineY = this.slope * x + intercept;
         return lineY < y && y < lineY + halfSize;
      } else {
         return false;
      }
   }
}
