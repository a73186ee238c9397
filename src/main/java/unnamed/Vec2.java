package unnamed;

/**
 * Camera position of the game view (GameScene.setViewCamera / getViewCamera). posX/posY is the world
 * point shown at the centre of the view; Actor2 clamps and culls against it.
 */
public class Vec2 {
   public double posX;
   public double posY;

   public Vec2() {
   }

   public Vec2( double posX, double posY ) {
      this.posX = posX;
      this.posY = posY;
   }
}
