package unnamed;

/**
 * Homing projectile that is drawn either spinning or as a frame animation.
 */
public final class SpinningChaser extends SizedBody {
   public int mode;
   public Actor2 target;
   public double angle;
   public boolean spinning;
   public Image[] frames;
   public Color2 bodyImage;
   public Color2 rimImage;

   @Override
   public final boolean canCollide(Actor2 other) {
      // Only shields can collide with this projectile.
      return other instanceof ShieldUnit ? super.canCollide(other) : false;
   }

   @Override
   public final void onReact(Actor2 other) {
      // Hitting a shield turns off the owner's blade when the owner is a ArmoredEnemy.
      if (other instanceof ShieldUnit) {
         Actor2 owner = this.owner;
         if (owner instanceof ArmoredEnemy) {
            ((ArmoredEnemy)owner).setBoosting(false);
         }
      }
   }

   public SpinningChaser(double startX, double startY, double vx, double vy, int animSpeed, int damage, Actor2 owner) {
      super(startX, startY, vx, vy, animSpeed, damage, owner);
   }

   @Override
   public final void onDeath() {
      // The incoming vx is read before super.onDeath, and a third of it is kept. The vertical speed
      // is then fixed at -6.
      double vx = this.vx;
      super.onDeath();
      this.vx = vx / 3.0;
      this.vy = -6.0;
   }

   @Override
   public final void onDeathTick() {
      this.advance();
   }

   @Override
   public final int resolveCollisions(ObjectList others) {
      int result = super.resolveCollisions(others);
      // On a hit while the stage manager reports stage -1, the projectile resets and stops.
      if (result != -1 && Game.stageManager.getStage() == -1) {
         this.reset();
         this.vy = this.vx = 0.0;
      }

      return result;
   }

   @Override
   public final void beforeUpdate() {
      // Home in on a living target; once it is within one step, hand this projectile over to it
      if (this.target != null && this.target.health != 0) {
         if (this.distanceSqToActor(this.target) < this.vx * this.vx + this.vy * this.vy) {
            // In mode 0 a stunned target is dropped rather than handed over.
            if (this.mode == 0 && this.target.isStunned()) {
               this.target = null;
               return;
            }

            this.target.interact(this);
            return;
         } else {
            // Mode 0: instant steering toward target
            if (this.mode == 0) {
               this.angle = this.angleTo(this.target);
               this.setVelocityPolar(this.angle, speed);
            } else if (this.mode == 1) {
               // Mode 1: re-aim only while the target lies within 15 degrees of the heading
               double targetAngle = this.angleTo(this.target);
               double currentAngle = this.angle;
               double range = 0.2617993877991494;

               // Both angles are brought into 0 to 2π before the window is checked.
               while(currentAngle < 0.0) {
                  currentAngle += Math.PI * 2;
               }

               while(Math.PI * 2 < currentAngle) {
                  currentAngle -= Math.PI * 2;
               }

               double normalizedTarget = targetAngle;
               while(normalizedTarget < 0.0) {
                  normalizedTarget += Math.PI * 2;
               }

               while(Math.PI * 2 < normalizedTarget) {
                  normalizedTarget -= Math.PI * 2;
               }

               if (currentAngle - range <= normalizedTarget && normalizedTarget <= currentAngle + range) {
                  this.angle = targetAngle;
                  this.setVelocityPolar(targetAngle, speed);
               }
            }
         }
      }

      // The projectile resets once drawY reaches 0.
      if (this.drawY >= 0) {
         this.reset();
      }
   }

   @Override
   public final void drawBody(Canvas2 g) {
      // As an example, a height of 40 gives halfSize 20. The core spans x-13 to x-7, the rims span
      // x-20 to x-12 and x-8 to x+5, and the right half ellipse spans x-12 to x+20.
      int halfSize = this.height / 2;
      g.save();
      g.rotate(this.angle, this.renderX, this.renderY);
      g.setColor(this.bodyImage);
      g.fillRect(this.renderX - halfSize + 7, this.renderY - 6, 6, 12);
      g.setColor(this.rimImage);
      g.fillRect(this.renderX - halfSize, this.renderY - 8, 8, 16);
      g.fillRect(this.renderX - halfSize + 12, this.renderY - 8, halfSize - 12 + (halfSize - 16) + 1, 16);
      g.fillArc(this.renderX + halfSize - 32, this.renderY - 8, 32, 16, -90, 180);
      g.restore();
   }

   @Override
   public final void renderDefault(Canvas2 g) {
      if (this.spinning) {
         // The spin is 0.8 radians per draw, against the sign of vx.
         int dir = 0.0 < this.vx ? -1 : 1;
         this.angle += (double)dir * 0.8;
         this.drawBody(g);
      } else {
         // Each frame is shown for two ticks of age, and nothing is drawn after the last one.
         int frameIndex = this.age / 2;
         if (frameIndex < this.frames.length) {
            g.drawImage(this.frames[frameIndex], this.renderX, this.renderY);
         }
      }
   }
}
