/*
 * Runs a boss that alternates between idling and a throw attack aimed at target, and switches to a
 * faster enraged rhythm while the target is left of it. State 0 waits until age passes
 * attackTimer, which onStateEnter picks from the difficulty. State 1 plays sweepPatterns in
 * subState 0 and then burstPatterns in subState 1. On a fixed release frame it spawns a
 * projectile, then returns to state 0, or to state 1 when enraged. attackInterval and idleBudget
 * set the frame lengths and the wait after the throw. After death it plays retreatPatterns while
 * drifting, falls until drawY reaches -height, and then loops dashPatterns.
 */
package unnamed;

public final class BossEnemy6 extends Enemy2 {
    /**
     * Age threshold that starts an attack from state 0: 200 plus nextRandomBelow(150) on
     * difficulty 0, and 100 plus nextRandomBelow(100) otherwise.
     */
    public int attackTimer;
    /**
     * True while target.drawX is below drawX; tick flips it both ways and resets attackInterval
     * and idleBudget each time.
     */
    public boolean enraged;
    public Actor2 target;

    public final int difficulty;
    public int attackInterval;
    public int idleBudget;

    /**
     * Holds six entries; index 0 is an empty placeholder that the constructor replaces with
     * sweepPatterns[2], so the burst opens on the last sweep pose.
     */
    public final int[][][] burstPatterns;

    public final int[][][] dashPatterns;

    public final int[][][] retreatPatterns;

    public final int[][] spawnPatterns;

    public final int[][][] sweepPatterns;

    public BossEnemy6(double x) {
        super(x, 0.0, 1);
        this.spawnPatterns = new int[][]{{-1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3}, {20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20}};
        this.sweepPatterns = new int[][][]{{{-1, -4, -9, -12, 0, -3, -6, -3, -9, -2, 3}, {20, 16, 18, 6, 13, -7, -9, 9, 18, 17, 20}}, {{-1, -2, -4, -6, 0, -1, -1, 3, -4, 0, 3}, {20, 14, -6, 1, 11, -12, -14, 1, -6, 15, 20}}, {{-1, -1, 3, -8, 0, 0, 0, 15, 3, 2, 3}, {20, 13, -21, -29, 6, -12, -15, -24, -21, 13, 20}}};
        this.burstPatterns = new int[][][]{new int[0][], {{2, 6, 11, -7, 0, 4, 4, 15, 11, 4, 3}, {19, 11, -1, 4, 6, -6, -8, 11, -1, 13, 20}}, {{-6, 5, -1, -15, -2, 1, 1, 14, 26, 4, 3}, {14, 7, 1, -5, 4, -6, -8, -9, -8, 13, 20}}, {{-15, -11, -9, -15, -5, -8, -9, -4, 11, -1, 3}, {20, 14, 4, -5, 12, -5, -5, 3, 9, 16, 20}}, {{-15, -15, 11, -3, -10, -15, -16, -24, -39, -6, 3}, {20, 15, -16, -10, 12, -3, -4, 7, 6, 15, 20}}, {{-15, -17, 6, -5, -10, -17, -20, -33, -26, -6, 3}, {20, 16, -9, -7, 12, -2, -2, 5, -4, 14, 20}}};
        this.retreatPatterns = new int[][][]{{{-1, 0, 8, 2, 4, -3, 0, 7, 21, 4, 8}, {20, 15, 13, 0, 9, -9, -12, -3, 10, 15, 20}}, {{-1, -4, 17, 2, -2, -12, -11, 3, 18, -1, 8}, {20, 15, -2, -5, 10, -6, -9, -7, -5, 17, 20}}, {{-2, -5, -6, -17, -6, -23, -25, -20, -13, -1, 4}, {20, 19, -10, 1, 14, 9, 10, 1, -14, 18, 20}}, {{-2, -1, -17, -19, -4, -22, -23, -22, -22, 0, 1}, {20, 24, 0, 14, 26, 26, 27, 13, -3, 22, 18}}, {{-5, -3, -6, -7, -4, -7, -9, -10, -11, -1, -1}, {18, 23, 14, 33, 26, 46, 48, 34, 14, 22, 17}}};
        this.dashPatterns = new int[][][]{{{-5, -3, -6, -7, -4, -7, -9, -10, -11, -1, -1}, {-12, -7, -16, 3, -4, 16, 18, 4, -16, -8, -13}}, {{14, 12, 0, -2, 9, -3, -9, -8, -11, 16, 15}, {-5, 0, -11, 8, 5, 19, 18, 7, -10, -1, 2}}, {{24, 19, 20, 4, 10, -3, -9, -14, -27, 18, 24}, {20, 20, 5, 19, 14, 19, 18, 14, 3, 20, 20}}, {{24, 19, 22, 2, 17, -3, -9, -18, -33, 18, 24}, {20, 20, 25, 20, 13, 19, 18, 20, 20, 20, 20}}};
        this.setY(-700.0 - this.height / 2);
        this.facing = true;
        this.health = 1000;
        this.mainBody.health = 1000;
        this.difficulty = this.world.getDifficulty();
        int interval;
        // Difficulty 0 gives attackInterval 1 and idleBudget 14; any other difficulty gives 3 and
        // 12.
        if (this.difficulty == 0) {
            interval = 1;
        } else {
            interval = 3;
        }

        this.attackInterval = interval;
        this.idleBudget = 15 - this.attackInterval;
        this.speed = 50.0;
        this.target = this.world.getMine();
        // A BaseEnemy3 target is replaced by its shieldRing, so aiming and the enrage check use
        // the ring's position.
        if (this.target instanceof BaseEnemy3) {
            this.target = ((BaseEnemy3)this.target).shieldRing;
        }

        this.burstPatterns[0] = this.sweepPatterns[2];
        this.color = this.baseColor = this.world.loadSprite("kemono", GameConstants.KEMONO);

        this.setState(0);
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] xs, int[] ys, double scale) {
        this.drawHitbox(g, xs, ys, scale);
    }

    @Override
    public final void tick() {
        // While off screen the boss neither updates facing nor advances any state.
        if (!this.isOffScreen()) {
            this.updateFacingToPlayer();
            if (this.enraged) {
                if (this.drawX < this.target.drawX) {
                    this.enraged = false;
                    int interval;
                    if (this.difficulty == 0) {
                        interval = 1;
                    } else {
                        interval = 3;
                    }

                    this.attackInterval = interval;
                    this.idleBudget = 15 - this.attackInterval;
                    this.setState(0);
                }
            } else if (this.target.drawX < this.drawX) {
                // Entering enrage sets a long interval and a one-frame idle budget and restarts
                // the attack at once.
                this.enraged = true;
                this.attackInterval = 20;
                this.idleBudget = 1;
                this.setState(1);
            }

            if (this.state == 0) {
                if (this.attackTimer < this.age) {
                    this.setState(1);
                }
            } else if (this.state == 1) {
                if (this.subState == 0) {
                    // frameInterval is max(2, 21 - attackInterval): 20 for interval 1, 18 for 3,
                    // and 2 when enraged. The three-pose sweep therefore lasts 60, 54 or 6 ticks.
                    int frameInterval = 2;
                    if (21 - this.attackInterval >= 2) {
                        frameInterval = 21 - this.attackInterval;
                    }
                    this.animate(this.sweepPatterns, this.age, frameInterval, false);
                    if (frameInterval * this.sweepPatterns.length <= this.age) {
                        this.setSubState(1);
                    }
                } else if (this.subState == 1) {
                    // step is max(2, 6 - attackInterval / 3) with integer division: 1 gives 6, 3
                    // gives 5, and 20 gives 0, which is clamped to 2.
                    int step = 6 - this.attackInterval / 3;
                    if (step < 2) {
                        step = 2;
                    }
                    this.animate(this.burstPatterns, this.age, step, false);
                    // Throw a projectile at the target on the release frame, then wait before the next state.
                    if (this.age == step * (this.burstPatterns.length - 3)) {
                        final double startX = this.jointX(2);
                        final double startY = this.jointY(2);
                        int offset;
                        if (this.enraged) {
                            // While enraged the throw aims 200 px left of the target instead of at
                            // it.
                            offset = -200;
                        } else {
                            offset = 0;
                        }
                        final double angle = Actor2.angleBetween(startX, startY, this.target.drawX + offset, this.target.drawY);
                        final NoHitBody item = new NoHitBody(startX, startY, angle, this.speed, this);
                        item.damage = 3;
                        // The new size is taken from the image size divided by the current scale,
                        // times 0.5, before scale is overwritten; setting scale first would change
                        // the result.
                        item.width = (int)(item.image.getWidth() / item.scale * 0.5);
                        item.hitWidth = item.width;
                        item.height = (int)(item.image.getHeight() / item.scale * 0.5);
                        item.hitHeight = item.height;
                        item.image = item.image.resize(item.width, item.height);
                        item.scale = 0.5;
                        item.detached = true;
                        item.collidable = false;
                        this.world.addEntity(item);
                        Game.audio.playSound("throw_ahead");
                    } else if (this.age > step * (this.burstPatterns.length - 3) && this.age >= step * (this.burstPatterns.length + this.idleBudget)) {
                        if (this.enraged) {
                            this.setState(1);
                        } else {
                            this.setState(0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStateEnter(int state) {
        if (state == 0) {
            int timer;
            if (this.difficulty == 0) {
                timer = Game.random.nextRandomBelow(150) + 200;
            } else {
                timer = Game.random.nextRandomBelow(100) + 100;
            }

            this.attackTimer = timer;
            this.setPose(this.spawnPatterns);
        }
    }

    @Override
    public final void onDeath() {
        // Dying starts a slow rightward drift of 0.5 per tick for the retreat animation.
        this.vx = 0.5;
        this.setSubState(0);
    }

    @Override
    public final void onDeathTick() {
        this.updateSprite();
        if (this.subState == 0) {
            this.animate(this.retreatPatterns, this.age, 20, false);
            this.advance();
            // Five retreat poses at 20 ticks each make 5*20 - 20 = 80, so the fall begins when the
            // last pose starts.
            if (this.retreatPatterns.length * 20 - 20 <= this.age) {
                this.vx = 0.0;
                this.vy = 0.4;
                this.setSubState(1);
            }
        } else if (this.subState == 1) {
            // Gravity adds 0.2 to vy each tick, starting from the 0.4 set when the fall began.
            this.vy += 0.2;
            this.advance();
            // Once drawY reaches -height the body is placed with setY(-height / 2) and stops
            // falling.
            if (-this.height <= this.drawY) {
                this.setY(-this.height / 2);
                this.vy = 0.0;
                this.setSubState(2);
            }
        } else if (this.subState == 2) {
            // subState 2 has no exit; dashPatterns keeps playing for as long as onDeathTick is
            // called.
            this.animate(this.dashPatterns, this.age, 20, false);
        }
    }
}
