/*
 * Enemy piece drawn as a 20-pixel bar; once attached it spawns a dust burst at its centre and a
 * boulder sprite centred vertically on y 0.
 */
package unnamed;

public final class BoulderPiece extends Enemy2 {
   public BoulderPiece(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void drawBody(Canvas2 g) {
      g.setColor(Color2.BAR);
      // The bar starts at the horizontal middle and half a height above renderY, and spans the
      // full height.
      g.fillRect(this.renderX + this.width / 2, this.renderY - this.height / 2, 20, this.height);
   }

   @Override
   public final void renderDefault(Canvas2 g) {
   }

   @Override
   public final void updateSprite() {
      this.mainBody.setPosition(this.drawX, this.drawY);
   }

   @Override
   public final void onAttach(int index, Actor2 actor) {
      super.onAttach(index, actor);
      ParticleSystem dust = new ParticleSystem((double)(this.drawX + this.width / 2), (double)this.drawY, 0, 50);
      dust.setTint(Color2.DUST);
      Game.scene.addParticle(dust);
      GameScene scene = Game.scene;
      double centerX = (double)(this.drawX + this.width / 2);
      AnimatedSprite2 boulder = new AnimatedSprite2(0.0, 0.0, 1);
      Image image = new Image("boulder.png");
      boulder.frames = image;
      int scaledWidth = (int)((double)image.getWidth() * 0.1);
      int scaledHeight = (int)((double)image.getHeight() * 0.1);
      boulder.frames = image.scaled(scaledWidth, scaledHeight);
      // Example: a 400 by 300 image scales to 40 by 30, so centreX - 20 + 20 puts the sprite's
      // left edge at centreX and its y at -15.
      boulder.setPosition(centerX - (double)(scaledWidth / 2) + 20.0, (double)(-scaledHeight / 2));
      scene.addParticle(boulder);
   }
}
