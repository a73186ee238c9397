/*
 * Interface adding to Updatable3 one query for an arity count.
 */
package unnamed;

public interface ArityFunction extends Updatable3 {
    public abstract int getArity();
}
