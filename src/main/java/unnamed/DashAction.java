package unnamed;

/**
 * The one-shot "chase dash" of ChaseDashStage (the older world's stage-40 Slash, given to the mine
 * when the chase button is pressed): a slash that sweeps along the ground from the left edge of the
 * screen to the right at SPEED per tick and knocks out every chaser (EnemyUnit) whose body it
 * passes. It ends once it has left the screen on the right. (Judgement: the older Slash's source is
 * not in the tree; its effect is taken from its name and the stage's use of it.)
 */
public final class DashAction extends Actor2 {
   public static final double SPEED = 40.0;

   public DashAction() {
      super(0.0, 0.0, 0);
      StageScene9 scene = Game.world;
      width = hitWidth = 80;
      height = hitHeight = 120;
      ignoreBounds = true;
      detached = true;
      damage = 0;
      facingRight = true;
      // Starts just off the left edge with its bottom on the ground (y 0).
      setPosition(scene.getScreenLeftX() - width / 2.0, -height / 2.0);
      vx = SPEED;
   }

   @Override
   public void tick() {
      StageScene9 scene = Game.world;
      ObjectList enemies = scene.getEnemies();
      for (int i = enemies.items.size() - 1; i >= 0; i--) {
         Object o = enemies.get(i);
         if (o instanceof EnemyUnit) {
            EnemyUnit chaser = (EnemyUnit) o;
            Actor2 body = chaser.mainBody != null ? chaser.mainBody : chaser;
            if (chaser.health != 0 && overlapsBox(body)) {
               chaser.takeDamage(chaser.health, this);
               scene.queueSound("hit");
            }
         }
      }
      if (scene.getScreenRightX() + width < drawX) {
         explode();
      }
   }

   @Override
   public void draw(Canvas2 canvas) {
      // a white arc trailing behind the slash
      canvas.setColor(Color2.WHITE);
      canvas.setStrokeWidth(6.0f);
      canvas.drawLine(renderX - width / 2, renderY + height / 2, renderX + width / 2, renderY - height / 2);
      canvas.setStrokeWidth(1.0f);
   }
}
