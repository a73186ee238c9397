/*
 * Generic single-method task whose execute call returns a result of type T.
 */
package unnamed;

public interface ResultTask<T> {
    T execute();
}
