/*
 * Lays out 14 image toggle buttons for picking a player type, with a heading and a bracketed
 * character-name label drawn to their left. initialize builds the buttons, switches the first on
 * and sets its label. It also stores in phase the x where the grid starts, which onLayout uses to
 * wrap the buttons into rows. A tap replaces the label with the tapped button's name. isComplete
 * copies the player's playerType into the toggle states, and resetState writes a toggled-on
 * button's id back. buttons, typeItems and labelColor are never assigned here, so they must be set
 * before initialize and draw run.
 */
package unnamed;

public final class CharacterSelectView extends LevelSprite {
    public String label;
    public ObjectList typeItems;
    public ObjectList buttons;
    public FontStyle labelColor;

    public CharacterSelectView(int verticalAlign, StageData stageData, MapEditorScene scene) {
        super(verticalAlign, stageData, scene);
    }

    @Override
    public final boolean onDrag(double dx, double dy) {
        super.onDrag(dx, dy);
        return false;
    }

    @Override
    public final boolean onPointerDown(double x, double y, int pointerId) {
        super.onPointerDown(x, y, pointerId);
        // Scans from the last button down and stops at the first one hit; its tag holds the
        // numeric id written in initialize, so parseInt recovers it.
        ObjectList buttons = this.buttons;
        int i = buttons.items.size() - 1;
        while (i >= 0) {
            if (((IconToggle) buttons.get(i)).hitTest(x, y, true, false)) {
                int idTag = Integer.parseInt(((IconToggle) buttons.get(i)).tag);
                MapEditorScene scene = this.controls;
                // Only the label changes here; the returned true tells the caller the press was
                // consumed, and false at the end means no button was hit.
                this.label = UiUtils.wrapInBrackets(1, scene.syncObj.getUnitCharacterName(idTag));
                scene.playSelectSound();
                return true;
            }
            i--;
        }
        return false;
    }

    @Override
    public final void initialize() {
        ObjectList buttons = this.buttons;
        this.typeItems.add(Game.strings.get("player_type"));

        // ids and imgs are paired by index, so button n shows imgs[n] and carries ids[n] as its
        // tag.
        int[] ids = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        String[] imgs = {
            "icon_heidan_blade_button.png",
            "icon_heidan_shooter_button.png",
            "to_big_s_icon.png",
            "icon_shingeki_button.png",
            "icon_megata_button.png",
            "icon_yoroi_button.png",
            "icon_big_one_button.png",
            "icon_kemono_button.png",
            "icon_huge_one_button.png",
            "icon_hammer_button.png",
            "icon_jaw_button.png",
            "icon_board_button.png",
            "icon_shiso_button.png",
            "icon_muku_button.png"
        };

        int idx = 0;

        // One ProxyHolder instance is attached to every button created below.
        ProxyHolder proxyHolder = new ProxyHolder(2);
        // Must match the length of both ids and imgs, or the loop reads past an array or skips
        // entries.
        int len = 14;
        Color2 fillColor = new Color2(0xfa, 0xb4, 0x00);

        while (idx < len) {
            OutlinedButton btn = new OutlinedButton(new Image(imgs[idx]));
            btn.outlined = true;
            btn.fillColor = fillColor;
            // Tag is the id as text, e.g. "3" for the fourth button; onPointerDown and resetState
            // parse it back.
            btn.tag = "" + ids[idx];
            proxyHolder.attachTo(btn);
            buttons.add(btn);
            addDrawable(btn);
            idx++;
        }
        ((IconToggle) buttons.get(0)).toggledOn = true;
        int firstId = ids[0];
        MapEditorScene scene = this.controls;
        this.label = UiUtils.wrapInBrackets(1, scene.syncObj.getUnitCharacterName(firstId));

        // Size update based on text
        Canvas2 ctx = Game.canvas;
        ctx.setTypeface(GameConstants.DEFAULT_TYPEFACE);
        int maxWidth = 0;
        ObjectList typeItems = this.typeItems;
        // Only one heading is added above, so maxWidth is its width unless typeItems already held
        // longer entries.
        for (int i = typeItems.items.size() - 1; i >= 0; i--) {
            String text = (String) typeItems.get(i);
            int textWidth = ctx.measureText(text);
            if (maxWidth < textWidth) maxWidth = textWidth;
        }
        // Left edge of the button grid, e.g. frameLimit 40 plus a 120-pixel heading plus 30 gives
        // 190.
        this.phase = this.frameLimit + maxWidth + 30;
    }

    @Override
    public final void draw(Canvas2 ctx) {
        ctx.setColor(GameConstants.DEFAULT_STYLE);
        ctx.setTypeface(GameConstants.DEFAULT_TYPEFACE);
        String text = (String) this.typeItems.get(0);
        int x = this.frameLimit + ctx.measureText(text) / 2;
        // The heading shares the first button's y, and the label sits 40 pixels below it.
        int y = ((IconToggle) this.buttons.get(0)).pixelY;
        ctx.drawText(text, x, y);

        if (this.label != null) {
            ctx.setTypeface(this.labelColor);
            int y2 = y + 40;

            String label = this.label;
            ctx.drawText(label, x, y2);
        }
    }

    @Override
    public final void onLayout() {
        int i;
        ObjectList buttons = this.buttons;
        // With no buttons there is nothing to place, and get(0) below would fail.
        if (buttons.items.size() == 0) return;

        IconToggle firstBtn = (IconToggle) buttons.get(0);
        int margin = 20;
        int btnHeight = firstBtn.getHeight() + margin;
        int btnWidth = ((IconToggle) buttons.get(0)).getWidth();
        // Width left of the grid's start: e.g. base width 1280 minus margin 20 minus phase 190
        // gives 1070.
        int paneWidth = this.world.getBaseDrawWidth() - margin - this.phase;
        int cellWidth = btnWidth + margin;
        // The int division happens before the widening to double, so the column count is already
        // floored: 1070 / 100 gives 10.
        double cols = paneWidth / cellWidth;
        int cols2 = (int)cols;

        for (i = 0; i < buttons.items.size(); i++) {
            int cx = TextUtil.columnX(i, cols2, cellWidth, this.phase);
            // Integer division gives the row, e.g. button 13 with 10 columns lands in row 1; each
            // row is the button height plus 20 lower, offset by levelIndex.
            double row = i / cols2;
            int cy = (int)row * btnHeight + this.levelIndex;
            ((IconToggle) buttons.get(i)).setPosition(cx, cy);
        }
    }

    @Override
    public final boolean isComplete() {
        PlayerState pstate = gameSpeed.player;
        int pid = pstate.playerType;
        ObjectList buttons = this.buttons;
        int i = buttons.items.size() - 1;
        while (i >= 0) {
            IconToggle btn = (IconToggle) buttons.get(i);
            // Turns each toggle on exactly when its tag equals the player's type; the tags from
            // initialize are unique, so at most one stays on.
            btn.toggledOn = btn.tag.equals("" + String.valueOf(pid));
            i--;
        }
        return true;
    }

    @Override
    public final boolean resetState() {
        PlayerState pstate = gameSpeed.player;
        ObjectList buttons = this.buttons;
        int i = buttons.items.size() - 1;
        while (i >= 0) {
            IconToggle btn = (IconToggle) buttons.get(i);
            // The first toggled-on button met scanning from the end sets playerType; if none is
            // on, playerType is left unchanged and true is still returned.
            if (btn.toggledOn) {
                int id = Integer.parseInt(btn.tag);
                pstate.playerType = id;
                return true;
            }
            i--;
        }
        return true;
    }
}
