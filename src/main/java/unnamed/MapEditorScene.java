/*
 * Builds and runs a tabbed map editor screen. initialize creates five toggle tabs, a finish button
 * and five panels stored as children 0 to 4, all sharing editorData. Dragging, pointer-up and key
 * events go to the child keyed by the static currentTab only when that child is visible, while
 * update and draw reach it without that check. Pointer-down is first tested against the finish
 * button and the tabs. onLayout sets the origin and tab-bar sizes that draw uses, and destroy
 * writes the edited stage back before the base teardown.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class MapEditorScene extends ViewNode {
    /**
     * Static, so the selected tab survives when a new editor is built. Values 0 to 4 map, in
     * order, to the Stage, Player, Map, Details and Data Management tabs and to the child keys.
     */
    public static int currentTab = 0;
    public StageData editorData;
    public StageScene9 syncObj;
    public ToggleBox tabStage;
    public ToggleBox tabPlayer;
    public ToggleBox tabMap;
    public ToggleBox tabDataManagement;
    public HudButton finishButton;
    public ToggleBox tabDetails;
    /**
     * Receives four of the panels. The save/load panel is added only as child 4.
     */
    public ObjectList panelGroup;
    /**
     * One pixel left of and above the first tab, so the frame lines in draw sit just outside the
     * tabs.
     */
    public int originX;
    public int originY;
    public int tabBarWidth;
    public int tabBarHeight;
    public String title;
    public FontStyle background;
    public StageEditorScene mapPanel;
    /**
     * The tab height. Panels start at tabSize + 40, which is 70.
     */
    public int tabSize;

    @Override
    public final void initialize() {
        syncObj = Game.scene;
        tabSize = 30;
        title = Game.labels.get("map_editor");
        background = new FontStyle(GameConstants.DEFAULT_SPACING.font.size + 2, 0);

        var topLabels = Game.labels;
        var bottomLabels = Game.commonLabels;

        var tabGroup = new ProxyHolder(2);
        tabStage = new ToggleBox(topLabels.get("tab_stage"));
        tabStage.paddingX = 10;
        tabStage.paddingY = 4;
        tabStage.height = tabSize;
        tabGroup.attachTo(tabStage);
        addDrawable(tabStage);

        tabPlayer = new ToggleBox(topLabels.get("tab_player"));
        tabPlayer.paddingX = 10;
        tabPlayer.paddingY = 4;
        tabPlayer.height = tabSize;
        tabGroup.attachTo(tabPlayer);
        addDrawable(tabPlayer);

        tabMap = new ToggleBox(topLabels.get("tab_map"));
        tabMap.paddingX = 10;
        tabMap.paddingY = 4;
        tabMap.height = tabSize;
        tabGroup.attachTo(tabMap);
        addDrawable(tabMap);

        tabDetails = new ToggleBox(topLabels.get("tab_details"));
        tabDetails.paddingX = 10;
        tabDetails.paddingY = 4;
        tabDetails.height = tabSize;
        tabGroup.attachTo(tabDetails);
        addDrawable(tabDetails);

        tabDataManagement = new ToggleBox(topLabels.get("tab_data_management"));
        tabDataManagement.paddingX = 10;
        tabDataManagement.paddingY = 4;
        tabDataManagement.height = tabSize;
        tabGroup.attachTo(tabDataManagement);
        addDrawable(tabDataManagement);

        // Each panel's lists are assigned before its init() call, and the same order is followed
        // for every panel below.
        var stageSelectPanel = new StageSelectScene(tabSize + 40, editorData, this);
        stageSelectPanel.menuItems = new ObjectList();
        stageSelectPanel.labels = new ObjectList();
        stageSelectPanel.init();
        panelGroup.add(stageSelectPanel);
        addChild(0, stageSelectPanel);

        var characterPanel = new CharacterSelectView(tabSize + 40, editorData, this);
        characterPanel.typeItems = new ObjectList();
        characterPanel.buttons = new ObjectList();
        characterPanel.labelColor = new FontStyle(GameConstants.DEFAULT_SPACING.font.size - 2);
        characterPanel.init();
        panelGroup.add(characterPanel);
        addChild(1, characterPanel);

        var editorPanel = new StageEditorScene(tabSize + 40, editorData, this);
        editorPanel.itemsPerRow = 5;
        editorPanel.viewTop = editorPanel.levelIndex;
        editorPanel.pendingType = -1;
        editorPanel.gradientPositions = new float[]{0.0F, 1.0F};
        editorPanel.camera = new Vec2();
        editorPanel.gradientColors = new Color2[]{new Color2(250, 255, 255), new Color2(255, 180, 130)};
        editorPanel.allObjects = new ObjectList();
        editorPanel.backgroundButtons = new ObjectList();
        editorPanel.backgroundObjects = new ObjectList();
        editorPanel.buildingButtons = new ObjectList();
        editorPanel.buildingObjects = new ObjectList();
        editorPanel.paletteItems = new ObjectList();
        editorPanel.enemyObjects = new ObjectList();
        editorPanel.headerLabels = new ObjectList();
        editorPanel.imageRegistry = new ProxyHolder(5);
        editorPanel.init();
        mapPanel = editorPanel;
        panelGroup.add(editorPanel);
        addChild(2, mapPanel);

        var tabPanel2 = new TweetSelectScene(tabSize + 40, editorData, this);
        tabPanel2.leftList = new ObjectList();
        tabPanel2.rightList = new ObjectList();
        tabPanel2.init();
        panelGroup.add(tabPanel2);
        addChild(3, tabPanel2);

        var saveLoadScene = new StageSaveLoadScene(tabSize + 40, editorData, this);
        saveLoadScene.stageList = new ObjectList();
        saveLoadScene.init();
        addChild(4, saveLoadScene);

        finishButton = new HudButton(bottomLabels.get("finish"), GameConstants.DEFAULT_SPACING);
        finishButton.paddingX = 16;
        finishButton.paddingY = 8;
        addDrawable(finishButton);

        // Here currentTab only sets the matching tab's checked flag. The matching child is
        // activated when setVisible(true) runs.
        activateChild(-1);
        // Values outside 0 to 4 leave every tab unchecked.
        switch (currentTab) {
            case 0: {
                tabStage.checked = true;
                break;
            }
            case 1: {
                tabPlayer.checked = true;
                break;
            }
            case 2: {
                tabMap.checked = true;
                break;
            }
            case 3: {
                tabDetails.checked = true;
                break;
            }
            case 4: {
                tabDataManagement.checked = true;
            }
        }
    }

    @Override
    public final boolean onDrag(double x, double y) {
        if (((Map) children.target).containsKey(currentTab)) {
            ViewNode v = (ViewNode) ((Map) children.target).get(currentTab);
            if (v.visible) {
                return v.onDrag(x, y);
            }
        }
        return false;
    }

    @Override
    public final boolean onPointerDown(double x, double y, int deviceType) {
        // The finish button is tested first, so a touch that hits it and a tab counts as finish.
        // Tapping the tab that is already current consumes the touch without a sound or a switch.
        // For example, on tab 2 a tap on tabMap just returns true.
        if (finishButton.hitTest(x, y, true, false)) {
            syncObj.setSkipOpeningDemo(true);
            syncObj.pendingRestart = true;
        } else if (tabStage.hitTest(x, y, true, false)) {
            if (currentTab != 0) {
                currentTab = 0;
                activateChild(currentTab);
                playSelectSound();
            }
        } else if (tabPlayer.hitTest(x, y, true, false)) {
            if (currentTab != 1) {
                currentTab = 1;
                activateChild(currentTab);
                playSelectSound();
            }
        } else if (tabMap.hitTest(x, y, true, false)) {
            if (currentTab != 2) {
                currentTab = 2;
                activateChild(currentTab);
                playSelectSound();
            }
        } else if (tabDetails.hitTest(x, y, true, false)) {
            if (currentTab != 3) {
                currentTab = 3;
                activateChild(currentTab);
                playSelectSound();
            }
        } else if (tabDataManagement.hitTest(x, y, true, false)) {
            if (currentTab != 4) {
                currentTab = 4;
                activateChild(currentTab);
                playSelectSound();
            }
        } else {
            // Only touches that miss the button and all five tabs reach the current panel. A
            // missing or hidden panel gives false.
            if (((Map) children.target).containsKey(currentTab)) {
                ViewNode v = (ViewNode) ((Map) children.target).get(currentTab);
                if (v.visible) {
                    return v.onPointerDown(x, y, deviceType);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onPointerUp(double x, double y, int deviceType) {
        if (((Map) children.target).containsKey(currentTab)) {
            ViewNode v = (ViewNode) ((Map) children.target).get(currentTab);
            if (v.visible) {
                return v.onPointerUp(x, y, deviceType);
            }
        }
        return false;
    }

    @Override
    public final boolean onKey(int key) {
        if (((Map) children.target).containsKey(currentTab)) {
            ViewNode v = (ViewNode) ((Map) children.target).get(currentTab);
            if (v.visible) {
                return v.onKey(key);
            }
        }
        return false;
    }

    @Override
    public final void destroy() {
        try {
            // Writes the edited stage into the first entry of "stage_data" if the editor is open
            // (finish, trial play). Nothing is written when the array is empty or editorData.save
            // returns false. Any exception is swallowed so super.destroy still runs.
            JSONObject saveData = syncObj.getMapEditorSaveDataObject();
            var mapData = saveData.getJSONArray("stage_data");
            if (visible && mapData.length() > 0) {
                JSONObject data = mapData.getJSONObject(0);
                if (editorData.save(data)) {
                    data.put("id", "my" + 0);
                    mapData.put(0, data);
                    syncObj.saveStageData(saveData);
                }
            }
        } catch (Exception e) {
        }
        super.destroy();
    }

    @Override
    public final void onUpdate() {
        // Unlike the input handlers, this updates the current panel whether or not it is visible.
        if (((Map) children.target).containsKey(currentTab)) {
            ViewNode v = (ViewNode) ((Map) children.target).get(currentTab);
            v.update();
        }
    }

    @Override
    public final void draw(Canvas2 g) {
        g.setColor(Color2.BACKGROUND);
        // The fill extends one pixel past the draw size so no edge is left unpainted.
        g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
        g.setColor(GameConstants.COLOR_GRAY);
        g.setFont(background);
        // Centering on 10 + width / 2 puts the title's left edge at x 10, level with tabStage.
        g.drawCenteredString(title, 10 + g.stringWidth(title) / 2, tabStage.pixelY);
        g.setColor(Color2.BORDER);
        // The five lines run along the baseline up to the tab bar, up its left side, across its
        // top, down its right side and along the baseline to the right edge. The baseline under
        // the tabs is left open.
        g.drawLine(0, originY + tabBarHeight, originX, originY + tabBarHeight);
        g.drawLine(originX, originY, originX, originY + tabBarHeight);
        g.drawLine(originX, originY, originX + tabBarWidth, originY);
        g.drawLine(originX + tabBarWidth, originY, originX + tabBarWidth, originY + tabBarHeight);
        g.drawLine(originX + tabBarWidth, originY + tabBarHeight, drawWidth, originY + tabBarHeight);
        if (((Map) children.target).containsKey(currentTab)) {
            ViewNode v = (ViewNode) ((Map) children.target).get(currentTab);
            v.draw(g);
        }
    }

    @Override
    public final void setVisible(boolean v) {
        super.setVisible(v);
        if (v) {
            activateChild(currentTab);
        } else {
            // On hide, an active DismissablePanel is dismissed first. Then every child still
            // visible is hidden, walking the keys from the last.
            ViewNode child = findActiveChild();
            if (child instanceof DismissablePanel) {
                ((DismissablePanel) child).dismiss();
            }
            Object[] keys = children.getMapKeys();
            for (int i = keys.length - 1; i >= 0; i--) {
                Integer key = (Integer) keys[i];
                ViewNode view = (ViewNode) ((Map) children.target).get(key);
                if (view.visible) {
                    view.setVisible(false);
                }
            }
        }
    }

    @Override
    public final void onLayout() {
        drawWidth = syncObj.getBaseDrawWidth();
        drawHeight = syncObj.getBaseDrawHeight();
        var g = Game.canvas;
        g.setFont(background);
        // Tabs start 20 px after the title. Example: a 100 px title puts tabStage at x 130, y 10,
        // with no gap between tabs.
        int x = 10 + 20 + g.stringWidth(title);
        LayoutItem.layoutHorizontally(x, 10, 0, tabStage, tabPlayer, tabMap, tabDetails, tabDataManagement);
        originX = tabStage.getX() - 1;
        originY = tabStage.getY() - 1;
        int prevX = tabStage.getWidth();
        prevX += tabPlayer.getWidth();
        prevX += tabMap.getWidth();
        prevX += tabDetails.getWidth();
        prevX += tabDataManagement.getWidth();
        // The +2 covers the 1 px border on each side, matching originX being one less than the
        // first tab's x.
        tabBarWidth = prevX + 2;
        tabBarHeight = tabStage.getHeight();
        // Right-aligned with a 5 px margin and level with the tabs.
        finishButton.setPosition(drawWidth - 5 - finishButton.getWidth(), tabPlayer.getY());
    }

    public final void playSelectSound() {
        syncObj.playSound("dosu");
    }
}
