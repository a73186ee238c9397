/*
 * Abstract class adding nothing to CompatUtils2; subclasses get its members unchanged.
 */
package unnamed;

public abstract class ReadOnlyListBase extends CompatUtils2 {}
