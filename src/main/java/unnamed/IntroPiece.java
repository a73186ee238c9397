package unnamed;

/**
 * One piece of the opening picture of the title menu (MenuScreen page 0). From frame 180 the
 * background columns and the tiles of the picture become pieces that fly away from the middle of
 * the screen; the page ends once every piece has left the screen. A piece is a filled square of
 * color when texture is null, else the tile image; x and y are its centre.
 */
public final class IntroPiece {
  public final MenuScreen screen;
  
  public Image texture;
  
  public Color2 color;
  
  public double x;
  
  public double y;
  
  public int width;
  
  public int height;
  
  public double speedX;
  
  public double speedY;
  
  /**
   * A 60 by 60 square of one background colour.
   */
  public IntroPiece(MenuScreen screen, int x, int y, Color2 color) {
    this.screen = screen;
    this.color = color;
    this.width = 60;
    this.height = 60;
    this.x = x;
    this.y = y;
    aim();
  }
  
  /**
   * One tile of the picture, as large as its image.
   */
  public IntroPiece(MenuScreen screen, int x, int y, Image texture) {
    this.screen = screen;
    this.texture = texture;
    this.width = texture.getWidth();
    this.height = texture.getHeight();
    this.x = x;
    this.y = y;
    aim();
  }
  
  /**
   * Points the speed away from the middle of the draw area, turned by up to 20 degrees either way,
   * at 6 to 15 pixels a frame. A piece right at the middle takes a random direction.
   */
  public final void aim() {
    StageScene9 world = this.screen.game;
    ProxyHolder random = Game.random;
    double dx = this.x - world.getDrawWidth() / 2.0D;
    double dy = this.y - world.getDrawHeight() / 2.0D;
    double angle = (dx == 0.0D && dy == 0.0D) ? Math.toRadians(random.nextRandomBelow(360)) : Math.atan2(dy, dx);
    angle += Math.toRadians(random.nextRandomSigned(20));
    double speed = 6 + Math.abs(random.nextRandomBelow(10));
    this.speedX = Math.cos(angle) * speed;
    this.speedY = Math.sin(angle) * speed;
  }
  
  /**
   * True once no part of the piece is inside the draw area.
   */
  public final boolean hasArrived() {
    StageScene9 world = this.screen.game;
    return this.x + this.width / 2.0D < 0.0D || world.getDrawWidth() < this.x - this.width / 2.0D
        || this.y + this.height / 2.0D < 0.0D || world.getDrawHeight() < this.y - this.height / 2.0D;
  }
}
