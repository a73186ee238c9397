/*
 * Three-step opening tutorial overlay. Each step dims the screen, redraws one highlighted panel
 * above the dim, and shows explanatory text lines with an animated Rotor pointer. Every pointer
 * press advances the step. After the last step, destroy records "tutorial_opening_done" in the
 * save data and commits it.
 */
package unnamed;

public final class TutorialScreen extends ViewNode {
  @Override
  public final void initialize() {
    this.saveData = Game.gameScene;
    this.textPaint = new FontStyle(16);
    HudButton textButton = new HudButton(Game.textTable.get("next"));
    this.nextButton = textButton;
    addDrawable(textButton);
    // Selecting step 0 before layout sets currentPanel, textLines and pointer, which draw and
    // onUpdate then read.
    setIndex(0);
    layout();
  }
  
  @Override
  public final void onUpdate() {
    // Only on the first frame of step 0 is the overlay size copied from the scene's base draw
    // size. That size bounds the dimming rectangle.
    if (this.activeIndex == 0 && this.frameCount == 1) {
      this.drawWidth = this.saveData.getBaseDrawWidth();
      this.drawHeight = this.saveData.getBaseDrawHeight();
    } 
    this.pointer.advance();
  }
  
  @Override
  public final void draw(Canvas2 paramCanvas2) {
    int b = 0;
    // Black at alpha 180 of 255 dims everything. The current panel is drawn after it so it stays
    // bright.
    Helpers.setColorArgb(0, 0, 0, 180, paramCanvas2);
    paramCanvas2.fillRect(0, 0, this.drawWidth, this.drawHeight);
    this.currentPanel.draw(paramCanvas2);
    paramCanvas2.setColor(Color2.WHITE);
    paramCanvas2.setTypeface(this.textPaint);
    while (b < this.textLines.length) {
      // Lines start at x 80, 28 apart from textTop downward.
      paramCanvas2.drawText(this.textLines[b], 80, b * 28 + this.textTop);
      b++;
    } 
    this.pointer.draw(paramCanvas2);
  }
  
  @Override
  public final void onLayout() {
    int i = this.saveData.getBaseDrawWidth();
    LayoutItem.layoutHorizontallyRight(i - 10, 10, 20, this.nextButton);
  }
  
  @Override
  public final void onIndexSet(int paramInt) {
    HudButton textButton2 = this.helpPanel;
    HudButton textButton1 = this.settingsPanel;
    ImageSprite imageSprite = this.tutorialPanel;
    // Step 0 puts the text 110 below the panel bottom and the pointer 40 below it. Steps 1 and 2
    // end the text block 60 above the panel: a top of 500 with 3 lines gives textTop 356. The
    // pointer sits 40 above the panel.
    if (paramInt == 0) {
      this.currentPanel = imageSprite;
      this.textLines = Game.fallbackTextTable.get("tutorial_start").split("\n");
      int top = imageSprite.getY();
      int bottom = imageSprite.getHeight() + top;
      this.textTop = bottom + 110;
      this.pointer = new Rotor(imageSprite.pixelX, bottom + 40, true);
    } else if (paramInt == 1) {
      // Each step disables the previous panel. The panel for the current step is enabled at the
      // end.
      imageSprite.setEnabled(false);
      this.currentPanel = textButton1;
      this.textLines = Game.fallbackTextTable.get("tutorial_setting").split("\n");
      this.textTop = textButton1.getY() - 60 - this.textLines.length * 28;
      this.pointer = new Rotor(textButton1.pixelX, textButton1.getY() - 40, false);
    } else if (paramInt == 2) {
      textButton1.setEnabled(false);
      this.currentPanel = textButton2;
      this.textLines = Game.textTable.get("help_exp").split("\n");
      this.textTop = textButton2.getY() - 60 - this.textLines.length * 28;
      this.pointer = new Rotor(textButton2.pixelX, textButton2.getY() - 40, false);
    } 
    this.currentPanel.setEnabled(true);
  }
  
  @Override
  public final boolean onPointerDown(double paramDouble1, double paramDouble2, int paramInt) {
    int index = this.activeIndex;
    // Every press is consumed. Step 2 is the last step, and when helpPanel is null step 1 is the
    // last, because step 2 highlights helpPanel.
    if (index == 2) {
      destroy();
      return true;
    } 
    if (index == 1 && this.helpPanel == null) {
      destroy();
      return true;
    } 
    setIndex(index + 1);
    return true;
  }
  
  @Override
  public final void destroy() {
    // The flag is saved and committed before the base teardown so the tutorial does not reopen.
    this.saveData.saveBoolean("tutorial_opening_done", true);
    this.saveData.commitSettings();
    super.destroy();
  }
  
  public GameScene saveData;
  
  public Rotor pointer;
  
  public HudButton nextButton;
  
  public ImageSprite tutorialPanel;
  
  public HudButton helpPanel;
  
  public HudButton settingsPanel;
  
  public HudButton currentPanel;
  
  public FontStyle textPaint;
  
  public String[] textLines;
  
  public int textTop;
}
