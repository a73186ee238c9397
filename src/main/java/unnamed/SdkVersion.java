/*
 * Wraps an integer code that the constructor fixes, with CURRENT as a shared instance. Comparison,
 * equality and hash all use the code, while toString returns a fixed label.
 */
package unnamed;

import java.util.Objects;

public final class SdkVersion implements Comparable {
    public static final SdkVersion CURRENT = new SdkVersion();

    public final int code;

    public SdkVersion() {
        code = 131840;
    }

    @Override
    public final int compareTo(Object o) {
        SdkVersion version = (SdkVersion) o;
        Objects.requireNonNull(version);
        // Every instance gets the same code from the only constructor, so any two instances
        // compare as 0.
        return code - version.code;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        SdkVersion version = null;
        if (o instanceof SdkVersion)
            version = (SdkVersion) o;
        if (version == null)
            return false;
        return code == version.code;
    }

    @Override
    public final int hashCode() {
        return code;
    }

    @Override
    public final String toString() {
        return "2.3.0";
    }
}
