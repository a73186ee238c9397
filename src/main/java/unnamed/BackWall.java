package unnamed;

/**
 * The far wall behind the stacked-platform stage (StageScene31; the older world's stage-31
 * WallObject): an image (far_wall.png, drawn see-through) standing at a fixed place, with the
 * image's height as its own so figures can be stood on its top edge. Scenery only.
 */
public final class BackWall extends Actor2 {
   public Image image;

   public BackWall(double x, double y, int state) {
      super(x, y, state);
      makeScenery();
   }

   @Override
   public void draw(Canvas2 canvas) {
      if (image != null) {
         canvas.drawImage(image, renderX, renderY);
      }
   }
}
