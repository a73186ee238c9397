/*
 * Names three integer kinds: DEFAULT, SIGNED and FIXED.
 */
package unnamed;

public enum IntegerType {
  DEFAULT,
  SIGNED,
  FIXED
}
