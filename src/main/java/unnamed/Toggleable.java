/*
 * An element that reports whether it is checked.
 */
package unnamed;

public interface Toggleable extends Element {
  boolean isChecked();
}
