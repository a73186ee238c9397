/*
 * A two-stage courier. In state 0 it flies at the target and deals 1 damage on contact, or
 * switches to patternB if the target has died, then enters state 1. In state 1 it flies back to
 * guardUnit and is destroyed on reaching it, or enters state 2 if the guard is dead. range is both
 * its speed and its contact distance.
 */
package unnamed;

public final class PatrolEnemy3 extends Sprite {
      public Ghost guardUnit;
      public int[][] patternA;
      public int[][] patternB;
      public ShieldUnit target;

      public PatrolEnemy3(double d, double ey) {
         super(d, ey);
      }

      @Override
      public final void updateState() {
         Actor2 guard = guardUnit;
         int[][] patternB = this.patternB;
         ShieldUnit target = this.target;
         int i = this.state;

         if (i == 0) {
            this.setVelocityPolar(this.angleTo(target), this.range);
            if (target.health == 0) {
               this.setPoints(patternB);
               this.setStateCode(1);
            } else {
               double gap = this.distanceSqToActor(target);
               if (gap < this.range * this.range) {
                  target.takeDamage(1, this);
                  this.setPoints(patternA);
                  this.setStateCode(1);
               }
            }
         } else if (i == 1) {
            // Once older than 50 ticks, the return flight shows patternB even after a hit switched
            // it to patternA.
            if (50 < this.age) {
               this.setPoints(patternB);
            }

            this.setVelocityPolar(this.angleTo(guard), this.range);
            if (guard.health == 0) {
               this.setStateCode(2);
            } else {
               double gap = this.distanceSqToActor(guard);
               if (gap < this.range * this.range) {
                  this.destroy();
               }
            }
         }

         advance();
      }

      @Override
      public final void drawBody(Canvas2 canvas) {
        super.drawBody(canvas);
        this.drawFilled(canvas, true);
      }

      @Override
      public final void onStateChanged(int oldState) {
         if (oldState == 1) {
            // Called with 1, it cuts range to two thirds, for example 6 to 4, which slows it and
            // shortens the contact distance.
            this.range = this.range * 2.0D / 3.0D;
         }
      }
}
