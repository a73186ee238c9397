// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.net.Uri;

/**
 * One content-URI trigger of a work constraint (WorkManager ContentUriTriggers.Trigger): the URI to observe and
 * whether changes to its descendants count too. Equal by value, as entries of an ObserverSet.
 */
public final class UriEntry {
    public final Uri uri;
    public final boolean triggerForDescendants;

    public UriEntry(Uri uri, boolean triggerForDescendants) {
        this.uri = uri;
        this.triggerForDescendants = triggerForDescendants;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UriEntry)) {
            return false;
        }
        UriEntry other = (UriEntry) o;
        return triggerForDescendants == other.triggerForDescendants && uri.equals(other.uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode() * 31 + (triggerForDescendants ? 1 : 0);
    }
}
