package unnamed;

/**
 * The player of stage 69 (EnemyStage; obfuscated rb0, the older Stage70Info's Mine70, whose
 * class is not in the tree). It only stands in the middle of the stage while the guide beam
 * catches what comes at it; EnemyStage adds it to the scene, aims the crawlers at its joint 5 and
 * ends the stage once it is dead. A CrawlerEnemy that reaches it grabs it, and that grab takes
 * all its health.
 */
public final class StandingPlayer extends Player {
    /** The crawler that caught it, or null while free. */
    public Actor2 grabber;

    /**
     * Called by a CrawlerEnemy that reached the player; side is +1 when the crawler moved right
     * (came from the left) and -1 when it moved left. The player stops, turns towards the
     * crawler and loses all its health.
     */
    public final void grabbedBy(int side, Actor2 crawler) {
        if (this.health == 0) {
            return;
        }
        this.grabber = crawler;
        this.vx = 0.0;
        this.facingRight = side < 0;
        takeDamage(this.health, crawler);
    }
}
