/*
 * An enemy that patrols sideways, turns toward the mine actor at a random interval fixed for each
 * instance, and pauses whenever its health changes. tick drives two states: state 0 moves and
 * animates from movePatterns, and state 1 waits until age passes 500 and then returns to 0.
 * setPhase saves and restores the horizontal speed around the pause and switches the gun hit
 * widths. handleCollision undoes moves into entities of kind one, and onDeath adds a
 * difficulty-based amount to the player's blade durability.
 */
package unnamed;

public final class PatrolEnemy2 extends Enemy2 {
    public final StageSix game;
    public final Actor2 mine;
    /**
     * Hit width read from upperGun at construction; setPhase gives it back to the four side guns
     * when called while state is 1.
     */
    public final int baseState;
    public final int activeState;
    /**
     * Five frames, each with two rows of eleven values; the first and last frames are identical,
     * and frame 0 alone is shown while standing still.
     */
    public final int[][][] movePatterns;

    public double savedSpeed;
    /**
     * Health seen on the previous tick; it starts at 2, matching the starting health, so the first
     * tick does not trigger a pause.
     */
    public int lastMode;
    /**
     * Ticks between turns toward the mine: 300 plus a random draw below 200, fixed for each
     * instance.
     */
    public final int patternInterval;

    public PatrolEnemy2(int spawnX, int spawnY, StageSix game) {
        super(spawnX, spawnY, 0.9, 2);

        this.game = game;

        this.movePatterns = new int[][][]{
                {
                        {-2, -2, -3, -2, -1, -1, -2, 0, 0, -1, 0},
                        {20, 13, 10, 2, 3, -9, -12, 2, 10, 12, 20}
                },
                {
                        {4, 0, 3, 2, -1, -2, -2, -4, -6, -5, -5},
                        {20, 12, 9, 2, 5, -6, -11, 2, 10, 12, 20}
                },
                {
                        {0, -1, 0, 0, -1, -1, -2, -2, -3, -2, -2},
                        {20, 12, 10, 2, 3, -9, -12, 2, 10, 13, 20}
                },
                {
                        {-5, -5, -6, -4, -1, -2, -2, 2, 3, 0, 4},
                        {20, 12, 10, 2, 5, -6, -11, 2, 9, 12, 20}
                },
                {
                        {-2, -2, -3, -2, -1, -1, -2, 0, 0, -1, 0},
                        {20, 13, 10, 2, 3, -9, -12, 2, 10, 12, 20}
                }
        };

        savedSpeed = 0.2;
        vx = savedSpeed;
        mine = world.getMine();
        this.width /= 2;
        Actor2 mb = this.mainBody;
        mb.hitWidth = 40;
        mb.hitHeight = 40;
        mb.health = 2;
        mb.animCycle = 2;
        lastMode = 2;
        this.health = 2;
        this.baseState = upperGun.hitWidth;
        this.activeState = 18;
        this.frontGun.hitWidth = activeState;
        this.patternInterval = Game.random.nextRandomBelow(200) + 300;
    }

    @Override
    public final int handleCollision(ObjectList world) {
        double tx, ty; // previous position
        double pvx, pvy; // previous velocities
        FlaggedEntity p; // the entity which this has collided with

        // 保存我们之前的值，因为我们可能需要撤消我们的运动
        tx = this.posX;
        ty = this.posY;
        pvx = this.vx;
        pvy = this.vy;
        // super returns the index in world of the entity hit, or -1 for none.
        int index = super.handleCollision(world);

        // 检测与底部的碰撞
        if (index != -1) {
            p = (FlaggedEntity) world.get(index);
            if (p.isKindOne()) {
                // 如果碰撞发生在底部
                if (p.drawY - p.height / 2 < this.height / 2 + ty) {
                    // 恢复到之前的位置和速度
                    setPosition(tx, ty);
                    this.vx = pvx;
                    this.vy = pvy;
                    // Returning -1 reports no collision once position and velocity are restored.
                    return -1;
                }
            }
        }

        return index;
    }

    @Override
    public final void moveFrontTurret() {
        // Example: with attachX 100, sizeFactor 2 and facing left, x = (int)(-3 * 2 + 100) = 94; y
        // sits 8 above the attach point.
        double dirOffset = this.attachX(6), baseY = this.attachY(6) - 8;
        double scale = this.facingRight ? 3 : -3;
        int x = (int) (scale * this.sizeFactor + dirOffset);
        this.frontGun.setPosition(x, (int) baseY);
    }

    @Override
    public final void setPhase(int newPhase) {
        // Uses the current state, not newPhase. From state 0 with newPhase 1, every gun width
        // becomes 0; from state 1, the side guns get baseState and the front gun gets 18, unless
        // baseState is 0.
        if (newPhase == 1 || this.state == 1) {
            age = 0;
            int state = this.state == 1 ? baseState : 0;
            this.frontGun.hitWidth = state != 0 ? activeState : 0;
            this.upperGun.hitWidth = state;
            this.lowerGun.hitWidth = state;
            this.leftGun.hitWidth = state;
            this.rightGun.hitWidth = state;
        }

        // Entering phase 1 keeps the last nonzero vx, so a later phase 0 resumes at that speed and
        // direction.
        if (newPhase == 0) {
            this.vx = savedSpeed;
        } else if (newPhase == 1) {
            if (this.vx != 0) {
                savedSpeed = this.vx;
            }
            this.vx = 0;
        }
    }

    @Override
    public final void tick() {
        int dir;

        // 生命值变化时切换到状态 1
        if (lastMode != health) {
            setState(1);
            lastMode = health;
            return;
        }

        if (state == 0) {
            Actor2 mine = this.mine;
            if (mine.health == 0) {
                vx = 0;
            } else {
                if (this.vx == 0) {
                    this.applyFrame(movePatterns[0]);
                } else {
                    this.animateFrames(movePatterns, age, 60, true);
                }
            }

            // age 0 also matches. Example: drawX 100, mine.drawX 40 and vx 0.2 give dir -1 and vx
            // -0.2; a vx of 0 stays 0.
            if (age % patternInterval == 0) {
                dir = drawX >= mine.drawX ? -1 : 1;
                this.vx = dir * MathUtil.abs(vx);
            }
        } else if (state == 1) {
            // The test is strict, so age 501 is the first that returns to state 0.
            if (500 < age) {
                setState(0);
            }
        }

        super.tick();
    }

    @Override
    public final void onDeath() {
        vx = 0;

        int points;
        StageSix stage = this.game;
        int level = stage.difficulty;
        // Example: difficulty 2 adds 3, difficulty 0 adds 10000, and any other value adds 8.
        if (level == 0) {
            points = 10000;
        } else if (level == 2) {
            points = 3;
        } else {
            points = 8;
        }

        stage.player.bladeDurability += points;
    }
}
