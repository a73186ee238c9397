package unnamed;

/**
 * A figure whose drawing colour can be replaced as a whole (the body and its drawn parts), as
 * BossEnemy7 and SpitCharacter do in applyColor.
 */
public interface Drawable2 {
   void applyColor(Color2 color);
}
