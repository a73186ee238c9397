package unnamed;

/**
 * A map editor panel that has something open of its own (a popup, a preview) to close before
 * the editor is hidden. MapEditorScene.setVisible(false) calls dismiss() on the active panel if it
 * implements this, then hides every panel. (No present panel implements it: they close their
 * own state in setVisible(false) / resetState().)
 */
public interface DismissablePanel {
    void dismiss();
}
