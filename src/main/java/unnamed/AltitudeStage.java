/*
 * Runs a stage in which the player is stopped at x = 24000, bounced upward, then set climbing,
 * while maxAltitude keeps the highest point reached. spawnEnemies places the fixed walls and one
 * scripted enemy. onTick steps through sub-phases 0, 1 and 999, and before climbing starts it
 * spawns FarWall and HudPanel actors on a timer chosen by height band. canSpawn passes only in
 * sub-phase 999, and adjustValue reports maxAltitude whatever it is given.
 */
package unnamed;

public final class AltitudeStage extends BattleStage2 {
    public int maxAltitude;
    /**
     * Tick at which the next band spawn fires; 0 means the timer has not been armed yet.
     */
    public int spawnTimer;
    /**
     * Holds the horizontal speed at impact, not a y value; onTick derives the bounce speed from
     * it.
     */
    public double lastPlayerY;


    @Override
    public final void spawnEnemies(ObjectList arr, ObjectList bombsList, StageScene9 gvScene) {

        arr.add(new WallRow(0.0, 10000.0, 2));
        arr.add(new CenteredRectShape(24300.0, 500.0, 200, 2900));


        ScriptedEnemy bmb = new ScriptedEnemy(24140.0, 0.0, 1);

        int row = 2;
        int[][] pattern = new int[][]{{row, -10, -17, -9, 5, 0, 0, -7, -16, -11, 5}, {20, 12, 12, 8, 10, -3, -8, 9, 14, 15, 20}};
        bmb.alternatePattern = new int[][]{{row, -4, -15, -9, 5, 0, 3, -6, -10, -9, 5}, {20, 12, -20, -10, 7, -6, -10, -10, -22, 11, 20}};
        bmb.setPattern(pattern);


        // Shifts the enemy up by half its height from y = 0.
        bmb.setY((double) (-(bmb.height / 2)));
        gvScene.onEnemyAdded(bmb);
    }

    @Override
    public final int computeScore(int altitude, int d) {
        // Zero altitude scores 0, 5000 or more scores 10, and anything in between scores 1.
        return altitude == 0 ? 0 : (5000 <= altitude ? 10 : 1);
    }

    @Override
    public final int adjustValue(int altitude) {
        return this.maxAltitude;
    }

    @Override
    public final boolean canSpawn(final int time, final int spawnrate) {
        final StageScene9 world = this.gameContext;
        Actor2 mine = world.getMine();

        // Allowed only after climbing has begun, and then only while the player has no horizontal
        // speed or getVy exceeds 12.
        return world.getSubPhase() == 999 && (mine.vx == 0.0D || 12.0D < mine.getVy());
    }

    @Override
    public final void onTick(final int tick) {
        final StageScene9 world = this.gameContext;
        Player mine = (Player)world.getMine();
        int canvasWidth = world.getDrawWidth();
        int canvasHeight = world.getDrawHeight();

        int subphase;

        subphase = world.getSubPhase();


        ProxyHolder gameRandom;

        if (subphase == 0) {
            // On reaching x = 24000, a quarter of the horizontal speed becomes an upward bounce:
            // vx 20 gives vy -5.
            if (24000 <= mine.drawX) {
                this.lastPlayerY = mine.vx;

                mine.setX(24000.0D);
                mine.vx = 0.0D;
                mine.vy = -this.lastPlayerY / 4.0D;
                mine.setY(mine.drawY - 1);

                world.playAudio("bash");
                world.setSubPhase(1);
            }
        }
        else {
            // Once the bounce has slowed to above -5, climbing starts with a 2.0 horizontal drift
            // and age reset to 0.
            if (subphase == 1 && -5.0D < mine.vy) {
                mine.vx = 2.0;
                mine.climbing = true;
                mine.age=0;
                world.setSubPhase(999);
            }
        }

        if (!mine.climbing) {
            int ptY = mine.drawY;
            if (-15000 < ptY && ptY < -8000) {
                // A spawnTimer of 0 only arms the timer, so the first wall comes 30 plus
                // nextRandomBelow(30) ticks after the player enters the band.
                if (this.spawnTimer == 0 || this.spawnTimer == tick) {
                    if (this.spawnTimer != 0) {
                        gameRandom = Game.random;
                        // Walls appear ahead and above the player: 200 plus up to one canvas width
                        // to the right, and two thirds of a canvas height up.
                        world.addActor(new FarWall(
                                -20.0D,
                                0.0D,
                                mine.drawX + 200 + gameRandom.nextRandomBelow(canvasWidth * 2 / 2),
                                mine.drawY - canvasHeight * 2 / 3));
                    }

                    this.spawnTimer = tick + 30 + Game.random.nextRandomBelow(30);
                }
            }
            else if (ptY < -15000 && this.spawnTimer == tick) {
                if (this.spawnTimer != 0) {
                    gameRandom = Game.random;
                    HudPanel panel = new HudPanel(mine.drawX - 200 + gameRandom.nextRandomBelow(canvasWidth * 2 / 2),
                            mine.drawY - canvasHeight * 2 / 3,
                            0,
                            2);
                    panel.count = gameRandom.nextRandomInRange(1, 2);
                    panel.ignoreBounds = true;
                    world.addActor(panel);
                }

                this.spawnTimer = tick + 10 + Game.random.nextRandomBelow(10);
            }
        }

        // Altitude is the negated drawY plus half the height, in units of 48, times 10: height 48
        // and drawY -4824 give 4800 / 48 × 10 = 1000.
        int altitude = (int) (-(mine.height / 2 + mine.drawY) / 48.0D * 10.0);
        if (this.maxAltitude < altitude) this.maxAltitude = altitude;
    }
}
