/*
 * Screen for choosing and editing per-stage story text. A scrollable, clipped panel lists one
 * button per stage, in default or custom order. Tapping a button (a press with under 5 pixels of
 * drag) saves the previous selection's text and loads that stage's stored text into a shared input
 * overlay. Two toggles switch every stage button between non-focusable and focusable, and only
 * focusable buttons can be selected. activeIndex drives the view: 0 is the list, 1 overlays the
 * manual text, and 2 shows a loading indicator or a message; onIndexSet enables widgets for each
 * state and lays them out again.
 */
package unnamed;

import android.graphics.Typeface;

public final class StageStoryScreen extends ViewNode {
    /**
     * Held statically so one overlay is built once and reused by every instance of this screen;
     * initialize creates it only when it is null.
     */
    public static InputOverlay sharedEditor;
    /**
     * Vertical scroll in pixels, kept within 0..maxScroll by onDrag and subtracted from button
     * positions when drawing and hit testing.
     */
    public int scrollOffset;
    /**
     * Set by onLayout; it can be negative when all buttons fit in the panel, and onDrag then pins
     * scrollOffset at 0.
     */
    public int maxScroll;
    /**
     * Panel width, not an x coordinate: drawWidth minus 180, used as the width of the frame, the
     * clip and the editor.
     */
    public int panelX;
    public int panelY;
    public int panelLeft;
    public int panelHeight;
    public boolean dragging;
    public double lastDragY;
    /**
     * Sum of absolute vertical moves since the press; onPointerUp treats anything under 5.0 as a
     * tap rather than a scroll.
     */
    public double dragDistance;
    public ObjectList stageButtons;
    /**
     * Button under the pointer at press time; it is non-null whenever dragging is true.
     */
    public BarTextLabel pressedStage;
    /**
     * Stage whose text is open in the editor, or null when none is open.
     */
    public BarTextLabel selectedStage;
    public HudButton questionButton;
    public HudButton bonusButton;
    public HudButton restoreButton;
    public InputOverlay storyEditor;
    public ChevronButton prevButton;
    public ChevronButton nextButton;
    public HudButton backButton;
    public IconToggle defaultToggle;
    public IconToggle originalToggle;
    /**
     * Widest manual line measured in titleFont, used to center the manual block in state 1.
     */
    public int maxTextWidth;
    public FontStyle titleFont;
    public FontStyle textFont;
    public ObjectList storyLines;
    public StageScene9 game;
    public String message;
    /**
     * Set by the touch handler and consumed in onUpdate, which posts the reward request.
     */
    public boolean bonusRequested;

    /**
     * Both toggles become focusable when the st_ava flag is set or isNmDateValid holds; otherwise
     * neither is.
     */
    public final void updateButtonStates() {
        if (this.game.getBoolean("st_ava", false) || this.game.isNmDateValid()) {
            this.originalToggle.setFocusable(true);
            this.defaultToggle.setFocusable(true);
        } else {
            this.originalToggle.setFocusable(false);
            this.defaultToggle.setFocusable(false);
        }
    }

    @Override
    public final boolean onDrag(double dragX, double dragY) {
        if (!this.dragging) {
            return false;
        }
        // Subtracting the delta means an upward finger move (negative delta) scrolls further down
        // the list.
        double delta = dragY - this.lastDragY;
        this.lastDragY = dragY;
        this.dragDistance += MathUtil.abs(delta);
        this.scrollOffset = (int)((double)this.scrollOffset - delta);
        // The upper clamp runs first, so a negative maxScroll leaves the offset at 0. For example,
        // 3 buttons with a 30-pixel pitch give maxScroll 90+12-150+16 = -32, so the offset is
        // clamped to -32 and then to 0.
        if (this.maxScroll < this.scrollOffset) {
            this.scrollOffset = this.maxScroll;
        }
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }
        return true;
    }

    @Override
    public final boolean onPointerDown(double touchX, double touchY, int pointerID) {
        // The back button is tested only in state 1; the question, bonus, restore and toggle tests
        // below run in every state.
        if (this.activeIndex == 1) {
            if (this.backButton.hitTest(touchX, touchY, true, false)) {
                this.pendingIndex = 0;
                this.playSound();
                return true;
            }
        }
        if (this.questionButton.hitTest(touchX, touchY, true, false)) {
            this.pendingIndex = 1;
            this.playSound();
            return true;
        }
        // The request is only flagged here; onUpdate posts it on the next update.
        if (this.bonusButton.hitTest(touchX, touchY, true, false)) {
            this.bonusRequested = true;
            return true;
        }
        if (this.restoreButton.hitTest(touchX, touchY, true, false)) {
            // With no Game.instance the internet connection error is shown. Otherwise message is
            // cleared, so state 2 draws the loading indicator, and ProxyHolder kind 15 is posted.
            if (Game.instance == null) {
                this.game.queueSound("beep");
                this.game.showMessage(Game.altStrings.get("TITLE_ERROR_INTERNET_CONNECTION"), Game.altStrings.get("ERROR_INTERNET_CONNECTION"));
                return true;
            }
            this.message = null;
            this.game.post(new ProxyHolder(this, 15), true);
            return true;
        }
        // Default mode makes every stage button non-focusable, so onPointerUp will no longer
        // select any of them.
        if (this.defaultToggle.hitTest(touchX, touchY, true, false)) {
            for (int i = this.stageButtons.items.size() - 1; i >= 0; --i) {
                ((BarTextLabel) this.stageButtons.get(i)).setFocusable(false);
            }
            this.playSound();
            return true;
        }
        // The first test passes false, true. Only when the toggle is focusable is it repeated with
        // true, false and every stage button made focusable; otherwise the see_bonus string is
        // shown.
        if (this.originalToggle.hitTest(touchX, touchY, false, true)) {
            if (this.originalToggle.focusable) {
                this.originalToggle.hitTest(touchX, touchY, true, false);
                for (int i = this.stageButtons.items.size() - 1; i >= 0; --i) {
                    ((BarTextLabel) this.stageButtons.get(i)).setFocusable(true);
                }
                this.playSound();
                return true;
            }
            this.game.showMessage("", Game.strings.get("see_bonus"));
            return true;
        }
        // Stage presses count only in the list state, 0.
        if (this.activeIndex != 0) {
            return false;
        }
        this.pressedStage = null;
        // This reads button 0, so the list must hold at least one stage.
        int halfHeight = ((BarTextLabel) this.stageButtons.get(0)).getHeight() / 2;
        // Buttons are stacked by index, so a scan from the last one upward can stop at the first
        // whose middle lies above the panel top; buttons below the panel bottom are skipped.
        for (int i = this.stageButtons.items.size() - 1; i >= 0; --i) {
            BarTextLabel button = (BarTextLabel) this.stageButtons.get(i);
            if (button.getY() + halfHeight - this.scrollOffset < this.panelY) {
                break;
            }
            if (button.getY() + halfHeight - this.scrollOffset > this.panelY + this.panelHeight) continue;
            // Buttons sit at unscrolled positions, so the touch is shifted by scrollOffset into
            // their coordinate space.
            if (button.hitTest(touchX, touchY + (double)this.scrollOffset, false, true)) {
                this.pressedStage = button;
                this.dragging = true;
                // A press also starts a possible scroll; onDrag continues from this lastDragY and
                // dragDistance.
                this.lastDragY = touchY;
                this.dragDistance = 0.0;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onPointerUp(double touchX, double touchY, int pointerID) {
        // A release ends any drag and returns true whenever a press was in progress, even if
        // nothing gets selected.
        if (!this.dragging) {
            return false;
        }
        this.dragging = false;
        // Only a short drag counts as a tap on a stage
        if (this.pressedStage.focusable && this.dragDistance < 5.0) {
            // The open stage's text is saved under its stage number before the selection changes,
            // and the editor is made non-focusable.
            if (this.selectedStage != null) {
                this.selectedStage.highlighted = false;
                this.storyEditor.setFocusable(false);
                this.game.saveStoryText(Integer.parseInt(this.selectedStage.tag), this.storyEditor.inputField.getText().toString());
            }
            // Tapping the open stage again closes it and leaves no selection.
            if (this.selectedStage == this.pressedStage) {
                this.selectedStage = null;
                return true;
            }
            this.selectedStage = this.pressedStage;
            this.pressedStage.highlighted = true;
            // Stored text holds literal backslash-n pairs; the regex matches a backslash followed
            // by n and turns each pair into a real newline.
            String storyText = this.game.getString("stage_story" + Integer.parseInt(this.pressedStage.tag), "").replaceAll("\\\\n", "\n");
            // The loaded text is posted with the editor to the activity's UI thread.
            Game.screen.getActivity().runOnUiThread(new RunnableTask(13, this.storyEditor, storyText));
            this.storyEditor.setFocusable(true);
            this.playSound();
            return true;
        }
        return true;
    }

    @Override
    public final void initialize() {
        this.game = Game.screen;
        this.drawWidth = this.game.getBaseDrawWidth();
        this.drawHeight = this.game.getBaseDrawHeight();
        // Becomes 1 when original mode is on; only then do the stage buttons created below stay
        // focusable.
        int radioSet = 0;
        Image radioIconOn = new Image("radio_on_w.png");
        Image radioIconOff = new Image("radio_off_w.png");
        this.defaultToggle = new IconToggle(Game.altStrings.get("default_"));
        this.defaultToggle.applyDefaults();
        this.defaultToggle.setIcons(radioIconOn, radioIconOff);
        this.defaultToggle.activeColor = Color2.WHITE;
        this.defaultToggle.inactiveColor = Color2.GRAY;
        this.addDrawable(this.defaultToggle);
        this.originalToggle = new IconToggle(Game.strings.get("stage_story_original"));
        this.originalToggle.applyDefaults();
        this.originalToggle.setIcons(radioIconOn, radioIconOff);
        this.originalToggle.activeColor = Color2.WHITE;
        this.originalToggle.inactiveColor = Color2.GRAY;
        this.addDrawable(this.originalToggle);
        // Both toggles are attached to one ProxyHolder of kind 2.
        ProxyHolder radioGroup = new ProxyHolder(2);
        radioGroup.attachTo(this.defaultToggle);
        radioGroup.attachTo(this.originalToggle);
        if (this.game.getStageStoryMode() == 1) {
            this.originalToggle.toggledOn = true;
            radioSet = 1;
        } else {
            this.defaultToggle.toggledOn = true;
        }
        this.updateButtonStates();
        this.panelLeft = 90;
        this.panelY = 130;
        // The panel is 180 pixels narrower than the screen, which with panelLeft at 90 leaves a
        // 90-pixel margin on each side.
        this.panelX = this.drawWidth - 180;
        this.panelHeight = 150;
        this.textFont = new FontStyle(16, 0);
        this.titleFont = new FontStyle(18);
        this.storyLines = new ObjectList();
        Canvas2 canvas = Game.canvas;
        // Manual lines are measured in titleFont, the same font draw uses for them, so
        // maxTextWidth matches the drawn width.
        canvas.setFont(this.titleFont);
        // Collect the manual pages until the first missing one
        int index = 0;
        // Reads stage_story_manual0, stage_story_manual1 and so on until a key yields an empty
        // string; each page is split on newlines, and every line is kept and measured.
        do {
            String storyText;
            if (!(storyText = Game.strings.get("stage_story_manual" + index)).equals("")) {
                String[] lines = storyText.split("\n");
                for (int lineIdx = 0; lineIdx < lines.length; ++lineIdx) {
                    this.storyLines.add(lines[lineIdx]);
                    int lineWidth = canvas.measureText(lines[lineIdx]);
                    if (this.maxTextWidth >= lineWidth) continue;
                    this.maxTextWidth = lineWidth;
                }
                ++index;
                continue;
            }
            break;
        } while (true);
        // The overlay is built and set up on the UI thread on first use. Every initialize then
        // posts tasks 1 and 4 and a task with a 16-point font for it.
        if (sharedEditor == null) {
            sharedEditor = new InputOverlay();
            InputOverlay editor = sharedEditor;
            Game.screen.getActivity().runOnUiThread(new InputOverlayTask(editor, 0));
        }
        this.storyEditor = sharedEditor;
        Game.screen.getActivity().runOnUiThread(new InputOverlayTask(this.storyEditor, 1));
        InputOverlay overlay = this.storyEditor;
        Game.screen.getActivity().runOnUiThread(new InputOverlayTask(overlay, 4));
        overlay = this.storyEditor;
        Game.screen.getActivity().runOnUiThread(new RunnableTask(14, overlay, new FontStyle(16)));
        // The hint and size are set directly here, while the posted tasks run later on the UI
        // thread.
        this.storyEditor.inputField.setHint(Game.strings.get("stage_story_yours"));
        this.storyEditor.width = this.panelX;
        this.storyEditor.height = 90;
        this.storyEditor.setFocusable(false);
        this.addDrawable(this.storyEditor);
        FontStyle spec6 = new FontStyle(14);
        // CJK languages get a full-width question mark; other languages get an ASCII one padded
        // with spaces.
        String questionMark = this.game.isCjkLanguage() ? "\uff1f" : " ? ";
        this.questionButton = new HudButton(questionMark);
        this.questionButton.paddingX = 16;
        this.questionButton.paddingY = 10;
        this.questionButton.applyTextStyle(spec6);
        this.addDrawable(this.questionButton);
        this.bonusButton = new HudButton(Game.altStrings.get("bonus"));
        this.bonusButton.paddingX = 16;
        this.bonusButton.paddingY = 10;
        this.bonusButton.applyTextStyle(spec6);
        this.addDrawable(this.bonusButton);
        this.restoreButton = new HudButton(Game.altStrings.get("iap_restore"));
        this.restoreButton.paddingX = 16;
        this.restoreButton.paddingY = 10;
        this.restoreButton.applyTextStyle(spec6);
        this.addDrawable(this.restoreButton);
        ObjectList stageOrder;
        this.stageButtons = new ObjectList();
        // Mode 1 uses the custom stage order; any other mode uses the default order.
        if (this.game.getStageOrderMode() == 1) {
            stageOrder = this.game.getStageOrders();
        } else {
            stageOrder = this.game.getDefaultStageOrders();
        }
        for (int idx = 0; idx < stageOrder.items.size(); ++idx) {
            // Entries are zero-based stage numbers. Stage 0 gets the label key stage1_button and
            // the tag "0", which onPointerUp and saveStageMode parse back into a number.
            int stageNum = (Integer)stageOrder.get(idx);
            BarTextLabel stageButton = new BarTextLabel(Game.strings.get("stage" + (stageNum + 1) + "_button"));
            stageButton.tag = TextUtil.concat(stageNum, "");
            // 12 pixels narrower than the panel, to fit inside the 6-pixel clip inset on each
            // side.
            stageButton.width = this.panelX - 12;
            // In default mode stage buttons start non-focusable, matching what a tap on the
            // default toggle does.
            if (radioSet == 0) {
                stageButton.setFocusable(false);
            }
            this.stageButtons.add(stageButton);
        }
        this.setIndex(0);
    }

    @Override
    public final void draw(Canvas2 canvas) {
        if (this.activeIndex == 0) {
            this.drawSettings(canvas);
        } else if (this.activeIndex == 1) {
            // The list and toggles are drawn first and then dimmed by a black veil at alpha 210
            // before the manual text goes on top.
            this.drawSettings(canvas);
            this.defaultToggle.draw(canvas);
            this.originalToggle.draw(canvas);
            Helpers.setColorArgb(0, 0, 0, 210, canvas);
            canvas.fillRect(0, 0, this.drawWidth, this.drawHeight);
            int textX = (this.drawWidth - this.maxTextWidth) / 2;
            // Centers a block of lines spaced 30 pixels apart. With drawHeight 480 and 6 lines,
            // textY = 240 - 90 = 150, and the lines land at 150 through 300.
            int textY = this.drawHeight / 2 - this.storyLines.items.size() * 30 / 2;
            canvas.setColor(Color2.WHITE);
            canvas.setFont(this.titleFont);
            for (int lineIdx = this.storyLines.items.size() - 1; lineIdx >= 0; --lineIdx) {
                String line = (String)this.storyLines.get(lineIdx);
                // Lines starting with "*" are not indented
                int lineX = line.startsWith("*") ? textX : textX + 10;
                canvas.drawText(line, lineX, textY + lineIdx * 30);
            }
        } else if (this.activeIndex == 2) {
            // While message is null the loading indicator animates from frameCount; once a message
            // is set, it is shown centered in 24-point serif on black.
            if (this.message == null) {
                LoadingIndicator.draw(canvas, this.frameCount, Color2.WHITE, Color2.BLACK);
            } else {
                canvas.setColor(Color2.BLACK);
                canvas.fillRect(0, 0, this.drawWidth, this.drawHeight);
                Helpers.setTextStyle(canvas.paint, 24.0f, Typeface.SERIF, 0);
                canvas.setColor(Color2.WHITE);
                canvas.drawCenteredText(this.message, this.drawWidth / 2, this.drawHeight / 2);
            }
        }
    }

    @Override
    public final void onUpdate() {
        if (this.bonusRequested) {
            this.bonusRequested = false;
            this.game.post(new RewardRequest(2, this.game), true);
        }
        if (this.activeIndex == 2) {
            if (this.message == null) {
                // While message is null, frameCount is decremented here. Once a message is set,
                // the screen returns to state 0 with a sound when frameCount equals 140.
                --this.frameCount;
            } else if (this.frameCount == 140) {
                this.setIndex(0);
                this.playSound();
            }
        }
    }

    @Override
    public final void onIndexSet(int newIndex) {
        // Selection and highlights are dropped on every state change. The list, toggles, editor
        // and three action buttons are enabled only in state 0; back, prev and next are enabled in
        // every state but 2.
        this.drawWidth = this.game.getBaseDrawWidth();
        this.drawHeight = this.game.getBaseDrawHeight();
        this.pressedStage = null;
        this.selectedStage = null;
        this.defaultToggle.setEnabled(newIndex == 0);
        this.originalToggle.setEnabled(newIndex == 0);
        for (int idx = this.stageButtons.items.size() - 1; idx >= 0; --idx) {
            BarTextLabel button = (BarTextLabel) this.stageButtons.get(idx);
            button.setEnabled(newIndex == 0);
            button.highlighted = false;
        }
        this.storyEditor.setEnabled(newIndex == 0);
        this.questionButton.setEnabled(newIndex == 0);
        this.bonusButton.setEnabled(newIndex == 0);
        this.restoreButton.setEnabled(newIndex == 0);
        this.backButton.setEnabled(newIndex != 2);
        this.prevButton.setEnabled(newIndex != 2);
        this.nextButton.setEnabled(newIndex != 2);
        this.layout();
    }

    @Override
    public final void onLayout() {
        Canvas2 canvas = Game.canvas;
        canvas.setFont(this.textFont);
        int labelWidth = canvas.measureText(Game.strings.get("stage_story_setting"));
        // The toggles go in a row at y 90, starting 20 pixels past the end of the
        // stage_story_setting label as measured in textFont.
        LayoutItem.layoutHorizontally(this.panelLeft + labelWidth + 20, 90, 20, this.defaultToggle, this.originalToggle);
        this.storyEditor.setPosition(this.panelLeft, this.panelY + this.panelHeight + 20);
        LayoutItem.layoutHorizontally(this.panelLeft, this.storyEditor.y + this.storyEditor.height + 20, 10, this.questionButton, this.bonusButton, this.restoreButton);
        // The pitch is button height plus 2, taken from button 0, so the list must not be empty.
        int buttonHeight = ((BarTextLabel) this.stageButtons.get(0)).getHeight() + 2;
        for (int idx = this.stageButtons.items.size() - 1; idx >= 0; --idx) {
            ((BarTextLabel) this.stageButtons.get(idx)).setPosition(this.panelLeft, this.panelY + 6 + idx * buttonHeight);
        }
        // Content height (the buttons plus a 6-pixel inset at top and bottom), minus the visible
        // panel height, plus 16. For example, 10 buttons of height 28 give 10*30 + 12 - 150 + 16 =
        // 178.
        this.maxScroll = this.stageButtons.items.size() * buttonHeight + 2 * 6 - this.panelHeight + 16;
    }

    public final void drawSettings(Canvas2 canvas) {
        canvas.setFont(this.textFont);
        canvas.setColor(new Color2(200, 200, 200));
        // The label is drawn 28 pixels above the panel.
        canvas.drawText(Game.strings.get("stage_story_setting"), this.panelLeft, this.panelY - 28);
        canvas.drawRoundRect(this.panelLeft, this.panelY, this.panelX, this.panelHeight, 6);
        // The clip is the panel inset by 6 on each side, so buttons scrolled past its edges are
        // cut off.
        canvas.clipRect(this.panelLeft + 6, this.panelY + 6, this.panelX - 12, this.panelHeight - 12);
        int halfHeight = ((BarTextLabel) this.stageButtons.get(0)).getHeight() / 2;
        canvas.save();
        canvas.translate(0.0, -this.scrollOffset);
        // Draw only the buttons that overlap the visible panel
        for (int i = this.stageButtons.items.size() - 1; i >= 0; --i) {
            BarTextLabel button = (BarTextLabel) this.stageButtons.get(i);
            // The early stop matches the touch scan, but the skip test below uses getY minus
            // halfHeight, so buttons partly past the bottom are still drawn and then clipped.
            if (button.getY() + halfHeight - this.scrollOffset < this.panelY) break;
            if (this.panelY + this.panelHeight < button.getY() - halfHeight - this.scrollOffset) continue;
            button.draw(canvas);
        }
        // restore undoes the translate; the clip is reset separately.
        canvas.restore();
        canvas.resetClip();
    }

    public final void playSound() {
        this.game.queueSound("dosu");
    }

    /**
     * Stores 0 when the default toggle is on and 1 otherwise, then saves the open stage's editor
     * text if there is one.
     */
    public final void saveStageMode() {
        this.game.setStageStoryMode(this.defaultToggle.toggledOn ? 0 : 1);
        if (this.selectedStage != null) {
            this.game.saveStoryText(Integer.parseInt(this.selectedStage.tag), this.storyEditor.inputField.getText().toString());
        }
    }
}
