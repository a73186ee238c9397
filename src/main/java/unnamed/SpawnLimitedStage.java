/*
 * An Actor3 whose reset sets a spawn limit by difficulty and a capacity ten above it. It can also
 * count its attached Turret3 actors.
 */
package unnamed;

public final class SpawnLimitedStage extends Actor3 {
   public int spawnLimit;
   /** How many shots the mine may hold: the limit plus a margin of 10. */
   public int spawnCapacity;

   public SpawnLimitedStage(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void reset() {
      super.reset();
      // Difficulty 0 gives 1000, 2 gives 32 and any other level keeps 40, so capacity becomes
      // 1010, 42 or 50.
      this.spawnLimit = 40;
      int difficulty = Game.current.getDifficulty();
      if (difficulty == 0) {
         this.spawnLimit = 1000;
      } else if (difficulty == 2) {
         this.spawnLimit = 32;
      }

      this.setSpawnCapacity(this.spawnLimit + 10);
   }

   public final void setSpawnCapacity(int capacity) {
      this.spawnCapacity = capacity;
   }

   public final int countHazards() {
      ObjectList list = this.attachedActors;
      // Counts only Turret3 instances. An empty list gives zero.
      int index = list.items.size() - 1;

      int count;
      for (count = 0; -1 < index; --index) {
         if (list.get(index) instanceof Turret3) {
            ++count;
         }
      }

      return count;
   }
}
