/*
 * Moves a sprite on an elliptical path, 80 wide and 30 tall, with a full turn every 140 ages,
 * while a vertical offset drifts by 2 every 20 ages. The drift is upward in value until age 100,
 * then reverses, and the sprite explodes once the offset falls below resetThreshold.
 */
package unnamed;

public final class SineSprite extends SpriteBase {

   public boolean descending;
   public double resetThreshold;
   public double offsetY;
   public Image image;

   @Override
   public final void drawBody(Canvas2 canvas) {
      canvas.drawImage(this.image, this.renderX, this.renderY);
   }

   public SineSprite(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void beforeUpdate() {
      // Age * π / 70 makes a full 2π turn every 140 ages.
      double angle = (double)this.age * 3.141592653589793D / 70.0D;
      ProxyHolder random = MathUtil.random;
      this.setPosition(Math.sin(angle) * 80.0D, MathUtil.round(Math.cos(angle) * 30.0D) + this.offsetY);
      int age = this.age;
      if (age % 20 == 0) {
         double current = this.offsetY;
         int direction = this.descending?-1:1;
         this.offsetY = current + (double)(direction * 2);
      }

      if (this.descending) {
         // Explodes once offsetY is more than 40 below resetThreshold.
         if (this.offsetY + 40.0D < this.resetThreshold) {
            this.explode();
            return;
         }
      } else if (age == 100) {
         this.descending = true;
         return;
      }

   }
}
