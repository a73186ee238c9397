/*
 * Lets the player reorder the stage list, show or hide each stage, switch between a locked default
 * order and an editable original order, and open a help overlay. initialize builds every control
 * plus one BarTextLabel row per entry of the scene's stage order. onIndexSet and onLayout enable
 * and place the controls, and draw renders the clipped, scrolled list. A press on a row arms a
 * drag, onDrag scrolls, and onPointerUp turns a short, nearly still press into a selection. Index
 * 0 is the editable list and index 1 the help overlay; saveStageOrder writes the mode, the order
 * and the hidden stages back to the scene.
 */
package unnamed;

public final class StageOrderMenu extends ViewNode {
   public int panelTop;
   /**
    * The row under the pointer at press time; onPointerDown sets it together with dragging, and
    * onPointerUp selects it.
    */
   public BarTextLabel pressedStage;
   public FontStyle textFont;
   public BarTextLabel selectedStage;
   /**
    * Largest scrollOffset, computed in onLayout; it is negative when all rows fit, and onDrag
    * still settles on 0 in that case.
    */
   public int maxScroll;
   public ConfirmDialog showButton;
   public ConfirmDialog originalOrderButton;
   public int listHeight;
   public StageScene9 stageScene;
   public ObjectList stageButtons;
   public ObjectList helpLines;
   /**
    * Total absolute pointer travel since the press, not a speed; onPointerUp treats anything under
    * 5 pixels as a tap.
    */
   public double scrollVelocity;
   public HudButton helpButton;
   public ConfirmDialog hideButton;
   public HudButton closeButton;
   public int listWidth;
   public FontStyle listFont;
   public double lastDragY;
   public int panelLeft;
   public ConfirmDialog defaultOrderButton;
   /**
    * Pixels the list is scrolled up; it is subtracted from row y values wherever rows are drawn or
    * hit-tested.
    */
   public int scrollOffset;
   public HudButton moveUpButton;
   public int maxLabelWidth;
   public HudButton moveDownButton;
   public boolean dragging;

   @Override
   public final boolean onDrag(double px, double py) {
      if (this.dragging) {
         double delta = py - this.lastDragY;
         this.lastDragY = py;
         this.scrollVelocity = this.scrollVelocity + MathUtil.abs(delta);
         this.scrollOffset = (int)((double)this.scrollOffset - delta);
         // The cap runs before the floor, so a negative maxScroll still ends at 0.
         if (this.maxScroll < this.scrollOffset) {
            this.scrollOffset = this.maxScroll;
         }
         if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean onPointerDown(double px, double py, int pointerId) {
      if (this.activeIndex == 1 && this.closeButton.hitTest(px, py, true, false)) {
         this.pendingIndex = 0;
         this.saveAndNotify();
         return true;
      } else if (this.helpButton.hitTest(px, py, true, false)) {
         this.pendingIndex = 1;
         this.saveAndNotify();
         return true;
      } else if (this.defaultOrderButton.hitTest(px, py, true, false)) {
         // Default order: every row and both arrows become unfocusable, so the list cannot be
         // edited.
         int index = this.stageButtons.items.size() - 1;

         while (true) {
            if (index < 0) {
               this.moveUpButton.setFocusable(false);
               this.moveDownButton.setFocusable(false);
               this.saveAndNotify();
               break;
            }

            ((BarTextLabel)this.stageButtons.get(index)).setFocusable(false);
            index--;
         }

         return true;
      } else if (this.originalOrderButton.hitTest(px, py, true, false)) {
         // Original order: rows become focusable again; the arrows wait until a row is selected.
         int index = this.stageButtons.items.size() - 1;

         while (true) {
            if (index < 0) {
               this.saveAndNotify();
               break;
            }

            ((BarTextLabel)this.stageButtons.get(index)).setFocusable(true);
            index--;
         }

         return true;
      } else if (this.showButton.hitTest(px, py, true, false)) {
         // Only a real change of visibility plays the sound; a press on the side that is already
         // active is still consumed.
         if (!this.selectedStage.showBar) {
            this.selectedStage.showBar = true;
            this.saveAndNotify();
            return true;
         }

         return true;
      } else if (this.hideButton.hitTest(px, py, true, false)) {
         if (this.selectedStage.showBar) {
            this.selectedStage.showBar = false;
            this.saveAndNotify();
            return true;
         }

         return true;
      } else {
         if (this.moveUpButton.hitTest(px, py, true, false)) {
            if (this.selectedStage != null) {
               int selectedIndex = this.stageButtons.items.indexOf(this.selectedStage);
               if (selectedIndex > 0) {
                  // Swaps the selected row with the one above, both in list order and in screen
                  // position, so row y values keep following list order.
                  BarTextLabel above = (BarTextLabel)this.stageButtons.get(selectedIndex - 1);
                  int aboveY = above.getY();
                  this.stageButtons.insert(selectedIndex - 1, (BarTextLabel)this.stageButtons.items.remove(selectedIndex));
                  above.placeVertically(this.selectedStage.getY());
                  this.selectedStage.placeVertically(aboveY);
                  int stageHeight = this.selectedStage.getHeight();
                  // If the moved row's middle is now above the panel, scroll up by one row pitch
                  // (height plus the 2-pixel gap). Example: height 40, aboveY 136, scrollOffset 30
                  // and panelTop 130 give 20 + 136 - 30 = 126 < 130, so the offset becomes -12 and
                  // is clamped to 0.
                  if (stageHeight / 2 + aboveY - this.scrollOffset < this.panelTop) {
                     this.scrollOffset -= stageHeight + 2;
                     if (this.scrollOffset < 0) {
                        this.scrollOffset = 0;
                     }
                  }

                  this.saveAndNotify();
                  return true;
               }

               return true;
            }

            return true;
         }

         if (this.moveDownButton.hitTest(px, py, true, false)) {
            int selectedIndex = this.stageButtons.items.indexOf(this.selectedStage);
            // The last row cannot move down, and with no selection nothing moves; the press is
            // consumed either way.
            if (this.selectedStage != null && selectedIndex < this.stageButtons.items.size() - 1) {
               BarTextLabel below = (BarTextLabel)this.stageButtons.get(selectedIndex + 1);
               int belowY = below.getY();
               this.stageButtons.insert(selectedIndex + 1, (BarTextLabel)this.stageButtons.items.remove(selectedIndex));
               below.placeVertically(this.selectedStage.getY());
               this.selectedStage.placeVertically(belowY);
               int stageHeight = this.selectedStage.getHeight();
               // Mirror of the move-up case: scroll down one pitch once the moved row's middle
               // passes the panel bottom, capped at maxScroll.
               if (this.panelTop + this.listHeight < belowY + stageHeight / 2 - this.scrollOffset) {
                  this.scrollOffset += stageHeight + 2;
                  if (this.scrollOffset > this.maxScroll) {
                     this.scrollOffset = this.maxScroll;
                  }
               }

               this.saveAndNotify();
               return true;
            }

            return true;
         }

         if (this.activeIndex == 0) {
            this.pressedStage = null;
            // Needs at least one row, since the first row's height stands in for every row.
            int halfHeight = ((BarTextLabel)this.stageButtons.get(0)).getHeight() / 2;
            int index = this.stageButtons.items.size() - 1;

            // walk the list bottom-up, skipping rows outside the visible panel
            while (index >= 0) {
               BarTextLabel stage = (BarTextLabel)this.stageButtons.get(index);
               int stageY = stage.getY();
               // Rows are laid out top-down by index, so once one row's middle is above the panel
               // every remaining row is too, and the search ends.
               if (stageY + halfHeight - this.scrollOffset < this.panelTop) {
                  return false;
               }

               // Rows below the panel are skipped; adding scrollOffset to the pointer y maps it
               // into the unscrolled coordinates the rows are positioned in.
               if (this.panelTop + this.listHeight < stageY + halfHeight - this.scrollOffset
                  || !stage.hitTest(px, py + (double)this.scrollOffset, false, true)) {
                  index--;
               } else {
                  // A press only arms the drag; selection waits for onPointerUp, so scrolling does
                  // not select.
                  this.pressedStage = stage;
                  this.dragging = true;
                  this.lastDragY = py;
                  this.scrollVelocity = 0.0;
                  return true;
               }
            }

            return false;
         }
      }

      return false;
   }

   @Override
   public final boolean onPointerUp(double px, double py, int pointerId) {
      if (this.dragging) {
         this.dragging = false;
         if (this.pressedStage.focusable && this.scrollVelocity < 5.0) {
            if (this.pressedStage.highlighted) {
               this.selectStage(this.pressedStage, false);
            } else {
               this.selectStage(this.pressedStage, true);
            }

            this.saveAndNotify();
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void initialize() {
      this.stageScene = Game.scene;
      Strings texts = Game.texts;
      Strings commonTexts = Game.commonTexts;
      this.drawWidth = this.stageScene.getBaseDrawWidth();
      this.drawHeight = this.stageScene.getBaseDrawHeight();
      this.panelLeft = 90;
      this.panelTop = 130;
      // Panel geometry. Example: drawWidth 800 and drawHeight 600 give listWidth 680 * 6.5 / 8 =
      // 552 and listHeight 360 - 100 = 260.
      this.listWidth = (int)((double)(this.drawWidth - 120) * 6.5 / 8.0);
      this.listHeight = (int)((double)this.drawHeight * 3.0 / 5.0) - 100;
      this.listFont = new FontStyle(16, 0);
      this.textFont = new FontStyle(18);
      this.helpLines = new ObjectList();
      Canvas2 canvas = Game.canvas;
      // The text font is set before measuring, so maxLabelWidth matches the font draw uses for the
      // help lines.
      canvas.setFont(this.textFont);
      String manual = null;

      // Help pages are read by numbered key from 0 upward until one comes back empty; every line
      // of every page is kept in order.
      for (int page = 0; !(manual = texts.get("stage_order_manual" + page)).equals(""); page++) {
         String[] lines = manual.split("\n");

         for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            this.helpLines.add(lines[lineIndex]);
            int lineWidth = canvas.stringWidth(lines[lineIndex]);
            if (this.maxLabelWidth < lineWidth) {
               this.maxLabelWidth = lineWidth;
            }
         }
      }

      String defaultLabel = commonTexts.get("default_");
      this.defaultOrderButton = new ConfirmDialog(defaultLabel);
      this.addDrawable(this.defaultOrderButton);
      String originalLabel = texts.get("stage_order_original");
      this.originalOrderButton = new ConfirmDialog(originalLabel);
      this.addDrawable(this.originalOrderButton);
      ProxyHolder orderGroup = new ProxyHolder(2);
      orderGroup.attachTo(this.defaultOrderButton);
      orderGroup.attachTo(this.originalOrderButton);
      // Scene mode 1 selects the original order, which keeps the rows focusable; any other mode
      // selects default and locks them.
      boolean originalOrder = true;
      if (this.stageScene.getStageOrderMode() == 1) {
         this.originalOrderButton.toggledOn = true;
      } else {
         this.defaultOrderButton.toggledOn = true;
         originalOrder = false;
      }

      String showLabel = commonTexts.get("show");
      this.showButton = new ConfirmDialog(showLabel);
      this.showButton.activeColor = Color2.TOGGLE_TEXT;
      // Show and hide stay unfocusable until a row is selected; selectStage turns them on.
      this.showButton.setFocusable(false);
      this.addDrawable(this.showButton);
      String hideLabel = commonTexts.get("hide");
      this.hideButton = new ConfirmDialog(hideLabel);
      this.hideButton.activeColor = Color2.TOGGLE_TEXT;
      this.hideButton.setFocusable(false);
      this.addDrawable(this.hideButton);
      ProxyHolder visibilityGroup = new ProxyHolder(2);
      visibilityGroup.attachTo(this.showButton);
      visibilityGroup.attachTo(this.hideButton);
      // reads HudButton's shared static state before the buttons are created
      Object buttonDefaults = HudButton.DEFAULT_TEXTURE;
      this.moveUpButton = new HudButton("▲");
      this.moveUpButton.setFocusable(originalOrder);
      this.moveUpButton.paddingX = 16;
      this.moveUpButton.paddingY = 10;
      this.addDrawable(this.moveUpButton);
      this.moveDownButton = new HudButton("▼");
      this.moveDownButton.setFocusable(originalOrder);
      this.moveDownButton.paddingX = 16;
      this.moveDownButton.paddingY = 10;
      this.addDrawable(this.moveDownButton);
      FontStyle helpFont = new FontStyle(14);
      String helpLabel;
      if (this.stageScene.isCjkLanguage()) {
         helpLabel = "？";
      } else {
         helpLabel = " ? ";
      }

      this.helpButton = new HudButton(helpLabel);
      this.helpButton.paddingX = 16;
      this.helpButton.paddingY = 10;
      this.helpButton.applyTextStyle(helpFont);
      this.addDrawable(this.helpButton);
      ObjectList invisibleStages = this.stageScene.getInvisibleStages();
      this.stageButtons = new ObjectList();
      ObjectList stageOrders = this.stageScene.getStageOrders();

      for (int orderIndex = 0; orderIndex < stageOrders.items.size(); orderIndex++) {
         int stageNumber = (Integer)stageOrders.get(orderIndex);
         // Stage numbers are zero-based while label keys are one-based, so stage 0 uses
         // stage1_button. The tag keeps the number as text for saveStageOrder to parse back.
         String labelKey = "stage" + (stageNumber + 1) + "_button";
         String stageLabel = texts.get(labelKey);
         BarTextLabel stageButton = new BarTextLabel(stageLabel);
         stageButton.tag = TextUtil.concat(stageNumber, "");
         // The width leaves the 6-pixel inset on each side that onLayout and the draw clip use.
         stageButton.width = this.listWidth - 12;
         if (!originalOrder) {
            stageButton.setFocusable(false);
         }

         // A null invisible list means every stage keeps its bar shown.
         if (invisibleStages != null && invisibleStages.items.contains(stageNumber)) {
            stageButton.showBar = false;
         }

         this.stageButtons.add(stageButton);
      }

      this.setIndex(0);
   }

   /**
    * Rows are drawn in list coordinates, translated by -scrollOffset inside a clip inset 6 pixels
    * from the frame, so partly visible rows are trimmed.
    */
   @Override
   public final void draw(Canvas2 g) {
      g.setFont(this.listFont);
      g.setColor(new Color2(200, 200, 200));
      String title = Game.texts.get("stage_order");
      g.drawString(title, this.panelLeft, this.panelTop - 28);
      g.drawRoundRect(this.panelLeft, this.panelTop, this.listWidth, this.listHeight, 6);
      g.clipRect(this.panelLeft + 6, this.panelTop + 6, this.listWidth - 12, this.listHeight - 12);
      int halfHeight = ((BarTextLabel)this.stageButtons.get(0)).getHeight() / 2;
      g.save();
      g.translate(0.0, -this.scrollOffset);

      // Walks bottom-up and stops at the first row above the panel, as onPointerDown does; rows
      // past the panel bottom are skipped.
      for (int index = this.stageButtons.items.size() - 1; index >= 0; index--) {
         BarTextLabel stage = (BarTextLabel)this.stageButtons.get(index);
         int stageY = stage.getY();
         if (stageY + halfHeight - this.scrollOffset < this.panelTop) {
            break;
         }

         if (this.panelTop + this.listHeight >= stageY - halfHeight - this.scrollOffset) {
            stage.draw(g);
         }
      }

      g.restore();
      g.resetClip();
      // In the help overlay the controls are redrawn with drawContent and then dimmed by a black
      // fill at alpha 210, under the help text.
      if (this.activeIndex == 1) {
         this.defaultOrderButton.drawContent(g);
         this.originalOrderButton.drawContent(g);
         this.moveUpButton.drawContent(g);
         this.moveDownButton.drawContent(g);
         this.showButton.drawContent(g);
         this.hideButton.drawContent(g);
         Helpers.setColorArgb(0, 0, 0, 210, g);
         g.fillRect(0, 0, this.drawWidth, this.drawHeight);
         int textLeft = (this.drawWidth - this.maxLabelWidth) / 2;
         // Lines sit 30 pixels apart and are centred as a block. Example: height 600 and 8 lines
         // give textTop 300 - 120 = 180. Lines starting with * sit at textLeft, the others 10
         // pixels further right.
         int textTop = this.drawHeight / 2 - this.helpLines.items.size() * 30 / 2;
         g.setColor(Color2.OVERLAY_TEXT);
         g.setFont(this.textFont);

         for (int lineIndex = this.helpLines.items.size() - 1; lineIndex >= 0; lineIndex--) {
            String line = (String)this.helpLines.get(lineIndex);
            g.drawString(line, !line.startsWith("*") ? textLeft + 10 : textLeft, textTop + lineIndex * 30);
         }
      }
   }

   /**
    * Each index change drops the press and the selection and enables controls only for index 0. It
    * makes show, hide and the arrows unfocusable until a row is selected, clears every highlight
    * and then lays everything out again.
    */
   @Override
   public final void onIndexSet(int index) {
      this.pressedStage = null;
      this.selectedStage = null;
      this.defaultOrderButton.setEnabled(index == 0);
      this.originalOrderButton.setEnabled(index == 0);
      this.showButton.setEnabled(index == 0);
      this.showButton.setFocusable(false);
      this.hideButton.setEnabled(index == 0);
      this.hideButton.setFocusable(false);
      this.moveUpButton.setEnabled(index == 0);
      this.moveUpButton.setFocusable(false);
      this.moveDownButton.setEnabled(index == 0);
      this.moveDownButton.setFocusable(false);

      for (int stageIndex = this.stageButtons.items.size() - 1; stageIndex >= 0; stageIndex--) {
         BarTextLabel stage = (BarTextLabel)this.stageButtons.get(stageIndex);
         stage.setEnabled(index == 0);
         stage.highlighted = false;
      }

      this.helpButton.setEnabled(index == 0);
      this.layout();
   }

   @Override
   public final void onLayout() {
      Canvas2 canvas = Game.canvas;
      canvas.setFont(this.listFont);
      Strings texts = Game.texts;
      String title = texts.get("stage_order");
      int titleWidth = canvas.stringWidth(title);
      // The order buttons follow the title on the row at y 90; show and hide sit 20 pixels under
      // the panel, and help sits 50 below them.
      LayoutItem.layoutHorizontally(this.panelLeft + titleWidth + 20, 90, 20, this.defaultOrderButton, this.originalOrderButton);
      LayoutItem.layoutHorizontally(this.panelLeft + 10, this.panelTop + this.listHeight + 20, 20, this.showButton, this.hideButton);
      int arrowX = this.panelLeft + this.listWidth + 40;
      int pos = this.panelTop + this.listHeight / 2;
      LayoutItem[] arrows = new LayoutItem[]{this.moveUpButton, this.moveDownButton};
      int totalHeight = 0;

      // The arrow stack is both heights plus one 20-pixel gap, centred on the panel's middle.
      // Example: listHeight 260 and 40-pixel arrows give total 100, start 260 - 50 = 210, and
      // centres at 230 and 290.
      for (int arrowIndex = 1; arrowIndex >= 0; arrowIndex--) {
         totalHeight = totalHeight + arrows[arrowIndex].getHeight();
         if (arrowIndex != 0) {
            totalHeight += 20;
         }
      }

      pos -= totalHeight / 2;

      for (int arrowIndex = 0; arrowIndex < 2; arrowIndex++) {
         LayoutItem arrow = arrows[arrowIndex];
         arrow.centerAt(arrowX, pos + arrow.getHeight() / 2);
         pos += arrow.getHeight() + 20;
      }

      this.helpButton.setPosition(this.panelLeft, this.showButton.getY() + 50);
      // Row pitch is the first row's height plus a 2-pixel gap; row i goes to panelTop + 6 + i *
      // pitch, so row y values follow list order.
      pos = ((BarTextLabel)this.stageButtons.get(0)).getHeight() + 2;

      for (int stageIndex = this.stageButtons.items.size() - 1; stageIndex >= 0; stageIndex--) {
         ((BarTextLabel)this.stageButtons.get(stageIndex)).setPosition(this.panelLeft + 6, this.panelTop + 6 + stageIndex * pos);
      }

      // Example: 10 rows with pitch 42 and listHeight 260 give 420 + 12 - 260 + 16 = 188.
      this.maxScroll = this.stageButtons.items.size() * pos + 12 - this.listHeight + 16;
   }

   /**
    * Only plays the dosu sound through the scene; nothing is stored here.
    */
   public final void saveAndNotify() {
      this.stageScene.playSound("dosu");
   }

   public final void saveStageOrder() {
      // Mode 1 is written when default is not toggled on, matching how initialize reads the mode.
      this.stageScene.setStageOrderMode(!this.defaultOrderButton.toggledOn ? 1 : 0);
      ObjectList stageNumbers = new ObjectList();
      int count = this.stageButtons.items.size();

      for (int index = 0; index < count; index++) {
         // Tags are parsed back to stage numbers in the current row order.
         stageNumbers.add(Integer.parseInt(((BarTextLabel)this.stageButtons.get(index)).tag));
      }

      this.stageScene.setStageOrders(stageNumbers);
      stageNumbers = new ObjectList();

      // Hidden stages are gathered bottom-up, so they come out in reverse row order.
      for (int index = this.stageButtons.items.size() - 1; index >= 0; index--) {
         BarTextLabel stage = (BarTextLabel)this.stageButtons.get(index);
         if (!stage.showBar) {
            stageNumbers.add(Integer.parseInt(stage.tag));
         }
      }

      this.stageScene.setInvisibleStages(stageNumbers);
   }

   /**
    * Selecting first clears every highlight, so only one row stays highlighted, and enables the
    * arrows; deselecting leaves the arrows as they are. Either way, show and hide become usable
    * only while a row is selected, and their toggles mirror that row's bar.
    */
   public final void selectStage(BarTextLabel stage, boolean selected) {
      if (selected) {
         int index = this.stageButtons.items.size() - 1;

         while (true) {
            if (index < 0) {
               this.selectedStage = stage;
               this.moveUpButton.setFocusable(true);
               this.moveDownButton.setFocusable(true);
               break;
            }

            ((BarTextLabel)this.stageButtons.get(index)).highlighted = false;
            index--;
         }
      } else {
         this.selectedStage = null;
      }

      stage.highlighted = selected;
      this.showButton.setFocusable(selected);
      this.showButton.toggledOn = stage.showBar;
      this.hideButton.setFocusable(selected);
      this.hideButton.toggledOn = !stage.showBar;
   }
}
