package unnamed;

/**
 * A slab of ground knocked loose by BossStage8.breakWall. It is drawn in the ground's brown as a
 * box of width x height centred on centerX. An unbroken piece is thrown up at launchSpeed (the
 * caller sets -25) and falls back; a broken one has launchSpeed 0 and simply drops. Gravity adds 1
 * per tick, and the piece is gone once its top is below the bottom of the screen.
 */
public final class WallPiece extends Actor2 {
   public boolean broken;
   public double centerX;
   public double launchSpeed;

   public WallPiece(double x, double y, int variant) {
      super(x, y, variant);
   }

   @Override
   public void tick() {
      if (age == 0) {
         vy = launchSpeed;
      }
      vy += 1.0;
      // Only falls straight down; x stays on centerX.
      vx = 0.0;
      setX(centerX);
      if (game != null && game.getScreenBottomY() < drawY - height / 2) {
         explode();
      }
   }

   @Override
   public void drawBody(Canvas2 canvas) {
      canvas.setColor(GameConstants.COLOR_BROWN);
      canvas.fillRect(renderX - width / 2, renderY - height / 2, width, height);
   }
}
