/*
 * A numbered tutorial overlay drawn over a building stage and an editor stage. Each tap raises
 * activeIndex. Past lastStep, the tap only sets pendingDismiss, and the next onUpdate destroys the
 * scene. Otherwise setIndex moves to the step, and onIndexSet loads the step's text from the
 * "tutorial_map_tab" string plus the step number. onIndexSet then wraps and measures that text,
 * sizes the panel and places the panel and its bubbles or arrows for that step, and in steps 6 and
 * 7 adds a temporary enemy to the editor stage. draw paints both stages with some editor controls
 * hidden by step, then the dark text panel and the bubbles.
 */
package unnamed;

import android.graphics.Paint;

public final class TutorialScene extends ViewNode {
    public ObjectList bubbles;
    public Color2 bubbleColor;
    public FontStyle font;
    public ObjectList messages;
    public MapEditorScene playerStage;
    public int lineHeight;
    public boolean pendingDismiss;
    public int lastStep;
    /**
     * The enemy added to the editor stage in steps 6 and 7. It is removed on the next step change
     * or on destroy, so at most one is present.
     */
    public Actor2 pendingAnimation;
    public StageEditorScene worldStage;
    public int wrapWidth;
    public int padding;
    public int panelWidth;
    public int panelHeight;
    public int panelLeft;
    public int panelTop;

    /**
     * A blinking highlight marker at a point; the bounce flag is passed to the Rotor constructor.
     */
    public static Rotor createBubble(int x, int y, boolean bounce) {
        Rotor bubble = new Rotor(x, y, bounce);
        bubble.blinkEnabled = true;
        bubble.color = Color2.HIGHLIGHT;
        return bubble;
    }

    /**
     * Builds an arrow centered between the two points, with its shape laid along the x axis and
     * turned by the start-to-end angle so the head faces the end point. For a start of (100,340)
     * and an end of (160,340): the center is (130,340) and the length is 60. The head tip sits at
     * x 30, the head's base at x 0 spans y -18 to 18, and the shaft runs from x 0 back to -30 at y
     * ±6.
     */
    public static Rotor createArrow(int startX, int startY, int endX, int endY) {
        Rotor arrow = new Rotor();
        arrow.y = (startY + endY) / 2;
        arrow.x = (startX + endX) / 2;
        arrow.baseY = arrow.y;
        arrow.blinkEnabled = true;
        arrow.color = Color2.FOREGROUND;
        arrow.color = Color2.HIGHLIGHT;
        arrow.blinkEnabled = true;
        double angle = MathUtil.angleBetween(startX, startY, endX, endY);
        arrow.angle = angle;
        int arrowLength = (int) MathUtil.distance(startX, startY, endX, endY);
        // arrow outline along the x axis: head at +length/2, tail at -length/2
        int[][] arrowPoints = {
            {
                arrowLength / 2,
                arrowLength / 2 - 30,
                arrowLength / 2 - 30,
                -arrowLength / 2,
                -arrowLength / 2,
                arrowLength / 2 - 30,
                arrowLength / 2 - 30},
            {0, -18, -6, -6, 6, 6, 18}};
        arrow.shape = arrowPoints;
        return arrow;
    }

    @Override
    public final void destroy() {
        // The temporary enemy is taken out of the editor stage before teardown so it does not stay
        // in that stage's object list.
        if (pendingAnimation != null) {
            worldStage.updateObjectList(false, pendingAnimation);
            pendingAnimation = null;
        }
        super.destroy();
    }

    @Override
    public final boolean onPointerDown(double screenX, double screenY, int points) {
        // activeIndex is raised before the check, so draw sees the new step even on the dismissing
        // tap.
        int currentStep = activeIndex + 1;
        activeIndex = currentStep;
        if (lastStep < currentStep) {
            // The scene is destroyed later in onUpdate rather than during pointer handling. The
            // tap is consumed in both branches.
            pendingDismiss = true;
            return true;
        } else {
            setIndex(currentStep);
            return true;
        }
    }

    @Override
    public final void initialize() {
        wrapWidth = 560;
        padding = 20;
        bubbleColor = new Color2(0, 0, 0, 200);
        font = new FontStyle(16);
        // Each text line advances by the font height plus a gap of 14 pixels.
        lineHeight = font.style.height + 14;
        bubbles = new ObjectList();
        // The first step is selected only after font, wrapWidth, padding and bubbles are set,
        // because onIndexSet reads them.
        setIndex(0);
    }

    @Override
    public final void draw(Canvas2 canvas) {
        MapEditorScene buildingStage = playerStage;
        StageEditorScene editorStage = worldStage;
        buildingStage.draw(canvas);
        // Both stages' drawables are painted from the last index to the first.
        for (int i = buildingStage.drawables.items.size() - 1; i >= 0; i--) {
            LayoutItem item = (LayoutItem) buildingStage.drawables.get(i);
            item.drawSelf(canvas);
        }
        editorStage.draw(canvas);
        ObjectList stageDrawables = editorStage.drawables;
        for (int i = stageDrawables.items.size() - 1; i >= 0; i--) {
            LayoutItem item = (LayoutItem) stageDrawables.get(i);
            // The sliders and toggle in this group are drawn only during steps 6 and 7, and then
            // only the life slider, size slider and default toggle. From step 9 on, palette items
            // and background buttons are also skipped.
            if (item == editorStage.lifeSlider
                || item == editorStage.sizeSlider
                || item == editorStage.lifeSlider
                || item == editorStage.sizeSlider
                || item == editorStage.defaultToggle
                || item == editorStage.widthSlider
                || item == editorStage.floorSlider
                || item == editorStage.buildingWidthSlider
                || item == editorStage.buildingHeightSlider
                || item == editorStage.scaleSlider) {
                // these controls are only shown in steps 6 and 7
                if ((activeIndex == 6 || activeIndex == 7)
                    && (item == editorStage.lifeSlider
                        || item == editorStage.sizeSlider
                        || item == editorStage.defaultToggle)) {
                    item.drawSelf(canvas);
                }
            } else if (9 <= activeIndex && item instanceof LabelBox && editorStage.paletteItems.items.contains((LabelBox) item)) {
                // hidden from step 9 on
            } else if (9 <= activeIndex && item instanceof LabelBox && editorStage.backgroundButtons.items.contains((LabelBox) item)) {
                // hidden from step 9 on
            } else {
                item.drawSelf(canvas);
            }
        }
        canvas.setColor(bubbleColor);
        canvas.fillBox(panelLeft, panelTop, panelWidth, panelHeight);
        canvas.setFont(font);
        canvas.setColor(Color2.FOREGROUND);
        canvas.strokeBox(panelLeft, panelTop, panelWidth, panelHeight);
        Paint.FontMetrics metrics = canvas.paint.getFontMetrics();
        // FontMetrics.ascent is negative, so it is negated to get the baseline offset from the top
        // of a line.
        int ascent = -(int) metrics.ascent;
        for (int i = messages.items.size() - 1; i >= 0; i--) {
            canvas.drawString((String) messages.get(i), panelLeft + padding, panelTop + padding + ascent + i * lineHeight);
        }
        for (int i = bubbles.items.size() - 1; i >= 0; i--) {
            Rotor bubble = (Rotor) bubbles.get(i);
            bubble.draw(canvas);
        }
    }

    @Override
    public final void onUpdate() {
        // Dismissal is handled first, so bubbles are not advanced on the update that destroys the
        // scene.
        if (pendingDismiss) {
            pendingDismiss = false;
            destroy();
            return;
        }
        for (int i = bubbles.items.size() - 1; i >= 0; i--) {
            Rotor bubble = (Rotor) bubbles.get(i);
            bubble.advance();
        }
    }

    @Override
    public final void onIndexSet(int step) {
        MapEditorScene buildingStage = playerStage;
        // Each step starts from no bubbles, no selected object and no temporary enemy; later
        // branches re-add whatever that step needs.
        bubbles.clear();
        StageEditorScene editorStage = worldStage;
        editorStage.selectObject(null);
        ObjectList palette = editorStage.paletteItems;
        int viewLeft = editorStage.viewLeft;
        if (pendingAnimation != null) {
            editorStage.updateObjectList(false, pendingAnimation);
            pendingAnimation = null;
        }
        messages = UiUtils.wrapTextLines(Game.strings.get("tutorial_map_tab" + step), wrapWidth, font);
        Canvas2 canvas = Game.canvas;
        // The font is set before measuring, so widths match what draw renders with the same font.
        canvas.setFont(font);
        int maxLineWidth = 0;
        for (int i = messages.items.size() - 1; i >= 0; i--) {
            String message = (String) messages.get(i);
            int lineWidth = canvas.measureText(message);
            if (maxLineWidth < lineWidth) {
                maxLineWidth = lineWidth;
            }
        }

        // For a widest line of 300 pixels, 3 lines and a lineHeight of 30, the panel is 340 by 130
        // with padding 20.
        panelWidth = padding * 2 + maxLineWidth;
        int textHeight = messages.items.size() * lineHeight;
        panelHeight = padding * 2 + textHeight;
        if (step == 0) {
            // The building stage is visible only while the object type is switched and the palette
            // tabs are rebuilt, then hidden again. Step 9 does the same with type 1.
            buildingStage.setVisible(true);
            StageEditorScene.objectType = 0;
            editorStage.updatePaletteTabs();
            buildingStage.setVisible(false);
            // The panel is centered; a draw width of 800 and a panel width of 340 give a left edge
            // of 230.
            panelLeft = (drawWidth - panelWidth) / 2;
            panelTop = (drawHeight - panelHeight) / 2;
        } else if (step == 1) {
            LayoutItem mapWidthSlider = editorStage.mapWidthSlider;
            int sliderCenterX = mapWidthSlider.x + mapWidthSlider.width / 2;
            panelLeft = sliderCenterX - panelWidth / 2;
            // The panel is centered over the map width slider, with a bouncing bubble 40 pixels
            // below the slider.
            panelTop = 200;
            bubbles.add(createBubble(sliderCenterX,
                mapWidthSlider.y + mapWidthSlider.height + 40, true));
        } else if (step == 2) {
            bubbles.add(createBubble(280, 230, false));
            panelLeft = 140;
            panelTop = 50;
        } else if (step == 3) {
            editorStage.selectObject(editorStage.heroObject);
            int centerX = viewLeft + editorStage.viewWidth / 2;
            panelLeft = centerX - panelWidth / 2;
            panelTop = 220;
            // Two arrows point outward from the view's center, from 20 to 80 pixels on each side,
            // placed below the panel.
            int arrowY = panelHeight + 280;
            bubbles.add(createArrow(centerX + 20, arrowY, centerX + 80, arrowY));
            bubbles.add(createArrow(centerX - 20, arrowY, centerX - 80, arrowY));
        } else if (step == 4) {
            editorStage.selectObject(editorStage.heroObject);
            int viewRight = viewLeft + editorStage.viewWidth;
            int arrowStartX = viewRight - 70;
            int arrowEndX = viewRight - 10;
            final int arrowY = 340;
            // The panel is right-aligned 20 pixels inside the view's right edge but never placed
            // left of x 60. Step 6 repeats this layout.
            panelLeft = viewRight - panelWidth - 20;
            if (panelLeft < 60) {
                panelLeft = 60;
            }
            panelTop = 80;
            bubbles.add(createArrow(arrowStartX, arrowY, arrowEndX, arrowY));
        } else if (step == 5) {
            // This needs at least three palette items. The panel starts 60 pixels right of the
            // third item and is moved left so it ends 20 pixels before the draw width. The arrow
            // runs from the item toward a point 50 pixels left and 120 pixels down.
            LabelBox thirdPaletteItem = (LabelBox) palette.get(2);
            int itemX = thirdPaletteItem.pixelX;
            int itemY = thirdPaletteItem.pixelY;
            int arrowX0 = itemX + 60;
            panelLeft = arrowX0;
            if (drawWidth < panelLeft + panelWidth + 20) {
                panelLeft = drawWidth - panelWidth - 20;
            }
            panelTop = drawHeight - panelHeight - 60;
            bubbles.add(createArrow(itemX, itemY, itemX - 50, itemY + 120));
        } else if (step == 6) {
            int enemyId = 102;
            int typeIndex = 0;
            // The enemy is created at y -100000 and added to the editor stage; keeping it in
            // pendingAnimation lets the next step or destroy remove it. Step 7 does the same.
            Actor2 enemyObj = StageData.createEnemy(0, -100000, enemyId, typeIndex);
            pendingAnimation = enemyObj;
            editorStage.updateObjectList(true, enemyObj);
            int viewRight = viewLeft + editorStage.viewWidth;
            int arrowStartX = viewRight - 70;
            int arrowEndX = viewRight - 10;
            final int arrowY = 340;
            panelLeft = viewRight - panelWidth - 20;
            if (panelLeft < 60) {
                panelLeft = 60;
            }
            panelTop = 40;
            bubbles.add(createArrow(arrowStartX, arrowY, arrowEndX, arrowY));
        } else if (step == 7) {
            int enemyId = 102;
            int typeIndex = 0;
            Actor2 enemyObj = StageData.createEnemy(0, -100000, enemyId, typeIndex);
            pendingAnimation = enemyObj;
            editorStage.updateObjectList(true, enemyObj);
            LabelBox removeButton = editorStage.removeButton;
            int removeBtnX = removeButton.pixelX;
            int removeBtnY = removeButton.getY();
            int surroundY = removeBtnY - 50;
            // The panel sits to the left of the remove button, and the bubble is 50 pixels above
            // the button.
            panelLeft = removeBtnX - 40 - panelWidth;
            panelTop = surroundY - panelHeight + 40;
            boolean noPointer = false;
            bubbles.add(createBubble(removeBtnX, surroundY, noPointer));
        } else if (step == 8) {
            LabelBox prevTabButton = editorStage.prevTabButton;
            LabelBox nextTabButton = editorStage.nextTabButton;
            int prevTabX = prevTabButton.pixelX;
            int prevTabY = prevTabButton.getY();
            int prevTabHeight = prevTabButton.getHeight();
            int nextTabX = nextTabButton.pixelX;
            int nextTabY = nextTabButton.getY();
            int nextTabHeight = nextTabButton.getHeight();
            boolean pointingDown = true;
            panelLeft = 30;
            panelTop = 260;
            // Bubbles are placed 20 pixels below the previous and next tab buttons.
            bubbles.add(createBubble(prevTabX, prevTabY + prevTabHeight + 20, pointingDown));
            bubbles.add(createBubble(nextTabX, nextTabY + nextTabHeight + 20, pointingDown));
        } else if (step == 9) {
            buildingStage.setVisible(true);
            StageEditorScene.objectType = 1;
            editorStage.updatePaletteTabs();
            buildingStage.setVisible(false);
            // This needs at least two palette entries after the tabs are rebuilt; a bubble goes 40
            // pixels under each of the first two.
            LabelBox firstTab = (LabelBox) palette.get(0);
            LabelBox secondTab = (LabelBox) palette.get(1);
            boolean pointingDown = true;
            panelLeft = firstTab.getX() - 100;
            panelTop = 270;
            bubbles.add(createBubble(firstTab.pixelX, firstTab.getY() + firstTab.getHeight() + 40, pointingDown));
            bubbles.add(createBubble(secondTab.pixelX, secondTab.getY() + secondTab.getHeight() + 40, pointingDown));
        } else if (step == 10) {
            LayoutItem zoomSlider = editorStage.zoomSlider;
            int sliderCenterX = zoomSlider.x + zoomSlider.width / 2;
            boolean pointingUp = false;
            int arrowEndY = zoomSlider.y - 40;
            panelLeft = 40;
            // The panel bottom ends 90 pixels above the zoom slider, and the bubble is 40 pixels
            // above it. Step 11 uses the same layout with the trial play button.
            panelTop = zoomSlider.y - panelHeight - 90;
            bubbles.add(createBubble(sliderCenterX, arrowEndY, pointingUp));
        } else if (step == 11) {
            LabelBox trialPlayButton = editorStage.trialPlayButton;
            int buttonX = trialPlayButton.pixelX;
            panelLeft = 40;
            panelTop = trialPlayButton.getY() - panelHeight - 90;
            boolean pointingUp = false;
            int arrowEndY = trialPlayButton.getY() - 40;
            bubbles.add(createBubble(buttonX, arrowEndY, pointingUp));
        } else if (step == 12) {
            panelLeft = (drawWidth - panelWidth) / 2;
            panelTop = 170;
            LabelBox managementTab = buildingStage.tabDataManagement;
            int tabX = managementTab.pixelX;
            int tabY = managementTab.getY();
            int tabHeight = managementTab.getHeight();
            boolean pointingDown = true;
            int arrowY = tabY + tabHeight + 40;
            // The bubble points to the data management tab of the building stage, 40 pixels below
            // it.
            bubbles.add(createBubble(tabX, arrowY, pointingDown));
        } else if (step == 13) {
            // The final step centers its panel, and any step number past 13 keeps the previous
            // panel position.
            panelLeft = (drawWidth - panelWidth) / 2;
            panelTop = (drawHeight - panelHeight) / 2;
        }
        // Every step sets this to 13, so a tap while on step 13 sets the dismissal flag.
        lastStep = 13;
        buildingStage.playSelectSound();
    }
}
