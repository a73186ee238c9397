/*
 * Drives a boss that winds up and throws a Spirit, as a state machine over the inherited state and
 * age. State 0 waits speed frames. State 1 sweeps the spirit's angle while the owner's state
 * decides between going back to 0 and moving on to state 3. State 2 waits lastShot frames after
 * the throw. frameTimer counts entries into state 1, so the waits and delays tighten as the fight
 * goes on.
 */
package unnamed;

public final class BossEnemy17 extends Actor2 {
    public int baseWave;
    public static int frameCounter = 0;
    public int mode;
    public StageScene9 game;
    public Spirit bossBody;
    public int[][] pattern0;
    public int[][] pattern1;
    public int[][] pattern2;
    public int[][] pattern3;
    public int[][][] wavePatterns;
    public ScriptedStage owner;
    public int frameTimer;
    public int speed;
    public int delay;
    public int lastShot;

    public BossEnemy17(double x, double y, int type) {
        super(x, y, type);
    }

    @Override
    public final void update() {
        Actor2 ownerActor = this.owner;
        if (super.state == 0) {
            if (speed <= age) setState(1);
        } else if (super.state == 1) {
            final int n = delay * 2;
            playAnimation(wavePatterns, age, delay, false);

            if (age == n) {
                if (2 > ownerActor.state) ownerActor.setState(2);
            } else if (n + 5 < age && 2 > ownerActor.state) {
                setState(0);
            } else if (2 <= ownerActor.state && age == 190) {
                setState(3);
            }

            // k runs from 0 to 1 over the first n frames, sweeping the angle from 170 to 100
            // degrees. With delay 20, n is 40, and at age 20 the angle is 135 degrees, converted
            // to radians.
            double k = n > age ? (double) age / n : 1;
            bossBody.angle = (170.0 - 70.0 * k) * 0.017453292519943295;
            bossBody.setPosition(getPartX(2), getPartY(2));
        } else if (super.state == 2) {
            if (age == lastShot) {
                setState(0);
            }
        }
    }

    @Override
    public final void draw(Canvas2 g2d) {
        if (super.state == 3) {
            g2d.save();
            // Spins the whole boss about its center at 0.2 radians per frame, and this save is
            // paired with the restore after drawing.
            g2d.rotate(age * 0.2, centerX, centerY);
        }

        super.draw(g2d);
        if (super.state == 3) {
            g2d.restore();
        }
    }

    @Override
    public final void onStateEnter(final int phase) {
        if (phase == 0) {
            // Example: frameTimer 10 gives 60 frames, and in the first band the random term adds
            // nextRandomBelow(20).
            speed = 120 - 6 * this.frameTimer;
            if (speed <= 3) speed = 3;

            // The bands are measured from baseWave. Below +100 there is random jitter, then an
            // alternating 3/30, then 30 on every third entry, then a steady 1, and past +250 a
            // random pause.
            if (this.frameTimer < baseWave + 100) {
                speed += Game.random.nextRandomBelow(this.frameTimer < 20 ? 30 - frameTimer : 10);
            } else if (this.frameTimer < baseWave + 150) {
                if (this.frameTimer % 2 == 0) speed = 3;
                else speed = 30;
            } else if (this.frameTimer < baseWave + 200) {
                if (this.frameTimer % 3 == 0) speed = 30;
                else speed = 3;
            } else if (this.frameTimer < baseWave + 250) {
                speed = 1;
            } else {
                speed += 2 + Game.random.nextRandomBelow(60);
            }

            setPose(pattern0);
        } else {
            if (phase == 1) {
                // The spirit is created on entering state 1, at part 2, so a tap that hits in the
                // state's first frame (StageSetup: state 1 -> 2) already has it to throw.
                bossBody = new Spirit(getPartX(2), getPartY(2));
                // 170 degrees, which matches the start of the sweep in update.
                bossBody.angle = 2.9670597283903604;
                game.onEnemyAdded(bossBody);
                frameTimer++;
                // frameTimer was just incremented, so the first entry gives 19. The delay floors
                // at 10, drops to 8 from the 200th entry, and mode 0 doubles whatever results.
                delay = 20 - frameTimer;
                if (frameTimer >= 200) {
                    delay = 8;
                } else if (delay < 10) {
                    delay = 10;
                }

                if (mode == 0) {
                    delay *= 2;
                }
            } else if (phase == 2) {
                // Shrinks by one per throw down to 5, and is shared with the owner through
                // targetFrame.
                lastShot = 50 - frameTimer;
                if (lastShot < 5) lastShot = 5;
                owner.targetFrame = lastShot;
                // frameCounter is static and shared by all instances. Its parity picks both the
                // throw side (odd goes right, even goes left) and the matching pose.
                boolean flag = frameCounter % 2 == 1;
                Actor2 body = bossBody;
                body.vy = -1.0 - (double) Game.random.nextRandomBelow(40) / 10.0;
                if (flag) {
                    body.vx = 7.0 + (double) Game.random.nextRandomBelow(40) / 10.0;
                } else {
                    body.vx = -8.0 - (double) Game.random.nextRandomBelow(40) / 10.0;
                }

                bossBody.setState(1);
                int[][] pose;
                if (frameCounter % 2 == 0) {
                    pose = pattern1;
                } else {
                    pose = pattern2;
                }

                setPose(pose);
            } else if (phase == 3) {
                vx = 5;
                vy = -4;
                bossBody.vx = 4;
                bossBody.vy = -6;
                setPose(pattern3);
                game.playSound("dosu");
            }
        }
    }
}
