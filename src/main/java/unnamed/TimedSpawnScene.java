/*
 * Runs a stage that launches GrabbingBoss enemies from four entry points, first on a fixed
 * schedule and then at random gaps until comboCount launches. Each tap spends one of the mine's
 * spawnLimit to place a ChargingEnemy on it. canSpawn caches the scene's mine into the mine field,
 * which tryCycleMode relies on. canSpawn reports true only while no ChargingEnemy remains
 * attached.
 */
package unnamed;

public final class TimedSpawnScene extends BattleStage2 {
   public SpawnLimitedStage mine;
   public int nextWaveTick;
   public int launchCount;
   public int lastSide;

   @Override
   public final void spawnEnemies(ObjectList allies, ObjectList enemies, StageScene9 scene) {
      int drawWidth = scene.getDrawWidth();
      Actor3 mine = (Actor3)scene.getMine();
      // Two turrets sit 15 px either side of the draw width's center, and the right one is flagged
      // true.
      int center = drawWidth / 2;
      mine.addTurret(new Turret3(center - 15, false));
      mine.addTurret(new Turret3(center + 15, true));
   }

   public final void launchFromSide(int side) {
      int drawWidth = this.gameContext.getDrawWidth();
      int drawHeight = this.gameContext.getDrawHeight();
      // Sides 0 and 1 enter 50 px off the left and right at y 180. Sides 2 and 3 enter 80 px off
      // each side and 100 below the draw height, with type 1. Any other side adds nothing but
      // still counts.
      if (side == 0) {
         this.gameContext.onEnemyAdded(new GrabbingBoss(-50, 180, 0));
      } else if (side == 1) {
         this.gameContext.onEnemyAdded(new GrabbingBoss(drawWidth + 50, 180, 0));
      } else if (side == 2) {
         this.gameContext.onEnemyAdded(new GrabbingBoss(-80, drawHeight + 100, 1));
      } else if (side == 3) {
         this.gameContext.onEnemyAdded(new GrabbingBoss(drawWidth + 80, drawHeight + 100, 1));
      }

      ++this.launchCount;
   }

   @Override
   public final int computeScore(int index, int wave) {
      byte score;
      if (index == 0) {
         score = 0;
      } else if (this.comboCount == index && ((SpawnLimitedStage)this.gameContext.getMine()).countHazards() == 2) {
         score = 11;
      } else if (this.comboCount - 5 <= index) {
         score = 10;
      } else {
         score = 1;
      }

      return score;
   }

   @Override
   public final boolean tryCycleMode(int touchX, int touchY, int worldX, int worldY, boolean tapped, boolean held) {
      SpawnLimitedStage mine = this.mine;
      int remaining = mine.spawnLimit;
      // With no spawns left the tap is used up without effect; this.mine must already have been
      // cached by canSpawn.
      if (remaining == 0) {
         return true;
      } else {
         mine.spawnLimit = remaining - 1;
         ChargingEnemy charger = new ChargingEnemy(touchX, touchY);
         int[][] shape = new int[][]{{-13, -10, -18, -10, 0, 0, 0, 10, 19, 10, 14}, {0, 9, -16, -11, 4, -8, -15, -11, -15, 8, -1}};
         charger.path = new int[][]{{5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}};
         charger.setShape(shape);
         charger.timer = -10.0;
         charger.color = Color2.ACCENT_COLOR;
         charger.updateDrift();
         // The hit box is enlarged to 1.5 times, truncated to int.
         charger.hitWidth = (int)(charger.hitWidth * 1.5);
         charger.hitHeight = (int)(charger.hitHeight * 1.5);
         mine.addChild(charger);
         this.gameContext.playSound("bash");
         return true;
      }
   }

   @Override
   public final boolean canSpawn(int index, int wave) {
      SpawnLimitedStage mine = this.mine;
      StageScene9 scene = this.gameContext;
      if (mine == null) {
         this.mine = (SpawnLimitedStage)scene.getMine();
      }

      // && binds tighter than ||, so this is true when the final wave has no kyojin left or when
      // the spawn budget is spent. In both cases it also requires that no ChargingEnemy is
      // attached.
      if (wave == this.comboCount && scene.getKyojinNum() == 0 || this.mine.spawnLimit == 0) {
         ObjectList hazards = this.mine.attachedActors;

         for(int i = hazards.items.size() - 1; i >= 0; i--) {
            if (hazards.get(i) instanceof ChargingEnemy) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   @Override
   public final void onTick(int tick) {
      // The schedule is offset by 30 ticks: launches come at ticks 30, 330, 630, 780, 980, 1200
      // and 1480, then random ones start at 1730.
      int waveTick = tick - 30;
      if (waveTick == 0) {
         this.launchFromSide(0);
      } else {
         if (waveTick == 300) {
            this.launchFromSide(1);
            return;
         }

         if (waveTick == 600) {
            this.launchFromSide(1);
            return;
         }

         if (waveTick == 750) {
            this.launchFromSide(0);
            return;
         }

         if (waveTick == 950) {
            this.launchFromSide(3);
            return;
         }

         if (waveTick == 1170) {
            this.launchFromSide(2);
            return;
         }

         if (waveTick == 1450) {
            this.launchFromSide(1);
            this.lastSide = 1;
            this.nextWaveTick = 1700;
            return;
         }

         if (waveTick != this.nextWaveTick) {
            return;
         }

         // alternate between the horizontal and the lower sides
         int side;
         // Even sides (0, 2) enter from the left and odd sides (1, 3) from the right. Rejecting a
         // matching parity sends each random launch in from the side opposite the last one.
         do {
            side = Game.random.nextRandomBelow(4);
         } while (this.lastSide % 2 == side % 2);

         this.launchFromSide(side);
         this.lastSide = side;
         // Once launchCount reaches comboCount, nextWaveTick stays at the current tick, which has
         // passed, so no launch follows. Otherwise the gap is 140–190 ticks, or 40 less after a
         // lower-side launch; e.g. side 3 at 1700 with a roll of 160 gives 1820.
         if (this.launchCount < this.comboCount) {
            int next = Game.random.nextRandomInRange(140, 190) + waveTick;
            this.nextWaveTick = next;
            if (side == 2 || side == 3) {
               next -= 40;
               this.nextWaveTick = next;
            }
         }
      }

   }
}
