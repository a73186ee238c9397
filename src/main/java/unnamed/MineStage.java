/*
 * Base for stages in which the player commands a unit against one main enemy, mainUnit, which also
 * serves as the stage's player actor. spawnEnemies only fetches the commander from the world, and
 * while the commander lives each tap becomes a command aimed at the nearest enemy. The stage can
 * end once mainUnit's health reaches zero.
 */
package unnamed;

/**
 * Base stage in which the player commands the mine unit against a single main enemy.
 */
public abstract class MineStage extends BattleStage2 {
   public PhasedEnemy mainUnit;
   public BossEnemy7 commander;

   public MineStage() {
      this.battleType = 2;
      this.scrollX = -1000;
      this.heightLimit = 0;
      this.widthLimit = -400;
      this.lastDamage = 20;
      this.speedScale = 0.4;
      this.modeIndexes = new int[]{1, 4, 5};
      this.isPaused = true;
      this.hasMine = true;
      this.hasWarning = true;
   }

   @Override
   public void spawnEnemies(ObjectList targets, ObjectList homingTargets, StageScene9 stageWorld) {
      this.commander = (BossEnemy7)stageWorld.getMine();
   }

   @Override
   public void onStageChange(int newStage) {
      if (newStage == 999) {
         this.mainUnit.finishPhase();
      }
   }

   @Override
   public int adjustValue(int difficulty) {
      return difficulty == 0 ? 0 : 1;
   }

   @Override
   public final Actor2 createPlayer() {
      return this.mainUnit;
   }

   @Override
   public int computeScore(int difficulty, int remaining) {
      // A score of 11 needs a nonzero difficulty and a living commander; anything else scores 0.
      return difficulty != 0 && this.commander.health != 0 ? 11 : 0;
   }

   @Override
   public final boolean tryCycleMode(int screenX, int screenY, int targetX, int targetY, boolean quickAction, boolean hasNearbyEnemy) {
      if (this.commander.health != 0) {
         Actor2 enemy = gameContext.findNearestEnemy(targetX, targetY);
         // An Enemy2 is commanded through its main body, while a shield that blocks ships takes
         // the tap without any command being sent.
         if (enemy instanceof Enemy2) {
            enemy = ((Enemy2)enemy).mainBody;
         } else if (enemy instanceof ShieldUnit && this.commander != null && ((ShieldUnit)enemy).blocksShips) {
            return true;
         }

         this.commander.onCommand(targetX, targetY, enemy);
      }

      return true;
   }

   @Override
   public boolean canSpawn(int elapsedInPhase, int totalElapsed) {
      return this.mainUnit.health == 0;
   }
}
