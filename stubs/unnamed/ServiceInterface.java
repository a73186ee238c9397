// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.IInterface;

/**
 * The Binder interface a Custom Tabs browser calls back through (androidx.browser
 * ICustomTabsCallback). CallbackStub is its receiving side.
 */
public interface ServiceInterface extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
}
