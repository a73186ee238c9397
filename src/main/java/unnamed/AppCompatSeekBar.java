/*
 * A SeekBar that hands tick-mark handling to a SeekBarHelper. The constructor installs view compat
 * support and loads the helper's attributes. The drawable-state, jump and draw overrides then keep
 * the helper's tick-mark drawable in step with the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public final class AppCompatSeekBar extends SeekBar {

    public final SeekBarHelper helper;

    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 2130903261);
        ViewCompatInstaller.install(this, getContext());
        helper = new SeekBarHelper(this);
        helper.loadFromAttributes(attrs, 2130903261);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper helper = this.helper;
        View view = helper.view;
        Drawable tickDrawable = helper.tickMark;
        // The bar is invalidated only when setState reports that the tick drawable's appearance
        // changed, so state changes the drawable ignores cause no redraw.
        if (tickDrawable != null && tickDrawable.isStateful()
                && tickDrawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(tickDrawable);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable tickDrawable = helper.tickMark;
        if (tickDrawable != null) {
            tickDrawable.jumpToCurrentState();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void onDraw(Canvas c) {
        super.onDraw(c);
        // Tick marks are drawn after super.onDraw, so they paint on top of what the SeekBar itself
        // drew.
        helper.drawTickMarks(c);
    }

}
