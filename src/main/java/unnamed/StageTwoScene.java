/*
 * Runs a stage where groups of PlayerTank enemies arrive beyond the right edge of the screen. Each
 * group is a leader plus columns of followers linked through children lists, and the spawn
 * interval shrinks as frameCount grows. onTick moves the sub-phase to 999 once the ship leaves
 * state 0; onStageChange then grounds the ship, places its body and enables the guard icon.
 * tryCycleMode turns touches on the icon into a body state change and other drags into a launch.
 * onTick also keeps the enemy list sorted by descending drawY and sets stageClear once the spawn
 * limit is met and every enemy is dead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stage where enemy groups stream in from the right; the player guards with an icon
 * and launches the ship by dragging.
 */
public final class StageTwoScene extends BattleStage2 {

    /* Spawn bookkeeping */
    public int spawnedCount, spawnLimit, nextSpawnTick;

    /* Clear flag */
    public boolean stageClear;

    /* Systems */
    public ObjectList enemies;
    public BossStage6 ship;
    public FramedBox guardIcon;

    {
        iconOffsetY = -350;
        iconOffsetX = -2000;
        missCount = 7;
        modeIndexes = new int[]{4, 1, 3};
        rangeBounds = new int[]{-2000, 2000};
        battleType = 2;
        unitTag = "unit_ship";
        isPaused = true;
        hasLabels = true;
        supplyTimer = true;
        isBossPhase = true;
        title = "umanage";
    }

    @Override public final double getSpeed() { return -200.0; }

    @Override
    public final void layoutModeIcons() {
        // Place the guard icon in the bottom-left corner
        if (this.guardIcon != null) {
            // The icon is centred so that it sits 10 pixels in from the left and bottom edges of
            // the base draw height.
            this.guardIcon.centerAt(this.guardIcon.getWidth() / 2 + 10,
                    this.gameContext.getBaseDrawHeight() - this.guardIcon.getHeight() / 2 - 10);
        }
    }

    @Override
    public final void spawnEnemies(ObjectList enemyList, ObjectList bgList, StageScene9 screen) {
        this.ship = (BossStage6) screen.getMine();
        // The limit of 1000 counts leaders, followers and finished columns, not groups. The first
        // group arrives at frame 50.
        this.spawnLimit = 1000;
        this.nextSpawnTick = 50;
        this.enemies = screen.getEnemies();

        this.guardIcon = new FramedBox(TextUtil.loadImage("meat_upper_guard_icon.png", 90, 90));
        addEntity(guardIcon);
    }

    @Override
    public final void onStageChange(int newState) {
        if (newState == 999) {
            // The ship's bottom is set to groundY and its vertical motion stops. Its body goes 50
            // left of the screen's left edge and 70 above the bottom, and state 1 is the state
            // tryCycleMode needs before it will launch.
            this.ship.setY(this.ship.groundY - this.ship.height / 2);
            this.ship.vy = 0.0;
            this.ship.bossBody.setPosition(this.ship.gameScreen.getScreenLeftX() - 50.0,
                    this.ship.gameScreen.getScreenBottomY() - 70.0);
            this.ship.setState(1);
            this.guardIcon.setEnabled(true);
        }
    }

    @Override
    public final int computeScore(int counter, int changes) {
        // A counter of 100 or more gives 11, 50 to 99 gives 10, and below 50 gives 1; changes is
        // not read.
        if (100 <= counter) return 11;
        return (50 <= counter) ? 10 : 1;
    }

    /**
     * A touch on the guard icon puts the ship's body into state 1; a drag launches the ship.
     */
    @Override
    public final boolean tryCycleMode(int touchX, int touchY, int startX, int startY, boolean takeGestures, boolean toggleOn) {
        // The else branch runs when the touch hits the icon, or when the icon is focusable and
        // toggleOn is set. Every other touch is treated as a possible launch gesture.
        if (!this.guardIcon.hitTest(touchX, touchY, true, false) && (!this.guardIcon.focusable || !toggleOn)) {
            if (!takeGestures) return false;
            // A drag counts only with startX above 0 and startY above -150, and it launches only a
            // live ship in state 1. Every gesture reaching here still returns true, so it is
            // consumed.
            if (0 < startX && -150 < startY) {
                double targetX = startX;
                double targetY = startY;
                // Launch the ship towards the drag target
                if (this.ship.health != 0 && this.ship.state == 1) {
                    this.ship.launchX = targetX;
                    this.ship.launchY = targetY;
                    this.ship.setState(2);
                }
            }
            return true;
        } else {
            this.ship.bossBody.setState(1);
            return true;
        }
    }

    @Override
    public final boolean canSpawn(int rightEdge, int leftBarrier) {
        // The stage is done when the ship has no health or every enemy has been spawned and is
        // dead.
        return this.ship.health == 0 || this.stageClear;
    }

    @Override
    public final void onTick(int cameraX) {
        StageScene9 screen = this.gameContext;
        if (screen.getSubPhase() == 0 && this.ship.state != 0) {
            screen.setSubPhase(999);
        }

        // Spawn the next enemy group
        if (this.frameCount == this.nextSpawnTick && this.spawnedCount < this.spawnLimit) {
            var mathRandom = Game.random;

            double spawnX = screen.getScreenRightX() + 50.0;
            int lowerLimit = (int) screen.getScreenBottomY();
            int spawnY = mathRandom.nextRandomInRange(-120, lowerLimit);

            var mainEnemy = new PlayerTank(spawnX, spawnY);
            int sideXFilter = mathRandom.nextRandomInRange(150, 250);
            int sideYFilter = mathRandom.nextRandomInRange(-100, lowerLimit - 60);
            // Speed rises with time, for example 0.8 at frame 0 and 1.8 at frame 3000.
            double curSpeed = 0.8 + this.frameCount / 3000.0;

            screen.onEnemyAdded(mainEnemy);
            this.spawnedCount++;
            // If the leader alone reaches the limit, no followers are made.
            if (this.spawnedCount == this.spawnLimit) {
                mainEnemy.launchTo(sideXFilter, sideYFilter, curSpeed);
            } else {
                // Columns of followers behind the leader, each linked to one of the previous column
                int formationType = mathRandom.nextRandomBelow(3);
                // Each layout gives follower counts per column: two columns, the first always 2
                // and the second 1, 2 or 3.
                int[] layout = new int[][]{{2, 1}, {2, 2}, {2, 3}}[formationType];

                final int X_INC = 60;
                final int Y_INC = 35;

                var groupA = Collections.synchronizedList(new ArrayList<PlayerTank>());
                var groupB = Collections.synchronizedList(new ArrayList<PlayerTank>());
                groupA.add(mainEnemy);

                for (int i = 0; i < layout.length; i++) {
                    double curX = spawnX + (i + 1) * X_INC;
                    // Columns stand 60 apart and are centred on spawnY using integer math. A
                    // column of 3 starts 35 above it, giving -35, 0 and +35; a column of 2 gives
                    // -17 and +18.
                    double curY = spawnY - (layout[i] - 1) * Y_INC / 2;

                    // linkRatio spreads followers over the previous column. Example: 1 parent and
                    // 2 followers gives 2, so both map to parent 0. With 2 parents and 3
                    // followers, ceil(1.5)=2 maps them to 0, 0 and 1. With at least as many
                    // parents as followers, follower j gets parent j.
                    int linkRatio = (groupA.size() < layout[i]) ? (int) Math.ceil(layout[i] / (double) groupA.size()) : 1;
                    for (int j = 0; j < layout[i]; j++) {
                        int xFlc = mathRandom.nextRandomSigned(14);
                        double yFlc = curY + j * Y_INC + mathRandom.nextRandomSigned(8);
                        var subEnemy = new PlayerTank(curX + xFlc, yFlc);
                        int parentIdx = j / linkRatio;
                        PlayerTank parent = null;
                        try {
                            parent = groupA.get(parentIdx);
                        } catch (Exception ignored) {}
                        parent.children.add(subEnemy);
                        screen.onEnemyAdded(subEnemy);
                        this.spawnedCount++;

                        if (this.spawnedCount == this.spawnLimit) break;
                        groupB.add(subEnemy);
                    }
                    // Each finished column also counts one, unless the limit was reached inside it.
                    if (this.spawnedCount == this.spawnLimit || ++this.spawnedCount == this.spawnLimit) break;

                    // The followers just made become the parents for the next column.
                    groupA.clear();
                    for (int j = 0; j < groupB.size(); j++) {
                        PlayerTank subAlias = null;
                        try {
                            subAlias = groupB.get(j);
                        } catch (Exception ignored) {}
                        groupA.add(subAlias);
                    }
                    groupB.clear();
                }
                // Only the leader is given the launch target and speed; the followers were
                // attached to it through children lists.
                mainEnemy.launchTo(sideXFilter, sideYFilter, curSpeed);
            }

            // Both terms shrink with time and bottom out at 40. Example: at frame 6000 spread is
            // 180 and frequency is 40, so the next group comes 180 plus a random part later.
            int spread = Math.max(40, 220 - this.frameCount / 150);
            int frequency = Math.max(40, 120 - this.frameCount / 60);
            int spawnInterval = spread + mathRandom.nextRandomBelow(frequency);
            this.nextSpawnTick += spawnInterval;
        }

        // Order enemies by descending y
        boolean hasSwapped;
        // Each pass moves an enemy with a larger drawY ahead of its neighbour. After each pass the
        // smallest remaining value is settled at the end, so endLimit shrinks.
        int endLimit = this.enemies.items.size() - 1;
        do {
            hasSwapped = false;
            for (int i = 0; i < endLimit; i++) {
                Actor2 p1 = (Actor2) this.enemies.get(i);
                Actor2 p2 = (Actor2) this.enemies.get(i + 1);
                if (p1.drawY < p2.drawY) {
                    this.enemies.insert(i, (Actor2) this.enemies.items.remove(i + 1));
                    hasSwapped = true;
                }
            }
            --endLimit;
        } while (hasSwapped);

        // The all-dead check runs only after the limit is reached, and stageClear is never reset
        // once set.
        if (this.spawnedCount == this.spawnLimit) {
            boolean isAllDead = true;
            for (int i = this.enemies.items.size() - 1; i >= 0; i--) {
                if (!((Actor2) this.enemies.get(i)).isDead()) {
                    isAllDead = false;
                    break;
                }
            }
            if (isAllDead) {
                this.stageClear = true;
            }
        }

        // The guard icon is usable only while the ship's body is in state 0 or 3
        this.guardIcon.setFocusable(this.ship.bossBody.state == 0 || this.ship.bossBody.state == 3);
    }
}
