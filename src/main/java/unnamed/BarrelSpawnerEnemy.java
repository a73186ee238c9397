/*
 * Drives an enemy that idles until a random ready tick. If it is then left of the gunship, it
 * plays a volley animation followed by a wall animation that throws an aimed barrel. onStateEnter
 * draws a fresh ready tick and resets the pose each time state 0 is entered. tick reads the
 * gunship's position, reload timer and target to switch states before and after the superclass
 * tick runs.
 */
package unnamed;

public final class BarrelSpawnerEnemy extends PlayerStage2 {
    public int[][] spawnFrames;
    public int volleyInterval;
    public int[][][] volleyFrames;
    public int wallInterval;
    public int[][][] wallFrames;
    public int difficulty;
    public int readyTick;

    @Override
    public final void tick() {
        int volleyInterval = this.volleyInterval;
        int[][][] volleyFrames = this.volleyFrames;
        int wallInterval = this.wallInterval;
        int[][][] wallFrames = this.wallFrames;
        // While frozen, age is decremented and the rest of the tick, including super.tick(), is
        // skipped.
        if (isFrozen()) {
            this.age--;
            return;
        }
        int currentState = this.state;
        EnemyGunship gunship = this.mineState;
        if (currentState == 0) {
            // This acts only on the exact ready tick. If the gunship is not to the right, state 0
            // is set again, which draws a new readyTick in onStateEnter.
            if (this.age == this.readyTick) {
                if (!isFrozen() && this.posX < gunship.posX) {
                    this.setState(1);
                } else {
                    this.setState(0);
                }
            }
        } else if (currentState == 1) {
            int phase = this.subState;
            if (phase == 0) {
                playAnimation(volleyFrames, this.age, volleyInterval, false);
                // The volley phase ends two intervals after its last frame; for example, 4 frames
                // at interval 5 switch to the wall phase at age 30.
                if (this.age == (volleyFrames.length + 2) * volleyInterval) {
                    this.setSubState(1);
                }
            } else if (phase == 1) {
                playAnimation(wallFrames, this.age, wallInterval, false);
                // The barrel is thrown on the last wall frame, at age (length - 1) * interval. It
                // starts 40 px above joint 8 and is aimed at the gunship's position.
                if (this.age == (wallFrames.length - 1) * wallInterval && !isFrozen()) {
                    double startX = jointX(8);
                    double startY = jointY(8) - 40.0;
                    double aim = Math.atan2(gunship.posY - startY, gunship.posX - startX);
                    Boulder barrel = new Boulder(startX, startY, aim, 10.0, this);
                    Image image = new Image("barrel.png");
                    barrel.image = image;
                    barrel.width = image.getWidth();
                    int barrelHeight = barrel.height = image.getHeight();
                    // The hit box is 10 px smaller than the image in each dimension.
                    barrel.hitWidth = barrel.width - 10;
                    barrel.hitHeight = barrelHeight - 10;
                    barrel.sound = "wall_broken";
                    this.spawn(barrel);
                    StageScene9 stage = this.world;
                    stage.shakeScreen(1);
                    stage.playSound("doon");
                } else if (this.age == (wallFrames.length + 3) * wallInterval) {
                    this.setState(0);
                }
            }

            // Either attack phase ends as soon as the gunship is to this enemy's left.
            if (gunship.posX < this.posX) {
                this.setState(0);
            }
        } else if (currentState == 2 && (gunship.reloadTimer > 0 ? gunship.target : null) != this) {
            this.setState(0);
        }

        super.tick();
        // This check runs after super.tick(), so state 2 is entered in the same tick the gunship
        // starts targeting this enemy.
        if (this.state != 2 && (gunship.reloadTimer > 0 ? gunship.target : null) == this) {
            this.setState(2);
        }

    }

    public BarrelSpawnerEnemy(double posX, double posY) {
        super(posX, posY);
    }

    @Override
    public final void onStateEnter(int newState) {
        if (newState == 0) {
            // At difficulty 2 the wait is 70 plus nextRandomBelow(20); otherwise it is 200 plus
            // nextRandomBelow(80).
            if (this.difficulty == 2) {
                this.readyTick = Game.random.nextRandomBelow(20) + 70;
            } else {
                this.readyTick = Game.random.nextRandomBelow(80) + 200;
            }

            this.setPose(this.spawnFrames);
        }

    }

    @Override
    public final void renderOverlay(Canvas2 canvas) {
        this.drawSprite(canvas);
    }
}
