/*
 * Adjusts Player behaviour. A weapon-type-3 shot with zero gunCount ignores WallRow hits. Touching
 * a non-100 target while dealing damage adds one ammo; the mask clears bit 15 of flags before
 * comparing with 100.
 */
package unnamed;

public class TargetFilterBase extends Player {
   @Override
   public final boolean isAlive() {
      // Reports isExpired() as stated.
      return this.isExpired();
   }

   @Override
   public final boolean fireHook(int x, int y, Actor2 hit, ObjectList list) {
      if (hit instanceof WallRow && this.weaponType == 3 && this.gunCount == 0) {
         hit = null;
      }

      return super.fireHook(x, y, hit, list);
   }

   @Override
   public final void onCollide(Actor2 other, boolean touching) {
      if (this.damage != 0 && (other.flags & -32769) != 100 && touching) {
         this.addAmmo(1);
      }

      super.onCollide(other, touching);
   }

   public TargetFilterBase() {
      this.clampHorizontal = false;
   }
}
