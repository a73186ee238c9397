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
        Game.gameView.getActivity().runOnUiThread(new ErrorReportRunnable(this, 13));
        setPosition(-50, -20);
    }

    /**
     * Sets the input text, or keeps it until the input field exists.
     */
    public final void setText(String str) {
        if (this.inputField == null) {
            this.pendingText = str;
            return;
        }
        Game.gameView.getActivity().runOnUiThread(new RunnableTask(15, this, str));
    }

    @Override
    public final View getView() {
        return this.container;
    }

    @Override
    public final void setPosition(int i, int i2) {
        super.setPosition(i, i2);
        if (this.inputField != null) {
            BaseGameView gameView = Game.gameView;
            double viewScale = gameView.getViewScale();
            this.container.setX((int) ((i * viewScale) + gameView.getViewMarginX()));
            this.container.setY((int) ((i2 * viewScale) + gameView.getViewMarginY()));
        }
    }
}
