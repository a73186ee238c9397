/*
 * Wraps a HashSet so that equality and hash code follow its current entries; it equals only
 * another ObserverSet with equal contents.
 */
package unnamed;

import java.util.HashSet;

public final class ObserverSet {

  /**
   * Changing the entries changes hashCode, so leave them alone while the set is used as a hash
   * key.
   */
  public final HashSet entries = new HashSet<>();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    Class homeStateClass = o.getClass();
    if (ObserverSet.class == homeStateClass) {
      ObserverSet set = (ObserverSet) o;
      return this.entries.equals(set.entries);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.entries.hashCode();
  }
}
