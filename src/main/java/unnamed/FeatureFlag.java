/*
 * Models a feature switch identified by a string key. Each flag adds itself to the static
 * instances set when constructed. isEnabled reports the flag on when KnownNames.knownNames holds
 * its key; on eng and userdebug builds only, the same key with ":dev" appended also counts.
 * Subclasses decide isAvailable on their own.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureFlag {
    public final String key;
    public final String name;
    public static final HashSet instances = new HashSet();

    public FeatureFlag(String name, String key) {
        this.name = name;
        this.key = key;
        // Registration runs in the base constructor, so every subclass instance joins the set
        // before its own constructor body runs.
        instances.add(this);
    }

    public abstract boolean isAvailable();

    public boolean isEnabled() {
        HashSet known = KnownNames.knownNames;
        boolean contains = known.contains(this.key);
        if (contains) {
            return true;
        } else {
            // Debug builds also accept the key with a ":dev" suffix.
            String build = Build.TYPE;
            if ("eng".equals(build) || "userdebug".equals(build)) {
                String key = this.key.concat(":dev");
                boolean result = known.contains(key);
                if (result) {
                    return true;
                }
            }
            return false;
        }
    }
}
