/*
 * Text input overlaid on the game view. Its views are created on the UI thread after construction.
 * Until inputField exists, setText keeps the text in pendingText and setPosition only records
 * coordinates through the superclass. Once the field exists, positions in game units are scaled
 * and offset by the view's margins.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class OverlayInput extends LayoutItem {
    public RelativeLayout container;
    public EditText inputField;
    public static FontStyle defaultSpec;
    public String pendingText;

    public OverlayInput() {
        super();
        // This only posts the view creation, so inputField is still null when the constructor
        // returns.
        Game.gameView.getActivity().runOnUiThread(new ErrorReportRunnable(this, 13));
        // The starting spot (-50, -20) is only recorded here, because the field does not exist
        // yet.
        setPosition(-50, -20);
    }

    /**
     * Sets the input text, or keeps it until the input field exists.
     */
    public final void setText(String text) {
        if (this.inputField == null) {
            this.pendingText = text;
            return;
        }
        // Text changes are posted to the UI thread so that the EditText is touched only there.
        Game.gameView.getActivity().runOnUiThread(new RunnableTask(15, this, text));
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
        if (this.inputField != null) {
            BaseGameView gameView = Game.gameView;
            double viewScale = gameView.getViewScale();
            // Example: x 100 at scale 1.5 with margin 20 places the container at 170. The int cast
            // truncates any fraction.
            this.container.setX((int) ((x * viewScale) + gameView.getViewMarginX()));
            this.container.setY((int) ((y * viewScale) + gameView.getViewMarginY()));
        }
    }
}
