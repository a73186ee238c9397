/*
 * Shared single Key instance, created once in the static initializer.
 */
package unnamed;

public final class SingletonKey implements Key {
  public static final SingletonKey INSTANCE;
  
  static {
    SingletonKey singletonKey = new SingletonKey();
    INSTANCE = singletonKey;
  }
}
