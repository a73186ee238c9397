package unnamed;

/**
 * Hands projectiles to an EnemyAi that throws them (StageScene31 supplies its stage's projectiles).
 */
public interface ProjectileFactory {
    /** A projectile free for throwing, or null when none is free. */
    Projectile acquire();

    /** Releases every projectile handed out (the thrower was defeated). */
    void releaseAll();
}
