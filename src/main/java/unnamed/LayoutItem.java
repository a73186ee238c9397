/*
 * Base of the on-screen controls: each item keeps a box (x, y, width, height) and enabled, checked
 * and focusable flags, and may wrap an Android View. The static helpers place groups of items in
 * rows or columns through setPosition, which pushes any y above Game.getTopOffset() down by that
 * offset. Changes to enabled or focusable reach the View on the UI thread through
 * ViewHolderUpdater, with kinds 0 and 1. draw runs drawSelf and then the drawContent hook only
 * while the item is enabled.
 */
package unnamed;

import android.view.View;

import java.util.List;

public abstract class LayoutItem {
    public View view;

    public int width;
    public int height;

    public int x;
    public int y;

    public boolean enabled = true;

    public boolean checked;

    public boolean focusable = true;

    /**
     * Centres a row of items on baseX, with their centres on baseY. The first pass sums the widths
     * plus one spacing between each pair, and the second places each item from the row's left
     * edge. Widths 100 and 60 with spacing 10 give 170, so the row starts at baseX - 85 and the
     * first centre is at baseX - 35.
     */
    public static void centerVertically(int baseX, int baseY, int spacing, ObjectList buttons) {
        List items = buttons.items;

        int totalWidth = 0;

        for (int i = buttons.items.size() - 1; i >= 0; i--) {
            LayoutItem button = (LayoutItem) buttons.get(i);
            totalWidth += button.getWidth();

            if (i != 0) {
                totalWidth += spacing;
            }
        }

        int x = baseX - totalWidth / 2;

        for (int i = 0; i < items.size(); i++) {
            LayoutItem button = (LayoutItem) buttons.get(i);

            if (button == null) {
                continue;
            }

            int halfWidth = button.getWidth() / 2;
            button.centerAt(x + halfWidth, baseY);
            x += button.getWidth();

            x += spacing;
        }
    }

    public static void layoutHorizontally(int x, int y, int gap, LayoutItem... buttons) {
        for (int i = 0; i < buttons.length; i++) {
            LayoutItem button = buttons[i];

            button.setPosition(x, y);
            x += button.getWidth() + gap;
        }
    }

    /**
     * Fills from the last item leftward, so the last item's right edge sits at right and each
     * earlier item ends gap pixels before the next one.
     */
    public static void layoutHorizontallyRight(int right, int y, int gap, LayoutItem... buttons) {
        for (int i = buttons.length - 1; i >= 0; i--) {
            LayoutItem button = buttons[i];

            button.setPosition(right - button.getWidth(), y);
            right -= button.getWidth() + gap;
        }
    }

    /**
     * Stacks upward from the last item: its bottom edge sits at top, and each earlier item is
     * placed gap above the one after it, so the first item ends highest.
     */
    public static void layoutVertically(int x, int top, int gap, LayoutItem... buttons) {
        for (int i = buttons.length - 1; i >= 0; i--) {
            LayoutItem button = buttons[i];

            button.setPosition(x, top - button.getHeight());
            top -= button.getHeight() + gap;
        }
    }

    /**
     * Same as layoutHorizontallyRight.
     */
    public static void alignRight(int right, int y, int gap, LayoutItem... buttons) {
        layoutHorizontallyRight(right, y, gap, buttons);
    }

    public void onAttached() {}

    /**
     * Shown items are the enabled ones: draw skips and hit tests ignore a disabled item.
     */
    public boolean setVisible(boolean visible) {
        return setEnabled(visible);
    }

    /**
     * Same as setEnabled (shows the item).
     */
    public final boolean setShown(boolean shown) {
        return setEnabled(shown);
    }

    /**
     * Same as setEnabled.
     */
    public final boolean setTouchable(boolean touchable) {
        return setEnabled(touchable);
    }

    /**
     * Same as setEnabled.
     */
    public final boolean setToggleable(boolean toggleable) {
        return setEnabled(toggleable);
    }

    /**
     * Same as setChecked (the pressed state).
     */
    public final boolean setPressed(boolean pressed) {
        return setChecked(pressed);
    }

    public final boolean isVisible() {
        return enabled;
    }

    /**
     * Same as setChecked; used to release the pressed state.
     */
    public boolean setSelected(boolean selected) {
        return setChecked(selected);
    }

    /**
     * Same as setPosition.
     */
    public final void moveTo(int x, int y) {
        setPosition(x, y);
    }

    /**
     * Same as centerAt.
     */
    public final void setCenter(int x, int y) {
        centerAt(x, y);
    }

    /**
     * Same as draw.
     */
    public final void paint(Canvas2 canvas) {
        draw(canvas);
    }

    public void drawContent(Canvas2 canvas) {

    }

    public void draw(Canvas2 canvas) {
        if (enabled) {
            drawSelf(canvas);
        }
    }

    public void drawSelf(Canvas2 canvas) {
        drawContent(canvas);
    }

    /**
     * Reads the width and height fields, so the size must be set before centring.
     */
    public void centerAt(int x, int y) {
        setPosition(x - this.width / 2, y - this.height / 2);
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;

        if (view != null) {
            Game.scene.getActivity().runOnUiThread(new ViewHolderUpdater(this, focusable, 1));
        }
    }

    /**
     * Ignored while disabled; returns true only when an enabled item's checked flag actually
     * changes.
     */
    public boolean setChecked(boolean checked) {
        boolean changed = enabled && checked != this.checked;
        if (enabled) {
            this.checked = checked;
        }

        return changed;
    }

    public boolean setEnabled(boolean enabled) {
        boolean changed = (enabled != this.enabled);
        this.enabled = enabled;

        // The View is touched only from the UI thread, and only when the flag really changed.
        if (changed && view != null) {
            Game.scene.getActivity().runOnUiThread(new ViewHolderUpdater(this, enabled, 0));
        }

        return changed;
    }

    /**
     * With a top offset of 40, a y of 10 becomes 50, while a y of 40 or more is kept.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        int n = Game.getTopOffset();
        this.y = y < n ? y + n : y;
    }

    public int getHeight() {
        return height;
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
