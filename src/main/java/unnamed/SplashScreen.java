/*
 * Short-lived enemy showing a sprite that grows from nothing over its first 10 ages. Until then
 * its main body stays zero-width, disabled and without a visible effect; tick at age 10 gives the
 * body the sprite's size and enables it. Entering the world adds a particle at its position, and a
 * net sound plays on construction when requested.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class SplashScreen extends Enemy2 {

  public final Image sprite;

  public SplashScreen(int x, int y, boolean net) {
    super(x, y, 6);
    
    this.moveStep = 0.0D;
    
    this.lifespan = 31;
    
    int spriteId = R.raw.splash_sprite;
    this.sprite = new Image(spriteId);
    
    this.width = this.sprite.getWidth();
    this.height = this.sprite.getHeight();
    
    (this.mainBody).moveTo(x, y);
    
    (this.mainBody).addsEffect = false;
    
    if ((this.mainBody).effect != null) {
      (this.mainBody).effect.visible = false;
    }
    
    (this.mainBody).width = 0;
    (this.mainBody).disabled = true;
    
    (this.mainBody).tag = "clean";
    
    if (net) {
      this.world.playSound("net");
    }
  }

  
  // the body becomes solid once the grow-in animation is over
  @Override
  public final void tick() {
    if (this.age == 10) {
      (this.mainBody).width = this.width;
      (this.mainBody).height = this.height;
      
      (this.mainBody).disabled = false;
    } 
  }
  
  @Override
  public final void onEnter() {
    Effect2 particle = new Effect2(this.drawX, this.drawY, 0);
    
    this.world.addParticle(particle);
  }


  @Override
  public final void drawBody(Canvas2 canvas) {
    if (this.age < 10) {
      canvas.save();
      canvas.translate(this.renderX, this.renderY);
      
      // Scaling is about the render point, so at age 5 the sprite is drawn at half size anchored
      // there.
      double growth = this.age / 10.0D;
      canvas.scaleXY(growth, growth);
      
      canvas.translate(-this.renderX, -this.renderY);
    } 
    
    canvas.drawImage(this.sprite, this.renderX, this.renderY);
    
    if (this.age < 10) {
      canvas.restore();
    }
  }



  @Override
  public final void draw(Canvas2 canvas, int z) {
    // Alpha drops by 8 per age: 255 at age 0, 175 at age 10 and 7 at age 31.
    int alpha = 255 - this.age * 8;
    
    this.sprite.alpha = alpha;
    
    canvas.drawImage(this.sprite, this.renderX, this.renderY);
  }



  @Override public final void updateSprite() {}

}
