package unnamed;

/**
 * Marks a player-controlled unit (Player); no members are called through it.
 */
public interface Unit_2 {
}
