/*
 * Declares a single method that supplies an Android Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle();
}
