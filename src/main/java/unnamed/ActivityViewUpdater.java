/*
 * Applies one on/off change to an activity's views; the activity, the flag and the mode are fixed
 * at construction and the mode chooses the change. Mode 0 shows or hides the ad view of an
 * SKMActivity. Mode 1 enables or disables every input field of a SaveLoadDialogActivity, and any
 * other mode does the same for a ScoreFrameActivity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import jp.ne.valrevex.util.andr_applet.SKMActivity;
import jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity;
import jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity;

public final class ActivityViewUpdater implements Runnable {
    public final int mode;
    public final Activity activity;
    public final boolean visible;
    public ActivityViewUpdater(Activity activity, boolean visible, int mode) { this.mode = mode; this.activity = activity; this.visible = visible; }
    @Override
    public final void run() {
        int mode = this.mode;
        boolean visible = this.visible;
        Activity activity = this.activity;
        // 8 is View.GONE and 0 is View.VISIBLE, so a false flag also removes the ad view from the
        // layout instead of only hiding it.
        int visibility = 8;
        int index = 0;
        switch (mode) {
            case 0:
                // The activity must match the mode, or this cast throws ClassCastException.
                SKMActivity skmActivity = (SKMActivity) activity;
                View view = skmActivity.adView;
                if (visible) {
                    visibility = 0;
                }
                view.setVisibility(visibility);
                return;
            case 1:
                SaveLoadDialogActivity saveLoadDialogActivity = (SaveLoadDialogActivity) activity;
                for (int i = 0; i < saveLoadDialogActivity.inputFields.size(); i++) {
                    ((View) saveLoadDialogActivity.inputFields.get(i)).setEnabled(visible);
                }
                return;
            default:
                ScoreFrameActivity scoreFrameActivity = (ScoreFrameActivity) activity;
                while (index < scoreFrameActivity.inputFields.size()) {
                    ((View) scoreFrameActivity.inputFields.get(index)).setEnabled(visible);
                    index++;
                }
        }
    }
}
