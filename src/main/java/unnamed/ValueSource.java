/*
 * Supplies one double value on demand through getValue2.
 */
package unnamed;

public interface ValueSource {
    public abstract double getValue2();
}
