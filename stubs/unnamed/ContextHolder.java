// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl (AndroidX AppCompat, served only as an AAR), as the app
// code names it: the delegate of one window (its context and window), with the panel calls the list-menu decor view
// (DialogContentLayout) makes. The game uses no action bar or panels; content goes straight into the window.
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ContextHolder extends AppCompatDelegate {
    public final Context context;
    public final Window window;
    public CharSequence title;
    public boolean started;
    /** The options panel (feature 0) and its open state. */
    public final Panel[] panels = new Panel[1];

    /** One panel of the window (AppCompatDelegateImpl.PanelFeatureState): its feature id and whether it is open. */
    public static final class Panel {
        public final int featureId;
        public boolean isOpen;

        public Panel(int featureId) {
            this.featureId = featureId;
        }
    }

    public ContextHolder(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    public Panel getPanel(int featureId) {
        if (featureId >= panels.length) {
            return new Panel(featureId);
        }
        if (panels[featureId] == null) {
            panels[featureId] = new Panel(featureId);
        }
        return panels[featureId];
    }

    public void closePanel(Panel panel, boolean doCallback) {
        if (panel != null) {
            panel.isOpen = false;
        }
    }

    /** Keys the delegate handles before the view tree: Back closes an open options panel. */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Panel panel = panels[0];
            if (panel != null && panel.isOpen) {
                closePanel(panel, true);
                return true;
            }
        }
        return false;
    }

    @Override public void setContentView(View v) { window.setContentView(v); }
    @Override public void setContentViewFromRes(int resId) { window.setContentView(resId); }
    @Override public void setContentViewWithParams(View v, ViewGroup.LayoutParams lp) { window.setContentView(v, lp); }
    @Override public boolean requestWindowFeature(int windowFeature) { return window.requestFeature(windowFeature); }
    @Override public void setTitle(CharSequence title) { this.title = title; window.setTitle(title); }
    @Override public void onStart() { started = true; }
    @Override public void onStop() { started = false; }
    @Override public void onPostResume() { }
}
