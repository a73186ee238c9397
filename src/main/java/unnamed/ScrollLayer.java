package unnamed;

/**
 * Scenery layer of ThrowStage: a row of grass tufts on the floor (y = 0) that scrolls at factor of
 * the runner's speed, so the far layer (index 0, factor 0.6) trails behind the near one (index 1,
 * factor 0.9). It never collides and is drawn wherever the screen is.
 */
public final class ScrollLayer extends Actor2 {
   public final double factor;
   public final int index;
   public final Actor2 runner;
   /** World distance between two tufts. */
   public final int spacing;
   /** Tuft height. */
   public final int tuftHeight;
   public final Color2 tuftColor;

   public ScrollLayer(double factor, int index, Actor2 runner) {
      super(0.0, 0.0, 0);
      this.factor = factor;
      this.index = index;
      this.runner = runner;
      this.disabled = true;
      this.ignoreBounds = true;
      this.drawOffscreen = true;
      this.damage = 0;
      if (index == 0) {
         this.spacing = 140;
         this.tuftHeight = 14;
         this.tuftColor = new Color2(150, 170, 150);
      } else {
         this.spacing = 220;
         this.tuftHeight = 24;
         this.tuftColor = new Color2(90, 130, 90);
      }
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      GameScene world = (GameScene) Game.world;
      double left = world.getScreenLeftX();
      double right = world.getScreenRightX();
      // The layer is shifted by the part of the runner's travel it does not follow.
      double shift = this.runner == null ? 0.0 : this.runner.drawX * (1.0 - this.factor);
      int spacing = this.spacing;
      int first = (int) Math.floor((left - shift) / spacing) - 1;
      int last = (int) Math.ceil((right - shift) / spacing) + 1;
      canvas.setColor(this.tuftColor);
      canvas.setLineWidth(2.0F);
      int h = this.tuftHeight;
      for (int k = first; k <= last; k++) {
         int x = (int) (k * spacing + shift);
         // Three blades fanning out from one root.
         canvas.drawLine(x, 0, x - h / 3, -h * 2 / 3);
         canvas.drawLine(x, 0, x, -h);
         canvas.drawLine(x, 0, x + h / 3, -h * 2 / 3);
      }
   }
}
