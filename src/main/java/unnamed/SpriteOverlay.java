/*
 * Declares a final BaseOverlay subclass with no members of its own.
 */
package unnamed;

public final class SpriteOverlay extends BaseOverlay {
}
