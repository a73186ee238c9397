package unnamed;

/**
 * A view that shows an action item's expanded view (the AppCompat CollapsibleActionView role):
 * it is told when the item expands and when it collapses again.
 */
public interface ViewWrapper {
    /** The action view was expanded. */
    void onActionViewExpanded();

    /** The action view was collapsed. */
    void onActionViewCollapsed();
}
