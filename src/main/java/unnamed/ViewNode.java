/*
 * Base node of a tree of screens. Each node registers LayoutItems with the shared Game.scene host
 * and keeps child nodes keyed by integer; findActiveChild treats the visible child as the active
 * one. Index and sub-index changes can be requested through pendingIndex and pendingSubIndex, and
 * update() applies them before onUpdate runs. layout, resize and destroy recurse through the
 * children, and subclasses react through hooks such as onLayout, onIndexSet and onRestart.
 */
package unnamed;

import java.util.Map;

public abstract class ViewNode {
    /**
     * When this is true, setIndex also runs layout(); setSubIndex runs layout() regardless.
     */
    public static boolean updateOnChange;
    /**
     * Selects the host's base draw size instead of its current draw size, both in the constructor
     * and in resize.
     */
    public static boolean useBaseDimensions;
    public final ProxyHolder children = new ProxyHolder(5);
    public final GameScene host = Game.scene;
    /**
     * Filled by setVisible(false) with the items that were enabled at that moment, so showing the
     * node again re-enables only those items.
     */
    public final ObjectList visibleDrawables = new ObjectList();
    public int activeIndex;
    public int currentSubIndex;
    public boolean destroyed;
    public final ObjectList drawables = new ObjectList();
    public double downX;
    public double downY;
    public int drawHeight;
    public int drawWidth;
    public int frameCount;
    /**
     * -1 means no change is pending. The field starts at 0 rather than -1, so an update() before
     * reset() applies index 0.
     */
    public int pendingIndex;
    public int pendingSubIndex;
    /**
     * When set, the next update() destroys the node and does nothing else in that frame.
     */
    public boolean needsReset;
    public double touchX;
    public double touchY;
    public boolean visible = true;
    public double prevX;
    public double prevY;

    public abstract void initialize();

    public void draw(Canvas2 g) {
    }

    public boolean onKey(int keyCode) {
        return false;
    }

    /**
     * onLayout handles this node first, and then the children are laid out from the last key in
     * getMapKeys to the first.
     */
    public void layout() {
        onLayout();
        ProxyHolder proxyHolder = this.children;
        Object[] keys = proxyHolder.getMapKeys();
        for (int i = keys.length - 1; i >= 0; i--) {
            ((ViewNode) ((Map) proxyHolder.target).get((Integer) keys[i])).layout();
        }
    }

    public void onLayout() {
    }

    public void onIndexSet(int index) {
    }

    /**
     * The hook runs before currentSubIndex changes, so it can still read the old value.
     */
    public final void setSubIndex(int subIndex) {
        onSubIndexSet(subIndex);
        this.frameCount = 0;
        this.currentSubIndex = subIndex;
        this.pendingSubIndex = -1;
        layout();
    }

    /**
     * onIndexSet runs before activeIndex changes, so it can compare the old index with the new
     * one.
     */
    public void setIndex(int index) {
        onIndexSet(index);
        this.frameCount = 0;
        this.currentSubIndex = 0;
        this.pendingSubIndex = -1;
        this.pendingIndex = -1;
        this.activeIndex = index;
        if (updateOnChange) {
            layout();
        }
    }

    public void onSubIndexSet(int subIndex) {
    }

    public final void update() {
        if (this.needsReset) {
            this.needsReset = false;
            destroy();
            return;
        }
        int index = this.pendingIndex;
        if (index != -1) {
            setIndex(index);
            this.pendingIndex = -1;
        }
        // setIndex above has already reset pendingSubIndex to -1, so a sub-index requested before
        // that call is dropped.
        int subIndex = this.pendingSubIndex;
        if (subIndex != -1) {
            setSubIndex(subIndex);
            this.pendingSubIndex = -1;
        }
        onUpdate();
        // The counter is incremented after onUpdate, so onUpdate sees 0 on the first frame after
        // an index change.
        this.frameCount++;
    }

    /**
     * Each child resizes and lays itself out before this node's layout() lays out all the children
     * again.
     */
    public void resize(int width, int height) {
        if (useBaseDimensions) {
            this.drawWidth = this.host.getBaseDrawWidth();
            this.drawHeight = this.host.getBaseDrawHeight();
        } else {
            this.drawWidth = this.host.getDrawWidth();
            this.drawHeight = this.host.getDrawHeight();
        }
        ProxyHolder proxyHolder = this.children;
        Object[] keys = proxyHolder.getMapKeys();
        for (int i = keys.length - 1; i >= 0; i--) {
            ((ViewNode) ((Map) proxyHolder.target).get((Integer) keys[i])).resize(width, height);
        }
        layout();
    }

    /**
     * The pending fields are cleared before initialize() runs, so any request made inside
     * initialize survives until the next update().
     */
    public final void reset() {
        this.pendingIndex = -1;
        this.pendingSubIndex = -1;
        initialize();
    }

    /**
     * The name GameScene uses for reset().
     */
    public final void init() {
        reset();
    }

    /**
     * Reads host dimensions at construction, so Game.scene must be non-null here or the call
     * throws NullPointerException.
     */
    public ViewNode() {
        if (useBaseDimensions) {
            this.drawWidth = this.host.getBaseDrawWidth();
            this.drawHeight = this.host.getBaseDrawHeight();
            return;
        }
        this.drawWidth = this.host.getDrawWidth();
        this.drawHeight = this.host.getDrawHeight();
    }

    /**
     * The last touch point moves into prevX and prevY before the new point is recorded, so touch
     * minus prev is the latest drag step.
     */
    public boolean onDrag(double x, double y) {
        this.prevX = this.touchX;
        this.prevY = this.touchY;
        this.touchX = x;
        this.touchY = y;
        return false;
    }

    /**
     * A press sets the down, previous and current positions to the same point, so the first drag
     * step is measured from here.
     */
    public boolean onPointerDown(double x, double y, int i) {
        this.prevX = x;
        this.touchX = x;
        this.downX = x;
        this.prevY = y;
        this.touchY = y;
        this.downY = y;
        return false;
    }

    public boolean onPointerUp(double x, double y, int i) {
        this.touchX = x;
        this.touchY = y;
        return false;
    }

    /**
     * Iterates from the end because each item is removed from drawables during the loop.
     */
    public void destroy() {
        ObjectList syncList = this.drawables;
        for (int j = syncList.items.size() - 1; j >= 0; j--) {
            LayoutItem item = (LayoutItem) syncList.get(j);
            // label boxes leave the scene directly, other items go to its pending removals
            if (item instanceof LabelBox) {
                this.host.removeEntity((LabelBox) item);
            } else if (item != null) {
                this.host.pendingRemovals.add(item);
            }
            // Null entries, which addDrawable also stores, are removed without touching the host.
            syncList.remove(item);
        }
        ProxyHolder proxyHolder = this.children;
        Object[] keys = proxyHolder.getMapKeys();
        Map map = (Map) proxyHolder.target;
        for (int i = keys.length - 1; i >= 0; i--) {
            ((ViewNode) map.get((Integer) keys[i])).destroy();
        }
        // Once the children are destroyed the map is emptied, and destroyed is set before
        // onRestart runs.
        map.clear();
        this.destroyed = true;
        onRestart();
    }

    public void onRestart() {
    }

    public void onUpdate() {
    }

    /**
     * Hiding records which items are enabled and then disables all of them. Showing re-enables
     * only the recorded items, so an item that was disabled before hiding stays disabled.
     */
    public void setVisible(boolean show) {
        if (this.visible != show) {
            ObjectList visibleList = this.visibleDrawables;
            ObjectList drawableList = this.drawables;
            if (show) {
                for (int i = drawableList.items.size() - 1; i >= 0; i--) {
                    LayoutItem item = (LayoutItem) drawableList.get(i);
                    if (visibleList.items.contains(item)) {
                        item.setEnabled(true);
                    }
                }
                visibleList.clear();
                // Only showing resets frameCount.
                this.frameCount = 0;
            } else {
                visibleList.clear();
                for (int i = drawableList.items.size() - 1; i >= 0; i--) {
                    LayoutItem item = (LayoutItem) drawableList.get(i);
                    if (item.enabled) {
                        visibleList.add(item);
                    }
                    item.setEnabled(false);
                }
            }
            this.visible = show;
        }
    }

    /**
     * Hides the first visible child found, then shows the child at index if one exists. If no
     * child has that index, every child ends up hidden.
     */
    public final void activateChild(int index) {
        ViewNode active = findActiveChild();
        if (active != null) {
            active.setVisible(false);
        }
        if (((Map) this.children.target).containsKey(index)) {
            ((ViewNode) ((Map) this.children.target).get(index)).setVisible(true);
        }
    }

    public final void addDrawable(LayoutItem drawable) {
        // label boxes join the scene directly, other items go to its pending additions
        if (drawable instanceof LabelBox) {
            this.host.addEntity((LabelBox) drawable);
        } else if (drawable != null) {
            this.host.deferredAddList.add(drawable);
        }
        this.drawables.add(drawable);
    }

    /**
     * Children start hidden, so findActiveChild never returns a newly added child until it is
     * activated.
     */
    public final void addChild(int index, ViewNode views) {
        views.setVisible(false);
        this.children.putEntry(index, views);
    }

    /**
     * Scans from the last key to the first and returns the first visible child, or null if none is
     * visible.
     */
    public final ViewNode findActiveChild() {
        ProxyHolder proxyHolder = this.children;
        Object[] keys = proxyHolder.getMapKeys();
        for (int i = keys.length - 1; i >= 0; i--) {
            Integer num = (Integer) keys[i];
            ViewNode views = (ViewNode) ((Map) proxyHolder.target).get(num);
            if (views.visible) {
                return views;
            }
        }
        return null;
    }
}
