/*
 * Base for enemies that charge up over several phases. updateStep fills health one point every 3
 * ticks up to startHealth, sends sub-phase 101 at half and 999 when full if notifyPhases is set,
 * then finishPhase refills health, shows the enemy and resizes it to pendingX with its bottom kept
 * in place. A retreating enemy bypasses the normal update, plays moveTable and explodes off
 * screen. transferTo hands health, score tiles, colours and the stage's lead-unit slot to a
 * replacement enemy.
 */
package unnamed;

public abstract class PhasedEnemy extends Enemy2 {
    public boolean phaseDone;
    /**
     * When set, phase progress is sent to the world as sub-phases, and onDeath also disables the
     * world timer.
     */
    public boolean notifyPhases;
    public boolean mineIsBoss;
    public boolean retreating;
    public double pendingX;
    /*
     * (-12, 15)
     * (-4, 8)
     * (-19, 1)
     * 
     * (-10, -3)
     * (6, 2)
     * (-4, -6)
     * 
     * (-7, -8)
     * (-15, -3)
     * (-21, -1)
     * 
     * (-8, 5)
     * (-16, 11)
     */
    public final int[][] moveTable = { { -12, -4, -19, -10, 6, -4, -7, -15, -21, -8, -16 }, { 15, 8, 1, -3, 2, -6, -8, -3, -1, 5, 11 } };
    /**
     * Turns off the half-way and full-charge checks in updateStep; health still fills without
     * them.
     */
    public boolean phasesEnabled;
    public boolean stageAnimated;
    public boolean drawEnabled;
    public boolean active;
    /**
     * Difficulty is read once at construction and never changes afterwards.
     */
    public final int difficultyLevel;
    public double speedScale;
    /** State saved while a stage keeps the enemy parked in state -10 (LevelStage.addEnemy), restored later. */
    public int spawnTimer;

    public PhasedEnemy(double posX, double posY, int layer, boolean flag, double r) {
        super(posX, posY, r, layer);
        this.isFrozen = flag;
        phasesEnabled = true;
        stageAnimated = true;
        drawEnabled = true;
        refreshMineFlag();
        isChasing = true;
        active = true;
        health = 1;
        difficultyLevel = world.getDifficulty();
        speedScale = 1.0;
    }

    public PhasedEnemy(double posX, double posY, int layer, boolean flag) {
        this(posX, posY, layer, flag, 1.0);
    }

    public final void updateStep() {
        int tick = age % 3;

        // The energy sound plays on one tick in every three, when age % 3 is 1.
        if (tick == 1) {
            world.playSound("energy");
        }

        // With startHealth 10, age 30 gives elapsed 10 and finishes the phase, and half-way is
        // reached while elapsed is 5. Health stays untouched while elapsed is 0.
        int elapsed = (int) (double) (age / 3);

        if (1 <= elapsed && elapsed <= startHealth) {
            health = elapsed;
        }

        if (phasesEnabled) {
            if (elapsed == (int) (double) (startHealth / 2) && notifyPhases) {
                world.setSubPhase(101);
            }

            if (elapsed == startHealth) {
                if (notifyPhases) {
                    world.setSubPhase(999);
                }

                finishPhase();
            }
        }
    }

    @Override
    public void onDeath() {
        if (!exploded) {
            // tileCount is zeroed after it is added, so a later onDeath cannot add it again.
            int v = tileCount;
            world.addStageValue(v);
            tileCount = 0;

            // A frozen enemy drops the frame rate to 45 and stops the music when it dies without
            // exploding.
            if (isFrozen) {
                world.setFpsMode(45, true);
                AudioPlaybackController player = world.getBgmPlayer();
                player.stop(true);

                if (notifyPhases) {
                    world.getTimer().enabled = false;
                }
            }
        }

        // A retreating enemy is nudged up by one pixel, and drift is cleared.
        if (retreating) {
            setY(drawY - 1);
            drift = 0.0;
        }
    }

    public void finishPhase() {
        phaseDone = true;
        Actor2 actor = mainBody;
        // Health is refilled on both this enemy and its main body.
        int v = health = startHealth;
        actor.health = v;
        visible = true;
        // Keeps the bottom edge fixed across the resize: with drawY 100 and height 40 the bottom
        // is 120, and a new height of 60 gives y 90.
        int y = drawY + (int) (double) (height / 2);
        setBaseSize(pendingX);
        y -= (int) (double) (height / 2);
        setY(y);
    }

    @Override
    public final boolean isBullet(Actor2 actor) {
        // The answer depends only on whether the world's mine has no health; the actor argument is
        // not used.
        return world.getMine().health == 0;
    }

    @Override
    public final void setStartHealth(int n) {
        this.startHealth = n;
        Actor2 actor = mainBody;

        // mainBody is checked for null here; other methods in this class use it without a check.
        if (actor != null) {
            actor.startHealth = n;
        }
    }

    public void refreshMineFlag() {
        mineIsBoss = world.getMine() instanceof ThunderBoss4;
    }

    @Override
    public void setState(int n) {
        // Refreshed before each state change, so the state logic sees the current type of the
        // mine.
        refreshMineFlag();
        super.setState(n);
    }

    @Override
    public void onLeave() {
        // Sub-state 10 is what lets renderOverlay draw the HUD before the phase is done.
        if (!phaseDone) {
            setSubState(10);
        }
    }

    @Override
    public void update() {
        if (retreating) {
            setAnimTable(moveTable);
            updateSprite();
            advance();

            if (isOffScreen()) {
                // Retreating skips the inherited update completely; only sprite update and
                // movement run until the enemy leaves the screen.
                explode();
            }
        } else {
            super.update();
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        Actor2 mine = world.getMine();
        // While stunned the body blinks: it is skipped for 3 of every 15 ticks
        if (mine.health == 0 || health == 0 || !isStunned() || tickCount % 15 >= 3) {
            drawDefault(canvas);
        }
    }

    public void drawDefault(Canvas2 canvas) {
        super.drawBody(canvas);
    }

    public final void drawBase(Canvas2 canvas) {
        super.drawBody(canvas);
    }

    @Override
    public void renderOverlay(Canvas2 canvas) {
        // State -10 never draws the HUD.
        if (drawEnabled && state != -10) {
            if (phaseDone || 10 <= subState) {
                drawHud(canvas, bodyColor);
            }
        }
    }

    @Override
    public final boolean isDead() {
        return isExpired();
    }

    public final void transferTo(PhasedEnemy other) {
        // Lines up the bottom edges of the two enemies, in the same way finishPhase does.
        other.setPosition(posX, posY + height / 2 - other.height / 2);
        other.health = health;
        other.setValue(scale);
        other.mainBody.health = this.health;
        other.tileCount = tileCount;
        other.isActive = isActive;
        other.bodyColor = bodyColor;
        other.baseColor = baseColor;
        BattleStage2 stage = world.getStageInfo();
        if (stage instanceof BattleStage3) {
            BattleStage3 battleStage = (BattleStage3) stage;
            // If this enemy is the stage's lead unit, the replacement takes over that role.
            if (battleStage.leadUnit == this) {
                battleStage.leadUnit = other;
            }
        }
        // An active replacement lowers the world's kill count by one.
        if (other.isActive) {
            world.killCount--;
        }
    }
}
