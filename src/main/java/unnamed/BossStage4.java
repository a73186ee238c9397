/*
 * Extends the player actor with a boss-attack mode and a retreat. While bossAttacking it falls
 * under its own gravity, lands, and carries a Bullet2 barrage that it updates, draws and replaces
 * on each landing. Otherwise it runs the normal player tick until it passes fallLimit, and then it
 * retreats. updatePose picks one of three fixed poses from these flags, and hooks are refused
 * while bossAttacking.
 */
package unnamed;

public final class BossStage4 extends Player {
    public Bullet2 bossBarrage;
    public final int[][] sidePattern = {
        {-3, -2, -5, -4, 0, 1, 1, 3, 3, 1, 2},
        {-21, -9, -5, 4, 0, 14, 18, 2, -5, -9, -21},
    };

    public final int[][] centerPattern = {
        {21, 13, 5, -4, 4, -12, -17, -4, 6, 13, 22},
        {21, 20, 17, 17, 19, 18, 19, 20, 21, 18, 19},
    };

    public final int[][] retreatPattern = {
        {-1, -7, -10, -7, 0, 0, 2, 6, 15, 1, 6},
        {17, 9, -19, -6, 4, -8, -11, -2, -6, 13, 17},
    };

    public final int fallLimit = -0x4b0;

    public boolean bossAttacking;
    public boolean retreating;

    @Override
    public final int getContactCount() {
        // Past fallLimit (-1200), the contact count is reported as 1000 instead of the superclass
        // value.
        return (this.drawX < this.fallLimit) ? 1000 : super.getContactCount();
    }

    @Override
    public final void tick() {
        // update boss barrage
        if (this.bossBarrage != null) {
            this.bossBarrage.update();
        }
        
        if (this.bossAttacking) {
            // Only a downward-moving actor is handled; it gains 0.1 of speed per tick until its
            // drawY passes -height / 2.
            if (0d < this.vy) {
                this.vy += 0.1;
                if (-this.height / 2 < this.drawY) {
                    // Landing inside the limit snaps the actor to -height / 2, stops it, and
                    // starts a fresh barrage of 128 below it that follows this actor; the return
                    // skips the rest of the tick.
                    if (this.fallLimit < this.drawX) {
                        this.setY(-this.height / 2);
                        this.vy = 0d;
                        
                        // replace the barrage with a new one at the landing point
                        if (this.bossBarrage != null) {
                            this.bossBarrage.finished = true;
                        }
                        this.bossBarrage = new Bullet2(this.drawX, this.drawY + this.height, 128);
                        this.bossBarrage.setParent(this);
                        this.bossBarrage.followParent = true;
                        return;
                    }

                    // Beyond the limit there is no landing: the barrage is dropped, and vertical
                    // motion stops only while the actor is controllable.
                    if (this.bossBarrage != null) {
                        this.bossBarrage.finished = true;
                        this.bossBarrage = null;
                    }
                    
                    if (this.isControllable()) {
                        this.vy = 0d;
                    }
                }
            }
        } else {
            super.tick();
            
            // past the fall limit: start retreating
            if (this.drawX < this.fallLimit && -this.height / 2 < this.drawY) {
                this.reset();
                this.vx /= 10d;
                this.vy = 0.1;
                this.retreating = true;
            }
        }
    }

    @Override
    public final void drawAll(Canvas2 canvas) {
        // draw boss barrage
        if (this.bossBarrage != null) {
            this.bossBarrage.draw(canvas);
        }
        super.drawAll(canvas);
    }

    @Override
    public final boolean fireHook(int id, int power, Actor2 target, ObjectList hookSet) {
        // reject hook during boss attack
        if (this.bossAttacking) {
            return false;
        }
        
        return super.fireHook(id, power, target, hookSet);
    }

    @Override
    public final void updatePose() {
        // choose pose for the current movement
        if (this.retreating) {
            this.setPattern(retreatPattern);
        } else if (this.bossAttacking) {
            // The center pose marks the exact landing height; anywhere else the side pose is used.
            if (this.drawY == -this.height / 2) {
                this.setPattern(centerPattern);
            } else {
                this.setPattern(sidePattern);
            }
        } else {
            super.updatePose();
        }
    }

    @Override
    public final void update() {
        // continue barrage updates
        if (this.bossBarrage != null) {
            this.bossBarrage.update();
        }
        
        // A retreating actor gains 0.1 of downward speed each update and moves through advance;
        // super.update is not called here.
        if (this.retreating) {
            this.vy += 0.1;
            this.advance();
        }
    }
}
