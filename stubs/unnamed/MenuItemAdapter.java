// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;

/**
 * A menu item handed to a framework ActionMode.Callback in place of the app's own item
 * (MenuItemWrapperICS): every call goes to the wrapped item; setters return this wrapper.
 */
public final class MenuItemAdapter implements android.view.MenuItem {
    public final Context context;
    public final android.view.MenuItem wrapped;

    public MenuItemAdapter(Context context, android.view.MenuItem wrapped) {
        if (wrapped == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.context = context;
        this.wrapped = wrapped;
    }

    /**
     * The wrapper a listener sees for an item of the wrapped menu: this adapter for its own item,
     * any other item unchanged.
     */
    public android.view.MenuItem getMenuItemWrapper(android.view.MenuItem item) {
        return item == wrapped ? this : item;
    }

    @Override
    public int getItemId() {
        return wrapped.getItemId();
    }

    @Override
    public int getGroupId() {
        return wrapped.getGroupId();
    }

    @Override
    public int getOrder() {
        return wrapped.getOrder();
    }

    @Override
    public android.view.MenuItem setTitle(CharSequence a0) {
        wrapped.setTitle(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setTitle(int a0) {
        wrapped.setTitle(a0);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return wrapped.getTitle();
    }

    @Override
    public android.view.MenuItem setTitleCondensed(CharSequence a0) {
        wrapped.setTitleCondensed(a0);
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return wrapped.getTitleCondensed();
    }

    @Override
    public android.view.MenuItem setIcon(android.graphics.drawable.Drawable a0) {
        wrapped.setIcon(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setIcon(int a0) {
        wrapped.setIcon(a0);
        return this;
    }

    @Override
    public android.graphics.drawable.Drawable getIcon() {
        return wrapped.getIcon();
    }

    @Override
    public android.view.MenuItem setIconTintList(android.content.res.ColorStateList a0) {
        wrapped.setIconTintList(a0);
        return this;
    }

    @Override
    public android.content.res.ColorStateList getIconTintList() {
        return wrapped.getIconTintList();
    }

    @Override
    public android.view.MenuItem setIconTintMode(android.graphics.PorterDuff.Mode a0) {
        wrapped.setIconTintMode(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setIconTintBlendMode(android.graphics.BlendMode a0) {
        wrapped.setIconTintBlendMode(a0);
        return this;
    }

    @Override
    public android.graphics.PorterDuff.Mode getIconTintMode() {
        return wrapped.getIconTintMode();
    }

    @Override
    public android.graphics.BlendMode getIconTintBlendMode() {
        return wrapped.getIconTintBlendMode();
    }

    @Override
    public android.view.MenuItem setIntent(android.content.Intent a0) {
        wrapped.setIntent(a0);
        return this;
    }

    @Override
    public android.content.Intent getIntent() {
        return wrapped.getIntent();
    }

    @Override
    public android.view.MenuItem setShortcut(char a0, char a1) {
        wrapped.setShortcut(a0, a1);
        return this;
    }

    @Override
    public android.view.MenuItem setShortcut(char a0, char a1, int a2, int a3) {
        wrapped.setShortcut(a0, a1, a2, a3);
        return this;
    }

    @Override
    public android.view.MenuItem setNumericShortcut(char a0) {
        wrapped.setNumericShortcut(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setNumericShortcut(char a0, int a1) {
        wrapped.setNumericShortcut(a0, a1);
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return wrapped.getNumericShortcut();
    }

    @Override
    public int getNumericModifiers() {
        return wrapped.getNumericModifiers();
    }

    @Override
    public android.view.MenuItem setAlphabeticShortcut(char a0) {
        wrapped.setAlphabeticShortcut(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setAlphabeticShortcut(char a0, int a1) {
        wrapped.setAlphabeticShortcut(a0, a1);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return wrapped.getAlphabeticShortcut();
    }

    @Override
    public int getAlphabeticModifiers() {
        return wrapped.getAlphabeticModifiers();
    }

    @Override
    public android.view.MenuItem setCheckable(boolean a0) {
        wrapped.setCheckable(a0);
        return this;
    }

    @Override
    public boolean isCheckable() {
        return wrapped.isCheckable();
    }

    @Override
    public android.view.MenuItem setChecked(boolean a0) {
        wrapped.setChecked(a0);
        return this;
    }

    @Override
    public boolean isChecked() {
        return wrapped.isChecked();
    }

    @Override
    public android.view.MenuItem setVisible(boolean a0) {
        wrapped.setVisible(a0);
        return this;
    }

    @Override
    public boolean isVisible() {
        return wrapped.isVisible();
    }

    @Override
    public android.view.MenuItem setEnabled(boolean a0) {
        wrapped.setEnabled(a0);
        return this;
    }

    @Override
    public boolean isEnabled() {
        return wrapped.isEnabled();
    }

    @Override
    public boolean hasSubMenu() {
        return wrapped.hasSubMenu();
    }

    @Override
    public android.view.SubMenu getSubMenu() {
        // This returns the wrapped item's submenu itself; AppCompat's wrapper returns a wrapper
        // around that submenu instead.
        return wrapped.getSubMenu();
    }

    @Override
    public android.view.MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener a0) {
        // The listener goes to the wrapped item as given, so on a click it receives the wrapped
        // item; AppCompat's MenuItemWrapperICS first wraps a non-null listener so that it receives
        // the wrapper.
        wrapped.setOnMenuItemClickListener(a0);
        return this;
    }

    @Override
    public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
        return wrapped.getMenuInfo();
    }

    @Override
    public void setShowAsAction(int a0) {
        wrapped.setShowAsAction(a0);
    }

    @Override
    public android.view.MenuItem setShowAsActionFlags(int a0) {
        wrapped.setShowAsActionFlags(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setActionView(android.view.View a0) {
        // The view is set as is; AppCompat's wrapper first wraps a collapsible action view, and
        // getActionView unwraps it again.
        wrapped.setActionView(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setActionView(int a0) {
        wrapped.setActionView(a0);
        return this;
    }

    @Override
    public android.view.View getActionView() {
        return wrapped.getActionView();
    }

    @Override
    public android.view.MenuItem setActionProvider(android.view.ActionProvider a0) {
        // The provider is handed on unwrapped; AppCompat's wrapper wraps it before setting it, and
        // getActionProvider unwraps it again.
        wrapped.setActionProvider(a0);
        return this;
    }

    @Override
    public android.view.ActionProvider getActionProvider() {
        return wrapped.getActionProvider();
    }

    @Override
    public boolean expandActionView() {
        return wrapped.expandActionView();
    }

    @Override
    public boolean collapseActionView() {
        return wrapped.collapseActionView();
    }

    @Override
    public boolean isActionViewExpanded() {
        return wrapped.isActionViewExpanded();
    }

    @Override
    public android.view.MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener a0) {
        // The listener is set as given, so it is passed the wrapped item; AppCompat wraps a
        // non-null listener so that it gets the wrapper.
        wrapped.setOnActionExpandListener(a0);
        return this;
    }

    @Override
    public android.view.MenuItem setContentDescription(CharSequence a0) {
        wrapped.setContentDescription(a0);
        return this;
    }

    @Override
    public CharSequence getContentDescription() {
        return wrapped.getContentDescription();
    }

    @Override
    public android.view.MenuItem setTooltipText(CharSequence a0) {
        wrapped.setTooltipText(a0);
        return this;
    }

    @Override
    public CharSequence getTooltipText() {
        return wrapped.getTooltipText();
    }

    @Override
    public boolean requiresActionButton() {
        return wrapped.requiresActionButton();
    }

    @Override
    public boolean requiresOverflow() {
        return wrapped.requiresOverflow();
    }
}
