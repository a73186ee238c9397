/*
 * Shows the map editor's save slots as a scrollable list and lets the user save, load or delete a
 * stage. initialize pads the save data's stage_data array to 101 slots, builds one row per slot
 * with slot 0 as the auto-save, and adds the buttons, title field and scroll bar; onLayout then
 * positions them. A press hits a button or starts a drag in the grid, a drag scrolls every row
 * through offsetY, and a short release selects a row. Save, load and delete act on the row chosen
 * by selectItem, read back through getSelectedId.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StageSaveLoadScene
extends LevelSprite {
    /**
     * The save object's stage_data array, with one JSON object per slot. An object whose
     * last_update is missing or null marks a free slot.
     */
    public JSONArray stageData;
    public JSONObject saveDataObject;
    public int stageCount;
    public HudButton saveButton;
    public HudButton loadButton;
    public LabelBox removeButton;
    public OverlayInput titleField;
    public ProgressIndicator scrollBar;
    public boolean dragging;
    public int gridX;
    public int gridY;
    public int gridWidth;
    public int gridHeight;
    public int rowHeight;
    /**
     * Vertical scroll applied to every row, kept between minus the overflow height and 0.
     */
    public int scrollOffset;
    public ObjectList stageList;
    /**
     * Title of the stage last saved or loaded. Because it is static it carries over to later
     * instances, where initialize prefills the title field and the auto-save label with it.
     */
    public static String currentStageTitle;

    public StageSaveLoadScene(int id, StageData scene, MapEditorScene controls) {
        super(id, scene, controls);
    }

    @Override
    public final void onLayout() {
        LayoutItem[] buttons = new LayoutItem[]{this.saveButton, this.loadButton, this.removeButton};
        LayoutItem.layoutHorizontally(this.frameLimit, 60, 20, buttons);
        Canvas2 g = Game.graphics;
        g.setFont(GameConstants.DEFAULT_SPACING);
        this.titleField.width = 300;
        this.titleField.height = 32;
        // The title field starts 20 pixels right of the stage name label's width and 44 pixels
        // above the grid, beside the label that draw paints there.
        this.titleField.setPosition(this.frameLimit + 20 + g.stringWidth(Game.messages.get("stage_name")), this.gridY - 44);
        this.scrollBar.setPosition(this.gridX + this.gridWidth, this.gridY);
        this.scrollBar.width = 40;
        this.scrollBar.height = this.gridHeight;
        this.scrollBar.markerSize = 40;
        // Total content height; for example, 101 rows of 30 pixels give 3030.
        this.scrollBar.targetValue = this.stageList.items.size() * this.rowHeight;
        for (int i = 0; i < this.stageList.items.size(); ++i) {
            StageItem stageItem = (StageItem)this.stageList.get(i);
            // y ignores scrolling; onDrag applies the scroll to every row as offsetY.
            stageItem.y = this.rowHeight * i + this.gridY;
        }
    }

    @Override
    public final void initialize() {
        StageScene9 world = this.world;
        Strings g = Game.messages;
        Strings h = Game.labels;
        // Fixed slot count: slot 0 is the auto-save and slots 1 to 100 are user slots.
        stageCount = 101;
        try {
            saveDataObject = world.getMapEditorSaveDataObject();
            stageData = this.saveDataObject.getJSONArray("stage_data");
            int end = stageData.length();
            // Appends empty objects until the array has stageCount entries; an array that already
            // has that many or more is left as it is.
            int i = end;
            while (i < this.stageCount) {
                JSONObject stage = new JSONObject();
                stageData.put(stage);
                ++i;
            }
        }
        catch (Exception e) {
            // Unreadable save data is fatal here: the error message is shown and the process
            // exits.
            e.printStackTrace();
            String msgText = g.get("error_save_data");
            world.getClass();
            BaseGameView.showMessage("", msgText);
            System.exit(0);
        }
        gridX = this.frameLimit;
        gridY = 150;
        gridWidth = 600;
        gridHeight = 270;
        rowHeight = 30;
        saveButton = new HudButton(h.get("save"), GameConstants.DEFAULT_SPACING);
        saveButton.paddingX = 16;
        saveButton.paddingY = 8;
        this.addDrawable(saveButton);
        loadButton = new HudButton(h.get("load"), GameConstants.DEFAULT_SPACING);
        loadButton.paddingX = 16;
        loadButton.paddingY = 8;
        this.addDrawable(loadButton);
        removeButton = new LabelBox(new Image("remove_s.png"));
        removeButton.roundCorners = true;
        removeButton.paddingX = 10;
        removeButton.paddingY = 4;
        this.addDrawable(removeButton);
        titleField = new OverlayInput();
        OverlayInput nameField = titleField;
        Color2 color = Color2.defaultColor;
        View fieldView = nameField.view;
        if (fieldView != null) {
            fieldView.setBackgroundColor(color.argb);
        }
        if (currentStageTitle != null) {
            titleField.setText(currentStageTitle);
        }
        this.addDrawable(titleField);
        try {
            for (int i = 0; i < this.stageCount; ++i) {
                JSONObject stage = this.stageData.getJSONObject(i);
                // Slot 0 shows the auto-save label, followed by the current title if one is set.
                // Other slots show their index, then a dashed line when stage_title is absent or
                // null, or else the last update time and title. A titled slot without last_update
                // throws and ends the loop, so later rows are not built.
                String label = i == 0 ? (currentStageTitle == null ? g.get("auto_save_data") : String.valueOf(g.get("auto_save_data")) + " : " + currentStageTitle) : (stage.isNull("stage_title") ? String.valueOf(i) + "  " + "-------------------" : String.valueOf(i) + "  " + stage.getString("last_update") + "  " + stage.getString("stage_title"));
                StageItem item = new StageItem(this.frameLimit, gridWidth, rowHeight, label, String.valueOf(i));
                stageList.add(item);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Starts with the auto-save row selected.
        this.selectItem(0);
        scrollBar = new ProgressIndicator();
        scrollBar.setVisible(true);
        this.addDrawable(scrollBar);
    }

    @Override
    public final void draw(Canvas2 g) {
        g.setColor(GameConstants.COLOR_GRAY);
        g.setFont(GameConstants.DEFAULT_SPACING);
        g.drawString(Game.messages.get("stage_name"), this.frameLimit, this.gridY - 24);
        // Rows are clipped to the grid so scrolled rows outside it are hidden. The try keeps
        // resetClip reachable if a row fails to draw.
        g.clipRect(this.gridX, this.gridY, this.gridWidth, this.gridHeight);
        try {
            for (int i = this.stageList.items.size() - 1; i >= 0; --i) {
                StageItem item = (StageItem)this.stageList.get(i);
                item.draw(g);
            }
        }
        catch (Exception exception) {
        }
        g.resetClip();
        // The border is drawn after the clip is removed so its 4-pixel stroke is not cut off at
        // the grid edges.
        Easing.setStroke(g, GameConstants.COLOR_GRAY, 4.0f);
        g.drawRect(this.gridX, this.gridY, this.gridWidth, this.gridHeight);
        g.resetStroke();
    }

    @Override
    public final boolean isComplete() {
        return false;
    }

    @Override
    public final boolean onKey(int key) {
        if (this.gridX < this.touchX && this.touchX < (double)(this.gridX + this.gridWidth) && this.gridY < this.touchY && this.touchY < (double)(this.gridY + this.gridHeight)) {
            this.scrollBar.getClass();
        }
        // Every key is reported as handled.
        return true;
    }

    @Override
    public final boolean onPointerDown(double x, double y, int id) {
        super.onPointerDown(x, y, id);
        MapEditorScene controls = this.controls;
        StageScene9 world = this.world;
        // Buttons are checked before the grid, so a press on a button does not start a drag.
        if (this.saveButton.hitTest(x, y, true, false)) {
            Strings g = Game.messages;
            int idx = Integer.parseInt(this.getSelectedId());
            // Slot 0 is kept for the auto-save and cannot be saved into from here.
            if (idx == 0) {
                world.queueSound("beep");
                String errTitle = "";
                String errMsg = g.get("error_save_to_auto_save_data");
                BaseGameView.showMessage(errTitle, errMsg);
                return true;
            }
            try {
                JSONObject stage = this.stageData.getJSONObject(idx);
                // A free slot is written directly. An occupied slot first needs an overwrite
                // confirmation, whose listener receives the slot index and its object.
                if (stage.isNull("last_update")) {
                    if (this.saveStage(idx, stage)) {
                        controls.playSelectSound();
                    } else {
                        world.queueSound("beep");
                    }
                } else {
                    BannerLoader confirm = new BannerLoader("", g.get("confirm_overwrite_stage_data"));
                    confirm.listener = new ImageViewHelper(this, idx, stage);
                    confirm.showConfirmDialog();
                }
            }
            catch (Exception e1) {
            }
        } else if (this.loadButton.hitTest(x, y, true, false)) {
            Strings g = Game.messages;
            int idx = Integer.parseInt(this.getSelectedId());
            try {
                JSONObject stage = this.stageData.getJSONObject(idx);
                if (stage.isNull("last_update")) {
                    world.queueSound("beep");
                    String errTitle = "";
                    String errMsg = g.get("error_load_data_empty");
                    BaseGameView.showMessage(errTitle, errMsg);
                    return true;
                }
                boolean loaded = false;
                try {
                    // A successful load puts the stage title in the title field and the shared
                    // title. It then calls isComplete on each panel of the editor's panel group,
                    // last to first, with the results unused.
                    if (this.gameSpeed.load(stage)) {
                        String loadedTitle = stage.getString("stage_title");
                        this.titleField.setText(loadedTitle);
                        currentStageTitle = loadedTitle;
                        ObjectList panelGroup = controls.panelGroup;
                        int i = panelGroup.items.size() - 1;
                        while (i >= 0) {
                            LevelSprite panel = (LevelSprite)panelGroup.get(i);
                            panel.isComplete();
                            --i;
                        }
                        loaded = true;
                    }
                }
                catch (Exception loadErr) {
                    // a failed load is reported with the beep below
                }
                // A load that returns false or throws ends with a beep; success plays the select
                // sound.
                if (loaded) {
                    controls.playSelectSound();
                    return true;
                }
                world.queueSound("beep");
            }
            catch (Exception e1) {
            }
        } else if (removeButton.hitTest(x, y, true, false)) {
            Strings g = Game.messages;
            int idx = Integer.parseInt(this.getSelectedId());
            if (idx == -1) {
                world.queueSound("beep");
                return true;
            }
            try {
                JSONObject stage = this.stageData.getJSONObject(idx);
                // Deleting a free slot is refused with the same empty-data message used for
                // loading.
                if (stage.isNull("last_update")) {
                    world.queueSound("beep");
                    String errTitle = "";
                    String errMsg = g.get("error_load_data_empty");
                    BaseGameView.showMessage(errTitle, errMsg);
                    return true;
                }
                BannerLoader confirm = new BannerLoader("", g.get("confirm_delete_stage_data"));
                // The slot is only deleted once the user confirms through the DeleteAction
                // listener.
                confirm.listener = new DeleteAction(idx, 1, this);
                confirm.showConfirmDialog();
            }
            catch (Exception e1) {
            }
        } else {
            // A press inside the grid that hits no button records the start point used by tap
            // detection in onPointerUp and by scrolling in onDrag. A press elsewhere is reported
            // unhandled.
            if (this.gridX < x && x < (double)(this.gridX + this.gridWidth) && this.gridY < y && y < (double)(this.gridY + this.gridHeight)) {
                this.prevX = x;
                this.downX = x;
                this.prevY = y;
                this.downY = y;
                this.dragging = true;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Lets the game state fill stageObj, then stamps it with the field's title and an id of "my"
     * plus the slot index. It refreshes the row label, writes the object back into the slot and
     * persists the whole save object. Returns false when the game's save returns false or any step
     * throws.
     */
    public final boolean saveStage(int selectedStageIndex, JSONObject stageObj) {
        try {
            if (this.gameSpeed.save(stageObj)) {
                String title = this.titleField.inputField.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day of month, hour of
                // day, minute and second. Month is zero-based, hence the +1, giving a yyyy/MM/dd
                // HH:mm:ss stamp.
                String timestamp = String.format("%04d/%02d/%02d %02d:%02d:%02d", calendar.get(1), calendar.get(2) + 1, calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13));
                stageObj.put("stage_title", title);
                stageObj.put("id", "my" + selectedStageIndex);
                // The auto-save row's label has its own format, so it is not rewritten here.
                if (selectedStageIndex != 0) {
                    StageItem item = (StageItem)this.stageList.get(selectedStageIndex);
                    item.label = String.valueOf(selectedStageIndex) + "  " + timestamp + "  " + title;
                }
                this.stageData.put(selectedStageIndex, stageObj);
                this.world.saveStageData(this.saveDataObject);
                currentStageTitle = title;
                return true;
            }
        }
        catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public final boolean onPointerUp(double x, double y, int id) {
        ObjectList changeList = this.stageList;
        if (this.dragging) {
            this.dragging = false;
            double dx = x - this.downX;
            double dy = y - this.downY;
            // Only a release within 10 pixels of the press counts as a tap. dx 6 and dy 8 give
            // exactly 100, which is not less than 100, so no row is selected.
            if (dx * dx + dy * dy < 100.0) {
                int i = changeList.items.size() - 1;
                while (i >= 0) {
                    StageItem item = (StageItem)changeList.get(i);
                    // Rows are searched from the last; the first hit is selected and ends the
                    // search.
                    if (item.hitTest(x, y)) {
                        this.selectItem(i);
                        return true;
                    }
                    --i;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * An index of -1 is ignored. Any other index selects the matching row and clears the rest, so
     * an out-of-range index leaves no row selected.
     */
    public final void selectItem(int index) {
        ObjectList items = this.stageList;
        if (index == -1) {
            return;
        }
        int i = items.items.size() - 1;
        while (i >= 0) {
            StageItem item = (StageItem)items.get(i);
            item.selected = i == index;
            --i;
        }
    }

    @Override
    public final boolean onDrag(double x, double y) {
        ObjectList items = this.stageList;
        super.onDrag(x, y);
        if (this.dragging) {
            // With 101 rows of 30 pixels and a 270-pixel view, maxScroll is 2760 and the offset
            // stays in -2760..0. The finger's vertical movement since prevY is added before
            // clamping.
            int viewHeight = this.gridHeight;
            int totalContentHeight = items.items.size() * this.rowHeight;
            int maxScroll = totalContentHeight - viewHeight;
            // Scrolling only applies when the list is taller than the view
            if (maxScroll >= 0) {
                int minScrollOffset = -maxScroll;
                this.scrollOffset += (int)(y - this.prevY);
                this.prevY = y;
                if (this.scrollOffset > 0) {
                    this.scrollOffset = 0;
                } else if (this.scrollOffset < minScrollOffset) {
                    this.scrollOffset = minScrollOffset;
                }
                // Each row gets the same offset, and the horizontal offset is reset to 0 so rows
                // only move vertically.
                int i = items.items.size() - 1;
                while (i >= 0) {
                    StageItem item = (StageItem)items.get(i);
                    item.offsetX = 0;
                    item.offsetY = this.scrollOffset;
                    --i;
                }
            }
        }
        return true;
    }

    /**
     * Returns the key of the highest-index selected row, or an empty string when none is selected;
     * callers parse the key as a slot index.
     */
    public final String getSelectedId() {
        ObjectList items = this.stageList;
        int i = items.items.size() - 1;
        while (i >= 0) {
            if (((StageItem)items.get(i)).selected) {
                return ((StageItem)items.get(i)).key;
            }
            --i;
        }
        return "";
    }

    @Override
    public final boolean resetState() {
        return false;
    }
}
