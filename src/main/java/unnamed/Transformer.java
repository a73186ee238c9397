/*
 * Declares an updatable whose invoke maps one input object to a result.
 */
package unnamed;

  public interface Transformer extends Updatable3 {
    Object invoke(Object input);
  }
