/*
 * Models a rider that hangs from a Hopper and is launched off it, taking no input of its own.
 * setHopper switches between riding (state 0) and a jump (state 1), launching a quarter turn past
 * the hopper's angle and setting that hopper's state to 2 or 3. update adds gravity in states 1
 * and 2, pins the hand to the hopper grip while riding and keeps any attached ChainSprite at point
 * 6. Falling more than 50 below the screen bottom plays a sound and destroys the rider.
 */
package unnamed;

public final class Rider extends Player {
    public ChainSprite attachedSprite = null;
    public int panCountdown;
    public final int[][] ridePose = new int[][]{{0, -6, -8, -3, 0, -1, -2, -1, 16, 0, 5}, {17, 12, 10, 4, 4, -6, -9, -6, -6, 13, 20}};
    public final int[][] jumpPose = new int[][]{{13, 9, -28, -21, 2, -8, -11, 2, 7, 14, 22}, {-10, -2, -10, -4, 3, -3, -6, -4, -11, 1, -3}};
    public final int[][] panPose = new int[][]{{14, 8, -26, -18, 0, -12, -14, -6, 2, 11, 17}, {-6, 1, 11, 5, 4, 2, -3, 5, 11, 2, -3}};
    public Hopper currentHopper = null;

    public Rider() {
        this.setBaseSpeed(1.2D);
        this.detached = true;
        this.flying = true;
        this.leader = null;
        this.lifespan = 30;
        this.speed = 8.0D;
        this.gravity = 0.2D;
        this.hitWidth += 50;
        this.hitHeight += 40;
    }

    @Override
    public final void update() {
        int currentState = this.state;
        StageScene9 stage = this.scene;
        if (currentState == 0) {
            this.setPose(this.ridePose);
            if (this.currentHopper != null) {
                // Keep the hand on the hopper's grip point
                this.pose[0][8] = this.toLocalX(this.currentHopper.gripX);
                this.pose[1][8] = this.toLocalY((int)this.currentHopper.gripY);
            }
        } else if (currentState == 1) {
            this.vy += this.gravity;
            // Counts down only in state 1; reaching 0 swaps to panPose with a sound, and at 0 it
            // stays idle.
            if (this.panCountdown > 0) {
                this.panCountdown--;
                if (this.panCountdown == 0) {
                    this.setPose(this.panPose);
                    stage.queueSound("pan");
                }
            }
        } else if (currentState == 2) {
            this.vy += this.gravity;
        }

        if (this.attachedSprite != null) {
            // The sprite is placed one step ahead using the velocity, 20 left of point 6.
            // setPosition instead offsets it 15 left and 1 down.
            this.attachedSprite.setPosition(this.vx + this.pointX(6) - 20.0D, this.vy + this.pointY(6));
        }

        // Fell below the screen
        if (stage.getScreenBottomY() + 50.0D < this.posY) {
            stage.queueSound("sakebi");
            this.destroy();
        }

    }

    public final void setHopper(Hopper hopper) {
        // Calls in state 2 are ignored entirely, so currentHopper is not changed either.
        if (this.state != 2) {
            if (hopper == null) {
                this.setState(1);
                if (this.currentHopper != null) {
                    // currentHopper still holds the previous hopper here; it is replaced only at the end
                    // of the method.
                    this.setVelocityPolar(1.5707963267948966D + this.currentHopper.angle, this.speed);
                    if (this.currentHopper.reversed) {
                        this.currentHopper.state = 3;
                    } else {
                        this.currentHopper.state = 2;
                    }
                } else {
                    // With no previous hopper it launches at 5π/4 radians, 225 degrees, at the
                    // rider's speed (8 from the constructor).
                    this.setVelocityPolar(3.9269908169872414D, this.speed);
                }

                this.setPose(this.jumpPose);
                this.scene.queueSound("jump");
            } else {
                // Boarding drops any attached sprite, and entering state 0 zeroes vx.
                if (this.attachedSprite != null) {
                    this.attachedSprite.detach();
                    this.attachedSprite = null;
                }

                this.setState(0);
            }

            // Stored last in both branches, so a null argument leaves currentHopper null after the
            // jump.
            this.currentHopper = hopper;
        }
    }

    @Override
    public final void onStateEnter(int newState) {
        if (newState == 0) {
            this.vx = 0.0D;
        }

    }

    @Override
    public final void think() {
    }

    @Override
    public final void applyColor(Color2 color) {
        // The argument is ignored, and both colors are forced to the default.
        this.secondaryColor = Color2.DEFAULT;
        this.primaryColor = Color2.DEFAULT;
    }

    @Override
    public final void drawHead(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        boolean holding;
        // Holding means a sprite is attached and no pan is pending. The arc around point 6 (radius
        // 5 × scale) then shifts 5 left and sweeps 340 degrees from 170; otherwise it sweeps 310
        // from 205.
        if (this.attachedSprite != null && this.panCountdown == 0) {
            holding = true;
        } else {
            holding = false;
        }

        canvas.drawArc((int)((double)xs[6] - 5.0D * scale) + (holding ? -5 : 0), (int)((double)ys[6] - 5.0D * scale), (int)(scale * 10.0D), (int)(scale * 10.0D), 180 + (holding ? -10 : 25), holding ? 340 : 310);
    }

    @Override
    public final void setPosition(double posX, double posY) {
        super.setPosition(posX, posY);
        if (this.attachedSprite != null) {
            this.attachedSprite.setPosition(this.pointX(6) + this.vx - 15.0D, this.pointY(6) + 1.0D);
        }

    }
}
