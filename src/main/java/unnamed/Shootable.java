/*
 * Exposes one double value that callers can read and set.
 */
package unnamed;

public interface Shootable
{
    void setValue(double paramDouble);

    double getValue();
}
