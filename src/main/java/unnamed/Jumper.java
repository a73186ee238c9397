/*
 * Sprite with two lives. Before it is hit, tick raises timer and shakes it until it dies or
 * explodes. onCollide disables it and either sets it riding an arc toward the shield's owner, to
 * spring off and launch that owner, or knocks it away at once. While defeated, updateDefeated uses
 * checkCollision to end the fall on terrain.
 */
package unnamed;

public final class Jumper extends Sprite implements UnitStateListener, ValueSource {
   public DualHandleActor target;
   public int[][] idleFrames;
   public double baseY;
   public int[][] springFrames;
   public double timer;

   public Jumper(double x, double y) {
      super(x, y);
   }

   public final boolean checkCollision() {
      // The terrain collision of this tick (Actor2.handleCollision against the map).
      boolean result = this.handleCollision(Game.world.getMap().items) != -1;
      // Only counts once disabled, i.e. after onCollide; each such hit gives the mine one jumper
      // back (disabled, the count the taps spend) and drops a pickup.
      if (result && this.disabled) {
         DifficultySprite mine = (DifficultySprite)Game.world.getMine();
         ++mine.disabled;
         Game.world.addEffect(new Pickup(0, 0, 0));
         Game.world.playSound("get_gas");
      }

      return result;
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      super.drawBody(canvas);
      this.drawFilled(canvas, true);
   }

   public final void computeShake() {
      double progress = -this.timer;
      // Shake grows quadratically with -timer: timer -1.0 gives (0.12 + 0.08 + 0.3)·1.5/2 = 0.375,
      // and timer 0 gives 0.225.
      this.shakeAmount = (progress * 0.12000000000000001D + progress * progress * 0.08D + 0.3D) * 1.5D / 2.0D;
   }

   @Override
   public final double getValue2() {
      return this.timer;
   }

   @Override
   public final void onCollide(Actor2 other, boolean flag) {
      if (this.timer < 1.0D) {
         this.setBaseSize(1.0D);
      }

      this.disabled = true;
      this.ignoreBounds = false;
      Game.world.addStageValue(1);
      // Throws ClassCastException unless other is a ShieldUnit whose owner is a DualHandleActor.
      DualHandleActor owner = (DualHandleActor)((ShieldUnit)other).owner;
      this.target = owner;
      if (owner.mirrored && this.target.state == 1 && this.target.health == 0) {
         // ride along with the owner and bounce off it later
         this.setFrames(this.springFrames);
         this.age = 0;
         this.baseY = this.posY;
         // Covers the horizontal gap in 40 ticks: a gap of 80 gives vx 2.
         this.vx = (this.target.posX - this.posX) / 40.0D;
         this.flipped = 0.0D < this.vx;
      } else {
         this.target = null;
         this.setFrames(this.idleFrames);
         this.bounceOff(other);
      }

   }

   public final void bounceOff(Actor2 other) {
      // Pushes 17 away from other, so a sprite left of it gets -17; vy is -15 and the sprite faces
      // its direction of travel.
      this.vx = (double)(17 * (this.drawX < other.drawX ? -1 : 1));

      this.vy = -15.0D;
      this.flipped = this.vx < 0.0D;
   }

   @Override
   public final void reset() {
      if (this.timer < 1.0D) {
         this.setBaseSize(0.8D);
      }

   }

   // The death tick (Actor2 calls it while dead; age counts from die()): it falls and ends where it lands.
   @Override
   public final void updateDefeated() {
      if (this.age == 20) {
         Game.world.playSound("sakebi");
      }

      if (20 < this.age) {
         this.vy += 0.4D;
      }

      this.advance();
      if (this.checkCollision()) {
         this.age = this.lifespan;
      }

   }

   @Override
   public final void tick() {
      if (this.disabled) {
         if (this.target != null) {
            // Springs once drawY passes the point height pixels above the target's drawY; the
            // return skips the arc step for this tick.
            if (this.target.drawY - this.height < this.drawY) {
               Game.world.playSound("spring");
               this.bounceOff(this.target);
               this.flipped = !this.flipped;
               this.target.vy = 20.0D;
               this.target.moveStep = 0.4D;
               this.target = null;
               return;
            }

            int elapsed = this.age - 12;
            // Arc with its vertex at age 12, where y equals baseY; age 0 and age 24 both give
            // baseY + 57.6.
            this.setY(this.baseY + 0.4D * (double)elapsed * (double)elapsed);
         }

      } else {
         this.timer += 0.2D;
         // timer rises 0.2 per tick and shaking goes on while it stays at or below -0.2; after
         // that the sprite explodes if drawY is below -1200 and dies otherwise.
         if (-0.2D < this.timer) {
            if (this.drawY < -1200) {
               this.explode();
               Game.world.playSound("sakebi");
            } else {
               this.die();
               Game.world.playSound("pan");
            }
         } else {
            this.computeShake();
         }
      }
   }
}
