/*
 * Turns a touch held near an edge of a ListView2 into a signed scroll step and starts a scroll
 * runnable. On down and move, onTouch asks computeScrollDelta for a step on each axis. That method
 * rates both edges with computeEdgeValue, squares the difference through the default
 * AccelerateInterpolator, scales it by list size and clamps it between the minimum and maximum
 * speed. The steps are stored in scrollState. When the list can still move in the vertical step's
 * direction, an ErrorReportRunnable is created once and is either posted after the tap timeout or
 * run at once. Up and cancel go to updateScroll, nothing happens while enabled is false, and every
 * event is returned unconsumed.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

/**
 * A touch listener that implements "auto-scrolling" to whatever view it is
 * attached to.
 */
public final class AutoScrollTouchListener implements View.OnTouchListener {

    /**
     * Constructs a AutoScroller with default properties that is bound to {@code view}.
     *
     * @param view The view to scroll.
     */
    public AutoScrollTouchListener(ListView2 view) {
        scrollState.startTime = Long.MIN_VALUE;
        scrollState.fadeOutStartTime = -1L;
        scrollState.endTime = 0L;
        this.view = view;

        final float MAX_EDGE_VELOCITY_DIPS = 1575;
        final float MIN_EDGE_VELOCITY_DIPS = 315;
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding .5 before the int cast rounds to the nearest pixel; at density 2 this gives 3150
        // and 630, so maxSpeed becomes 3.15 and minSpeed 0.63 after the division below.
        final float maxEdgeVelocity = (int) (MAX_EDGE_VELOCITY_DIPS * density + .5f);
        final float minEdgeVelocity = (int) (MIN_EDGE_VELOCITY_DIPS * density + .5f);
        this.maxSpeed[0] = maxEdgeVelocity / 1000;
        this.maxSpeed[1] = maxEdgeVelocity / 1000;
        this.minSpeed[0] = minEdgeVelocity / 1000;
        this.minSpeed[1] = minEdgeVelocity / 1000;

        // Edge mode 1 makes computeEdgeValue rate a touch outside the view at full strength, but
        // only while scrolling is already true.
        edge = 1;
        maxVelocity[0] = maxVelocity[1] = Float.MAX_VALUE;
        // Each edge zone is 20 percent of the touched view's size on that axis.
        relativeEdges[0] = relativeEdges[1] = 0.2f;
        minScrollDelta[0] = minScrollDelta[1] = .001f;
        // The first scroll of a gesture is posted after one tap timeout instead of running at
        // once.
        delay = tapTimeout;

        scrollState.fadeInDuration = 500;
        scrollState.fadeOutStart = 500;
        listViewRef = view;
        }
    public final ListView2 listViewRef;
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * Holds the last horizontal step in fadeStartValue and the vertical one in fadeEndValue, plus
     * the fade timing that updateScroll writes.
     */
    public final FadeCurve scrollState = new FadeCurve();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final float[] relativeEdges =    new float[] { 0f, 0f };
    public final float[] maxVelocity =      new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
    public final float[] minScrollDelta =   new float[] { .001f, .001f};
    public final float[] minSpeed =        new float[] { 0f, 0f };
    public final float[] maxSpeed =        new float[] { Float.MAX_VALUE, Float.MAX_VALUE };
    public final int edge;
    public ErrorReportRunnable scrollRunnable;
    public boolean touchDown;
    public boolean scrolling;
    public final int delay;
    public final ListView2 view;
    public boolean animating;
    public boolean enabled;
    public boolean delayPosted;

    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * Handles the TouchEvents of the View we are auto-scrolling.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                delayPosted = false;
            // ACTION_DOWN falls through, so the first touch also computes steps and may start
            // scrolling.
            case MotionEvent.ACTION_MOVE:
                final float motionX = computeScrollDelta(event.getX(), view.getWidth(), this.view.getWidth(), 0);
                final float motionY = computeScrollDelta(event.getY(), view.getHeight(), this.view.getHeight(), 1);
                scrollState.fadeStartValue = motionX;
                scrollState.fadeEndValue = motionY;
                if (!scrolling && canScrollInDirection()) {
                    if (scrollRunnable == null) scrollRunnable = new ErrorReportRunnable(this, 0);
                    scrolling = animating = true;
                    // delayPosted is reset only on ACTION_DOWN, so later starts within the same
                    // gesture run the runnable directly.
                    if (!delayPosted && delay > 0) {
                        this.view.postOnAnimationDelayed(scrollRunnable, delay);
                    } else scrollRunnable.run();
                    delayPosted = true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateScroll();
                return false;
        }
        return false;
    }

    /**
     * For size 1000 and a touch at 50, the zone is 200, the near edge gives 0.75 and the far edge
     * 0, so relativeScroll is -0.75 and the ratio -0.5625; with listSize 1000 the raw step -0.5625
     * is raised to the -0.63 minimum at density 2.
     */
    public final float computeScrollDelta(float Position, float size, float listSize, int direction) {
        float edge = clamp(relativeEdges[direction] * size, 0, maxVelocity[direction]);
        float value = computeEdgeValue(Position, edge);
        float childAt = computeEdgeValue(size - Position, edge);
        float relativeScroll = (childAt - value) - 0;
        float scrollRatio = 0;
        if (relativeScroll < 0) {
            scrollRatio = -interpolator.getInterpolation(-relativeScroll);
            scrollRatio = clamp(scrollRatio, -1f, 1f);
        } else if (relativeScroll > 0) {
            scrollRatio = interpolator.getInterpolation(relativeScroll);
            scrollRatio = clamp(scrollRatio, -1f, 1f);
        }
        // A touch outside both zones returns 0 here, before the minimum speed clamp could turn it
        // into movement.
        if (scrollRatio == 0) return 0;

        final float scrollDistance = minScrollDelta[direction] * listSize;
        final float m = minSpeed[direction];
        final float speedupMargin = maxSpeed[direction];

        float deltaScrollX = scrollRatio * scrollDistance;
        if (scrollRatio > 0) deltaScrollX = clamp(deltaScrollX, m, speedupMargin);
        else {
            deltaScrollX =  clamp(-deltaScrollX, m, speedupMargin);
            deltaScrollX = -deltaScrollX;
        }
        return deltaScrollX;
    }

    /**
     * Rates how deep x is into an edge zone of the given width, from 0 at its inner border to 1 at
     * the edge; x 50 in width 200 gives 0.75. A zero width returns 0 before any division.
     */
    public final float computeEdgeValue(float x, float width) {
        if (width == 0) return 0;
        switch (edge) {
            case 2:
                return (x < 0) ? x/-width : 0;
            case 0:
            case 1:
                if (x < width) {
                    return (x < 0) ? (scrolling && (edge == 1)) ? 1 : 0 : 1 - (x / width);
                }
        }
        return 0;
    }

    /**
     * While animating, only scrolling is cleared. Otherwise the time since startTime, clamped to
     * 0..fadeOutStart (800 becomes 500), becomes fadeOutDuration, and the current alpha and time
     * are stored as the fade-out start.
     */
    public final void updateScroll() {
        if (animating) {
            scrolling = false;
            return;
        }
        final long now = AnimationUtils.currentAnimationTimeMillis();
        final FadeCurve scrollState = this.scrollState;
        final int elapsedSinceStart = (int) (now - scrollState.startTime);
        final int maxDuration = scrollState.fadeOutStart;
        scrollState.fadeOutDuration =
                elapsedSinceStart > maxDuration ? maxDuration : elapsedSinceStart < 0 ? 0 : elapsedSinceStart;
        scrollState.fadeOutFactor = scrollState.getAlpha(now);
        scrollState.fadeOutStartTime = now;
    }

    public final boolean canScrollInDirection() {
        FadeCurve scrollState = this.scrollState;
        float range = scrollState.fadeEndValue;
        // A vertical step of 0 gives 0/0, which is NaN and casts to int 0, so no scroll starts;
        // other steps give 1 or -1.
        int edgeRange = (int) (range / Math.abs(range));
        Math.abs(scrollState.fadeStartValue);
        return (edgeRange != 0) && canScroll(listViewRef, edgeRange);
    }

    /**
     * An empty list cannot scroll. Downward needs items past the last visible child or that child
     * reaching below the list; upward needs hidden items above or the first child's top above 0.
     */
    private boolean canScroll(ListView2 listView, int direction) {
        int count = listView.getCount();
        if (count == 0) return false;
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (direction > 0) {
            if (firstVisiblePosition + childCount < count
                    || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                return true;
            }
        } else if (direction < 0
                   && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0)) return true;
        return false;
    }
}
