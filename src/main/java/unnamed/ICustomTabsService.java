/*
 * Declares the binder descriptor string, built by swapping each '$' for '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ICustomTabsService extends IInterface {
    String DESCRIPTOR =
            "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
