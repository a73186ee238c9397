package unnamed;

/**
 * Marks a player-controlled unit (Player); a body it hits calls it back as a UnitStateListener
 * (onCollide: the bounce, and the point for a body it takes).
 */
public interface Unit_2 extends UnitStateListener {
}
