/*
 * A Decor subclass with no added members or behaviour.
 */
package unnamed;

public final class StaticSprite extends Decor {
}
