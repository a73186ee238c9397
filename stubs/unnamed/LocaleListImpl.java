// Stand-in for androidx.core.os.LocaleListPlatformWrapper (AndroidX Core, not on Maven Central): holds a
// platform LocaleList for LocaleListWrapper (LocaleListCompat); two are equal when their lists are.
package unnamed;

import android.os.LocaleList;

public final class LocaleListImpl {
    public final LocaleList locales;

    public LocaleListImpl(LocaleList locales) {
        this.locales = locales;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleListImpl && locales.equals(((LocaleListImpl) other).locales);
    }

    @Override
    public int hashCode() {
        return locales.hashCode();
    }

    @Override
    public String toString() {
        return locales.toString();
    }
}
