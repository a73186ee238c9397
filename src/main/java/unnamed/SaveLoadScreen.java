/*
 * Settings screen with save, load and reset buttons drawn over an overlay. Save and load each
 * start a connection test with a LinkClickHandler, and reset asks for confirmation in a dialog.
 * While pendingLoad is set, onUpdate polls the game store for a loaded payload. When one appears,
 * the screen clears the stored settings except credential keys, writes the payload's values,
 * commits, reloads and restarts the game scene. With saveLoadEnabled false, setVisible drops the
 * save and load buttons and moves reset up.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Iterator;

import org.json.JSONObject;

public final class SaveLoadScreen extends ViewNode {
    public boolean saveLoadEnabled;
    public final Color2 backgroundColor = new Color2(230, 230, 230);
    public HudButton saveButton;
    public HudButton loadButton;
    public HudButton resetButton;
    /**
     * Only its nullness is read: while it is non-null, onUpdate checks the store for loaded data
     * on every call.
     */
    public SaveLoadDialogLauncher pendingLoad;

    public SaveLoadScreen() {
        reset();
    }

    /**
     * While visible, every press is consumed, even one that hits no button; while hidden it
     * returns false, so the press goes elsewhere.
     */
    @Override
    public final boolean onPointerDown(double x, double y, int z) {
        if (!visible) {
            return false;
        } else {
            StageScene9 scene = Game.gameScene;

            if (saveButton.hitTest(x, y, true, false)) {
                LinkClickHandler handler = new LinkClickHandler(this, scene);
                scene.testConnection(handler, true);
            } else if (loadButton.hitTest(x, y, true, false)) {
                // Load differs from save only in the extra false argument given to the handler.
                LinkClickHandler strings1 = new LinkClickHandler(this, scene, false);
                scene.testConnection(strings1, true);
            } else if (resetButton.hitTest(x, y, true, false)) {
                Strings strings2 = Game.strings;
                BannerLoader loader = new BannerLoader(strings2.get("reset_all_data"), strings2.get("confirm_reset_all_data"));
                FallbackProviderFactory stub = new FallbackProviderFactory(11);
                loader.listener = stub;
                loader.showConfirmDialog();
            }

            return true;
        }
    }

    /**
     * All three buttons start disabled and share one FontStyle; onUpdate or setVisible enables
     * them later.
     */
    @Override
    public final void initialize() {
        saveLoadEnabled = true;
        Strings strings = Game.strings;
        FontStyle style = new FontStyle(14);
        saveButton = new HudButton(strings.get("save"), style);
        saveButton.setEnabled(false);
        addDrawable(saveButton);
        loadButton = new HudButton(strings.get("load"), style);
        loadButton.setEnabled(false);
        addDrawable(loadButton);
        resetButton = new HudButton(strings.get("reset_all_data"), style);
        resetButton.setEnabled(false);
        addDrawable(resetButton);
    }

    @Override
    public final void draw(Canvas2 canvas) {
        Strings strings = Game.strings;
        canvas.setColor(Color2.OVERLAY);
        canvas.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
        Typeface typeface = Typeface.SERIF;
        Helpers.applyFont(canvas.paint, 28, typeface, Typeface.BOLD);
        canvas.setColor(backgroundColor);
        canvas.drawTextCentered(strings.get("settings"), drawWidth / 2, 40);
        canvas.setColor(Color2.TEXT);
        Helpers.applyFont(canvas.paint, 20, typeface, Typeface.BOLD);
        // The explanation text is right-aligned to end 20 px left of the save button, at 70 px
        // below its y.
        int x = saveButton.getX() - 20;

        if (saveLoadEnabled) {
            Helpers.applyFont(canvas.paint, 14, typeface, Typeface.NORMAL);
            canvas.drawTextRight(strings.get("explanation_save_load"), x, saveButton.getY() + 70);
        }
    }

    @Override
    public final void onUpdate() {
        // When frameCount is 1, every drawable is cast to LabelBox and enabled, so each added
        // drawable must be a LabelBox; save and load are then set back to saveLoadEnabled.
        if (visible && frameCount == 1) {
            ObjectList controls = this.drawables;
            for (int i = controls.items.size() - 1; i >= 0; i--) {
                ((LabelBox) controls.get(i)).setEnabled(true);
            }
            saveButton.setEnabled(saveLoadEnabled);
            loadButton.setEnabled(saveLoadEnabled);
        }

        if (pendingLoad != null) {
            // SaveLoadTask leaves the loaded payload in the settings under "loadedData".
            StageScene9 holder = Game.store;
            String loadedData = holder.getString("loadedData", null);

            if (loadedData != null) {
                // Cleared before it is applied, so the payload is used once even though
                // pendingLoad stays set.
                holder.putString("loadedData", null);
                GameScene scene = Game.gameScene;
                String prefix = Helpers.appendAndBuild(scene.appId, "_", new StringBuilder());
                PrefsStore settings = scene.getSettings();
                String[] keys = settings.getAllKeys();

                // Drop every stored key except the account credentials.
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    // Keys are compared with the prefix removed when present, so both the prefixed
                    // and the bare form of a kept name survive.
                    String noPrefix = key.startsWith(prefix) ? key.substring(prefix.length()) : key;

                    if (!noPrefix.equals("user_id") &&
                            !noPrefix.equals("password") &&
                            !noPrefix.startsWith("twitter_access_") &&
                            !noPrefix.equals("jkc") &&
                            !noPrefix.equals("p_ck")) {
                        settings.removeKey(key);
                    }
                }

                try {
                    JSONObject json = new JSONObject(loadedData);
                    Iterator<String> it = json.keys();

                    // Each value is stored as int, float, boolean or string, whichever parses first.
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value = json.get(key);

                        try {
                            // Example: "42" is saved as an int; "1.5" fails parseInt and is
                            // written as a float, but only when scene.settings exists; "true"
                            // fails both and becomes a boolean; "abc" or a nested object is saved
                            // as its string form.
                            scene.saveInt(Integer.parseInt(value.toString()), key);
                        } catch (Exception ex) {
                            try {
                                double d = Double.parseDouble(value.toString());

                                if (scene.settings != null) {
                                    if (scene.settings.editor == null) {
                                        scene.settings.editor = scene.settings.prefs.edit();
                                    }

                                    scene.settings.editor.putFloat(key, (float) d);
                                }
                            } catch (Exception ex1) {
                                if ("true".equals(value.toString())) {
                                    scene.saveBoolean(key, true);
                                } else if ("false".equals(value.toString())) {
                                    scene.saveBoolean(key, false);
                                } else {
                                    scene.saveString(key, value.toString());
                                }
                            }
                        }
                    }
                } catch (Exception ex2) {
                    // A malformed payload is only logged; removals and values written before the
                    // error remain.
                    scene.logError(ex2);
                }

                // Runs whether or not parsing succeeded, so the key removals are written out
                // before the settings are reloaded and the scene restarts.
                scene.commitSettings();
                scene.loadSettings();
                Game.gameScene.onRestart();
            }
        }
    }

    @Override
    public final void onLayout() {
        FontSpec spec = new FontSpec(Typeface.SERIF, Typeface.BOLD, 20);
        spec.applyTo(Game.canvas.paint);
        int base = Game.getBaseHeight();
        saveButton.setPosition(90, base + 70);
        // Load sits 30 px right of save: save starts at x 90, so 90 + width + 30 = width + 120.
        loadButton.setPosition(saveButton.getWidth() + 120, saveButton.getY());
        resetButton.setPosition(90, base + 210);
    }

    /**
     * On show, the screen takes the scene's base draw size before the superclass call; save and
     * load are enabled only when shown and saveLoadEnabled holds, reset whenever shown.
     */
    @Override
    public final void setVisible(boolean shown) {
        if (shown) {
            drawWidth = Game.gameScene.getBaseDrawWidth();
            drawHeight = Game.gameScene.getBaseDrawHeight();
        }

        super.setVisible(shown);
        saveButton.setEnabled(shown && saveLoadEnabled);
        loadButton.setEnabled(shown && saveLoadEnabled);
        resetButton.setEnabled(shown);

        // Runs on every call, hiding included, so with saving disabled the two buttons are removed
        // again and reset is placed at 110 each time.
        if (!saveLoadEnabled) {
            drawables.remove(saveButton);
            drawables.remove(loadButton);
            resetButton.placeVertically(110);
        }
    }
}
