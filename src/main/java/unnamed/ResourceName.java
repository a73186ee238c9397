/*
 * Copies the label of the given TextMatcher as its name when constructed.
 */
package unnamed;

public final class ResourceName {

  public final String name;

  public ResourceName(TextMatcher tm) {
    this.name = tm.label;
  }
}
