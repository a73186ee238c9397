/*
 * Base for a view node that belongs to one level, holding its index, StageData, MapEditorScene and
 * the game view. Subclasses report completion and define a reset, which runs whenever the node is
 * hidden.
 */
package unnamed;

public abstract class LevelSprite extends ViewNode {

   public final int levelIndex;
   public final StageData gameSpeed;
   public final MapEditorScene controls;
   /**
    * Fixed at 50 for every instance.
    */
   public final int frameLimit;
   public final StageScene9 world;
   public int phase;

   public LevelSprite(int levelIndex, StageData gameSpeed, MapEditorScene controls) {
      this.levelIndex = levelIndex;
      this.gameSpeed = gameSpeed;
      this.controls = controls;
      this.frameLimit = 50;
      this.world = Game.gameView;
   }

   public abstract boolean isComplete();

   public abstract boolean resetState();

   @Override
   public void setVisible(boolean visible) {
      super.setVisible(visible);
      // Hiding resets the subclass state, and the boolean result of resetState is ignored here.
      if (!visible) {
         this.resetState();
      }

   }
}
