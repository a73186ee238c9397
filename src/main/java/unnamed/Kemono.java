package unnamed;

/**
 * The kemono standing on the far wall of the stacked-platform stage (StageScene31; the older
 * world's stage-31 ChargingEnemy, made with the stage). It stands in standMotion and every
 * actionInterval ticks plays actionMotions (a cheer that ends with both arms up, 10 ticks a
 * frame); at the end of the cheer it charges the stage's big attack one step
 * (StageScene31.updateCharge). It is scenery: no hit box, no damage.
 */
public final class Kemono extends Actor2 {
   /** Ticks per frame of the cheer. */
   public static final int ACTION_FRAME_TICKS = 10;

   public StageScene31 stageScene;
   public int[][] standMotion;
   public int[][][] actionMotions;
   public int actionInterval = 300;

   public Kemono(double x, double y, int state) {
      super(x, y, state);
      makeScenery();
   }

   public void setMotion(int[][] motion) {
      if (motion != null) {
         setPose(motion);
      }
   }

   @Override
   public void tick() {
      if (state == 0) {
         setMotion(standMotion);
         if (actionMotions != null && actionMotions.length > 0 && actionInterval <= age) {
            setState(1);
         }
      } else if (state == 1) {
         animate(actionMotions, age, ACTION_FRAME_TICKS, false);
         if (actionMotions.length * ACTION_FRAME_TICKS <= age) {
            if (stageScene != null) {
               stageScene.updateCharge();
            }
            setState(0);
         }
      }
   }

   @Override
   public void drawWithAlpha(Canvas2 canvas, int[] px, int[] py, int x, int y, double scale, boolean mirror) {
      Color2 own = color;
      if (mainColor != null) {
         color = mainColor;
      }
      super.drawWithAlpha(canvas, px, py, x, y, scale, mirror);
      color = own;
   }
}
