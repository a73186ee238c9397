package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity;
import jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity;

/**
 * A runnable whose kind picks what it does with its target (most kinds are posted to the UI
 * thread by the object they work on):
 * <ul>
 * <li>0: one frame of a list's edge auto-scroll (target: AutoScrollTouchListener); it re-posts
 * itself while the scroll lasts.</li>
 * <li>11: shows the confirm dialog of a BannerLoader built as (title, message): its size and
 * secondary fields are the OK and cancel labels, OK runs its listener (CompletionListener).</li>
 * <li>13: creates the text field of an OverlayInput (its EditText in a RelativeLayout).</li>
 * <li>15: reports the answer to an error-log upload (target: DispatchRunnable2 holding the
 * answer in data and the log file in extra); a successful upload deletes the log.</li>
 * <li>16: tells that a save to the server succeeded (target: SaveLoadDialogActivity).</li>
 * <li>17: shows the answer to a score submission (target: ScoreFrameActivity, text in
 * reservedValue).</li>
 * <li>21, 22: the billing service connection was lost or could not be restored.</li>
 * </ul>
 */
public final class ErrorReportRunnable implements Runnable {
    public final Object target;
    public final int kind;
    /** A result task a spinner listener reads through this runnable (SpinnerSelectionListener). */
    public Object resultTask;

    public ErrorReportRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                scrollStep((AutoScrollTouchListener) target);
                return;
            case 11:
                showConfirmDialog((BannerLoader) target);
                return;
            case 13:
                createTextField((OverlayInput) target);
                return;
            case 15:
                reportUploadResult((DispatchRunnable2) target);
                return;
            case 16: {
                SaveLoadDialogActivity activity = (SaveLoadDialogActivity) target;
                // -99 is the server's "done" answer; its title is the success text.
                Toast.makeText(activity.getApplicationContext(), HttpClient.getErrorTitle(-99), Toast.LENGTH_LONG).show();
                return;
            }
            case 17: {
                ScoreFrameActivity activity = (ScoreFrameActivity) target;
                if (activity.statusView != null && activity.reservedValue != null) {
                    activity.statusView.setText(activity.reservedValue);
                }
                return;
            }
            case 21:
                Log.w("ServiceConnMgrImpl", "Billing service disconnected.");
                return;
            case 22:
                Log.w("BillingClient", "Billing service reconnection failed.");
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    /** Kind 0: moves the list by the scroller's current speed and keeps going while needed. */
    private void scrollStep(AutoScrollTouchListener l) {
        if (!l.scrolling) {
            return;
        }
        FadeCurve s = l.scrollState;
        long now = AnimationUtils.currentAnimationTimeMillis();
        Object listObject = l.view;
        AbsListView list = (AbsListView) listObject;
        // animating is the "start anew" mark set when the scroll begins: restart the ramp-up.
        if (l.animating) {
            l.animating = false;
            s.startTime = now;
            s.fadeOutStartTime = -1L;
            s.endTime = now;
            s.fadeOutFactor = 0.5f;
            s.fadeOutDuration = 0;
        }
        boolean finished = s.fadeOutStartTime > 0 && now > s.fadeOutStartTime + s.fadeOutDuration;
        if (finished || !l.canScrollInDirection()) {
            l.scrolling = false;
            return;
        }
        // touchDown: the touch that started the scroll still belongs to the list; cancel it once.
        if (l.touchDown) {
            l.touchDown = false;
            long t = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            list.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Speed ramps with value v as -4v^2 + 4v (0 at rest, 1 at full speed).
        float value = s.getAlpha(now);
        float scale = -4 * value * value + 4 * value;
        long elapsed = now - s.endTime;
        s.endTime = now;
        int dy = (int) (elapsed * scale * s.fadeEndValue);
        list.scrollListBy(dy);
        list.postOnAnimation(this);
    }

    /** Kind 11: the confirm dialog (title, message, OK runs the listener, cancel closes). */
    private static void showConfirmDialog(BannerLoader loader) {
        Activity activity = Game.view.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = (String) loader.contextProvider;
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        builder.setMessage((String) loader.extrasProvider);
        builder.setPositiveButton((String) loader.size, new DialogClickListener(new ErrorReportRunnable(loader, 11)));
        builder.setNegativeButton((String) loader.secondary, null);
        builder.show().setCanceledOnTouchOutside(false);
    }

    /** Kind 13: the text field of an OverlayInput, one line, in the input font if one is set. */
    private static void createTextField(OverlayInput input) {
        Activity activity = Game.gameView.getActivity();
        RelativeLayout container = new RelativeLayout(activity);
        EditText field = new EditText(activity);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setPadding(0, 0, 0, 0);
        FontStyle spec = OverlayInput.defaultSpec;
        if (spec != null && spec.font != null) {
            FontSpec font = spec.font;
            field.setTypeface((Typeface) font.typeface, font.style);
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, font.size);
        }
        container.addView(field, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        input.container = container;
        // The item's view: setEnabled/setFocusable show, hide and lock it through view, and it
        // starts in the item's current state.
        input.view = container;
        container.setVisibility(input.enabled ? View.VISIBLE : View.GONE);
        input.inputField = field;
        if (input.pendingText != null) {
            field.setText(input.pendingText);
            input.pendingText = null;
        }
    }

    /** Kind 15: -99 from the server means the log arrived; anything else (or none) is an error. */
    private static void reportUploadResult(DispatchRunnable2 task) {
        String answer = (String) task.data;
        int code = -3;
        if (answer != null) {
            try {
                code = Integer.parseInt(answer.trim());
            } catch (NumberFormatException e) {
                code = -3;
            }
        }
        if (code == -99 && task.extra instanceof File) {
            ((File) task.extra).delete();
        }
        BaseGameView.showMessage(HttpClient.getErrorTitle(code), HttpClient.getErrorMessage(code));
    }
}
