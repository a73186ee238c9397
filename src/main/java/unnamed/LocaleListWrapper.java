/*
 * Immutable wrapper around a locale list, built from comma-separated language tags. Equality is
 * delegated to the wrapped list, and hashing and printing use its locales.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper {
  public static final LocaleListWrapper EMPTY =
      new LocaleListWrapper(new LocaleListImpl(new LocaleList()));

  public final LocaleListImpl localeList;

  public LocaleListWrapper(LocaleListImpl localeList) {
    this.localeList = localeList;
  }

  public static LocaleListWrapper forLanguageTags(String langTags) {
    // Null or empty input returns the shared EMPTY instance rather than a new wrapper.
    if (langTags == null || langTags.isEmpty()) return EMPTY;
    // The -1 limit keeps trailing empty entries, so "en,fr," yields three tags, not two.
    String[] localeTags = langTags.split(",", -1);
    Locale[] localeArray = new Locale[localeTags.length];
    for (int idx = 0; idx < localeArray.length; ++idx)
        localeArray[idx] = Locale.forLanguageTag(localeTags[idx]);
    LocaleList list=  new LocaleList(localeArray);
    return new LocaleListWrapper(new LocaleListImpl(list));
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof LocaleListWrapper)) return false;
    LocaleListImpl compareTo = ((LocaleListWrapper) obj).localeList;
    return this.localeList.equals(compareTo);
  }

  @Override
  public final int hashCode() {
    return localeList.locales.hashCode();
  }

  @Override
  public final String toString() {
    return localeList.locales.toString();
  }
}
