// Stand-in for androidx.appcompat.widget.AppCompatSeekBarHelper (AndroidX AppCompat internal, served only as an
// AAR): reads a seek bar's thumb and tick-mark attributes and draws the tick marks (one per step) over its track.
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public final class SeekBarHelper {
    public final SeekBar view;
    public Drawable tickMark;
    public ColorStateList tickMarkTintList;
    public PorterDuff.Mode tickMarkTintMode;

    public SeekBarHelper(SeekBar view) {
        this.view = view;
    }

    /** Styleable AppCompatSeekBar (StyleableAttrs.thumbAttrs): 0 thumb, 1 tickMark, 2 tickMarkTint, 3 tickMarkTintMode. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Unlike AppCompat, whose seek-bar helper first lets its progress-bar helper read the
        // progress and indeterminate drawable attributes, this stub reads only the thumb and the
        // tick-mark attributes.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, StyleableAttrs.thumbAttrs, defStyleAttr, 0);
        try {
            Drawable thumb = a.getDrawable(0);
            if (thumb != null) {
                view.setThumb(thumb);
            }
            setTickMark(a.getDrawable(1));
            if (a.hasValue(3)) {
                tickMarkTintMode = PorterDuffUtils.parseTintMode(a.getInt(3, -1), tickMarkTintMode);
            }
            if (a.hasValue(2)) {
                tickMarkTintList = a.getColorStateList(2);
            }
        } finally {
            a.recycle();
        }
        applyTickMarkTint();
    }

    public void setTickMark(Drawable drawable) {
        if (tickMark != null) {
            tickMark.setCallback(null);
        }
        tickMark = drawable;
        if (drawable != null) {
            drawable.setCallback(view);
            drawable.setLayoutDirection(view.getLayoutDirection());
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
            applyTickMarkTint();
        }
        view.invalidate();
    }

    private void applyTickMarkTint() {
        if (tickMark != null && (tickMarkTintList != null || tickMarkTintMode != null)) {
            tickMark = tickMark.mutate();
            if (tickMarkTintList != null) {
                tickMark.setTintList(tickMarkTintList);
            }
            if (tickMarkTintMode != null) {
                tickMark.setTintMode(tickMarkTintMode);
            }
            if (tickMark.isStateful()) {
                tickMark.setState(view.getDrawableState());
            }
        }
    }

    /** Draws one tick mark per step, evenly spread over the track between the paddings. */
    public void drawTickMarks(Canvas canvas) {
        if (tickMark == null) {
            return;
        }
        int count = view.getMax();
        if (count <= 1) {
            return;
        }
        int w = tickMark.getIntrinsicWidth();
        int h = tickMark.getIntrinsicHeight();
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        tickMark.setBounds(-halfW, -halfH, halfW, halfH);
        float spacing = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        canvas.translate(view.getPaddingLeft(), view.getHeight() / 2);
        for (int i = 0; i <= count; i++) {
            tickMark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
