/*
 * A satellite enemy driven by a state number: 0 leaps through the air, 2 rests on the ground, 10
 * homes in on its parent unit, and 1 rides attached to the parent. tick() checks the current state
 * and moves it on through setState, and enterState resets gravity, rotation, velocity and frames
 * for each new state. update() adds a separate fall-and-land pass for stages with dash enabled.
 */
package unnamed;

public final class WalkerSprite extends SatelliteUnit {
    public int[][] leftFrames;
    public int[][] rightFrames;
    public int[][] idleFrames;
    public int[][][] walkFrames;
    public double speed;
    public ObjectList groundTiles;

    @Override
    public final void tick() {
        double accel = this.speed;
        ObjectList swings = this.groundTiles;

        // While attached, the sprite sits half its width to the right of the parent's draw
        // position.
        if (this.state == 1) {
            Actor2 segmentState = this.parentState;
            this.setPosition(segmentState.drawX + this.width / 2, segmentState.drawY);
        }

        int phase = this.state;
        Enemy2 targetUnit = this.parentUnit;

        if (phase == 0) {
            double nextVelocity = this.vy + this.gravity;
            this.vy = nextVelocity;

            int mode = this.mode;
            if (mode == 0) {
                double minVelocity = 0.0;
                if (minVelocity < nextVelocity) {
                    // Once falling, the sprite takes a fixed positive tilt of about 0.1745
                    // radians.
                    this.rotation = 0.17453292519943295;
                }
                // Switches to swing checks when it is within 300 units of the target's x or falls
                // faster than 6 per tick.
                if (this.posX < targetUnit.posX + 300 || 6.0 < nextVelocity) {
                    this.setMode(1);
                }
            } else if (mode == 1) {
                // Swings are tested from last to first, and the first hit lands the sprite.
                for (int index = swings.items.size() - 1; index >= 0; --index) {
                    Swing swing = (Swing)swings.get(index);
                    if (swing.hitTest(this.posX, this.posY, this.width / 2)) {
                        this.setState(2);
                        break;
                    }
                }
            }

            if (this.groundClearance() <= 0) {
                // Touching the ground snaps y to -height/2 and lands the sprite.
                this.setY(-(this.height / 2));
                this.setState(2);
            }
        } else if (phase == 2) {
            if (targetUnit.energy != 0) {
                int stamina = this.age;
                // Leaves rest only while the target has energy and after more than 5 ticks of age:
                // within 400 units of the target it homes in, otherwise it leaps again.
                if (5 < stamina) {
                    if (this.posX < targetUnit.posX + 400) {
                        this.setState(10);
                    } else {
                        this.setState(0);
                    }
                }
            }
        } else if (phase == 10) {
            if (targetUnit.energy == 0) {
                // An exhausted target lets the homing sprite fall at gravity 0.8 and land on
                // ground contact.
                this.gravity = 0.8;
                if (this.groundClearance() <= 0) {
                    this.setY(-(this.height / 2));
                    this.setState(2);
                    return;
                }
            }

            double angle = this.angleTo(targetUnit);
            this.setVelocityPolar(angle, accel);
            double distanceSquared = this.distanceSqToActor(targetUnit);
            // Attaches once closer than one step; with speed 5, a squared distance below 25 hooks
            // it onto the target's body.
            if (distanceSquared < accel * accel) {
                targetUnit.mainBody.onAttach(1, this);
                this.setFrames(this.offsetTable);
                this.setState(1);
            }
        }
    }

    @Override
    public final void enterState(int state) {
        int[][] baseAnimation = this.idleFrames;
        // Each state entry first resets rotation to 0 and gravity to 0.4; states other than 0, 2
        // and 10 keep just that reset.
        this.rotation = 0.0;
        this.gravity = 0.4;

        if (state == 0) {
            this.rotation = -0.17453292519943295;
            this.vx = -this.moveSpeed;
            // A leap starts moving left at moveSpeed, upward at 8, with a small negative tilt.
            this.vy = -8.0;
            this.setFrames(baseAnimation);
            return;
        }

        if (state == 2) {
            this.gravity = 0.0;
            YoroiStage scrollGround = this.stage;
            // Resting sprites drift with the ground scroll while the runner lives and stand still
            // once it has no life left.
            if (scrollGround.runner.life > 0) {
                this.vx = scrollGround.scrollSpeed;
                this.vy = 0.0;
            } else {
                this.vx = 0.0;
                this.vy = 0.0;
            }

            // The resting frames depend on whether the sprite is on the ground or above it.
            if (this.groundClearance() <= 0) {
                this.setFrames(this.leftFrames);
            } else {
                this.setFrames(this.rightFrames);
            }
            return;
        }

        if (state == 10) {
            this.gravity = 0.0;
            this.setFrames(baseAnimation);
            this.setVelocityPolar(this.angleTo(this.parentUnit), this.speed);
        }
    }

    @Override
    public final void onInit() {
        super.onInit();
        // A non-zero vy is needed for update()'s fall branch to run at all.
        this.vy = 0.1;
        this.gravity = 0.8;
        this.setFrames(this.walkFrames[0]);
    }

    @Override
    public final void update() {
        this.beforeUpdate();
        StageScene9 stageScene = this.scene;
        // On dash stages, only a sprite with non-zero vertical speed falls; landing sets vy to 0,
        // so the branch stops until vy changes again.
        if (stageScene.stageInfo.hasDash && this.vy != 0.0) {
            this.vy += this.gravity;
            if (this.groundClearance() <= 0) {
                this.vy = 0.0;
                this.setY(-(this.height / 2));
                // Landing snaps y to -height/2, switches to the second walk frames and plays the
                // landing sound.
                this.setFrames(this.walkFrames[1]);
                stageScene.playDoonSound();
            }
        }
        this.finishUpdate();
    }

    public WalkerSprite(double x, double y, double width, double height, Enemy2 parentUnit) {
        super(x, y, width, height, parentUnit);
    }
}
