// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (AndroidX AppCompat internal,
// served only as an AAR): one menu of a cascade that is on screen, and its position.
package unnamed;

public final class ShownMenu {
    public final MenuBuilder menu;
    public final int position;

    public ShownMenu(MenuBuilder menu, int position) {
        this.menu = menu;
        this.position = position;
    }
}
