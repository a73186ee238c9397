/*
 * Keeps a stack of ViewNode entries in which only the top entry is shown. push hides the old top
 * and shows the new one. removeFinished drops destroyed entries and shows whatever is then on top.
 * clearAll destroys every entry not yet destroyed, from the top down, and empties the list. Every
 * read casts entries to ViewNode, so the list must hold only ViewNodes.
 */
package unnamed;

import java.util.List;

public final class ActionStack {
    public List entries;

    public final boolean hasEntries() {
        return entries.size() != 0;
    }

    public final void clearAll() {
        List items = entries;

        // Any exception ends the destroy loop silently, but the list is still cleared below.
        try {
            for (int i = items.size() - 1; i >= 0; i--) {
                ViewNode item = (ViewNode) items.get(i);
                if (!item.destroyed) {
                    item.destroy();
                }
            }
        } catch (Exception e) {
        }

        items.clear();
    }

    /**
     * Scans from the top and returns true at the first entry that is already destroyed. It returns
     * false for an empty list, when no entry is destroyed, or after logging an exception.
     */
    public final boolean hasActive() {
        List items = entries;
        boolean flag = false;
        try {
            int i = items.size() - 1;
            while (true) {
                if (i < 0) {
                    return flag;
                }
                ViewNode item = (ViewNode) items.get(i);
                if (item.destroyed) {
                    return true;
                }
                i -= 1;
            }
        } catch (Exception e) {
            Game.app.logError(e);
        }
        return flag;
    }

    public final void removeFinished() {
        List items = this.entries;
        try {
            // Walks backwards so that removing index i does not shift the indices still to be
            // visited.
            for (int i = items.size() - 1; i >= 0; i--) {
                ViewNode item = (ViewNode) items.get(i);
                if (item.destroyed) {
                    try {
                        items.remove(i);
                    } catch (Exception e) {
                    }
                }
            }
            // The surviving top may have been hidden by a later push, so it is shown again here.
            if (items.size() != 0) {
                ViewNode top = (ViewNode) items.get(items.size() - 1);
                top.setVisible(true);
            }
        } catch (Exception e) {
            Game.app.logError(e);
        }
    }

    public final void push(ViewNode viewNode) {
        // Hide the current top of stack (if any)
        List items = entries;
        if (items.size() != 0) {
            ViewNode top = (ViewNode) items.get(items.size() - 1);
            top.setVisible(false);
        }
        // Show the new one and push it
        viewNode.setVisible(true);
        // Duplicates are not checked, so pushing the same node twice stacks it twice.
        items.add(viewNode);
    }
}
