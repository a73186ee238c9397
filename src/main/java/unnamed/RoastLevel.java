/*
 * Drives a falling actor in a boss fight through three states. In state 0 it falls under gravity,
 * draws a line toward a target point and moves its sprite stage forward as health drops. Once
 * drawY passes 50 while the boss lives, it launches a meat plate timed to meet it and enters state
 * 1. In state 1 it falls until the plate touches it and scores by stage; in state 2 it rides the
 * plate until the plate's health is 0. On death it scatters 28 particles that move on each death
 * tick.
 */
package unnamed;

import java.util.ArrayList;

public final class RoastLevel extends Actor2 {
    public int savedRotation;
    public int stage;
    public int stageOneTime;
    public int stageTwoTime;
    public double acceleration;
    public int gas;
    public Image[] sprites;
    public StageScene9 scene;
    public BossStage5 world;
    public boolean roastStarted;
    public Supplier meatPlate;
    public double[][] positions;
    public double[][] velocities;
    public Color2 paint;
    public boolean targetReached;
    public double targetX;
    public double targetY;

    public RoastLevel(double x, double y, int entityType) {
        super(x, y, entityType);
    }

    @Override
    public final void beforeUpdate() {
        Actor2 boss = this.world;
        double gravity = this.acceleration;

        // The local names are swapped: boss holds the world field and world holds the scene field.
        StageScene9 world = this.scene;
        int state = this.state;
        if (state != 0) {
            if (state == 1) {
                this.vy += gravity;
                // On contact, stage 1 adds 1 to the scene's stage value with the get_gas sound,
                // and any other stage subtracts 1 with a beep. The actor then moves onto the
                // plate, stops, and enters state 2.
                if (this.meatPlate.isTouchedBy(this)) {
                    if (this.stage == 1) {
                        world.playSound("get_gas");
                        world.addStageValue(1);
                    } else {
                        world.playSound("beep");
                        world.addStageValue(-1);
                    }
                    this.meatPlate.setState(1);
                    Actor2 plate = this.meatPlate;
                    // The actor sits 10 px right of the plate's drawX, and its y is derived from
                    // the plate's top through TextUtil.centerOffset.
                    double plateX = plate.drawX + 10;
                    int plateTop = plate.drawY - plate.height / 2;
                    this.setPosition(plateX, TextUtil.centerOffset(this.height, 2, plateTop, 10));
                    this.vy = 0.0;
                    this.setState(2);
                }
            } else if (state == 2) {
                // While riding, only x follows the plate, and the actor explodes on the tick the
                // plate's health reads 0.
                this.setX(this.meatPlate.drawX + 10);
                if (this.meatPlate.health == 0) {
                    this.explode();
                }
            }
        } else {
            // After the boss dies, gas shrinks by 20 per tick down to 0, so 50 goes to 30, then
            // 10, then 0. While any gas remains, targetY drifts by vy.
            if (boss.health == 0) {
                int gas = this.gas;
                if (gas > 0) {
                    int newGas = gas - 20;
                    this.gas = newGas;
                    if (newGas < 0) {
                        this.gas = 0;
                    }
                    this.targetY += this.vy;
                }
            }
            else if (!this.targetReached) {
                // Before the target is reached, gas grows by 20 per tick. Reaching uses the gas
                // value from before this tick's increase: with gas 40 and a distance of 35,
                // targetReached is set and gas becomes 60.
                double dist = MathUtil.distance(this.drawX, this.drawY, this.targetX, this.targetY);
                int oldGas = this.gas;
                this.gas = oldGas+20;
                if (dist <= oldGas) {
                    this.targetReached = true;
                }
            }
            this.vy += gravity;
            // The stage only moves forward, by at most one step per tick: from 0 to 1 when health
            // is below stageOneTime, and from 1 to 2 when it is below stageTwoTime.
            if (this.stage == 0) {
                if (this.health < this.stageOneTime) {
                    this.stage = 1;
                }
            } else if (this.stage == 1 && this.health < this.stageTwoTime) {
                this.stage = 2;
            }

            // The switch to state 1 at the end of this block stops the plate from being spawned
            // again on the next tick.
            if (50 < this.drawY && boss.health != 0) {
                double screenRightX = world.getScreenRightX() + 30.0;

                // Count the frames until the falling actor reaches y = 100
                double fallY = this.posY;
                // Replays the actor's own fall with the same gravity to count ticks until y
                // reaches 100. With posY 60, vy 10 and gravity 5, the steps are 70, 85 and 105,
                // which gives 3 frames.
                double fallSpeed = this.vy;
                int frames = 0;
                while (fallY < 100.0) {
                    fallY += fallSpeed;
                    fallSpeed += gravity;
                    frames++;
                }
                // The plate starts 30 px past the right edge of the screen at y 150. Its constant
                // vx covers the gap to 10 px right of the actor in exactly that many frames: with
                // posX 200 and the start at 330, the gap is -120 over 3 frames, so vx is -40.
                double distanceX = (this.posX - screenRightX) + 10.0;
                Supplier plate = new Supplier(screenRightX, 150.0, 0);
                plate.vx = distanceX / frames;
                plate.setScale(0.4);
                plate.hitHeight = 60;
                plate.hitWidth = 60;
                plate.damage = 0;
                plate.ignoreBounds = true;
                int[][] poseTable = {new int[]{4, -9, -12, -10, 3, -2, -3, 11, 12, 10, 21}, new int[]{12, 6, -20, -11, 2, -6, -10, -12, -20, 9, 11}};

                plate.setPoseTable(new int[][][]{poseTable});
                plate.sprite = new Image("meat_plate.png");
                this.meatPlate = plate;
                world.addActor(plate);
                this.setState(1);
            }
        }

        // Once a held actor falls faster than about 0.3 per tick again, the roast flag is cleared
        // and the roast sound is called once more.
        if (this.roastStarted && 0.30000000000000004 < this.vy) {
            this.roastStarted = false;
            world.playSoundNamed("roast");
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // In state 0 with gas left, a line is drawn either to the target itself once it is
        // reached, or otherwise gas pixels from the actor toward the target, so the line grows
        // with gas.
        if (this.state == 0) {
            if (this.gas > 0) {
                Helpers.setColorRgb(180, 40, 0, canvas);

                if (this.targetReached) {
                    canvas.drawLine((int) this.targetX, (int) this.targetY, this.renderX, this.renderY);
                } else {
                    double angleToPoint = angleToPoint(this.targetX, this.targetY);
                    int x = this.renderX;
                    double gas = this.gas;
                    ProxyHolder random = MathUtil.random;

                    int x2 = x + ((int) (java.lang.Math.cos(angleToPoint) * gas));
                    int y = this.renderY;
                    double sin = java.lang.Math.sin(angleToPoint);
                    double gas2 = this.gas;
                    canvas.drawLine(x2, y + ((int) (sin * gas2)), this.renderX, this.renderY);
                }
            }
        }
        // The sprite is indexed by stage, so sprites needs at least three entries.
        canvas.drawImage(this.sprites[this.stage], this.renderX, this.renderY);
    }

    @Override
    public final void renderDefault(Canvas2 canvas) {
        // Particles exist only after onDeath has filled positions. Each one is a 6 px square while
        // age is under 7, and a 2 px square after that.
        if (this.positions == null) {
            return;
        }
        int half = this.age < 7 ? 3 : 1;
        canvas.setColor(this.paint);
        for (int length = this.positions.length - 1; length >= 0; length--) {
            double[] position = this.positions[length];
            double x = position[0];
            double y = position[1] - half;
            int size = half * 2;
            canvas.fillRect((int) (x - half), (int) y, size, size);
        }
    }

    @Override
    public final void takeDamage(final int amount, final Actor2 actor) {
        final StageScene9 world = this.scene;

        // After the base damage is applied, vy is zeroed so that every hit stops the fall.
        super.takeDamage(amount, actor);
        this.vy = 0.0;
        // A hit that kills subtracts 2 from the stage value.
        if (this.health == 0) {
            world.addStageValue(-2);
            world.playSoundNamed("roast");
            return;
        }
        // On later hits while roasting, y is pinned to the saved drawY and raised 3 px on ticks
        // where age % 4 is 2 or 3, which shakes the actor.
        if (this.roastStarted) {
            int jitter = 0;
            if (this.age % 4 >= 2) {
                jitter = -3;
            }
            setY(this.savedRotation + jitter);
            return;
        }
        this.roastStarted = true;
        // On the first hit, drawY is recorded, and the roast sound is queued only if sound is
        // enabled and it is not already pending.
        this.savedRotation = this.drawY;

        ArrayList pendingSounds = world.pendingSounds;
        if (world.soundEnabled) {
            boolean contains = pendingSounds.contains("roast");
            if (!contains) {
                pendingSounds.add("roast");
            }
        }
    }

    @Override
    public final void onDeath() {
        Actor2 boss = this.world;
        if (this.roastStarted) {
            this.roastStarted = false;
            this.scene.playSoundNamed("roast");
        }
        // Particles fly away from a point offset by 20 and 10 from the boss's part 6.
        double boundsMinX = boss.getPartX(6) + 20.0;
        double boundsMinY = boss.getPartY(6) + 10.0;

        ProxyHolder random = Game.random;
        this.positions = new double[28][2];
        this.velocities = new double[28][2];
        int index = 0;
        // A 5 by 4 grid, with dx from -20 to 20 and dy from -15 to 15 in steps of 10, fills the
        // first 20 particles with small random offsets. The next loop fills the remaining 8 with a
        // wider scatter around the actor.
        for (int dx = -20; dx <= 20; dx += 10) {
            for (int dy = -15; dy <= 15; dy += 10) {
                double[] point = this.positions[index];
                int baseX = this.drawX;
                ProxyHolder random2 = random;

                point[0] = random2.nextRandomSigned(5) + (double) (baseX + dx);

                this.positions[index][1] = random2.nextRandomSigned(5) + (double) (this.drawY + dy);
                index++;
            }
        }
        double[][] points;
        while (true) {
            points = this.positions;
            if (index >= points.length) {
                break;
            }
            points[index][0] = random.nextRandomSigned(25) + (double) this.drawX;
            this.positions[index][1] = random.nextRandomSigned(20) + (double) this.drawY;
            index++;
        }
        for (int length = points.length - 1; length >= 0; length--) {
            double[] point = this.positions[length];
            // Each speed is 8 plus nextRandomBelow(40)/10, along the angle from the boss point,
            // turned by nextRandomSigned(30)/10 degrees. 0.017453292519943295 is pi/180, which
            // converts those degrees to radians.
            double angle = Actor2.angleBetween(boundsMinX, boundsMinY, point[0], point[1]);
            double spreadDeg = random.nextRandomSigned(30) / 10.0;
            double speed = (random.nextRandomBelow(40) / 10.0) + 8.0;
            double[] velocity = this.velocities[length];
            ProxyHolder mathRandom = MathUtil.random;
            velocity[0] = java.lang.Math.cos(angle + (0.017453292519943295 * spreadDeg)) * speed;
            this.velocities[length][1] = java.lang.Math.sin(angle + (spreadDeg * 0.017453292519943295)) * speed;
        }
    }

    @Override
    public final void onDeathTick() {
        // Each particle moves by its fixed velocity with no gravity or drag. positions and
        // velocities must already have been filled by onDeath.
        for (int length = this.positions.length - 1; length >= 0; length--) {
            double[] position = this.positions[length];
            double d = position[0];
            double[] velocity = this.velocities[length];
            position[0] = d + velocity[0];
            position[1] = position[1] + velocity[1];
        }
    }
}
