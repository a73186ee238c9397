// Stand-in for androidx.appcompat.view.menu.MenuView (AndroidX AppCompat internal, served only as an AAR):
// a view that shows a MenuBuilder's items (ActionMenuView is one).
package unnamed;

public interface MenuView {
    void initialize(MenuBuilder menu);
}
