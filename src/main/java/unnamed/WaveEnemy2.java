/*
 * Moves an enemy that homes in on a PlayerTarget, then clings to it and wobbles until the target
 * expires. In state 0 it chases at speed and switches to state 1 once within one step. In state 1
 * it follows the target 20 below, rocking by waveOffset, which drawWithAlpha applies as a
 * rotation.
 */
package unnamed;

public final class WaveEnemy2 extends Actor2 {
   public int[][] frames;
   public PlayerTarget target;
   public double waveOffset;
   public double waveAngle;

   public WaveEnemy2(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void drawWithAlpha(Canvas2 canvas, int[] boneX, int[] boneY, int x, int y, double scale, boolean mirror) {
      boolean rotated;
      if (this.state == 1) {
         rotated = true;
      } else {
         rotated = false;
      }

      // The save/restore pair keeps the rotation from leaking into later drawing.
      if (rotated) {
         canvas.save();
         canvas.rotate(this.waveOffset, this.renderX, this.renderY);
      }

      super.drawWithAlpha(canvas, boneX, boneY, x, y, scale, mirror);
      if (rotated) {
         canvas.restore();
      }

   }

   @Override
   public final void updateState() {
      PlayerTarget snake = this.target;
      int state = this.state;
      double angle = 1.5707963267948966D;
      double distanceSq;
      if (state == 0) {
         // An inactive target sends the enemy to state 2 and skips updateMotion this tick.
         if (!snake.isActive()) {
            this.ignoreBounds = false;
            this.setState(2);
            return;
         } else {
            this.setVelocityPolar(this.angleTo(snake), this.speed);
            distanceSq = this.distanceSqToActor(snake);
            double reach = this.speed;
            // Within one step (distanceSq at most speed²), it alerts the target, stops, and starts
            // waveAngle at π/2, or at 3π/2 when facing right.
            if (distanceSq <= reach * reach) {
               snake.setAlerted(true);
               this.ignoreBounds = false;
               this.vx = 0.0D;
               this.vy = 0.0D;
               if (this.facingRight) {
                  angle = 4.71238898038469D;
               }

               this.waveAngle = angle;
               this.setFrames(this.frames);
               this.setState(1);
            }
         }
      } else if (state == 1) {
         this.waveAngle += 0.1D;
         double currentAngle = this.waveAngle;
         ProxyHolder random = MathUtil.random;
         // The offset swings between about -1.047 and 1.047. The angle advances 0.1 per tick, so a
         // full cycle takes about 63 ticks.
         this.waveOffset = Math.sin(currentAngle) * 1.0471975511965976D;
         // The alert is lifted at age 50, and the enemy explodes as soon as the target expires.
         if (this.age == 50) {
            snake.setAlerted(false);
         }

         this.setPosition(snake.drawX, snake.drawY + 20);
         if (snake.isExpired()) {
            this.explode();
         }
      }

      this.updateMotion();
   }
}
