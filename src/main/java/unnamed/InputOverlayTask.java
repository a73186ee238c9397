package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * The setup steps of the story editor's text field (an InputOverlay), each run on the UI thread:
 * <ul>
 * <li>0: creates the EditText and the RelativeLayout that holds it;</li>
 * <li>1: makes it a multi-line field whose text starts at the top left;</li>
 * <li>4: colours it for the dark game screen (light text and hint on a translucent black
 * background).</li>
 * </ul>
 * The font is set by a further step (RunnableTask kind 14).
 */
public final class InputOverlayTask implements Runnable {
    public final InputOverlay overlay;
    public final int step;

    public InputOverlayTask(InputOverlay overlay, int step) {
        this.overlay = overlay;
        this.step = step;
    }

    @Override
    public void run() {
        InputOverlay overlay = this.overlay;
        switch (step) {
            case 0: {
                Activity activity = Game.screen.getActivity();
                RelativeLayout container = new RelativeLayout(activity);
                EditText field = new EditText(activity);
                field.setPadding(0, 0, 0, 0);
                container.addView(field, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                overlay.container = container;
                // The item's view, as for OverlayInput: setEnabled/setFocusable act through it.
                overlay.view = container;
                container.setVisibility(overlay.enabled ? android.view.View.VISIBLE : android.view.View.GONE);
                overlay.inputField = field;
                return;
            }
            case 1: {
                EditText field = overlay.inputField;
                field.setSingleLine(false);
                field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                field.setGravity(Gravity.TOP | Gravity.START);
                field.setHorizontallyScrolling(false);
                return;
            }
            case 4: {
                EditText field = overlay.inputField;
                field.setTextColor(Color.WHITE);
                field.setHintTextColor(Color.GRAY);
                field.setBackgroundColor(Color.argb(160, 0, 0, 0));
                return;
            }
            default:
                throw new IllegalStateException("Unknown step " + step);
        }
    }
}
