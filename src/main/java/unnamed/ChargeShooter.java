/*
 * A Player variant with a charge counter measured in frames. The cap depends on difficulty, and
 * the counter starts full. While idle and below the cap, it gains one frame every 20 ticks. While
 * recharging, it loses one frame per update and adds a blue trail effect every other tick. The
 * class also uses a fixed pose while charging in mode 1 and limits how many BombMissile children
 * it holds.
 */
package unnamed;

public final class ChargeShooter extends Player {
   public boolean charging;
   public int maxChargeFrames;
   public int tickCounter;
   public int chargeFrames;
   public boolean recharging;
   public final int[][] chargePath;
   public final int maxHits;

   public ChargeShooter() {
      this.chargePath = new int[][]{{-9, -6, -10, -4, 0, 1, 3, 3, 2, 2, -4}, {-24, -12, -7, 0, -5, 9, 11, -3, -10, -19, -11}};
      this.maxHits = 5;
      this.maxChargeFrames = 300;
      // Difficulty is read from the base class during construction. Level 0 raises the cap to
      // 5000, level 2 lowers it to 150, and any other level keeps 300.
      int level = this.difficulty;
      if (level == 0) {
         this.maxChargeFrames = 5000;
      } else if (level == 2) {
         this.maxChargeFrames = 150;
      }

      this.chargeFrames = this.maxChargeFrames;
   }

   @Override
   public final boolean isArmed() {
      return super.isArmed();
   }

   @Override
   public final void update() {
      if (this.recharging) {
         if (this.age % 2 == 0) {
            FloatingText effect = new FloatingText(this.posX, this.posY, this.pose, this.flipped, new Color2(0, 0, 160, 180));
            effect.duration = 8;
            this.scene.addObject(effect);
         }

         // Reaching exactly zero ends recharging, clears finished and sets the sound to hit.
         if (--this.chargeFrames == 0) {
            this.recharging = false;
            this.finished = false;
            this.soundName = "hit";
         }
      } else {
         int frames = this.chargeFrames;
         if (frames < this.maxChargeFrames) {
            ++this.tickCounter;
            // The counter gains one frame per 20 ticks, so refilling from 0 to the default cap of
            // 300 takes 6000 ticks.
            if (this.tickCounter % 20 == 0) {
               this.chargeFrames = frames + 1;
            }
         }
      }

      super.update();
   }

   @Override
   public final boolean fireHook(int startX, int startY, Actor2 target, ObjectList list) {
      this.charging = false;
      return super.fireHook(startX, startY, target, list);
   }

   @Override
   public final int getMaxGuns() {
      return 1000000;
   }

   @Override
   public final void updatePose() {
      if (this.mode == 1 && this.charging) {
         this.setPose(this.chargePath);
      } else {
         super.updatePose();
      }

   }

   @Override
   public final boolean addChild(Actor2 child) {
      if (child instanceof BombMissile) {
         ObjectList list = this.children;
         int index = list.items.size() - 1;

         int count = 0;
         // Scans children from newest to oldest, counting BombMissile instances, and stops as soon
         // as the count reaches maxHits. With maxHits 5, a sixth missile is refused.
         for (; index >= 0 && (!(list.get(index) instanceof BombMissile) || ++count != this.maxHits); --index) {
         }

         if (count == this.maxHits) {
            return false;
         }
      }

      return super.addChild(child);
   }
}
