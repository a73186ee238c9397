/*
 * Stage with two layouts chosen by stageIndex. The constructor sets bounds, scroll, title and
 * flags. spawnEnemies places the opening enemies and, for indices other than 0, a row of WallRow
 * obstacles and two edge shapes. onTick then feeds enemy groups every 300 ticks, adding periodic
 * bosses and, outside index 0, Suppliers. createEnemy and createHighEnemy roll each enemy's type,
 * height and speed, with speed growing with the count passed in, and spawnedCount links the
 * opening spawn to onTick's boss timing.
 */
package unnamed;

public final class StageLevel2 extends BattleStage2 {
   /**
    * In spawnEnemies, computeScore and onTick, index 0 gets its own branch, while in the
    * constructor index 1 gets its own settings and every other index, 0 included, shares the rest.
    */
   public final int stageIndex;
   /**
    * Running total of enemies placed, bosses included; onTick's boss checks continue from the
    * value spawnEnemies leaves.
    */
   public int spawnedCount;

   public StageLevel2(final int stageIndex) {
      this.stageIndex = stageIndex;
      int[] bounds;
      switch(stageIndex) {
      case 1:
         // A range of ±10100; other indices get ±7000 (35 * 200).
         bounds = new int[]{-10100, 10100};
         this.rangeBounds = bounds;
         this.scrollX = -1800;
         this.title = "stage6";
         this.clearTag = "Cleared";
         this.bannerText = gameContext.getStageName(0, false);
         this.canDash = true;
         this.battleType = 1;
         break;
      default:
         this.iconOffsetX = -600;
         bounds = new int[]{-35 * 200, 35 * 200};
         this.rangeBounds = bounds;
         this.scrollX = -1800;
         this.scrollY = -200;
         this.title = "stage12";
         this.clearTag = "Cleared";
         this.bannerText = gameContext.getStageName(0, false);
         this.canDash = true;
         this.isGameOver = true;
         this.hasTimer = true;
         this.missCount = 4;
         this.battleType = 1;
      }

   }

   public static Enemy2 createEnemy(final int x, final int spawnCount) {
      ProxyHolder random = Game.random;
      // dx lies between 8 and 22; wave is dx/10, from 0.8 to 2.0, unless dx exceeds 20, when it
      // jumps to 6.
      double dx = (double)random.nextRandomInRange(8, 22);
      double wave = 20.0D < dx ? 6.0D : dx / 10.0D;
      // Height spread: dx 15 gives wave 1.5 and 225 plus a random value below 200, so spawnY falls
      // between -3825 and -4024; wave 6 adds 900 instead of 225.
      final int varianceY = (int)(300.0D * wave * 0.5D) + random.nextRandomBelow(200);

      int spawnY = -3600 - varianceY;
      int kind = random.nextRandomBelow(21);
      int direction = random.nextRandomBelow(2) == 0 ? -1 : 1;
      // Integer division raises speed by 1 per 2000: a spawnCount of 4500 gives 10, times a random
      // sign.
      double speed = (double)(8 + spawnCount / 2000) * (double)direction;
      // kind runs from 0 to 20: SeaBream 5 in 21 (double speed at wave 6), PatrolFish 4,
      // PatrolBoat 5, EnemyCharacter 4, RunningEnemy 3.
      if (kind < 5) {
            int multiplier = wave != 6.0D ? 1 : 2;

            return new SeaBream(x, spawnY, speed * (double)multiplier, wave);
      } else if (kind < 9) {
            return new PatrolFish(x, spawnY, speed, wave, false);
      } else if (kind < 14) {
            return new PatrolBoat(x, spawnY, speed, wave, false);
      } else {
            return kind < 18
               ? new EnemyCharacter(x, spawnY, wave, false)
               : new RunningEnemy((double)x, (double)spawnY, wave, random.nextRandomBelow(2) == 0);
      }
   }

   public static Enemy2 createHighEnemy(final int x, final int spawnCount) {
      ProxyHolder random = Game.random;
      // Spawns between -3700 and -4499; kind runs from 0 to 11, giving PatrolBoat 5 in 12,
      // EnemyCharacter 4 and RunningEnemy 3.
      int varianceY = random.nextRandomBelow(800);

      int spawnY = -3700 - varianceY;
      int kind = random.nextRandomBelow(12);
      if (kind < 5) {
            int direction = random.nextRandomBelow(2) == 0 ? -1 : 1;
            return new PatrolBoat((double)x, (double)spawnY, (double)(8 + spawnCount / 2000) * (double)direction);
      } else {
            return kind < 9
               ? new EnemyCharacter(x, spawnY)
               : new RunningEnemy((double)x, (double)spawnY, random.nextRandomBelow(2) == 0);
      }
   }

   @Override
   public final void spawnEnemies(ObjectList initialEnemies, ObjectList bosses, StageScene9 starting) {
      int step;
      int index;
      int numEnemies;
      switch(this.stageIndex) {
      case 0:
         spawnWaves(initialEnemies, bosses, -2500, true);

         numEnemies = 12;
         // Evenly spaced inside the range: for ±7000 the step is 14000/13 = 1076, so x runs from
         // -5924 to 5912.
         step = (this.rangeBounds[1] - this.rangeBounds[0]) / (numEnemies + 1);

         for(index = 0; index < numEnemies; ++index) {
            Enemy2 enemy = createEnemy(this.rangeBounds[0] + (index + 1) * step, 0);
            // Opening enemies go to the scene through onEnemyAdded rather than into
            // initialEnemies.
            starting.onEnemyAdded(enemy);
         }

         this.spawnedCount = numEnemies;
         setupModeIcons(1, 1);
         break;
      default:
         // Fixed WallRow spans across the range, and the two CenteredRectShape entries are
         // centered 100 units left of each bound.
         initialEnemies.add(new WallRow(7900.0D, 10000.0D, 8));
         initialEnemies.add(new WallRow(6100.0D, 7900.0D, 5));
         initialEnemies.add(new WallRow(2000.0D, 3500.0D, 3));
         initialEnemies.add(new WallRow(800.0D, 2000.0D, 6));
         initialEnemies.add(new WallRow(-3000.0D, -900.0D, 4));
         initialEnemies.add(new WallRow(-6100.0D, -4600.0D, 5));
         initialEnemies.add(new WallRow(-8200.0D, -6100.0D, 4));
         initialEnemies.add(new WallRow(-10000.0D, -8200.0D, 7));
         initialEnemies.add(new CenteredRectShape(this.rangeBounds[0] - 100, 0.0D, 200, 2400));
         initialEnemies.add(new CenteredRectShape(this.rangeBounds[1] - 100, 0.0D, 200, 2400));
         numEnemies = 15;
         // With ±10100 the step is 20200/16 = 1262.
         step = (this.rangeBounds[1] - this.rangeBounds[0]) / (numEnemies + 1);

         for(index = 0; index < numEnemies; ++index) {
            Enemy2 enemy = createHighEnemy(this.rangeBounds[0] + (index + 1) * step, 0);
            starting.onEnemyAdded(enemy);
         }

         this.spawnedCount = numEnemies;
         setupModeIcons(2, 2);
      }

   }

   @Override
   public final int computeScore(final int deathCount, final int stageScore) {
      switch(this.stageIndex) {
      case 0:
      default:
         // The result depends on deathCount only: under 15 gives 0, 15 to 29 gives 1, and 30 or
         // more gives 10.
         return deathCount < 15
            ? 0
            : (deathCount < 30 ? 1 : 10);
      }
   }

   @Override
   public final void onTick(int tickCount) {
      int count;
      StageScene9 scene;
      int slots;
      int baseX;
      if (this.stageIndex == 0) {
         scene = Game.scene;
         // every 300 ticks a group spawns, never beyond 49 giants on the field
         if (700 < tickCount && tickCount % 300 == 0) {
            // Groups of 2 to 5, cut to the room left below 49 getKyojinNum(); nothing spawns when
            // there is no room, and the first group comes at tick 900.
            count = Game.random.nextRandomBelow(4) + 2;
            int nonBossOnField = 49 - scene.getKyojinNum();
            if (nonBossOnField < count) {
               count = nonBossOnField;
            }
               if (count > 0) {
                  // Slots sit 200 apart, leaving 1000 at each edge: ±7000 gives 60 slots, and with
                  // the shared offset x spans -6000 to 5959.
                  slots = (this.rangeBounds[1] - this.rangeBounds[0] - 2000) / 200;
                  int offset = Game.random.nextRandomBelow(160);

                  for(int i = 0; i < count; ++i) {
                     // every 100th spawn is a boss
                     if (this.spawnedCount % 100 == 99) {
                        scene.onEnemyAdded(new BossEnemy13(0.0D, -3600.0D, false));
                     } else {
                        baseX = this.rangeBounds[0] + 1000 + offset;
                        ProxyHolder random = Game.random;
                        Enemy2 enemy = createEnemy(baseX + random.nextRandomBelow(slots) * 200, tickCount);
                        scene.onEnemyAdded(enemy);
                     }

                     // The count advances for bosses too; starting from 12, the first boss is the
                     // 88th spawn made here.
                     ++this.spawnedCount;
                  }

                  // One sound per group, not per enemy.
                  scene.playSound("appear");
               }
         }
         return;
      } else {
         scene = Game.scene;
         if (800 < tickCount) {
            if (tickCount % 300 == 0) {
               // Groups of 3 to 8 in this layout, with the same 49 cap; the first group also comes
               // at tick 900.
               count = Game.random.nextRandomBelow(6) + 3;
               if (49 - scene.getKyojinNum() < count) {
                  count = 49 - scene.getKyojinNum();
               }
                  if (count > 0) {
                     // ±10100 gives 91 slots.
                     slots = (this.rangeBounds[1] - this.rangeBounds[0] - 2000) / 200;
                     int offset = Game.random.nextRandomBelow(160);

                     for(int i = 0; i < count; ++i) {
                        // every 80th spawn is a boss
                        if (this.spawnedCount % 80 == 79) {
                           scene.onEnemyAdded(new BossEnemy13(0.0D, -3600.0D, false));
                        } else {
                           baseX = this.rangeBounds[0] + 1000 + offset;
                           ProxyHolder random = Game.random;
                           Enemy2 enemy = createHighEnemy(baseX + random.nextRandomBelow(slots) * 200, tickCount);
                           scene.onEnemyAdded(enemy);
                        }

                        // Starting from 15, the first boss here is the 65th spawn.
                        ++this.spawnedCount;
                     }

                     scene.playSound("appear");
                  }
            }

            // The first kind 0 Supplier arrives at tick 1800, because tick must exceed 800, then
            // one every 1600 ticks, at a randomly chosen range edge.
            if ((tickCount - 200) % 1600 == 0) {
               baseX = Game.random.nextRandomBelow(2) == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
               Supplier supplier = new Supplier(baseX, -2000, 0);
               scene.onEnemyAdded(supplier);
               startSupply(supplier);
               scene.playSound("supplier");
            }

            // Kind 2 Suppliers arrive at ticks 3900, 7000 and so on, every 3100 ticks; the 1000
            // lower limit skips tick 800.
            if (1000 <= tickCount && (tickCount - 800) % 3100 == 0) {
               baseX = Game.random.nextRandomBelow(2) == 0 ? this.rangeBounds[0] : this.rangeBounds[1];
               Supplier supplier = new Supplier(baseX, -1400, 2);
               scene.onEnemyAdded(supplier);
               startSupply(supplier);
               scene.playSound("supplier");
            }
         }

      }
   }
}
