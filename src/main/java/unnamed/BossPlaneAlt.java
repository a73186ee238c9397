/*
 * Declares a final subclass of TargetFilterBase that adds no members of its own.
 */
package unnamed;

public final class BossPlaneAlt extends TargetFilterBase {
}
