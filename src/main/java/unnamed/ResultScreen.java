package unnamed;

/**
 * Overlay of the title menu for its page 9, which startOpenSenarioIfCan opens once on runs 40 and
 * 80: the stage select is dimmed, an arrow points at the help button and the help explanation
 * (help_exp) stands above it, as in the last step of the opening tutorial (TutorialScreen). The
 * menu destroys it on any tap and returns to page 2 once destroyed is set.
 */
public final class ResultScreen extends ViewNode {
  public HudButton helpButton;
  
  public Rotor pointer;
  
  public FontStyle textFont;
  
  public String[] textLines;
  
  public int textTop;
  
  @Override
  public final void initialize() {
    StageScene9 world = Game.scene;
    this.drawWidth = world.getBaseDrawWidth();
    this.drawHeight = world.getBaseDrawHeight();
    this.textFont = new FontStyle(16);
    this.textLines = Game.textTable.get("help_exp").split("\n");
    // The menu hides its buttons off page 2; the highlighted one is shown, as TutorialScreen does with its panel.
    this.helpButton.setEnabled(true);
    setIndex(0);
  }
  
  /**
   * Places the text so that it ends 60 above the help button, and the arrow 40 above it.
   */
  @Override
  public final void onLayout() {
    int centerX = this.helpButton.getX() + this.helpButton.getWidth() / 2;
    this.textTop = this.helpButton.getY() - 60 - this.textLines.length * 28;
    this.pointer = new Rotor(centerX, this.helpButton.getY() - 40, false);
  }
  
  @Override
  public final void onIndexSet(int index) {
    onLayout();
  }
  
  @Override
  public final void onUpdate() {
    this.pointer.advance();
  }
  
  @Override
  public final void draw(Canvas2 canvas) {
    canvas.setColor(new Color2(0, 0, 0, 180));
    canvas.fillRect(0, 0, this.drawWidth, this.drawHeight);
    this.helpButton.draw(canvas);
    canvas.setColor(Color2.WHITE);
    canvas.setFont(this.textFont);
    for (int i = 0; i < this.textLines.length; i++)
      canvas.drawText(this.textLines[i], 80, i * 28 + this.textTop); 
    this.pointer.draw(canvas);
  }
}
