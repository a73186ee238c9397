/*
 * Supplies a ContextChain through its single method, provide().
 */
package unnamed;

public interface Provider {

  ContextChain provide();
}
