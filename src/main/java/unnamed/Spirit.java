/*
 * An actor with two behaviours. Variant 0 pulses and draws an image. Variant 1 uses the game view
 * as its stage scene, falls for 20 frames, then spawns a BossEnemy8 at a screen edge and switches
 * to a resting shape. beforeUpdate, drawBody and onStateEnter all switch on variant, and each
 * branch casts content, so content must hold an Image for variant 0 and a StageScene9 for variant
 * 1.
 */
package unnamed;

public final class Spirit extends Actor2 {
  /**
   * 0 or 1, fixed by which constructor ran, and it selects every branch below.
   */
  public final int variant;
  public Color2 color;
  // variant 0: Image, variant 1: StageScene9
  public Object content;
  public double angle;


  public Spirit(final double x, final double y) {
    super(x, y, 0);
    variant = 1;
    // Variant 1 keeps Game.view here and casts it to StageScene9 in beforeUpdate.
    this.content = Game.view;
    this.width = 40;
    this.height = 20;
    int clr = 0xFFB4B4FF;
    // Splits the packed value into its red, green and blue bytes; the top byte is dropped.
    this.color = new Color2((clr >>> 16) & 0xFF, (clr >>> 8) & 0xFF, clr & 0xFF);
  }


  public Spirit(final double x, final double y, int type) {
    super(x, y, type);
    variant = 0;
  }


  @Override
  public final void beforeUpdate() {
    switch (variant) {
    case 0:
      final Image content = (Image) this.content;
      // Variant 0 alternates between scale 1.0 and 1.2 every two frames: age 0 gives 1.0 and age 2
      // gives 1.2.
      if ((this.age % 4) == 0) {
        content.setScale(1.0D);
      }
      else if ((this.age % 4) == 2) {
        content.setScale(1.2D);
      }
      break;
    case 1:
      final StageScene9 world = (StageScene9) this.content;
      if (this.state == 1) {
        // In state 1, vy grows by 0.2 each frame, so it has gained 4 by age 20.
        vy += 0.2D;
        if (this.age == 20) {
          this.setState(2);
          world.queueSound("gachan");
          // left/right edge position
          double positionX;
          // A spirit left of x 0 spawns the ship 20 pixels beyond the left screen edge; otherwise
          // the ship spawns beyond the right edge.
          if (drawX < 0) {
            positionX = world.getScreenLeftX() - 20.0D;
          }
          else {
            positionX = world.getScreenRightX() + 20.0D;
          }
          int baseY = this.drawY;
          // Ship Y is drawY plus a random amount bounded by the distance down to the screen
          // bottom.
          final double positionY = baseY + Game.random.nextRandomBelow((int) (world.getScreenBottomY() - drawY));
          final BossEnemy8 ship = new BossEnemy8(positionX, positionY, this);
          world.onEnemyRemoved(ship);
        }
      }
      break;
    }
  }


  @Override
  public final void drawBody(final Canvas2 g) {
    switch (variant) {
    case 0:
      g.save();
      // The image is rotated a quarter turn past angle about the render point and centred on it,
      // with the color rectangle drawn in the same rotated frame.
      g.rotate(this.angle + Math.PI / 2.0D, renderX, renderY);
      g.drawImage((Image) this.content, renderX - ((Image) this.content).getWidth() / 2, renderY - ((Image) this.content).getHeight() / 2, false, true);
      g.setColor(this.color);
      g.fillRect(renderX - this.width / 2, renderY - this.height / 2, this.width, this.height);
      g.restore();
      break;
    case 1:
      Color2 color = this.color;
      // State 2 draws the resting shape without the actor's angle; only one part is turned by
      // -π/9, which is 20 degrees.
      if (state == 2) {
        {
          g.setColor(color);
          g.fillRect(renderX - 30, renderY - 20, 60, 20);
          g.fillRect(renderX + (-10), renderY - (10), 60, 20);

          // Each save and restore pair keeps its rotate and translate from carrying into the later
          // parts.
          g.save();
          g.rotate(-Math.PI / 9.0D, renderX, renderY);
          g.translate(-5.0D, -10.0D);
          g.setColor(Color2.FILL);
          g.fillStrip(renderX - (8), renderY - this.height / 2, 3, this.height);
          g.fillStrip(renderX - this.width / 2, renderY - (this.height / 2 - 3), 3, this.height - 6);
          Helpers.applyColorWidth(g, Color2.STROKE, 2.0F);
          g.drawStrip(renderX - (8), renderY - this.height / 2, 3, this.height);
          g.drawStrip(renderX - this.width / 2, renderY - (this.height / 2 - 3), 3, this.height - 6);
          g.drawLine(renderX + (-5), renderY - this.height / 4, renderX + (-5) + 8, renderY - this.height / 4);
          g.drawLine(renderX + (-5), renderY + this.height / 4, renderX + (-5) + 8, renderY + this.height / 4);
          g.drawLine(Helpers.insetFromLeft(this.width, 2, renderX, 4), renderY + (-4), renderX - 8, renderY + (-4));
          g.drawLine(Helpers.insetFromLeft(this.width, 2, renderX, 4), renderY + 4, renderX - 8, renderY + 4);
          g.endLines();
          g.restore();

          g.save();
          g.translate(25.0D, -8.0D);
          g.setColor(Color2.FILL);
          g.fillStrip(Helpers.insetFromLeft(this.width, 2, renderX, 6), renderY - (this.height / 2 - 7), 3, this.height - 14);
          Helpers.applyColorWidth(g, Color2.STROKE, 2.0F);
          g.drawStrip(Helpers.insetFromLeft(this.width, 2, renderX, 6), renderY - (this.height / 2 - 7), 3, this.height - 14);
          g.drawLine(renderX + 6, renderY - this.height / 4, renderX + 6 + 8, renderY - this.height / 4);
          g.drawLine(renderX + 6, renderY + this.height / 4, renderX + 6 + 8, renderY + this.height / 4);
          g.drawLine(renderX + this.width / 2 - (3), renderY + (0), renderX + this.width / 2 + 2, renderY + (0));
          g.endLines();
          g.restore();
        }
      }
      else {
        {
          g.save();
          // Any other state draws the whole body rotated by angle about the render point.
          g.rotate(this.angle, renderX, renderY);
          // 本体描画
          g.setColor(color);
          g.fillStrip(renderX - 5, renderY - (this.height / 4), this.width / 2 - 1, this.height / 2);
          g.setColor(Color2.FILL);
          g.fillStrip(renderX - (8), renderY - (this.height / 2), 3, this.height);
          g.fillStrip(renderX - this.width / 2, renderY - (this.height / 2 - 3), 3, this.height - 6);
          g.fillStrip(Helpers.insetFromLeft(this.width, 2, renderX, 6), renderY - (this.height / 2 - 7), 3, this.height - 14);
          Helpers.applyColorWidth(g, Color2.STROKE, 2.0F);
          g.drawStrip(renderX - 5, renderY - (this.height / 4), this.width / 2 - 1, this.height / 2);
          g.drawStrip(renderX - (8), renderY - (this.height / 2), 3, this.height);
          g.drawStrip(renderX - this.width / 2, renderY - (this.height / 2 - 3), 3, this.height - 6);
          g.drawStrip(Helpers.insetFromLeft(this.width, 2, renderX, 6), renderY - (this.height / 2 - 7), 3, this.height - 14);
          g.drawLine(Helpers.insetFromLeft(this.width, 2, renderX, 4), renderY + (-4), renderX - (8), renderY + (-4));
          g.drawLine(Helpers.insetFromLeft(this.width, 2, renderX, 4), renderY + 4, renderX - (8), renderY + 4);
          g.drawLine(renderX + this.width / 2 - (3), renderY + (0), renderX + this.width / 2 + 2, renderY + (0));
          g.endLines();
          g.restore();
        }
      }
    }
  }


  @Override
  public void onStateEnter(final int state) {
    switch (variant) {
    case 1:
      // Entering state 2 zeroes both velocities, so the fall stops where it is.
      if (state == 2) {
        vx = 0.0D;
        vy = 0.0D;
      }
      break;
    }
  }
}
