package unnamed;

/**
 * Hands projectiles to an EnemyAi that throws them (StageScene31 supplies its stage's projectiles).
 */
public interface ProjectileFactory {
    /** A thing free for throwing (StageScene31: a part on its platform stack), or null when none is free. */
    Actor2 acquire();

    /** Releases every projectile handed out (the thrower was defeated). */
    void releaseAll();
}
