package unnamed;

/**
 * Boss base of the titan mines (the older world's BossBase, which StageScene9 knows as BaseEnemy3):
 * an actor built at x on the ground with the given body scale, carrying a shield ring (the box
 * the player's shots hit, 12 units wide) and four 5-unit parts (front and rear leg, left and right
 * fin), all scaled by unitScale; BaseEnemy3 holds all of it. addShieldToScreen() hands the ring to
 * the game as an enemy, and die() destroys the parts.
 */
public abstract class ThunderBoss4 extends BaseEnemy3 {
   /** x is the start position, scale the body scale (for example 7.0 for the hammer titan). */
   public ThunderBoss4( double x, double scale ) {
      super( x, scale );
   }
}
