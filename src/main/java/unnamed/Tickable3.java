/*
 * Declares no members beyond those inherited from Updatable3.
 */
package unnamed;

public interface Tickable3 extends Updatable3 {}
