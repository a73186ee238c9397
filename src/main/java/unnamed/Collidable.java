package unnamed;

/**
 * Marks game objects that take part in contact checks beyond the plain hit box (boulders,
 * cannonballs, blade shots, barrier contacts). Each implementer declares its own contact test;
 * no caller dispatches through this type, so it carries no methods.
 */
public interface Collidable {
}
